/*
 * Stand-in for the media-management server's user id. Not the server's own code.
 */
package com.eldanex.user;

import com.eldanex.entity.TeamsIdentifier;

public class UserIdentifier extends TeamsIdentifier {
	private static final long serialVersionUID = 1L;

	public UserIdentifier() {
	}

	public UserIdentifier(String id) {
		super(id);
	}
}
