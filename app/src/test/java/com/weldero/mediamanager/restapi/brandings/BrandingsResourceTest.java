/*
 * Checks the brandings endpoints: the list filtered to the logged-in user, reading one by id,
 * turning the user filter off, loading each branding's content, an unknown id and a request
 * without a login.
 */
package com.weldero.mediamanager.restapi.brandings;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class BrandingsResourceTest {

	@Test
	public void listsTheUsersBrandingsAndReadsOne() throws Exception {
		Browser browser = logIn("jdoe");
		HttpResponse<String> mine = browser.get("/v6/brandings");
		assertEquals(mine.body(), 200, mine.statusCode());
		assertTrue(mine.body(), mine.body().contains("\"branding-default\"") && mine.body().contains("\"branding-marketing\""));
		// By default the list leaves out brandings outside the user's filter and carries no
		// content.
		assertFalse(mine.body(), mine.body().contains("branding-admin") || mine.body().contains("\"content\""));

		// Reading by id is not filtered by user, so branding-admin is returned, here through the
		// v5 path.
		HttpResponse<String> one = browser.get("/v5/brandings/branding-admin");
		assertEquals(one.body(), 200, one.statusCode());
		assertTrue(one.body(), one.body().contains("\"branding_resource\"") && one.body().contains("\"name\":\"Administration\""));
	}

	@Test
	public void theUserFilterCanBeTurnedOffAndTheContentLoaded() throws Exception {
		Browser browser = logIn("jdoe");
		// Turning the filter off adds branding-admin but still loads no content.
		String all = browser.get("/v6/brandings?apply_user_filter=false").body();
		assertTrue(all, all.contains("branding-admin") && all.contains("branding-marketing") && !all.contains("\"content\""));
		String withContent = browser.get("/v6/brandings?load_content=true").body();
		assertTrue(withContent, withContent.contains("\"content\":\"body { color: #aa0000; }\""));
		assertTrue(browser.get("/v6/brandings/branding-default?load_content=true").body().contains("\"content\":\"body { color: #333333; }\""));
		assertFalse(browser.get("/v6/brandings/branding-default").body().contains("\"content\""));
	}

	@Test
	public void anUnknownBrandingIsAnErrorAndALoginIsNeeded() throws Exception {
		HttpResponse<String> unknown = logIn("jdoe").get("/v6/brandings/no-such-branding");
		// An unknown id answers 500 with a message that names the id.
		assertEquals(500, unknown.statusCode());
		assertTrue(unknown.body(), unknown.body().contains("No branding with id no-such-branding."));
		// A Browser that never logged in is refused with 401.
		assertEquals(401, new Browser().get("/v6/brandings").statusCode());
	}
}
