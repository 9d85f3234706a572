/*
 * Stand-in for the media-management server's sort criterion for orphan assets: a field and an
 * order. Not the server's own code.
 */
package com.eldanex.asset;

import java.io.Serializable;

public class OrphanAssetSortCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private AssetConstants.OrphanAssetSortField sortField;
	private AssetConstants.OrphanAssetSortOrder sortOrder;

	public OrphanAssetSortCriteria() {
	}

	public AssetConstants.OrphanAssetSortField getSortField() {
		return sortField;
	}

	public void setSortField(AssetConstants.OrphanAssetSortField sortField) {
		this.sortField = sortField;
	}

	public AssetConstants.OrphanAssetSortOrder getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(AssetConstants.OrphanAssetSortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}
}
