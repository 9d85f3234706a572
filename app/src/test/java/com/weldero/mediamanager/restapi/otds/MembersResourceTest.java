/*
 * Tests the internal member endpoints a directory push connector uses: token sign-in; creating,
 * finding, updating and deleting users; changing group memberships; paging searches; and reading
 * the default attribute mappings. Every request after sign-in goes through call(), which fetches a
 * new token each time and sends it in the token header. The user, attr and membership builders
 * produce the JSON bodies, and users get clock-based logins so runs do not collide. Groups are
 * addressed by a number followed by a fixed suffix, and the group tests rely on seeded members
 * 1001 to 1003.
 */
package com.weldero.mediamanager.restapi.otds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.eldanex.common.prefs.Preferences;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

/** The directory server's push connector: it signs in for a token, then sends it in the "token" header. */
public class MembersResourceTest {
	/**
	 * One Browser serves all calls of a test. JUnit creates a new instance for each test method,
	 * so no state passes between tests through this field.
	 */
	private final Browser connector = new Browser();

	/**
	 * Signs in with a password and pulls the token out of the body with a regex. If the body has
	 * no token field, replaceAll returns the whole body unchanged and that becomes the token. The
	 * .* cannot cross a line break, so the body must be on one line.
	 */
	private String token() throws Exception {
		HttpResponse<String> auth = connector.sendJson("POST", "/vinternal/auth",
				"{\"auth_param\":{\"username\":\"tsuper\",\"password\":\"tsuper-secret\"}}");
		assertEquals(auth.body(), 200, auth.statusCode());
		return auth.body().replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
	}

	/**
	 * Signs in again on every call, so each request carries a fresh token. Callers pass null as
	 * json for requests without a body.
	 */
	private HttpResponse<String> call(String method, String path, String json) throws Exception {
		return connector.sendJson(method, path, json, "token", token());
	}

	/**
	 * Builds a user member. With a null id the id key is left out, as for creation. The attrs
	 * always set the login, first name Pat, the given last name and group id 3; for example,
	 * user(null, "x@p", "x", "Push") starts {"member_resource":{"name":"x@p","type":"user",...
	 */
	private static String user(String id, String otdsName, String login, String lastName) {
		return "{\"member_resource\":{" + (id == null ? "" : "\"id\":\"" + id + "\",") + "\"name\":\"" + otdsName
				+ "\",\"type\":\"user\",\"partition\":\"otmm\",\"attrs\":[" + attr("__USERNAME__", login) + ","
				+ attr("_firstName", "Pat") + "," + attr("_lastName", lastName) + "," + attr("_userGroupIds", "3") + "]}}";
	}

	/**
	 * One attribute as a name plus a one-element values array. The value is inserted without
	 * escaping, so it must not contain a double quote.
	 */
	private static String attr(String name, String value) {
		return "{\"name\":\"" + name + "\",\"values\":[\"" + value + "\"]}";
	}

	/**
	 * Joins the ids into a members array, mixing users and groups. For example, membership("1003",
	 * "2__mm.grp.id__") gives {"membership_resource":{"members":["1003","2__mm.grp.id__"]}}.
	 */
	private static String membership(String... ids) {
		return "{\"membership_resource\":{\"members\":[\"" + String.join("\",\"", ids) + "\"]}}";
	}

	@Test
	public void theConnectorSignsInWithAPassword() throws Exception {
		// The token is expected as 32 lower-case hex characters. A wrong password gives 401, a
		// missing password 400, and a members request without the token header 401.
		assertTrue(token().matches("[0-9a-f]{32}"));
		assertEquals(401, connector.sendJson("POST", "/vinternal/auth",
				"{\"auth_param\":{\"username\":\"tsuper\",\"password\":\"wrong\"}}").statusCode());
		assertEquals(400, connector.sendJson("POST", "/vinternal/auth", "{\"auth_param\":{\"username\":\"tsuper\"}}").statusCode());
		assertEquals(401, connector.get("/vinternal/members/1001").statusCode());
	}

	@Test
	public void aUserIsCreatedFoundUpdatedAndDeleted() throws Exception {
		String login = "ppush" + System.nanoTime();
		String otdsName = login + "@otmm";
		// Creation answers 201 with a Location header; the new id is everything after its last
		// slash.
		HttpResponse<String> created = call("POST", "/vinternal/members", user(null, otdsName, login, "Push"));
		assertEquals(created.body(), 201, created.statusCode());
		String location = created.headers().firstValue("Location").get();
		String id = location.substring(location.lastIndexOf('/') + 1);
		assertTrue(location, location.endsWith("/vinternal/members/" + id));
		// Posting the same directory name a second time is a conflict.
		assertEquals(409, call("POST", "/vinternal/members", user(null, otdsName, login, "Push")).statusCode());

		String member = call("GET", "/vinternal/members/" + id, null).body();
		assertTrue(member, member.contains("\"name\":\"" + otdsName + "\"") && member.contains("\"type\":\"user\""));
		// A search by type and exact name finds the new user. The same id works on the public
		// users route, which shows the login and last name taken from the attributes.
		String found = call("GET", "/vinternal/members?where_type=user&where_name=" + otdsName, null).body();
		assertTrue(found, found.contains("\"id\":\"" + id + "\""));
		String stored = call("GET", "/v6/users/" + id, null).body();
		assertTrue(stored, stored.contains("\"login_name\":\"" + login + "\"") && stored.contains("\"last_name\":\"Push\""));
		// The _userGroupIds value 3 places the new user in group 3.
		assertTrue(call("GET", "/vinternal/members/3__mm.grp.id__/members?limit=50", null).body().contains("\"" + id + "\""));

		assertEquals(204, call("PUT", "/vinternal/members/" + id, user(id, otdsName, login, "Pushed")).statusCode());
		assertTrue(call("GET", "/v6/users/" + id, null).body().contains("\"last_name\":\"Pushed\""));
		// A PUT that changes the directory name is answered with 409, while the next read shows
		// the new name stored.
		assertEquals(409, call("PUT", "/vinternal/members/" + id, user(id, "renamed-" + otdsName, login, "Pushed")).statusCode());
		assertTrue(call("GET", "/vinternal/members/" + id, null).body().contains("\"name\":\"renamed-" + otdsName + "\""));

		// Deletion needs where_type. A second delete, a read and an update of the deleted id are
		// each 404.
		assertEquals(204, call("DELETE", "/vinternal/members/" + id + "?where_type=user", null).statusCode());
		assertEquals(404, call("DELETE", "/vinternal/members/" + id + "?where_type=user", null).statusCode());
		assertEquals(404, call("GET", "/vinternal/members/" + id, null).statusCode());
		assertEquals(404, call("PUT", "/vinternal/members/" + id, user(id, otdsName, login, "Gone")).statusCode());
	}

	@Test
	public void withDirectoryAttributesInUseAnUpdateAlsoSetsRoleGroupsAndTemplate() throws Exception {
		String login = "pattr" + System.nanoTime();
		HttpResponse<String> created = call("POST", "/vinternal/members", user(null, login + "@otmm", login, "Attr"));
		// The id is whatever follows the last slash of the Location header.
		String id = created.headers().firstValue("Location").get().replaceAll(".*/", "");
		String update = "{\"member_resource\":{\"id\":\"" + id + "\",\"name\":\"" + login + "@otmm\",\"type\":\"user\",\"attrs\":["
				+ attr("__USERNAME__", login) + "," + attr("_userRole", "3") + "," + attr("_userGroupIds", "4") + ","
				+ attr("_userPrefTemplateId", "2") + "]}}";
		// With this preference set to Y, the update is expected to also apply role, groups and
		// preference template from the attributes. It is reset in finally, so a failing PUT does
		// not leave it on for other tests.
		Preferences.setPreference("OTDS", "GENERAL", "USE_USER_ATTRIBUTES_FROM_OTDS", "Y");
		try {
			assertEquals(204, call("PUT", "/vinternal/members/" + id, update).statusCode());
		} finally {
			Preferences.setPreference("OTDS", "GENERAL", "USE_USER_ATTRIBUTES_FROM_OTDS", "N");
		}
		String stored = call("GET", "/v6/users/" + id, null).body();
		// The role and template ids come from _userRole and _userPrefTemplateId. Group 4 replaces
		// the group 3 set at creation rather than being added alongside it.
		assertTrue(stored, stored.contains("\"role_id\":{\"id\":\"3\"") && stored.contains("\"user_pref_template_id\":{\"id\":\"2\"}"));
		assertTrue(call("GET", "/vinternal/members/4__mm.grp.id__/members?limit=50", null).body().contains("\"" + id + "\""));
		assertTrue(!call("GET", "/vinternal/members/3__mm.grp.id__/members?limit=50", null).body().contains("\"" + id + "\""));
	}

	@Test
	public void groupsAreFoundByTheirMappingAndTheirMembersChanged() throws Exception {
		// The group is found by its name in upper case, mapping to group 3. Posting a group under
		// the lower-case name is answered 201, unlike a duplicate user, which gets 409.
		String editors = call("GET", "/vinternal/members?where_type=group&where_name=OTMM-EDITORS@otmm", null).body();
		assertTrue(editors, editors.contains("\"id\":\"3__mm.grp.id__\""));
		assertEquals(201, call("POST", "/vinternal/members", "{\"member_resource\":{\"name\":\"otmm-editors@otmm\",\"type\":\"group\"}}")
				.statusCode());

		String groupMembers = "/vinternal/members/4__mm.grp.id__/members";
		// Adding members accepts user and group ids in one body. Afterwards the listing shows 1003
		// but not 1001.
		assertEquals(204, call("POST", groupMembers, membership("1003", "2__mm.grp.id__")).statusCode());
		String members = call("GET", groupMembers + "?limit=10", null).body();
		assertTrue(members, members.contains("\"1003\"") && !members.contains("\"1001\""));
		// Removal is a POST to the deletionset sub-path, with the same membership body shape.
		assertEquals(204, call("POST", groupMembers + "/deletionset", membership("1003")).statusCode());
		assertTrue(!call("GET", groupMembers + "?limit=10", null).body().contains("\"1003\""));
		// after takes the last id of the previous page. With limit 1, group 1 returns 1001, and
		// after=1001 returns 1002 without repeating 1001.
		String first = call("GET", "/vinternal/members/1__mm.grp.id__/members?limit=1", null).body();
		String second = call("GET", "/vinternal/members/1__mm.grp.id__/members?limit=1&after=1001", null).body();
		assertTrue(first + second, first.contains("\"1001\"") && second.contains("\"1002\"") && !second.contains("\"1001\""));
		// A limit of 0 is refused with 400.
		assertEquals(400, call("GET", groupMembers + "?limit=0", null).statusCode());
	}

	@Test
	public void searchesAndDeletionsNeedATypeAndSearchesANameOrLimit() throws Exception {
		// Searches need a known where_type plus a name or a limit, and deletion needs where_type.
		// A member of an unknown type is refused on both create and update.
		assertEquals(400, call("GET", "/vinternal/members?where_name=jdoe@otmm", null).statusCode());
		assertEquals(400, call("GET", "/vinternal/members?where_type=robot&where_name=jdoe@otmm", null).statusCode());
		assertEquals(400, call("GET", "/vinternal/members?where_type=user", null).statusCode());
		assertEquals(400, call("DELETE", "/vinternal/members/1002", null).statusCode());
		String robot = "{\"member_resource\":{\"name\":\"robots@otmm\",\"type\":\"robot\"}}";
		assertEquals(400, call("POST", "/vinternal/members", robot).statusCode());
		assertEquals(400, call("PUT", "/vinternal/members/1002", robot).statusCode());
		// A search that finds no user is 404 rather than an empty result.
		assertEquals(404, call("GET", "/vinternal/members?where_type=user&where_name=nobody@otmm", null).statusCode());
		// User searches page with a cookie. The first page of two carries cookie 0 and contains a
		// seeded user; after=0 gives cookie 1 and a page without that user.
		String page = call("GET", "/vinternal/members?where_type=user&limit=2", null).body();
		assertTrue(page, page.contains("\"cookie\":\"0\"") && page.contains("\"name\":\"jdoe@otmm\""));
		String next = call("GET", "/vinternal/members?where_type=user&limit=2&after=0", null).body();
		assertTrue(next, next.contains("\"cookie\":\"1\"") && !next.contains("\"name\":\"jdoe@otmm\""));
	}

	@Test
	public void theDefaultMappingsOfUsersAndGroupsAndTheFeatures() throws Exception {
		// where_type ignores case (user, GROUP). User mappings include the first-name attribute
		// fed from givenName, group mappings have none of it, and an unknown type is 400.
		String users = call("GET", "/vinternal/metadata/defaultmappings?where_type=user", null).body();
		assertTrue(users, users.contains("\"resourceAttr\":\"_firstName\"") && users.contains("\"givenName\""));
		String groups = call("GET", "/vinternal/metadata/defaultmappings?where_type=GROUP", null).body();
		assertTrue(groups, groups.contains("\"mappings\"") && !groups.contains("_firstName"));
		assertEquals(400, call("GET", "/vinternal/metadata/defaultmappings?where_type=robot", null).statusCode());
		assertEquals(200, call("GET", "/vinternal/metadata/features", null).statusCode());
	}
}
