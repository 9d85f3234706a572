/*
 * Logs in through the session endpoint, then checks the transfer scheme listing and opening a
 * session on one scheme. The Browser keeps the login between requests, so the login POST must come
 * before every later call.
 */
package com.weldero.mediamanager.restapi.transferschemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class TransferSchemesResourceTest {

	@Test
	public void theSchemesAreListedAndASessionIsOpenedOnOne() throws Exception {
		Browser browser = new Browser();
		assertEquals(200, browser.send("POST", "/v6/sessions", Map.of("username", "jdoe", "password", "jdoe-secret")).statusCode());
		HttpResponse<String> schemes = browser.get("/v6/transferschemes");
		assertEquals(schemes.body(), 200, schemes.statusCode());
		assertTrue(schemes.body(), schemes.body().contains("FILE_SYSTEM") && schemes.body().contains("HTTP"));

		// The session is opened through the v5 path. Its body must name the logged-in user and the
		// v6 transfers path, and an unknown scheme name is expected to answer 500.
		HttpResponse<String> session = browser.send("POST", "/v5/transferschemes/HTTP/sessions", Map.of());
		assertEquals(session.body(), 200, session.statusCode());
		assertTrue(session.body(), session.body().contains("jdoe") && session.body().contains("/otmmapi/v6/transfers"));
		assertEquals(500, browser.send("POST", "/v6/transferschemes/NO_SUCH_SCHEME/sessions", Map.of()).statusCode());
	}
}
