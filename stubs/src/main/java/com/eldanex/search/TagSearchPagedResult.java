/*
 * Stand-in for the media-management server's paged tag search result: the tags on the page and
 * how many there are in all. Not the server's own code.
 */
package com.eldanex.search;

import java.io.Serializable;
import java.util.List;

public class TagSearchPagedResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<String> tagList;
	private int totalHitCount;

	public TagSearchPagedResult() {
	}

	public List<String> getTagList() {
		return tagList;
	}

	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
	}

	public int getTotalHitCount() {
		return totalHitCount;
	}

	public void setTotalHitCount(int totalHitCount) {
		this.totalHitCount = totalHitCount;
	}
}
