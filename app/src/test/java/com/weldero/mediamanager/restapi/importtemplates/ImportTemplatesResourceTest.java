/*
 * Checks that a logged-in user gets the import templates sorted by name, with each template's
 * metadata model id nested as an object, and that the v5 route answers as well.
 */
package com.weldero.mediamanager.restapi.importtemplates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class ImportTemplatesResourceTest {

	@Test
	public void theImportTemplatesAreListedByName() throws Exception {
		Browser browser = new Browser();
		assertEquals(200, browser.send("POST", "/v6/sessions", Map.of("username", "jdoe", "password", "jdoe-secret")).statusCode());
		HttpResponse<String> templates = browser.get("/v6/importtemplates");
		assertEquals(templates.body(), 200, templates.statusCode());
		String body = templates.body();
		// Order is checked by where the two names first appear in the body.
		assertTrue(body, body.indexOf("\"name\":\"Default\"") < body.indexOf("\"name\":\"Images\""));
		assertTrue(body, body.contains("\"metadata_model_id\":{\"id\":\"WELDERO.MODEL.IMAGE\"}"));
		assertEquals(200, browser.get("/v5/importtemplates").statusCode());
	}
}
