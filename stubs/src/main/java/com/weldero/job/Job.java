/*
 * Stand-in for the media-management server's job: one run of a job definition (import, export or custom), with its state, data and assets. Not the server's own code.
 */
package com.weldero.job;

import com.eldanex.asset.AssetIdentifier;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Job implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long jobId;
	private String jobName;
	private String jobType;
	private JobClass jobClass;
	private Status status;
	private String initiatorLoginId;
	private Date startDate;
	private Date endDate;
	private Date lastUpdatedDate;
	private String callbackUrl;
	private JobContext jobContext;
	private JobDetails jobDetails;
	private List<AssetIdentifier> assetIds;
	private int assetCount;
	private List<Step> steps;

	public Job() {
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public JobClass getJobClass() {
		return jobClass;
	}

	public void setJobClass(JobClass jobClass) {
		this.jobClass = jobClass;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getInitiatorLoginId() {
		return initiatorLoginId;
	}

	public void setInitiatorLoginId(String initiatorLoginId) {
		this.initiatorLoginId = initiatorLoginId;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getLastUpdatedDate() {
		return lastUpdatedDate;
	}

	public void setLastUpdatedDate(Date lastUpdatedDate) {
		this.lastUpdatedDate = lastUpdatedDate;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public JobContext getJobContext() {
		return jobContext;
	}

	public void setJobContext(JobContext jobContext) {
		this.jobContext = jobContext;
	}

	public JobDetails getJobDetails() {
		return jobDetails;
	}

	public void setJobDetails(JobDetails jobDetails) {
		this.jobDetails = jobDetails;
	}

	public List<AssetIdentifier> getAssetIds() {
		return assetIds;
	}

	public void setAssetIds(List<AssetIdentifier> assetIds) {
		this.assetIds = assetIds;
	}

	public int getAssetCount() {
		return assetCount;
	}

	public void setAssetCount(int assetCount) {
		this.assetCount = assetCount;
	}

	public List<Step> getSteps() {
		return steps;
	}

	public void setSteps(List<Step> steps) {
		this.steps = steps;
	}
}
