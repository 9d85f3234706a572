/*
 * Stand-in for the media-management server's id of a running BPM process instance. Not the
 * server's own code.
 */
package com.eldanex.bpm;

import com.eldanex.entity.TeamsIdentifier;

public class ProcessInstanceId extends TeamsIdentifier {
	private static final long serialVersionUID = 1L;

	public ProcessInstanceId() {
	}

	public ProcessInstanceId(String id) {
		super(id);
	}
}
