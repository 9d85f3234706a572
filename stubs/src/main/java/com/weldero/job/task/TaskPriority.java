/*
 * Stand-in for the media-management server's enum of the priorities of a task (the API offers HIGH, MEDIUM and LOW). Not the server's own code.
 */
package com.weldero.job.task;

public enum TaskPriority {
	HIGH, MEDIUM, LOW
}
