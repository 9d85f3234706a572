/*
 * Stand-in for the media-management server's reader of the (encrypted) directory-server
 * administrator login. Here it is read in clear from the settings OTDS.GENERAL.ADMIN_USER and
 * OTDS.GENERAL.ADMIN_PASSWORD. Not the server's own code.
 */
package com.eldanex.common.encryption.encryption;

import com.eldanex.common.encryption.common.EncryptionException;
import com.eldanex.common.prefs.Preferences;

import java.io.IOException;

public class OtdsLoginDataReader {

	public OtdsLoginCredentials getOtdsAdminLoginData() throws IOException, EncryptionException {
		return new OtdsLoginCredentials(Preferences.getPreference("OTDS", "GENERAL", "ADMIN_USER"),
				Preferences.getPreference("OTDS", "GENERAL", "ADMIN_PASSWORD"));
	}
}
