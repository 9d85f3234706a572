/*
 * Stand-in for the media-management server's upload manifest: the files that an import uploads. Not the server's own code.
 */
package com.eldanex.asset.imprt;

import java.io.Serializable;

public class UploadManifest implements Serializable {
	private static final long serialVersionUID = 1L;

	private MasterFile[] masterFiles;

	public UploadManifest() {
	}

	public MasterFile[] getMasterFiles() {
		return masterFiles;
	}

	public void setMasterFiles(MasterFile[] masterFiles) {
		this.masterFiles = masterFiles;
	}
}
