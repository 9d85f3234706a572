/*
 * Stand-in for the media-management server's criteria of an asset retrieval by ids. Not the
 * server's own code.
 */
package com.eldanex.asset.services;

import com.eldanex.asset.AssetIdentifier;

import java.io.Serializable;

@javax.xml.bind.annotation.XmlType
public class RetrieveAssetsCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private AssetIdentifier[] assetIds;

	public RetrieveAssetsCriteria() {
	}

	public RetrieveAssetsCriteria(AssetIdentifier[] assetIds) {
		this.assetIds = assetIds;
	}

	public AssetIdentifier[] getAssetIds() {
		return assetIds;
	}

	public void setAssetIds(AssetIdentifier[] assetIds) {
		this.assetIds = assetIds;
	}
}
