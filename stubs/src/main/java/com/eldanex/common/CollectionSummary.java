/*
 * Stand-in for the media-management server's summary of a paged result: how many items the
 * page holds, how many match in all, and per-group counts. Not the server's own code.
 */
package com.eldanex.common;

import java.io.Serializable;
import java.util.Map;

public class CollectionSummary implements Serializable {
	private static final long serialVersionUID = 1L;

	private int actualCountOfItems;
	private long totalNumberOfItems;
	private Map<String, Long> groupToCountMap;
	private int limit;
	private int offset;

	public CollectionSummary() {
	}

	/** Number of items in the returned page. */
	public int getActualCountOfItems() {
		return actualCountOfItems;
	}

	public void setActualCountOfItems(int actualCountOfItems) {
		this.actualCountOfItems = actualCountOfItems;
	}

	/** Number of items matching in all pages. */
	public long getTotalNumberOfItems() {
		return totalNumberOfItems;
	}

	public void setTotalNumberOfItems(long totalNumberOfItems) {
		this.totalNumberOfItems = totalNumberOfItems;
	}

	/** Count of matching items by group name, or null when not grouped. */
	public Map<String, Long> getGroupToCountMap() {
		return groupToCountMap;
	}

	public void setGroupToCountMap(Map<String, Long> groupToCountMap) {
		this.groupToCountMap = groupToCountMap;
	}

	/** The page size asked for. */
	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/** The position of the page's first item among all matching items. */
	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}
