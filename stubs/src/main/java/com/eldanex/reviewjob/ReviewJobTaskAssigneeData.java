/*
 * Stand-in for the media-management server's assignee of a review job task: the task, the user and the user's status on the task. Not the server's own code.
 */
package com.eldanex.reviewjob;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.user.UserIdentifier;
import java.io.Serializable;

public class ReviewJobTaskAssigneeData implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier taskId;
	private UserIdentifier userId;
	private ReviewJobTaskUserStatus status;

	public ReviewJobTaskAssigneeData() {
	}

	public TeamsIdentifier getTaskId() {
		return taskId;
	}

	public void setTaskId(TeamsIdentifier taskId) {
		this.taskId = taskId;
	}

	public UserIdentifier getUserId() {
		return userId;
	}

	public void setUserId(UserIdentifier userId) {
		this.userId = userId;
	}

	public ReviewJobTaskUserStatus getStatus() {
		return status;
	}

	public void setStatus(ReviewJobTaskUserStatus status) {
		this.status = status;
	}
}
