/*
 * Checks the generated OpenAPI description of the REST application, fetched without any login by a
 * fresh Browser for each request. The JSON test asserts the spec version, a sample of templated
 * paths, how representations are named and which operations are left out. The YAML test checks
 * that the same document is served in the other format and that other suffixes are refused.
 */
package com.weldero.mediamanager.restapi.common.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class OTMMOpenApiResourceTest {

	@Test
	public void describesTheResourcesOfTheApplicationWithoutALogin() throws Exception {
		HttpResponse<String> json = new Browser().get("/openapi.json");
		assertEquals(json.body(), 200, json.statusCode());
		String api = json.body();
		// This uses startsWith rather than contains, so the openapi version must be the very first
		// property of the JSON object.
		assertTrue(api, api.startsWith("{\"openapi\":\"3.0.1\""));
		assertTrue(api, api.contains("\"/{version}/sessions\"") && api.contains("\"/{version}/systemsettings/{id}\"")
				&& api.contains("\"/{version}/brandings\"") && api.contains("\"/{version}/analytics/settings\""));
		// representations are described under their root element names, properties in snake case
		assertTrue(api, api.contains("\"xml\":{\"name\":\"system_setting_resource\"}") && api.contains("\"release_time\""));
		// hidden operations and the description itself are left out
		assertTrue(api, api.contains("\"/{version}/reports/publish\""));
		// The publish path under reports must stay listed, while the plain reports list, the
		// search path, the log entries and the openapi.{type} description endpoint itself must all
		// be absent.
		assertFalse(api, api.contains("/logentries") || api.contains("\"/{version}/reports\"") || api.contains("/reports/search")
				|| api.contains("openapi.{type"));
	}

	@Test
	public void isAlsoServedAsYaml() throws Exception {
		HttpResponse<String> yaml = new Browser().get("/openapi.yaml");
		assertEquals(200, yaml.statusCode());
		assertTrue(yaml.body(), yaml.body().startsWith("openapi: 3.0.1"));
		// Only json and yaml are served; any other suffix, such as xml, answers 404.
		assertEquals(404, new Browser().get("/openapi.xml").statusCode());
	}
}
