/*
 * Stand-in for the media-management server's sort order of collections: a field and a
 * direction. Not the server's own code.
 */
package com.weldero.collection;

import java.io.Serializable;

public class CollectionSortCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private CollectionConstants.CollectionSortOrder sortOrder;
	private CollectionConstants.CollectionSortField sortParameter;

	public CollectionSortCriteria() {
	}

	public CollectionConstants.CollectionSortOrder getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(CollectionConstants.CollectionSortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}

	public CollectionConstants.CollectionSortField getSortParameter() {
		return sortParameter;
	}

	public void setSortParameter(CollectionConstants.CollectionSortField sortParameter) {
		this.sortParameter = sortParameter;
	}
}
