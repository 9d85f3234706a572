/*
 * Drives the collections resource through a running web app. It covers creating, listing with
 * filters, reading, replacing with PUT, changing with PATCH, rating, deleting, adding and removing
 * assets, sharing, promotions to user groups, bulk deletion and checks on bad parameters.
 * Collections come from create, which posts the collection JSON with a selection of asset ids and
 * returns the new id. Names carry a random UUID so a check on a name finds only this run's
 * collection, and most tests delete what they created at the end.
 */
package com.weldero.mediamanager.restapi.collection;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.selection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class CollectionsResourceTest {

	/**
	 * Three seeded assets; the assertions below show them as the sunrise, the harbour at dusk and
	 * the island map.
	 */
	private static final String SUNRISE = "5ea4c0000000000000000000000000000000a001";
	private static final String HARBOUR = "5ea4c0000000000000000000000000000000a003";
	private static final String MAP = "5ea4c0000000000000000000000000000000a002";

	/**
	 * Wraps the fields in the resource's envelope: "name":"X" becomes
	 * {"collection_resource":{"collection":{"name":"X"}}}.
	 */
	private static String collection(String fields) {
		return "{\"collection_resource\":{\"collection\":{" + fields + "}}}";
	}

	private static String create(Browser browser, String fields, String... assetIds) throws Exception {
		HttpResponse<String> created = browser.send("POST", "/v6/collections",
				Map.of("collection_resource", collection(fields), "selection_context", selection(assetIds)));
		assertEquals(created.body(), 200, created.statusCode());
		// Takes the first id in the nested {"id":"..."} shape of the reply as the new collection's
		// id.
		Matcher id = Pattern.compile("\"id\":\\{\"id\":\"(\\d+)\"\\}").matcher(created.body());
		assertTrue(created.body(), id.find());
		return id.group(1);
	}

	/**
	 * URL-encodes a collection_filters JSON for the list query, such as MY_COLLECTIONS or
	 * SHARED_WITH_ME.
	 */
	private static String filters(String filterType) {
		return URLEncoder.encode("{\"collection_filters_param\":{\"collection_filters\":{\"filterType\":\"" + filterType + "\"}}}", StandardCharsets.UTF_8);
	}

	@Test
	public void createListRetrieveUpdateAndDeleteACollection() throws Exception {
		Browser jdoe = logIn("jdoe");
		String name = "Trip " + UUID.randomUUID();
		String id = create(jdoe, "\"name\":\"" + name + "\",\"description\":\"first\",\"ratingEnabled\":true", SUNRISE, HARBOUR);

		String mine = jdoe.get("/v6/collections?collection_filters=" + filters("MY_COLLECTIONS")).body();
		assertTrue(mine, mine.contains(name));
		String one = jdoe.get("/v6/collections/" + id).body();
		// The two asset ids given at creation give assetCount 2.
		assertTrue(one, one.contains("\"assetCount\":2") && one.contains("\"description\":\"first\""));

		// PUT sends the whole collection with an id in the body; a body id that differs from the
		// path is refused in the checks below.
		HttpResponse<String> put = jdoe.send("PUT", "/v6/collections/" + id,
				Map.of("collection_resource", collection("\"id\":{\"id\":\"" + id + "\"},\"name\":\"Renamed\",\"description\":\"second\",\"ratingEnabled\":true")));
		assertEquals(put.body(), 200, put.statusCode());
		assertTrue(put.body(), put.body().contains("\"name\":\"Renamed\"") && put.body().contains("\"description\":\"second\""));

		HttpResponse<String> patch = jdoe.sendBody("PATCH", "/v6/collections/" + id, "application/x-www-form-urlencoded",
				collection("\"id\":{\"id\":\"" + id + "\"},\"name\":\"Patched\""));
		assertEquals(patch.body(), 200, patch.statusCode());
		// PATCH changes only the name; the description set by the PUT stays.
		assertTrue(patch.body(), patch.body().contains("\"name\":\"Patched\"") && patch.body().contains("\"description\":\"second\""));

		// Rating works here because the collection was created with ratingEnabled; one created
		// without it is refused with 403 below.
		assertEquals(200, jdoe.send("POST", "/v6/collections/" + id + "/rating", Map.of("rating", "4")).statusCode());
		assertTrue(jdoe.get("/v6/collections/" + id).body().contains("\"averageRating\":4.0"));

		assertEquals(204, jdoe.send("DELETE", "/v6/collections/" + id, null).statusCode());
		assertEquals(404, jdoe.get("/v6/collections/" + id).statusCode());
		// A second delete finds nothing and is 404.
		assertEquals(404, jdoe.send("DELETE", "/v6/collections/" + id, null).statusCode());
	}

	@Test
	public void addAndRemoveAssetsAndListThemSorted() throws Exception {
		Browser jdoe = logIn("jdoe");
		String id = create(jdoe, "\"name\":\"Assets " + UUID.randomUUID() + "\"", SUNRISE);
		HttpResponse<String> added = jdoe.send("PUT", "/v6/collections/assets",
				Map.of("operation", "add", "collection_list", id, "selection_context", selection(HARBOUR, MAP, "no-such-asset")));
		assertEquals(added.body(), 200, added.statusCode());
		// The unknown id is reported in failedAssetIds while the other two are added.
		assertTrue(added.body(), added.body().contains("\"failedAssetIds\":[\"no-such-asset\"]"));

		// Descending by name the three assets run harbour at dusk, island map, beach sunrise;
		// limit 2 drops the last, and total_number_of_items still counts 3.
		String byName = jdoe.get("/v6/collections/" + id + "/assets?sort=desc_name&limit=2").body();
		assertTrue(byName, byName.indexOf("Zephyrine harbour at dusk") < byName.indexOf("Quokka island map") && !byName.contains("Quokka beach sunrise"));
		assertTrue(byName, byName.contains("\"total_number_of_items\":3"));
		// Sorting by size is not offered and is 400.
		assertEquals(400, jdoe.get("/v6/collections/" + id + "/assets?sort=size").statusCode());

		assertEquals(200, jdoe.send("PUT", "/v6/collections/assets",
				Map.of("operation", "remove", "collection_list", id, "selection_context", selection(SUNRISE, MAP))).statusCode());
		String left = jdoe.get("/v6/collections/" + id + "/assets").body();
		assertTrue(left, left.contains(HARBOUR) && !left.contains(SUNRISE) && !left.contains(MAP));

		// A name in place of collection_list creates a new collection holding the selection.
		HttpResponse<String> quick = jdoe.send("PUT", "/v6/collections/assets",
				Map.of("operation", "add", "name", "Quick " + UUID.randomUUID(), "selection_context", selection(MAP)));
		assertTrue(quick.body(), quick.body().contains("\"createdCollectionId\""));
		jdoe.send("DELETE", "/v6/collections/" + id, null);
	}

	@Test
	public void sharingDecidesWhoSeesAndWhoChangesACollection() throws Exception {
		Browser jdoe = logIn("jdoe");
		Browser tsuper = logIn("tsuper");
		String name = "Shared " + UUID.randomUUID();
		String id = create(jdoe, "\"name\":\"" + name + "\"", SUNRISE);
		// A collection not shared with a user is 404 to them rather than 403.
		assertEquals(404, tsuper.get("/v6/collections/" + id).statusCode());

		// User id 1001 is the second user, as the checks that follow show, given view access only.
		HttpResponse<String> shared = jdoe.send("PUT", "/v6/collections/" + id, Map.of("collection_resource",
				collection("\"id\":{\"id\":\"" + id + "\"},\"name\":\"" + name + "\",\"collectionShareAccessInfo\":[{\"userId\":\"1001\",\"accessTypeId\":\"view\"}]")));
		assertEquals(shared.body(), 200, shared.statusCode());
		assertTrue(tsuper.get("/v6/collections?collection_filters=" + filters("SHARED_WITH_ME")).body().contains(name));
		assertFalse(tsuper.get("/v6/collections?collection_filters=" + filters("MY_COLLECTIONS")).body().contains(name));
		assertTrue(tsuper.get("/v6/collections/" + id + "/assets").body().contains(SUNRISE));

		HttpResponse<String> viewerAdds = tsuper.send("PUT", "/v6/collections/assets",
				Map.of("operation", "add", "collection_list", id, "selection_context", selection(MAP)));
		// The refused add is reported in failedCollectionIds; the viewer's delete and replace are
		// 403, since the collection is visible but not theirs to change.
		assertTrue(viewerAdds.body(), viewerAdds.body().contains("\"failedCollectionIds\":[{\"id\":\"" + id + "\"}]"));
		assertEquals(403, tsuper.send("DELETE", "/v6/collections/" + id, null).statusCode());
		assertEquals(403, tsuper.send("PUT", "/v6/collections/" + id,
				Map.of("collection_resource", collection("\"id\":{\"id\":\"" + id + "\"},\"name\":\"Taken\""))).statusCode());

		HttpResponse<String> bulkDelete = jdoe.send("PUT", "/v6/collections", Map.of("action", "delete", "collection_list_selection_context",
				"{\"collection_list_selection_context_param\":{\"collection_list_selection_context\":{\"collection_ids\":[{\"id\":\"" + id
						+ "\"},{\"id\":\"999999999\"}]}}}"));
		// Bulk deletion deletes the known id and lists the unknown one in failedCollectionIds.
		assertEquals(bulkDelete.body(), 200, bulkDelete.statusCode());
		assertTrue(bulkDelete.body(), bulkDelete.body().contains("\"failedCollectionIds\":[{\"id\":\"999999999\"}]"));
		assertEquals(404, tsuper.get("/v6/collections/" + id).statusCode());
	}

	@Test
	public void aChangeWithoutSharesKeepsThemAndAnEditorChangesTheDescription() throws Exception {
		Browser jdoe = logIn("jdoe");
		Browser tsuper = logIn("tsuper");
		String id = create(jdoe, "\"name\":\"Kept " + UUID.randomUUID() + "\",\"collectionShareAccessInfo\":[{\"userId\":\"1001\",\"accessTypeId\":\"edit\"}]", SUNRISE);
		// The owner's PATCH carries no collectionShareAccessInfo, and the editor's later PATCH
		// still succeeds, so the share survives it.
		assertEquals(200, jdoe.sendBody("PATCH", "/v6/collections/" + id, "application/x-www-form-urlencoded",
				collection("\"id\":{\"id\":\"" + id + "\"},\"name\":\"Renamed\"")).statusCode());
		HttpResponse<String> edited = tsuper.sendBody("PATCH", "/v6/collections/" + id, "application/x-www-form-urlencoded",
				collection("\"id\":{\"id\":\"" + id + "\"},\"description\":\"by the editor\""));
		assertEquals(edited.body(), 200, edited.statusCode());
		// The editor's PATCH keeps the owner's new name and changes only the description.
		assertTrue(edited.body(), edited.body().contains("\"name\":\"Renamed\"") && edited.body().contains("\"description\":\"by the editor\""));
		jdoe.send("DELETE", "/v6/collections/" + id, null);
	}

	@Test
	public void promotionsReachTheMembersOfTheGroups() throws Exception {
		Browser tsuper = logIn("tsuper");
		String name = "Promoted " + UUID.randomUUID();
		String id = create(tsuper, "\"name\":\"" + name + "\"", HARBOUR);
		assertEquals(200, tsuper.send("POST", "/v6/collections/" + id + "/promotions", Map.of("user_group_ids", "3")).statusCode());
		// Group 3 is reported under the name Editors.
		assertTrue(tsuper.get("/v6/collections/" + id + "/promotions").body().contains("\"name\":\"Editors\""));
		Browser jdoe = logIn("jdoe");
		// The promotion shows in the other user's list of promotions but not in the creator's own.
		assertTrue(jdoe.get("/v6/collections/me/promotions").body().contains(name));
		assertFalse(tsuper.get("/v6/collections/me/promotions").body().contains(name));
		// A user who does not own the collection is refused with 403.
		assertEquals(403, jdoe.send("POST", "/v6/collections/" + id + "/promotions", Map.of("user_group_ids", "2")).statusCode());
		tsuper.send("DELETE", "/v6/collections/" + id, null);
	}

	@Test
	public void badParametersAreRefusedWithTheStatusTheCodeSets() throws Exception {
		Browser jdoe = logIn("jdoe");
		String id = create(jdoe, "\"name\":\"Checks " + UUID.randomUUID() + "\"", SUNRISE);
		// Creating without collection_resource is 400.
		assertEquals(400, jdoe.send("POST", "/v6/collections", Map.of("selection_context", selection(SUNRISE))).statusCode());
		// A body id that differs from the path is 401.
		assertEquals(401, jdoe.send("PUT", "/v6/collections/" + id,
				Map.of("collection_resource", collection("\"id\":{\"id\":\"999\"},\"name\":\"Other\""))).statusCode());
		// add needs a selection, the operation must be add or remove, remove needs collection_list
		// and may not carry a name; each miss is 400.
		assertEquals(400, jdoe.send("PUT", "/v6/collections/assets", Map.of("operation", "add", "collection_list", id)).statusCode());
		assertEquals(400, jdoe.send("PUT", "/v6/collections/assets", Map.of("operation", "copy", "collection_list", id,
				"selection_context", selection(SUNRISE))).statusCode());
		assertEquals(400, jdoe.send("PUT", "/v6/collections/assets", Map.of("operation", "remove", "selection_context", selection(SUNRISE)))
				.statusCode());
		assertEquals(400, jdoe.send("PUT", "/v6/collections/assets", Map.of("operation", "remove", "name", "New", "collection_list", id,
				"selection_context", selection(SUNRISE))).statusCode());
		// Rating a collection created without ratingEnabled is 403, even for its owner.
		assertEquals(403, jdoe.send("POST", "/v6/collections/" + id + "/rating", Map.of("rating", "3")).statusCode());
		// A sort prefix with no field after it is 400.
		assertEquals(400, jdoe.get("/v6/collections?sort=desc_").statusCode());
		String options = jdoe.get("/v6/collections/sortoptions").body();
		assertTrue(options, options.contains("\"name\":\"CREATE_DATE\""));
		jdoe.send("DELETE", "/v6/collections/" + id, null);
	}
}
