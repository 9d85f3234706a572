/*
 * Stand-in for the media-management server's edit of a folder: the folder, the metadata fields
 * to set and the security policies to apply. Not the server's own code.
 */
package com.eldanex.asset;

import com.eldanex.metadata.MetadataField;

public class FolderEditDataSet extends EditDataSet {
	private static final long serialVersionUID = 1L;

	private AssetIdentifier assetIdentifier;
	private MetadataField[] metadata;

	public FolderEditDataSet() {
	}

	public AssetIdentifier getAssetIdentifier() {
		return assetIdentifier;
	}

	public void setAssetIdentifier(AssetIdentifier assetIdentifier) {
		this.assetIdentifier = assetIdentifier;
	}

	public MetadataField[] getMetadata() {
		return metadata;
	}

	public void setMetadata(MetadataField[] metadata) {
		this.metadata = metadata;
	}
}
