/*
 * Stand-in for the media-management server's system settings. The settings are read from the
 * file standin/preferences.properties on the class path (lines COMPONENT.KEY.NAME=value), or from
 * the file named by the system property "standin.preferences". Not the server's own code.
 */
package com.eldanex.common.prefs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class Preferences {
	private static final Map<String, String> SETTINGS = load();

	private Preferences() {
	}

	private static Map<String, String> load() {
		Properties properties = new Properties();
		String file = System.getProperty("standin.preferences");
		try (InputStream in = file != null ? new FileInputStream(file)
				: Preferences.class.getClassLoader().getResourceAsStream("standin/preferences.properties")) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Unable to read the settings file", e);
		}
		Map<String, String> settings = new ConcurrentHashMap<String, String>();
		for (String name : properties.stringPropertyNames()) {
			settings.put(name, properties.getProperty(name).trim());
		}
		return settings;
	}

	private static String id(String component, String key, String name) {
		return component + "." + key + "." + name;
	}

	public static String getPreference(String component, String key, String name) {
		return SETTINGS.get(id(component, key, name));
	}

	/** The flag asks for the current value rather than a cached one; settings here are always current. */
	public static String getPreference(String component, String key, String name, boolean current) {
		return getPreference(component, key, name);
	}

	/** The setting, or {@code defaultValue} when it is unset. */
	public static String getPreference(String component, String key, String name, String defaultValue) {
		String value = getPreference(component, key, name);
		return value != null ? value : defaultValue;
	}

	/** All settings as COMPONENT.KEY.NAME -> value (a copy). */
	public static Map<String, String> getPreferences() {
		return new java.util.HashMap<String, String>(SETTINGS);
	}

	/** Sets a setting (the system-settings service's update); null unsets it. */
	public static void setPreference(String component, String key, String name, String value) {
		if (value == null) {
			SETTINGS.remove(id(component, key, name));
		} else {
			SETTINGS.put(id(component, key, name), value);
		}
	}

	public static int getIntPreference(String component, String key, String name, int defaultValue) {
		String value = getPreference(component, key, name);
		if (value == null || value.isEmpty()) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
