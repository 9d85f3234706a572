/*
 * Stand-in for the media-management server's data a user saves on a task. Not the server's own code.
 */
package com.weldero.job.task;

import java.io.Serializable;

public class TaskData implements Serializable {
	private static final long serialVersionUID = 1L;

	private TaskForm taskForm;

	public TaskData() {
	}

	public TaskForm getTaskForm() {
		return taskForm;
	}

	public void setTaskForm(TaskForm taskForm) {
		this.taskForm = taskForm;
	}
}
