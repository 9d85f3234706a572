/*
 * Stand-in for the media-management server's subtree copy request: what to copy from a folder tree and where. Not the server's own code.
 */
package com.eldanex.container;

import java.io.Serializable;

public class SubtreeCopyRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	public SubtreeCopyRequest() {
	}
}
