/*
 * Stand-in for the media-management server's reader of the (encrypted) database login. Here the
 * login is read in clear from the settings DATABASE.GENERAL.USER and DATABASE.GENERAL.PASSWORD
 * (unset: empty). Not the server's own code.
 */
package com.eldanex.common.encryption.encryption;

import com.eldanex.common.prefs.Preferences;

public class DatabaseLoginDataReader {

	public DatabaseLoginCredentials getDatabaseLoginData() {
		return new DatabaseLoginCredentials(Preferences.getPreference("DATABASE", "GENERAL", "USER", ""),
				Preferences.getPreference("DATABASE", "GENERAL", "PASSWORD", ""));
	}
}
