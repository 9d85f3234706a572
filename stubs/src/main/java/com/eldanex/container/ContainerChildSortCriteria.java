/*
 * Stand-in for the media-management server's sort order of the children of a folder: a field
 * and a direction. Not the server's own code.
 */
package com.eldanex.container;

import java.io.Serializable;

public class ContainerChildSortCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private ContainerConstants.ChildSortOrder sortOrder;
	private ContainerConstants.ChildSortField sortParameter;

	public ContainerChildSortCriteria() {
	}

	public ContainerConstants.ChildSortOrder getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(ContainerConstants.ChildSortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}

	public ContainerConstants.ChildSortField getSortParameter() {
		return sortParameter;
	}

	public void setSortParameter(ContainerConstants.ChildSortField sortParameter) {
		this.sortParameter = sortParameter;
	}
}
