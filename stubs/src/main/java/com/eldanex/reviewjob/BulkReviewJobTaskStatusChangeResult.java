/*
 * Stand-in for the media-management server's result of changing the status of several review job tasks or assignees: one result each. Not the server's own code.
 */
package com.eldanex.reviewjob;

import java.io.Serializable;
import java.util.List;

public class BulkReviewJobTaskStatusChangeResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ReviewJobStateChangeResult> results;

	public BulkReviewJobTaskStatusChangeResult() {
	}

	public List<ReviewJobStateChangeResult> getResults() {
		return results;
	}

	public void setResults(List<ReviewJobStateChangeResult> results) {
		this.results = results;
	}
}
