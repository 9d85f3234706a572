/*
 * Stand-in for the media-management server's file name checks: a file path is refused when it
 * climbs out of the directory it is given under (path traversal). Not the server's own code.
 */
package com.eldanex.common.utils;

import com.eldanex.common.exception.BaseTeamsException;

import java.io.File;
import java.io.IOException;

public final class FilenameConflictUtils {

	/** The working areas that files may be written under. */
	private static final String[] ROOTS = { System.getProperty("java.io.tmpdir") };

	private FilenameConflictUtils() {
	}

	/**
	 * Refuses a path holding a ".." step or, once resolved, lying outside the server's working
	 * areas.
	 */
	public static void verifyFilePathForDataTraversal(File file) throws BaseTeamsException {
		String path = file.getPath().replace('\\', '/');
		if (path.equals("..") || path.startsWith("../") || path.contains("/../") || path.endsWith("/..")) {
			throw new BaseTeamsException("message.error.file.path-traversal", "Invalid file path " + file);
		}
		try {
			String canonical = file.getCanonicalPath();
			for (String root : ROOTS) {
				if (canonical.startsWith(new File(root).getCanonicalPath())) {
					return;
				}
			}
		} catch (IOException e) {
			throw new BaseTeamsException("message.error.file.path-traversal", "Invalid file path " + file, e);
		}
		throw new BaseTeamsException("message.error.file.path-traversal", "Invalid file path " + file);
	}
}
