/*
 * Stand-in for the media-management server's reader of the (encrypted) BPM server login. Here it
 * is read in clear from the settings BPM.LOGIN.LOGIN_NAME, BPM.LOGIN.PASSWORD and BPM.LOGIN.DOMAIN.
 * Not the server's own code.
 */
package com.eldanex.common.encryption.encryption;

import com.eldanex.common.encryption.common.EncryptionException;
import com.eldanex.common.prefs.Preferences;

import java.io.IOException;

public class BPMLoginDataReader {

	public static BPMLoginCredentials getBPMLoginData() throws IOException, EncryptionException {
		return new BPMLoginCredentials(Preferences.getPreference("BPM", "LOGIN", "LOGIN_NAME"),
				Preferences.getPreference("BPM", "LOGIN", "PASSWORD"),
				Preferences.getPreference("BPM", "LOGIN", "DOMAIN"));
	}
}
