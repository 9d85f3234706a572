/*
 * Drives the hightail routes for token sign-in, validation and logout, space creation and contact
 * search. Each browser is logged in through a local helper that also keeps the session id. The
 * OAuth callback takes that id as its state parameter, and this is what binds a granted token to a
 * session. The redirect helper asserts a 307 and returns the Location header, so tests can read
 * the success flag and status that the redirect target carries.
 */
package com.weldero.mediamanager.restapi.hightail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class HightailResourceTest {

	/**
	 * Pairs a browser with its session id, so that one user's id can be sent as state from another
	 * user's browser.
	 */
	private static final class LoggedIn {
		final Browser browser = new Browser();
		String sessionId;
	}

	private static LoggedIn logIn(String user) throws Exception {
		LoggedIn l = new LoggedIn();
		// The password is built from the user name.
		HttpResponse<String> login = l.browser.send("POST", "/v6/sessions", Map.of("username", user, "password", user + "-secret"));
		assertEquals(200, login.statusCode());
		// Takes the first "id" key followed by unquoted digits; a quoted id would not match, and
		// the find assertion would fail.
		Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(login.body());
		assertTrue(login.body(), m.find());
		l.sessionId = m.group(1);
		return l;
	}

	private static String redirect(HttpResponse<String> r) {
		assertEquals(r.body(), 307, r.statusCode());
		// A missing header gives an empty string, so the callers' contains checks fail with the
		// location as their message.
		return r.headers().firstValue("Location").orElse("");
	}

	@Test
	public void aSignedInUserCreatesASpaceAndLogsOutItsToken() throws Exception {
		LoggedIn user = logIn("jdoe");
		Browser b = user.browser;
		// Before the callback the token is reported as not valid. After a callback that carries
		// this browser's own session id, it is valid, on the v5 route as well.
		assertTrue(b.send("POST", "/v6/hightail/tokens/validations", null).body().contains("\"valid\":false"));

		String location = redirect(b.get("/v6/hightail/tokens/oauth2?code=granted&state=" + user.sessionId));
		assertTrue(location, location.contains("hightailRedirectPage.html?success=true&status=200"));
		assertTrue(b.send("POST", "/v5/hightail/tokens/validations", null).body().contains("\"valid\":true"));

		HttpResponse<String> space = b.send("POST", "/v6/hightail/spaces", Map.of("space_type", "approval", "name", "Banners"));
		assertEquals(space.body(), 200, space.statusCode());
		assertTrue(space.body(), space.body().contains("\"spaceType\":\"APPROVAL\"") && space.body().contains("\"name\":\"Banners\""));

		assertEquals(204, b.send("DELETE", "/v6/hightail/tokens", null).statusCode());
		// Once the token has been deleted, a second delete finds nothing and answers 404 with a
		// message.
		HttpResponse<String> again = b.send("DELETE", "/v6/hightail/tokens", null);
		assertEquals(404, again.statusCode());
		assertTrue(again.body(), again.body().contains("Access token not found"));
	}

	@Test
	public void withoutATokenNoSpaceIsCreated() throws Exception {
		Browser b = logIn("tsuper").browser;
		// Deletes any token first, ignoring the status, so space creation runs without a token
		// whatever earlier tests did.
		b.send("DELETE", "/v6/hightail/tokens", null);
		HttpResponse<String> space = b.send("POST", "/v6/hightail/spaces", Map.of("space_type", "share"));
		assertEquals(space.body(), 500, space.statusCode());
		assertTrue(space.body(), space.body().contains("Unable to create space"));
		// An unsupported space type and a missing space type are both refused with 400, before any
		// token is needed.
		assertEquals(400, b.send("POST", "/v6/hightail/spaces", Map.of("space_type", "upload")).statusCode());
		assertEquals(400, b.send("POST", "/v6/hightail/spaces", Map.of("name", "no type")).statusCode());
	}

	@Test
	public void contactsMatchWildcardsAndJobsTakeOnlyServerUsers() throws Exception {
		Browser b = logIn("tsuper").browser;
		HttpResponse<String> all = b.get("/v6/hightail/contacts?where_first_and_last_name=j*");
		assertEquals(all.body(), 200, all.statusCode());
		assertTrue(all.body(), all.body().contains("jane.roe@agency.example") && all.body().contains("jdoe@example.com"));
		// A contact that does not match the j* wildcard is absent.
		assertFalse(all.body(), all.body().contains("paul.jones"));
		HttpResponse<String> forJob = b.get("/v6/hightail/contacts?where_first_and_last_name=j*&where_for_job=true");
		// where_for_job keeps the server user and drops the external contact.
		assertTrue(forJob.body(), forJob.body().contains("jdoe@example.com") && !forJob.body().contains("jane.roe"));
		// Splitting on "email" gives two pieces only when the word appears once, so limit=1 leaves
		// exactly one contact.
		assertTrue(b.get("/v6/hightail/contacts?where_first_and_last_name=j*&limit=1").body().split("email").length == 2);

		HttpResponse<String> none = b.get("/v6/hightail/contacts?where_first_and_last_name=zz*");
		assertEquals(404, none.statusCode());
		assertTrue(none.body(), none.body().contains("User contacts not found"));
		// A search without the name filter is refused with 400.
		assertEquals(400, b.get("/v6/hightail/contacts").statusCode());
	}

	@Test
	public void aFailedSignInRedirectsWithTheError() throws Exception {
		Browser b = logIn("tsuper").browser;
		// a code sent with another user's session as its state is not bound to that session
		LoggedIn other = logIn("mmiller");
		// mmiller's session id sent from tsuper's browser gives a 401 redirect, and mmiller still
		// has no valid token.
		String foreign = redirect(b.get("/v6/hightail/tokens/oauth2?code=granted&state=" + other.sessionId));
		assertTrue(foreign, foreign.contains("success=false&status=401"));
		assertTrue(other.browser.send("POST", "/v6/hightail/tokens/validations", null).body().contains("\"valid\":false"));
		// An error from the sign-in page is passed back in the redirect with status 500.
		String denied = redirect(b.get("/v6/hightail/tokens/oauth2?error=access_denied&description=no"));
		assertTrue(denied, denied.contains("success=false&status=500&error=") && denied.contains("access_denied"));
		// A state that is not a number gives 500. A numeric state with no matching session gives
		// 401.
		String badState = redirect(b.get("/v6/hightail/tokens/oauth2?code=c&state=not-a-number"));
		assertTrue(badState, badState.contains("success=false&status=500"));
		String unknownSession = redirect(b.get("/v6/hightail/tokens/oauth2?code=c&state=424242"));
		assertTrue(unknownSession, unknownSession.contains("success=false&status=401"));
		// A callback that carries both a code and an error is refused with 400.
		String both = redirect(b.get("/v6/hightail/tokens/oauth2?code=c&error=e"));
		assertTrue(both, both.contains("success=false&status=400"));
	}
}
