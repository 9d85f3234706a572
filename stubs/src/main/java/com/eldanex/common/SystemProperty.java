/*
 * Stand-in for the media-management server's access to its installation settings, such as the
 * server's home directory (TEAMS_HOME) under which data, i18n bundles and configuration live.
 * Not the server's own code.
 */
package com.eldanex.common;

import java.io.File;

public final class SystemProperty {
	/** Name of the Java system property, then of the environment variable, giving the home. */
	public static final String TEAMS_HOME = "TEAMS_HOME";

	private SystemProperty() {
	}

	/**
	 * The server's home directory: the TEAMS_HOME system property, else the TEAMS_HOME
	 * environment variable, else the working directory. Never ends with a separator.
	 */
	public static String getTeamsHome() {
		String home = System.getProperty(TEAMS_HOME);
		if (home == null || home.trim().isEmpty()) {
			home = System.getenv(TEAMS_HOME);
		}
		if (home == null || home.trim().isEmpty()) {
			home = System.getProperty("user.dir");
		}
		home = home.trim();
		while (home.length() > 1 && (home.endsWith("/") || home.endsWith(File.separator))) {
			home = home.substring(0, home.length() - 1);
		}
		return home;
	}
}
