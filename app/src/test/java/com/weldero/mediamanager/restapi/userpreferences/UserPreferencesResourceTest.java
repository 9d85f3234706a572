/*
 * Checks that user preferences written through PATCH and PUT are read back for the writing user
 * only. It also checks that malformed preference bodies are refused with 400 and that date ranges
 * come in order. The preference helper builds one preference entry as JSON, and the write tests
 * wrap it in the list or single resource that each endpoint expects.
 */
package com.weldero.mediamanager.restapi.userpreferences;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class UserPreferencesResourceTest {

	/**
	 * Values are joined with quote-comma-quote between them, so preference(id, "a", "b") yields
	 * values ["a","b"]. Values containing quotes would break the JSON.
	 */
	private static String preference(String id, String... values) {
		return "{\"preference_id\":{\"id\":\"" + id + "\"},\"preference_data\":[{\"values\":[\"" + String.join("\",\"", values)
				+ "\"]}]}";
	}

	@Test
	public void preferencesThatAreSetAreReadBack() throws Exception {
		Browser browser = logIn("tsuper");
		// A nanoTime suffix gives each run its own preference id, so values left by earlier runs
		// can't satisfy the read-back checks.
		String id = "I8.PREFERENCE.TEST." + System.nanoTime();
		HttpResponse<String> set = browser.sendJson("PATCH", "/v6/preferences",
				"{\"user_preferences_resource\":{\"user_preference_list\":[" + preference(id, "a", "b") + "]}}");
		assertEquals(set.body(), 200, set.statusCode());
		HttpResponse<String> all = browser.get("/v6/preferences");
		assertEquals(all.body(), 200, all.statusCode());
		assertTrue(all.body(), all.body().contains(id) && all.body().contains("[\"a\",\"b\"]"));

		HttpResponse<String> put = browser.sendJson("PUT", "/v5/preferences/" + id,
				"{\"user_preference_resource\":" + preference("ignored", "c") + "}");
		assertEquals(put.body(), 200, put.statusCode());
		String one = browser.get("/v6/preferences/" + id).body();
		assertTrue(one, one.contains("[\"c\"]") && !one.contains("\"a\""));
		assertTrue(!logIn("jdoe").get("/v6/preferences").body().contains(id));
	}

	@Test
	public void invalidPreferenceDataIsABadRequest() throws Exception {
		Browser browser = logIn("jdoe");
		// A missing list, an entry without preference_data and an empty single resource are each
		// refused with 400.
		assertEquals(400, browser.sendJson("PATCH", "/v6/preferences", "{\"user_preferences_resource\":{}}").statusCode());
		assertEquals(400, browser.sendJson("PATCH", "/v6/preferences",
				"{\"user_preferences_resource\":{\"user_preference_list\":[{\"preference_id\":{\"id\":\"X\"}}]}}").statusCode());
		assertEquals(400, browser.sendJson("PUT", "/v6/preferences/X", "{\"user_preference_resource\":{}}").statusCode());
	}

	@Test
	public void theDateRangesOfPreferences() throws Exception {
		HttpResponse<String> ranges = logIn("jdoe").get("/v6/preferences/dateranges");
		assertEquals(ranges.body(), 200, ranges.statusCode());
		assertTrue(ranges.body(), ranges.body().indexOf("TODAY") < ranges.body().indexOf("LAST_30_DAYS"));
	}
}
