package com.weldero.ecm.mservices.user;

/**
 * Stand-in for the BPM engine's user-management error, which an agent's executeWorkItem may
 * raise when the user of a work item cannot be resolved.
 */
public class UMSException extends Exception {
	private static final long serialVersionUID = 1L;

	public UMSException(String message) {
		super(message);
	}

	public UMSException(String message, Throwable cause) {
		super(message, cause);
	}
}
