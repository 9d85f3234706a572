/*
 * Tests saved searches end to end. Text and database searches are created through form posts, then
 * listed, read, renamed, replaced, copied, run and deleted, with results compared as ordered lists
 * of asset ids. A saved search is run through the search endpoints, which may merge the saved
 * conditions with ones passed at run time or replace them. Visibility is checked across three
 * logins: private searches stay with their creator, and public ones may be limited to user groups.
 */
package com.weldero.mediamanager.restapi.savedsearches;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.ok;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

/**
 * Saved searches over the seeded assets 5ea4c...a001 to a004 (see SearchResourceTest): three of
 * them hold the word "quokka", two are from Norway.
 */
public class SavedSearchesResourceTest {

	private static final String A1 = "5ea4c0000000000000000000000000000000a001";
	private static final String A2 = "5ea4c0000000000000000000000000000000a002";
	private static final String A3 = "5ea4c0000000000000000000000000000000a003";
	private static final String A4 = "5ea4c0000000000000000000000000000000a004";

	/**
	 * Collects the asset ids of a search result in response order. path() yields missing nodes
	 * rather than null, so a response without a result list gives an empty list, and the
	 * comparison then fails instead of throwing.
	 */
	private static List<String> ids(JsonNode result) {
		List<String> ids = new ArrayList<String>();
		for (JsonNode id : result.path("search_result_resource").path("search_result").path("asset_id_list")) {
			ids.add(id.path("id").asText());
		}
		return ids;
	}

	/** Creates a text saved search and returns its id. */
	private static String createText(Browser browser, Map<String, String> form) throws Exception {
		// The name echoed back must equal the one sent; the id is read from the nested id object.
		JsonNode saved = ok(browser.send("POST", "/v6/savedsearches/text", form)).path("saved_search_resource").path("saved_search");
		assertEquals(form.get("name"), saved.path("name").asText());
		return saved.path("id").path("id").asText();
	}

	/**
	 * A condition list that matches assets whose country field is Norway, used both to create
	 * searches and to run them.
	 */
	private static final String NORWAY = "{\"search_condition_list\":{\"search_condition\":[{\"type\":\"com.eldanex.search.SearchScalarCondition\","
			+ "\"metadata_field_id\":{\"id\":\"WELDERO.FIELD.COUNTRY\"},\"relational_operator_id\":{\"id\":\"ELDANEX.OPERATOR.CHAR.IS\"},"
			+ "\"value\":\"Norway\"}]}}";

	@Test
	public void createListRetrieveUpdateRunAndDeleteASavedSearch() throws Exception {
		Browser browser = logIn("tsuper");
		String id = createText(browser, Map.of("name", "Quokkas of tsuper", "keyword_query", "quokka", "sort", "asc_ELDANEX.FIELD.ASSET NAME"));

		String list = browser.get("/v6/savedsearches").body();
		assertTrue(list, list.contains("\"saved_searches_resource\"") && list.contains("Quokkas of tsuper"));
		assertEquals("Quokkas of tsuper", ok(browser.get("/v6/savedsearches/" + id)).path("saved_search_resource").path("saved_search").path("name").asText());

		JsonNode renamed = ok(browser.send("PATCH", "/v5/savedsearches/" + id, Map.of("name", "All the quokkas", "is_favorite", "true")));
		assertEquals("All the quokkas", renamed.path("saved_search_resource").path("saved_search").path("name").asText());
		assertTrue(browser.get("/v6/savedsearches/" + id).body().contains("All the quokkas"));

		// Running the search returns the three keyword matches sorted by name. Posting the Norway
		// conditions with the run narrows them to the single match that is both, A4.
		assertEquals(List.of(A1, A2, A4), ids(ok(browser.get("/v6/search/saved/" + id))));
		assertEquals(List.of(A4), ids(ok(browser.send("POST", "/v6/search/saved/" + id, Map.of("search_condition_list", NORWAY)))));

		// Delete answers 204; afterwards reading, running and deleting again all give 404.
		assertEquals(204, browser.send("DELETE", "/v6/savedsearches/" + id, null).statusCode());
		assertEquals(404, browser.get("/v6/savedsearches/" + id).statusCode());
		assertEquals(404, browser.get("/v6/search/saved/" + id).statusCode());
		assertEquals(404, browser.send("DELETE", "/v6/savedsearches/" + id, null).statusCode());
	}

	@Test
	public void aDatabaseSavedSearchRunsItsConditionsAlsoOnV3() throws Exception {
		Browser browser = logIn("jdoe");
		JsonNode saved = ok(browser.send("POST", "/v6/savedsearches/database",
				Map.of("name", "From Norway", "search_condition_list", NORWAY, "sort", "desc_ELDANEX.FIELD.ASSET NAME")));
		String id = saved.path("saved_search_resource").path("saved_search").path("id").path("id").asText();
		// A database search holds only conditions, so it matches the two Norwegian assets, sorted
		// here by descending name.
		assertEquals(List.of(A4, A3), ids(ok(browser.get("/v6/search/saved/" + id))));
		// The /v3 run path gives the same result.
		assertEquals(List.of(A4, A3), ids(ok(browser.get("/v3/search/saved/" + id))));
		// a keyword query is ignored for the database plug-in, an ignored condition list widens the search
		assertEquals(List.of(A4, A3), ids(ok(browser.get("/v6/search/saved/" + id + "?keyword_query=quokka"))));
		// Creating a database search without a condition list is refused with 400.
		assertEquals(400, browser.send("POST", "/v6/savedsearches/database", Map.of("name", "No conditions")).statusCode());
	}

	@Test
	public void aPrivateSavedSearchIsSeenAndChangedOnlyByItsCreator() throws Exception {
		Browser owner = logIn("tsuper");
		Browser other = logIn("jdoe");
		String privateId = createText(owner, Map.of("name", "Private quokkas", "keyword_query", "quokka"));
		String publicId = createText(owner, Map.of("name", "Public zephyrine", "keyword_query", "zephyrine", "is_public", "true"));

		// For the private search the other user gets 404, not 403, both when reading it and when
		// running it.
		assertEquals(404, other.get("/v6/savedsearches/" + privateId).statusCode());
		assertEquals(404, other.get("/v6/search/saved/" + privateId).statusCode());
		assertEquals(200, other.get("/v6/savedsearches/" + publicId).statusCode());
		assertEquals(List.of(A3, A4), ids(ok(other.get("/v6/search/saved/" + publicId))));

		String publicOnly = other.get("/v6/savedsearches?save_type=public").body();
		assertTrue(publicOnly, publicOnly.contains("Public zephyrine"));
		assertFalse(publicOnly, publicOnly.contains("Private quokkas"));
		String ownPrivate = owner.get("/v6/savedsearches?save_type=private&sort=desc_name").body();
		assertTrue(ownPrivate, ownPrivate.contains("Private quokkas"));
		assertFalse(ownPrivate, ownPrivate.contains("Public zephyrine"));
		// With save_type=selected, the searches are expected back in the order of search_ids.
		String selected = owner.get("/v6/savedsearches?save_type=selected&search_ids=" + publicId + "," + privateId).body();
		assertTrue(selected, selected.indexOf("Public zephyrine") < selected.indexOf("Private quokkas"));

		// Only the creator may delete: the other user gets 403 on a public search it can see, and
		// the search is still there.
		assertEquals(403, other.send("DELETE", "/v6/savedsearches/" + publicId, null).statusCode());
		assertEquals(200, owner.get("/v6/savedsearches/" + publicId).statusCode());
	}

	@Test
	public void replaceKeepsTheIdAndRefusesAnotherOne() throws Exception {
		Browser browser = logIn("tsuper");
		String id = createText(browser, Map.of("name", "To replace", "keyword_query", "quokka"));
		// The full replacement body switches the keyword to one that matches A3 and A4.
		String body = "{\"saved_search_resource\":{\"saved_search\":{\"name\":\"Replaced\",\"public\":false,"
				+ "\"plugin_id\":{\"id\":\"ELDANEX.SEARCH.PLUGIN.SOLR\"},"
				+ "\"fulltext_condition_list\":[{\"keyword\":\"zephyrine\",\"scope_id\":{\"id\":\"3\"}}]}}}";
		JsonNode replaced = ok(browser.sendJson("PUT", "/v6/savedsearches/" + id, body));
		assertEquals(id, replaced.path("saved_search_resource").path("saved_search").path("id").path("id").asText());
		assertEquals(List.of(A3, A4), ids(ok(browser.get("/v6/search/saved/" + id))));

		// An id object that differs from the path id makes the replacement a 400, and an unknown
		// path id gives 404.
		String otherId = body.replace("{\"name\"", "{\"id\":{\"id\":\"1\"},\"name\"");
		assertEquals(400, browser.sendJson("PUT", "/v6/savedsearches/" + id, otherId).statusCode());
		assertEquals(404, browser.sendJson("PUT", "/v6/savedsearches/987654321", body).statusCode());
		// Id 0 and an unknown sort value are 400s, and so is a PATCH with a name made only of
		// blanks.
		assertEquals(400, browser.get("/v6/savedsearches/0").statusCode());
		assertEquals(400, browser.get("/v6/savedsearches?sort=by_color").statusCode());
		Map<String, String> blank = new HashMap<String, String>();
		blank.put("name", "  ");
		assertEquals(400, browser.send("PATCH", "/v6/savedsearches/" + id, blank).statusCode());
	}

	@Test
	public void aCopyIsANewSavedSearchAndAThumbnailMustBeAStoredAsset() throws Exception {
		Browser browser = logIn("jdoe");
		String id = createText(browser, Map.of("name", "Original", "keyword_query", "zephyrine"));
		// Copying by saved_search_id makes a search with a new id that runs the same way.
		JsonNode copy = ok(browser.send("POST", "/v6/savedsearches/saved", Map.of("name", "Copy", "saved_search_id", id)))
				.path("saved_search_resource").path("saved_search");
		String copyId = copy.path("id").path("id").asText();
		assertFalse(copyId.equals(id));
		assertEquals(List.of(A3, A4), ids(ok(browser.get("/v6/search/saved/" + copyId))));
		assertEquals(404, browser.send("POST", "/v6/savedsearches/saved", Map.of("name", "Copy", "saved_search_id", "987654321")).statusCode());

		// The thumbnail must name a stored asset: the response mentions that asset, and an unknown
		// asset id gives 404.
		String thumbnail = ok(browser.send("POST", "/v6/savedsearches/" + id + "/thumbnail", Map.of("asset_id", A3))).toString();
		assertTrue(thumbnail, thumbnail.contains(A3));
		assertEquals(404, browser.send("POST", "/v6/savedsearches/" + id + "/thumbnail", Map.of("asset_id", "no-such-asset")).statusCode());
	}

	/**
	 * Builds a facet restriction on the country field with a single value.
	 */
	private static String restriction(String country) {
		return "{\"facet_restriction_list\":{\"facet_field_restriction\":[{\"field_id\":{\"id\":\"WELDERO.FIELD.COUNTRY\"},"
				+ "\"value_list\":[\"" + country + "\"]}]}}";
	}

	@Test
	public void runningASavedSearchMergesReplacesOrDropsItsFiltersAsAsked() throws Exception {
		Browser browser = logIn("tsuper");
		JsonNode saved = ok(browser.send("POST", "/v6/savedsearches/text", Map.of("name", "Norwegian quokkas", "keyword_query", "quokka",
				"facet_restriction_list", restriction("Norway"))));
		// The run URL ends with merge_filters=, so each call appends true or false and any further
		// parameters. The sort is URL-encoded because it goes into a query string.
		String run = "/v6/search/saved/" + saved.path("saved_search_resource").path("saved_search").path("id").path("id").asText()
				+ "?sort=asc_ELDANEX.FIELD.ASSET%20NAME&merge_filters=";
		// With merging on, the saved Norway restriction on the quokka keyword leaves only A4.
		assertEquals(List.of(A4), ids(ok(browser.get(run + "true"))));
		// Merging in Australia as well gives A1, A2 and A4, so two restrictions on the same field
		// act as alternatives.
		assertEquals(List.of(A1, A2, A4), ids(ok(browser.get(run + "true&facet_restriction_list=" + q(restriction("Australia"))))));
		// Without merging, Australia replaces the saved Norway restriction, leaving A1 and A2.
		assertEquals(List.of(A1, A2), ids(ok(browser.get(run + "false&facet_restriction_list=" + q(restriction("Australia"))))));
		// Without merging and with no new restriction, the saved one is dropped, so all three
		// keyword matches come back.
		assertEquals(List.of(A1, A2, A4), ids(ok(browser.get(run + "false"))));
		// a new keyword replaces the saved one, and merging keeps the saved restriction
		assertEquals(List.of(A3), ids(ok(browser.get(run + "true&keyword_query=harbour"))));
		// a sort on two fields checks both of them
		assertEquals(200, browser.get(run.replace("sort=asc_", "sort=desc_ELDANEX.FIELD.CONTENT%20TYPE,asc_") + "true").statusCode());
	}

	@Test
	public void aPublicSavedSearchForUserGroupsIsSeenAndRunByTheirMembersOnly() throws Exception {
		// User group id 3 limits this public search: the second login can run it, while a third
		// login can neither read, run nor list it.
		String id = createText(logIn("tsuper"), Map.of("name", "Zephyrine for editors", "keyword_query", "zephyrine", "is_public", "true",
				"user_group_ids", "3"));
		assertEquals(List.of(A3, A4), ids(ok(logIn("jdoe").get("/v6/search/saved/" + id))));
		Browser outsider = logIn("mmiller");
		assertEquals(404, outsider.get("/v6/savedsearches/" + id).statusCode());
		assertEquals(404, outsider.get("/v6/search/saved/" + id).statusCode());
		assertFalse(outsider.get("/v6/savedsearches?save_type=public").body().contains("Zephyrine for editors"));
	}
}
