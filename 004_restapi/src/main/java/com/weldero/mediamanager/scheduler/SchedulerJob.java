package com.weldero.mediamanager.scheduler;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A named schedule that runs a job repeatedly. Sent by the client as the scheduler_job of a
 * schedule request; kinds of schedule (e.g. delivery) extend it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SchedulerJob implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The kinds of schedule.
	 */
	public enum SchedulerJobType {
		DELIVERY
	}

	/**
	 * Identifies the schedule; left empty by the client to have a name generated.
	 */
	@XmlElement(name = "name")
	private String name;

	/**
	 * A disabled schedule is kept but does not run.
	 */
	@XmlElement(name = "disabled")
	private boolean disabled;

	@XmlElement(name = "type")
	private SchedulerJobType type;

	/**
	 * When the schedule runs; a schedule without one runs once a day from its creation.
	 */
	@XmlElement(name = "job_recurrence")
	private JobRecurrence jobRecurrence;

	public SchedulerJob() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public SchedulerJobType getType() {
		return type;
	}

	public void setType(SchedulerJobType type) {
		this.type = type;
	}

	public JobRecurrence getJobRecurrence() {
		return jobRecurrence;
	}

	public void setJobRecurrence(JobRecurrence jobRecurrence) {
		this.jobRecurrence = jobRecurrence;
	}
}
