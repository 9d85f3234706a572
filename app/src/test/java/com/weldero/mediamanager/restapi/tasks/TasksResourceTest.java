/*
 * Tests the task endpoints through review jobs. The review helper starts a Review job for the
 * given assets and returns the job id and its one task id, which each test then lists, reads,
 * updates or reviews. Every test starts its own job, and tasks left by other tests stay on the
 * server but are told apart by task id. A task stays INPROGRESS until each of its assets has an
 * approval state; then both it and its job become COMPLETED. Ending the job instead makes the task
 * ABANDONED, and it then takes no more reviews.
 */
package com.weldero.mediamanager.restapi.tasks;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.json;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static java.util.concurrent.TimeUnit.DAYS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class TasksResourceTest {
	/**
	 * Two asset ids the tests expect the server's data to hold; both can go into one review.
	 */
	private static final String ASSET_1 = "5ea4c0000000000000000000000000000000a003";
	private static final String ASSET_2 = "5ea4c0000000000000000000000000000000a004";

	/** Starts a review job on the assets; returns {job id, id of its review task}. */
	private static String[] review(Browser browser, String... assetIds) throws Exception {
		// Builds the asset_ids JSON array, putting a comma before every entry but the first.
		StringBuilder ids = new StringBuilder();
		for (String id : assetIds) {
			ids.append(ids.length() > 0 ? "," : "").append("{\"id\":\"").append(id).append("\"}");
		}
		// The job request is a JSON string sent inside a form field, not a JSON body, and the job
		// id comes back under job_handle.
		HttpResponse<String> created = browser.send("POST", "/v6/jobs", Map.of("job_request",
				"{\"job_request_param\":{\"job_request\":{\"job_type\":\"Review\",\"asset_ids\":[" + ids + "]}}}"));
		assertEquals(created.body(), 200, created.statusCode());
		String jobId = json(created).at("/job_handle/job_id").asText();
		JsonNode tasks = json(browser.get("/v6/jobs/" + jobId + "/tasks")).at("/tasks_resource/tasks");
		// A Review job must make exactly one task, so any other count fails the calling test here.
		assertEquals(1, tasks.size());
		return new String[] { jobId, tasks.get(0).at("/task_id").asText() };
	}

	@Test
	public void aTaskIsListedRetrievedAndItsDataSaved() throws Exception {
		Browser browser = logIn("jdoe");
		String[] review = review(browser, ASSET_1, ASSET_2);
		String taskId = review[1];

		// limit=1000 lets the new task show up even when earlier tests have left many tasks
		// behind.
		HttpResponse<String> mine = browser.get("/v6/tasks?status=inprogress&limit=1000");
		assertTrue(mine.body(), mine.body().contains("\"task_id\":" + taskId));
		HttpResponse<String> dueToday = browser.get("/v6/tasks?due_date=TODAY&limit=1000");
		// A new review task is not due today, because its due date falls two days after its start.
		assertTrue(dueToday.body(), dueToday.statusCode() == 200 && !dueToday.body().contains("\"task_id\":" + taskId));
		// Another user's list leaves this task out, because lists show the tasks assigned to the
		// caller.
		assertFalse(logIn("tsuper").get("/v6/tasks?limit=1000").body().contains("\"task_id\":" + taskId));

		// load_asset_details and load_job_steps add asset_ids and job_steps to the task, and the
		// review step sits at index 1 of the steps.
		JsonNode task = json(browser.get("/v5/tasks/" + taskId + "?load_asset_details=true&load_job_steps=true")).at("/task_resource/task");
		assertEquals("INPROGRESS", task.at("/status").asText());
		assertEquals(review[0], task.at("/job_id").asText());
		assertEquals(2, task.at("/asset_ids").size());
		assertEquals("Review assets", task.at("/job_steps/1/step_name").asText());

		// form_data is itself a JSON string, so its inner quotes are escaped once for the JSON and
		// again for Java.
		HttpResponse<String> saved = browser.sendJson("PATCH", "/v6/tasks/" + taskId,
				"{\"task_data_resource\":{\"task_form\":{\"form_data\":\"{\\\"notes\\\":\\\"looks fine\\\"}\"}}}");
		assertEquals(saved.body(), 200, saved.statusCode());
		assertTrue(browser.get("/v6/tasks/" + taskId).body().contains("looks fine"));

		JsonNode assets = json(browser.get("/v5/tasks/" + taskId + "/assets")).at("/assets_resource");
		// The v5 asset list counts both reviewed assets in its collection summary.
		assertEquals(assets.toString(), 2, assets.at("/collection_summary/total_number_of_items").asInt());
	}

	@Test
	public void aTaskIsDueTheDaysOfItsStepAndListedByItsDueDate() throws Exception {
		Browser browser = logIn("jdoe");
		String taskId = review(browser, ASSET_1)[1];
		JsonNode task = json(browser.get("/v6/tasks/" + taskId)).at("/task_resource/task");
		long start = Instant.parse(task.at("/start_date").asText()).toEpochMilli();
		// The due date is exactly two days after the start: a task starting at noon on the 10th is
		// due at noon on the 12th.
		assertEquals(start + DAYS.toMillis(2), Instant.parse(task.at("/due_date").asText()).toEpochMilli());
		// The pattern has no zone, so these query times are written in the JVM's default zone
		// while start comes from an ISO instant.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// This window runs from one to three days after the start, so it holds the due date at two
		// days.
		String around = "/v6/tasks?limit=1000&task_due_date_start=" + format.format(new Date(start + DAYS.toMillis(1)))
				+ "&task_due_date_end=" + format.format(new Date(start + DAYS.toMillis(3)));
		assertTrue(browser.get(around).body().contains("\"task_id\":" + taskId));
		// This window closes one day after the start, before the due date, so the task must be
		// absent even though the call succeeds.
		String before = "/v6/tasks?limit=1000&task_due_date_start=" + format.format(new Date(start - DAYS.toMillis(1)))
				+ "&task_due_date_end=" + format.format(new Date(start + DAYS.toMillis(1)));
		HttpResponse<String> earlier = browser.get(before);
		assertTrue(earlier.body(), earlier.statusCode() == 200 && !earlier.body().contains("\"task_id\":" + taskId));
	}

	@Test
	public void reviewingEachAssetCompletesTheTaskAndItsJob() throws Exception {
		Browser browser = logIn("jdoe");
		String[] review = review(browser, ASSET_1, ASSET_2);
		String jobId = review[0];
		String task = "/v6/tasks/" + review[1];

		// Adding a comment returns its id in the task operation result, and the delete below needs
		// that id.
		HttpResponse<String> comment = browser.send("PUT", task + "/assets/" + ASSET_1 + "/comments",
				Map.of("job_id", jobId, "comment", "crop the left edge"));
		assertEquals(comment.body(), 200, comment.statusCode());
		String commentId = json(comment).at("/task_operation_result_resource/task_operation_result/comment_id").asText();
		assertTrue(browser.get(task + "/assets/" + ASSET_1 + "/comments").body().contains("crop the left edge"));
		// A successful delete answers 204 with no body.
		assertEquals(204, browser.send("DELETE", task + "/assets/" + ASSET_1 + "/comments",
				Map.of("job_id", jobId, "comment_id", commentId)).statusCode());
		assertFalse(browser.get(task + "/assets/" + ASSET_1 + "/comments").body().contains("crop the left edge"));

		HttpResponse<String> approved = browser.send("PUT", task + "/assets/" + ASSET_1 + "/state",
				Map.of("job_id", jobId, "approval_state", "approved", "comment", "good"));
		assertEquals(approved.body(), 200, approved.statusCode());
		// With only one of two assets reviewed, the task is still INPROGRESS.
		assertEquals("INPROGRESS", json(browser.get(task)).at("/task_resource/task/status").asText());
		// An approval's comment cannot be deleted.
		String approvalComment = json(approved).at("/task_operation_result_resource/task_operation_result/comment_id").asText();
		assertEquals(403, browser.send("DELETE", task + "/assets/" + ASSET_1 + "/comments",
				Map.of("job_id", jobId, "comment_id", approvalComment)).statusCode());

		// The approval state is read in any case, "approved" above and "REJECTED" here. Once this
		// second asset has a state, both the task and its job are COMPLETED.
		assertEquals(200, browser.send("PUT", task + "/assets/" + ASSET_2 + "/state",
				Map.of("job_id", jobId, "approval_state", "REJECTED")).statusCode());
		assertEquals("COMPLETED", json(browser.get(task)).at("/task_resource/task/status").asText());
		assertEquals("COMPLETED", json(browser.get("/v6/jobs/" + jobId)).at("/job_resource/job/status").asText());
		JsonNode summaries = json(browser.get(task + "/assets?load_task_asset_summary=true")).at("/task_assets_resource/task_asset_summaries");
		assertTrue(summaries.toString(), summaries.toString().contains("APPROVED") && summaries.toString().contains("REJECTED"));
	}

	@Test
	public void assigneesAndAssetsOfATaskChange() throws Exception {
		Browser browser = logIn("jdoe");
		String taskId = review(browser, ASSET_1)[1];
		// The call succeeds and the task ends with two assets, so the unknown id is dropped while
		// ASSET_2 is added.
		assertEquals(200, browser.send("PATCH", "/v6/tasks/" + taskId + "/assets", Map.of("asset_ids", ASSET_2 + ",no-such-asset")).statusCode());
		assertEquals(2, json(browser.get("/v6/tasks/" + taskId + "?load_asset_details=true")).at("/task_resource/task/asset_ids").size());

		// Assigning another user moves the task onto that user's list and off the list of the user
		// who started the job.
		HttpResponse<String> assigned = browser.sendJson("PATCH", "/v6/tasks/" + taskId + "/assignees",
				"{\"task_assignees_param\":{\"task_assignees\":{\"users\":[\"tsuper\"]}}}");
		assertEquals(assigned.body(), 200, assigned.statusCode());
		assertTrue(logIn("tsuper").get("/v6/tasks?limit=1000").body().contains("\"task_id\":" + taskId));
		assertFalse(browser.get("/v6/tasks?limit=1000").body().contains("\"task_id\":" + taskId));
	}

	@Test
	public void wrongReviewsAndUnknownTasksAreRefused() throws Exception {
		Browser browser = logIn("jdoe");
		String[] review = review(browser, ASSET_1);
		String task = "/v6/tasks/" + review[1];
		// An unknown approval state gives 500, while a missing one gives 400.
		assertEquals(500, browser.send("PUT", task + "/assets/" + ASSET_1 + "/state",
				Map.of("job_id", review[0], "approval_state", "MAYBE", "comment", "ok")).statusCode());
		assertEquals(400, browser.send("PUT", task + "/assets/" + ASSET_1 + "/state",
				Map.of("job_id", review[0], "comment", "ok")).statusCode());
		// Commenting on an asset outside this task is refused with 500.
		assertEquals(500, browser.send("PUT", task + "/assets/" + ASSET_2 + "/comments",
				Map.of("job_id", review[0], "comment", "not in this task")).statusCode());
		// An unknown comment id gives 404, and a missing comment_id gives 400.
		assertEquals(404, browser.send("DELETE", task + "/assets/" + ASSET_1 + "/comments",
				Map.of("job_id", review[0], "comment_id", "987654321")).statusCode());
		assertEquals(400, browser.send("DELETE", task + "/assets/" + ASSET_1 + "/comments", Map.of("job_id", review[0])).statusCode());
		// An unknown task id gives 500, while an unknown priority or status filter gives 400.
		assertEquals(500, browser.get("/v6/tasks/987654321").statusCode());
		assertEquals(400, browser.get("/v6/tasks?priority=URGENT").statusCode());
		assertEquals(400, browser.get("/v6/tasks?status=sleeping").statusCode());
		// An ended job's task is abandoned and takes no more reviews.
		assertEquals(200, browser.send("PUT", "/v6/jobs/" + review[0] + "/state", Map.of("job_state", "end")).statusCode());
		assertEquals("ABANDONED", json(browser.get(task)).at("/task_resource/task/status").asText());
		assertEquals(500, browser.send("PUT", task + "/assets/" + ASSET_1 + "/state",
				Map.of("job_id", review[0], "approval_state", "APPROVED", "comment", "ok")).statusCode());
	}
}
