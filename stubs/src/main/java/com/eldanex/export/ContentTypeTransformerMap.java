/*
 * Stand-in for the media-management server's content-type-to-transformer map: which transformer an export applies to a content type. Not the server's own code.
 */
package com.eldanex.export;


public class ContentTypeTransformerMap extends TransformerMap {
	private static final long serialVersionUID = 1L;

	public ContentTypeTransformerMap() {
	}

	private String contentType;

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
