/*
 * Stand-in for the media-management server's participant data: a user's contact details as a
 * participant (in review jobs and the like). Not the server's own code.
 */
package com.eldanex.user;

import java.io.Serializable;

public class ParticipantData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String emailAddress;
	private String workPhone;

	public ParticipantData() {
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}
}
