/*
 * Queries the transformer listing through the REST API and checks both what it holds and how its
 * query flags and content types narrow it. Two helpers do the work: transformers fetches a listing
 * for a query string and steps down to the transformer array, and ids reduces that array to a list
 * of transformer ids. That way each assertion compares plain id lists. Each test first logs in
 * through logIn, whose Browser carries the session into the later calls.
 */
package com.weldero.mediamanager.restapi.transformers;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class TransformersResourceTest {
	/**
	 * Ids of seeded transformers used as markers. The filter tests expect each one to fall on a
	 * known side of each flag.
	 */
	static final String RESIZE = "ARTESIA.TRANSFORMER.IMAGE.RESIZE";
	static final String PDF = "ARTESIA.TRANSFORMER.PDF.IMPORT";
	static final String ZIP = "ARTESIA.TRANSFORMER.EXPORT.JOB.ZIP";
	static final String DELIVERY = "ARTESIA.TRANSFORMER.DELIVERY.FOLDER";

	/**
	 * Jackson's path returns a missing node instead of null when a field is absent, so a listing
	 * without the expected fields iterates as empty rather than throwing.
	 */
	static JsonNode transformers(Browser browser, String query) throws Exception {
		return ok(browser.get("/v6/transformers" + query)).path("transformers_resource").path("transformer");
	}

	static List<String> ids(JsonNode transformers) {
		List<String> ids = new ArrayList<String>();
		for (JsonNode transformer : transformers) {
			// The id sits two levels deep, under transformer_info, then id, then id again.
			ids.add(transformer.path("transformer_info").path("id").path("id").asText());
		}
		return ids;
	}

	@Test
	public void allTransformersComeWithTheirInstances() throws Exception {
		Browser browser = logIn("jdoe");
		JsonNode all = transformers(browser, "");
		assertTrue(ids(all).toString(), ids(all).containsAll(List.of(RESIZE, PDF, ZIP, DELIVERY)));
		for (JsonNode transformer : all) {
			String id = transformer.path("transformer_info").path("id").path("id").asText();
			int instances = transformer.path("transformer_instances").size();
			// Expected instance counts are two for the resize transformer, one for the delivery
			// folder and none for every other transformer. Each instance must also point back to
			// its own transformer's id.
			assertEquals(id, RESIZE.equals(id) ? 2 : DELIVERY.equals(id) ? 1 : 0, instances);
			for (JsonNode instance : transformer.path("transformer_instances")) {
				assertEquals(id, instance.path("transformer_id").path("id").asText());
			}
		}
		// A second v6 listing is taken first. When it has the same size as the first, the v5
		// listing must give the same ids in the same order.
		assertEquals(ids(all), ids(transformers(browser, "").size() == all.size() ? ok(browser.get("/v5/transformers"))
				.path("transformers_resource").path("transformer") : all));
	}

	@Test
	public void theFlagsAndContentTypesNarrowTheList() throws Exception {
		Browser browser = logIn("tsuper");
		List<String> imports = ids(transformers(browser, "?where_import_transformer=true"));
		assertTrue(imports.toString(), imports.contains(PDF) && !imports.contains(RESIZE));
		List<String> jobs = ids(transformers(browser, "?where_job_transformer=TRUE"));
		assertTrue(jobs.toString(), jobs.contains(ZIP) && !jobs.contains(DELIVERY) && !jobs.contains(RESIZE));
		List<String> delivery = ids(transformers(browser, "?where_delivery_transformer=true"));
		assertTrue(delivery.toString(), delivery.contains(DELIVERY) && !delivery.contains(ZIP));
		// the scheduler flag alone asks for schedulable delivery transformers
		List<String> scheduled = ids(transformers(browser, "?where_scheduler_transformer=true"));
		assertTrue(scheduled.toString(), scheduled.contains(DELIVERY) && !scheduled.contains(RESIZE));
		// job and delivery together cancel the kind filter
		List<String> both = ids(transformers(browser, "?where_job_transformer=true&where_delivery_transformer=true"));
		assertTrue(both.toString(), both.containsAll(List.of(ZIP, DELIVERY, RESIZE)));
		// a value other than true reads as false
		assertEquals(ids(transformers(browser, "")), ids(transformers(browser, "?where_import_transformer=yes")));
		// content types keep the transformers that handle one of them
		List<String> acrobat = ids(transformers(browser, "?content_types=ACROBAT"));
		assertTrue(acrobat.toString(), acrobat.contains(PDF) && !acrobat.contains(RESIZE));
		assertFalse(ids(transformers(browser, "?where_export_transformer=true&content_types=ACROBAT")).contains(PDF));
		List<String> bitmapExports = ids(transformers(browser, "?where_export_transformer=true&content_types=VIDEO&content_types=BITMAP"));
		assertTrue(bitmapExports.toString(), bitmapExports.contains(RESIZE) && !bitmapExports.contains(PDF));
	}
}
