/*
 * Stand-in for the media-management server's sort field and order of a list of activity definitions. Not the server's own code.
 */
package com.weldero.activity;

import com.weldero.common.SortOrder;
import java.io.Serializable;

public class ActivityDefinitionSortValue implements Serializable {
	private static final long serialVersionUID = 1L;

	private ActivityDefinitionSortField activityDefinitionSortField;
	private SortOrder sortOrder;

	public ActivityDefinitionSortValue() {
	}

	public ActivityDefinitionSortField getActivityDefinitionSortField() {
		return activityDefinitionSortField;
	}

	public void setActivityDefinitionSortField(ActivityDefinitionSortField activityDefinitionSortField) {
		this.activityDefinitionSortField = activityDefinitionSortField;
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(SortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}
}
