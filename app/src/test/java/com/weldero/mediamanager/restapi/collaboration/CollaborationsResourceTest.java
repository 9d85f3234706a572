/*
 * Checks the endpoints of collaboration tool 1: its OAuth2 callback, the tool list, tokens, user
 * search, workspace files and file groups, bringing files in as assets with the sync status, and
 * refusals. Every test starts from signedIn, which logs in through the sessions resource and sends
 * the returned session id as the OAuth2 state. The tokens the callback stores then belong to that
 * session's user, and later calls on the same Browser use them.
 */
package com.weldero.mediamanager.restapi.collaboration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class CollaborationsResourceTest {

	/** Logs in and signs in to collaboration tool 1 through its OAuth2 callback. */
	private static Browser signedIn(String user) throws Exception {
		Browser b = new Browser();
		// Logs in directly rather than through logIn, since the session id in the reply is needed
		// as the state.
		HttpResponse<String> login = b.send("POST", "/v6/sessions", Map.of("username", user, "password", user + "-secret"));
		assertEquals(200, login.statusCode());
		Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(login.body());
		assertTrue(login.body(), m.find());
		// The callback answers with a 307 redirect whose Location reports the outcome.
		HttpResponse<String> callback = b.get("/v6/collaborations/1/tokens/oauth2?code=granted&state=" + m.group(1));
		assertEquals(callback.body(), 307, callback.statusCode());
		// orElse("") makes a missing Location header fail the check instead of throwing.
		assertTrue(callback.headers().firstValue("Location").orElse(""), callback.headers().firstValue("Location").orElse("").contains("success=true"));
		return b;
	}

	@Test
	public void toolsCarryTheirSignInUrlWithTheRedirectUri() throws Exception {
		Browser b = signedIn("tsuper");
		HttpResponse<String> tools = b.get("/v6/collaborations");
		assertEquals(tools.body(), 200, tools.statusCode());
		// The sign-in URL carries the client id and a redirect_uri resolved to the running app's
		// address and the callback path, with no placeholder or secret left in.
		assertTrue(tools.body(), tools.body().contains("client_id=otmm-hightail-client")
				&& tools.body().contains("redirect_uri=http://127.0.0.1:") && tools.body().contains("/otmmapi/v6/collaborations/1/tokens/oauth2"));
		assertFalse(tools.body(), tools.body().contains("REDIRECT_URI"));
		assertFalse(tools.body(), tools.body().contains("secret"));
	}

	@Test
	public void aSignedInUserListsUsersAndFilesAndBringsFilesInAsAssets() throws Exception {
		Browser b = signedIn("jdoe");
		HttpResponse<String> tokens = b.get("/v6/collaborations/1/tokens");
		assertEquals(tokens.body(), 200, tokens.statusCode());
		assertTrue(tokens.body(), tokens.body().contains("\"accessToken\":\"1/1002/"));

		HttpResponse<String> users = b.get("/v6/collaborations/1/users?search_string=agency");
		assertEquals(users.body(), 200, users.statusCode());
		assertTrue(users.body(), users.body().contains("\"display_value\":\"Jane Roe<jane.roe@agency.example>\"")
				&& users.body().contains("\"display_value\":\"studio@agency.example\""));

		// With limit 1 only one approved file is returned, while total_number_of_items still
		// counts both.
		HttpResponse<String> approved = b.get("/v6/collaborations/1/workspaces/WS-100/files?approval_status=approved&limit=1");
		assertEquals(approved.body(), 200, approved.statusCode());
		assertTrue(approved.body(), approved.body().contains("banner-final.png") && !approved.body().contains("brochure.pdf")
				&& approved.body().contains("\"total_number_of_items\":2"));
		HttpResponse<String> groups = b.get("/v6/collaborations/1/workspaces/WS-100/files/filegroups");
		// [^]]* cannot pass the first closing bracket, so banner-draft.png must sit inside the
		// rejectedFiles array.
		assertTrue(groups.body(), groups.body().matches(".*\"rejectedFiles\":\\[\\{[^]]*banner-draft.png.*") && groups.body().contains("teaser.mp4"));

		HttpResponse<String> sync = b.send("POST", "/v6/collaborations/1/workspaces/WS-100/assets", Map.of(
				"grouped_workspace_files_param", "{\"grouped_workspace_files_resource\":{\"grouped_workspace_files\":{\"pendingFiles\":[{\"id\":\"F3\"}]}}}"));
		assertEquals(sync.body(), 200, sync.statusCode());
		// The job id comes back quoted here but unquoted in the status, which must also count the
		// one file sent.
		String jobId = sync.body().replaceAll(".*\"job_id\":\"(\\d+)\".*", "$1");
		HttpResponse<String> status = b.get("/v6/collaborations/1/workspaces/WS-100/sync/status");
		assertEquals(status.body(), 200, status.statusCode());
		assertTrue(status.body(), status.body().contains("\"jobId\":" + jobId) && status.body().contains("\"fileCount\":1"));
		// The workspace has no upload job, so that sync type is 404.
		assertEquals(404, b.get("/v6/collaborations/1/workspaces/WS-100/sync/status?sync_type=upload").statusCode());
	}

	@Test
	public void withoutTokensTheToolRefusesAndUnknownUsersAreNotFound() throws Exception {
		Browser b = signedIn("tsuper");
		assertEquals(404, b.get("/v6/collaborations/1/users?search_string=nobody-like-this").statusCode());
		// Deleting the tokens leaves the session logged in, but the token, file and user calls
		// then answer 401.
		assertEquals(204, b.send("DELETE", "/v6/collaborations/1/tokens", null).statusCode());
		assertEquals(401, b.get("/v6/collaborations/1/tokens").statusCode());
		assertEquals(401, b.get("/v6/collaborations/1/workspaces/WS-100/files").statusCode());
		assertEquals(401, b.get("/v6/collaborations/1/users").statusCode());
	}

	@Test
	public void anAssetTemplateNeedsASecurityPolicy() throws Exception {
		Browser b = signedIn("tsuper");
		HttpResponse<String> r = b.send("POST", "/v6/collaborations/1/workspaces/WS-100/assets",
				Map.of("asset_param", "{\"asset_resource\":{\"asset\":{\"name\":\"template\"}}}"));
		// An asset template without a security policy is 400.
		assertEquals(r.body(), 400, r.statusCode());
		assertTrue(r.body(), r.body().contains("Atleast one security policy should be specified."));
		// A denied sign-in still redirects, with success=false and status 500 in the Location.
		String denied = b.get("/v6/collaborations/1/tokens/oauth2?error=access_denied").headers().firstValue("Location").orElse("");
		assertTrue(denied, denied.contains("success=false&status=500"));
		// a code sent with another user's session as its state is refused
		Matcher other = Pattern.compile("\"id\":(\\d+)").matcher(new Browser().send("POST", "/v6/sessions",
				Map.of("username", "mmiller", "password", "mmiller-secret")).body());
		assertTrue(other.find());
		String foreign = b.get("/v6/collaborations/1/tokens/oauth2?code=granted&state=" + other.group(1)).headers().firstValue("Location").orElse("");
		assertTrue(foreign, foreign.contains("success=false&status=401"));
	}
}
