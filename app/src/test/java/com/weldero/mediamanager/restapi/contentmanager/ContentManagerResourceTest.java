/*
 * Exercises the content manager endpoints as an administrator and as an ordinary user. manager
 * builds the JSON request body, and find reads the whole list back to locate one entry by id, so
 * each write is checked by a fresh read rather than by its response alone. Each test makes its id
 * unique with System.nanoTime, so reruns against the same running application do not collide with
 * entries left earlier.
 */
package com.weldero.mediamanager.restapi.contentmanager;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class ContentManagerResourceTest {

	/**
	 * Builds a content_manager_resource body with the given name, while the class name, storage
	 * provider and storage root stay fixed. A null id leaves the id object out entirely, which the
	 * refusal test uses to get a 400.
	 */
	static String manager(String id, String name) {
		return "{\"content_manager_resource\":{\"content_manager\":{" + (id == null ? "" : "\"id\":{\"id\":\"" + id + "\"},")
				+ "\"name\":\"" + name + "\",\"class_name\":\"com.example.FileStore\","
				+ "\"storage_provider\":{\"entity_id\":{\"id\":\"ELDANEX.STORAGE.PROVIDER.SAN.NAS\"}},\"storage_root\":\"/data/i3\"}}}";
	}

	/**
	 * Lists all content managers and returns the first entry whose nested id.id text equals id, or
	 * null when none matches. JsonNode.path returns a missing node instead of throwing, so an
	 * unexpected response shape also yields null.
	 */
	static JsonNode find(Browser browser, String id) throws Exception {
		for (JsonNode manager : ok(browser.get("/v6/contentmanager")).path("content_manager").path("content_manager_list")) {
			if (id.equals(manager.path("id").path("id").asText())) {
				return manager;
			}
		}
		return null;
	}

	@Test
	public void anAdministratorAddsAndUpdatesContentManagers() throws Exception {
		Browser admin = logIn("tsuper");
		String id = "I3.CONTENT.MANAGER." + System.nanoTime();
		HttpResponse<String> added = admin.sendJson("POST", "/v6/contentmanager", manager(id, "First store"));
		assertEquals(added.body(), 200, added.statusCode());
		assertTrue(added.body(), added.body().contains("First store"));
		JsonNode listed = find(admin, id);
		assertEquals("First store", listed.path("name").asText());
		assertEquals("com.example.FileStore", listed.path("class_name").asText());
		// The default manager must still be listed next to the new one, so adding does not replace
		// the list.
		assertTrue(find(admin, "CONTENT.MANAGER.DEFAULT") != null);

		// The update goes through v5, which shows that a PATCH there changes the entry created on
		// v6.
		assertEquals(200, admin.sendJson("PATCH", "/v5/contentmanager", manager(id, "Renamed store")).statusCode());
		assertEquals("Renamed store", find(admin, id).path("name").asText());
	}

	@Test
	public void othersDuplicatesUnknownIdsAndMissingFieldsAreRefused() throws Exception {
		Browser user = logIn("jdoe");
		String id = "I3.CONTENT.MANAGER." + System.nanoTime();
		HttpResponse<String> refused = user.sendJson("POST", "/v6/contentmanager", manager(id, "Not mine"));
		// A non-administrator's add is refused with 500 and a message mentioning permission, and
		// nothing is stored.
		assertEquals(refused.body(), 500, refused.statusCode());
		assertTrue(refused.body(), refused.body().contains("permission"));
		assertTrue(find(user, id) == null);

		Browser admin = logIn("tsuper");
		// A body without an id is rejected as malformed with 400. A duplicate of the default id
		// and a PATCH of an id never added both fail with 500, and the unknown id stays unlisted.
		assertEquals(400, admin.sendJson("POST", "/v6/contentmanager", manager(null, "No id")).statusCode());
		assertEquals(500, admin.sendJson("POST", "/v6/contentmanager", manager("CONTENT.MANAGER.DEFAULT", "Again")).statusCode());
		assertEquals(500, admin.sendJson("PATCH", "/v6/contentmanager", manager(id, "Unknown")).statusCode());
		assertTrue(find(admin, id) == null);
	}
}
