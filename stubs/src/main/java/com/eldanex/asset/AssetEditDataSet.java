/*
 * Stand-in for the media-management server's edit data set of one asset: the asset's id, the
 * metadata fields to set and the security policy changes. Not the server's own code.
 */
package com.eldanex.asset;

import com.eldanex.metadata.MetadataField;

public class AssetEditDataSet extends EditDataSet {
	private static final long serialVersionUID = 1L;

	private AssetIdentifier assetIdentifier;
	private MetadataField[] metadata;

	public AssetEditDataSet() {
	}

	public AssetIdentifier getAssetIdentifier() {
		return assetIdentifier;
	}

	public void setAssetIdentifier(AssetIdentifier assetIdentifier) {
		this.assetIdentifier = assetIdentifier;
	}

	/** The fields to set; a field given here replaces the asset's field of the same id. */
	public MetadataField[] getMetadata() {
		return metadata;
	}

	public void setMetadata(MetadataField[] metadata) {
		this.metadata = metadata;
	}
}
