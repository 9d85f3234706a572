/*
 * Stand-in for the media-management server's enum of the kinds of activity form. Not the server's own code.
 */
package com.weldero.activity;

import com.eldanex.common.ServerConfigurationConstants;

public enum ActivityFormType {
	USER, PRE_LAUNCH, REVIEW;

	/** The id under which clients filter by this type, e.g. "pre_launch". */
	public String getMessageId() {
		return name().toLowerCase();
	}

	/** The text shown to users: the name in words, e.g. "Pre launch". */
	public String getPrompt() {
		return ServerConfigurationConstants.prompt(name());
	}
}
