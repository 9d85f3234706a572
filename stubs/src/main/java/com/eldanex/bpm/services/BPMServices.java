/*
 * Stand-in for the media-management server's BPM services: the host side that loads the BPM
 * plug-in. As the server does, it reads the plug-in's class name from the setting
 * BPM.SERVER.BPM_SERVICE_PLUGIN, makes one by reflection, initializes it for the user's login name
 * and hands it to its callers; a plug-in that initialized is kept per login name until reset().
 * Not the server's own code.
 */
package com.eldanex.bpm.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.eldanex.bpm.BPMServicePlugin;
import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.common.prefs.Preferences;

public final class BPMServices {

	private static final Map<String, BPMServicePlugin> PLUGINS = new ConcurrentHashMap<String, BPMServicePlugin>();

	private BPMServices() {
	}

	/** The plug-in for the user, loaded and initialized on first use. */
	public static BPMServicePlugin getBPMServicePlugin(String loginName) throws EldanexBpmException,
			BpmAuthenticationException, BpmConnectionException {
		BPMServicePlugin plugin = PLUGINS.get(loginName);
		if (plugin == null) {
			plugin = loadPlugin();
			plugin.initialize(loginName);
			PLUGINS.put(loginName, plugin);
		}
		return plugin;
	}

	/** A new, not yet initialized plug-in of the class the settings name. */
	public static BPMServicePlugin loadPlugin() throws EldanexBpmException {
		String className = Preferences.getPreference("BPM", "SERVER", "BPM_SERVICE_PLUGIN");
		if (className == null || className.isEmpty()) {
			throw new EldanexBpmException("message.error.bpm.no-plugin", "No BPM plug-in is configured (BPM.SERVER.BPM_SERVICE_PLUGIN).");
		}
		try {
			Class<?> pluginClass = Class.forName(className.trim(), true, Thread.currentThread().getContextClassLoader() != null
					? Thread.currentThread().getContextClassLoader() : BPMServices.class.getClassLoader());
			return (BPMServicePlugin) pluginClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new EldanexBpmException("message.error.bpm.no-plugin", "Unable to load the BPM plug-in " + className, e);
		}
	}

	/** Drops the plug-ins loaded so far (after the BPM settings changed). */
	public static void reset() {
		PLUGINS.clear();
	}
}
