/*
 * Stand-in for the media-management server's task of a review job: assets that assignees work on. Not the server's own code.
 */
package com.eldanex.reviewjob;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.entity.TeamsIdentifier;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ReviewJobTask implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier taskId;
	private TeamsIdentifier reviewJobId;
	private String name;
	private String description;
	private Date dueDate;
	private ReviewJobPriority priority;
	private ReviewJobTaskType type;
	private ReviewJobTaskStatus status;
	private AssetIdentifier thumbnailOriginalId;
	private List<AssetIdentifier> assetIds;
	private List<ReviewJobTaskAssigneeData> assigneeList;

	public ReviewJobTask() {
	}

	public TeamsIdentifier getTaskId() {
		return taskId;
	}

	public void setTaskId(TeamsIdentifier taskId) {
		this.taskId = taskId;
	}

	public TeamsIdentifier getReviewJobId() {
		return reviewJobId;
	}

	public void setReviewJobId(TeamsIdentifier reviewJobId) {
		this.reviewJobId = reviewJobId;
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

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public ReviewJobPriority getPriority() {
		return priority;
	}

	public void setPriority(ReviewJobPriority priority) {
		this.priority = priority;
	}

	public ReviewJobTaskType getType() {
		return type;
	}

	public void setType(ReviewJobTaskType type) {
		this.type = type;
	}

	public ReviewJobTaskStatus getStatus() {
		return status;
	}

	public void setStatus(ReviewJobTaskStatus status) {
		this.status = status;
	}

	public AssetIdentifier getThumbnailOriginalId() {
		return thumbnailOriginalId;
	}

	public void setThumbnailOriginalId(AssetIdentifier thumbnailOriginalId) {
		this.thumbnailOriginalId = thumbnailOriginalId;
	}

	public List<AssetIdentifier> getAssetIds() {
		return assetIds;
	}

	public void setAssetIds(List<AssetIdentifier> assetIds) {
		this.assetIds = assetIds;
	}

	public List<ReviewJobTaskAssigneeData> getAssigneeList() {
		return assigneeList;
	}

	public void setAssigneeList(List<ReviewJobTaskAssigneeData> assigneeList) {
		this.assigneeList = assigneeList;
	}
}
