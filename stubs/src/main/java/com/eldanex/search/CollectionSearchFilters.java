/*
 * Stand-in for the media-management server's data class for the filters of a search over collections. A request body is
 * unmarshalled into it; no file of the build set reads its contents yet. Not the server's own code.
 */
package com.eldanex.search;

import java.io.Serializable;

public class CollectionSearchFilters implements Serializable {
	private static final long serialVersionUID = 1L;

	public CollectionSearchFilters() {
	}
}
