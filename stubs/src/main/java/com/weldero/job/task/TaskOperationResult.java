/*
 * Stand-in for the media-management server's result of a review action on an asset of a task. Not the server's own code.
 */
package com.weldero.job.task;

import com.eldanex.asset.AssetIdentifier;
import java.io.Serializable;

public class TaskOperationResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long taskId;
	private AssetIdentifier assetId;
	private Long commentId;
	private AssetApprovalState approvalState;

	public TaskOperationResult() {
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public AssetIdentifier getAssetId() {
		return assetId;
	}

	public void setAssetId(AssetIdentifier assetId) {
		this.assetId = assetId;
	}

	public Long getCommentId() {
		return commentId;
	}

	public void setCommentId(Long commentId) {
		this.commentId = commentId;
	}

	public AssetApprovalState getApprovalState() {
		return approvalState;
	}

	public void setApprovalState(AssetApprovalState approvalState) {
		this.approvalState = approvalState;
	}
}
