/*
 * Stand-in for the media-management server's selection context that picks assets by a list of ids. Not the server's own code.
 */
package com.eldanex.asset.selection;

import com.eldanex.entity.TeamsIdentifier;
import java.util.List;

public class AssetIdsSelectionContext extends SelectionContext {
	private static final long serialVersionUID = 1L;

	private List<TeamsIdentifier> assetIds;

	public AssetIdsSelectionContext() {
	}

	public List<TeamsIdentifier> getAssetIds() {
		return assetIds;
	}

	public void setAssetIds(List<TeamsIdentifier> assetIds) {
		this.assetIds = assetIds;
	}
}
