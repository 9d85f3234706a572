/*
 * Stand-in for the media-management server's criteria of a list of job definitions. Not the server's own code.
 */
package com.weldero.job;

import java.io.Serializable;

public class JobDefinitionCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private String jobType;
	private boolean loadSteps;
	private boolean loadAllVersions;

	public JobDefinitionCriteria() {
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public boolean isLoadSteps() {
		return loadSteps;
	}

	public void setLoadSteps(boolean loadSteps) {
		this.loadSteps = loadSteps;
	}

	public boolean isLoadAllVersions() {
		return loadAllVersions;
	}

	public void setLoadAllVersions(boolean loadAllVersions) {
		this.loadAllVersions = loadAllVersions;
	}
}
