/*
 * Stand-in for the media-management server's criteria of a list of tasks: filters, page and sort. Not the server's own code.
 */
package com.weldero.job.task;

import com.eldanex.common.ServerConfigurationConstants.DueDateRange;
import com.eldanex.common.ServerConfigurationConstants.DynamicDateRange;
import com.weldero.common.SortOrder;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TaskCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<TaskStatus> statusList;
	private boolean loadCountsOnly;
	private int pageNumber;
	private int pageSize;
	private Map<SortTaskField, SortOrder> sortCriteria;
	private DynamicDateRange startDate;
	private DynamicDateRange endDate;
	private List<DueDateRange> dueDates;
	private Date endDateFrom;
	private Date endDateTo;
	private Date startDateFrom;
	private Date startDateTo;
	private Date dueDateFrom;
	private Date dueDateTo;
	private List<TaskPriority> priorityList;
	private List<String> jobNamesList;
	private boolean loadTaskData;
	private boolean loadAssetDetails;
	private Integer assetIdsLimit;

	public TaskCriteria() {
	}

	public List<TaskStatus> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<TaskStatus> statusList) {
		this.statusList = statusList;
	}

	public boolean isLoadCountsOnly() {
		return loadCountsOnly;
	}

	public void setLoadCountsOnly(boolean loadCountsOnly) {
		this.loadCountsOnly = loadCountsOnly;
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

	public Map<SortTaskField, SortOrder> getSortCriteria() {
		return sortCriteria;
	}

	public void setSortCriteria(Map<SortTaskField, SortOrder> sortCriteria) {
		this.sortCriteria = sortCriteria;
	}

	public DynamicDateRange getStartDate() {
		return startDate;
	}

	public void setStartDate(DynamicDateRange startDate) {
		this.startDate = startDate;
	}

	public DynamicDateRange getEndDate() {
		return endDate;
	}

	public void setEndDate(DynamicDateRange endDate) {
		this.endDate = endDate;
	}

	public List<DueDateRange> getDueDates() {
		return dueDates;
	}

	public void setDueDates(List<DueDateRange> dueDates) {
		this.dueDates = dueDates;
	}

	public Date getEndDateFrom() {
		return endDateFrom;
	}

	public void setEndDateFrom(Date endDateFrom) {
		this.endDateFrom = endDateFrom;
	}

	public Date getEndDateTo() {
		return endDateTo;
	}

	public void setEndDateTo(Date endDateTo) {
		this.endDateTo = endDateTo;
	}

	public Date getStartDateFrom() {
		return startDateFrom;
	}

	public void setStartDateFrom(Date startDateFrom) {
		this.startDateFrom = startDateFrom;
	}

	public Date getStartDateTo() {
		return startDateTo;
	}

	public void setStartDateTo(Date startDateTo) {
		this.startDateTo = startDateTo;
	}

	public Date getDueDateFrom() {
		return dueDateFrom;
	}

	public void setDueDateFrom(Date dueDateFrom) {
		this.dueDateFrom = dueDateFrom;
	}

	public Date getDueDateTo() {
		return dueDateTo;
	}

	public void setDueDateTo(Date dueDateTo) {
		this.dueDateTo = dueDateTo;
	}

	public List<TaskPriority> getPriorityList() {
		return priorityList;
	}

	public void setPriorityList(List<TaskPriority> priorityList) {
		this.priorityList = priorityList;
	}

	public List<String> getJobNamesList() {
		return jobNamesList;
	}

	public void setJobNamesList(List<String> jobNamesList) {
		this.jobNamesList = jobNamesList;
	}

	public boolean isLoadTaskData() {
		return loadTaskData;
	}

	public void setLoadTaskData(boolean loadTaskData) {
		this.loadTaskData = loadTaskData;
	}

	public boolean isLoadAssetDetails() {
		return loadAssetDetails;
	}

	public void setLoadAssetDetails(boolean loadAssetDetails) {
		this.loadAssetDetails = loadAssetDetails;
	}

	public Integer getAssetIdsLimit() {
		return assetIdsLimit;
	}

	public void setAssetIdsLimit(Integer assetIdsLimit) {
		this.assetIdsLimit = assetIdsLimit;
	}
}
