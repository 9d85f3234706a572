/*
 * Stand-in for the media-management server's search over collections: the keyword that
 * collections are matched with. Not the server's own code.
 */
package com.eldanex.search;

import java.io.Serializable;

public class CollectionSearch implements Serializable {
	private static final long serialVersionUID = 1L;

	private String keyword;

	public CollectionSearch() {
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
