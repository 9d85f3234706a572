/*
 * Stand-in for the media-management server's step of a job, with its state. Not the server's own code.
 */
package com.weldero.job;

import java.io.Serializable;
import java.util.Date;

public class Step implements Serializable {
	private static final long serialVersionUID = 1L;

	private String stepName;
	private String stepType;
	private String status;
	private Date startDate;
	private Date endDate;
	/** In a job definition, the days a TASK step's task has before it is due; none for no due date. */
	private Integer dueDays;

	public Step() {
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public String getStepType() {
		return stepType;
	}

	public void setStepType(String stepType) {
		this.stepType = stepType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public Integer getDueDays() {
		return dueDays;
	}

	public void setDueDays(Integer dueDays) {
		this.dueDays = dueDays;
	}
}
