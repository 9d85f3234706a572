/*
 * Stand-in for the media-management server's result of adding assets to or removing assets from
 * a lightbox: the ids done, the ids that failed (unknown assets, or not in the lightbox) and the
 * number of assets in the lightbox afterwards. Not the server's own code.
 */
package com.eldanex.lightbox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LightboxOperationResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<String> successfulAssetIds = new ArrayList<String>();
	private List<String> failedAssetIds = new ArrayList<String>();
	private int assetCount;

	public LightboxOperationResult() {
	}

	public List<String> getSuccessfulAssetIds() {
		return successfulAssetIds;
	}

	public void setSuccessfulAssetIds(List<String> successfulAssetIds) {
		this.successfulAssetIds = successfulAssetIds;
	}

	public List<String> getFailedAssetIds() {
		return failedAssetIds;
	}

	public void setFailedAssetIds(List<String> failedAssetIds) {
		this.failedAssetIds = failedAssetIds;
	}

	public int getAssetCount() {
		return assetCount;
	}

	public void setAssetCount(int assetCount) {
		this.assetCount = assetCount;
	}
}
