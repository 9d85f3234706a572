/*
 * Stand-in for the media-management server's metadata value: the value held by one metadata field. Not the server's own code.
 */
package com.eldanex.metadata;

import java.io.Serializable;

public class MetadataValue implements Serializable {
	private static final long serialVersionUID = 1L;

	public MetadataValue() {
	}
}
