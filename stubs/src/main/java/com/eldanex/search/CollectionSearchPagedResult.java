/*
 * Stand-in for the media-management server's paged result of a search over collections: the ids
 * of the collections on the page and how many there are in all. Not the server's own code.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.List;

public class CollectionSearchPagedResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<TeamsIdentifier> collectionIdList;
	private int totalHitCount;

	public CollectionSearchPagedResult() {
	}

	public List<TeamsIdentifier> getCollectionIdList() {
		return collectionIdList;
	}

	public void setCollectionIdList(List<TeamsIdentifier> collectionIdList) {
		this.collectionIdList = collectionIdList;
	}

	public int getTotalHitCount() {
		return totalHitCount;
	}

	public void setTotalHitCount(int totalHitCount) {
		this.totalHitCount = totalHitCount;
	}
}
