/*
 * Checks the user group endpoints: the caller's own groups across three API versions, lookup of
 * own groups by id, name search with optional paths, and a group's children. Group membership
 * decides what each query returns. The one test that removes a member therefore restores it in a
 * finally block before later requests depend on it.
 */
package com.weldero.mediamanager.restapi.usergroups;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class UserGroupsResourceTest {

	@Test
	public void theGroupsOfTheCurrentUser() throws Exception {
		Browser browser = logIn("jdoe");
		// The v6, v5 and v4 paths must all return the same two groups for this user and leave out
		// Administrators.
		for (String path : new String[] { "/v6/usergroups/me", "/v5/usergroups/me", "/v4/usergroups" }) {
			HttpResponse<String> groups = browser.get(path);
			assertEquals(groups.body(), 200, groups.statusCode());
			assertTrue(groups.body(), groups.body().contains("\"name\":\"Everyone\"")
					&& groups.body().contains("\"name\":\"Editors\"") && !groups.body().contains("Administrators"));
		}
	}

	@Test
	public void onlyTheUsersOwnGroupsAreFoundById() throws Exception {
		Browser browser = logIn("jdoe");
		String editors = browser.get("/v6/usergroups/me?id=3").body();
		assertTrue(editors, editors.contains("\"name\":\"Editors\"") && !editors.contains("Everyone"));
		// The id parameter takes a comma list in any order. Ids of groups the user isn't in are
		// left out of the answer instead of failing it, while a single such id gives 404.
		String both = browser.get("/v4/usergroups?id=1,3,2").body();
		assertTrue(both, both.contains("Everyone") && both.contains("Editors") && !both.contains("Administrators"));
		assertEquals(404, browser.get("/v6/usergroups/me?id=2").statusCode());
		assertEquals(400, browser.get("/v6/usergroups/me?id=abc").statusCode());
	}

	@Test
	public void aUserWithoutGroupsIsNotFoundButANameSearchStillAnswers() throws Exception {
		Browser browser = new Browser();
		assertEquals(200, browser.send("POST", "/v6/sessions", Map.of("username", "mmiller", "password", "mmiller-secret")).statusCode());
		String everyone = "/vinternal/members/1__mm.grp.id__/members";
		String mmiller = "{\"membership_resource\":{\"members\":[\"1003\"]}}";
		// Member 1003 is removed from the group through the deletionset path, which answers 204.
		// The later POST to the members path without that suffix adds it back.
		assertEquals(204, browser.sendJson("POST", everyone + "/deletionset", mmiller).statusCode());
		try {
			assertEquals(404, browser.get("/v6/usergroups/me").statusCode());
			assertEquals(404, browser.get("/v4/usergroups").statusCode());
			assertEquals(200, browser.get("/v6/usergroups?name=Everyone").statusCode());
		} finally {
			assertEquals(204, browser.sendJson("POST", everyone, mmiller).statusCode());
		}
		assertEquals(200, browser.get("/v6/usergroups/me").statusCode());
	}

	@Test
	public void groupsByNameWithTheirPathsAndChildren() throws Exception {
		Browser browser = logIn("jdoe");
		// EDIT matches both Editors and Photo Editors, so a part of the name is enough. The
		// lower-case query below also finds Photo Editors, so case is ignored.
		String named = browser.get("/v6/usergroups?name=EDIT&load_path=true").body();
		assertTrue(named, named.contains("\"path\":\"Everyone/Editors/Photo Editors\"")
				&& named.contains("\"path\":\"Everyone/Editors\"") && !named.contains("Administrators"));
		assertTrue(browser.get("/v6/usergroups?name=edit").body().contains("\"name\":\"Photo Editors\""));
		// Paths appear only when load_path is true.
		assertTrue(!browser.get("/v6/usergroups?name=edit").body().contains("\"path\""));
		HttpResponse<String> none = browser.get("/v6/usergroups?name=nothing-like-this");
		assertEquals(200, none.statusCode());
		assertTrue(none.body(), !none.body().contains("\"name\""));
		assertTrue(browser.get("/v6/usergroups").body().contains("\"name\":\"Everyone\""));

		// Children lists only the direct children of group 3. A group without children still
		// answers 200 with no names, and a non-numeric id gives 400.
		String children = browser.get("/v6/usergroups/3/children").body();
		assertTrue(children, children.contains("\"name\":\"Photo Editors\"") && !children.contains("\"name\":\"Editors\""));
		HttpResponse<String> leaf = browser.get("/v6/usergroups/4/children");
		assertEquals(200, leaf.statusCode());
		assertTrue(leaf.body(), !leaf.body().contains("\"name\""));
		assertEquals(400, browser.get("/v6/usergroups/three/children").statusCode());
	}
}
