/*
 * Checks reading of lookup domains: the list, a single domain, search filtering of a domain's
 * values, and adding a value to a domain. A value expected to be invalid must never appear, and a
 * search returns the matching values without the domain's own details. The add test builds its
 * value from the clock so repeated runs do not collide.
 */
package com.weldero.mediamanager.restapi.lookupdomains;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class LookupDomainsResourceTest {

	@Test
	public void listsTheDomainsAndReadsOneWithItsValidValuesOnly() throws Exception {
		Browser browser = logIn("jdoe");
		HttpResponse<String> list = browser.get("/v6/lookupdomains");
		assertEquals(list.body(), 200, list.statusCode());
		assertTrue(list.body(), list.body().contains("WELDERO.DOMAIN.COUNTRY") && list.body().contains("WELDERO.DOMAIN.ORIENTATION"));
		// A country value expected to be invalid must not leak into the list.
		assertFalse(list.body(), list.body().contains("Yugoslavia"));

		HttpResponse<String> one = browser.get("/v6/lookupdomains/WELDERO.DOMAIN.COUNTRY");
		assertEquals(one.body(), 200, one.statusCode());
		assertTrue(one.body(), one.body().contains("Countries") && one.body().contains("Germany") && one.body().contains("New Zealand"));
		// One domain comes back with its description and only its valid values. Portrait is
		// checked to confirm that values of another domain are not mixed in.
		assertFalse(one.body(), one.body().contains("Yugoslavia") || one.body().contains("Portrait"));
	}

	@Test
	public void theSearchStringFiltersTheValuesAnywhereOrAsPrefix() throws Exception {
		Browser browser = logIn("jdoe");
		// The search ignores case and matches anywhere in the value, so AN hits Germany, France
		// and New Zealand alike.
		String anywhere = browser.get("/v6/lookupdomains/WELDERO.DOMAIN.COUNTRY?search_string=AN").body();
		assertTrue(anywhere, anywhere.contains("Germany") && anywhere.contains("France") && anywhere.contains("New Zealand"));
		// a search returns the domain id and the matching values, none of the domain's details
		assertFalse(anywhere, anywhere.contains("Countries") || anywhere.contains("Yugoslavia"));

		// With is_prefix_only the value must start with ne, ignoring case. Netherlands and New
		// Zealand qualify; Germany does not.
		String prefix = browser.get("/v6/lookupdomains/WELDERO.DOMAIN.COUNTRY?search_string=ne&is_prefix_only=true").body();
		assertTrue(prefix, prefix.contains("Netherlands") && prefix.contains("New Zealand"));
		assertFalse(prefix, prefix.contains("Germany"));

		// An unknown domain is 404 both with and without a search string.
		assertEquals(404, browser.get("/v6/lookupdomains/NO.SUCH.DOMAIN").statusCode());
		assertEquals(404, browser.get("/v6/lookupdomains/NO.SUCH.DOMAIN?search_string=a").statusCode());
	}

	@Test
	public void anAddedValueIsReadBackAndAMissingValueIsABadRequest() throws Exception {
		Browser browser = logIn("tsuper");
		// nanoTime gives each run a fresh value, so the add never meets one stored earlier. The
		// field value is the upper-case form and the display value the mixed-case one.
		String value = "Square" + System.nanoTime();
		HttpResponse<String> add = browser.sendJson("POST", "/v6/lookupdomains/WELDERO.DOMAIN.ORIENTATION/lookupvalues",
				"{\"domain_value_resource\":{\"domain_value\":{\"field_value\":\"" + value.toUpperCase()
						+ "\",\"display_value\":\"" + value + "\"}}}");
		assertEquals(add.body(), 200, add.statusCode());
		String domain = browser.get("/v6/lookupdomains/WELDERO.DOMAIN.ORIENTATION").body();
		// The new value is read back next to an existing one, showing the add did not replace the
		// domain's other values.
		assertTrue(domain, domain.contains(value) && domain.contains(value.toUpperCase()) && domain.contains("Portrait"));

		// A resource without a domain_value is refused with 400.
		assertEquals(400, browser.sendJson("POST", "/v6/lookupdomains/WELDERO.DOMAIN.ORIENTATION/lookupvalues",
				"{\"domain_value_resource\":{}}").statusCode());
	}
}
