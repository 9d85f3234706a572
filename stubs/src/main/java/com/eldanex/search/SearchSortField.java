/*
 * Stand-in for the media-management server's search sort field: a metadata field id and the order
 * ("asc" or "desc") that search results are sorted by. Not the server's own code.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class SearchSortField implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;

	private TeamsIdentifier metadataFieldId;

	private String sortOrder;

	public SearchSortField() {
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public TeamsIdentifier getMetadataFieldId() {
		return metadataFieldId;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setMetadataFieldId(TeamsIdentifier metadataFieldId) {
		this.metadataFieldId = metadataFieldId;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
}
