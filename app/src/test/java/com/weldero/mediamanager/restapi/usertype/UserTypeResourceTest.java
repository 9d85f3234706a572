/*
 * Logs in through the session endpoint, then checks that the user type listing holds STANDARD,
 * GUEST and EXTERNAL and that single types are found by numeric id.
 */
package com.weldero.mediamanager.restapi.usertype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class UserTypeResourceTest {

	@Test
	public void allUserTypesAndOneById() throws Exception {
		Browser browser = new Browser();
		assertEquals(200, browser.send("POST", "/v6/sessions", Map.of("username", "jdoe", "password", "jdoe-secret")).statusCode());
		HttpResponse<String> all = browser.get("/v6/usertypes");
		assertEquals(all.body(), 200, all.statusCode());
		assertTrue(all.body(), all.body().contains("\"STANDARD\"") && all.body().contains("\"GUEST\"")
				&& all.body().contains("\"EXTERNAL\""));
		// Id 2 is the guest type. An unknown id gives 404 and a non-numeric id gives 400.
		HttpResponse<String> guest = browser.get("/v5/usertypes/2");
		assertEquals(guest.body(), 200, guest.statusCode());
		assertTrue(guest.body(), guest.body().contains("\"GUEST\"") && !guest.body().contains("STANDARD"));
		assertEquals(404, browser.get("/v6/usertypes/99").statusCode());
		assertEquals(400, browser.get("/v6/usertypes/guest").statusCode());
	}
}
