/*
 * Stand-in for a contact of the outside file-sharing service's (Hightail) address book or a media-server user that can be addressed there. Not the server's own code.
 */
package com.eldanex.hightail;

import com.eldanex.user.UserIdentifier;
import java.io.Serializable;

public class UserContact implements Serializable {
	private static final long serialVersionUID = 1L;

	private String firstName;
	private String lastName;
	private String email;
	private UserIdentifier userId;

	public UserContact() {
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public UserIdentifier getUserId() {
		return userId;
	}

	public void setUserId(UserIdentifier userId) {
		this.userId = userId;
	}
}
