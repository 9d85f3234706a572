/*
 * Stand-in for the directory server's ticket for one of its resources. Not the server's own code.
 */
package com.eldanex.security.session;

import java.io.Serializable;

public class OtdsSession implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ticket;

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
