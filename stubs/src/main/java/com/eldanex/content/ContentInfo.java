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
	private String id;
	private String contentManagerId;
	private long contentSize;
	private transient ContentData contentData = new ContentData();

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

	/** The content's id (a rendition id for renditions). */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContentManagerId() {
		return contentManagerId;
	}

	public void setContentManagerId(String contentManagerId) {
		this.contentManagerId = contentManagerId;
	}

	public long getContentSize() {
		return contentSize;
	}

	public void setContentSize(long contentSize) {
		this.contentSize = contentSize;
	}

	/** Sets the name the content file is stored under. */
	public void setContentFileName(String contentFileName) {
		this.name = contentFileName;
	}

	/** Sets the content's data to the file. */
	public void setFile(java.io.File file) {
		contentData.setFile(file);
	}

	/** Sets the content's data to the bytes. */
	public void setContentBytes(byte[] contentBytes) {
		contentData.setContentBytes(contentBytes);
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

	/** A copy made by serialization reads its data from the stored file again. */
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		contentData = new ContentData(contentPath != null ? new java.io.File(contentPath) : null);
	}
}
