/*
 * Stand-in for the media-management server's data class for a restriction of search results to values of a facet field. A request body is
 * unmarshalled into it; no file of the build set reads its contents yet. Not the server's own code.
 */
package com.eldanex.search.facet;

import java.io.Serializable;

public class FacetFieldRestriction implements Serializable {
	private static final long serialVersionUID = 1L;

	public FacetFieldRestriction() {
	}
}
