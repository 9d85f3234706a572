/*
 * Stand-in for the media-management server's criteria of a list of activity forms: page, type filter and sort. Not the server's own code.
 */
package com.weldero.activity;

import java.io.Serializable;
import java.util.List;

public class ActivityFormCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private int pageNumber;
	private int pageSize;
	private ActivityFormType formType;
	private List<ActivityFormSortValue> activityFormSortValues;

	public ActivityFormCriteria() {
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

	public ActivityFormType getFormType() {
		return formType;
	}

	public void setFormType(ActivityFormType formType) {
		this.formType = formType;
	}

	public List<ActivityFormSortValue> getActivityFormSortValues() {
		return activityFormSortValues;
	}

	public void setActivityFormSortValues(List<ActivityFormSortValue> activityFormSortValues) {
		this.activityFormSortValues = activityFormSortValues;
	}
}
