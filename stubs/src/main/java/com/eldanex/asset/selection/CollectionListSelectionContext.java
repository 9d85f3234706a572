/*
 * Stand-in for the media-management server's selection context that picks a list of
 * collections. Not the server's own code.
 */
package com.eldanex.asset.selection;

import com.eldanex.entity.TeamsIdentifier;

import java.util.List;

public class CollectionListSelectionContext extends SelectionContext {
	private static final long serialVersionUID = 1L;

	private List<TeamsIdentifier> collectionIds;

	public CollectionListSelectionContext() {
	}

	public List<TeamsIdentifier> getCollectionIds() {
		return collectionIds;
	}

	public void setCollectionIds(List<TeamsIdentifier> collectionIds) {
		this.collectionIds = collectionIds;
	}
}
