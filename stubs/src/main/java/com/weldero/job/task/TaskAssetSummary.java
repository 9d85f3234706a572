/*
 * Stand-in for the media-management server's review summary of one asset of a task: its approval state and number of comments. Not the server's own code.
 */
package com.weldero.job.task;

import com.eldanex.asset.AssetIdentifier;
import java.io.Serializable;

public class TaskAssetSummary implements Serializable {
	private static final long serialVersionUID = 1L;

	private AssetIdentifier assetId;
	private AssetApprovalState approvalState;
	private String approvalComment;
	private int commentCount;

	public TaskAssetSummary() {
	}

	public AssetIdentifier getAssetId() {
		return assetId;
	}

	public void setAssetId(AssetIdentifier assetId) {
		this.assetId = assetId;
	}

	public AssetApprovalState getApprovalState() {
		return approvalState;
	}

	public void setApprovalState(AssetApprovalState approvalState) {
		this.approvalState = approvalState;
	}

	public String getApprovalComment() {
		return approvalComment;
	}

	public void setApprovalComment(String approvalComment) {
		this.approvalComment = approvalComment;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
}
