/*
 * Stand-in for the media-management server's sort order of recently accessed folders. Not the
 * server's own code.
 */
package com.eldanex.recent;

import java.io.Serializable;

public class RecentAccessContainerSortCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private RecentAccessConstants.RecentAccessContainerSortField sortField;
	private RecentAccessConstants.RecentAccessObjectSortOrder sortOrder;

	public RecentAccessContainerSortCriteria() {
	}

	public RecentAccessConstants.RecentAccessContainerSortField getSortField() {
		return sortField;
	}

	public void setSortField(RecentAccessConstants.RecentAccessContainerSortField sortField) {
		this.sortField = sortField;
	}

	public RecentAccessConstants.RecentAccessObjectSortOrder getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(RecentAccessConstants.RecentAccessObjectSortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}
}
