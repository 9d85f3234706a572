/*
 * Stand-in for the media-management server's report constants: the outcome of publishing the
 * reports. Not the server's own code.
 */
package com.eldanex.reports;

public final class ReportsConstants {
	private ReportsConstants() {
	}

	public enum STATUS {
		SUCCESS, PARTIAL, ERROR
	}
}
