/*
 * Stand-in for the media-management server's step of a BPM process (a task, a work item of the BPM
 * server): a plain bean. Not the server's own code.
 */
package com.eldanex.bpm;

import java.io.Serializable;
import java.util.Calendar;

public class ProcessStep implements Serializable {
	private static final long serialVersionUID = 1L;

	private ProcessStepId id;
	private ProcessInstanceId processInstanceId;
	private String name;
	private String assignedUserId;
	private Calendar dueDate;
	private Calendar startDate;
	private Calendar endDate;
	private boolean pastDue;
	private ProcessStepStatus status;
	private ProcessUser currentUser;
	private ProcessUser lastUser;

	public ProcessStepId getId() {
		return id;
	}

	public void setId(ProcessStepId id) {
		this.id = id;
	}

	public ProcessInstanceId getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(ProcessInstanceId processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAssignedUserId() {
		return assignedUserId;
	}

	public void setAssignedUserId(String assignedUserId) {
		this.assignedUserId = assignedUserId;
	}

	public Calendar getDueDate() {
		return dueDate;
	}

	public void setDueDate(Calendar dueDate) {
		this.dueDate = dueDate;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}

	public Calendar getEndDate() {
		return endDate;
	}

	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	public boolean isPastDue() {
		return pastDue;
	}

	public void setPastDue(boolean pastDue) {
		this.pastDue = pastDue;
	}

	public ProcessStepStatus getStatus() {
		return status;
	}

	public void setStatus(ProcessStepStatus status) {
		this.status = status;
	}

	public ProcessUser getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(ProcessUser currentUser) {
		this.currentUser = currentUser;
	}

	public ProcessUser getLastUser() {
		return lastUser;
	}

	public void setLastUser(ProcessUser lastUser) {
		this.lastUser = lastUser;
	}
}
