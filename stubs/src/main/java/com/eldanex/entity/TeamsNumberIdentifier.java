/*
 * Stand-in for the media-management server's numeric identifier (jobs, roles, search and facet
 * configurations ...): the id as a string that holds a number. Not the server's own code.
 */
package com.eldanex.entity;

public class TeamsNumberIdentifier extends TeamsIdentifier {
	private static final long serialVersionUID = 1L;

	public TeamsNumberIdentifier() {
	}

	public TeamsNumberIdentifier(long id) {
		super(Long.toString(id));
	}

	public TeamsNumberIdentifier(String id) {
		super(Long.toString(Long.parseLong(id.trim())));
	}

	public long asLong() {
		return Long.parseLong(getId());
	}

	public int intValue() {
		return (int) asLong();
	}
}
