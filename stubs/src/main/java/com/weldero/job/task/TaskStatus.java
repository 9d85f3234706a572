/*
 * Stand-in for the media-management server's enum of the states of a task. Not the server's own code.
 */
package com.weldero.job.task;

public enum TaskStatus {
	INPROGRESS, COMPLETED, MEMBERS_COMPLETED, ABANDONED
}
