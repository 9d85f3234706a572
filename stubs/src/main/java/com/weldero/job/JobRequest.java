/*
 * Stand-in for the media-management server's request that starts a job that was created before. Not the server's own code.
 */
package com.weldero.job;

import com.eldanex.asset.selection.SelectionContext;
import java.io.Serializable;

public class JobRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long jobId;
	private String jobType;
	private String jobName;
	private String initiatorLoginId;
	private JobClass jobClass;
	private JobContext jobContext;
	private SelectionContext selectionContext;
	private String callbackUrl;

	public JobRequest() {
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getInitiatorLoginId() {
		return initiatorLoginId;
	}

	public void setInitiatorLoginId(String initiatorLoginId) {
		this.initiatorLoginId = initiatorLoginId;
	}

	public JobClass getJobClass() {
		return jobClass;
	}

	public void setJobClass(JobClass jobClass) {
		this.jobClass = jobClass;
	}

	public JobContext getJobContext() {
		return jobContext;
	}

	public void setJobContext(JobContext jobContext) {
		this.jobContext = jobContext;
	}

	public SelectionContext getSelectionContext() {
		return selectionContext;
	}

	public void setSelectionContext(SelectionContext selectionContext) {
		this.selectionContext = selectionContext;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}
}
