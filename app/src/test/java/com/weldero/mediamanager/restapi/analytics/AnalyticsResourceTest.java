/*
 * Checks the v4 analytics routes for a logged-in user: the settings come back as one list in a
 * fixed order with given values, and a session carries a ticket of 36 hex digits and hyphens. It
 * also expects no v6 settings route (404) and 401 for a browser that never logged in.
 */
package com.weldero.mediamanager.restapi.analytics;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class AnalyticsResourceTest {

	@Test
	public void readsTheAnalyticsSettingsInTheirOrder() throws Exception {
		HttpResponse<String> settings = logIn("jdoe").get("/v4/analytics/settings");
		assertEquals(settings.body(), 200, settings.statusCode());
		// The .* gaps fix only the order of the four keys and the values shown;
		// DATA_COLLECTOR_MODE may be ON or OFF.
		assertTrue(settings.body(), settings.body().matches("\\{\"analytics_settings_resource\":\\{\"analytics_settings\":\\["
				+ ".*\"ASSET_DETAILS_REPORT\"},\"value\":\"/Reports/AssetDetails.rptdesign\"}"
				+ ".*\"SYSTEM_ANALYTICS_DASHBOARD\".*\"IHUB_SERVER_URL\"},\"value\":\"http://localhost:8700/iportal\"}"
				+ ".*\"DATA_COLLECTOR_MODE\"},\"value\":\"O(N|FF)\"}]}}"));
	}

	@Test
	public void theConfiguredAnalyticsServerGivesASession() throws Exception {
		HttpResponse<String> session = logIn("jdoe").send("POST", "/v4/analytics/sessions", null);
		assertEquals(session.body(), 200, session.statusCode());
		assertTrue(session.body(), session.body().matches("\\{\"session_resource\":\\{\"session\":\\{\"otds_validated_ticket\":\"[-0-9a-f]{36}\"}}}"));
		assertEquals(404, logIn("jdoe").get("/v6/analytics/settings").statusCode());
		assertEquals(401, new Browser().get("/v4/analytics/settings").statusCode());
	}
}
