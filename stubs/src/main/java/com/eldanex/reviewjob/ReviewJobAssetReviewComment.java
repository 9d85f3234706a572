/*
 * Stand-in for the media-management server's review comment (or approval) on an asset of a review job. Not the server's own code.
 */
package com.eldanex.reviewjob;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.user.UserIdentifier;
import java.io.Serializable;
import java.util.Date;

public class ReviewJobAssetReviewComment implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier commentId;
	private TeamsIdentifier reviewJobId;
	private TeamsIdentifier taskId;
	private AssetIdentifier assetId;
	private UserIdentifier userId;
	private String userName;
	private String comment;
	private Date createDate;
	private ReviewJobAssetApprovalState approvalState;

	public ReviewJobAssetReviewComment() {
	}

	public TeamsIdentifier getCommentId() {
		return commentId;
	}

	public void setCommentId(TeamsIdentifier commentId) {
		this.commentId = commentId;
	}

	public TeamsIdentifier getReviewJobId() {
		return reviewJobId;
	}

	public void setReviewJobId(TeamsIdentifier reviewJobId) {
		this.reviewJobId = reviewJobId;
	}

	public TeamsIdentifier getTaskId() {
		return taskId;
	}

	public void setTaskId(TeamsIdentifier taskId) {
		this.taskId = taskId;
	}

	public AssetIdentifier getAssetId() {
		return assetId;
	}

	public void setAssetId(AssetIdentifier assetId) {
		this.assetId = assetId;
	}

	public UserIdentifier getUserId() {
		return userId;
	}

	public void setUserId(UserIdentifier userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public ReviewJobAssetApprovalState getApprovalState() {
		return approvalState;
	}

	public void setApprovalState(ReviewJobAssetApprovalState approvalState) {
		this.approvalState = approvalState;
	}
}
