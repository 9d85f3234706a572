/*
 * Stand-in for the media-management server's selection context that picks the assets that a saved search finds. Not the server's own code.
 */
package com.eldanex.asset.selection;

import com.eldanex.entity.TeamsNumberIdentifier;

public class SearchSelectionContext extends SelectionContext {
	private static final long serialVersionUID = 1L;

	private TeamsNumberIdentifier savedSearchId;

	public SearchSelectionContext() {
	}

	public TeamsNumberIdentifier getSavedSearchId() {
		return savedSearchId;
	}

	public void setSavedSearchId(TeamsNumberIdentifier savedSearchId) {
		this.savedSearchId = savedSearchId;
	}
}
