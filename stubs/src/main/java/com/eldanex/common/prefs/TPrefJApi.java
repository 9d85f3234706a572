/*
 * Stand-in for the media-management server's settings API: addToCache sets the setting, as
 * Preferences then reads it. Not the server's own code.
 */
package com.eldanex.common.prefs;

public class TPrefJApi {

	public void addToCache(PrefData prefData) throws PreferenceException {
		PrefDataId id = prefData.getId();
		if (id == null || id.getComponent() == null || id.getKey() == null || id.getName() == null) {
			throw new PreferenceException("message.error.preference.invalid-id", "A setting needs a component, key and name.");
		}
		Preferences.setPreference(id.getComponent(), id.getKey(), id.getName(), prefData.getValue());
	}
}
