/*
 * Stand-in for the media-management server's enum of the kinds of job. Not the server's own code.
 */
package com.weldero.job;

import com.eldanex.common.ServerConfigurationConstants;

public enum JobClass {
	IMPORT, EXPORT, CUSTOM, ATTACH_PREVIEW, SMART_COMPOSE;

	/** The text shown to users: the name in words, e.g. "Job name" for JOB_NAME. */
	public String getPrompt() {
		return ServerConfigurationConstants.prompt(name());
	}
}
