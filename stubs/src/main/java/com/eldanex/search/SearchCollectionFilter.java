/*
 * Stand-in for the media-management server's single collection filter of a search: only assets in
 * that collection match. Not the server's own code.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class SearchCollectionFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier collectionId;

	public SearchCollectionFilter() {
	}

	public TeamsIdentifier getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(TeamsIdentifier collectionId) {
		this.collectionId = collectionId;
	}
}
