/*
 * Stand-in for the media-management server's asset identifier. Not the server's own code.
 */
package com.eldanex.asset;

import com.eldanex.entity.TeamsIdentifier;

public class AssetIdentifier extends TeamsIdentifier {
	private static final long serialVersionUID = 1L;

	public AssetIdentifier() {
	}

	public AssetIdentifier(String id) {
		super(id);
	}
}
