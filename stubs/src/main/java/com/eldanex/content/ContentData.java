/*
 * Stand-in for the media-management server's handle on the bytes of one content file, kept in a
 * file of the store. Not the server's own code.
 */
package com.eldanex.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class ContentData {
	private final File file;

	public ContentData(File file) {
		this.file = file;
	}

	/**
	 * Opens a new stream on the file; the caller closes it.
	 */
	public InputStream getInputStream() {
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
	}
}
