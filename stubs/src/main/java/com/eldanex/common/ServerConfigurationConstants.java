/*
 * Stand-in for the media-management server's configuration constants: the named date ranges
 * that job, task and review filters accept. Not the server's own code.
 */
package com.eldanex.common;

public final class ServerConfigurationConstants {
	private ServerConfigurationConstants() {
	}

	/** Date ranges counted back from now, for creation, completion and update dates. */
	public enum DynamicDateRange {
		ALL, TODAY, PAST_DAY, PAST_WEEK, PAST_MONTH, PAST_YEAR, PAST_DAYS, BEFORE_PAST_DAYS
	}

	/** Date ranges for due dates. */
	public enum DueDateRange {
		ALL, TODAY, PAST_DAY, PAST_WEEK, PAST_MONTH, PAST_YEAR
	}
}
