/*
 * Runs the job routes end to end on the running web app: starting, reading, listing, ending,
 * exporting, importing, adding assets, sorting and refusing bad input. The static helpers build
 * the form fields the routes expect. ids gives a JSON asset-id array, startJob posts a job request
 * and returns its id, and export builds a selection context and a download export request. Other
 * test classes in the package can reuse these helpers. Tests match job ids inside list bodies and
 * use limit=1000 so that jobs left by earlier tests do not push theirs off the page.
 */
package com.weldero.mediamanager.restapi.jobs;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.json;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.weldero.mediamanager.restapi.assets.AssetsResourceTest;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class JobsResourceTest {
	/**
	 * Ids of assets present in the app's store; ASSET_1 and ASSET_2 can be exported.
	 */
	static final String ASSET_1 = "5ea4c0000000000000000000000000000000a003";
	static final String ASSET_2 = "5ea4c0000000000000000000000000000000a004";
	/** A stored asset that is deleted. */
	static final String DELETED = "5ea4c0000000000000000000000000000000a005";

	/**
	 * Builds a JSON array of id objects; ids("a", "b") gives [{"id":"a"},{"id":"b"}], and no ids
	 * give [].
	 */
	static String ids(String... assetIds) {
		StringBuilder list = new StringBuilder();
		for (String id : assetIds) {
			list.append(list.length() > 0 ? "," : "").append("{\"id\":\"").append(id).append("\"}");
		}
		return "[" + list + "]";
	}

	/** Starts a job of that type on the assets; returns its id. */
	static String startJob(Browser browser, String jobType, String jobName, String... assetIds) throws Exception {
		// The job request is a JSON string sent as the job_request form field, with type, name and
		// assets placed straight into the text.
		HttpResponse<String> created = browser.send("POST", "/v6/jobs", Map.of("job_request",
				"{\"job_request_param\":{\"job_request\":{\"job_type\":\"" + jobType + "\",\"job_name\":\"" + jobName
						+ "\",\"asset_ids\":" + ids(assetIds) + "}}}"));
		assertEquals(created.body(), 200, created.statusCode());
		// The handle's job id is read as text so it can go into route paths; lists show it
		// unquoted, as "job_id":123.
		return json(created).at("/job_handle/job_id").asText();
	}

	static Map<String, String> export(String... assetIds) {
		// A mutable map, so tests can add or swap fields such as process_name or export_contents
		// before sending.
		Map<String, String> form = new HashMap<String, String>();
		form.put("selection_context", "{\"selection_context_param\":{\"selection_context\":{\"type\":"
				+ "\"com.eldanex.asset.selection.AssetIdsSelectionContext\",\"asset_ids\":" + ids(assetIds) + "}}}");
		form.put("export_request", "{\"export_request_param\":{\"export_request\":{\"delivery_template\":{\"id\":{\"id\":\"DOWNLOAD\"}}}}}");
		return form;
	}

	private static String query(String value) {
		// Encodes query values; "17/12/2026" becomes "17%2F12%2F2026".
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	@Test
	public void aJobIsListedRetrievedAndEndedOnEachVersion() throws Exception {
		Browser browser = logIn("tsuper");
		// A random name keeps this job apart from Review jobs made by other tests or runs.
		String name = "review " + UUID.randomUUID();
		String id = startJob(browser, "Review", name, ASSET_1, ASSET_2);

		JsonNode job = json(browser.get("/v6/jobs/" + id + "?load_asset_details=true&load_steps=true")).at("/job_resource/job");
		assertEquals("INPROGRESS", job.at("/status").asText());
		assertEquals(name, job.at("/job_name").asText());
		assertEquals(2, job.at("/asset_ids").size());
		// Index 1 is the second of the Review job's steps.
		assertEquals("Review assets", job.at("/steps/1/step_name").asText());
		HttpResponse<String> withData = browser.get("/v6/jobs/" + id + "?load_job_data=true");
		assertEquals(withData.body(), 200, withData.statusCode());
		// With job data loaded, the list data starts with an asset identifier for ASSET_1.
		assertTrue(withData.body(), withData.body().contains("\"list_data\":[{\"type\":\"com.eldanex.asset.AssetIdentifier\",\"id\":\"" + ASSET_1));
		assertEquals(200, browser.get("/v5/jobs/" + id).statusCode());
		assertEquals(200, browser.get("/v1/jobs/" + id).statusCode());

		HttpResponse<String> inProgress = browser.get("/v6/jobs?status=inprogress&job_type=Review&limit=1000");
		assertTrue(inProgress.body(), inProgress.body().contains("\"job_id\":" + id));

		// Ending the job marks it ABANDONED, which moves it from the in-progress list to the
		// abandoned one on the v5 list route too.
		assertEquals(200, browser.send("PUT", "/v6/jobs/" + id + "/state", Map.of("job_state", "end")).statusCode());
		assertEquals("ABANDONED", json(browser.get("/v6/jobs/" + id)).at("/job_resource/job/status").asText());
		assertFalse(browser.get("/v5/jobs?status=inprogress&limit=1000").body().contains("\"job_id\":" + id));
		assertTrue(browser.get("/v5/jobs?status=abandoned&limit=1000").body().contains("\"job_id\":" + id));
		// Another user does not see the job in the list of his jobs.
		assertFalse(logIn("jdoe").get("/v6/jobs?limit=1000").body().contains("\"job_id\":" + id));
	}

	@Test
	public void anExportOfStoredAssetsRunsAndItsContentsCanBeDownloaded() throws Exception {
		Browser browser = logIn("tsuper");
		// Of the four ids, the unknown one is not counted, giving a total of 3, and the deleted
		// one cannot be exported, giving 2 exportable.
		HttpResponse<String> started = browser.send("POST", "/v6/jobs/exports", export(ASSET_1, ASSET_2, DELETED, "no-such-asset"));
		assertEquals(started.body(), 200, started.statusCode());
		JsonNode response = json(started).at("/export_job_handle/export_response");
		assertEquals(3, response.at("/total_asset_count").asInt());
		assertEquals(2, response.at("/exportable_asset_count").asInt());
		String id = response.at("/job_id").asText();

		// The deleted asset is not exported, so the job completes with errors.
		JsonNode job = json(browser.get("/v6/jobs/" + id + "?load_job_details=true")).at("/job_resource/job");
		assertEquals("COMPLETED_WITH_ERRORS", job.at("/status").asText());
		assertEquals("EXPORT", job.at("/job_class").asText());
		assertTrue(job.at("/job_details/downloadable").asBoolean());

		// The contents are a zip archive, scanned for an entry named assets.csv whose text lists
		// the exported asset ids.
		HttpResponse<byte[]> contents = browser.getBytes("/v6/jobs/" + id + "/exports/contents");
		assertEquals(200, contents.statusCode());
		String list = null;
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(contents.body()))) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				if (entry.getName().equals("assets.csv")) {
					list = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
				}
			}
		}
		assertTrue(list, list.contains(ASSET_1) && list.contains(ASSET_2) && !list.contains(DELETED));

		// The v1 route starts an export too, of the type that its process name selects.
		Map<String, String> v1Export = export(ASSET_1);
		// On v1 the process name picks the job type, so this export is a Review job of class
		// EXPORT.
		v1Export.put("process_name", "Review");
		HttpResponse<String> v1 = browser.send("POST", "/v1/jobs/exports", v1Export);
		assertEquals(v1.body(), 200, v1.statusCode());
		String v1Id = json(v1).at("/job_handle/job_id").asText();
		assertEquals("Review", json(browser.get("/v6/jobs/" + v1Id)).at("/job_resource/job/job_type").asText());
		assertTrue(browser.get("/v6/jobs?job_class=EXPORT&job_type=Review&limit=1000").body().contains("\"job_id\":" + v1Id));
	}

	@Test
	public void theContentsOfAnAssetListedWithItsJobAreDownloaded() throws Exception {
		Browser browser = logIn("tsuper");
		byte[] content = "listed with its job".getBytes(StandardCharsets.UTF_8);
		// Creating an asset returns an import job handle; the job's asset list gives the new
		// asset's id for the download.
		HttpResponse<String> created = AssetsResourceTest.create(browser, AssetsResourceTest.unique("job-asset", "txt"), content, null);
		JsonNode assets = json(browser.get("/v6/jobs/" + json(created).at("/job_handle/job_id").asText() + "/assets")).at("/assets_resource/asset_list");
		HttpResponse<byte[]> downloaded = browser.getBytes("/v6/assets/" + assets.at("/0/asset_id/id").asText() + "/contents");
		assertEquals(200, downloaded.statusCode());
		assertArrayEquals(content, downloaded.body());
	}

	@Test
	public void anImportTemplateGivesTheImportedAssetsItsModelAndPolicies() throws Exception {
		Browser browser = logIn("tsuper");
		// Creates an empty import job, uploads a rendition tied to it through import_job_id, then
		// finishes the import with a template and a manifest that names the uploaded file.
		String jobId = json(browser.send("POST", "/v6/jobs/imports", null)).at("/job_handle/job_id").asText();
		String name = AssetsResourceTest.unique("templated", "txt");
		assertEquals(200, browser.sendMultipart("POST", "/v6/renditions", List.<Object[]>of(new Object[] { "import_job_id", null, "text/plain", jobId },
				new Object[] { "file", name, "text/plain", "templated" })).statusCode());
		HttpResponse<String> imported = browser.sendMultipart("PUT", "/v6/jobs/imports/" + jobId, List.<Object[]>of(
				new Object[] { "import_template_id", null, "text/plain", "IMPORT.TEMPLATE.IMAGES" },
				new Object[] { "manifest", null, "text/plain", "{\"upload_manifest\":{\"master_files\":[{\"file_name\":\"" + name + "\"}]}}" }));
		// 202 means the import was accepted; the asset is then found by its unique name and read
		// in full.
		assertEquals(imported.body(), 202, imported.statusCode());
		JsonNode asset = AssetsResourceTest.asset(browser, "v6", AssetsResourceTest.idOf(browser, name), "?load_type=full");
		assertEquals("WELDERO.MODEL.IMAGE", asset.path("metadata_model_id").asText());
		assertEquals("1", asset.path("security_policies").path(0).path("id").path("id").asText());
	}

	@Test
	public void theDownloadedFlagOfAJobIsUpdated() throws Exception {
		Browser browser = logIn("tsuper");
		String id = json(browser.send("POST", "/v6/jobs/exports", export(ASSET_1))).at("/export_job_handle/export_response/job_id").asText();
		// The downloaded flag is patched through a JSON body, and reading the job details
		// afterwards shows it set.
		HttpResponse<String> patched = browser.sendJson("PATCH", "/v6/jobs/" + id,
				"{\"job_data_param\":{\"job\":{\"job_details\":{\"downloaded\":true}}}}");
		assertEquals(patched.body(), 200, patched.statusCode());
		assertTrue(json(browser.get("/v6/jobs/" + id + "?load_job_details=true")).at("/job_resource/job/job_details/downloaded").asBoolean());
	}

	@Test
	public void anExportTakesOnlyKnownTransformers() throws Exception {
		Browser browser = logIn("tsuper");
		Map<String, String> resized = export(ASSET_1);
		resized.put("content_type_to_transformers_map", transformerMap("ARTESIA.TRANSFORMER.IMAGE.RESIZE"));
		HttpResponse<String> started = browser.send("POST", "/v6/jobs/exports", resized);
		assertEquals(started.body(), 200, started.statusCode());
		Map<String, String> unknown = export(ASSET_1);
		unknown.put("content_type_to_transformers_map", transformerMap("NO.SUCH.TRANSFORMER"));
		// An export naming a known transformer starts, while an unknown transformer id fails with
		// 500.
		assertEquals(500, browser.send("POST", "/v6/jobs/exports", unknown).statusCode());
	}

	private static String transformerMap(String transformerId) {
		// Maps the BITMAP content type to one transformer with the single argument "640".
		return "{\"content_type_transformer_map_list\":{\"content_type_transformer_map\":[{\"content_type\":\"BITMAP\","
				+ "\"trans_arguments\":[{\"transformer_id\":{\"id\":\"" + transformerId + "\"},\"arguments\":[\"640\"]}]}]}}";
	}

	@Test
	public void assetsAreAddedToJobs() throws Exception {
		Browser browser = logIn("jdoe");
		String first = startJob(browser, "Review", "grows", ASSET_1);
		String second = startJob(browser, "Review", "grows too", ASSET_1);
		// Adds ASSET_1, ASSET_2 and an unknown id to two jobs that each hold ASSET_1. Each ends
		// with two assets: the repeated asset is not added twice and the unknown id is skipped.
		HttpResponse<String> added = browser.send("PATCH", "/v6/jobs", Map.of("job_ids", first + "," + second,
				"selection_context", export(ASSET_1, ASSET_2, "no-such-asset").get("selection_context")));
		assertEquals(added.body(), 200, added.statusCode());
		assertEquals(2, json(browser.get("/v6/jobs/" + first + "?load_asset_details=true")).at("/job_resource/job/asset_ids").size());
		assertEquals(2, json(browser.get("/v6/jobs/" + second + "?load_asset_details=true")).at("/job_resource/job/asset_count").asInt());
		// One unknown job id among the comma-separated ids fails the whole request with 500.
		assertEquals(500, browser.send("PATCH", "/v6/jobs", Map.of("job_ids", first + ",987654321",
				"selection_context", export(ASSET_1).get("selection_context"))).statusCode());
	}

	@Test
	public void jobsAreSortedByTheAskedField() throws Exception {
		Browser browser = logIn("jdoe");
		// A shared random suffix lets both names be found, and their order compared, among other
		// Review jobs.
		String suffix = UUID.randomUUID().toString();
		startJob(browser, "Review", "A " + suffix, ASSET_1);
		startJob(browser, "Review", "B " + suffix, ASSET_1);
		String ascending = browser.get("/v6/jobs?job_type=Review&sort=job_name&limit=1000").body();
		assertTrue(ascending.indexOf("A " + suffix) < ascending.indexOf("B " + suffix));
		// The desc_ prefix reverses the order of the same sort field.
		String descending = browser.get("/v6/jobs?job_type=Review&sort=desc_job_name&limit=1000").body();
		assertTrue(descending.indexOf("B " + suffix) < descending.indexOf("A " + suffix));
	}

	@Test
	public void jobDefinitionsStepsAndOptionsAreOffered() throws Exception {
		Browser browser = logIn("jdoe");
		JsonNode definitions = json(browser.get("/v6/jobs/definitions?job_type=Review&load_steps=true")).at("/job_definitions_resource/job_definitions");
		assertEquals(1, definitions.size());
		assertEquals(2, definitions.at("/0/steps").size());
		// Without load_steps the definition has no steps field at all.
		assertTrue(json(browser.get("/v6/jobs/definitions?job_type=Review")).at("/job_definitions_resource/job_definitions/0/steps").isMissingNode());
		assertTrue(browser.get("/v6/jobs/statusoptions").body().contains("COMPLETED_WITH_ERRORS"));
		assertTrue(browser.get("/v6/jobs/stepstatusoptions").body().contains("NOT_EXECUTED"));
		assertTrue(browser.get("/v6/jobs/jobstepnames").body().contains("Review assets"));
		assertTrue(browser.get("/v5/jobs/sortoptions").body().contains("job_name"));
	}

	@Test
	public void aListWithLimitZeroHasOnlyTheCounts() throws Exception {
		Browser browser = logIn("jdoe");
		startJob(browser, "Review", "counted", ASSET_1);
		JsonNode list = json(browser.get("/v6/jobs?limit=0")).at("/jobs_resource");
		// The count still reflects the job just started, while the jobs array stays empty.
		assertTrue(list.toString(), list.at("/collection_summary/total_number_of_items").asInt() >= 1);
		assertEquals(0, list.at("/jobs").size());
	}

	@Test
	public void badRequestsAndUnknownJobsAreRefused() throws Exception {
		Browser browser = logIn("tsuper");
		assertEquals(404, browser.get("/v6/jobs/987654321").statusCode());
		assertEquals(404, browser.get("/v6/jobs/987654321/exports/contents").statusCode());
		// A missing job_request or job type gives 400, while an unknown job type gets as far as
		// starting and gives 500.
		assertEquals(400, browser.send("POST", "/v6/jobs", Map.of("job_name", "x")).statusCode());
		assertEquals(400, browser.send("POST", "/v6/jobs", Map.of("job_request",
				"{\"job_request_param\":{\"job_request\":{\"job_name\":\"no type\"}}}")).statusCode());
		assertEquals(500, browser.send("POST", "/v6/jobs", Map.of("job_request",
				"{\"job_request_param\":{\"job_request\":{\"job_type\":\"NoSuchType\"}}}")).statusCode());
		String id = startJob(browser, "Review", "to pause", ASSET_1);
		// Pausing is not an accepted state change and gives 400.
		assertEquals(400, browser.send("PUT", "/v6/jobs/" + id + "/state", Map.of("job_state", "pause")).statusCode());
		// Date filters that cannot be parsed, in either parameter, are refused with 400.
		assertEquals(400, browser.get("/v6/jobs?start_date_time=" + query("SOMETIME")).statusCode());
		assertEquals(400, browser.get("/v6/jobs?job_start_date_start=" + query("17/12/2026")).statusCode());
		// An export without a selection context, or with an unknown export_contents value, is
		// refused with 400.
		assertEquals(400, browser.send("POST", "/v6/jobs/exports", Map.of("export_request", export(ASSET_1).get("export_request"))).statusCode());
		Map<String, String> badContents = export(ASSET_1);
		badContents.put("export_contents", "everything");
		assertEquals(400, browser.send("POST", "/v6/jobs/exports", badContents).statusCode());
	}
}
