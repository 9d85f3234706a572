/*
 * Checks that the keyword search scope list needs a session, then that the listed scopes carry
 * their names but none of their table or column names.
 */
package com.weldero.mediamanager.restapi.searchscopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class SearchScopesResourceTest {

	@Test
	public void listsTheKeywordScopesWithoutTheirTablesAndColumns() throws Exception {
		Browser browser = new Browser();
		// Before log-in the same browser is refused with 401.
		assertEquals(401, browser.get("/v6/searchscopes").statusCode());
		assertEquals(200, browser.send("POST", "/v6/sessions", Map.of("username", "jdoe", "password", "jdoe-secret")).statusCode());
		HttpResponse<String> scopes = browser.get("/v6/searchscopes");
		assertEquals(scopes.body(), 200, scopes.statusCode());
		String body = scopes.body();
		assertTrue(body, body.contains("\"search_scopes_resource\"") && body.contains("Metadata and Content") && body.contains("File Content"));
		assertFalse(body, body.contains("table_name") || body.contains("column_name"));
	}
}
