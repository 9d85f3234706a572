/*
 * Stand-in for the media-management server's page of assets with the summary of the whole list. Not the server's own code.
 */
package com.eldanex.asset;

import com.eldanex.common.CollectionSummary;
import java.io.Serializable;
import java.util.List;

public class AssetCollection implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Asset> assets;
	private CollectionSummary collectionSummary;

	public AssetCollection() {
	}

	public List<Asset> getAssets() {
		return assets;
	}

	public void setAssets(List<Asset> assets) {
		this.assets = assets;
	}

	public CollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(CollectionSummary collectionSummary) {
		this.collectionSummary = collectionSummary;
	}
}
