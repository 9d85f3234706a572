/*
 * Stand-in for the media-management server's enum of how a task's new assignees are applied (REPLACE swaps the old ones out). Not the server's own code.
 */
package com.weldero.job.task;

public enum TaskAssigneesUpdateMode {
	REPLACE
}
