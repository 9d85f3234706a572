/*
 * Stand-in for the media-management server's sort order of the assets of a collection: a field and a
 * direction. Not the server's own code.
 */
package com.weldero.collection;

import java.io.Serializable;

public class CollectionAssetsSortCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private CollectionConstants.CollectionSortOrder sortOrder;
	private CollectionConstants.CollectionAssetsSortField sortParameter;

	public CollectionAssetsSortCriteria() {
	}

	public CollectionConstants.CollectionSortOrder getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(CollectionConstants.CollectionSortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}

	public CollectionConstants.CollectionAssetsSortField getSortParameter() {
		return sortParameter;
	}

	public void setSortParameter(CollectionConstants.CollectionAssetsSortField sortParameter) {
		this.sortParameter = sortParameter;
	}
}
