/*
 * Stand-in for the media-management server's data class for the files of a collaboration workspace, grouped. A request body is
 * unmarshalled into it; no file of the build set reads its contents yet. Not the server's own code.
 */
package com.weldero.collaboration;

import java.io.Serializable;

public class GroupedWorkspaceFiles implements Serializable {
	private static final long serialVersionUID = 1L;

	public GroupedWorkspaceFiles() {
	}
}
