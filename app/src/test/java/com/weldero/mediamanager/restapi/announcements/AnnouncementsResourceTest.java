/*
 * Reads the current user's system announcements through v5 and v6 and checks which ones are
 * listed. By default the list holds released, unexpired announcements, newest release first; with
 * a load_type other than ALL it holds only those released since the previous login. Two logins in
 * a row make the previous login recent, so that list comes back empty. Calls without a login get
 * 401.
 */
package com.weldero.mediamanager.restapi.announcements;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class AnnouncementsResourceTest {

	@Test
	public void listsTheReleasedAnnouncementsThatHaveNotExpired() throws Exception {
		HttpResponse<String> all = logIn("jdoe").get("/v6/systemannouncements/me");
		assertEquals(all.body(), 200, all.statusCode());
		// newest release first; the expired and the not yet released ones are left out
		assertTrue(all.body(), all.body().matches(".*\"announcement-maintenance\".*\"announcement-welcome\".*"));
		assertFalse(all.body(), all.body().contains("announcement-upgrade") || all.body().contains("announcement-next-release"));
	}

	@Test
	public void sinceThePreviousLoginOnlyNewerAnnouncementsAreListed() throws Exception {
		// This first login becomes the previous login for the session opened just after it.
		logIn("tsuper");
		Browser again = logIn("tsuper");
		String sinceLastLogin = again.get("/v6/systemannouncements/me?load_type=LAST_LOGIN").body();
		assertTrue(sinceLastLogin, sinceLastLogin.contains("\"announcement_list\":[]"));
		// any value but ALL (in any case) asks for the announcements since the previous login
		assertTrue(again.get("/v5/systemannouncements/me?load_type=bogus").body().contains("\"announcement_list\":[]"));
		assertTrue(again.get("/v6/systemannouncements/me?load_type=all").body().contains("announcement-welcome"));
	}

	@Test
	public void aLoginIsNeeded() throws Exception {
		assertEquals(401, new Browser().get("/v6/systemannouncements/me").statusCode());
	}
}
