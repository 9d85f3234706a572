/*
 * Stand-in for the media-management server's search configuration: a stored, named set of search
 * criteria. Not the server's own code.
 */
package com.eldanex.search;

import java.io.Serializable;

public class SearchConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	private Search search;

	public SearchConfiguration() {
	}

	public Search getSearch() {
		return search;
	}
}
