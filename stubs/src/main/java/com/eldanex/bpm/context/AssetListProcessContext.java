/*
 * Stand-in for the media-management server's process context of a process that runs on a list of assets. A plain bean. Not the server's own code.
 */
package com.eldanex.bpm.context;

import com.eldanex.asset.AssetIdentifier;
import java.util.List;

public class AssetListProcessContext extends BaseProcessInstanceContext {
	private static final long serialVersionUID = 1L;

	private List<AssetIdentifier> assetIds;

	public AssetListProcessContext() {
	}

	public List<AssetIdentifier> getAssetIds() {
		return assetIds;
	}

	public void setAssetIds(List<AssetIdentifier> assetIds) {
		this.assetIds = assetIds;
	}
}
