/*
 * Stand-in for the media-management server's page of assets with its collection summary. Not the server's own code.
 */
package com.eldanex.asset;

import com.eldanex.common.CollectionSummary;
import java.io.Serializable;
import java.util.List;

public class AssetList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Asset> assets;
	private CollectionSummary assetCollectionSummary;

	public AssetList() {
	}

	public List<Asset> getAssets() {
		return assets;
	}

	public void setAssets(List<Asset> assets) {
		this.assets = assets;
	}

	public CollectionSummary getAssetCollectionSummary() {
		return assetCollectionSummary;
	}

	public void setAssetCollectionSummary(CollectionSummary assetCollectionSummary) {
		this.assetCollectionSummary = assetCollectionSummary;
	}
}
