/*
 * Stand-in for the media-management server's checks on content before it is downloaded: the
 * file name and mime type must be usable in a response, and the content must have data. Not the
 * server's own code.
 */
package com.eldanex.content;

import com.eldanex.common.exception.BaseTeamsException;

public final class ContentInfoUtil {

	private ContentInfoUtil() {
	}

	/** Refuses a name or mime type holding line breaks (they would split the response headers). */
	public static void validateFilenameAndMimeType(String fileName, String mimeType) throws BaseTeamsException {
		if ((fileName != null && (fileName.indexOf('\r') >= 0 || fileName.indexOf('\n') >= 0))
				|| (mimeType != null && (mimeType.indexOf('\r') >= 0 || mimeType.indexOf('\n') >= 0))) {
			throw new BaseTeamsException("message.error.content.invalid.content.info",
					"Invalid file name or mime type for download: " + fileName + ", " + mimeType);
		}
	}

	/** Refuses content that has no data to download. */
	public static void validateContentDownloadable(ContentInfo contentInfo) throws BaseTeamsException {
		ContentData data = contentInfo.getContentData();
		if (data == null || (data.getFile() == null && data.getContentBytes() == null && data.getDataSource() != ContentData.ContentDataSource.INPUTSTREAM)) {
			throw new BaseTeamsException("message.error.content.invalid.content.info",
					"Content " + contentInfo.getId() + " has no data to download");
		}
	}
}
