/*
 * Stand-in for the media-management server's BPM notification: a process step waiting for a
 * user's response, with its status and the arguments of its form. A plain bean. Not the server's
 * own code.
 */
package com.eldanex.bpm;

import java.io.Serializable;
import java.util.List;

public class ProcessNotification implements Serializable {
	private static final long serialVersionUID = 1L;

	private ProcessStepId id;
	private ProcessStepStatus status;
	private List<ProcessFormArgument> formArguments;

	public ProcessStepId getId() {
		return id;
	}

	public void setId(ProcessStepId id) {
		this.id = id;
	}

	public ProcessStepStatus getStatus() {
		return status;
	}

	public void setStatus(ProcessStepStatus status) {
		this.status = status;
	}

	public List<ProcessFormArgument> getFormArguments() {
		return formArguments;
	}

	public void setFormArguments(List<ProcessFormArgument> formArguments) {
		this.formArguments = formArguments;
	}
}
