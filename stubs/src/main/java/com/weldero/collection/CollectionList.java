/*
 * Stand-in for the media-management server's page of collections with its summary (counts). Not
 * the server's own code.
 */
package com.weldero.collection;

import com.eldanex.common.CollectionSummary;

import java.io.Serializable;
import java.util.List;

public class CollectionList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Collection> collections;
	private CollectionSummary collectionSummary;

	public CollectionList() {
	}

	public List<Collection> getCollections() {
		return collections;
	}

	public void setCollections(List<Collection> collections) {
		this.collections = collections;
	}

	public CollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(CollectionSummary collectionSummary) {
		this.collectionSummary = collectionSummary;
	}
}
