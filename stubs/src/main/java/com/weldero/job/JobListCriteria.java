/*
 * Stand-in for the media-management server's criteria of a list of jobs: filters, page, sort and which parts of each job to load. Not the server's own code.
 */
package com.weldero.job;

import com.eldanex.common.ServerConfigurationConstants.DynamicDateRange;
import com.weldero.common.SortOrder;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class JobListCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean loadJobContext;
	private boolean loadJobDetails;
	private boolean loadAssetDetails;
	private boolean loadSteps;
	private boolean loadDownloadableJobsOnly;
	private boolean loadInprogressTaskJobs;
	private Integer assetIdsLimit;
	private List<Status> status;
	private DynamicDateRange startDate;
	private DynamicDateRange endDate;
	private DynamicDateRange lastUpdatedDate;
	private Date endDateFrom;
	private Date endDateTo;
	private Date startDateFrom;
	private Date startDateTo;
	private List<String> jobTypes;
	private String jobClass;
	private boolean loadCountsOnly;
	private int pageNumber;
	private int pageSize;
	private Map<SortField, SortOrder> sortCriteria;

	public JobListCriteria() {
	}

	public boolean isLoadJobContext() {
		return loadJobContext;
	}

	public void setLoadJobContext(boolean loadJobContext) {
		this.loadJobContext = loadJobContext;
	}

	public boolean isLoadJobDetails() {
		return loadJobDetails;
	}

	public void setLoadJobDetails(boolean loadJobDetails) {
		this.loadJobDetails = loadJobDetails;
	}

	public boolean isLoadAssetDetails() {
		return loadAssetDetails;
	}

	public void setLoadAssetDetails(boolean loadAssetDetails) {
		this.loadAssetDetails = loadAssetDetails;
	}

	public boolean isLoadSteps() {
		return loadSteps;
	}

	public void setLoadSteps(boolean loadSteps) {
		this.loadSteps = loadSteps;
	}

	public boolean isLoadDownloadableJobsOnly() {
		return loadDownloadableJobsOnly;
	}

	public void setLoadDownloadableJobsOnly(boolean loadDownloadableJobsOnly) {
		this.loadDownloadableJobsOnly = loadDownloadableJobsOnly;
	}

	public boolean isLoadInprogressTaskJobs() {
		return loadInprogressTaskJobs;
	}

	public void setLoadInprogressTaskJobs(boolean loadInprogressTaskJobs) {
		this.loadInprogressTaskJobs = loadInprogressTaskJobs;
	}

	public Integer getAssetIdsLimit() {
		return assetIdsLimit;
	}

	public void setAssetIdsLimit(Integer assetIdsLimit) {
		this.assetIdsLimit = assetIdsLimit;
	}

	public List<Status> getStatus() {
		return status;
	}

	public void setStatus(List<Status> status) {
		this.status = status;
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

	public DynamicDateRange getLastUpdatedDate() {
		return lastUpdatedDate;
	}

	public void setLastUpdatedDate(DynamicDateRange lastUpdatedDate) {
		this.lastUpdatedDate = lastUpdatedDate;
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

	public List<String> getJobTypes() {
		return jobTypes;
	}

	public void setJobTypes(List<String> jobTypes) {
		this.jobTypes = jobTypes;
	}

	public String getJobClass() {
		return jobClass;
	}

	public void setJobClass(String jobClass) {
		this.jobClass = jobClass;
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

	public Map<SortField, SortOrder> getSortCriteria() {
		return sortCriteria;
	}

	public void setSortCriteria(Map<SortField, SortOrder> sortCriteria) {
		this.sortCriteria = sortCriteria;
	}
}
