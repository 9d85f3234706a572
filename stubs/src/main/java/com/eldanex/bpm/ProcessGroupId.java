/*
 * Stand-in for the media-management server's id of a group of BPM process definitions. Not the
 * server's own code.
 */
package com.eldanex.bpm;

import com.eldanex.entity.TeamsIdentifier;

public class ProcessGroupId extends TeamsIdentifier {
	private static final long serialVersionUID = 1L;

	public ProcessGroupId(String id) {
		super(id);
	}
}
