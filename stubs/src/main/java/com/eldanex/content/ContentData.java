/*
 * Stand-in for the media-management server's handle on the bytes of one content file, kept in a
 * file of the store, or given as a stream, bytes or a URL; the data source says which form was
 * asked for. Not the server's own code.
 */
package com.eldanex.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class ContentData {
	/** The forms content data can be delivered in. */
	public enum ContentDataSource {
		INPUTSTREAM, BYTE_ARRAY, FILE, URL
	}

	private File file;
	private InputStream inputStream;
	private byte[] contentBytes;
	private String url;
	private ContentDataSource dataSource;

	public ContentData() {
	}

	public ContentData(File file) {
		this.file = file;
	}

	public ContentDataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(ContentDataSource dataSource) {
		this.dataSource = dataSource;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public byte[] getContentBytes() {
		return contentBytes;
	}

	public void setContentBytes(byte[] contentBytes) {
		this.contentBytes = contentBytes;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The stream that was set, else a new stream on the bytes, else on the file; the caller
	 * closes it.
	 */
	public InputStream getInputStream() {
		if (inputStream != null) {
			return inputStream;
		}
		if (contentBytes != null) {
			return new java.io.ByteArrayInputStream(contentBytes);
		}
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
	}
}
