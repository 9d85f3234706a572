/*
 * Stand-in for the media-management server's options of an undelete: whether the folder hierarchy
 * of the assets is restored too. Not the server's own code.
 */
package com.eldanex.asset;

public class UndeleteOptions extends AssetStateOptions {
	private static final long serialVersionUID = 1L;

	private boolean undeleteFolderHiearchy;

	public UndeleteOptions() {
	}

	public boolean isUndeleteFolderHiearchy() {
		return undeleteFolderHiearchy;
	}

	public void setUndeleteFolderHiearchy(boolean undeleteFolderHiearchy) {
		this.undeleteFolderHiearchy = undeleteFolderHiearchy;
	}
}
