package com.weldero.mediamanager.restapi.common;

import com.weldero.mediamanager.restapi.util.HttpUtils;

import java.io.File;
import java.util.HashSet;

/**
 * Chunked file uploading is split into multiple requests, the information that needs to be carried over from one to another is here.
 *
 */

public class ChunkInfo {
	public int chunkSize;

	public long fileTotalSize;

	public String fileIdentifier;

	public String fileName;

	public String fileRelativePath;

	public String filePath;

	public int totalChunks;

	public HashSet<UploadChunkNumber> uploadedChunks = new HashSet<>();

	/**
	 * Equality and hash code both depend only on the number, so a fresh instance with the same
	 * number finds the stored one in the set.
	 */
	public static class UploadChunkNumber {
		public int number;

		public UploadChunkNumber(int _number) {
			number = _number;
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof UploadChunkNumber ? ((UploadChunkNumber) obj).number == this.number : false;
		}

		@Override
		public int hashCode() {
			return number;
		}
	}

	/**
	 * All size checks allow zero. totalChunks and filePath are not checked.
	 */
	public boolean vaild() {
		if (chunkSize >= 0 && fileTotalSize >= 0 && !HttpUtils.isEmpty(fileIdentifier) && !HttpUtils.isEmpty(fileName) && !HttpUtils.isEmpty(fileRelativePath)) {
			return true;
		} else {
			return false;
		}

	}

	public boolean checkIfUploadFinished() {
		// Chunk numbers are 1-based. With totalChunks 3, the numbers 1, 2 and 3 must all be
		// present. With totalChunks 0, the upload counts as finished at once.
		for (int i = 1; i <= totalChunks; i++) {
			if (uploadedChunks.contains(new UploadChunkNumber(i))) {
				// this chunk is uploaded
			} else {
				// this chunk is missing
				return false;
			}
		}
		// all chunks are uploaded
		// rename the file
		File file = new File(filePath);
		// This expects filePath to end in ".temp" and strips those five characters. For example,
		// "/x/a.jpg.temp" becomes "/x/a.jpg".
		String new_path = file.getAbsolutePath().substring(0,file.getAbsolutePath().length() - ".temp".length());
		if (!file.renameTo(new File(new_path))) {
			return false;
		}
		
		return true;
	}
}
