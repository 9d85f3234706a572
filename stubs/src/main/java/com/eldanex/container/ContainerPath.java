/*
 * Stand-in for the media-management server's container path: one path of folders leading to an asset. Not the server's own code.
 */
package com.eldanex.container;

import java.io.Serializable;
import java.util.List;

public class ContainerPath implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<String> folderIds;
	private List<String> folderNames;

	public ContainerPath() {
	}

	/** The ids of the folders on the path, top first. */
	public List<String> getFolderIds() {
		return folderIds;
	}

	public void setFolderIds(List<String> folderIds) {
		this.folderIds = folderIds;
	}

	/** The names of the folders on the path, top first. */
	public List<String> getFolderNames() {
		return folderNames;
	}

	public void setFolderNames(List<String> folderNames) {
		this.folderNames = folderNames;
	}
}
