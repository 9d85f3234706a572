/*
 * Stand-in for the media-management server's page of review jobs with its collection summary. Not the server's own code.
 */
package com.eldanex.reviewjob;

import com.eldanex.common.CollectionSummary;
import java.io.Serializable;
import java.util.List;

public class ReviewJobList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ReviewJob> reviewJobList;
	private CollectionSummary collectionSummary;

	public ReviewJobList() {
	}

	public List<ReviewJob> getReviewJobList() {
		return reviewJobList;
	}

	public void setReviewJobList(List<ReviewJob> reviewJobList) {
		this.reviewJobList = reviewJobList;
	}

	public CollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(CollectionSummary collectionSummary) {
		this.collectionSummary = collectionSummary;
	}
}
