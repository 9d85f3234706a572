/*
 * Fetches the database and text search operator lists and compares the same operators across both
 * lists. The operators helper fails on any non-200 status or on a leaked SQL expression and
 * returns the operator array, and the find helper picks one operator out of that array by id. The
 * checks cover which operators each list holds and the cascading and domained field flags, which
 * differ between the two search types.
 */
package com.weldero.mediamanager.restapi.searchoperators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class SearchOperatorsResourceTest {

	/**
	 * Fails the test on a non-200 status or if an SQL expression appears in the body, then returns
	 * the operator array.
	 */
	private static JsonNode operators(Browser browser, String path) throws Exception {
		HttpResponse<String> response = browser.get(path);
		assertEquals(response.body(), 200, response.statusCode());
		assertFalse(response.body(), response.body().contains("sql_expression"));
		return new ObjectMapper().readTree(response.body()).path("search_operators_resource").path("search_operator_list");
	}

	/**
	 * Linear scan by id that returns null when absent; the flag checks below call path on the
	 * result, so they only use ids present in that list.
	 */
	private static JsonNode find(JsonNode list, String id) {
		for (JsonNode operator : list) {
			if (id.equals(operator.path("id").path("id").asText())) {
				return operator;
			}
		}
		return null;
	}

	@Test
	public void listsTheOperatorsOfADatabaseOrTextSearchWithTheirFieldFlags() throws Exception {
		Browser browser = new Browser();
		assertEquals(200, browser.send("POST", "/v6/sessions", Map.of("username", "jdoe", "password", "jdoe-secret")).statusCode());
		// With no search type the route returns the operators this test treats as the database
		// list.
		JsonNode database = operators(browser, "/v6/searchoperators");
		JsonNode text = operators(browser, "/v5/searchoperators?search_type=TEXT");
		// "is one of" is a database operator only
		assertTrue(find(database, "ELDANEX.OPERATOR.CHAR.IS ONE OF") != null);
		assertTrue(find(text, "ELDANEX.OPERATOR.CHAR.IS ONE OF") == null);

		// "begins with" is valid for cascading fields in a database search only
		assertTrue(find(database, "ELDANEX.OPERATOR.CHAR.BEGINS WITH").path("valid_for_cascading_fields").asBoolean());
		assertFalse(find(text, "ELDANEX.OPERATOR.CHAR.BEGINS WITH").path("valid_for_cascading_fields").asBoolean());
		// "contains" is valid for domained fields in a text search only
		assertTrue(find(text, "ELDANEX.OPERATOR.CHAR.CONTAINS").path("valid_for_domained_fields").asBoolean());
		assertFalse(find(database, "ELDANEX.OPERATOR.CHAR.CONTAINS").path("valid_for_domained_fields").asBoolean());
		// "is" (number) is valid for domained fields in both
		assertTrue(find(text, "ELDANEX.OPERATOR.NUMBER.IS").path("valid_for_domained_fields").asBoolean());
		// An unknown search type is refused with 400.
		assertEquals(400, browser.get("/v6/searchoperators?search_type=graph").statusCode());
	}
}
