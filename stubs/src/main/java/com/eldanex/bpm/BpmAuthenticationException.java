package com.eldanex.bpm;

import com.eldanex.common.exception.BaseTeamsException;

/**
 * Stand-in for the media-management server's BPM exception of the same name: a message id, a
 * debug message and an optional cause, as the plug-in and the agents raise it.
 */
public class BpmAuthenticationException extends BaseTeamsException {
	private static final long serialVersionUID = 1L;

	public BpmAuthenticationException(String messageId, String debugMessage) {
		super(messageId, debugMessage);
	}

	public BpmAuthenticationException(String messageId, String debugMessage, Throwable cause) {
		super(messageId, debugMessage, cause);
	}
}
