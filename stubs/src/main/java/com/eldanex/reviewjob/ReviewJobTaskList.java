/*
 * Stand-in for the media-management server's page of review job tasks with its collection summary. Not the server's own code.
 */
package com.eldanex.reviewjob;

import com.eldanex.common.CollectionSummary;
import java.io.Serializable;
import java.util.List;

public class ReviewJobTaskList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ReviewJobTask> reviewTaskList;
	private CollectionSummary collectionSummary;

	public ReviewJobTaskList() {
	}

	public List<ReviewJobTask> getReviewTaskList() {
		return reviewTaskList;
	}

	public void setReviewTaskList(List<ReviewJobTask> reviewTaskList) {
		this.reviewTaskList = reviewTaskList;
	}

	public CollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(CollectionSummary collectionSummary) {
		this.collectionSummary = collectionSummary;
	}
}
