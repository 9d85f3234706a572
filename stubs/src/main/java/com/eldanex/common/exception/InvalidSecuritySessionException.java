/*
 * Stand-in for the media-management server's exception for a security session that is unknown,
 * expired or logged out. Not the server's own code.
 */
package com.eldanex.common.exception;

public class InvalidSecuritySessionException extends BaseTeamsException {
	private static final long serialVersionUID = 1L;

	public InvalidSecuritySessionException(String messageId, String debugMessage) {
		super(messageId, debugMessage);
		setErrorCode(ErrorCode.SECURITY.INVALID_SECURITY_SESSION);
	}
}
