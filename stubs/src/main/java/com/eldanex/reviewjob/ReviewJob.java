/*
 * Stand-in for the media-management server's review job: a set of assets that participants review through tasks. Not the server's own code.
 */
package com.eldanex.reviewjob;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.user.UserIdentifier;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ReviewJob implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String description;
	private Date createDate;
	private Date dueDate;
	private Date completedDate;
	private String closingComments;
	private TeamsIdentifier folderId;
	private UserIdentifier initiatorUserId;
	private String initiatorUserName;
	private ReviewJobPriority priority;
	private ReviewJobStatus status;
	private ReviewJobType type;
	private AssetIdentifier thumbnailOriginalId;
	private List<ReviewJobParticipant> participantList;
	private List<AssetIdentifier> assetIds;
	private Integer taskCount;

	public ReviewJob() {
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

	public Date getCompletedDate() {
		return completedDate;
	}

	public void setCompletedDate(Date completedDate) {
		this.completedDate = completedDate;
	}

	public String getClosingComments() {
		return closingComments;
	}

	public void setClosingComments(String closingComments) {
		this.closingComments = closingComments;
	}

	public TeamsIdentifier getFolderId() {
		return folderId;
	}

	public void setFolderId(TeamsIdentifier folderId) {
		this.folderId = folderId;
	}

	public UserIdentifier getInitiatorUserId() {
		return initiatorUserId;
	}

	public void setInitiatorUserId(UserIdentifier initiatorUserId) {
		this.initiatorUserId = initiatorUserId;
	}

	public String getInitiatorUserName() {
		return initiatorUserName;
	}

	public void setInitiatorUserName(String initiatorUserName) {
		this.initiatorUserName = initiatorUserName;
	}

	public ReviewJobPriority getPriority() {
		return priority;
	}

	public void setPriority(ReviewJobPriority priority) {
		this.priority = priority;
	}

	public ReviewJobStatus getStatus() {
		return status;
	}

	public void setStatus(ReviewJobStatus status) {
		this.status = status;
	}

	public ReviewJobType getType() {
		return type;
	}

	public void setType(ReviewJobType type) {
		this.type = type;
	}

	public AssetIdentifier getThumbnailOriginalId() {
		return thumbnailOriginalId;
	}

	public void setThumbnailOriginalId(AssetIdentifier thumbnailOriginalId) {
		this.thumbnailOriginalId = thumbnailOriginalId;
	}

	public List<ReviewJobParticipant> getParticipantList() {
		return participantList;
	}

	public void setParticipantList(List<ReviewJobParticipant> participantList) {
		this.participantList = participantList;
	}

	public List<AssetIdentifier> getAssetIds() {
		return assetIds;
	}

	public void setAssetIds(List<AssetIdentifier> assetIds) {
		this.assetIds = assetIds;
	}

	public Integer getTaskCount() {
		return taskCount;
	}

	public void setTaskCount(Integer taskCount) {
		this.taskCount = taskCount;
	}
}
