/*
 * Stand-in for the media-management server's enum of the states of a task. Not the server's own code.
 */
package com.weldero.job.task;

import com.eldanex.common.ServerConfigurationConstants;

public enum TaskStatus {
	INPROGRESS, COMPLETED, MEMBERS_COMPLETED, ABANDONED;

	/** The text shown to users: the name in words, e.g. "Job name" for JOB_NAME. */
	public String getPrompt() {
		return ServerConfigurationConstants.prompt(name());
	}
}
