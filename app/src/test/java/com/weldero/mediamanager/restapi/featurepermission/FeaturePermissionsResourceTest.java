/*
 * Logs in as an ordinary user and compares two feature permission lists. The features enabled for
 * that user's role include asset editing but not user administration, while the list of all
 * features on v5 includes both.
 */
package com.weldero.mediamanager.restapi.featurepermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class FeaturePermissionsResourceTest {

	@Test
	public void theEnabledFeaturesOfTheUsersRoleAndAllFeatures() throws Exception {
		Browser browser = new Browser();
		assertEquals(200, browser.send("POST", "/v6/sessions", Map.of("username", "jdoe", "password", "jdoe-secret")).statusCode());
		// The me endpoint answers for the logged-in session's role, so the user administration
		// feature must be missing here.
		HttpResponse<String> mine = browser.get("/v6/featurepermissions/me");
		assertEquals(mine.body(), 200, mine.statusCode());
		assertTrue(mine.body(), mine.body().contains("ELDANEX.FEATURE.ASSET.EDIT")
				&& !mine.body().contains("ELDANEX.FEATURE.USER.ADMINISTRATION"));
		// The full list shows user administration even to this user, so it is not filtered by the
		// caller's role.
		HttpResponse<String> all = browser.get("/v5/featurepermissions");
		assertEquals(all.body(), 200, all.statusCode());
		assertTrue(all.body(), all.body().contains("ELDANEX.FEATURE.ASSET.EDIT")
				&& all.body().contains("ELDANEX.FEATURE.USER.ADMINISTRATION"));
	}
}
