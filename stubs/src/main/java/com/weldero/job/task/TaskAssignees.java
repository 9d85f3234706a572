/*
 * Stand-in for the media-management server's data class for the users a task is assigned to (the
 * task's id and the users' login names). A request body is unmarshalled into it. Not the server's own code.
 */
package com.weldero.job.task;

import java.io.Serializable;
import java.util.List;

public class TaskAssignees implements Serializable {
	private static final long serialVersionUID = 1L;

	public TaskAssignees() {
	}

	/** The task whose assignees these are. */
	private Long id;

	/** Login names of the users the task is assigned to. */
	private List<String> users;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<String> getUsers() {
		return users;
	}

	public void setUsers(List<String> users) {
		this.users = users;
	}
}
