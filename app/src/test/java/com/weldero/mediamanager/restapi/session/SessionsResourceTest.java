/*
 * Checks the session lifecycle: log-in, reading the session back, and log-out. It also checks that
 * a session logged out through another client is refused on several routes. A wrong password gives
 * 401, a missing username gives 400, and neither attempt leaves a session behind.
 */
package com.weldero.mediamanager.restapi.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class SessionsResourceTest {

	@Test
	public void logInReadTheSessionAndLogOut() throws Exception {
		Browser browser = new Browser();
		HttpResponse<String> login = browser.send("POST", "/v6/sessions",
				Map.of("username", "tsuper", "password", "tsuper-secret"));
		assertEquals(login.body(), 200, login.statusCode());
		assertTrue(login.headers().allValues("Set-Cookie").toString(),
				login.headers().allValues("Set-Cookie").stream().anyMatch(c -> c.startsWith("JSESSIONID=")));
		assertTrue(login.body(), login.body().contains("\"login_name\":\"tsuper\""));

		HttpResponse<String> session = browser.get("/v6/sessions");
		assertEquals(session.body(), 200, session.statusCode());
		// Reading the session returns exactly the body the log-in returned.
		assertEquals(login.body(), session.body());

		// Log-out answers 204 with no body, and the same browser is then refused with 401.
		assertEquals(204, browser.send("DELETE", "/v6/sessions", null).statusCode());
		assertEquals(401, browser.get("/v6/sessions").statusCode());
	}

	@Test
	public void aSessionLoggedOutElsewhereIsRefusedOnEveryRoute() throws Exception {
		Browser browser = new Browser();
		HttpResponse<String> login = browser.send("POST", "/v6/sessions", Map.of("username", "jdoe", "password", "jdoe-secret"));
		// Pulls the message digest out of the log-in body; if the pattern does not match,
		// replaceAll returns the whole body and the log-out call below is refused.
		String digest = login.body().replaceAll(".*\"message_digest\":\"(\\w+)\".*", "$1");
		// A second browser with no cookie logs out the first session by sending its digest in a
		// header.
		assertEquals(204, new Browser().sendJson("DELETE", "/v6/sessions", null, "otmmauthtoken", digest).statusCode());
		for (String route : new String[] { "/v6/users/me", "/v6/usergroups", "/v6/assets/5ea4c0000000000000000000000000000000a003", "/v6/jobs", "/v5/reviewjobs?where_manager_filter=manager_only", "/v3/reviews?where_admin_filter=non_admin_only" }) {
			// Each route must reject the logged-out session with 401.
			assertEquals(route, 401, browser.get(route).statusCode());
		}
	}

	@Test
	public void aWrongPasswordIsRefusedAndAMissingUsernameIsABadRequest() throws Exception {
		Browser browser = new Browser();
		assertEquals(401, browser.send("POST", "/v6/sessions",
				Map.of("username", "tsuper", "password", "not-the-password")).statusCode());
		// A request with no username is a bad request, 400, rather than a failed log-in.
		assertEquals(400, browser.send("POST", "/v6/sessions", Map.of("password", "tsuper-secret")).statusCode());
		// Neither attempt left a session behind.
		assertEquals(401, browser.get("/v6/sessions").statusCode());
	}
}
