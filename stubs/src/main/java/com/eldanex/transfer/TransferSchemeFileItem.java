/*
 * Stand-in for the media-management server's transfer scheme file item: one file moved by a transfer scheme. Not the server's own code.
 */
package com.eldanex.transfer;

import java.io.Serializable;

public class TransferSchemeFileItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String schemeDirectory;
	private String schemeFileId;
	private String schemeFileName;

	public TransferSchemeFileItem() {
	}

	/** The directory of the source file in the transfer scheme. */
	public String getSchemeDirectory() {
		return schemeDirectory;
	}

	public void setSchemeDirectory(String schemeDirectory) {
		this.schemeDirectory = schemeDirectory;
	}

	/** The id of the file in the transfer scheme's settings. */
	public String getSchemeFileId() {
		return schemeFileId;
	}

	public void setSchemeFileId(String schemeFileId) {
		this.schemeFileId = schemeFileId;
	}

	/** The file name to use at the destination. */
	public String getSchemeFileName() {
		return schemeFileName;
	}

	public void setSchemeFileName(String schemeFileName) {
		this.schemeFileName = schemeFileName;
	}
}
