/*
 * Logs in through the session endpoint, then checks that the locale list holds three locales, with
 * the default en_US placed ahead of de_DE.
 */
package com.weldero.mediamanager.restapi.metadatalocales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class MetadataLocalesResourceTest {

	@Test
	public void listsTheLocalesTheDefaultFirst() throws Exception {
		Browser browser = new Browser();
		assertEquals(200, browser.send("POST", "/v6/sessions", Map.of("username", "jdoe", "password", "jdoe-secret")).statusCode());
		HttpResponse<String> list = browser.get("/v6/metadatalocales");
		assertEquals(list.body(), 200, list.statusCode());
		String body = list.body();
		// The >= 0 check matters: indexOf returns -1 when en_US is absent, which would otherwise
		// pass the ordering comparison.
		assertTrue(body, body.indexOf("en_US") >= 0 && body.indexOf("en_US") < body.indexOf("de_DE") && body.contains("fr_FR"));
	}
}
