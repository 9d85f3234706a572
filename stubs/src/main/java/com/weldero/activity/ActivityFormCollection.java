/*
 * Stand-in for the media-management server's page of activity forms with the summary of the whole list. Not the server's own code.
 */
package com.weldero.activity;

import com.eldanex.common.CollectionSummary;
import java.io.Serializable;
import java.util.List;

public class ActivityFormCollection implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ActivityForm> activityForms;
	private CollectionSummary collectionSummary;

	public ActivityFormCollection() {
	}

	public List<ActivityForm> getActivityForms() {
		return activityForms;
	}

	public void setActivityForms(List<ActivityForm> activityForms) {
		this.activityForms = activityForms;
	}

	public CollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(CollectionSummary collectionSummary) {
		this.collectionSummary = collectionSummary;
	}
}
