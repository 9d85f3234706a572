/*
 * Stand-in for the media-management server's selection context that picks a list of
 * collections. Not the server's own code.
 */
package com.eldanex.asset.selection;

public class CollectionListSelectionContext extends SelectionContext {
	private static final long serialVersionUID = 1L;

	public CollectionListSelectionContext() {
	}
}
