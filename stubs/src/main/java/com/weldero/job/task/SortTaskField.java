/*
 * Stand-in for the media-management server's enum of the fields a list of tasks can be sorted by. Not the server's own code.
 */
package com.weldero.job.task;

import com.eldanex.common.ServerConfigurationConstants;

public enum SortTaskField {
	TASK_NAME, STATUS, PRIORITY, DUE_DATE, JOB_TYPE, JOB_NAME, START_TIME;

	/** The id a client passes to sort by this field, e.g. "job_name". */
	public String getMessageId() {
		return name().toLowerCase();
	}

	/** The text shown to users: the name in words, e.g. "Job name" for JOB_NAME. */
	public String getPrompt() {
		return ServerConfigurationConstants.prompt(name());
	}
}
