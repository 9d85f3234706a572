/*
 * Checks the audit activity endpoints against events the seed data recorded. It covers the history
 * of an asset or folder with its filters, sorting and paging, the details of one event, the event
 * filter of each kind of object and the sort options. Each test logs in through
 * RunningWebApp.logIn and inspects the raw JSON body with substring or whole-string regex matches.
 * One test first logs an event through the assets resource and reads it back, so it is skipped
 * when that route answers 404.
 */
package com.weldero.mediamanager.restapi.auditactivity;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

/** Reads the audited events that the seed data recorded on asset seed-audit-asset-1 and folder seed-audit-folder-1. */
public class AuditActivityResourceTest {

	/**
	 * Already carries a query string, so every test appends its own parameters with &.
	 */
	private static final String HISTORY = "/v6/auditactivity/seed-audit-asset-1/activityhistory?asset_type=asset";

	@Test
	public void listsTheAuditedEventsOfAnAssetByDate() throws Exception {
		HttpResponse<String> history = logIn("jdoe").get(HISTORY);
		// The body is the assertion message, so a wrong status prints the server's reply.
		assertEquals(history.body(), 200, history.statusCode());
		// without event_type: the events the audit configuration enables (asset viewed is not audited)
		assertTrue(history.body(), history.body().matches(".*\"total_number_of_items\":3.*"
				+ "\"sequenceId\":1,.*\"sequenceId\":2,.*\"sequenceId\":4,.*"));
		// The default listing is limited to the asked asset: neither the unaudited viewed event
		// nor the folder's events may appear.
		assertFalse(history.body(), history.body().contains("ARTESIA.EVENT.ASSET.VIEWED") || history.body().contains("seed-audit-folder-1"));
	}

	@Test
	public void anEventThatAClientLogsOnAnAssetIsAudited() throws Exception {
		Browser browser = logIn("jdoe");
		String asset = "5ea4c0000000000000000000000000000000a001";
		// One export event for the asset, sent as the JSON content of a multipart part; each
		// Object[] gives the part's name, a null entry, its content type and its content.
		String events = "{\"events_resource\":{\"event_list\":[{\"eventId\":{\"id\":\"ARTESIA.EVENT.ASSET.EXPORTED\"},"
				+ "\"objectId\":\"" + asset + "\"}]}}";
		HttpResponse<String> logged = browser.sendMultipart("POST", "/v6/assets/event",
				List.<Object[]>of(new Object[] { "event_collection_representation", null, "application/json", events }));
		// the route is the assets resource's; without it in the build there is nothing to audit
		Assume.assumeFalse(logged.statusCode() == 404);
		assertEquals(logged.body(), 200, logged.statusCode());
		// Sorting by date descending with limit 1 returns only the newest event on the asset,
		// which is the export just logged.
		String history = browser.get("/v6/auditactivity/" + asset + "/activityhistory?asset_type=asset&sort=desc_date&limit=1").body();
		assertTrue(history, history.contains("\"eventId\":\"ARTESIA.EVENT.ASSET.EXPORTED\",\"eventName\":\"Asset exported\",\"extendedMsgData\":true"));
		assertTrue(history, history.contains("\"userId\":\"1002\",\"userName\":\"jdoe\""));
		// The greedy .* on both sides cover the whole single-line body, so the group keeps the
		// last sequenceId, here the only one: a body holding "sequenceId":17, yields 17. If
		// nothing matches, the whole body stays and the details request below fails.
		String sequenceId = history.replaceAll(".*\"sequenceId\":(\\d+),.*", "$1");
		assertTrue(browser.get("/v6/auditactivity/" + sequenceId + "/details").body()
				.contains("{\"key\":\"1-Click Download\",\"value\":\"true\"}"));
	}

	@Test
	public void filtersByEventUserAndDateAndSortsAndPages() throws Exception {
		Browser browser = logIn("jdoe");
		// A listed event_type brings back the viewed event that the default listing leaves out;
		// the regex requires the created event before the viewed one.
		String viewed = browser.get(HISTORY + "&event_type=ARTESIA.EVENT.ASSET.VIEWED,ARTESIA.EVENT.ASSET.CREATED").body();
		assertTrue(viewed, viewed.matches(".*\"total_number_of_items\":2.*\"ARTESIA.EVENT.ASSET.CREATED\".*\"ARTESIA.EVENT.ASSET.VIEWED\".*"));
		String byUser = browser.get(HISTORY + "&user_Id=1002").body();
		assertTrue(byUser, byUser.contains("\"total_number_of_items\":1") && byUser.contains("\"sequenceId\":2,"));
		// No seed event falls in the past week, while ALL returns all three.
		assertTrue(browser.get(HISTORY + "&date_range=PAST_WEEK").body().contains("\"total_number_of_items\":0"));
		assertTrue(browser.get(HISTORY + "&date_range=ALL").body().contains("\"total_number_of_items\":3"));
		// Descending by date the order is 4, 2, 1; after=1 skips 4 and limit=2 returns 2 and 1,
		// while total_number_of_items still counts all three.
		String page = browser.get(HISTORY + "&sort=desc_date&limit=2&after=1").body();
		assertTrue(page, page.matches(".*\"actual_count_of_items\":2,\"total_number_of_items\":3.*\"sequenceId\":2,.*\"sequenceId\":1,.*"));
		// asc_event sorts by event name, so created, exported and metadata changed appear in
		// alphabetical order.
		String byEvent = browser.get(HISTORY + "&sort=asc_event").body();
		assertTrue(byEvent, byEvent.matches(".*\"Asset created\".*\"Asset exported\".*\"Asset metadata changed\".*"));
		// a sort without asc_/desc_ leaves the default order
		assertTrue(browser.get(HISTORY + "&sort=user").body().matches(".*\"sequenceId\":1,.*\"sequenceId\":2,.*\"sequenceId\":4,.*"));
		String folder = browser.get("/v6/auditactivity/seed-audit-folder-1/activityhistory?asset_type=container").body();
		assertTrue(folder, folder.contains("\"total_number_of_items\":1") && folder.contains("ARTESIA.EVENT.FOLDER.CREATED"));
	}

	@Test
	public void aBadPageOrDateRangeIsRefused() throws Exception {
		Browser browser = logIn("jdoe");
		// A negative limit and an unknown date range name are both refused with 400.
		assertEquals(400, browser.get(HISTORY + "&limit=-1").statusCode());
		assertEquals(400, browser.get(HISTORY + "&date_range=LAST_CENTURY").statusCode());
	}

	@Test
	public void readsTheDetailsOfAnEventThatHasThem() throws Exception {
		Browser browser = logIn("jdoe");
		HttpResponse<String> details = browser.get("/v6/auditactivity/2/details");
		assertEquals(details.body(), 200, details.statusCode());
		assertTrue(details.body(), details.body().contains("{\"key\":\"newValue\",\"value\":\"Beach at dawn\"}"));
		// Event 4 is in the history but has no details, so it is 404; a non-numeric id and 0 are
		// 400.
		assertEquals(404, browser.get("/v6/auditactivity/4/details").statusCode());
		assertEquals(400, browser.get("/v6/auditactivity/abc/details").statusCode());
		assertEquals(400, browser.get("/v6/auditactivity/0/details").statusCode());
	}

	@Test
	public void listsTheEventFilterOfAKindOfObjectAndTheSortOptions() throws Exception {
		Browser browser = logIn("jdoe");
		String assetEvents = browser.get("/v6/auditactivity/eventfilter/asset").body();
		assertTrue(assetEvents, assetEvents.contains("\"ARTESIA.EVENT.ASSET.VIEWED\"") && !assetEvents.contains("ARTESIA.EVENT.FOLDER.CREATED"));
		// The v5 path serves the same resource, and container lists folder events.
		assertTrue(browser.get("/v5/auditactivity/eventfilter/container").body().contains("\"ARTESIA.EVENT.FOLDER.ASSET_ADDED\""));
		assertEquals(500, browser.get("/v6/auditactivity/eventfilter/collection").statusCode());
		String sortOptions = browser.get("/v6/auditactivity/sortoptions").body();
		assertTrue(sortOptions, sortOptions.contains("[{\"name\":\"EVENT\",\"message_id\":\"event\",\"prompt\":\"Event\"},"
				+ "{\"name\":\"DATE\",\"message_id\":\"date\""));
	}
}
