/*
 * Stand-in for the media-management server's interval profile constants: the kinds of interval
 * profiles a listing can be limited to. Not the server's own code.
 */
package com.eldanex.search.intervalprofile;

public final class IntervalProfileConstants {

	/** NUMERIC and DATE profiles; ALL for both. */
	public enum PROFILE_TYPES {
		ALL, NUMERIC, DATE
	}

	private IntervalProfileConstants() {
	}
}
