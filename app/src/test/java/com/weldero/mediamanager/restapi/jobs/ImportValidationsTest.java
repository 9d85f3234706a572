/*
 * Posts multipart import validations for folder paths and checks whether a folder type that may
 * not contain itself is reported. The part and folder helpers build the field arrays that
 * sendMultipart takes: field name, file name, content type and value. The folder part carries only
 * the container type and one security policy. Unknown templates or folder types are refused with
 * 400.
 */
package com.weldero.mediamanager.restapi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class ImportValidationsTest {

	private static Object[] part(String name, String value) {
		// A null file name marks a plain form field rather than an uploaded file.
		return new Object[] { name, null, "text/plain", value };
	}

	private static Object[] folder(String folderTypeId) {
		return new Object[] { "folder_representation", null, "application/json", "{\"folder_resource\":{\"folder\":{"
				+ "\"container_type_id\":{\"id\":\"" + folderTypeId + "\"},\"security_policies\":[{\"id\":{\"id\":\"1\"}}]}}}" };
	}

	@Test
	public void nestedFoldersOfATypeThatDoesNotAllowItselfAreReported() throws Exception {
		Browser browser = new Browser();
		assertEquals(200, browser.send("POST", "/v6/sessions", Map.of("username", "jdoe", "password", "jdoe-secret")).statusCode());
		HttpResponse<String> nested = browser.sendMultipart("POST", "/v6/jobs/imports/validations", List.of(
				folder("ARTESIA.FOLDER.TYPE.PROJECT"), part("path_list", "2026/spring"), part("merge_folder_hierarchies", "false")));
		assertEquals(nested.body(), 200, nested.statusCode());
		assertTrue(nested.body(), nested.body().contains("child_container_type_restriction"));

		HttpResponse<String> flat = browser.sendMultipart("POST", "/v6/jobs/imports/validations", List.of(
				folder("ARTESIA.FOLDER.TYPE.FOLDER"), part("path_list", "2026/spring"), part("import_template_id", "IMPORT.TEMPLATE.IMAGES")));
		assertEquals(flat.body(), 200, flat.statusCode());
		assertTrue(flat.body(), !flat.body().contains("restriction"));

		// An unknown template is refused with 400 even without a folder part.
		assertEquals(400, browser.sendMultipart("POST", "/v6/jobs/imports/validations",
				List.<Object[]>of(part("import_template_id", "NO.SUCH.TEMPLATE"))).statusCode());
		assertEquals(400, browser.sendMultipart("POST", "/v6/jobs/imports/validations", List.of(
				folder("NO.SUCH.TYPE"), part("path_list", "a"))).statusCode());
	}
}
