/*
 * Stand-in for the media-management server's delete links request: the asset links to remove. Not the server's own code.
 */
package com.eldanex.asset.links;

import java.io.Serializable;

public class DeleteLinks implements Serializable {
	private static final long serialVersionUID = 1L;

	public DeleteLinks() {
	}
}
