/*
 * Stand-in for the media-management server's user type (standard, guest ...). Not the server's
 * own code.
 */
package com.eldanex.usertype;

import com.eldanex.entity.TeamsNumberIdentifier;

import java.io.Serializable;

public class UserType implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsNumberIdentifier id;
	private String name;
	private String description;

	public UserType() {
	}

	public TeamsNumberIdentifier getId() {
		return id;
	}

	public void setId(TeamsNumberIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
