/*
 * Stand-in for the media-management server's sort order of the assets of a lightbox. Not the
 * server's own code.
 */
package com.eldanex.lightbox;

import java.io.Serializable;

public class LightboxSortCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private LightboxConstants.LightboxSortOrder sortOrder;
	private LightboxConstants.LightboxSortField sortParameter;

	public LightboxSortCriteria() {
	}

	public LightboxConstants.LightboxSortOrder getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(LightboxConstants.LightboxSortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}

	public LightboxConstants.LightboxSortField getSortParameter() {
		return sortParameter;
	}

	public void setSortParameter(LightboxConstants.LightboxSortField sortParameter) {
		this.sortParameter = sortParameter;
	}
}
