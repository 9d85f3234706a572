/*
 * Stand-in for the media-management server's id of a BPM process definition. The BPM server
 * knows a definition as a process class; the id is that class id.
 */
package com.eldanex.bpm;

import com.eldanex.entity.TeamsIdentifier;

public class ProcessDefinitionId extends TeamsIdentifier {
	private static final long serialVersionUID = 1L;

	public ProcessDefinitionId(String id) {
		super(id);
	}

	public String getProcessClassId() {
		return getId();
	}
}
