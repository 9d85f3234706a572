/*
 * Exercises the lightbox endpoints over HTTP. Each test first reads the logged-in user's lightbox
 * id from the list, then drives add, remove, sort, page and clear requests against it, checking
 * status codes and substrings of the JSON bodies. The first test clears the lightbox at its start
 * and end, so its counts do not depend on earlier runs. The second checks that another user's
 * lightbox reads as not found, and that malformed operations and sort keys get 400.
 */
package com.weldero.mediamanager.restapi.lightbox;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.selection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class LightboxResourceTest {

	/**
	 * Ids of three assets expected in the test data. The name-ordering checks below assume the
	 * added assets carry the three names they search for.
	 */
	private static final String SUNRISE = "5ea4c0000000000000000000000000000000a001";
	private static final String HARBOUR = "5ea4c0000000000000000000000000000000a003";
	private static final String MAP = "5ea4c0000000000000000000000000000000a002";

	/**
	 * Takes the first id in the lightbox list. The pattern only matches an id nested as
	 * {"id":{"id":"digits"}}, so a flat or non-numeric id fails the assertTrue instead of
	 * returning something else.
	 */
	private static String lightboxId(Browser browser) throws Exception {
		HttpResponse<String> list = browser.get("/v4/lightboxes");
		assertEquals(list.body(), 200, list.statusCode());
		Matcher id = Pattern.compile("\"id\":\\{\"id\":\"(\\d+)\"").matcher(list.body());
		assertTrue(list.body(), id.find());
		return id.group(1);
	}

	@Test
	public void addListSortRemoveAndClearTheAssetsOfTheUsersLightbox() throws Exception {
		Browser browser = logIn("jdoe");
		String id = lightboxId(browser);
		// Clearing first makes the asset counts below exact, whatever earlier runs left in the
		// lightbox.
		assertEquals(204, browser.send("DELETE", "/v4/lightboxes/" + id + "/assets", null).statusCode());

		// Four ids are sent in a selection. The three known ones are added, giving asset_count 3,
		// and the unknown one is reported in failed_asset_ids instead of failing the whole
		// request.
		HttpResponse<String> added = browser.send("PATCH", "/v4/lightboxes/" + id + "/assets",
				Map.of("operation", "add", "selection_context", selection(SUNRISE, MAP, HARBOUR, "no-such-asset")));
		assertEquals(added.body(), 200, added.statusCode());
		assertTrue(added.body(), added.body().contains("\"asset_count\":3") && added.body().contains("\"failed_asset_ids\":[\"no-such-asset\"]"));

		// With no sort parameter the test expects ascending name order, so the three names must
		// appear in that order in the body.
		String byName = browser.get("/v3/lightboxes/" + id + "?load_asset_data=true").body();
		assertTrue(byName, byName.indexOf("Quokka beach sunrise") < byName.indexOf("Quokka island map")
				&& byName.indexOf("Quokka island map") < byName.indexOf("Zephyrine harbour at dusk"));
		// Descending name order with limit 1 leaves only the first of the three, the harbour
		// asset, and no asset whose name starts with Quokka.
		String page = browser.get("/v4/lightboxes/" + id + "?load_asset_data=true&sort=desc_name&limit=1").body();
		assertTrue(page, page.contains("Zephyrine harbour at dusk") && !page.contains("\"name\":\"Quokka"));
		String options = browser.get("/v4/lightboxes/sortoptions").body();
		assertTrue(options, options.contains("\"name\":\"DATE_ADDED\""));

		// The operation is given in upper case here but lower case above, and asset_ids is a
		// comma-separated list. Only MAP is in the lightbox, so the count drops from 3 to 2 and
		// the other id is reported as failed.
		HttpResponse<String> removed = browser.send("PATCH", "/v4/lightboxes/" + id + "/assets",
				Map.of("operation", "REMOVE", "asset_ids", MAP + ",not-in-it"));
		assertTrue(removed.body(), removed.body().contains("\"asset_count\":2") && removed.body().contains("\"failed_asset_ids\":[\"not-in-it\"]"));
		assertFalse(browser.get("/v4/lightboxes/" + id).body().contains(MAP));

		assertEquals(204, browser.send("DELETE", "/v4/lightboxes/" + id + "/assets", null).statusCode());
		assertTrue(browser.get("/v4/lightboxes/" + id).body().contains("\"asset_ids\":[]"));
	}

	@Test
	public void anotherUsersLightboxAndBadParametersAreRefused() throws Exception {
		Browser tsuper = logIn("tsuper");
		String own = lightboxId(tsuper);
		String others = lightboxId(logIn("jdoe"));
		// Another user's lightbox is reported as not found rather than forbidden, both when
		// reading it and when clearing it.
		assertEquals(404, tsuper.get("/v4/lightboxes/" + others).statusCode());
		assertEquals(404, tsuper.send("DELETE", "/v4/lightboxes/" + others + "/assets", null).statusCode());
		// Each PATCH here is refused: an unknown operation, add given asset_ids instead of a
		// selection_context, and remove with no ids. A sort key that is not among the options is
		// also a bad request.
		assertEquals(400, tsuper.send("PATCH", "/v4/lightboxes/" + own + "/assets", Map.of("operation", "copy", "asset_ids", SUNRISE)).statusCode());
		assertEquals(400, tsuper.send("PATCH", "/v4/lightboxes/" + own + "/assets", Map.of("operation", "add", "asset_ids", SUNRISE)).statusCode());
		assertEquals(400, tsuper.send("PATCH", "/v4/lightboxes/" + own + "/assets", Map.of("operation", "remove")).statusCode());
		assertEquals(400, tsuper.get("/v4/lightboxes/" + own + "?load_asset_data=true&sort=size").statusCode());
	}
}
