/*
 * Stand-in for the media-management server's id of one step of a BPM process. Not the server's
 * own code.
 */
package com.eldanex.bpm;

import com.eldanex.entity.TeamsIdentifier;

public class ProcessStepId extends TeamsIdentifier {
	private static final long serialVersionUID = 1L;

	public ProcessStepId(String id) {
		super(id);
	}
}
