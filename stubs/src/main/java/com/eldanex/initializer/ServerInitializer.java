/*
 * Stand-in for the start and stop of the media-management server's client library inside the web
 * app. It checks that the settings can be read when the web app starts. Not the server's own code.
 */
package com.eldanex.initializer;

import com.eldanex.common.prefs.Preferences;

public final class ServerInitializer {
	private ServerInitializer() {
	}

	public static void start() {
		// reading one setting loads the settings file, so a broken file stops the start
		Preferences.getPreference("RESTAPI", "CONFIG", "SHOW_ERROR_DETAILS");
	}

	public static void shutdown() {
		// nothing is held open
	}
}
