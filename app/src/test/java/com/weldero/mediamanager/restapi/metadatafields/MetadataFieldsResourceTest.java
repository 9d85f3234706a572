/*
 * Reads metadata fields: the full list, one field by id on an older version path, and a list
 * narrowed by an ids parameter. It also covers the refusals for unknown ids, an unsupported
 * version and a request with no session.
 */
package com.weldero.mediamanager.restapi.metadatafields;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class MetadataFieldsResourceTest {

	@Test
	public void listsAllFieldsAndReadsOne() throws Exception {
		Browser browser = logIn("jdoe");
		HttpResponse<String> list = browser.get("/v6/metadatafields");
		assertEquals(list.body(), 200, list.statusCode());
		assertTrue(list.body(), list.body().contains("ELDANEX.FIELD.ASSET NAME") && list.body().contains("WELDERO.FIELD.PROJECT OWNER"));

		// The single-field read goes through the v5 path and wraps the field in
		// metadata_field_resource. It carries the field's domain id but none of the other fields.
		HttpResponse<String> one = browser.get("/v5/metadatafields/WELDERO.FIELD.COUNTRY");
		assertEquals(one.body(), 200, one.statusCode());
		assertTrue(one.body(), one.body().contains("\"metadata_field_resource\"") && one.body().contains("WELDERO.DOMAIN.COUNTRY"));
		assertFalse(one.body(), one.body().contains("ELDANEX.FIELD.ASSET NAME"));
	}

	@Test
	public void theIdsParameterLimitsTheListAndUnknownIdsAreNotFound() throws Exception {
		Browser browser = logIn("jdoe");
		// ids is a comma list whose entries may hold spaces (%20), both after a comma and inside a
		// field id. Unknown ids are dropped as long as one id is known, and fields not asked for
		// are left out.
		String some = browser.get("/v6/metadatafields?ids=WELDERO.FIELD.COUNTRY,%20NO.SUCH.FIELD,ELDANEX.FIELD.ASSET%20NAME").body();
		assertTrue(some, some.contains("WELDERO.FIELD.COUNTRY") && some.contains("ELDANEX.FIELD.ASSET NAME"));
		assertFalse(some, some.contains("WELDERO.FIELD.IMAGE WIDTH") || some.contains("NO.SUCH.FIELD"));

		// When none of the ids is known, the list request is 404 instead of an empty list. The
		// fields route has no v4 path, which also gives 404.
		assertEquals(404, browser.get("/v6/metadatafields?ids=NO.SUCH.FIELD").statusCode());
		assertEquals(404, browser.get("/v6/metadatafields/NO.SUCH.FIELD").statusCode());
		assertEquals(404, browser.get("/v4/metadatafields").statusCode());
	}

	@Test
	public void withoutASessionTheFieldsAreRefused() throws Exception {
		// A new Browser has no session, so the request gets 401.
		assertEquals(401, new Browser().get("/v6/metadatafields").statusCode());
	}
}
