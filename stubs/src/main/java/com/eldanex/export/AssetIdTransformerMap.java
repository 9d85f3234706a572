/*
 * Stand-in for the media-management server's asset-to-transformer map: which transformer an export applies to an asset. Not the server's own code.
 */
package com.eldanex.export;

import com.eldanex.asset.AssetIdentifier;

public class AssetIdTransformerMap extends TransformerMap {
	private static final long serialVersionUID = 1L;

	public AssetIdTransformerMap() {
	}

	private AssetIdentifier assetId;

	public AssetIdentifier getAssetId() {
		return assetId;
	}

	public void setAssetId(AssetIdentifier assetId) {
		this.assetId = assetId;
	}
}
