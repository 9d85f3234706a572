/*
 * Stand-in for the media-management server's sort criterion for recently accessed assets: a
 * field and an order. Not the server's own code.
 */
package com.eldanex.recent;

import java.io.Serializable;

public class RecentAccessAssetSortCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private RecentAccessConstants.RecentAccessAssetSortField sortField;
	private RecentAccessConstants.RecentAccessObjectSortOrder sortOrder;

	public RecentAccessAssetSortCriteria() {
	}

	public RecentAccessConstants.RecentAccessAssetSortField getSortField() {
		return sortField;
	}

	public void setSortField(RecentAccessConstants.RecentAccessAssetSortField sortField) {
		this.sortField = sortField;
	}

	public RecentAccessConstants.RecentAccessObjectSortOrder getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(RecentAccessConstants.RecentAccessObjectSortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}
}
