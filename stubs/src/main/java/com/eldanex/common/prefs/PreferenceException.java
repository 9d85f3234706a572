/*
 * Stand-in for the media-management server's error for a system setting that cannot be read or
 * written. Not the server's own code.
 */
package com.eldanex.common.prefs;

import com.eldanex.common.exception.BaseTeamsException;

public class PreferenceException extends BaseTeamsException {
	private static final long serialVersionUID = 1L;

	public PreferenceException(String messageId, String debugMessage) {
		super(messageId, debugMessage);
	}
}
