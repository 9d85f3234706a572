/*
 * Stand-in for the media-management server's sort field and order of a list of activity forms. Not the server's own code.
 */
package com.weldero.activity;

import com.weldero.common.SortOrder;
import java.io.Serializable;

public class ActivityFormSortValue implements Serializable {
	private static final long serialVersionUID = 1L;

	private ActivityFormSortField activityFormSortField;
	private SortOrder sortOrder;

	public ActivityFormSortValue() {
	}

	public ActivityFormSortField getActivityFormSortField() {
		return activityFormSortField;
	}

	public void setActivityFormSortField(ActivityFormSortField activityFormSortField) {
		this.activityFormSortField = activityFormSortField;
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(SortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}
}
