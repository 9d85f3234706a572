/*
 * Stand-in for the media-management server's placement of an activity: where in the user interface an activity definition is offered. Not the server's own code.
 */
package com.weldero.activity;

import com.eldanex.entity.TeamsIdentifier;
import java.io.Serializable;

public class ActivityPlacement implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier activityDefinitionId;
	private String location;
	private ActivityPlacementCriteria placementCriteria;

	public ActivityPlacement() {
	}

	public TeamsIdentifier getActivityDefinitionId() {
		return activityDefinitionId;
	}

	public void setActivityDefinitionId(TeamsIdentifier activityDefinitionId) {
		this.activityDefinitionId = activityDefinitionId;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public ActivityPlacementCriteria getPlacementCriteria() {
		return placementCriteria;
	}

	public void setPlacementCriteria(ActivityPlacementCriteria placementCriteria) {
		this.placementCriteria = placementCriteria;
	}
}
