/*
 * Drives the running web application over HTTP as one logged-in browser. It opens a session first,
 * then reads the list of color filters on version six and a single filter on version five.
 */
package com.weldero.mediamanager.restapi.colorfilters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class ColorFiltersResourceTest {

	@Test
	public void listsTheColorFiltersAndReadsOne() throws Exception {
		Browser browser = new Browser();
		// The login must succeed first, because the later reads run on this same Browser and
		// depend on the session it opened.
		assertEquals(200, browser.send("POST", "/v6/sessions", Map.of("username", "jdoe", "password", "jdoe-secret")).statusCode());
		HttpResponse<String> list = browser.get("/v6/colorfilters");
		assertEquals(list.body(), 200, list.statusCode());
		// The list must hold both filter names and a hex color value. A body missing any one of
		// the three fails, and the body is shown as the failure message.
		assertTrue(list.body(), list.body().contains("Red") && list.body().contains("#2050E0") && list.body().contains("White"));

		// Reads id 5 through the v5 path, so the older version must serve the same resource. The
		// entry must be Blue, wrapped in a color_filter element, and must not carry other filters
		// such as Red.
		HttpResponse<String> one = browser.get("/v5/colorfilters/5");
		assertEquals(one.body(), 200, one.statusCode());
		assertTrue(one.body(), one.body().contains("\"color_filter\"") && one.body().contains("Blue"));
		assertFalse(one.body(), one.body().contains("Red"));
		// An unknown id gives 404 rather than an empty body.
		assertEquals(404, browser.get("/v6/colorfilters/99").statusCode());
	}
}
