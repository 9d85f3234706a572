/*
 * Stand-in for the media-management server's user preference template: a named set of default
 * preferences that users are given. Not the server's own code.
 */
package com.eldanex.preference;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class UserPreferenceTemplate implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;

	public UserPreferenceTemplate() {
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
