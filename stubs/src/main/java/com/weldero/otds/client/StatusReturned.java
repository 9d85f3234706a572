/*
 * Stand-in for the status the directory server returns with a sign-in: the reason, if any.
 * Not the directory server's own code.
 */
package com.weldero.otds.client;

public class StatusReturned {
	private Reason reason;

	public Reason getReason() {
		return reason;
	}

	public void setReason(Reason reason) {
		this.reason = reason;
	}
}
