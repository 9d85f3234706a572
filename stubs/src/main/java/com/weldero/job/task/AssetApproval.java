/*
 * Stand-in for the media-management server's approval decision on an asset of a task. Not the server's own code.
 */
package com.weldero.job.task;

import com.eldanex.asset.AssetIdentifier;
import java.io.Serializable;

public class AssetApproval implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long taskId;
	private Long jobId;
	private AssetIdentifier assetId;
	private String approvalComment;
	private AssetApprovalState assetApprovalState;

	public AssetApproval() {
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public AssetIdentifier getAssetId() {
		return assetId;
	}

	public void setAssetId(AssetIdentifier assetId) {
		this.assetId = assetId;
	}

	public String getApprovalComment() {
		return approvalComment;
	}

	public void setApprovalComment(String approvalComment) {
		this.approvalComment = approvalComment;
	}

	public AssetApprovalState getAssetApprovalState() {
		return assetApprovalState;
	}

	public void setAssetApprovalState(AssetApprovalState assetApprovalState) {
		this.assetApprovalState = assetApprovalState;
	}
}
