/*
 * Drives the user quick list endpoints through logged-in Browsers: creating, reading, updating and
 * deleting lists, managing their member users, access by another user, sorting and paging, and
 * refusal of bad requests. Every test creates its lists through create and scopes listings to a
 * module id made from a random UUID. Lists from other tests or earlier runs therefore don't show
 * up in a scoped listing.
 */
package com.weldero.mediamanager.restapi.userquicklists;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class UserQuickListsResourceTest {

	/**
	 * Creates a list from form fields and asserts 200. It then pulls the new numeric id out of the
	 * body with a regex on the listId object, and the test fails here if none is found.
	 */
	private static String create(Browser browser, String name, String module, boolean isPublic) throws Exception {
		HttpResponse<String> created = browser.send("POST", "/v4/userquicklists",
				Map.of("name", name, "module_id", module, "is_public", Boolean.toString(isPublic)));
		assertEquals(created.body(), 200, created.statusCode());
		Matcher id = Pattern.compile("\"listId\":\\{\"id\":\"(\\d+)\"").matcher(created.body());
		assertTrue(created.body(), id.find());
		return id.group(1);
	}

	@Test
	public void createListReadUpdateAndDeleteAQuickList() throws Exception {
		Browser jdoe = logIn("jdoe");
		String module = "m" + UUID.randomUUID();
		String id = create(jdoe, "Reviewers", module, false);

		// Lists are filtered by owner and module. 1002 is the id of the user who created the list.
		String listed = jdoe.get("/v4/userquicklists?where_user_id=1002&where_module_id=" + module).body();
		assertTrue(listed, listed.contains("\"name\":\"Reviewers\""));

		HttpResponse<String> updated = jdoe.sendJson("PATCH", "/v3/userquicklists/" + id,
				"{\"user_quick_list_resource\":{\"user_quick_list\":{\"name\":\"Approvers\",\"description\":\"d\",\"public\":true}}}");
		assertEquals(updated.body(), 200, updated.statusCode());
		assertTrue(updated.body(), updated.body().contains("\"name\":\"Approvers\"") && updated.body().contains("\"public\":true"));
		assertTrue(jdoe.get("/v4/userquicklists/" + id).body().contains("Approvers"));

		assertEquals(200, jdoe.send("DELETE", "/v4/userquicklists/" + id, null).statusCode());
		assertEquals(404, jdoe.get("/v4/userquicklists/" + id).statusCode());
	}

	@Test
	public void addUpdateListAndRemoveTheUsersOfAQuickList() throws Exception {
		Browser jdoe = logIn("jdoe");
		String id = create(jdoe, "Team", "m" + UUID.randomUUID(), false);
		// User 1001 is sent twice. The listing must then show a single entry whose data1 combines
		// editor and viewer,editor into editor,viewer, keeping the repeated editor once.
		String users = "{\"user_quick_list_users_resource\":{\"user_quick_list_users\":["
				+ "{\"userId\":{\"id\":\"1001\"},\"data1\":\"editor\"},{\"userId\":{\"id\":\"1001\"},\"data1\":\"viewer,editor\"},"
				+ "{\"userId\":{\"id\":\"1003\"},\"data1\":\"viewer\"}]}}";
		assertEquals(200, jdoe.sendJson("POST", "/v4/userquicklists/" + id + "/users", users).statusCode());
		String members = jdoe.get("/v4/userquicklists/" + id + "/users").body();
		assertTrue(members, members.contains("\"data1\":\"editor,viewer\"") && members.contains("\"id\":\"1003\""));

		// The PATCH entry names the list id in its body as well as in the path, and it replaces
		// data1 of user 1003.
		assertEquals(200, jdoe.sendJson("PATCH", "/v4/userquicklists/" + id + "/users", "{\"user_quick_list_users_resource\":{\"user_quick_list_users\":["
				+ "{\"listId\":{\"id\":\"" + id + "\"},\"userId\":{\"id\":\"1003\"},\"data1\":\"approver\"}]}}").statusCode());
		assertTrue(jdoe.get("/v4/userquicklists/" + id + "/users").body().contains("\"data1\":\"approver\""));

		assertEquals(200, jdoe.send("DELETE", "/v4/userquicklists/" + id + "/users?user_ids=1001,1003", null).statusCode());
		members = jdoe.get("/v4/userquicklists/" + id + "/users").body();
		assertFalse(members, members.contains("1001") || members.contains("1003"));
	}

	@Test
	public void otherUsersSeePublicListsOnlyAndChangeNone() throws Exception {
		Browser jdoe = logIn("jdoe");
		Browser tsuper = logIn("tsuper");
		String module = "m" + UUID.randomUUID();
		String privateId = create(jdoe, "Private", module, false);
		String publicId = create(jdoe, "Public", module, true);

		// To another user a private list reads as missing (404) rather than forbidden, while a
		// public one is readable.
		assertEquals(404, tsuper.get("/v4/userquicklists/" + privateId).statusCode());
		assertEquals(200, tsuper.get("/v4/userquicklists/" + publicId).statusCode());
		// Listing by the other user's own id 1001 still returns the creator's public list in this
		// module but not the private one. include_public=false leaves the public list out as well.
		String seen = tsuper.get("/v4/userquicklists?where_user_id=1001&where_module_id=" + module).body();
		assertTrue(seen, seen.contains("\"name\":\"Public\"") && !seen.contains("\"name\":\"Private\""));
		String ownOnly = tsuper.get("/v4/userquicklists?where_user_id=1001&include_public=false&where_module_id=" + module).body();
		assertFalse(ownOnly, ownOnly.contains("\"name\":\"Public\""));

		// Deleting someone else's public list is forbidden (403), while their private one stays
		// hidden (404).
		assertEquals(403, tsuper.send("DELETE", "/v4/userquicklists/" + publicId, null).statusCode());
		assertEquals(404, tsuper.send("DELETE", "/v4/userquicklists/" + privateId, null).statusCode());
	}

	@Test
	public void listsAreSortedAsAskedAndPaged() throws Exception {
		Browser jdoe = logIn("jdoe");
		String module = "m" + UUID.randomUUID();
		create(jdoe, "beta", module, false);
		create(jdoe, "Alpha", module, false);
		create(jdoe, "gamma", module, false);
		String base = "/v4/userquicklists?where_user_id=1002&where_module_id=" + module;
		String byName = jdoe.get(base + "&sort=name").body();
		assertTrue(byName, byName.indexOf("Alpha") < byName.indexOf("beta") && byName.indexOf("beta") < byName.indexOf("gamma"));
		// desc_name and -name both sort descending. With gamma, beta and Alpha, limit=2 keeps
		// gamma and beta, and after=1 skips gamma to leave beta and Alpha.
		String descending = jdoe.get(base + "&sort=desc_name&limit=2").body();
		assertTrue(descending, descending.indexOf("gamma") < descending.indexOf("beta") && !descending.contains("Alpha"));
		String minus = jdoe.get(base + "&sort=-name&after=1").body();
		assertTrue(minus, minus.indexOf("beta") < minus.indexOf("Alpha") && !minus.contains("gamma"));
	}

	@Test
	public void missingBodiesAndUnknownListsAreRefused() throws Exception {
		Browser jdoe = logIn("jdoe");
		String id = create(jdoe, "Empty", "m" + UUID.randomUUID(), false);
		assertEquals(400, jdoe.sendJson("POST", "/v4/userquicklists/" + id + "/users",
				"{\"user_quick_list_users_resource\":{\"user_quick_list_users\":[]}}").statusCode());
		// %20 makes user_ids a single space, which counts as no ids.
		assertEquals(400, jdoe.send("DELETE", "/v4/userquicklists/" + id + "/users?user_ids=%20", null).statusCode());
		assertEquals(400, jdoe.sendJson("PATCH", "/v4/userquicklists/" + id, "{\"user_quick_list_resource\":{}}").statusCode());
		// Unknown list ids give 404 both for the list and for its users.
		assertEquals(404, jdoe.get("/v4/userquicklists/999999999").statusCode());
		assertEquals(404, jdoe.get("/v4/userquicklists/999999999/users").statusCode());
	}
}
