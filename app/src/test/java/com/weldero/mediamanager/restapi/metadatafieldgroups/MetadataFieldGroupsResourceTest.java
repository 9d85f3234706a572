/*
 * Reads the metadata field group list and one group. The group is expected to come back with its
 * fields expanded into full records that include their prompts, and an unknown group should be
 * 404.
 */
package com.weldero.mediamanager.restapi.metadatafieldgroups;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class MetadataFieldGroupsResourceTest {

	@Test
	public void listsTheGroupsAndReadsOneWithItsFields() throws Exception {
		Browser browser = logIn("jdoe");
		HttpResponse<String> list = browser.get("/v6/metadatafieldgroups");
		assertEquals(list.body(), 200, list.statusCode());
		assertTrue(list.body(), list.body().contains("ELDANEX.CATEGORY.GENERAL") && list.body().contains("WELDERO.CATEGORY.PROJECT"));

		HttpResponse<String> one = browser.get("/v6/metadatafieldgroups/WELDERO.CATEGORY.IMAGE");
		assertEquals(one.body(), 200, one.statusCode());
		// the group names its fields by id; they come back whole, with their prompts
		assertTrue(one.body(), one.body().contains("Image information") && one.body().contains("Width (px)"));
		// A field from a different group must not appear, so only the group's own fields are
		// expanded.
		assertFalse(one.body(), one.body().contains("Project owner"));
	}

	@Test
	public void anUnknownGroupIsNotFound() throws Exception {
		// An unknown group id gives 404 rather than an empty group.
		assertEquals(404, logIn("jdoe").get("/v6/metadatafieldgroups/NO.SUCH.GROUP").statusCode());
	}
}
