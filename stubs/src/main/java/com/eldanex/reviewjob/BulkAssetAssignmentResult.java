/*
 * Stand-in for the media-management server's result of assigning assets to several tasks of a review job: one result per task. Not the server's own code.
 */
package com.eldanex.reviewjob;

import com.eldanex.entity.TeamsIdentifier;
import java.io.Serializable;
import java.util.List;

public class BulkAssetAssignmentResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier reviewJobId;
	private List<ReviewJobResult> taskResults;

	public BulkAssetAssignmentResult() {
	}

	public TeamsIdentifier getReviewJobId() {
		return reviewJobId;
	}

	public void setReviewJobId(TeamsIdentifier reviewJobId) {
		this.reviewJobId = reviewJobId;
	}

	public List<ReviewJobResult> getTaskResults() {
		return taskResults;
	}

	public void setTaskResults(List<ReviewJobResult> taskResults) {
		this.taskResults = taskResults;
	}
}
