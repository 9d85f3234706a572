/*
 * Stand-in for the media-management server's data naming a participant of a review job (user and user source) to remove. Not the server's own code.
 */
package com.eldanex.reviewjob;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.user.UserIdentifier;
import java.io.Serializable;

public class ReviewJobParticipantData implements Serializable {
	private static final long serialVersionUID = 1L;

	private UserIdentifier userId;
	private TeamsIdentifier userSourceId;

	public ReviewJobParticipantData() {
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
}
