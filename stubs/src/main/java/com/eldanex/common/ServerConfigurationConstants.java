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
		ALL, TODAY, PAST_DAY, PAST_WEEK, PAST_MONTH, PAST_YEAR, PAST_DAYS, BEFORE_PAST_DAYS;

		/** The text shown for the range, e.g. "Past week". */
		public String getPrompt() {
			return prompt(name());
		}
	}

	/** Date ranges for due dates. */
	public enum DueDateRange {
		ALL, TODAY, PAST_DAY, PAST_WEEK, PAST_MONTH, PAST_YEAR;

		/** The text shown for the range, e.g. "Past week". */
		public String getPrompt() {
			return prompt(name());
		}
	}

	/** PAST_WEEK -> "Past week". */
	public static String prompt(String name) {
		String text = name.replace('_', ' ').toLowerCase(java.util.Locale.ENGLISH);
		return Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}
}
