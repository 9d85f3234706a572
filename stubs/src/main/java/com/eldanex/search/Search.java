/*
 * Stand-in for the media-management server's data class for a search's criteria, as held by a search configuration. A request body is
 * unmarshalled into it; no file of the build set reads its contents yet. Not the server's own code.
 */
package com.eldanex.search;

import java.io.Serializable;

public class Search implements Serializable {
	private static final long serialVersionUID = 1L;

	public Search() {
	}
}
