/*
 * Stand-in for the media-management server's tag search: the text that tags are matched with.
 * Not the server's own code.
 */
package com.eldanex.search;

import java.io.Serializable;

public class TagSearch implements Serializable {
	private static final long serialVersionUID = 1L;

	private String keyword;

	public TagSearch() {
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
