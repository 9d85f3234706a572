/*
 * Stand-in for the media-management server's list of the placements of activities. Not the server's own code.
 */
package com.weldero.activity;

import java.io.Serializable;
import java.util.List;

public class ActivityPlacementList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ActivityPlacement> activityPlacements;

	public ActivityPlacementList() {
	}

	public List<ActivityPlacement> getActivityPlacements() {
		return activityPlacements;
	}

	public void setActivityPlacements(List<ActivityPlacement> activityPlacements) {
		this.activityPlacements = activityPlacements;
	}
}
