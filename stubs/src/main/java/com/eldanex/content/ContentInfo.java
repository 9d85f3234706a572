/*
 * Stand-in for the media-management server's description of one content file: its name, mime
 * type, kind (master, preview, thumbnail ...), path in the store, and its data. Not the server's
 * own code.
 */
package com.eldanex.content;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlTransient;

public class ContentInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String mimeType;
	private String contentKind;
	private String contentPath;
	private transient ContentData contentData;

	public ContentInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getContentKind() {
		return contentKind;
	}

	public void setContentKind(String contentKind) {
		this.contentKind = contentKind;
	}

	public String getContentPath() {
		return contentPath;
	}

	public void setContentPath(String contentPath) {
		this.contentPath = contentPath;
	}

	/** The bytes are served by the content calls, never marshalled with the description. */
	@XmlTransient
	public ContentData getContentData() {
		return contentData;
	}

	public void setContentData(ContentData contentData) {
		this.contentData = contentData;
	}
}
