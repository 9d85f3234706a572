/*
 * Stand-in for the media-management server's result of a state change of a review job, task, assignee or asset. Not the server's own code.
 */
package com.eldanex.reviewjob;

import com.eldanex.entity.TeamsIdentifier;
import java.io.Serializable;

public class ReviewJobStateChangeResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private boolean successful;
	private String status;
	private String message;

	public ReviewJobStateChangeResult() {
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
