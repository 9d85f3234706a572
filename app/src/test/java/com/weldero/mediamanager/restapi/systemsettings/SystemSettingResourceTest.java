/*
 * Drives the system settings endpoints end to end, mostly as an administrator. It covers the list,
 * reads by an id of three parts joined by "^^" (sent encoded as %5E%5E), updates through PATCH
 * form posts, disabling and enabling, option lists, and the shared areas only the QDS server may
 * read. There is one server for all tests, so each test that changes a setting puts it back in a
 * finally block; a value left behind would change what later tests see. The update helper builds a
 * fresh form each time, so callers can leave value or is_active out.
 */
package com.weldero.mediamanager.restapi.systemsettings;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.assets.AssetsResourceTest;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class SystemSettingResourceTest {

	/**
	 * Id of the analytics data collector mode setting, whose resting value in these tests is ON
	 * and active.
	 */
	private static final String MODE = "/v6/systemsettings/ANALYTICS%5E%5EREPORTING%5E%5EDATA_COLLECTOR_MODE";

	/**
	 * Sends a PATCH update for DATA_COLLECTOR_MODE, and a null value or isActive leaves that field
	 * out of the form entirely. The HashMap copy is needed because the map from Map.of is
	 * immutable and put on it would throw.
	 */
	private static HttpResponse<String> update(Browser browser, String value, String isActive) throws Exception {
		Map<String, String> form = new HashMap<String, String>(
				Map.of("component", "ANALYTICS", "key", "REPORTING", "name", "DATA_COLLECTOR_MODE"));
		if (value != null) {
			form.put("value", value);
		}
		if (isActive != null) {
			form.put("is_active", isActive);
		}
		return browser.send("PATCH", "/v6/systemsettings/update", form);
	}

	@Test
	public void listsRetrievesAndUpdatesASetting() throws Exception {
		Browser admin = logIn("tsuper");
		HttpResponse<String> list = admin.get("/v6/systemsettings");
		assertEquals(list.body(), 200, list.statusCode());
		// The list writes each id as an object with three parts and then the value, so the match
		// spans the id's closing brace and the value field.
		assertTrue(list.body(), list.body().contains("{\"component\":\"HELP\",\"key\":\"CONFIG\",\"name\":\"APP_ID\"},\"value\":\"medmgtmod-h-ucw\""));

		HttpResponse<String> one = admin.get("/v5/systemsettings/HELP%5E%5ECONFIG%5E%5EAPP_ID");
		assertEquals(one.body(), 200, one.statusCode());
		// A single setting read under v5 comes wrapped in system_setting_resource.
		assertTrue(one.body(), one.body().contains("\"system_setting_resource\"") && one.body().contains("\"value\":\"medmgtmod-h-ucw\""));

		try {
			assertEquals(200, update(admin, "OFF", null).statusCode());
			assertTrue(admin.get(MODE).body().contains("\"value\":\"OFF\""));
			// the server reads the new value: the analytics settings follow it
			assertTrue(admin.get("/v4/analytics/settings").body().contains("\"name\":\"DATA_COLLECTOR_MODE\"},\"value\":\"OFF\""));
		} finally {
			// Restores ON and active so the other tests find the value they expect.
			update(admin, "ON", "true");
		}
	}

	@Test
	public void aDisabledSettingIsNotFoundUntilEnabledAgainWithItsValue() throws Exception {
		Browser admin = logIn("tsuper");
		try {
			// a blank value keeps the stored one; an is_active that is not true/false is ignored
			assertEquals(200, update(admin, "", "maybe").statusCode());
			assertTrue(admin.get(MODE).body().contains("\"value\":\"ON\""));
			// An is_active of FALSE in capitals still disables the setting. While disabled it
			// answers 404 by id and drops out of the list, and enabling it again brings back the
			// old value ON.
			assertEquals(200, update(admin, null, "FALSE").statusCode());
			assertEquals(404, admin.get(MODE).statusCode());
			assertFalse(admin.get("/v6/systemsettings").body().contains("DATA_COLLECTOR_MODE"));
			assertEquals(200, update(admin, null, "true").statusCode());
			assertTrue(admin.get(MODE).body().contains("\"value\":\"ON\""));
		} finally {
			update(admin, "ON", "true");
		}
	}

	@Test
	public void onlyAnAdministratorUpdatesAndOnlyAnExistingSetting() throws Exception {
		HttpResponse<String> refused = update(logIn("jdoe"), "OFF", null);
		// A non-administrator is refused with 500 and a permission message, not 403; the read that
		// follows confirms the value stayed ON.
		assertEquals(refused.body(), 500, refused.statusCode());
		assertTrue(refused.body(), refused.body().contains("User does not have permission"));
		Browser admin = logIn("tsuper");
		assertTrue(admin.get(MODE).body().contains("\"value\":\"ON\""));
		HttpResponse<String> unknown = admin.send("PATCH", "/v6/systemsettings/update",
				Map.of("component", "NO", "key", "SUCH", "name", "SETTING", "value", "x"));
		assertEquals(500, unknown.statusCode());
		assertTrue(unknown.body(), unknown.body().contains("System setting does not exists."));
		// The same unknown id gives 500 on update but 404 on read.
		assertEquals(404, admin.get("/v6/systemsettings/NO%5E%5ESUCH%5E%5ESETTING").statusCode());
	}

	@Test
	public void anIdNeedsExactlyThreePartsAndALogin() throws Exception {
		Browser browser = logIn("jdoe");
		// An empty third part and an extra fourth part are both refused with 400, while a complete
		// three-part id can be read by an ordinary logged-in user.
		assertEquals(400, browser.get("/v6/systemsettings/HELP%5E%5ECONFIG%5E%5E").statusCode());
		assertEquals(400, browser.get("/v6/systemsettings/HELP%5E%5ECONFIG%5E%5EAPP_ID%5E%5EX").statusCode());
		assertEquals(200, browser.get("/v6/systemsettings/HELP%5E%5ECONFIG%5E%5EAPP_ID").statusCode());
		// There is no settings list under v4, and without a session the list answers 401.
		assertEquals(404, browser.get("/v4/systemsettings").statusCode());
		assertEquals(401, new Browser().get("/v6/systemsettings").statusCode());
	}

	@Test
	public void namedAreasAreExpandedInTheOrderOfTheirList() throws Exception {
		String named = logIn("jdoe").get("/v6/systemsettings/namedareas").body();
		// The regex needs IMPORT_AREA before EXPORT_AREA, with a value ending in /data/import that
		// contains no $. A variable in the configured path must therefore have been expanded.
		assertTrue(named, named.matches(".*\"name\":\"IMPORT_AREA\"},\"value\":\"[^$\"]*/data/import\".*\"name\":\"EXPORT_AREA\".*"));
	}

	@Test
	public void theQdsServerReadsTheSharedAreasAndTheFileSystemContentManagers() throws Exception {
		Browser admin = logIn("tsuper");
		// Both forms are mutable copies so the finally block and the later host change can put new
		// values into them.
		Map<String, String> scheme = new HashMap<String, String>(
				Map.of("component", "TRANSFER_SCHEME", "key", "ALT_SCHEME", "name", "SCHEME_NAME", "value", "QDS"));
		Map<String, String> server = new HashMap<String, String>(
				Map.of("component", "TRANSFER_SCHEME", "key", "ALT_SCHEME", "name", "QDS_SERVER_URL", "value", "http://localhost:8090"));
		try {
			// the shared areas are for the QDS server, the alternate transfer scheme, which says so in a header
			// and calls from the host of its URL (here this machine)
			assertEquals(200, admin.send("PATCH", "/v6/systemsettings/update", scheme).statusCode());
			assertEquals(200, admin.send("PATCH", "/v6/systemsettings/update", server).statusCode());
			HttpResponse<String> shared = admin.getWithHeader("/v6/systemsettings/sharednamedareas", "X-Application-Request", "QDS");
			assertEquals(shared.body(), 200, shared.statusCode());
			assertTrue(shared.body(), shared.body().matches(".*\"IMPORT_WORKING_AREA\".*\"DEFAULT_EXPORT_AREA\".*"
					+ "\\{\"name\":\"CONTENT.MANAGER.DEFAULT\",\"value\":\"/var/otmm/repository\"}.*"));
			// a file-system manager without a root is listed only where the QDS host is this machine's own name; a cloud one never
			boolean qdsIsThisMachine = InetAddress.getLocalHost().equals(InetAddress.getByName("localhost"));
			assertEquals(shared.body(), qdsIsThisMachine, shared.body().contains("CONTENT.MANAGER.NO_ROOT"));
			assertFalse(shared.body(), shared.body().contains("CONTENT.MANAGER.CLOUD"));
			// the QDS server alone sees where an asset's content is stored
			String id = AssetsResourceTest.createAsset(admin, AssetsResourceTest.unique("qds", "txt"), new byte[] { 1 });
			assertTrue(admin.getWithHeader("/v6/assets/" + id + "?load_type=full", "X-Application-Request", "QDS").body()
					.contains("\"content_path\""));
			assertFalse(admin.get("/v6/assets/" + id + "?load_type=full").body().contains("\"content_path\""));

			// the header from any other host is refused
			server.put("value", "http://qds.invalid");
			assertEquals(200, admin.send("PATCH", "/v6/systemsettings/update", server).statusCode());
			assertEquals(403, admin.getWithHeader("/v6/systemsettings/sharednamedareas", "X-Application-Request", "QDS").statusCode());
			assertFalse(admin.getWithHeader("/v6/assets/" + id + "?load_type=full", "X-Application-Request", "QDS").body()
					.contains("\"content_path\""));
		} finally {
			// Sets the transfer scheme back to NONE so later tests are not treated as coming from
			// the QDS server.
			scheme.put("value", "NONE");
			admin.send("PATCH", "/v6/systemsettings/update", scheme);
			server.put("value", "");
			admin.send("PATCH", "/v6/systemsettings/update", server);
		}
	}

	@Test
	public void optionListsLocalesAndTimeZones() throws Exception {
		Browser browser = logIn("jdoe");
		String locales = browser.get("/v6/systemsettings/supportedlocales").body();
		// Each locale is a pair of its display name and its code.
		assertTrue(locales, locales.contains("{\"key\":\"French (France)\",\"value\":\"fr_FR\"}"));
		String ranges = browser.get("/v6/systemsettings/supporteddateranges").body();
		assertTrue(ranges, ranges.contains("{\"id\":\"PAST_WEEK\",\"prompt\":\"Past week\"}"));
		// Date ranges are fixed named spans such as PAST_WEEK, and there is no PAST_DAYS entry.
		assertFalse(ranges, ranges.contains("PAST_DAYS"));
		assertTrue(browser.get("/v6/systemsettings/supportedduedateranges").body().contains("\"id\":\"TODAY\""));
		assertTrue(browser.get("/v6/systemsettings/supportedpriorities").body()
				.contains("[{\"id\":\"HIGH\",\"prompt\":\"High\"},{\"id\":\"MEDIUM\""));
		String zones = browser.get("/v6/systemsettings/timezones").body();
		// Each zone id joins the zone name and its UTC offset, and half-hour offsets such as
		// +05:30 and -03:30 are listed.
		assertTrue(zones, zones.contains("{\"id\":\"Asia/Kolkata_UTC+05:30\",\"prompt\":\"(UTC+05:30) Asia/Kolkata\""));
		assertTrue(zones, zones.contains("\"id\":\"America/St_Johns_UTC-03:30\""));
		// Zones come in order of offset, so UTC-12:00 appears before UTC+00:00.
		assertTrue(zones, zones.indexOf("UTC-12:00") < zones.indexOf("UTC+00:00"));
		// The dst_savings numbers are removed from both bodies before comparing, so these numbers
		// are the only part allowed to differ between v5 and v6.
		assertEquals(zones.replaceAll("\"dst_savings\":\\d+", ""),
				browser.get("/v5/systemsettings/timezones").body().replaceAll("\"dst_savings\":\\d+", ""));
	}
}
