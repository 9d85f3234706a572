/*
 * Stand-in for the media-management server's search folder filter: the folder whose descendants a
 * search is limited to, and the filter type ("all" descendants or "direct" children). Not the
 * server's own code.
 */
package com.eldanex.search;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class SearchContainerFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;

	private AssetIdentifier containerId;

	private String filterType;

	public SearchContainerFilter() {
	}

	public SearchContainerFilter(AssetIdentifier containerId, String filterType) {
		this.containerId = containerId;
		this.filterType = filterType;
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public AssetIdentifier getContainerId() {
		return containerId;
	}

	public void setContainerId(AssetIdentifier containerId) {
		this.containerId = containerId;
	}

	public String getFilterType() {
		return filterType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}
}
