/*
 * Stand-in for the media-management server's selection context: the set of assets a bulk
 * request works on. Not the server's own code.
 */
package com.eldanex.asset.selection;

import java.io.Serializable;

public class SelectionContext implements Serializable {
	private static final long serialVersionUID = 1L;

	public SelectionContext() {
	}
}
