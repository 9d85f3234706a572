/*
 * Exercises the user endpoints: lookup of the current user and of others by id or login name,
 * filtered, sorted and paged searches, and refusal of bad search parameters. It also covers
 * listing and ending sessions, assignee lookup, and role changes. Each test logs in through logIn.
 * The role test changes user 1003 and ends by setting role Editor and type standard again.
 */
package com.weldero.mediamanager.restapi.users;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class UsersResourceTest {

	@Test
	public void theCurrentUserAndAUserByIdOrLoginName() throws Exception {
		Browser browser = logIn("jdoe");
		HttpResponse<String> me = browser.get("/v6/users/me");
		assertEquals(me.body(), 200, me.statusCode());
		assertTrue(me.body(), me.body().contains("\"login_name\":\"jdoe\""));
		HttpResponse<String> byId = browser.get("/v5/users/1001");
		assertEquals(byId.body(), 200, byId.statusCode());
		assertTrue(byId.body(), byId.body().contains("\"login_name\":\"tsuper\""));
		// Login names match regardless of case, so TSUPER finds user 1001.
		assertTrue(browser.get("/v6/users/TSUPER").body().contains("\"user_id\":{\"id\":\"1001\"}"));
		assertEquals(404, browser.get("/v6/users/nobody").statusCode());
		assertEquals(404, browser.get("/v4/users/me").statusCode());
	}

	@Test
	public void usersAreFilteredSortedAndPaged() throws Exception {
		Browser browser = logIn("jdoe");
		// In these filters ? and * act as wildcards. 100? covers ids 1001 to 1003, *S* matches
		// tsuper regardless of case, and J?hn matches a first name. desc_login_name then orders
		// tsuper, mmiller, jdoe.
		String seeded = browser.get("/v6/users?where_user_id=100?&sort=desc_login_name").body();
		assertTrue(seeded, seeded.indexOf("\"tsuper\"") >= 0 && seeded.indexOf("\"tsuper\"") < seeded.indexOf("\"mmiller\"")
				&& seeded.indexOf("\"mmiller\"") < seeded.indexOf("\"jdoe\""));
		String withS = browser.get("/v6/users?where_login_name=*S*").body();
		assertTrue(withS, withS.contains("\"tsuper\"") && !withS.contains("\"jdoe\""));
		String marketing = browser.get("/v6/users?where_department=marketing&where_first_name=J?hn").body();
		assertTrue(marketing, marketing.contains("\"jdoe\"") && !marketing.contains("\"mmiller\""));
		// Sorted by id the users run 1001, 1002, 1003, so after=1 skips tsuper and limit=1 keeps
		// only jdoe.
		String page = browser.get("/v6/users?sort=user_id&after=1&limit=1").body();
		assertTrue(page, page.contains("\"jdoe\"") && !page.contains("\"tsuper\"") && !page.contains("\"mmiller\""));
		String withEmail = browser.get("/v6/users?where_email_status=INACTIVE_ONLY").body();
		assertTrue(withEmail, withEmail.contains("\"mmiller\"") && !withEmail.contains("\"jdoe\""));
		// A search that matches nobody answers 404 rather than an empty list.
		assertEquals(404, browser.get("/v6/users?where_last_name=Nobody").statusCode());
	}

	@Test
	public void badSearchParametersAreRefused() throws Exception {
		Browser browser = logIn("jdoe");
		// A bare desc_ prefix, an unknown sort field, an unknown status, a negative role id and
		// after combined with before are each refused with 400.
		assertEquals(400, browser.get("/v6/users?sort=desc_").statusCode());
		assertEquals(400, browser.get("/v6/users?sort=shoe_size").statusCode());
		assertEquals(400, browser.get("/v6/users?where_user_status=sometimes").statusCode());
		assertEquals(400, browser.get("/v6/users?where_role_id=-1").statusCode());
		assertEquals(400, browser.get("/v6/users?after=1&before=3").statusCode());
	}

	@Test
	public void activeSessionsAreListedAndTheOthersEnded() throws Exception {
		Browser first = logIn("mmiller");
		Browser second = logIn("mmiller");
		HttpResponse<String> sessions = first.get("/v6/users/me/sessions");
		assertEquals(sessions.body(), 200, sessions.statusCode());
		assertTrue(sessions.body(), sessions.body().contains("\"login_name\":\"mmiller\""));
		// Deleting the sessions of me ends the user's other sessions but keeps the one that sent
		// the request. The first Browser therefore still works, the second gets 401, and one
		// active session remains.
		assertEquals(200, first.send("DELETE", "/v6/users/me/sessions", null).statusCode());
		assertEquals(200, first.get("/v6/users/me").statusCode());
		assertEquals(401, second.get("/v6/sessions").statusCode());
		assertTrue(first.get("/v6/users/me/sessions").body().contains("\"active_session_count\":1"));
	}

	@Test
	public void assigneesOfUsersAndGroups() throws Exception {
		Browser browser = logIn("jdoe");
		HttpResponse<String> assignees = browser.get("/v6/users/assignees?user_ids=1002&user_group_ids=3");
		assertEquals(assignees.body(), 200, assignees.statusCode());
		assertTrue(assignees.body(), assignees.body().contains("standalone_users")
				&& assignees.body().contains("user_groups"));
		// A non-empty id list is required, so no ids at all, or only a comma, is refused.
		assertEquals(400, browser.get("/v6/users/assignees").statusCode());
		assertEquals(400, browser.get("/v6/users/assignees?user_ids=,").statusCode());
	}

	@Test
	public void onlyASystemAdministratorChangesARole() throws Exception {
		Map<String, String> viewer = Map.of("role_name", "viewer", "user_type", "guest");
		HttpResponse<String> refused = logIn("jdoe").send("PATCH", "/v6/users/1003/updaterole", viewer);
		// A non-administrator's attempt comes back as 500 with a message about permission, not as
		// 403.
		assertEquals(500, refused.statusCode());
		assertTrue(refused.body(), refused.body().contains("permission"));

		Browser admin = logIn("tsuper");
		assertEquals(200, admin.send("PATCH", "/v6/users/1003/updaterole", viewer).statusCode());
		String user = admin.get("/v6/users/1003").body();
		// Role viewer and type guest show up as role id 3, user type id 2 and preference template
		// id 2.
		assertTrue(user, user.contains("\"role_id\":{\"id\":\"3\"") && user.contains("\"user_type_id\":{\"id\":\"2\"}")
				&& user.contains("\"user_pref_template_id\":{\"id\":\"2\"}"));
		HttpResponse<String> badType = admin.send("PATCH", "/v6/users/1003/updaterole",
				Map.of("role_name", "Editor", "user_type", "robot"));
		assertEquals(500, badType.statusCode());
		// An unknown user type is answered with the list of valid types in the error message.
		assertTrue(badType.body(), badType.body().contains("STANDARD, GUEST, EXTERNAL"));
		// the manager's own error reaches the caller as it was raised
		HttpResponse<String> unknown = admin.send("PATCH", "/v6/users/999999/updaterole", viewer);
		assertTrue(unknown.body(), unknown.body().contains("No user with id 999999"));
		// An unknown role name is named in the response.
		assertTrue(admin.send("PATCH", "/v6/users/1003/updaterole", Map.of("role_name", "Jester", "user_type", "standard"))
				.body().contains("Jester"));
		// Sets the role back to Editor and type standard for later tests.
		assertEquals(200, admin.send("PATCH", "/v6/users/1003/updaterole",
				Map.of("role_name", "Editor", "user_type", "standard")).statusCode());
	}
}
