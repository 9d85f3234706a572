/*
 * Checks the system details and help URL endpoints through Browser requests to the running web
 * app. An anonymous request gets the product name but no session timeout, while a logged-in
 * browser also gets the timeout as a number. The help URL tests show how the query, the locale
 * header and the configured settings combine into one URL. They also show that a locale header not
 * written as language_COUNTRY gives status 500.
 */
package com.weldero.mediamanager.restapi.systemdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class SystemDetailsResourceTest {

	@Test
	public void readsTheSystemDetailsWithTheSessionTimeoutOnceThereIsASession() throws Exception {
		HttpResponse<String> anonymous = new Browser().get("/v6/systemdetails");
		assertEquals(anonymous.body(), 200, anonymous.statusCode());
		assertTrue(anonymous.body(), anonymous.body().contains("{\"key\":\"PRODUCT_NAME\",\"value\":\"Media Management\"}"));
		assertFalse(anonymous.body(), anonymous.body().contains("HTTP_SESSION_TIME_OUT"));

		Browser browser = new Browser();
		assertEquals(200, browser.send("POST", "/v6/sessions", Map.of("username", "jdoe", "password", "jdoe-secret")).statusCode());
		// The browser logged in through the v6 path and reads here under v5, so the session cookie
		// it keeps serves both versions.
		String details = browser.get("/v5/systemdetails").body();
		assertTrue(details, details.matches(".*\\{\"key\":\"HTTP_SESSION_TIME_OUT\",\"value\":\"\\d+\"}.*"));
	}

	@Test
	public void buildsTheHostedHelpUrlFromTheSettingsTheLocaleHeaderAndTheQuery() throws Exception {
		Browser browser = new Browser();
		String help = browser.get("/v6/systemdetails/helpURL?topic=search").body();
		assertTrue(help, help.contains("\"url\":\"https://help.example.com/help?locale=en&appid=medmgtmod-h-ucw"
				+ "&version=16.5&topic=search&tenant=otmm&type=ofh1\""));
		// The locale fr_CA is cut to its language, fr, and appid and type from the query replace
		// the configured ones; with no topic in the query, no topic appears in the URL.
		String french = browser.getWithHeader("/v6/systemdetails/helpURL?appid=other-app&type=mhp", "X-OTMM-Locale", "fr_CA").body();
		assertTrue(french, french.contains("?locale=fr&appid=other-app&version=16.5&tenant=otmm&type=mhp\""));
		// an empty type counts as missing
		assertTrue(browser.get("/v6/systemdetails/helpURL?type=").body().contains("&type=ofh1\""));
	}

	@Test
	public void aMalformedLocaleHeaderIsAnError() throws Exception {
		// The header uses a hyphen where the working case above uses an underscore.
		HttpResponse<String> bad = new Browser().getWithHeader("/v6/systemdetails/helpURL", "X-OTMM-Locale", "fr-CA");
		assertEquals(bad.body(), 500, bad.statusCode());
	}
}
