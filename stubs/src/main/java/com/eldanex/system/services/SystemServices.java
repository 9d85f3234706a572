/*
 * Stand-in for the media-management server's system-settings service: it answers from the
 * settings that Preferences reads. Not the server's own code.
 */
package com.eldanex.system.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.security.SecuritySession;

public class SystemServices {
	private static final SystemServices INSTANCE = new SystemServices();

	public static SystemServices getInstance() {
		return INSTANCE;
	}

	/** The setting with the given id; an unknown setting is an error. The session may be null. */
	public PrefData retrieveSystemSettingsByPrefDataId(PrefDataId prefDataId, SecuritySession session)
			throws BaseTeamsException {
		String value = Preferences.getPreference(prefDataId.getComponent(), prefDataId.getKey(), prefDataId.getName());
		if (value == null) {
			throw new BaseTeamsException("message.error.system.setting.not.found",
					"No system setting " + prefDataId + ".");
		}
		return new PrefData(prefDataId, value);
	}
}
