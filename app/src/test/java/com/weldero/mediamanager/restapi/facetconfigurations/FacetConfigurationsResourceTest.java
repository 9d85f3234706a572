/*
 * Logs in as an ordinary user, lists the facet configurations in their default and full retrieval
 * forms, and reads single configurations by id on v5 and v6.
 */
package com.weldero.mediamanager.restapi.facetconfigurations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class FacetConfigurationsResourceTest {

	@Test
	public void listsTheFacetConfigurationsAndReadsOne() throws Exception {
		Browser browser = new Browser();
		assertEquals(200, browser.send("POST", "/v6/sessions", Map.of("username", "jdoe", "password", "jdoe-secret")).statusCode());
		HttpResponse<String> partial = browser.get("/v6/facetconfigurations");
		assertEquals(partial.body(), 200, partial.statusCode());
		assertTrue(partial.body(), partial.body().contains("\"facet_configurations_resource\"") && partial.body().contains("Country only"));
		// Without retrieval_type the list carries only a summary, so the country field id does not
		// appear; retrieval_type=full adds the field details.
		assertFalse(partial.body(), partial.body().contains("WELDERO.FIELD.COUNTRY"));
		assertTrue(browser.get("/v6/facetconfigurations?retrieval_type=full").body().contains("WELDERO.FIELD.COUNTRY"));

		// Reading one configuration by id returns its fields, wrapped in
		// facet_configuration_resource.
		HttpResponse<String> one = browser.get("/v5/facetconfigurations/2");
		assertEquals(one.body(), 200, one.statusCode());
		assertTrue(one.body(), one.body().contains("\"facet_configuration_resource\"") && one.body().contains("WELDERO.FIELD.COUNTRY"));
		// An unknown positive id gives 404, while a negative id is rejected as a bad request with
		// 400.
		assertEquals(404, browser.get("/v6/facetconfigurations/999").statusCode());
		assertEquals(400, browser.get("/v6/facetconfigurations/-1").statusCode());
	}
}
