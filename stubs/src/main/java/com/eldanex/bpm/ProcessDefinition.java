/*
 * Stand-in for the media-management server's BPM process definition (a process class of the BPM
 * server): a plain bean. Not the server's own code.
 */
package com.eldanex.bpm;

import java.io.Serializable;

public class ProcessDefinition implements Serializable {
	private static final long serialVersionUID = 1L;

	private ProcessDefinitionId processDefinitionId;
	private String name;
	private String description;

	public ProcessDefinitionId getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(ProcessDefinitionId processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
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
}
