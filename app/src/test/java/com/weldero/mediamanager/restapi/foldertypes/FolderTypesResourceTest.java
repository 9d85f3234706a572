/*
 * Exercises the folder-type routes of the running web app through a logged-in browser: the list,
 * its filter flags, single reads and error statuses. Each test logs in first because every request
 * relies on the session that the returned browser carries. The checks look for type ids or names
 * as substrings of the JSON body, which also serves as the failure message.
 */
package com.weldero.mediamanager.restapi.foldertypes;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class FolderTypesResourceTest {

	@Test
	public void listsTheActiveFolderTypesAndReadsOne() throws Exception {
		Browser browser = logIn("jdoe");
		HttpResponse<String> list = browser.get("/v6/foldertypes");
		assertEquals(list.body(), 200, list.statusCode());
		// With no flag set, the list holds active types and leaves out the retired one, so the
		// active-only filter is on by default.
		assertTrue(list.body(), list.body().contains("ARTESIA.FOLDER.TYPE.PROJECT"));
		assertFalse(list.body(), list.body().contains("ARTESIA.FOLDER.TYPE.RETIRED"));

		// A single type can also be read on the v5 route, and it comes back wrapped in
		// folder_type_resource.
		HttpResponse<String> one = browser.get("/v5/foldertypes/ARTESIA.FOLDER.TYPE.CAMPAIGN");
		assertEquals(one.body(), 200, one.statusCode());
		assertTrue(one.body(), one.body().contains("\"folder_type_resource\"") && one.body().contains("Campaign"));
	}

	@Test
	public void filtersByActiveRootAndCreatable() throws Exception {
		Browser browser = logIn("jdoe");
		String all = browser.get("/v6/foldertypes?load_active_only=false").body();
		assertTrue(all, all.contains("ARTESIA.FOLDER.TYPE.RETIRED"));
		String roots = browser.get("/v6/foldertypes?load_root_only=true").body();
		assertTrue(roots, roots.contains("ARTESIA.FOLDER.TYPE.PROJECT"));
		// The root-only list keeps the project type and drops the campaign type.
		assertFalse(roots, roots.contains("\"name\":\"Campaign\""));
		String creatable = browser.get("/v6/foldertypes?load_creatable_only=true").body();
		assertFalse(creatable, creatable.contains("ARTESIA.FOLDER.TYPE.ARCHIVE"));
		// Which types count as creatable depends on the user: jdoe's list leaves out the archive
		// type, but tsuper's list includes it.
		String forAdmin = logIn("tsuper").get("/v6/foldertypes?load_creatable_only=true").body();
		assertTrue(forAdmin, forAdmin.contains("ARTESIA.FOLDER.TYPE.ARCHIVE"));
	}

	@Test
	public void anUnknownTypeIsNotFoundAndABadFlagIsABadRequest() throws Exception {
		Browser browser = logIn("jdoe");
		assertEquals(404, browser.get("/v6/foldertypes/NO.SUCH.TYPE").statusCode());
		// A flag value that is not a boolean is refused with 400 rather than read as false.
		assertEquals(400, browser.get("/v6/foldertypes?load_root_only=maybe").statusCode());
	}
}
