/*
 * Stand-in for the media-management server's criteria of an announcement retrieval: all
 * announcements of the logged-in user, or those released since the user's previous login.
 * Not the server's own code.
 */
package com.eldanex.system;

import java.io.Serializable;

public class AnnouncementCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum ANNOUNCEMENT_CRITIERIA_TYPE {
		CURRENT_LOGGED_IN_USER, CURRENT_USER_PREVIOUS_LOGIN
	}

	private ANNOUNCEMENT_CRITIERIA_TYPE criteriaType = ANNOUNCEMENT_CRITIERIA_TYPE.CURRENT_LOGGED_IN_USER;

	public ANNOUNCEMENT_CRITIERIA_TYPE getCriteriaType() {
		return criteriaType;
	}

	public void setCriteriaType(ANNOUNCEMENT_CRITIERIA_TYPE criteriaType) {
		this.criteriaType = criteriaType;
	}
}
