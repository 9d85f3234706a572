/*
 * Stand-in for the media-management server's selection context that picks the assets of a folder. Not the server's own code.
 */
package com.eldanex.asset.selection;

import com.eldanex.entity.TeamsIdentifier;

public class FolderSelectionContext extends SelectionContext {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier folderId;

	public FolderSelectionContext() {
	}

	public TeamsIdentifier getFolderId() {
		return folderId;
	}

	public void setFolderId(TeamsIdentifier folderId) {
		this.folderId = folderId;
	}
}
