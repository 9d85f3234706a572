/*
 * Stand-in for the media-management server's data class for the filters applied when collections are listed. A request
 * parameter is unmarshalled into it. Not the server's own code.
 */
package com.weldero.collection;

import java.io.Serializable;

public class CollectionFilters implements Serializable {
	private static final long serialVersionUID = 1L;

	private String filterType;
	private String sharedFilterType;
	private String name;

	public CollectionFilters() {
	}

	/** A CollectionConstants.CollectionFiltersType name: whose collections to list (none: all the user sees). */
	public String getFilterType() {
		return filterType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	/** A CollectionConstants.CollectionSharedFiltersType name: only those promoted or published. */
	public String getSharedFilterType() {
		return sharedFilterType;
	}

	public void setSharedFilterType(String sharedFilterType) {
		this.sharedFilterType = sharedFilterType;
	}

	/** Only collections whose name holds this text (any case). */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
