/*
 * Stand-in for the media-management server's request of an asset's content: which parts (the
 * master content) in which form. Not the server's own code.
 */
package com.eldanex.asset.content.services;

import com.eldanex.content.ContentData.ContentDataSource;

import java.io.Serializable;

public class AssetContentLoadRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean loadMasterContent;
	private ContentDataSource requestedFormat;

	public AssetContentLoadRequest() {
	}

	public boolean isLoadMasterContent() {
		return loadMasterContent;
	}

	public void setLoadMasterContent(boolean loadMasterContent) {
		this.loadMasterContent = loadMasterContent;
	}

	public ContentDataSource getRequestedFormat() {
		return requestedFormat;
	}

	public void setRequestedFormat(ContentDataSource requestedFormat) {
		this.requestedFormat = requestedFormat;
	}
}
