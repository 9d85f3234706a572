/*
 * Stand-in for the media-management server's export element of one asset: the asset and the
 * export transformer (if any) that its content goes through. A plain bean. Not the server's own
 * code.
 */
package com.eldanex.export;

import com.eldanex.asset.AssetIdentifier;

public class AssetExportElement extends ExportElement {
	private static final long serialVersionUID = 1L;

	private AssetIdentifier assetId;
	private ExportTransformer exportTransformer;

	public AssetExportElement() {
	}

	public AssetIdentifier getAssetId() {
		return assetId;
	}

	public void setAssetId(AssetIdentifier assetId) {
		this.assetId = assetId;
	}

	public ExportTransformer getExportTransformer() {
		return exportTransformer;
	}

	public void setExportTransformer(ExportTransformer exportTransformer) {
		this.exportTransformer = exportTransformer;
	}
}
