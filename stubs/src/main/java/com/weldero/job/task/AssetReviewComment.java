/*
 * Stand-in for the media-management server's review comment on an asset of a task. Not the server's own code.
 */
package com.weldero.job.task;

import com.eldanex.asset.AssetIdentifier;
import java.io.Serializable;
import java.util.Date;

public class AssetReviewComment implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long commentId;
	private Long taskId;
	private Long jobId;
	private AssetIdentifier assetId;
	private String comment;
	private String annotationData;
	private String userLoginName;
	private Date createDate;

	public AssetReviewComment() {
	}

	public Long getCommentId() {
		return commentId;
	}

	public void setCommentId(Long commentId) {
		this.commentId = commentId;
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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getAnnotationData() {
		return annotationData;
	}

	public void setAnnotationData(String annotationData) {
		this.annotationData = annotationData;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	private boolean approvalComment;

	public boolean isApprovalComment() {
		return approvalComment;
	}

	public void setApprovalComment(boolean approvalComment) {
		this.approvalComment = approvalComment;
	}
}
