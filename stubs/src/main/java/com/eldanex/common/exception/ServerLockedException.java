/*
 * Stand-in for the media-management server's exception thrown when the server is locked (for
 * maintenance) and refuses new logins. Not the server's own code.
 */
package com.eldanex.common.exception;

public class ServerLockedException extends BaseTeamsException {
	private static final long serialVersionUID = 1L;

	public ServerLockedException(String messageId, String debugMessage) {
		super(messageId, debugMessage);
	}
}
