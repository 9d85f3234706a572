/*
 * Stand-in for the media-management server's task form: the data a user enters on a task, kept as a JSON text. Not the server's own code.
 */
package com.weldero.job.task;

import java.io.Serializable;

public class TaskForm implements Serializable {
	private static final long serialVersionUID = 1L;

	private String formData;

	public TaskForm() {
	}

	public String getFormData() {
		return formData;
	}

	public void setFormData(String formData) {
		this.formData = formData;
	}
}
