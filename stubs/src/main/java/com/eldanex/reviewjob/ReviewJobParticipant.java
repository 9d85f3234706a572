/*
 * Stand-in for the media-management server's participant of a review job: a user and the roles it has in the job. Not the server's own code.
 */
package com.eldanex.reviewjob;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.user.UserIdentifier;
import java.io.Serializable;
import java.util.List;

public class ReviewJobParticipant implements Serializable {
	private static final long serialVersionUID = 1L;

	private UserIdentifier userId;
	private TeamsIdentifier userSourceId;
	private String userName;
	private List<ReviewJobRole> roleList;
	private Integer taskCount;

	public ReviewJobParticipant() {
	}

	public UserIdentifier getUserId() {
		return userId;
	}

	public void setUserId(UserIdentifier userId) {
		this.userId = userId;
	}

	public TeamsIdentifier getUserSourceId() {
		return userSourceId;
	}

	public void setUserSourceId(TeamsIdentifier userSourceId) {
		this.userSourceId = userSourceId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<ReviewJobRole> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<ReviewJobRole> roleList) {
		this.roleList = roleList;
	}

	public Integer getTaskCount() {
		return taskCount;
	}

	public void setTaskCount(Integer taskCount) {
		this.taskCount = taskCount;
	}
}
