/*
 * Reads the content types as a logged-in user and checks the file extensions of the BITMAP entry.
 * It then compares the whole list served on v5 with v6 and confirms v4 is not served.
 */
package com.weldero.mediamanager.restapi.contenttypes;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class ContentTypesResourceTest {

	@Test
	public void theContentTypesListTheirFileExtensions() throws Exception {
		Browser browser = logIn("jdoe");
		JsonNode types = ok(browser.get("/v6/contenttypes")).path("content_types_resource").path("content_types");
		String bitmap = null;
		// Keeps the file_extensions of the last BITMAP entry as JSON text; if bitmap is still null
		// afterwards, no such type was listed.
		for (JsonNode type : types) {
			if ("BITMAP".equals(type.path("content_type").asText())) {
				bitmap = type.path("file_extensions").toString();
			}
		}
		assertTrue(types.toString(), bitmap != null && bitmap.contains("\"jpg\"") && bitmap.contains("\"png\""));
		// JsonNode equality is deep, so v5 must return exactly the same content types tree as v6.
		assertEquals(types, ok(browser.get("/v5/contenttypes")).path("content_types_resource").path("content_types"));
		assertEquals(404, browser.get("/v4/contenttypes").statusCode());
	}
}
