/*
 * Stand-in for the media-management server's summary of the tasks assigned to the members of one
 * user group: the group and, for its members (at most as many as asked for), their tasks in the
 * state asked for. Not the server's own code.
 */
package com.weldero.job.task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserGroupAssignedTasks implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userGroupId;
	private List<UserAssignedTasks> users = new ArrayList<UserAssignedTasks>();

	public UserGroupAssignedTasks() {
	}

	public UserGroupAssignedTasks(String userGroupId, List<UserAssignedTasks> users) {
		this.userGroupId = userGroupId;
		setUsers(users);
	}

	public String getUserGroupId() {
		return userGroupId;
	}

	public void setUserGroupId(String userGroupId) {
		this.userGroupId = userGroupId;
	}

	public List<UserAssignedTasks> getUsers() {
		return users;
	}

	public void setUsers(List<UserAssignedTasks> users) {
		this.users = users == null ? new ArrayList<UserAssignedTasks>() : users;
	}
}
