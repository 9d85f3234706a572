/*
 * Stand-in for the media-management server's creative review: assets that reviewers look at in the outside review viewer, with a status, a type, a priority and a due date. Not the server's own code.
 */
package com.eldanex.creativereview;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.user.UserIdentifier;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CreativeReview implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String description;
	private Date createDate;
	private Date dueDate;
	private Date startDate;
	private Date closedDate;
	private String closingComments;
	private ReviewStatus status;
	private ReviewType type;
	private ReviewPriority priority;
	private TeamsIdentifier folderId;
	private UserIdentifier startedUserId;
	private String startedUserName;
	private TeamsIdentifier thumbnailAssetId;
	private List<AssetIdentifier> assetIds;
	private List<Reviewer> reviewers;

	public CreativeReview() {
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getClosedDate() {
		return closedDate;
	}

	public void setClosedDate(Date closedDate) {
		this.closedDate = closedDate;
	}

	public String getClosingComments() {
		return closingComments;
	}

	public void setClosingComments(String closingComments) {
		this.closingComments = closingComments;
	}

	public ReviewStatus getStatus() {
		return status;
	}

	public void setStatus(ReviewStatus status) {
		this.status = status;
	}

	public ReviewType getType() {
		return type;
	}

	public void setType(ReviewType type) {
		this.type = type;
	}

	public ReviewPriority getPriority() {
		return priority;
	}

	public void setPriority(ReviewPriority priority) {
		this.priority = priority;
	}

	public TeamsIdentifier getFolderId() {
		return folderId;
	}

	public void setFolderId(TeamsIdentifier folderId) {
		this.folderId = folderId;
	}

	public UserIdentifier getStartedUserId() {
		return startedUserId;
	}

	public void setStartedUserId(UserIdentifier startedUserId) {
		this.startedUserId = startedUserId;
	}

	public String getStartedUserName() {
		return startedUserName;
	}

	public void setStartedUserName(String startedUserName) {
		this.startedUserName = startedUserName;
	}

	public TeamsIdentifier getThumbnailAssetId() {
		return thumbnailAssetId;
	}

	public void setThumbnailAssetId(TeamsIdentifier thumbnailAssetId) {
		this.thumbnailAssetId = thumbnailAssetId;
	}

	public List<AssetIdentifier> getAssetIds() {
		return assetIds;
	}

	public void setAssetIds(List<AssetIdentifier> assetIds) {
		this.assetIds = assetIds;
	}

	public List<Reviewer> getReviewers() {
		return reviewers;
	}

	public void setReviewers(List<Reviewer> reviewers) {
		this.reviewers = reviewers;
	}
}
