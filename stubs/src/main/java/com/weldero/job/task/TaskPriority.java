/*
 * Stand-in for the media-management server's enum of the priorities of a task (the API offers HIGH, MEDIUM and LOW). Not the server's own code.
 */
package com.weldero.job.task;

public enum TaskPriority {
	HIGH, MEDIUM, LOW;

	/** The text shown for the priority, e.g. "High". */
	public String getPrompt() {
		return name().charAt(0) + name().substring(1).toLowerCase(java.util.Locale.ENGLISH);
	}
}
