package com.weldero.mediamanager.restapi.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Small helpers for reading values that arrive as HTTP parameters or headers.
 */
public final class HttpUtils {

	private static final Log log = LogFactory.getLog(HttpUtils.class);

	private HttpUtils() {
	}

	/**
	 * True for null and for the empty string. A string of spaces is not empty.
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * Parses a decimal int, ignoring surrounding spaces. Returns defaultValue when the text is
	 * missing or is not a number in int range.
	 */
	public static int toInt(String value, int defaultValue) {
		if (isEmpty(value)) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			log.debug("Not an int value: " + value);
			return defaultValue;
		}
	}

	/**
	 * Parses a decimal long, ignoring surrounding spaces. Returns defaultValue when the text is
	 * missing or is not a number in long range.
	 */
	public static long toLong(String value, long defaultValue) {
		if (isEmpty(value)) {
			return defaultValue;
		}
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			log.debug("Not a long value: " + value);
			return defaultValue;
		}
	}
}
