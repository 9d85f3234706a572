/*
 * Tests uploading and downloading asset content and renditions over several API versions, using
 * helpers from the asset tests to create assets and read their JSON. postV3 and postV6 send
 * multipart uploads in each version's shape, and stage sends files into an import job's staging
 * directory. The checks compare served bytes exactly with what was uploaded and look at the
 * Content-Type, disposition and caching headers. They also cover default icons, deletion, locking
 * and refused requests.
 */
package com.weldero.mediamanager.restapi.renditions;

import static com.weldero.mediamanager.restapi.assets.AssetsResourceTest.JSON;
import static com.weldero.mediamanager.restapi.assets.AssetsResourceTest.asset;
import static com.weldero.mediamanager.restapi.assets.AssetsResourceTest.create;
import static com.weldero.mediamanager.restapi.assets.AssetsResourceTest.createAsset;
import static com.weldero.mediamanager.restapi.assets.AssetsResourceTest.state;
import static com.weldero.mediamanager.restapi.assets.AssetsResourceTest.unique;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.ok;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class RenditionsResourceTest {

	/**
	 * Each multipart part is given as name, file name (null for plain fields), content type and
	 * value. The v3 form sends the file type as a separate part and a fixed file name for the
	 * file.
	 */
	static HttpResponse<String> postV3(Browser browser, String id, String type, byte[] bytes, String fileType) throws Exception {
		return browser.sendMultipart("POST", "/v3/assets/" + id + "/contents",
				List.<Object[]>of(new Object[] { "rendition_type", null, "text/plain", type },
						new Object[] { "file", "upload.bin", "application/octet-stream", bytes },
						new Object[] { "file_type", null, "text/plain", fileType }));
	}

	/**
	 * The v6 form sends only the rendition type and the file, taking the file name from the
	 * caller; the PDF test passes a .pdf name.
	 */
	static HttpResponse<String> postV6(Browser browser, String id, String type, String fileName, byte[] bytes) throws Exception {
		return browser.sendMultipart("POST", "/v6/assets/" + id + "/contents",
				List.<Object[]>of(new Object[] { "rendition_type", null, "text/plain", type },
						new Object[] { "file", fileName, "application/octet-stream", bytes }));
	}

	@Test
	public void theContentAndTheRenditionsComeBackByteForByte() throws Exception {
		Browser browser = logIn("tsuper");
		byte[] master = "the master file".getBytes(StandardCharsets.UTF_8);
		String id = createAsset(browser, unique("i3-rendition", "jpg"), master);
		// The thumbnail bytes only need to come back unchanged, and the served Content-Type is
		// checked as image/png.
		byte[] thumbnail = { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2 };
		assertEquals(200, postV3(browser, id, "thumbnail", thumbnail, "png").statusCode());
		byte[] preview = "a preview".getBytes(StandardCharsets.UTF_8);
		HttpResponse<String> attached = postV6(browser, id, "preview", "preview.jpg", preview);
		assertEquals(attached.body(), 200, attached.statusCode());

		// The master content reads the same on v6 and v3. The rendition type is matched ignoring
		// case (THUMBNAIL, thumbnail), and the preview is also served on v5.
		assertArrayEquals(master, browser.getBytes("/v6/assets/" + id + "/contents").body());
		assertArrayEquals(master, browser.getBytes("/v3/assets/" + id + "/contents").body());
		HttpResponse<byte[]> thumb = browser.getBytes("/v6/assets/" + id + "/contents?rendition_type=THUMBNAIL");
		assertArrayEquals(thumbnail, thumb.body());
		assertEquals("image/png", thumb.headers().firstValue("Content-Type").orElse(""));
		assertArrayEquals(thumbnail, browser.getBytes("/v3/assets/" + id + "/contents?rendition_type=thumbnail").body());
		assertArrayEquals(preview, browser.getBytes("/v5/assets/" + id + "/contents?rendition_type=preview").body());

		// the renditions route serves a content file by its id
		JsonNode described = asset(browser, "v6", id, "?load_type=full");
		// The master content id is only present with load_type=full, while the thumbnail id is in
		// the default load. Both ids are then read through the renditions route.
		String masterId = described.path("asset_content_info").path("master_content").path("id").asText();
		String thumbnailId = asset(browser, "v6", id, "").path("rendition_content").path("thumbnail_content").path("id").asText();
		assertArrayEquals(master, browser.getBytes("/v6/renditions/" + masterId).body());
		// disposition=attachment and enable_caching=false are expected to set an attachment
		// Content-disposition and a no-store Cache-Control.
		HttpResponse<byte[]> byId = browser.getBytes("/v5/renditions/" + thumbnailId + "?disposition=attachment&enable_caching=false");
		assertArrayEquals(thumbnail, byId.body());
		assertTrue(byId.headers().firstValue("Content-disposition").orElse(""),
				byId.headers().firstValue("Content-disposition").orElse("").startsWith("attachment"));
		assertEquals("no-cache, no-store, must-revalidate", byId.headers().firstValue("Cache-Control").orElse(""));
	}

	@Test
	public void theDefaultThumbnailAndPreviewAreIcons() throws Exception {
		Browser browser = logIn("jdoe");
		String id = createAsset(browser, unique("i3-default", "txt"), new byte[] { 1 });
		// An asset with no uploaded renditions still serves both default types as PNG icons.
		for (String type : new String[] { "default_thumbnail", "default_preview" }) {
			HttpResponse<byte[]> icon = browser.getBytes("/v6/assets/" + id + "/contents?rendition_type=" + type);
			assertEquals(type, 200, icon.statusCode());
			assertEquals("image/png", icon.headers().firstValue("Content-Type").orElse(""));
		}
	}

	@Test
	public void aPdfPreviewIsReplacedAndARenditionCanBeDeleted() throws Exception {
		Browser browser = logIn("jdoe");
		String id = createAsset(browser, unique("i3-pdf", "txt"), new byte[] { 9 });
		byte[] pdf = "%PDF-1.4 test".getBytes(StandardCharsets.UTF_8);
		// The PDF preview upload takes a lock for the replacement. The locked_by check below shows
		// that lock is gone afterwards.
		assertEquals(200, postV6(browser, id, "pdf_preview", "doc.pdf", pdf).statusCode());
		HttpResponse<byte[]> served = browser.getBytes("/v6/assets/" + id + "/contents?rendition_type=pdf_preview");
		assertArrayEquals(pdf, served.body());
		assertEquals("application/pdf", served.headers().firstValue("Content-Type").orElse(""));
		assertTrue("the lock for the replacement is released", asset(browser, "v6", id, "").path("locked_by").isMissingNode());

		// After the delete, the next read is 404. Deleting with an unrecognised rendition type is
		// answered 500, whereas reading with one is 400.
		assertEquals(200, browser.send("DELETE", "/v6/assets/" + id + "/contents?rendition_type=pdf_preview", null).statusCode());
		HttpResponse<String> gone = browser.get("/v6/assets/" + id + "/contents?rendition_type=pdf_preview");
		assertEquals(gone.body(), 404, gone.statusCode());
		assertEquals(500, browser.send("DELETE", "/v6/assets/" + id + "/contents?rendition_type=sketch", null).statusCode());
	}

	@Test
	public void missingRenditionsUnknownIdsAndBadRequestsAreRefused() throws Exception {
		Browser browser = logIn("tsuper");
		String id = createAsset(browser, unique("i3-norendition", "txt"), new byte[] { 1 });
		// A new asset has no thumbnail until one is uploaded, so asking for it is 404, as is any
		// content request for an unknown asset or rendition id.
		assertEquals(404, browser.get("/v6/assets/" + id + "/contents?rendition_type=thumbnail").statusCode());
		assertEquals(404, browser.get("/v6/assets/no-such-asset/contents").statusCode());
		assertEquals(404, browser.get("/v6/assets/no-such-asset/contents?rendition_type=preview").statusCode());
		assertEquals(404, browser.get("/v6/renditions/no-such-rendition").statusCode());
		// An unknown rendition type and an unknown disposition are each 400. The disposition is
		// refused even though the id given is an asset's.
		assertEquals(400, browser.get("/v6/assets/" + id + "/contents?rendition_type=hologram").statusCode());
		assertEquals(400, browser.get("/v6/renditions/" + id + "?disposition=sideways").statusCode());
		// A default rendition type cannot be uploaded, and an upload without a file part is
		// refused with 400.
		assertEquals(400, postV3(browser, id, "default_thumbnail", new byte[] { 1 }, null).statusCode());
		HttpResponse<String> noFile = browser.sendMultipart("POST", "/v6/assets/" + id + "/contents",
				List.<Object[]>of(new Object[] { "rendition_type", null, "text/plain", "preview" }));
		assertEquals(noFile.body(), 400, noFile.statusCode());
	}

	@Test
	public void anotherUsersLockKeepsTheRenditionsUnchanged() throws Exception {
		Browser owner = logIn("jdoe");
		Browser other = logIn("tsuper");
		String id = createAsset(owner, unique("i3-lockedrendition", "txt"), new byte[] { 1 });
		// After the owner locks the asset, the other user's upload is 403 and leaves no thumbnail
		// behind.
		ok(state(owner, id, "lock"));
		HttpResponse<String> refused = postV3(other, id, "thumbnail", new byte[] { 1, 2 }, "png");
		assertEquals(refused.body(), 403, refused.statusCode());
		assertEquals(404, other.get("/v6/assets/" + id + "/contents?rendition_type=thumbnail").statusCode());
		// The lock owner can still upload, and the other user then reads the new bytes. Afterwards
		// the asset shows no locked_by at all.
		assertEquals(200, postV3(owner, id, "thumbnail", new byte[] { 1, 2 }, "png").statusCode());
		assertArrayEquals(new byte[] { 1, 2 }, other.getBytes("/v6/assets/" + id + "/contents?rendition_type=thumbnail").body());
		assertTrue("the upload's own lock is released", asset(owner, "v6", id, "").path("locked_by").isMissingNode());
	}

	@Test
	public void filesAreStagedForAnImportJobInsideItsDirectoryOnly() throws Exception {
		Browser browser = logIn("tsuper");
		HttpResponse<String> created = create(browser, unique("i3-staging", "txt"), new byte[] { 1 }, null);
		// The import job id is read from job_handle.job_id in the creation response.
		String importJobId = JSON.readTree(created.body()).path("job_handle").path("job_id").asText();
		// A relative sub-path inside the job's directory is accepted and one climbing out with ..
		// is 400. An unknown job is 500, and a request with no file part is 400.
		assertEquals(200, stage(browser, importJobId, "sub/dir/", "extra.txt").statusCode());
		assertEquals(400, stage(browser, importJobId, "../../outside", "extra.txt").statusCode());
		assertEquals(500, stage(browser, "no-such-job", null, "extra.txt").statusCode());
		HttpResponse<String> noFile = browser.sendMultipart("POST", "/v6/renditions",
				List.<Object[]>of(new Object[] { "import_job_id", null, "text/plain", importJobId }));
		assertEquals(noFile.body(), 400, noFile.statusCode());
	}

	/**
	 * file_path is optional and sent only when not null. The file part carries a String value sent
	 * as text/plain rather than bytes.
	 */
	static HttpResponse<String> stage(Browser browser, String importJobId, String filePath, String fileName) throws Exception {
		List<Object[]> parts = new java.util.ArrayList<Object[]>();
		parts.add(new Object[] { "import_job_id", null, "text/plain", importJobId });
		if (filePath != null) {
			parts.add(new Object[] { "file_path", null, "text/plain", filePath });
		}
		parts.add(new Object[] { "file", fileName, "text/plain", "staged" });
		return browser.sendMultipart("POST", "/v6/renditions", parts);
	}
}
