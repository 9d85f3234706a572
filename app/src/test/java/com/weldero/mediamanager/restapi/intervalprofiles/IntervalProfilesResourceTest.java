/*
 * Reads interval profiles over v6 and checks how the retrieval and profile-type parameters shape
 * the list. A full list carries profile names and their interval labels. Partial retrieval keeps
 * the names and drops the intervals. Profile types pick date or numeric profiles. Values outside
 * these are refused with 400.
 */
package com.weldero.mediamanager.restapi.intervalprofiles;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class IntervalProfilesResourceTest {

	@Test
	public void listsTheProfilesAndReadsOne() throws Exception {
		Browser browser = logIn("jdoe");
		HttpResponse<String> list = browser.get("/v6/intervalprofiles");
		assertEquals(list.body(), 200, list.statusCode());
		assertTrue(list.body(), list.body().contains("File size") && list.body().contains("Import date")
				&& list.body().contains("Under 1 MB"));

		// The id is sent padded with encoded spaces and still finds profile 2, so the id is
		// trimmed before lookup.
		HttpResponse<String> one = browser.get("/v6/intervalprofiles/%202%20");
		assertEquals(one.body(), 200, one.statusCode());
		assertTrue(one.body(), one.body().contains("\"interval_profile\"") && one.body().contains("Last 7 days"));
		assertFalse(one.body(), one.body().contains("File size"));
		assertEquals(404, browser.get("/v6/intervalprofiles/99").statusCode());
	}

	@Test
	public void theRetrievalAndProfileTypesShapeTheListAndOtherValuesAreBadRequests() throws Exception {
		Browser browser = logIn("jdoe");
		// Lower-case "partial" and upper-case "FULL" are both accepted, so these values are
		// matched without regard to case.
		String partial = browser.get("/v6/intervalprofiles?retrieval_type=partial").body();
		assertTrue(partial, partial.contains("File size"));
		// A partial list has the profile names but not interval labels such as "Under 1 MB".
		assertFalse(partial, partial.contains("Under 1 MB"));

		String dates = browser.get("/v6/intervalprofiles?retrieval_type=FULL&profile_types=Date").body();
		assertTrue(dates, dates.contains("Import date") && dates.contains("Last 30 days"));
		// Profile type Date keeps only date profiles. Numeric, sent in lower case, keeps file size
		// and image width.
		assertFalse(dates, dates.contains("File size") || dates.contains("Image width"));

		String numeric = browser.get("/v6/intervalprofiles?profile_types=numeric").body();
		assertTrue(numeric, numeric.contains("File size") && numeric.contains("Image width"));
		assertFalse(numeric, numeric.contains("Import date"));

		// An unknown retrieval type or profile type gives 400 rather than being ignored.
		assertEquals(400, browser.get("/v6/intervalprofiles?retrieval_type=some").statusCode());
		assertEquals(400, browser.get("/v6/intervalprofiles?profile_types=text").statusCode());
	}
}
