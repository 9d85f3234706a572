/*
 * Stand-in for the media-management server's constants of the system service: names of
 * settings. Not the server's own code.
 */
package com.eldanex.system;

public final class SystemServiceConstants {
	private SystemServiceConstants() {
	}

	/** Name of the setting (COMMON.CONFIG.SUPPORTED_LOCALES) listing the supported locales, e.g. "en_US,fr_FR". */
	public static final String SUPPORTED_LOCALES = "SUPPORTED_LOCALES";
}
