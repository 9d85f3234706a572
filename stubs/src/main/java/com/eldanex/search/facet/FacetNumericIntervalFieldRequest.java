/*
 * Stand-in for the media-management server's facet request on a numeric field counted in numeric
 * intervals. Not the server's own code.
 */
package com.eldanex.search.facet;

public class FacetNumericIntervalFieldRequest extends FacetFieldRequest {
	private static final long serialVersionUID = 1L;

	public FacetNumericIntervalFieldRequest() {
	}
}
