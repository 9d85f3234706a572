/*
 * Stand-in for the directory server's validated ticket: the ticket text and whether the server
 * accepted it. Not the directory server's own code.
 */
package com.weldero.otds;

public class OtdsTicket {
	private final String encoded;
	private final boolean valid;

	public OtdsTicket(String encoded, boolean valid) {
		this.encoded = encoded;
		this.valid = valid;
	}

	public String getEncoded() {
		return encoded;
	}

	public boolean isValid() {
		return valid;
	}
}
