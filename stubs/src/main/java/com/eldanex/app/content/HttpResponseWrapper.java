/*
 * Stand-in for the media-management server's HTTP response helper: builds Content-Disposition
 * header values for a file name, encoded so that the requesting browser reads it back. Not the
 * server's own code.
 */
package com.eldanex.app.content;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpResponseWrapper {

	private HttpResponseWrapper() {
	}

	/** Header value that makes the browser save the file. */
	public static String makeAttachmentString(String fileName, String userAgent) {
		return makeDispositionString("attachment", fileName, userAgent);
	}

	/** Header value that makes the browser show the file in place. */
	public static String makeInlineString(String fileName, String userAgent) {
		return makeDispositionString("inline", fileName, userAgent);
	}

	/**
	 * Old Internet Explorer reads only a percent-encoded plain filename; other browsers get an
	 * ASCII fallback plus the RFC 5987 filename* parameter in UTF-8.
	 */
	private static String makeDispositionString(String type, String fileName, String userAgent) {
		if (fileName == null || fileName.isEmpty()) {
			return type;
		}
		String encoded = percentEncode(fileName);
		if (userAgent != null && (userAgent.contains("MSIE") || userAgent.contains("Trident"))) {
			return type + "; filename=\"" + encoded + "\"";
		}
		StringBuilder ascii = new StringBuilder();
		for (char c : fileName.toCharArray()) {
			ascii.append(c < 0x20 || c > 0x7e || c == '"' || c == '\\' ? '_' : c);
		}
		return type + "; filename=\"" + ascii + "\"; filename*=UTF-8''" + encoded;
	}

	private static String percentEncode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
