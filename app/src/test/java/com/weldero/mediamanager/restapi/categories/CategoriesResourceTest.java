/*
 * Checks the categories endpoints: the root categories, the children of one, one category with
 * what a load request asks for, and a category's assets with or without those of its child
 * categories. The load request travels as one URL-encoded JSON query parameter built by request().
 */
package com.weldero.mediamanager.restapi.categories;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class CategoriesResourceTest {

	/**
	 * Wraps the fields in the category_data_load_request envelope and encodes it as the value of a
	 * parameter of the same name; {"max_results":1} becomes
	 * category_data_load_request=%7B%22category_data_load_request%22%3A%7B%22max_results%22%3A1%7D%7D.
	 */
	private static String request(String json) {
		return "category_data_load_request=" + URLEncoder.encode("{\"category_data_load_request\":" + json + "}", StandardCharsets.UTF_8);
	}

	@Test
	public void listsTheRootCategoriesAndTheChildrenOfOne() throws Exception {
		Browser browser = logIn("jdoe");
		HttpResponse<String> roots = browser.get("/v4/categories/rootcategories");
		assertEquals(roots.body(), 200, roots.statusCode());
		assertTrue(roots.body(), roots.body().contains("Animals") && roots.body().contains("Places"));
		assertFalse(roots.body(), roots.body().contains("Mammals"));

		// The v3 path serves the same resource.
		HttpResponse<String> children = browser.get("/v3/categories/5/categories");
		assertEquals(children.body(), 200, children.statusCode());
		String body = children.body();
		// indexOf above 0 proves Beaches is present, and the chain proves the children come back
		// in name order.
		assertTrue(body, body.indexOf("Beaches") > 0 && body.indexOf("Beaches") < body.indexOf("Harbours")
				&& body.indexOf("Harbours") < body.indexOf("Islands"));
		assertFalse(body, body.contains("Animals") || body.contains("Places"));
		assertEquals(404, browser.get("/v4/categories/99/categories").statusCode());
	}

	@Test
	public void readsACategoryWithWhatTheLoadRequestAsksFor() throws Exception {
		Browser browser = logIn("jdoe");
		HttpResponse<String> plain = browser.get("/v4/categories/6");
		assertEquals(plain.body(), 200, plain.statusCode());
		assertTrue(plain.body(), plain.body().contains("\"category\"") && plain.body().contains("Harbours"));
		// Without a load request no synonyms (Ports) or related terms (Beaches) are loaded.
		assertFalse(plain.body(), plain.body().contains("Ports") || plain.body().contains("Beaches"));

		String loaded = browser.get("/v4/categories/6?"
				+ request("{\"load_synonyms\":true,\"load_related_terms\":true,\"load_asset_count\":true}")).body();
		// The check ends on ount":2 so it matches the asset count field without depending on its
		// full name.
		assertTrue(loaded, loaded.contains("Ports") && loaded.contains("Beaches") && loaded.contains("ount\":2"));
		assertEquals(404, browser.get("/v4/categories/99").statusCode());

		// max_results 1 keeps only the first root, Animals.
		String first = browser.get("/v4/categories/rootcategories?" + request("{\"max_results\":1}")).body();
		assertTrue(first, first.contains("Animals"));
		assertFalse(first, first.contains("Places"));
	}

	@Test
	public void listsTheAssetsOfACategoryAndOptionallyOfItsChildren() throws Exception {
		Browser browser = logIn("tsuper");
		HttpResponse<String> own = browser.get("/v4/categories/7/assets");
		assertEquals(own.body(), 200, own.statusCode());
		assertTrue(own.body(), own.body().contains("Quokka beach sunrise"));
		assertFalse(own.body(), own.body().contains("Zephyrine harbour at dusk"));

		// Without the flag the parent shows none of its children's assets; with it they are
		// listed, while the poster stays out.
		assertFalse(browser.get("/v4/categories/5/assets").body().contains("Quokka"));
		String withChildren = browser.get("/v4/categories/5/assets?include_assets_from_child_categories=true").body();
		assertTrue(withChildren, withChildren.contains("Zephyrine harbour at dusk") && withChildren.contains("Quokka beach sunrise")
				&& withChildren.contains("Quokka island map"));
		assertFalse(withChildren, withChildren.contains("Zephyrine quokka poster"));

		// A flag that is not a boolean is 400.
		assertEquals(400, browser.get("/v4/categories/5/assets?include_assets_from_child_categories=maybe").statusCode());
	}
}
