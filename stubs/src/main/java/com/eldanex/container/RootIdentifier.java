/*
 * Stand-in for the media-management server's id of a root folder (the public tree's or a user's
 * own). Not the server's own code.
 */
package com.eldanex.container;

import com.eldanex.entity.TeamsIdentifier;

public class RootIdentifier extends TeamsIdentifier {
	private static final long serialVersionUID = 1L;

	public RootIdentifier(TeamsIdentifier identifier) {
		super(identifier.getId());
	}
}
