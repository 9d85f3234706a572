/*
 * Runs keyword, condition and filtered searches against the running web app and checks the ids,
 * counts and facets that come back for the seeded assets. The ids helper and the total helper read
 * the asset id list and the hit count out of each result, and the condition helper builds a
 * one-condition search parameter. Each test covers one group of parameters: paging and sorting,
 * keyword operators and phrases, condition searches on several API versions, refusals, search and
 * facet configurations, and folder and colour filters.
 */
package com.weldero.mediamanager.restapi.search;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.ok;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

/**
 * Keyword and condition searches over the seeded assets 5ea4c...a001 to a005 ("Quokka beach
 * sunrise", "Quokka island map", "Zephyrine harbour at dusk", "Zephyrine quokka poster", and the
 * deleted "Quokka deleted draft").
 */
public class SearchResourceTest {

	/**
	 * Ids of the first four seeded assets; the deleted fifth asset must never appear in a result.
	 */
	static final String A1 = "5ea4c0000000000000000000000000000000a001";
	static final String A2 = "5ea4c0000000000000000000000000000000a002";
	static final String A3 = "5ea4c0000000000000000000000000000000a003";
	static final String A4 = "5ea4c0000000000000000000000000000000a004";

	/** The asset ids of a search result, in order. */
	static List<String> ids(JsonNode result) {
		List<String> ids = new ArrayList<String>();
		// path yields a missing node rather than null, so a result with no id list gives an empty
		// list instead of an exception.
		for (JsonNode id : result.path("search_result_resource").path("search_result").path("asset_id_list")) {
			ids.add(id.path("id").asText());
		}
		return ids;
	}

	static int total(JsonNode result) {
		// Gives -1 when the count is missing, a value no expected count can match.
		return result.path("search_result_resource").path("search_result").path("total_hit_count").asInt(-1);
	}

	/** A one-condition search_condition_list parameter. */
	static String condition(String fieldId, String operatorId, String value, String value2) {
		// value2 is appended only when it is not null; the BETWEEN condition below uses it as the
		// upper bound.
		return "{\"search_condition_list\":{\"search_condition\":[{\"type\":\"com.eldanex.search.SearchScalarCondition\","
				+ "\"metadata_field_id\":{\"id\":\"" + fieldId + "\"},\"relational_operator_id\":{\"id\":\"" + operatorId + "\"},"
				+ "\"value\":\"" + value + "\"" + (value2 == null ? "" : ",\"value2\":\"" + value2 + "\"") + "}]}}";
	}

	@Test
	public void keywordSearchFindsTheStoredAssetsPagedSortedWithFacets() throws Exception {
		Browser browser = logIn("tsuper");
		// Sorted by name ascending, the three live quokka assets come back in this order, and the
		// deleted draft is left out.
		JsonNode all = ok(browser.get("/v6/search/text?keyword_query=quokka&sort=asc_ELDANEX.FIELD.ASSET%20NAME"));
		assertEquals(List.of(A1, A2, A4), ids(all));
		assertEquals(3, total(all));
		assertEquals(3, all.path("search_result_resource").path("asset_list").size());
		String facets = all.path("search_result_resource").path("search_result").path("facet_field_response_list").toString();
		// The facets split the 3 hits into a count of 2 and a count of 1.
		assertTrue(facets, facets.contains("{\"value\":\"BITMAP\",\"asset_count\":2}") && facets.contains("{\"value\":\"ACROBAT\",\"asset_count\":1}"));

		// With width descending and a limit of 2 the first page is A1 then A4, while the total
		// still counts all 3 hits; after=2 skips those two and leaves only A2.
		JsonNode page = ok(browser.get("/v6/search/text?keyword_query=quokka&limit=2&sort=" + q("desc_WELDERO.FIELD.IMAGE WIDTH")));
		assertEquals(List.of(A1, A4), ids(page));
		assertEquals(3, total(page));
		JsonNode next = ok(browser.get("/v6/search/text?keyword_query=quokka&after=2&limit=2&sort=" + q("desc_WELDERO.FIELD.IMAGE WIDTH")));
		assertEquals(List.of(A2), ids(next));
	}

	@Test
	public void keywordsJoinByTheDefaultOperatorAndPhrasesMatchAsAWhole() throws Exception {
		Browser browser = logIn("jdoe");
		// With the default operator both words must match, which leaves only A4; with OR either
		// word matches, which gives all 4 live assets.
		assertEquals(List.of(A4), ids(ok(browser.get("/v5/search/text?keyword_query=" + q("zephyrine quokka")))));
		assertEquals(4, total(ok(browser.get("/v5/search/text?default_operator=OR&keyword_query=" + q("zephyrine quokka")))));
		// A quoted phrase matches only where the words occur together, so only A1 is found.
		assertEquals(List.of(A1), ids(ok(browser.get("/v6/search/text?keyword_query=" + q("\"quokka beach\"")))));
		// NOT removes the quokka assets from the zephyrine hits and leaves A3.
		assertEquals(List.of(A3), ids(ok(browser.get("/v6/search/text?keyword_query=" + q("zephyrine NOT quokka")))));
		// the keyword filter narrows the keyword query; the count return type sends no assets
		JsonNode count = ok(browser.get("/v6/search/text?keyword_query=quokka&keyword_filter=australia&return_type=count"));
		// The keyword filter cuts the 3 quokka hits down to 2.
		assertEquals(2, total(count));
		assertTrue(count.toString(), count.path("search_result_resource").path("asset_list").isMissingNode());
	}

	@Test
	public void conditionSearchOnV3AndV6() throws Exception {
		Browser browser = logIn("tsuper");
		String norway = condition("WELDERO.FIELD.COUNTRY", "ELDANEX.OPERATOR.CHAR.IS", "norway", null);
		// The same condition gives the same two assets on the v6 database route and on the v3 text
		// route.
		assertEquals(List.of(A3, A4), ids(ok(browser.get("/v6/search/database?search_condition_list=" + q(norway)))));
		assertEquals(List.of(A3, A4), ids(ok(browser.get("/v3/search/text?search_condition_list=" + q(norway)))));

		String wide = condition("WELDERO.FIELD.IMAGE WIDTH", "ELDANEX.OPERATOR.NUMBER.IS BETWEEN", "1000", "3000");
		// Widths between 1000 and 3000 sorted ascending put A4 before A3; here the condition and
		// the sort travel as POST form fields.
		assertEquals(List.of(A4, A3), ids(ok(browser.send("POST", "/v6/search/database",
				Map.of("search_condition_list", wide, "sort", "asc_WELDERO.FIELD.IMAGE WIDTH")))));
		// conditions and keywords together
		assertEquals(List.of(A4), ids(ok(browser.get("/v6/search/text?keyword_query=quokka&search_condition_list=" + q(norway)))));
	}

	@Test
	public void badParametersAreRefusedWithTheStatusTheCodeSets() throws Exception {
		Browser browser = logIn("tsuper");
		// Unknown scope, operator and return type values are refused with 400, while unknown facet
		// and search configurations are 404.
		assertEquals(400, browser.get("/v6/search/text?keyword_query=quokka&keyword_scope_id=7").statusCode());
		assertEquals(400, browser.get("/v6/search/text?keyword_query=quokka&default_operator=xor").statusCode());
		assertEquals(400, browser.get("/v6/search/text?keyword_query=quokka&return_type=pictures").statusCode());
		assertEquals(404, browser.get("/v6/search/text?keyword_query=quokka&facet_config_id=999").statusCode());
		assertEquals(404, browser.get("/v6/search/text?keyword_query=quokka&search_config_id=999").statusCode());
		// A fixed condition list together with a search configuration is refused with 400.
		assertEquals(400, browser.get("/v6/search/text?search_config_id=1&fixed_condition_list="
				+ q(condition("WELDERO.FIELD.COUNTRY", "ELDANEX.OPERATOR.CHAR.IS", "norway", null))).statusCode());
		assertEquals(400, browser.get("/v6/search/database?search_condition_list=" + q("{\"search_condition_list\":{\"search_condition\":[{\"type\":\"no.such.Condition\"}]}}")).statusCode());
		// A condition with an empty field id is refused with 400.
		assertEquals(400, browser.get("/v6/search/database?search_condition_list="
				+ q(condition("", "ELDANEX.OPERATOR.CHAR.IS", "x", null))).statusCode());
		// A sort prefix with no field name only has to fail, whatever status it gets.
		assertFalse(browser.get("/v6/search/text?keyword_query=quokka&sort=asc_").statusCode() == 200);
		// A fresh browser has no session, so the search is refused with 401.
		assertEquals(401, new Browser().get("/v6/search/text?keyword_query=quokka").statusCode());
	}

	@Test
	public void aSearchConfigurationSuppliesThePluginAndItsFacetConfiguration() throws Exception {
		Browser browser = logIn("jdoe");
		// return_search_object=true adds the search object built from configuration 1 to the
		// result, which is where its plugin id is read.
		JsonNode result = ok(browser.get("/v6/search/text?keyword_query=zephyrine&search_config_id=1&return_search_object=true"));
		assertEquals(2, total(result));
		JsonNode search = result.path("search_result_resource").path("search_object");
		assertEquals("ELDANEX.SEARCH.PLUGIN.SOLR", search.path("plugin_id").path("id").asText());
		String facets = result.path("search_result_resource").path("search_result").path("facet_field_response_list").toString();
		// Both zephyrine hits are counted under Norway in the facets of configuration 1.
		assertTrue(facets, facets.contains("{\"value\":\"Norway\",\"asset_count\":2}"));
		// an empty configuration has no search criteria
		assertEquals(500, browser.get("/v6/search/text?keyword_query=zephyrine&search_config_id=3").statusCode());
	}

	@Test
	public void theFolderFilterKeepsTheAssetsInTheFolderDirectlyOrBelowIt() throws Exception {
		// seeded folders: Marketing (...f001) holds a001 and the folder Campaigns 2024 (...f002), which holds a003
		Browser browser = logIn("tsuper");
		// OR over both words makes all four live assets candidates, so only the folder filter
		// decides what remains.
		String words = "&default_operator=or&keyword_query=" + q("quokka zephyrine");
		// Without a filter type the filter also keeps assets in subfolders, so A3 stays while A4,
		// outside the folder, is dropped.
		List<String> below = ids(ok(browser.get("/v6/search/text?folder_filter=5ea4c0000000000000000000000000000000f001" + words)));
		assertTrue(below.toString(), below.contains(A1) && below.contains(A3) && !below.contains(A4));
		// The direct type keeps only assets held by the folder itself, so A3 in the subfolder
		// drops out.
		List<String> direct = ids(ok(browser.get("/v6/search/text?folder_filter_type=direct&folder_filter=5ea4c0000000000000000000000000000000f001" + words)));
		assertTrue(direct.toString(), direct.contains(A1) && !direct.contains(A3));
		// An unknown filter type is refused with 400.
		assertEquals(400, browser.get("/v6/search/text?folder_filter_type=nearby&folder_filter=5ea4c0000000000000000000000000000000f001" + words).statusCode());
	}

	@Test
	public void aFacetRestrictionNarrowsTheHitsAndFacetsCanBeLeftOut() throws Exception {
		Browser browser = logIn("jdoe");
		String norway = "{\"facet_restriction_list\":{\"facet_field_restriction\":[{\"field_id\":{\"id\":\"WELDERO.FIELD.COUNTRY\"},"
				+ "\"value_list\":[\"Norway\"]}]}}";
		// Facet configuration 2 supplies the facets, and the restriction keeps only hits whose
		// country is Norway, which leaves A4.
		JsonNode restricted = ok(browser.get("/v6/search/text?keyword_query=quokka&facet_config_id=2&facet_restriction_list=" + q(norway)));
		assertEquals(List.of(A4), ids(restricted));
		String facets = restricted.path("search_result_resource").path("search_result").path("facet_field_response_list").toString();
		// The facets follow configuration 2, so the BITMAP facet seen in the default facets is
		// absent.
		assertTrue(facets, facets.contains("{\"value\":\"Norway\",\"asset_count\":1}") && !facets.contains("BITMAP"));
		// generate_facets=false leaves the facet list out of the result entirely.
		JsonNode plain = ok(browser.get("/v6/search/text?keyword_query=quokka&generate_facets=false"));
		assertTrue(plain.toString(), plain.path("search_result_resource").path("search_result").path("facet_field_response_list").isMissingNode());
	}

	@Test
	public void theColorFilterKeepsTheAssetsThatShowTheColor() throws Exception {
		Browser browser = logIn("jdoe");
		// Colour filter 5 keeps A1 and A3 out of the four live candidates.
		assertEquals(List.of(A1, A3), ids(ok(browser.get("/v6/search/text?color_filter=5&default_operator=or&keyword_query=" + q("quokka zephyrine")))));
	}
}
