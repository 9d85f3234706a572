/*
 * Drives the asset routes of a running app through logged-in Browser sessions and checks statuses,
 * JSON fields and lock state. Static helpers are shared with the tests: create builds the
 * multipart upload of an optional representation, a manifest and one file; createAsset requires
 * 202 and then finds the id by name through idOf, which uses the duplicate check and insists on
 * exactly one match; unique gives names from System.nanoTime so that lookup stays unambiguous. The
 * tests cover reads at each level of detail, refusals, locks and check-out, state changes, links,
 * versions, selections, copies and bulk edits, and after each locking operation they check that no
 * lock is left behind.
 */
package com.weldero.mediamanager.restapi.assets;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.ok;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.q;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class AssetsResourceTest {
	/**
	 * Public so other test classes can reuse it; here it parses the job handle out of 202 replies.
	 */
	public static final ObjectMapper JSON = new ObjectMapper();

	/** An asset representation (template) with one metadata field and security policy 1. */
	public static String template(String fieldId, String value) {
		// The field id and value go in unescaped, so they must hold no quotes; the same body
		// serves both creation and the whole-asset PUT.
		return "{\"asset_resource\":{\"asset\":{\"metadata_model_id\":\"ELDANEX.MODEL.DEFAULT\","
				+ "\"metadata\":{\"metadata_fields\":[{\"id\":{\"id\":\"" + fieldId + "\"},\"value\":{\"value\":\"" + value + "\"}}]},"
				+ "\"security_policies\":[{\"id\":{\"id\":\"1\"}}]}}}";
	}

	public static HttpResponse<String> create(Browser browser, String fileName, byte[] content, String assetRepresentation)
			throws Exception {
		// Each array holds, as used here, a part name, a file name or null, a content type and a
		// body given as a String or byte[].
		List<Object[]> parts = new ArrayList<Object[]>();
		// With a null representation no asset_representation part is sent, which the file-name
		// tests use.
		if (assetRepresentation != null) {
			parts.add(new Object[] { "asset_representation", null, "application/json", assetRepresentation });
		}
		// The manifest names the file that the files part carries under the same name; a manifest
		// naming a file that was not sent is refused with 400.
		parts.add(new Object[] { "manifest", null, "text/plain",
				"{\"upload_manifest\":{\"master_files\":[{\"file_name\":\"" + fileName + "\"}]}}" });
		parts.add(new Object[] { "files", fileName, "application/octet-stream", content });
		return browser.sendMultipart("POST", "/v6/assets", parts);
	}

	/** The id of the one asset of that name (found with the duplicate check). */
	public static String idOf(Browser browser, String name) throws Exception {
		// The duplicate check serves as a lookup by name; names must be unique for the count of
		// one to hold.
		JsonNode found = ok(browser.get("/v6/assets/duplicate?duplicateCheckRequestParam="
				+ q("{\"duplicate_check_request_param\":{\"asset_name_list\":[\"" + name + "\"]}}")));
		JsonNode list = found.path("assets_resource").path("asset_list");
		assertEquals(found.toString(), 1, list.size());
		return list.get(0).path("asset_id").path("id").asText();
	}

	/** Creates an asset with that (unique) file name and content and returns its id. */
	public static String createAsset(Browser browser, String fileName, byte[] content) throws Exception {
		// The 202 reply carries only a job handle, not the asset id, so the id is looked up by
		// file name afterwards.
		HttpResponse<String> created = create(browser, fileName, content, template("ELDANEX.FIELD.ASSET DESCRIPTION", "i3 test"));
		assertEquals(created.body(), 202, created.statusCode());
		return idOf(browser, fileName);
	}

	public static String unique(String prefix, String extension) {
		// For example unique("i3-create", "txt") gives "i3-create-" plus the current nanoTime plus
		// ".txt"; the tests read back TEXT for txt, BITMAP for png and NONE for an asset without
		// content.
		return prefix + "-" + System.nanoTime() + "." + extension;
	}

	@Test
	public void createAnAssetWithContentAndMetadataThenReadItBack() throws Exception {
		Browser browser = logIn("tsuper");
		String name = unique("i3-create", "txt");
		byte[] content = ("content of " + name).getBytes(StandardCharsets.UTF_8);
		HttpResponse<String> created = create(browser, name, content, template("ELDANEX.FIELD.ASSET DESCRIPTION", "first draft"));
		assertEquals(created.body(), 202, created.statusCode());
		// The accepted creation must name a job, so its job id is non-empty.
		assertFalse(created.body(), JSON.readTree(created.body()).path("job_handle").path("job_id").asText().isEmpty());
		String id = idOf(browser, name);

		// A full load includes the metadata and security policies sent in the template.
		JsonNode asset = ok(browser.get("/v6/assets/" + id + "?load_type=full")).path("asset_resource").path("asset");
		assertEquals(name, asset.path("name").asText());
		assertEquals("TEXT", asset.path("content_type").asText());
		assertTrue(asset.toString(), asset.path("metadata").toString().contains("first draft"));
		assertEquals("1", asset.path("security_policies").get(0).path("id").path("id").asText());

		HttpResponse<byte[]> bytes = browser.getBytes("/v6/assets/" + id + "/contents");
		assertEquals(200, bytes.statusCode());
		// The contents route returns the raw bytes, compared byte for byte with what was uploaded.
		assertArrayEquals(content, bytes.body());
	}

	public static JsonNode asset(Browser browser, String version, String id, String query) throws Exception {
		// The version is the path prefix and the query is appended as given, so it must be empty
		// or start with '?'.
		return ok(browser.get("/" + version + "/assets/" + id + query)).path("asset_resource").path("asset");
	}

	public static HttpResponse<String> state(Browser browser, String id, String action) throws Exception {
		// Returns the raw response so callers can check refusals; the action goes in a form field.
		return browser.send("PUT", "/v6/assets/" + id + "/state", Map.of("action", action));
	}

	public static String editedAsset(String fieldId, String value) {
		// A PATCH body changing one metadata field.
		return "{\"edited_asset\":{\"data\":{\"metadata\":[{\"id\":{\"id\":\"" + fieldId + "\"},\"value\":{\"value\":\"" + value
				+ "\"}}]}}}";
	}

	@Test
	public void everyVersionServesTheAssetWithTheLevelOfDetailAsked() throws Exception {
		Browser browser = logIn("jdoe");
		String id = createAsset(browser, unique("i3-versions", "png"), new byte[] { 1, 2, 3 });
		for (String version : new String[] { "v2", "v3", "v5", "v6" }) {
			// A read with no query gives only system fields in every version: the id and content
			// type, with no metadata and no policies.
			JsonNode system = asset(browser, version, id, "");
			assertEquals(version, id, system.path("asset_id").path("id").asText());
			assertEquals("BITMAP", system.path("content_type").asText());
			assertTrue(version, system.path("metadata").isMissingNode());
			assertTrue(version, system.path("security_policies").isMissingNode());
		}
		// A metadata load adds the fields, each with an editable flag, false for this unlocked
		// asset.
		JsonNode metadata = asset(browser, "v6", id, "?load_type=metadata");
		assertTrue(metadata.toString(), metadata.path("metadata").toString().contains("i3 test"));
		assertTrue(metadata.toString(), metadata.path("metadata").toString().contains("\"editable\":false"));
		assertTrue(metadata.path("security_policies").isMissingNode());
		JsonNode full = asset(browser, "v6", id, "?load_type=full");
		assertTrue(full.toString(), full.path("metadata").toString().contains("i3 test"));
		assertEquals(1, full.path("security_policies").size());
		assertEquals("jdoe", full.path("created_by").asText());
		// The slim level keeps the values but drops the editable flags; an unknown level such as
		// tiny answers 400.
		JsonNode slim = asset(browser, "v6", id, "?load_type=metadata&level_of_detail=slim");
		assertTrue(slim.toString(), slim.path("metadata").toString().contains("i3 test"));
		assertFalse(slim.toString(), slim.path("metadata").toString().contains("\"editable\""));
		assertEquals(400, browser.get("/v6/assets/" + id + "?load_type=metadata&level_of_detail=tiny").statusCode());
		// only the named fields when metadata_to_return is given
		JsonNode named = asset(browser, "v6", id, "?load_type=metadata&metadata_to_return=" + q("OTHER.FIELD"));
		assertFalse(named.toString(), named.path("metadata").toString().contains("i3 test"));
	}

	@Test
	public void unknownAssetsAndBadParametersAreRefused() throws Exception {
		Browser browser = logIn("tsuper");
		HttpResponse<String> missing = browser.get("/v6/assets/no-such-asset");
		assertEquals(missing.body(), 404, missing.statusCode());
		assertTrue(missing.body(), missing.body().contains("no-such-asset"));
		// A bad load_type gives 400 even for an unknown asset, so the parameter is refused before
		// any 404 for the id; the bad state action paint behaves the same way.
		assertEquals(400, browser.get("/v6/assets/no-such-asset?load_type=everything").statusCode());
		assertEquals(400, state(browser, "no-such-asset", "paint").statusCode());
		// Without a login the same read answers 401.
		assertEquals(401, new Browser().get("/v6/assets/no-such-asset").statusCode());
	}

	@Test
	public void creationChecksTheManifestTheTemplateAndTheFileName() throws Exception {
		Browser browser = logIn("tsuper");
		// content without a manifest
		HttpResponse<String> noManifest = browser.sendMultipart("POST", "/v6/assets",
				List.<Object[]>of(new Object[] { "files", "a.txt", "text/plain", "a" }));
		assertEquals(noManifest.body(), 400, noManifest.statusCode());
		// a template must carry a security policy
		HttpResponse<String> noPolicy = create(browser, unique("i3-nopolicy", "txt"), new byte[] { 1 },
				"{\"asset_resource\":{\"asset\":{\"name\":\"x\"}}}");
		assertEquals(noPolicy.body(), 400, noPolicy.statusCode());
		// a manifest naming a file that was not sent
		List<Object[]> parts = new ArrayList<Object[]>();
		parts.add(new Object[] { "manifest", null, "text/plain", "{\"upload_manifest\":{\"master_files\":[{\"file_name\":\"missing.txt\"}]}}" });
		parts.add(new Object[] { "files", "other.txt", "text/plain", "x" });
		HttpResponse<String> badFile = browser.sendMultipart("POST", "/v6/assets", parts);
		assertEquals(badFile.body(), 400, badFile.statusCode());
		// The error lists the manifest names that had no matching file part.
		assertTrue(badFile.body(), badFile.body().contains("Bad files:[ missing.txt ]"));
		// restricted extensions (settings) and names that leave the staging directory are not imported
		String exe = unique("i3-tool", "EXE");
		HttpResponse<String> restricted = create(browser, exe, new byte[] { 1 }, null);
		// The upper-case EXE extension is refused with 500 and a message containing "restricted".
		assertEquals(restricted.body(), 500, restricted.statusCode());
		assertTrue(restricted.body(), restricted.body().contains("restricted"));
		HttpResponse<String> escaping = create(browser, "../i3-escape.txt", new byte[] { 1 }, null);
		// For the name that climbs out with "../" only the absence of 202 is asserted.
		assertFalse(escaping.body(), escaping.statusCode() == 202);
		// One duplicate lookup with both names shows neither file became an asset.
		assertEquals(0, ok(browser.get("/v6/assets/duplicate?duplicateCheckRequestParam="
				+ q("{\"duplicate_check_request_param\":{\"asset_name_list\":[\"" + exe + "\",\"i3-escape.txt\"]}}")))
				.path("assets_resource").path("asset_list").size());
	}

	@Test
	public void anAssetWithoutContentIsNamedFromItsMetadataAndHasNoContent() throws Exception {
		Browser browser = logIn("tsuper");
		String name = unique("i3-nocontent", "none");
		List<Object[]> parts = new ArrayList<Object[]>();
		// Without manifest or file parts, the name comes from the ASSET NAME field; the "none"
		// extension only keeps the name unique.
		parts.add(new Object[] { "asset_representation", null, "application/json", template("ELDANEX.FIELD.ASSET NAME", name) });
		// The no_content part set to true marks the upload as an asset without a file.
		parts.add(new Object[] { "no_content", null, "text/plain", "true" });
		HttpResponse<String> created = browser.sendMultipart("POST", "/v6/assets", parts);
		assertEquals(created.body(), 202, created.statusCode());
		String id = idOf(browser, name);
		// Such an asset has content type NONE, and its contents route answers 404.
		assertEquals("NONE", asset(browser, "v6", id, "").path("content_type").asText());
		HttpResponse<String> content = browser.get("/v6/assets/" + id + "/contents");
		assertEquals(content.body(), 404, content.statusCode());
	}

	@Test
	public void metadataIsChangedUnderTheEditorsLockAndAnotherUsersLockIsRefused() throws Exception {
		Browser owner = logIn("tsuper");
		Browser other = logIn("jdoe");
		String id = createAsset(owner, unique("i3-edit", "txt"), new byte[] { 7 });
		String field = "ELDANEX.FIELD.ASSET DESCRIPTION";

		// not locked: the edit is refused; optimistic locking takes and releases the lock itself
		assertEquals(403, owner.sendJson("PATCH", "/v6/assets/" + id, editedAsset(field, "unlocked edit")).statusCode());
		// With lock_strategy=optimistic the PATCH succeeds and returns the edited asset;
		// afterwards locked_by is absent, so the lock was released.
		JsonNode edited = ok(owner.sendJson("PATCH", "/v6/assets/" + id + "?lock_strategy=optimistic", editedAsset(field, "second draft")));
		assertEquals(id, edited.path("asset_resource").path("asset").path("asset_id").path("id").asText());
		assertTrue(asset(owner, "v6", id, "?load_type=metadata").path("metadata").toString().contains("second draft"));
		assertTrue(asset(owner, "v6", id, "").path("locked_by").isMissingNode());

		// locked by the owner: the owner edits, the other user can neither lock nor edit
		JsonNode locked = ok(state(owner, id, "lock")).path("bulk_asset_result_representation").path("bulk_asset_result");
		// As asserted across these tests, result_code 0 means every object succeeded, 1 a mix, and
		// 2 that none did.
		assertEquals(0, locked.path("result_code").asInt());
		// The v5 read also reports the lock holder.
		assertEquals("tsuper", asset(owner, "v5", id, "").path("locked_by").asText());
		ok(owner.sendJson("PATCH", "/v6/assets/" + id, editedAsset(field, "third draft")));
		JsonNode refused = ok(state(other, id, "lock")).path("bulk_asset_result_representation").path("bulk_asset_result");
		// The other user's lock attempt fails with result_code 2 and lists this asset under
		// failed_objects.
		assertEquals(2, refused.path("result_code").asInt());
		assertEquals(id, refused.path("failed_objects").get(0).path("id").asText());
		assertEquals(403, other.sendJson("PATCH", "/v6/assets/" + id + "?lock_strategy=optimistic", editedAsset(field, "theirs")).statusCode());
		// The pessimistic strategy answers 400, as does an edited_asset with no data.
		assertEquals(400, owner.sendJson("PATCH", "/v6/assets/" + id + "?lock_strategy=pessimistic", editedAsset(field, "x")).statusCode());
		assertEquals(400, owner.sendJson("PATCH", "/v6/assets/" + id, "{\"edited_asset\":{}}").statusCode());
		// None of the refused edits changed the value set under the owner's lock.
		assertTrue(asset(owner, "v6", id, "?load_type=metadata").path("metadata").toString().contains("third draft"));

		// after the unlock the other user may lock it
		ok(state(owner, id, "unlock"));
		assertEquals(0, ok(state(other, id, "lock")).path("bulk_asset_result_representation").path("bulk_asset_result")
				.path("result_code").asInt());
		// Unlocks again so no lock stays on the asset.
		ok(state(other, id, "unlock"));
	}

	@Test
	public void checkOutHoldsTheAssetForItsUserUntilCancelled() throws Exception {
		Browser owner = logIn("tsuper");
		Browser other = logIn("jdoe");
		String id = createAsset(owner, unique("i3-checkout", "txt"), new byte[] { 3 });
		// The check-out is made by the other user, and the owner reads its state.
		ok(state(other, id, "check_out"));
		JsonNode checkedOut = asset(owner, "v6", id, "");
		assertTrue(checkedOut.path("checked_out").asBoolean());
		assertEquals("jdoe", checkedOut.path("checked_out_by").asText());
		assertTrue("the lock taken for the check-out is released", checkedOut.path("locked_by").isMissingNode());
		// While the asset is checked out the owner cannot lock it, so the result code is 2.
		assertEquals(2, ok(state(owner, id, "lock")).path("bulk_asset_result_representation").path("bulk_asset_result")
				.path("result_code").asInt());
		ok(state(other, id, "cancel_check_out"));
		assertFalse(asset(owner, "v6", id, "").path("checked_out").asBoolean());
		// After the check-out is cancelled the owner's lock succeeds and is then released.
		assertEquals(0, ok(state(owner, id, "lock")).path("bulk_asset_result_representation").path("bulk_asset_result")
				.path("result_code").asInt());
		ok(state(owner, id, "unlock"));
	}

	@Test
	public void deleteUndeleteAndExpireChangeTheAssetsState() throws Exception {
		Browser browser = logIn("tsuper");
		String id = createAsset(browser, unique("i3-delete", "txt"), new byte[] { 4 });
		// The action is sent as DELETE here and as un_delete and delete elsewhere, so both cases
		// are accepted.
		ok(state(browser, id, "DELETE"));
		JsonNode deleted = asset(browser, "v6", id, "");
		assertTrue(deleted.path("deleted").asBoolean());
		// A deleted asset carries no lock.
		assertTrue(deleted.path("locked_by").isMissingNode());
		ok(state(browser, id, "un_delete"));
		assertFalse(asset(browser, "v6", id, "").path("deleted").asBoolean());
		ok(state(browser, id, "expire"));
		assertTrue(asset(browser, "v6", id, "").path("expired").asBoolean());
		// bulk form with a selection context
		String other = createAsset(browser, unique("i3-delete-bulk", "txt"), new byte[] { 5 });
		// The selection names one real asset and one unknown id, so the result is 1 with only the
		// real asset under successful_objects.
		JsonNode bulk = ok(browser.send("PUT", "/v6/assets/state", Map.of("action", "delete", "selection_context",
				"{\"selection_context_param\":{\"selection_context\":{\"type\":\"com.eldanex.asset.selection.AssetIdsSelectionContext\","
						+ "\"asset_ids\":[{\"id\":\"" + other + "\"},{\"id\":\"no-such-asset\"}]}}}")));
		JsonNode result = bulk.path("bulk_asset_result_representation").path("bulk_asset_result");
		assertEquals(result.toString(), 1, result.path("result_code").asInt());
		assertEquals(other, result.path("successful_objects").get(0).path("id").asText());
		assertTrue(asset(browser, "v6", other, "").path("deleted").asBoolean());
		// The bulk state change without a selection_context answers 400.
		assertEquals(400, browser.send("PUT", "/v6/assets/state", Map.of("action", "delete")).statusCode());
	}

	@Test
	public void linksFromAnAssetLeadToItsRelatedAssetsUntilDeleted() throws Exception {
		Browser browser = logIn("tsuper");
		String source = createAsset(browser, unique("i3-link-source", "txt"), new byte[] { 1 });
		String target = createAsset(browser, unique("i3-link-target", "txt"), new byte[] { 2 });
		// One link of type VARIANT from the source to the target.
		String links = "{\"link_list_param\":{\"links_list\":[{\"link_destination_id\":{\"id\":\"" + target
				+ "\"},\"link_type_id\":{\"id\":\"VARIANT\"}}]}}";
		// The source is named in the asset_ids form field; without it the same call answers 400.
		assertEquals(200, browser.send("POST", "/v6/assets/links", Map.of("asset_ids", source, "link_list_param", links)).statusCode());
		JsonNode related = ok(browser.get("/v6/assets/" + source + "/relatedassets")).path("assets_resource").path("asset_list");
		assertEquals(1, related.size());
		assertEquals(target, related.get(0).path("asset_id").path("id").asText());
		// Filtering by a link type the asset does not use gives an empty list.
		assertEquals(0, ok(browser.get("/v6/assets/" + source + "/relatedassets?link_type_ids=OTHER")).path("assets_resource")
				.path("asset_list").size());
		assertTrue("the links were made under a lock that is released", asset(browser, "v6", source, "").path("locked_by").isMissingNode());
		assertEquals(400, browser.send("POST", "/v6/assets/links", Map.of("link_list_param", links)).statusCode());

		// The deletion request is sent as a query parameter carrying JSON.
		String delete = "{\"delete_links_param\":{\"delete_links\":{\"asset_id_list\":[{\"id\":\"" + source + "\"}]}}}";
		assertEquals(200, browser.send("DELETE", "/v6/assets/links?delete_links_param=" + q(delete), null).statusCode());
		assertEquals(0, ok(browser.get("/v6/assets/" + source + "/relatedassets")).path("assets_resource").path("asset_list").size());

		// an asset held by another user stops the deletion, and the lock taken on the other is released
		ok(state(logIn("jdoe"), target, "lock"));
		String both = "{\"delete_links_param\":{\"delete_links\":{\"asset_id_list\":[{\"id\":\"" + source + "\"},{\"id\":\"" + target + "\"}]}}}";
		// With the target locked by jdoe, only the absence of 200 is asserted for the deletion.
		assertTrue(browser.send("DELETE", "/v6/assets/links?delete_links_param=" + q(both), null).statusCode() != 200);
		// The lock taken on the source during the failed deletion is released.
		assertTrue(asset(browser, "v6", source, "").path("locked_by").isMissingNode());
	}

	@Test
	public void aNewVersionIsImportedUnderTheLockAndBothVersionsAreListed() throws Exception {
		Browser browser = logIn("jdoe");
		String name = unique("i3-version", "txt");
		String first = createAsset(browser, name, "one".getBytes(StandardCharsets.UTF_8));
		List<Object[]> parts = new ArrayList<Object[]>();
		// The asset_id in the manifest entry makes this upload a new version of the first asset
		// rather than a new asset.
		parts.add(new Object[] { "manifest", null, "text/plain", "{\"upload_manifest\":{\"master_files\":[{\"file_name\":\"two-" + name
				+ "\",\"asset_id\":{\"id\":\"" + first + "\"}}]}}" });
		parts.add(new Object[] { "files", "two-" + name, "text/plain", "two" });
		// not locked: the import of the version fails
		assertEquals(500, browser.sendMultipart("POST", "/v6/assets", parts).statusCode());
		ok(state(browser, first, "lock"));
		// Once the asset is locked by the same user, the version import is accepted.
		assertEquals(202, browser.sendMultipart("POST", "/v6/assets", parts).statusCode());
		// The new version has its own id, found through its own file name.
		String second = idOf(browser, "two-" + name);
		JsonNode versions = ok(browser.get("/v6/assets/" + first + "/versions")).path("assets_resource").path("asset_list");
		assertEquals(2, versions.size());
		// Versions are listed oldest first: the first is no longer latest, and the second has
		// version number 2.
		assertEquals(first, versions.get(0).path("asset_id").path("id").asText());
		assertEquals(second, versions.get(1).path("asset_id").path("id").asText());
		assertEquals(2, versions.get(1).path("version_number").asInt());
		assertFalse(versions.get(0).path("latest_version").asBoolean());
		assertArrayEquals("two".getBytes(StandardCharsets.UTF_8), browser.getBytes("/v6/assets/" + second + "/contents").body());
	}

	@Test
	public void selectionsRecentAssetsOrphansAndSubscriptions() throws Exception {
		Browser browser = logIn("tsuper");
		String a = createAsset(browser, unique("i3-select-a", "txt"), new byte[] { 1 });
		String b = createAsset(browser, unique("i3-select-b", "txt"), new byte[] { 2 });
		String context = "{\"selection_context_param\":{\"selection_context\":{\"type\":\"com.eldanex.asset.selection.AssetIdsSelectionContext\","
				+ "\"asset_ids\":[{\"id\":\"" + a + "\"},{\"id\":\"" + b + "\"}]}}}";
		// With the selection [a, b], after=1 skips one item and limit=1 returns one, so the page
		// holds b while the summary still counts 2.
		JsonNode page = ok(browser.get("/v6/assets?selection_context=" + q(context) + "&limit=1&after=1&group_by=CONTENT_TYPE"))
				.path("assets_resource");
		assertEquals(1, page.path("asset_list").size());
		assertEquals(b, page.path("asset_list").get(0).path("asset_id").path("id").asText());
		assertEquals(2, page.path("collection_summary").path("total_number_of_items").asInt());
		// An unknown group_by such as COLOUR answers 400.
		assertEquals(400, browser.get("/v6/assets?selection_context=" + q(context) + "&group_by=COLOUR").statusCode());

		// reading b last makes it the most recently accessed
		asset(browser, "v6", a, "");
		asset(browser, "v6", b, "");
		JsonNode recent = ok(browser.get("/v6/assets/recent?limit=2")).path("assets_resource").path("asset_list");
		assertEquals(b, recent.get(0).path("asset_id").path("id").asText());
		assertEquals(a, recent.get(1).path("asset_id").path("id").asText());
		// An unknown sort key answers 400.
		assertEquals(400, browser.get("/v6/assets/recent?sort=desc_colour").statusCode());
		assertTrue(ok(browser.get("/v6/assets/recent/sortoptions")).toString().contains("MOST_RECENTLY_ACCESSED"));

		// Both new assets sit in no folder; the limit of 1000 keeps them from falling off the
		// page.
		String orphans = ok(browser.get("/v6/assets/nofolders?sort=desc_import_date&limit=1000")).toString();
		assertTrue(orphans.contains(a) && orphans.contains(b));
		assertTrue(ok(browser.get("/v6/assets/nofolders/sortoptions")).toString().contains("IMPORT_DATE"));

		JsonNode subscribed = ok(browser.send("POST", "/v6/assets/" + a + "/subscriptions", null))
				.path("bulk_asset_result_representation").path("bulk_asset_result");
		assertEquals(a, subscribed.path("successful_objects").get(0).path("id").asText());
		// Subscribing to an unknown asset still returns a bulk result, with result_code 2.
		assertEquals(2, ok(browser.send("POST", "/v6/assets/no-such-asset/subscriptions", null))
				.path("bulk_asset_result_representation").path("bulk_asset_result").path("result_code").asInt());
	}

	@Test
	public void anAssetIsDetachedFromTheParentsNamedInAForm() throws Exception {
		Browser browser = logIn("tsuper");
		String id = createAsset(browser, unique("i3-parents", "txt"), new byte[] { 1 });
		// The folder is not created here, so the PUT's success depends on a folder with this id
		// already existing in the running app.
		String folder = "5ea4c0000000000000000000000000000000f001";
		// The asset is added through the folder's children route and removed through its own
		// parents route.
		ok(browser.send("PUT", "/v6/folders/" + folder + "/children", Map.of("type", "add", "asset_ids", id)));
		assertTrue(browser.get("/v6/assets/" + id + "/parents").body().contains(folder));
		ok(browser.send("PUT", "/v6/assets/" + id + "/parents", Map.of("type", "remove", "parent_ids", folder)));
		assertFalse(browser.get("/v6/assets/" + id + "/parents").body().contains(folder));
	}

	@Test
	public void aDuplicateIsANewAssetWithTheSameContentAndMetadata() throws Exception {
		Browser browser = logIn("tsuper");
		String original = createAsset(browser, unique("i3-original", "txt"), "same bytes".getBytes(StandardCharsets.UTF_8));
		String copyRequest = "{\"asset_copy_request_param\":{\"asset_copy_request\":{}}}";
		// An empty copy request suffices; load_type=metadata returns the copy's metadata in the
		// reply.
		JsonNode copies = ok(browser.send("POST", "/v6/assets/" + original + "/duplicate?load_type=metadata",
				Map.of("asset_copy_request", copyRequest))).path("assets_resource").path("asset_list");
		assertEquals(1, copies.size());
		String copy = copies.get(0).path("asset_id").path("id").asText();
		assertFalse(copy.equals(original));
		assertTrue(copies.get(0).path("metadata").toString().contains("i3 test"));
		assertArrayEquals("same bytes".getBytes(StandardCharsets.UTF_8), browser.getBytes("/v6/assets/" + copy + "/contents").body());
		// Leaving out asset_copy_request answers 400, as does a relative position of before.
		assertEquals(400, browser.send("POST", "/v6/assets/" + original + "/duplicate", Map.of()).statusCode());
		assertEquals(400, browser.send("POST", "/v6/assets/" + original + "/duplicate",
				Map.of("asset_copy_request", copyRequest, "position_type", "relative", "position", "before")).statusCode());
	}

	@Test
	public void aBulkEditAddsPoliciesAndASavedRepresentationSetsMetadata() throws Exception {
		Browser browser = logIn("tsuper");
		String a = createAsset(browser, unique("i3-bulk-a", "txt"), new byte[] { 1 });
		String b = createAsset(browser, unique("i3-bulk-b", "txt"), new byte[] { 2 });
		// ADD mode adds policy 2 to both assets in the selection.
		String bulk = "{\"bulk_edit_request_param\":{\"bulk_edit_request\":{\"context\":{\"type\":\"com.eldanex.asset.selection.AssetIdsSelectionContext\","
				+ "\"asset_ids\":[{\"id\":\"" + a + "\"},{\"id\":\"" + b + "\"}]},"
				+ "\"security_policies\":{\"edit_mode\":\"ADD\",\"security_policy_ids\":[{\"id\":\"2\"}]}}}}";
		HttpResponse<String> accepted = browser.sendJson("PATCH", "/v6/assets", bulk);
		assertEquals(accepted.body(), 202, accepted.statusCode());
		assertFalse(JSON.readTree(accepted.body()).path("job_handle").path("job_id").asText().isEmpty());
		// b now has two policies, policy 1 from its template and policy 2 from the bulk edit.
		assertEquals(2, asset(browser, "v6", b, "?load_type=full").path("security_policies").size());
		// A bulk request with a context but no edit section answers 400.
		assertEquals(400, browser.sendJson("PATCH", "/v6/assets", "{\"bulk_edit_request_param\":{\"bulk_edit_request\":{\"context\":"
				+ "{\"type\":\"com.eldanex.asset.selection.AssetIdsSelectionContext\",\"asset_ids\":[{\"id\":\"" + a + "\"}]}}}}").statusCode());

		// a whole representation is saved under the editor's lock; the policies are replaced
		ok(state(browser, a, "lock"));
		HttpResponse<String> saved = browser.sendJson("PUT", "/v6/assets/" + a, template("ELDANEX.FIELD.ASSET DESCRIPTION", "saved whole"));
		assertEquals(saved.body(), 200, saved.statusCode());
		JsonNode full = asset(browser, "v6", a, "?load_type=full");
		assertTrue(full.path("metadata").toString().contains("saved whole"));
		// The PUT replaces the policies with the template's single one, so the count drops back to
		// 1.
		assertEquals(1, full.path("security_policies").size());
		ok(state(browser, a, "unlock"));
		// After the unlock the same PUT is refused with 403.
		assertEquals(403, browser.sendJson("PUT", "/v6/assets/" + a, template("ELDANEX.FIELD.ASSET DESCRIPTION", "unlocked")).statusCode());
	}

	@Test
	public void notifiersSmartCropJobsAndSpinContentNeedAKnownAsset() throws Exception {
		Browser browser = logIn("jdoe");
		String id = createAsset(browser, unique("i3-extras", "png"), new byte[] { 1 });
		// A notifier call without a notifier_id answers 200 for a known asset; for an unknown
		// asset it answers 500.
		assertEquals(200, browser.send("POST", "/v6/assets/" + id + "/notifier", Map.of()).statusCode());
		assertEquals(500, browser.send("POST", "/v6/assets/no-such-asset/notifier", Map.of("notifier_id", "N1")).statusCode());
		// A crop request is accepted with 202.
		assertEquals(202, browser.send("POST", "/v6/assets/" + id + "/crop", Map.of()).statusCode());
		// The spin360 info names the asset it belongs to; an unknown asset answers 404.
		JsonNode spin = ok(browser.get("/v6/assets/" + id + "/contents/spin360")).path("spin_360_content_representation");
		assertEquals(id, spin.path("spin_360_content_info").path("asset_id").path("id").asText());
		assertEquals(404, browser.get("/v6/assets/no-such-asset/contents/spin360").statusCode());
	}
}
