/*
 * Stand-in for the media-management server's bulk edit request: the changes to apply to many assets at once. Not the server's own code.
 */
package com.eldanex.asset;

import java.io.Serializable;

public class BulkEditRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	public BulkEditRequest() {
	}
}
