/*
 * Opens sessions without a password log-in: through the configured user and session resolvers, the
 * remote user header, directory tickets and OAuth tokens. The set helper changes system settings
 * through an administrator session, and the user helper sends one request from a fresh browser
 * with a single header. That helper returns the login name of the session it opens, or the status
 * as text when refused. Tests that change resolver settings undo them in finally, because the
 * settings are shared by every request the app serves.
 */
package com.weldero.mediamanager.restapi.session;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import com.eldanex.common.prefs.Preferences;
import com.fasterxml.jackson.databind.JsonNode;
import com.weldero.mediamanager.otds.OtdsServices;
import com.weldero.mediamanager.restapi.testsupport.ConfiguredDirectory;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;
import com.weldero.otds.client.OtdsClient;

/** The ways into a session besides log-in: SSO and session resolvers, remote user, directory tickets, OAuth tokens. */
public class SignOnTest {
	/**
	 * Package prefix of the resolver classes named in the settings.
	 */
	private static final String SSO = "com.weldero.mediamanager.restapi.common.sso.";
	/**
	 * Class rule, so the directory is set up once for every test in the class; the resource test
	 * reads its URL.
	 */
	@ClassRule
	public static final ConfiguredDirectory directory = new ConfiguredDirectory();

	/**
	 * Changes one system setting as the administrator, through the REST settings route.
	 */
	private static void set(Browser admin, String component, String key, String name, String value) throws Exception {
		ok(admin.send("PATCH", "/v6/systemsettings/update", Map.of("component", component, "key", key, "name", name, "value", value)));
	}

	/** The login name of the session that the request with that header opens, or the status when it is refused. */
	private static String user(String path, String header, String value) throws Exception {
		// A fresh browser has no cookie, so only the given header can open the session.
		HttpResponse<String> session = new Browser().getWithHeader(path, header, value);
		// Both outcomes are strings, so a test compares a login name or a status such as 401 with
		// the same assertEquals.
		return session.statusCode() == 200 ? ok(session).findValue("login_name").asText() : String.valueOf(session.statusCode());
	}

	@Test
	public void resolversAndTheRemoteUserHeaderOpenTheSessionOfTheirUser() throws Exception {
		Browser admin = logIn("tsuper");
		// Keeps the member's session id and digest for the session parameter resolver check below.
		JsonNode jdoe = ok(logIn("jdoe").get("/v6/sessions")).findValue("session");
		// The settings are undone in finally even when an assertion fails, since they would change
		// how later tests sign on.
		try {
			set(admin, "RESTAPI", "CONFIG", "SSO_RESOLVER", SSO + "SimpleUserNameResolver," + SSO + "WidgetUserNameResolver");
			set(admin, "RESTAPI", "CONFIG", "USER_HEADER_NAME", "X-User");
			set(admin, "RESTAPI", "CONFIG", "WIDGET_USER_NAME", "mmiller");
			set(admin, "RESTAPI", "CONFIG", "OTMM_SESSION_RESOLVER", SSO + "SimpleSessionParamResolver");
			set(admin, "SECURITY", "SERVER", "ALLOW_REMOTE_USER_LOGIN", "Y");
			set(admin, "SECURITY", "SERVER", "REMOTE_USER_TOKEN_NAME", "X-Remote-User");
			// The simple resolver takes the user name from the configured header.
			assertEquals("jdoe", user("/v6/sessions", "X-User", "jdoe"));
			// The widget header opens a session for the configured widget user name.
			assertEquals("mmiller", user("/v6/sessions", "X-OTMM-Widget", "true"));
			// With remote user log-in allowed, the configured token header names the user.
			assertEquals("mmiller", user("/v6/sessions", "X-Remote-User", "mmiller"));
			// The session resolver reopens the member's session from the id and digest in the
			// query; the X-User header is empty, so it cannot name the user.
			assertEquals("jdoe", user("/v6/sessions?user_id=1002&session_id=" + jdoe.get("id").asText() + "&security_digest="
					+ jdoe.get("message_digest").asText(), "X-User", ""));
			// An unknown user name is refused with 401.
			assertEquals("401", user("/v6/sessions", "X-User", "nobody"));
		} finally {
			// The reset writes Preferences directly rather than through the REST route, so it does
			// not depend on the administrator session.
			for (String name : new String[] { "SSO_RESOLVER", "USER_HEADER_NAME", "WIDGET_USER_NAME", "OTMM_SESSION_RESOLVER" }) {
				Preferences.setPreference("RESTAPI", "CONFIG", name, "");
			}
			Preferences.setPreference("SECURITY", "SERVER", "ALLOW_REMOTE_USER_LOGIN", "N");
			Preferences.setPreference("SECURITY", "SERVER", "REMOTE_USER_TOKEN_NAME", "");
		}
	}

	@Test
	public void aDirectoryTicketOpensTheSessionOfItsUser() throws Exception {
		String ticket = OtdsServices.requestTicketForUser("jdoe@otmm", "jdoe-secret");
		// The ticket cookie is matched whatever the case of its name.
		assertEquals("jdoe", user("/v6/sessions", "Cookie", "otdsticket=" + ticket));
		assertEquals("jdoe", user("/v6/sessions", "Cookie", "OTDSTicket=" + ticket));
		// The ticket is also read from a query parameter.
		assertEquals("jdoe", user("/v6/sessions?OTDSTicket=" + ticket, "X-None", ""));
		// A ticket the directory never issued is refused with 401.
		assertEquals("401", user("/v6/sessions", "Cookie", "otdsticket=not-issued"));
		try {
			// The header resolver reads the ticket from the configured header instead of a cookie.
			Preferences.setPreference("RESTAPI", "CONFIG", "SSO_RESOLVER", SSO + "OTDSHeaderTokenResolver");
			Preferences.setPreference("RESTAPI", "CONFIG", "OTDS_SSO_HEADER_NAME", "X-Otds-Ticket");
			assertEquals("jdoe", user("/v6/sessions", "X-Otds-Ticket", ticket));
		} finally {
			Preferences.setPreference("RESTAPI", "CONFIG", "SSO_RESOLVER", "");
			Preferences.setPreference("RESTAPI", "CONFIG", "OTDS_SSO_HEADER_NAME", "");
		}
	}

	@Test
	public void aSessionsUserGetsATicketForAnActiveResource() throws Exception {
		// The resource must be active in the directory before a session can ask for a ticket for
		// it.
		new OtdsClient(directory.getUrl(), "otmm-resource", null).activateResource();
		Browser jdoe = logIn("jdoe");
		String ticket = ok(jdoe.send("POST", "/v6/sessions/otdssessions", Map.of("target_resource", "otmm-resource")))
				.findValue("ticket").asText();
		assertEquals("jdoe", user("/v6/sessions", "Cookie", "otdsticket=" + ticket));
		// A ticket for an unknown resource fails with 500.
		assertEquals(500, jdoe.send("POST", "/v6/sessions/otdssessions", Map.of("target_resource", "no-such-resource")).statusCode());
	}

	@Test
	public void oauthTokensOpenTheSessionOfTheirUser() throws Exception {
		Browser client = new Browser();
		String path = "/v6/sessions/oauth2/token";
		JsonNode issued = ok(client.send("POST", path, Map.of("grant_type", "client_credentials", "client_id", "otmm-client",
				"client_secret", "otmm-client-secret"))).findValue("oauth_token");
		// A client credentials token opens a session for the administrator login.
		assertEquals("tsuper", user("/v6/sessions", "Authorization", "Bearer " + issued.get("accessToken").asText()));
		JsonNode password = ok(client.send("POST", path, Map.of("grant_type", "password", "client_id", "otmm-client",
				"client_secret", "otmm-client-secret", "username", "jdoe", "password", "jdoe-secret"))).findValue("oauth_token");
		// A refresh grant with the password grant's refresh token issues a new access token for
		// the same user.
		JsonNode refreshed = ok(client.send("POST", path, Map.of("grant_type", "refresh_token", "client_id", "otmm-client",
				"client_secret", "otmm-client-secret", "refresh_token", password.get("refreshToken").asText()))).findValue("oauth_token");
		assertEquals("jdoe", user("/v6/sessions", "Authorization", "Bearer " + refreshed.get("accessToken").asText()));
		// A wrong client secret fails with 500.
		assertEquals(500, client.send("POST", path, Map.of("grant_type", "client_credentials", "client_id", "otmm-client",
				"client_secret", "wrong")).statusCode());
		// A bearer token that was never issued is refused with 401.
		assertEquals("401", user("/v6/sessions", "Authorization", "Bearer not-issued"));
	}
}
