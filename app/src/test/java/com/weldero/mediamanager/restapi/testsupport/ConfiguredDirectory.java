/*
 * Starts a directory server on a free port before the tests and points the OTDS base URL
 * preference at it, saving the earlier value first. Afterwards the saved value is written back
 * before the server stops.
 */
package com.weldero.mediamanager.restapi.testsupport;

import org.junit.rules.ExternalResource;

import com.eldanex.common.prefs.Preferences;

import standin.DirectoryServer;

/** A stand-in directory server on a free port, the setting OTDS.GENERAL.OTDS_BASE_URL while a test class runs. */
public final class ConfiguredDirectory extends ExternalResource {
	private DirectoryServer directory;
	private String configuredUrl;

	@Override
	protected void before() throws Throwable {
		directory = DirectoryServer.start(0);
		configuredUrl = Preferences.getPreference("OTDS", "GENERAL", "OTDS_BASE_URL");
		Preferences.setPreference("OTDS", "GENERAL", "OTDS_BASE_URL", directory.getUrl());
	}

	@Override
	protected void after() {
		Preferences.setPreference("OTDS", "GENERAL", "OTDS_BASE_URL", configuredUrl);
		directory.stop();
	}

	public String getUrl() {
		return directory.getUrl();
	}
}
