/*
 * Stand-in for the media-management server's collection list filter of a search: only assets in
 * one of these collections match. Not the server's own code.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.List;

public class SearchCollectionListFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<TeamsIdentifier> collectionIdList;

	public SearchCollectionListFilter() {
	}

	public SearchCollectionListFilter(List<TeamsIdentifier> collectionIdList) {
		this.collectionIdList = collectionIdList;
	}

	public List<TeamsIdentifier> getCollectionIdList() {
		return collectionIdList;
	}

	public void setCollectionIdList(List<TeamsIdentifier> collectionIdList) {
		this.collectionIdList = collectionIdList;
	}
}
