/*
 * Stand-in for the media-management server's enum of the fields a list of activity forms can be sorted by. Not the server's own code.
 */
package com.weldero.activity;

import com.eldanex.common.ServerConfigurationConstants;

public enum ActivityFormSortField {
	NAME, CREATE_TIME, LAST_UPDATED;

	/** The id a client passes to sort by this field, e.g. "create_time". */
	public String getMessageId() {
		return name().toLowerCase();
	}

	/** The text shown to users: the name in words, e.g. "Create time". */
	public String getPrompt() {
		return ServerConfigurationConstants.prompt(name());
	}
}
