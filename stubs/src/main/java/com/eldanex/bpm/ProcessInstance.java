/*
 * Stand-in for the media-management server's running BPM process (a job): a plain bean holding the
 * instance's state as the BPM plug-in reports it and, when loaded, its context. Not the server's
 * own code.
 */
package com.eldanex.bpm;

import java.io.Serializable;
import java.util.Calendar;

public class ProcessInstance<Context extends ProcessInstanceContext> implements Serializable {
	private static final long serialVersionUID = 1L;

	private ProcessInstanceId id;
	private ProcessDefinitionId processDefinitionId;
	private String initatorId;
	private String name;
	private Calendar startDateTime;
	private Calendar endDateTime;
	private ProcessInstanceStatus status;
	private Context processInstanceContext;

	public ProcessInstanceId getId() {
		return id;
	}

	public void setId(ProcessInstanceId id) {
		this.id = id;
	}

	public ProcessDefinitionId getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(ProcessDefinitionId processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	public String getInitatorId() {
		return initatorId;
	}

	public void setInitatorId(String initatorId) {
		this.initatorId = initatorId;
	}

	/** The instance's name: its process's name, as the plug-in sets it. */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The name of the process this is an instance of (the name the plug-in gave it). */
	public String getProcessName() {
		return name;
	}

	public Calendar getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(Calendar startDateTime) {
		this.startDateTime = startDateTime;
	}

	public Calendar getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(Calendar endDateTime) {
		this.endDateTime = endDateTime;
	}

	public ProcessInstanceStatus getStatus() {
		return status;
	}

	public void setStatus(ProcessInstanceStatus status) {
		this.status = status;
	}

	public Context getProcessInstanceContext() {
		return processInstanceContext;
	}

	public void setProcessInstanceContext(Context processInstanceContext) {
		this.processInstanceContext = processInstanceContext;
	}
}
