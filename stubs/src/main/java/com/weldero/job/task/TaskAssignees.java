/*
 * Stand-in for the media-management server's data class for the users and groups a task is assigned to. A request body is
 * unmarshalled into it; no file of the build set reads its contents yet. Not the server's own code.
 */
package com.weldero.job.task;

import java.io.Serializable;

public class TaskAssignees implements Serializable {
	private static final long serialVersionUID = 1L;

	public TaskAssignees() {
	}
}
