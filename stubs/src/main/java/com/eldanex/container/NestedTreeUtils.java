/*
 * Stand-in for the media-management server's folder-tree helper: the id of the public folder
 * tree, whose root folder ids are this id followed by "N" or "Y". Not the server's own code.
 */
package com.eldanex.container;

import com.eldanex.entity.TeamsIdentifier;

public class NestedTreeUtils {

	public static final TeamsIdentifier PUBLIC_TREE_ID = new TeamsIdentifier("PUBLIC.TREE");

	private NestedTreeUtils() {
	}
}
