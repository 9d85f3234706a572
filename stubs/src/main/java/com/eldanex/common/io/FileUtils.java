/*
 * Stand-in for the media-management server's file and stream helpers. Not the server's own code.
 */
package com.eldanex.common.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
	private static final int DEFAULT_BUFFER_SIZE = 8192;

	private FileUtils() {
	}

	/**
	 * Copies everything from in to out in chunks of bufferSize bytes (8 KiB if not positive),
	 * flushes out and returns the number of bytes copied. Neither stream is closed.
	 */
	public static long copy(InputStream in, OutputStream out, int bufferSize) throws IOException {
		byte[] buffer = new byte[bufferSize > 0 ? bufferSize : DEFAULT_BUFFER_SIZE];
		long total = 0;
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
			total += read;
		}
		out.flush();
		return total;
	}
}
