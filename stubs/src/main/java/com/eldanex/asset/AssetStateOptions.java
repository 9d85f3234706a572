/*
 * Stand-in for the media-management server's asset state options: the options sent with a request that changes an asset's state (lock, delete ...). Not the server's own code.
 */
package com.eldanex.asset;

import java.io.Serializable;

public class AssetStateOptions implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean applyToAllVersions;

	public AssetStateOptions() {
	}

	/** Whether the change applies to every version of the assets, not only the given ones. */
	public boolean getApplyToAllVersions() {
		return applyToAllVersions;
	}

	public void setApplyToAllVersions(boolean applyToAllVersions) {
		this.applyToAllVersions = applyToAllVersions;
	}
}
