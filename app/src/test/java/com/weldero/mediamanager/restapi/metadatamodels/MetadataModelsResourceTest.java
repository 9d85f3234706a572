/*
 * Reads metadata models: the list, one model with its groups and fields filled in, filtering by
 * object type, and 404 for an unknown model.
 */
package com.weldero.mediamanager.restapi.metadatamodels;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class MetadataModelsResourceTest {

	@Test
	public void listsTheModelsAndReadsOneWithItsGroupsAndFields() throws Exception {
		Browser browser = logIn("jdoe");
		HttpResponse<String> list = browser.get("/v6/metadatamodels");
		assertEquals(list.body(), 200, list.statusCode());
		assertTrue(list.body(), list.body().contains("ELDANEX.MODEL.DEFAULT") && list.body().contains("WELDERO.MODEL.IMAGE")
				&& list.body().contains("WELDERO.MODEL.PROJECT"));

		HttpResponse<String> one = browser.get("/v6/metadatamodels/WELDERO.MODEL.IMAGE");
		assertEquals(one.body(), 200, one.statusCode());
		// The single model includes group and field labels, so its groups and their fields are
		// resolved, not just listed by id.
		assertTrue(one.body(), one.body().contains("Image information") && one.body().contains("Width (px)")
				&& one.body().contains("Date imported"));
		assertEquals(404, browser.get("/v6/metadatamodels/NO.SUCH.MODEL").statusCode());
	}

	@Test
	public void theObjectTypeKeepsItsModelsAndThoseForAllTypes() throws Exception {
		Browser browser = logIn("jdoe");
		// Filtering by FOLDER keeps the models for that type plus the default model that applies
		// to all types, and drops the image model.
		String folders = browser.get("/v6/metadatamodels?object_type=FOLDER").body();
		assertTrue(folders, folders.contains("WELDERO.MODEL.PROJECT") && folders.contains("ELDANEX.MODEL.DEFAULT"));
		assertFalse(folders, folders.contains("WELDERO.MODEL.IMAGE"));

		// the documented default "null" stands for no type at all
		String all = browser.get("/v6/metadatamodels?object_type=null").body();
		// Both type-specific models appear, showing that no type filter was applied.
		assertTrue(all, all.contains("WELDERO.MODEL.IMAGE") && all.contains("WELDERO.MODEL.PROJECT"));
	}
}
