/*
 * Carries the task assignees together with an update mode under the root element
 * task_assignees_param. The mode is kept as the plain name of a TaskAssigneesUpdateMode constant
 * and defaults to REPLACE.
 */
package com.weldero.mediamanager.restapi.params;

import com.weldero.job.task.TaskAssignees;
import com.weldero.job.task.TaskAssigneesUpdateMode;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "task_assignees_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class TaskAssigneesParam extends BaseParameter {

	@XmlElement(name = "task_assignees")
	private TaskAssignees taskAssignees;

	/**
	 * Held as a String and never checked against the enum, so any text the client sends is stored
	 * as is. The REPLACE default stays when the element is absent or the one-argument constructor
	 * is used.
	 */
	@XmlElement(name = "task_assignees_update_mode")
	private String taskAssigneesUpdateMode = TaskAssigneesUpdateMode.REPLACE.name();

	/**
	 * The no-argument constructor lets JAXB create the object before filling the fields.
	 */
	public TaskAssigneesParam() {
	}

	public TaskAssigneesParam(TaskAssignees taskAssignees) {
		this.taskAssignees = taskAssignees;
	}

	/**
	 * Unlike the one-argument form, this replaces the REPLACE default even when the mode passed is
	 * null.
	 */
	public TaskAssigneesParam(TaskAssignees taskAssignees, String taskAssigneesUpdateMode) {
		this.taskAssignees = taskAssignees;
		this.taskAssigneesUpdateMode = taskAssigneesUpdateMode;
	}

	public TaskAssignees getTaskAssignees() {
		return taskAssignees;
	}

	public void setTaskAssignees(TaskAssignees taskAssignees) {
		this.taskAssignees = taskAssignees;
	}

	public String getTaskAssigneesUpdateMode() {
		return taskAssigneesUpdateMode;
	}

	public void setTaskAssigneesUpdateMode(String taskAssigneesUpdateMode) {
		this.taskAssigneesUpdateMode = taskAssigneesUpdateMode;
	}
}
