/*
 * Stand-in for the media-management server's enum of the fields a list of jobs can be sorted by. Not the server's own code.
 */
package com.weldero.job;

import com.eldanex.common.ServerConfigurationConstants;

public enum SortField {
	JOB_NAME, JOB_TYPE, START_TIME, END_TIME, STATUS;

	/** The id a client passes to sort by this field, e.g. "job_name". */
	public String getMessageId() {
		return name().toLowerCase();
	}

	/** The text shown to users: the name in words, e.g. "Job name" for JOB_NAME. */
	public String getPrompt() {
		return ServerConfigurationConstants.prompt(name());
	}
}
