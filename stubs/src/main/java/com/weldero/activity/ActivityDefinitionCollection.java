/*
 * Stand-in for the media-management server's page of activity definitions with the summary of the whole list. Not the server's own code.
 */
package com.weldero.activity;

import com.eldanex.common.CollectionSummary;
import java.io.Serializable;
import java.util.List;

public class ActivityDefinitionCollection implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ActivityDefinition> activityDefinitions;
	private CollectionSummary collectionSummary;

	public ActivityDefinitionCollection() {
	}

	public List<ActivityDefinition> getActivityDefinitions() {
		return activityDefinitions;
	}

	public void setActivityDefinitions(List<ActivityDefinition> activityDefinitions) {
		this.activityDefinitions = activityDefinitions;
	}

	public CollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(CollectionSummary collectionSummary) {
		this.collectionSummary = collectionSummary;
	}
}
