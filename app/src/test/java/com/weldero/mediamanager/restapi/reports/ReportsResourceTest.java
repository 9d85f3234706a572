/*
 * Exercises the reports endpoints through a logged-in browser from the running web app test
 * support. It lists the registered reports, either all of them or filtered by type, and publishes
 * them. Only an administrator may publish, and once published the report files can be searched by
 * their location. Each test checks status codes and raw JSON bodies by substring.
 */
package com.weldero.mediamanager.restapi.reports;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class ReportsResourceTest {

	@Test
	public void listsTheRegisteredReportsAllOrOfAType() throws Exception {
		Browser browser = logIn("jdoe");
		HttpResponse<String> all = browser.get("/v6/reports");
		assertEquals(all.body(), 200, all.statusCode());
		assertTrue(all.body(), all.body().contains("\"report-asset-usage\"") && all.body().contains("\"report-system-dashboard\""));
		// An empty report_type filters nothing, so a system report still appears among the
		// results.
		assertTrue(browser.get("/v6/reports?report_type=").body().contains("\"report-system-load\""));
		String system = browser.get("/v5/reports?report_type=system").body();
		assertTrue(system, system.contains("\"report-system-load\"") && !system.contains("report-asset-usage"));
		// An unknown type yields an empty reports array rather than an error.
		assertTrue(browser.get("/v6/reports?report_type=Nothing").body().contains("{\"reports_resource\":{\"reports\":[]}}"));
	}

	@Test
	public void onlyAnAdministratorPublishesAndTheReportsAreThenFoundAtTheirLocation() throws Exception {
		HttpResponse<String> refused = logIn("jdoe").send("POST", "/v6/reports/publish", null);
		assertEquals(500, refused.statusCode());
		assertTrue(refused.body(), refused.body().contains("User does not have permission"));
		Browser admin = logIn("tsuper");
		// This is checked before publishing so that the later positive check shows the publish
		// call put the file at that location.
		assertFalse(admin.get("/v6/reports/search?report_name=/Reports/Usage").body().contains("AssetUsage"));
		assertEquals(200, admin.send("POST", "/v6/reports/publish", null).statusCode());
		String usage = admin.get("/v6/reports/search?report_name=/Reports/Usage").body();
		assertTrue(usage, usage.contains("\"files\":[\"AssetUsage.rptdocument\"],\"location\":\"/Reports/Usage\""));
		// Without a report_name the search returns an empty file list resource.
		assertTrue(admin.get("/v6/reports/search").body().contains("{\"reports_file_list_resource\":{}}"));
	}
}
