/*
 * Stand-in for the media-management server's result of generating deep-zoom tiles for a set of assets. Not the server's own code.
 */
package com.weldero.job;

import com.eldanex.asset.AssetIdentifier;
import java.io.Serializable;
import java.util.List;

public class DeepZoomOperationResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<AssetIdentifier> successfulAssetIds;
	private List<AssetIdentifier> failedAssetIds;

	public DeepZoomOperationResult() {
	}

	public List<AssetIdentifier> getSuccessfulAssetIds() {
		return successfulAssetIds;
	}

	public void setSuccessfulAssetIds(List<AssetIdentifier> successfulAssetIds) {
		this.successfulAssetIds = successfulAssetIds;
	}

	public List<AssetIdentifier> getFailedAssetIds() {
		return failedAssetIds;
	}

	public void setFailedAssetIds(List<AssetIdentifier> failedAssetIds) {
		this.failedAssetIds = failedAssetIds;
	}
}
