/*
 * Drives the export schedule endpoint through a logged-in browser against the running web app. The
 * schedule helper builds the three JSON form fields that every request needs, and each test adds,
 * replaces or removes fields to reach one outcome. The outcomes are a due schedule that starts an
 * export job, a second schedule of the same folder and template refused until forced, and
 * malformed or unsupported requests refused. Random schedule names and template ids keep each run
 * from colliding with schedules left by earlier runs.
 */
package com.weldero.mediamanager.restapi.scheduler;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class ExportSchedulerResourceTest {
	/**
	 * Folder id put into every folder selection here; the last check of the refusals test swaps in
	 * a folder id that does not exist.
	 */
	private static final String PUBLIC_FOLDERS = "PUBLIC.TREEN";

	/** A schedule request that exports the folder every minute from a start date, delivered by the template. */
	private static Map<String, String> schedule(String folderId, String deliveryTemplate, String startDate) {
		Map<String, String> form = new HashMap<String, String>();
		// Each value is the JSON of a wrapped parameter, with the ids spliced in as plain text, so
		// an id must not contain a double quote.
		form.put("selection_context", "{\"selection_context_param\":{\"selection_context\":{\"type\":"
				+ "\"com.eldanex.asset.selection.FolderSelectionContext\",\"folder_id\":{\"id\":\"" + folderId + "\"}}}}");
		form.put("export_request", "{\"export_request_param\":{\"export_request\":{\"delivery_template\":{\"id\":{\"id\":\""
				+ deliveryTemplate + "\"}}}}}");
		// The recurrence repeats every minute from the start date, so a past date makes the
		// schedule due at once and a far-future date keeps it from running during a test.
		form.put("schedule_request", "{\"schedule_request_param\":{\"scheduler_job\":{\"job_recurrence\":"
				+ "{\"frequency\":\"MINUTELY\",\"interval\":1,\"start_date\":\"" + startDate + "\"}}}}");
		return form;
	}

	@Test
	public void aScheduledExportIsKeptAndRunsByItsScheduler() throws Exception {
		Browser browser = logIn("tsuper");
		String name = "nightly " + UUID.randomUUID();
		// A random template makes this folder and template pair new, so the duplicate check cannot
		// refuse it.
		Map<String, String> form = schedule(PUBLIC_FOLDERS, "DT-" + UUID.randomUUID(), "2020-01-01T00:00:00");
		form.put("export_schedule_name", name);
		HttpResponse<String> created = browser.send("POST", "/v6/exports/schedules", form);
		// The body is the failure message, so a refusal shows the server's reason.
		assertEquals(created.body(), 200, created.statusCode());
		assertEquals(name, new ObjectMapper().readTree(created.body()).at("/scheduler_handle/schedule_name").asText());

		// The schedule is due at once: its scheduler starts an export job named after it.
		String jobs = "";
		// Polls at most 50 times with 200 ms pauses, giving the scheduler about 10 seconds to
		// start the job before the assertion below fails.
		for (int i = 0; i < 50 && !jobs.contains(name); i++) {
			Thread.sleep(200);
			jobs = browser.get("/v6/jobs?job_class=EXPORT&limit=1000").body();
		}
		assertTrue(jobs, jobs.contains("\"job_name\":\"" + name + "\""));
	}

	@Test
	public void aSecondScheduleOfTheSameFolderAndTemplateIsRefusedUnlessForced() throws Exception {
		Browser browser = logIn("tsuper");
		// Both requests share this template, which is what makes the second one a duplicate of the
		// first.
		String template = "DT-" + UUID.randomUUID();
		Map<String, String> first = schedule(PUBLIC_FOLDERS, template, "2099-01-01T00:00:00");
		first.put("export_schedule_name", "weekly " + UUID.randomUUID());
		assertEquals(200, browser.send("POST", "/v5/exports/schedules", first).statusCode());

		Map<String, String> second = schedule(PUBLIC_FOLDERS, template, "2099-01-01T00:00:00");
		// The second request carries no name and is refused with 500 while a schedule for the same
		// folder and template exists.
		assertEquals(500, browser.send("POST", "/v6/exports/schedules", second).statusCode());
		second.put("force_mode", "true");
		HttpResponse<String> forced = browser.send("POST", "/v6/exports/schedules", second);
		// Forcing succeeds and returns the handle of the schedule already kept, which still
		// carries the first request's name.
		assertEquals(forced.body(), 200, forced.statusCode());
		assertEquals(first.get("export_schedule_name"),
				new ObjectMapper().readTree(forced.body()).at("/scheduler_handle/schedule_name").asText());
		// Without a name, one is made from the folder's name and the login.
		Map<String, String> other = schedule(PUBLIC_FOLDERS, "DT-" + UUID.randomUUID(), "2099-01-01T00:00:00");
		String generated = browser.send("POST", "/v6/exports/schedules", other).body();
		// The generated name is the folder's name, the login and twelve digits, joined by
		// underscores.
		assertTrue(generated, generated.matches(".*\"schedule_name\":\"[^\"]+_tsuper_\\d{12}\".*"));
	}

	@Test
	public void wrongScheduleRequestsAreRefused() throws Exception {
		Browser browser = logIn("tsuper");
		Map<String, String> assetIds = schedule(PUBLIC_FOLDERS, "DT-X", "2099-01-01T00:00:00");
		assetIds.put("selection_context", "{\"selection_context_param\":{\"selection_context\":{\"type\":"
				+ "\"com.eldanex.asset.selection.AssetIdsSelectionContext\",\"asset_ids\":[{\"id\":\"x\"}]}}}");
		// A selection by asset ids instead of by folder is refused with 400.
		assertEquals(400, browser.send("POST", "/v6/exports/schedules", assetIds).statusCode());
		Map<String, String> noSchedule = schedule(PUBLIC_FOLDERS, "DT-X", "2099-01-01T00:00:00");
		noSchedule.remove("schedule_request");
		assertEquals(400, browser.send("POST", "/v6/exports/schedules", noSchedule).statusCode());
		Map<String, String> metadataOnly = schedule(PUBLIC_FOLDERS, "DT-X", "2099-01-01T00:00:00");
		metadataOnly.put("export_contents", "metadata_only");
		assertEquals(400, browser.send("POST", "/v6/exports/schedules", metadataOnly).statusCode());
		// An unknown folder passes the request checks and fails later with 500.
		assertEquals(500, browser.send("POST", "/v6/exports/schedules", schedule("no-such-folder", "DT-X", "2099-01-01T00:00:00")).statusCode());
	}
}
