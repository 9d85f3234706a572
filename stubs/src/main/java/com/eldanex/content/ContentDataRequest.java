/*
 * Stand-in for the media-management server's content data request: which details of content
 * files to load. Storage attributes are loaded unless switched off. Not the server's own code.
 */
package com.eldanex.content;

import java.io.Serializable;

public class ContentDataRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean loadStorageAttributes = true;

	public ContentDataRequest() {
	}

	public boolean isLoadStorageAttributes() {
		return loadStorageAttributes;
	}

	public void setLoadStorageAttributes(boolean loadStorageAttributes) {
		this.loadStorageAttributes = loadStorageAttributes;
	}
}
