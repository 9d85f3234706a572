/*
 * Stand-in for a user of the directory server, known as login@partition. Not the directory
 * server's own code.
 */
package com.weldero.otds.client;

public class OtdsUser {
	private String otdsUserId;

	public String getOtdsUserId() {
		return otdsUserId;
	}

	public void setOtdsUserId(String otdsUserId) {
		this.otdsUserId = otdsUserId;
	}
}
