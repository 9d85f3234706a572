/*
 * Stand-in for the media-management server's criteria of a list of activity definitions: page and sort. Not the server's own code.
 */
package com.weldero.activity;

import java.io.Serializable;
import java.util.List;

public class ActivityDefinitionCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private int pageNumber;
	private int pageSize;
	private List<ActivityDefinitionSortValue> activityDefinitionSortValues;

	public ActivityDefinitionCriteria() {
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<ActivityDefinitionSortValue> getActivityDefinitionSortValues() {
		return activityDefinitionSortValues;
	}

	public void setActivityDefinitionSortValues(List<ActivityDefinitionSortValue> activityDefinitionSortValues) {
		this.activityDefinitionSortValues = activityDefinitionSortValues;
	}
}
