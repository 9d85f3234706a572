/*
 * Stand-in for the media-management server's id of one element (level) of a cascading group's
 * table. Not the server's own code.
 */
package com.eldanex.metadata;

import com.eldanex.entity.TeamsIdentifier;

public class CascadingTableElementId extends TeamsIdentifier {
	private static final long serialVersionUID = 1L;

	public CascadingTableElementId() {
	}

	public CascadingTableElementId(String id) {
		super(id);
	}
}
