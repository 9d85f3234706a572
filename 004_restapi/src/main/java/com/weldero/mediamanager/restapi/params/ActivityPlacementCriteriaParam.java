/*
 * Wraps a single ActivityPlacementCriteria as a request parameter that JAXB maps to the root
 * element activity_placement_criteria_param, with the criteria in its activity_placement_criteria
 * child. The getter and setter only read and replace that one field.
 */
package com.weldero.mediamanager.restapi.params;

import com.weldero.activity.ActivityPlacementCriteria;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "activity_placement_criteria_param")
public class ActivityPlacementCriteriaParam extends BaseParameter {
	@XmlElement(name = "activity_placement_criteria")
	private ActivityPlacementCriteria activityPlacementCriteria;

	public ActivityPlacementCriteria getActivityPlacementCriteria() {
		return activityPlacementCriteria;
	}

	public void setActivityPlacementCriteria(ActivityPlacementCriteria activityPlacementCriteria) {
		this.activityPlacementCriteria = activityPlacementCriteria;
	}
}
