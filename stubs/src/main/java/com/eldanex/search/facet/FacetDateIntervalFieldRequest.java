/*
 * Stand-in for the media-management server's facet request on a date field counted in date
 * intervals. Not the server's own code.
 */
package com.eldanex.search.facet;

public class FacetDateIntervalFieldRequest extends FacetFieldRequest {
	private static final long serialVersionUID = 1L;

	public FacetDateIntervalFieldRequest() {
	}
}
