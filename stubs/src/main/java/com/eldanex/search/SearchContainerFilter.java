/*
 * Stand-in for the media-management server's search folder filter: the folder whose descendants a
 * search is limited to, and the filter type ("all" descendants or "direct" children). Not the
 * server's own code.
 */
package com.eldanex.search;

import com.eldanex.asset.AssetIdentifier;

import java.io.Serializable;

public class SearchContainerFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	private AssetIdentifier containerId;

	private String filterType;

	public SearchContainerFilter(AssetIdentifier containerId, String filterType) {
		this.containerId = containerId;
		this.filterType = filterType;
	}
}
