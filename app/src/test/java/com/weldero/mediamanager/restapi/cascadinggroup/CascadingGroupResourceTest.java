/*
 * Checks the cascading group endpoints on a seeded location group: reading the group with or
 * without its domain values, and looking up the values of one level at a time. Each repeated path
 * parameter picks a value on one level by its code. The lookup answers with the values under the
 * last one, optionally narrowed by a filter string or a value id.
 */
package com.weldero.mediamanager.restapi.cascadinggroup;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class CascadingGroupResourceTest {

	private static final String GROUP = "/v6/cascadinggroups/WELDERO.CASCADING.LOCATION";

	@Test
	public void readsAGroupWithOrWithoutItsValues() throws Exception {
		Browser browser = logIn("jdoe");
		HttpResponse<String> group = browser.get(GROUP);
		assertEquals(group.body(), 200, group.statusCode());
		assertTrue(group.body(), group.body().contains("\"cascading_group\"") && group.body().contains("Region")
				&& group.body().contains("Bavaria") && group.body().contains("Nuremberg"));
		assertFalse(group.body(), group.body().contains("Yugoslavia"));

		// Without domain values the group keeps its level names, such as Region, but no values.
		String bare = browser.get(GROUP + "?load_cascading_domain_values=false").body();
		assertTrue(bare, bare.contains("Region"));
		assertFalse(bare, bare.contains("Bavaria"));

		// A flag that is not a boolean is 400; an unknown group is 404.
		assertEquals(400, browser.get(GROUP + "?load_cascading_domain_values=maybe").statusCode());
		assertEquals(404, browser.get("/v6/cascadinggroups/NO.SUCH.GROUP").statusCode());
	}

	@Test
	public void eachLevelOffersTheValuesUnderThePathChosenAbove() throws Exception {
		Browser browser = logIn("jdoe");
		// No path gives the top level.
		String countries = browser.get(GROUP + "/lookupvalues").body();
		assertTrue(countries, countries.contains("Germany") && countries.contains("France"));
		assertFalse(countries, countries.contains("Yugoslavia") || countries.contains("Bavaria"));

		String regions = browser.get(GROUP + "/lookupvalues?path=DE").body();
		assertTrue(regions, regions.contains("Bavaria") && regions.contains("Berlin"));
		assertFalse(regions, regions.contains("Brittany") || regions.contains("Germany"));

		// Two path entries reach the cities of the chosen region.
		String cities = browser.get(GROUP + "/lookupvalues?path=DE&path=DE-BY").body();
		assertTrue(cities, cities.contains("Munich") && cities.contains("Nuremberg"));
		assertFalse(cities, cities.contains("Paris") || cities.contains("\"Berlin\""));

		// a region that does not lie in the chosen country leads nowhere
		String mixed = browser.get(GROUP + "/lookupvalues?path=FR&path=DE-BY").body();
		// Nothing from either France or the region comes back, so each path entry has to lie under
		// the one before it.
		assertFalse(mixed, mixed.contains("Munich") || mixed.contains("Paris"));
	}

	@Test
	public void theFilterAndTheValueIdNarrowALevelAndAFullPathIsABadRequest() throws Exception {
		Browser browser = logIn("jdoe");
		// The lowercase filter mu still finds Munich, so the match ignores case.
		String filtered = browser.get(GROUP + "/lookupvalues?path=DE&path=DE-BY&input_filter_string=mu").body();
		assertTrue(filtered, filtered.contains("Munich"));
		assertFalse(filtered, filtered.contains("Nuremberg"));

		// the value id wins over the filter
		String byId = browser.get(GROUP + "/lookupvalues?path=DE&path=DE-BY&input_filter_string=mu&domain_value_id=52").body();
		assertTrue(byId, byId.contains("Nuremberg"));
		assertFalse(byId, byId.contains("Munich"));

		// A third path entry goes below the deepest level and is refused with 400.
		assertEquals(400, browser.get(GROUP + "/lookupvalues?path=DE&path=DE-BY&path=MUC").statusCode());
		assertEquals(404, browser.get("/v6/cascadinggroups/NO.SUCH.GROUP/lookupvalues").statusCode());
	}
}
