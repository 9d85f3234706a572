/*
 * Stand-in for the media-management server's page of creative reviews with its collection summary. Not the server's own code.
 */
package com.eldanex.creativereview;

import com.eldanex.common.CollectionSummary;
import java.io.Serializable;
import java.util.List;

public class ReviewList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<CreativeReview> reviews;
	private CollectionSummary reviewCollectionSummary;

	public ReviewList() {
	}

	public List<CreativeReview> getReviews() {
		return reviews;
	}

	public void setReviews(List<CreativeReview> reviews) {
		this.reviews = reviews;
	}

	public CollectionSummary getReviewCollectionSummary() {
		return reviewCollectionSummary;
	}

	public void setReviewCollectionSummary(CollectionSummary reviewCollectionSummary) {
		this.reviewCollectionSummary = reviewCollectionSummary;
	}
}
