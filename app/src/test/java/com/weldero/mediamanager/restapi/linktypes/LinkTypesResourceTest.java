/*
 * Logs in through the session endpoint, then checks that the link type list carries its wrapper
 * key and a known type name, with the type ids appearing in alphabetical order.
 */
package com.weldero.mediamanager.restapi.linktypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class LinkTypesResourceTest {

	@Test
	public void listsTheLinkTypesByName() throws Exception {
		Browser browser = new Browser();
		// The session created by this POST is expected to stay with the same Browser for the next
		// request.
		assertEquals(200, browser.send("POST", "/v6/sessions", Map.of("username", "jdoe", "password", "jdoe-secret")).statusCode());
		HttpResponse<String> list = browser.get("/v6/linktypes");
		assertEquals(list.body(), 200, list.statusCode());
		String body = list.body();
		assertTrue(body, body.contains("\"link_type_list\"") && body.contains("is variant of"));
		assertTrue(body, body.indexOf("ELDANEX.LINK.ATTACHMENT") < body.indexOf("ELDANEX.LINK.RELATED")
				&& body.indexOf("ELDANEX.LINK.RELATED") < body.indexOf("ELDANEX.LINK.VARIANT"));
	}
}
