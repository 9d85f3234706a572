/*
 * Stand-in for the media-management server's description of an asset's renditions (thumbnail,
 * preview, PDF and 3D previews, Mac resource fork). Not the server's own code.
 */
package com.eldanex.content;

import java.io.Serializable;

public class RenditionContentInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private ContentInfo thumbnailContent;
	private ContentInfo previewContent;
	private ContentInfo pdfPreviewContent;
	private ContentInfo preview3DContent;
	private ContentInfo macResourceContent;
	private ContentInfo videoRolloverContent;

	public RenditionContentInfo() {
	}

	public ContentInfo getThumbnailContent() {
		return thumbnailContent;
	}

	public void setThumbnailContent(ContentInfo thumbnailContent) {
		this.thumbnailContent = thumbnailContent;
	}

	public ContentInfo getPreviewContent() {
		return previewContent;
	}

	public void setPreviewContent(ContentInfo previewContent) {
		this.previewContent = previewContent;
	}

	public ContentInfo getPdfPreviewContent() {
		return pdfPreviewContent;
	}

	public void setPdfPreviewContent(ContentInfo pdfPreviewContent) {
		this.pdfPreviewContent = pdfPreviewContent;
	}

	public ContentInfo getPreview3DContent() {
		return preview3DContent;
	}

	public void setPreview3DContent(ContentInfo preview3DContent) {
		this.preview3DContent = preview3DContent;
	}

	public ContentInfo getVideoRolloverContent() {
		return videoRolloverContent;
	}

	public void setVideoRolloverContent(ContentInfo videoRolloverContent) {
		this.videoRolloverContent = videoRolloverContent;
	}

	public ContentInfo getMacResourceContent() {
		return macResourceContent;
	}

	public void setMacResourceContent(ContentInfo macResourceContent) {
		this.macResourceContent = macResourceContent;
	}
}
