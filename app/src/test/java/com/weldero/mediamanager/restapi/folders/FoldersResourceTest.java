/*
 * Exercises folder browsing, creation, editing, locking, child management, deletion and
 * recent-folder tracking over the REST API. create posts a typed folder under a parent, and
 * createdId checks for 200 and reads the new folder's asset id from the response. children turns
 * an ampersand-separated form string into fields for the PUT on a folder's children. Tests build
 * their own folders under fixed folders, give them random names where a name must not clash, and
 * delete them at the end.
 */
package com.weldero.mediamanager.restapi.folders;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class FoldersResourceTest {

	/**
	 * Ids of existing folders and assets that the tests browse and add to new folders. CAMPAIGNS
	 * reads back as Campaigns 2024, and MARKETING holds it together with an asset.
	 */
	private static final String MARKETING = "5ea4c0000000000000000000000000000000f001";
	private static final String CAMPAIGNS = "5ea4c0000000000000000000000000000000f002";
	private static final String MAP = "5ea4c0000000000000000000000000000000a002";
	private static final String POSTER = "5ea4c0000000000000000000000000000000a004";
	private static final String FERRY = "5ea4c0000000000000000000000000000000b001";

	/**
	 * Posts a folder_resource naming the folder and its container type, built by appending type to
	 * the folder-type prefix. The response is returned unchecked, so callers can assert refusals.
	 */
	private static HttpResponse<String> create(Browser browser, String parentId, String name, String type) throws Exception {
		return browser.sendJson("POST", "/v6/folders/" + parentId,
				"{\"folder_resource\":{\"folder\":{\"name\":\"" + name + "\",\"container_type_id\":{\"id\":\"ARTESIA.FOLDER.TYPE." + type + "\"}}}}");
	}

	/**
	 * Asserts 200 and returns the first asset_id.id in the body. The id is matched as word
	 * characters only, that is letters, digits and underscores.
	 */
	private static String createdId(HttpResponse<String> created) {
		assertEquals(created.body(), 200, created.statusCode());
		Matcher id = Pattern.compile("\"asset_id\":\\{\"id\":\"(\\w+)\"").matcher(created.body());
		assertTrue(created.body(), id.find());
		return id.group(1);
	}

	/**
	 * Splits form on & and each pair on the first = only. For example, "type=add&asset_ids=a,b"
	 * gives type=add and asset_ids=a,b. A pair with no = throws ArrayIndexOutOfBoundsException,
	 * and a repeated key keeps its last value. The LinkedHashMap keeps the fields in the order
	 * given.
	 */
	private static HttpResponse<String> children(Browser browser, String folderId, String form) throws Exception {
		Map<String, String> fields = new java.util.LinkedHashMap<String, String>();
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			fields.put(kv[0], kv[1]);
		}
		return browser.send("PUT", "/v6/folders/" + folderId + "/children", fields);
	}

	@Test
	public void browseTheRootFoldersAFolderAndItsChildrenOnEachVersion() throws Exception {
		Browser browser = logIn("jdoe");
		// Reads the roots, one folder on v5, the children on v1, only sub-folders on v3 and only
		// assets on v6. Children mix folders and assets, while the folders and assets lists each
		// leave out the other kind.
		String roots = browser.get("/v6/folders/rootfolders").body();
		assertTrue(roots, roots.contains("\"name\":\"Marketing\"") && roots.contains("\"name\":\"Brand archive\""));
		String folder = browser.get("/v5/folders/" + CAMPAIGNS).body();
		assertTrue(folder, folder.contains("\"folder_resource\"") && folder.contains("\"name\":\"Campaigns 2024\""));
		String children = browser.get("/v1/folders/" + MARKETING + "/children").body();
		assertTrue(children, children.contains("Campaigns 2024") && children.contains("Quokka beach sunrise"));
		String subFolders = browser.get("/v3/folders/" + MARKETING + "/folders").body();
		assertTrue(subFolders, subFolders.contains("Campaigns 2024") && !subFolders.contains("Quokka beach sunrise"));
		String assets = browser.get("/v6/folders/" + MARKETING + "/assets").body();
		assertTrue(assets, assets.contains("Quokka beach sunrise") && !assets.contains("Campaigns 2024"));
		assertTrue(assets, assets.contains("\"total_number_of_items\":"));
		assertEquals(404, browser.get("/v6/folders/no-such-folder").statusCode());
		assertEquals(404, browser.get("/v6/folders/no-such-folder/children").statusCode());
	}

	@Test
	public void childrenArePagedAndSortedAsTheSortOptionsOffer() throws Exception {
		Browser browser = logIn("jdoe");
		// Creates a fresh parent with three sub-folders made in the order beta, Alpha, gamma, so
		// that their position order differs from their name order.
		String parent = createdId(create(browser, MARKETING, "Paging " + UUID.randomUUID(), "FOLDER"));
		for (String name : new String[] { "beta", "Alpha", "gamma" }) {
			createdId(create(browser, parent, name, "FOLDER"));
		}
		String options = browser.get("/v6/folders/sortoptions").body();
		assertTrue(options, options.contains("\"name\":\"NAME\"") && options.contains("\"name\":\"POSITION\""));
		// Without a sort parameter, sub-folders come back in name order: Alpha, beta, gamma.
		String byName = browser.get("/v6/folders/" + parent + "/folders").body();
		assertTrue(byName, byName.indexOf("Alpha") < byName.indexOf("beta") && byName.indexOf("beta") < byName.indexOf("gamma"));
		// desc_name gives gamma, beta, Alpha; after=1 skips one item and limit=1 keeps one,
		// leaving only beta.
		String page = browser.get("/v6/folders/" + parent + "/children?sort=desc_name&after=1&limit=1").body();
		assertTrue(page, page.contains("beta") && !page.contains("gamma") && !page.contains("Alpha"));
		String byPosition = browser.get("/v6/folders/" + parent + "/children?sort=position").body();
		assertTrue(byPosition, byPosition.indexOf("beta") < byPosition.indexOf("Alpha") && byPosition.indexOf("Alpha") < byPosition.indexOf("gamma"));
		// size is not an offered sort, and desc_ without a field name is malformed, so both give
		// 400.
		assertEquals(400, browser.get("/v6/folders/" + parent + "/children?sort=size").statusCode());
		assertEquals(400, browser.get("/v6/folders/" + parent + "/folders?sort=desc_").statusCode());
		// Deleting the parent answers 204 with no body.
		assertEquals(204, browser.send("DELETE", "/v6/folders/" + parent, null).statusCode());
	}

	@Test
	public void createUpdateFillAndDeleteAFolder() throws Exception {
		Browser browser = logIn("jdoe");
		// A PROJECT may be created at PUBLIC.TREEN and a CAMPAIGN under the project; the
		// folder-type test shows that a campaign at the root is refused.
		String project = createdId(create(browser, "PUBLIC.TREEN", "Project " + UUID.randomUUID(), "PROJECT"));
		String campaign = createdId(create(browser, project, "Launch", "CAMPAIGN"));

		String edit = "{\"edited_folder\":{\"data\":{\"metadata\":[{\"id\":{\"id\":\"WELDERO.FIELD.COUNTRY\"},\"value\":{\"value\":\"Peru\"}}],"
				+ "\"security_policies\":{\"edit_mode\":\"REPLACE\",\"security_policy_ids\":[{\"id\":\"2\"}]}}}}";
		// The same edit without lock_strategy=optimistic is refused with 403. With it, the
		// metadata and the security policy replacement are applied.
		assertEquals(403, browser.sendJson("PATCH", "/v6/folders/" + project, edit).statusCode());
		HttpResponse<String> patched = browser.sendJson("PATCH", "/v6/folders/" + project + "?lock_strategy=optimistic", edit);
		assertEquals(patched.body(), 200, patched.statusCode());
		String full = browser.get("/v6/folders/" + project + "?load_type=full").body();
		// The full load shows the new country value and the replacing policy by its name
		// Editorial, and no lock holder, since no lock was taken.
		assertTrue(full, full.contains("\"value\":\"Peru\"") && full.contains("\"name\":\"Editorial\"") && !full.contains("locked_by"));

		// After locking through v1, the lock holder can save with PUT, while another user's
		// optimistic PATCH is refused with 403.
		assertEquals(200, browser.send("PUT", "/v1/folders/" + project + "/state", Map.of("action", "lock")).statusCode());
		assertEquals(403, logIn("tsuper").sendJson("PATCH", "/v6/folders/" + project + "?lock_strategy=optimistic", edit).statusCode());
		HttpResponse<String> saved = browser.sendJson("PUT", "/v6/folders/" + project, "{\"folder_resource\":{\"folder\":{\"metadata\":{\"metadata_fields\":["
				+ "{\"id\":{\"id\":\"WELDERO.FIELD.COUNTRY\"},\"value\":{\"value\":\"Chile\"}}]}}}}");
		assertEquals(saved.body(), 200, saved.statusCode());
		assertTrue(browser.get("/v6/folders/" + project + "?load_type=full").body().contains("\"value\":\"Chile\""));
		// The lock is released again before the children are changed.
		assertEquals(200, browser.send("PUT", "/v1/folders/" + project + "/state", Map.of("action", "unlock")).statusCode());

		// Add continues past an unknown id: the known assets are added, only the unknown one is
		// listed in failed_ids, and the status is 200.
		HttpResponse<String> added = children(browser, project, "type=add&asset_ids=" + MAP + "," + POSTER + ",no-such-asset");
		assertEquals(added.body(), 200, added.statusCode());
		assertTrue(added.body(), added.body().contains("\"failed_ids\":[{\"id\":\"no-such-asset\"}]"));
		// Relative positioning puts FERRY just before POSTER, so the position order becomes MAP,
		// FERRY, POSTER.
		assertEquals(200, children(browser, project, "type=add&asset_ids=" + FERRY + "&position_type=relative&position=before&relative_asset_id=" + POSTER)
				.statusCode());
		String ordered = browser.get("/v6/folders/" + project + "/assets?sort=position").body();
		assertTrue(ordered, ordered.indexOf(MAP) < ordered.indexOf(FERRY) && ordered.indexOf(FERRY) < ordered.indexOf(POSTER));

		// A move is sent to the target folder and names the source with parent_id. MAP then leaves
		// the project and appears in the campaign.
		assertEquals(200, children(browser, campaign, "type=move&parent_id=" + project + "&asset_ids=" + MAP).statusCode());
		assertTrue(browser.get("/v6/folders/" + campaign + "/assets").body().contains(MAP));
		assertFalse(browser.get("/v6/folders/" + project + "/assets").body().contains(MAP));
		String parents = browser.get("/v6/folders/" + campaign + "/parents").body();
		assertTrue(parents, parents.contains(project));

		assertEquals(200, children(browser, project, "type=remove&asset_ids=" + FERRY + "," + POSTER).statusCode());
		assertEquals(200, children(browser, campaign, "type=remove&asset_ids=" + MAP).statusCode());
		// After all three assets are removed, the project reports zero items.
		assertTrue(browser.get("/v6/folders/" + project + "/assets").body().contains("\"total_number_of_items\":0"));

		// Deleting the project also removes its campaign sub-folder, and a second delete gives
		// 404.
		assertEquals(204, browser.send("DELETE", "/v6/folders/" + project, null).statusCode());
		assertEquals(404, browser.get("/v6/folders/" + project).statusCode());
		assertEquals(404, browser.get("/v6/folders/" + campaign).statusCode());
		assertEquals(404, browser.send("DELETE", "/v6/folders/" + project, null).statusCode());
	}

	@Test
	public void theFolderTypesDecideWhereAFolderMayBeCreated() throws Exception {
		Browser jdoe = logIn("jdoe");
		// A campaign may not be a root folder, so the refusal message mentions root. An archive at
		// the root is refused for the ordinary user but allowed for the administrator, and a
		// missing parent gives 404.
		HttpResponse<String> notRoot = create(jdoe, "PUBLIC.TREEN", "Loose campaign", "CAMPAIGN");
		assertEquals(notRoot.body(), 403, notRoot.statusCode());
		assertTrue(notRoot.body(), notRoot.body().contains("root"));
		assertEquals(403, create(jdoe, "PUBLIC.TREEN", "Mine", "ARCHIVE").statusCode());
		assertEquals(404, create(jdoe, "no-such-folder", "Orphan", "FOLDER").statusCode());

		Browser tsuper = logIn("tsuper");
		String project = createdId(create(tsuper, "PUBLIC.TREEN", "Typed " + UUID.randomUUID(), "PROJECT"));
		// A project disallows archive sub-folders, which is reported with 403 and a disallows
		// sub-folders message.
		HttpResponse<String> notAllowed = create(tsuper, project, "Archive in a project", "ARCHIVE");
		assertEquals(notAllowed.body(), 403, notAllowed.statusCode());
		assertTrue(notAllowed.body(), notAllowed.body().contains("disallows sub-folders"));
		assertEquals(200, create(tsuper, "PUBLIC.TREEN", "Archive " + UUID.randomUUID(), "ARCHIVE").statusCode());
		// The public root itself cannot be deleted, even by the administrator.
		assertEquals(403, tsuper.send("DELETE", "/v6/folders/PUBLIC.TREEN", null).statusCode());
		assertEquals(204, tsuper.send("DELETE", "/v6/folders/" + project, null).statusCode());
	}

	@Test
	public void childOperationsCheckTheirParametersAndRefuseCycles() throws Exception {
		Browser browser = logIn("jdoe");
		String outer = createdId(create(browser, MARKETING, "Outer " + UUID.randomUUID(), "FOLDER"));
		String inner = createdId(create(browser, outer, "Inner", "FOLDER"));
		// Each of these is refused with 400: copy is not a type, an absolute position has no ids,
		// a move has no parent_id, a relative position has no relative_asset_id, and a position is
		// negative.
		assertEquals(400, children(browser, outer, "type=copy&asset_ids=" + MAP).statusCode());
		assertEquals(400, children(browser, outer, "type=add&position_type=absolute").statusCode());
		assertEquals(400, children(browser, outer, "type=move&asset_ids=" + MAP).statusCode());
		assertEquals(400, children(browser, outer, "type=add&asset_ids=" + MAP + "&position_type=relative&position=before").statusCode());
		assertEquals(400, children(browser, outer, "type=add&asset_ids=" + MAP + "&position=-1").statusCode());

		// Adding outer into its own child inner would make a cycle, so outer is reported in
		// failed_ids while the call still answers 200.
		HttpResponse<String> cycle = children(browser, inner, "type=add&asset_ids=" + outer);
		assertEquals(cycle.body(), 200, cycle.statusCode());
		assertTrue(cycle.body(), cycle.body().contains("\"failed_ids\":[{\"id\":\"" + outer + "\"}]"));
		// Removing an asset that is not a child of the folder is reported in failed_ids too.
		HttpResponse<String> notThere = children(browser, outer, "type=remove&asset_ids=" + MAP);
		assertTrue(notThere.body(), notThere.body().contains("\"failed_ids\":[{\"id\":\"" + MAP + "\"}]"));
		assertEquals(404, children(browser, "no-such-folder", "type=add&asset_ids=" + MAP).statusCode());
		assertEquals(204, browser.send("DELETE", "/v6/folders/" + outer, null).statusCode());
	}

	@Test
	public void recentlyReadFoldersAndDetachedParents() throws Exception {
		Browser browser = logIn("jdoe");
		String first = createdId(create(browser, MARKETING, "Recent " + UUID.randomUUID(), "FOLDER"));
		String second = createdId(create(browser, MARKETING, "Second " + UUID.randomUUID(), "FOLDER"));
		// A folder can have more than one parent: adding first into second gives first a second
		// parent next to MARKETING, which is then detached again through the parents endpoint.
		assertEquals(200, children(browser, second, "type=add&asset_ids=" + first).statusCode());
		assertTrue(browser.get("/v6/folders/" + first + "/parents").body().contains(second));

		// The unknown parent is reported back, while second, which was detached, is not listed as
		// failed.
		HttpResponse<String> detached = browser.send("PUT", "/v6/folders/" + first + "/parents", Map.of("type", "remove", "parent_ids", second + ",no-such-parent"));
		assertEquals(detached.body(), 200, detached.statusCode());
		assertTrue(detached.body(), detached.body().contains("no-such-parent") && !detached.body().contains("\"id\":\"" + second + "\"}]"));
		assertFalse(browser.get("/v6/folders/" + first + "/parents").body().contains(second));

		// Reading second and then first must put first ahead of second in the recent list. The
		// list is kept per user, so the administrator's list lacks first.
		browser.get("/v6/folders/" + second);
		browser.get("/v6/folders/" + first);
		String recent = browser.get("/v6/folders/recent").body();
		assertTrue(recent, recent.indexOf(first) >= 0 && recent.indexOf(first) < recent.indexOf(second));
		assertFalse(recent, logIn("tsuper").get("/v6/folders/recent").body().contains(first));
		// Cleanup ignores the status codes.
		browser.send("DELETE", "/v6/folders/" + first, null);
		browser.send("DELETE", "/v6/folders/" + second, null);
	}
}
