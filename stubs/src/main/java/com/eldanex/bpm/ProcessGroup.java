/*
 * Stand-in for the media-management server's group of BPM process definitions: a plain bean. Not
 * the server's own code.
 */
package com.eldanex.bpm;

import java.io.Serializable;

public class ProcessGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	private ProcessGroupId processGroupId;
	private String name;

	public ProcessGroupId getProcessGroupId() {
		return processGroupId;
	}

	public void setProcessGroupId(ProcessGroupId processGroupId) {
		this.processGroupId = processGroupId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
