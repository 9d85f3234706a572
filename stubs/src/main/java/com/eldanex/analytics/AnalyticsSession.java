/*
 * Stand-in for the media-management server's session on the analytics server: the directory
 * server's ticket that the analytics server accepts. Not the server's own code.
 */
package com.eldanex.analytics;

import java.io.Serializable;

public class AnalyticsSession implements Serializable {
	private static final long serialVersionUID = 1L;

	private String otdsValidatedTicket;

	public String getOtdsValidatedTicket() {
		return otdsValidatedTicket;
	}

	public void setOtdsValidatedTicket(String otdsValidatedTicket) {
		this.otdsValidatedTicket = otdsValidatedTicket;
	}
}
