/*
 * Logs in through the sessions endpoint, then checks the search configuration list and single
 * reads. The default list gives names without criteria, so plugin ids are absent, while
 * retrieval_type=full includes them. A single read includes the criteria; an unknown id gives 404,
 * and a non-numeric id or unknown retrieval type gives 400.
 */
package com.weldero.mediamanager.restapi.searchconfigurations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class SearchConfigurationsResourceTest {

	@Test
	public void listsTheConfigurationsWithOrWithoutCriteriaAndReadsOne() throws Exception {
		Browser browser = new Browser();
		// The session cookie the browser keeps from this log-in authorises every request that
		// follows.
		assertEquals(200, browser.send("POST", "/v6/sessions", Map.of("username", "jdoe", "password", "jdoe-secret")).statusCode());
		HttpResponse<String> partial = browser.get("/v6/searchconfigurations");
		assertEquals(partial.body(), 200, partial.statusCode());
		assertTrue(partial.body(), partial.body().contains("\"search_configurations_resource\"") && partial.body().contains("Database search"));
		assertFalse(partial.body(), partial.body().contains("ELDANEX.SEARCH.PLUGIN.DATABASE"));
		String full = browser.get("/v5/searchconfigurations?retrieval_type=full").body();
		assertTrue(full, full.contains("ELDANEX.SEARCH.PLUGIN.DATABASE"));

		HttpResponse<String> one = browser.get("/v6/searchconfigurations/1");
		assertEquals(one.body(), 200, one.statusCode());
		assertTrue(one.body(), one.body().contains("\"search_configuration_resource\"") && one.body().contains("Keyword search")
				&& one.body().contains("ELDANEX.SEARCH.PLUGIN.SOLR"));
		assertEquals(404, browser.get("/v6/searchconfigurations/999").statusCode());
		assertEquals(400, browser.get("/v6/searchconfigurations/abc").statusCode());
		assertEquals(400, browser.get("/v6/searchconfigurations?retrieval_type=most").statusCode());
	}
}
