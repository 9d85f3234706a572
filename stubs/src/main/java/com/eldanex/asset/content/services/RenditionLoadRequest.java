/*
 * Stand-in for the media-management server's request of an asset's renditions: which renditions
 * in which form. Not the server's own code.
 */
package com.eldanex.asset.content.services;

import com.eldanex.content.ContentData.ContentDataSource;

import java.io.Serializable;

public class RenditionLoadRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private ContentDataSource requestedFormat;
	private boolean loadThumbnail;
	private boolean loadPreview;
	private boolean loadPdfPreview;
	private boolean load3DPreview;
	private boolean loadVideoRollover;
	private boolean loadMacResource;

	public RenditionLoadRequest() {
	}

	public ContentDataSource getRequestedFormat() {
		return requestedFormat;
	}

	public void setRequestedFormat(ContentDataSource requestedFormat) {
		this.requestedFormat = requestedFormat;
	}

	public boolean isLoadThumbnail() {
		return loadThumbnail;
	}

	public void setLoadThumbnail(boolean loadThumbnail) {
		this.loadThumbnail = loadThumbnail;
	}

	public boolean isLoadPreview() {
		return loadPreview;
	}

	public void setLoadPreview(boolean loadPreview) {
		this.loadPreview = loadPreview;
	}

	public boolean isLoadPdfPreview() {
		return loadPdfPreview;
	}

	public void setLoadPdfPreview(boolean loadPdfPreview) {
		this.loadPdfPreview = loadPdfPreview;
	}

	public boolean isLoad3DPreview() {
		return load3DPreview;
	}

	public void setLoad3DPreview(boolean load3DPreview) {
		this.load3DPreview = load3DPreview;
	}

	public boolean isLoadVideoRollover() {
		return loadVideoRollover;
	}

	public void setLoadVideoRollover(boolean loadVideoRollover) {
		this.loadVideoRollover = loadVideoRollover;
	}

	public boolean isLoadMacResource() {
		return loadMacResource;
	}

	public void setLoadMacResource(boolean loadMacResource) {
		this.loadMacResource = loadMacResource;
	}
}
