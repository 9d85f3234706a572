package com.weldero.mediamanager.restapi.core;

import com.eldanex.common.prefs.Preferences;
import com.weldero.mediamanager.restapi.interceptors.GZIPWriterInterceptor;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.ApplicationPath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.server.ResourceConfig;

@ApplicationPath("/")
public class OTMMRestAPIApplication extends ResourceConfig {
	private static final Log log = LogFactory
			.getLog(OTMMRestAPIApplication.class);

	/**
	 * Configures Jersey: the packages to scan, multipart support, GZIP output and unindented JSON.
	 */
	public OTMMRestAPIApplication() {
		// collect the list of packages to scan for
		List<String> packageList = new ArrayList<String>();
		// the default package to scan
		packageList.add("com.weldero.mediamanager.restapi");
		// process any extensions
		try {
			// EXTENSION_PACKAGES is a comma-separated list of packages that are scanned in
			// addition to the default one. For example, "a.b,c.d" adds two packages.
			String extensionPackages = Preferences.getPreference("RESTAPI",
					"CONFIG", "EXTENSION_PACKAGES", true);
			log.debug("EXTENSION_PACKAGES system config setting = "+extensionPackages);
			if ((extensionPackages != null) && (!extensionPackages.isEmpty())) {
				// add all the extension packages
				List<String> extensionPackageList = ParamValidationUtils
						.splitCommaSeperatedParameter(extensionPackages);
				for (String extensionPackage : extensionPackageList) {
					packageList.add(extensionPackage);
				}
			}

		} catch (Throwable t) {
			log.error(
					"Unable to retrieve EXTENSION_PACKAGES system config setting, using default package list",
					t);
		}
		// convert the list to an array, as Jersey's Application class has a
		// method .packages which takes in a String array
		log.debug("Using packages "+packageList);
		String[] packageArray = packageList.toArray(new String[0]);
		this.packages(packageArray);
		

		// Multipart
		this.register(MultiPartFeature.class);

		// GZIP
		this.register(GZIPWriterInterceptor.class);

		//Make sure we don't have nice formatting/indenting for JSON.
		Map<String, Object> properties = new HashMap<String, Object>();
		// Pretty printing is turned off under both the legacy Jersey key and the JSON-P generator
		// key, so either provider emits compact JSON.
		properties.put("com.sun.jersey.config.feature.Formatted", "false");
		properties.put("javax.json.stream.JsonGenerator.prettyPrinting", "false");
		this.addProperties(properties);
	}
}
