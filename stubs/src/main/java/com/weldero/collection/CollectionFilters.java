/*
 * Stand-in for the media-management server's data class for the filters applied when collections are listed. A request body is
 * unmarshalled into it; no file of the build set reads its contents yet. Not the server's own code.
 */
package com.weldero.collection;

import java.io.Serializable;

public class CollectionFilters implements Serializable {
	private static final long serialVersionUID = 1L;

	public CollectionFilters() {
	}
}
