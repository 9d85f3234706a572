/*
 * Stand-in for the media-management server's result of a change to a review job: the ids it succeeded and failed on. Not the server's own code.
 */
package com.eldanex.reviewjob;

import com.eldanex.entity.TeamsIdentifier;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReviewJobResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier reviewJobId;
	private List<TeamsIdentifier> successfulIds;
	private List<TeamsIdentifier> failedIds;

	public ReviewJobResult() {
	}

	public TeamsIdentifier getReviewJobId() {
		return reviewJobId;
	}

	public void setReviewJobId(TeamsIdentifier reviewJobId) {
		this.reviewJobId = reviewJobId;
	}

	public List<TeamsIdentifier> getSuccessfulIds() {
		return successfulIds;
	}

	public void setSuccessfulIds(List<TeamsIdentifier> successfulIds) {
		this.successfulIds = successfulIds;
	}

	public List<TeamsIdentifier> getFailedIds() {
		return failedIds;
	}

	public void setFailedIds(List<TeamsIdentifier> failedIds) {
		this.failedIds = failedIds;
	}
}
