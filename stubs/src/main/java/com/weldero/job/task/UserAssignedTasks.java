/*
 * Stand-in for the media-management server's summary of the tasks assigned to one user: the user
 * and the ids of its tasks in the state asked for. Not the server's own code.
 */
package com.weldero.job.task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserAssignedTasks implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userId;
	private List<Long> taskIds = new ArrayList<Long>();

	public UserAssignedTasks() {
	}

	public UserAssignedTasks(String userId, List<Long> taskIds) {
		this.userId = userId;
		setTaskIds(taskIds);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<Long> getTaskIds() {
		return taskIds;
	}

	public void setTaskIds(List<Long> taskIds) {
		this.taskIds = taskIds == null ? new ArrayList<Long>() : taskIds;
	}
}
