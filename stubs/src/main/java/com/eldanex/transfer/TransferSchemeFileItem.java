/*
 * Stand-in for the media-management server's transfer scheme file item: one file moved by a transfer scheme. Not the server's own code.
 */
package com.eldanex.transfer;

import java.io.Serializable;

public class TransferSchemeFileItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public TransferSchemeFileItem() {
	}
}
