/*
 * Stand-in for the media-management server's result of closing a creative review. Not the server's own code.
 */
package com.eldanex.creativereview;

import com.eldanex.entity.TeamsIdentifier;
import java.io.Serializable;

public class CloseReviewResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier reviewId;
	private boolean closed;
	private String closingComments;
	private String message;

	public CloseReviewResult() {
	}

	public TeamsIdentifier getReviewId() {
		return reviewId;
	}

	public void setReviewId(TeamsIdentifier reviewId) {
		this.reviewId = reviewId;
	}

	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public String getClosingComments() {
		return closingComments;
	}

	public void setClosingComments(String closingComments) {
		this.closingComments = closingComments;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
