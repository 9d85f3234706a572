/*
 * Stand-in for the directory server client's exception: a failed call, with the server's error
 * code (0 when the server gave none). Not the directory server's own code.
 */
package com.weldero.otds;

public class OtdsException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public OtdsException(String message, int errorCode, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
