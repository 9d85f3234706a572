/*
 * Stand-in for the media-management server's role identifier: a numeric id, null when no role is
 * set. Not the server's own code.
 */
package com.eldanex.role;

import com.eldanex.entity.TeamsNumberIdentifier;

public class RoleIdentifier extends TeamsNumberIdentifier {
	private static final long serialVersionUID = 1L;

	public RoleIdentifier() {
	}

	public RoleIdentifier(long id) {
		super(id);
	}

	public Long getTeamsNumberId() {
		return isEmpty() ? null : Long.valueOf(asLong());
	}

	public void setTeamsNumberId(Long teamsNumberId) {
		setId(teamsNumberId == null ? null : teamsNumberId.toString());
	}
}
