/*
 * Stand-in for the media-management server's job definition: a kind of job (job type) and the steps it runs. Not the server's own code.
 */
package com.weldero.job;

import java.io.Serializable;
import java.util.List;

public class JobDefinition implements Serializable {
	private static final long serialVersionUID = 1L;

	private String jobType;
	private String name;
	private String description;
	private JobClass jobClass;
	private int version;
	private List<Step> steps;

	public JobDefinition() {
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public JobClass getJobClass() {
		return jobClass;
	}

	public void setJobClass(JobClass jobClass) {
		this.jobClass = jobClass;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public List<Step> getSteps() {
		return steps;
	}

	public void setSteps(List<Step> steps) {
		this.steps = steps;
	}
}
