/*
 * Stand-in for the media-management server's reviewer of a creative review: the user, its role, its own due date, whether it administers the review, and the state of its review task. Not the server's own code.
 */
package com.eldanex.creativereview;

import com.eldanex.user.UserIdentifier;
import java.io.Serializable;
import java.util.Date;

public class Reviewer implements Serializable {
	private static final long serialVersionUID = 1L;

	private UserIdentifier userId;
	private String fullName;
	private ReviewerRole roleType;
	private Date dueDate;
	private Boolean isAdministrator;
	private String taskStatus;

	public Reviewer() {
	}

	public UserIdentifier getUserId() {
		return userId;
	}

	public void setUserId(UserIdentifier userId) {
		this.userId = userId;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public ReviewerRole getRoleType() {
		return roleType;
	}

	public void setRoleType(ReviewerRole roleType) {
		this.roleType = roleType;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Boolean getIsAdministrator() {
		return isAdministrator;
	}

	public void setIsAdministrator(Boolean isAdministrator) {
		this.isAdministrator = isAdministrator;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}
}
