/*
 * Starts a BPM process instance through the plug-in helper of the BPM service test, with its
 * two-asset context. It takes the first open work item of that instance from BpmServer, then reads
 * both over REST as a logged-in jdoe. The job route reports the instance as a job, and the task
 * routes report its work items as tasks that point back to the job id.
 */
package com.weldero.mediamanager.restapi.jobs;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.json;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static java.util.concurrent.TimeUnit.HOURS;
import static org.junit.Assert.assertEquals;

import java.time.Instant;

import org.junit.Test;

import com.eldanex.bpm.ProcessInstanceId;
import com.fasterxml.jackson.databind.JsonNode;
import com.weldero.mediamanager.bpm.server.OpenTextBPMServiceTest;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

import standin.BpmServer;

/**
 * A BPM process instance and its steps read over the job and task routes, which reach them through
 * the BPM plug-in that the media server's stand-in loads.
 */
public class BpmJobRoutesTest {

	@Test
	public void aProcessInstanceIsReadAsAJobAndItsStepsAsTasks() throws Exception {
		ProcessInstanceId instance = OpenTextBPMServiceTest.plugin("jdoe").instantiateProcessByName("Lock Assets",
				OpenTextBPMServiceTest.assetContext());
		// get(0) takes the first open work item, and the test expects exactly one; with none, this
		// line throws.
		String step = BpmServer.get().openWorkItems(instance.asString()).get(0);
		Browser browser = logIn("jdoe");

		JsonNode job = json(browser.get("/v6/jobs/" + instance.asString() + "?load_asset_details=true"))
				.at("/job_resource/job");
		assertEquals(job.toString(), "Lock Assets", job.at("/job_name").asText());
		assertEquals("INPROGRESS", job.at("/status").asText());
		// Both assets of the context appear in the job when asset details are loaded.
		assertEquals(2, job.at("/asset_ids").size());

		JsonNode tasks = json(browser.get("/v6/jobs/" + instance.asString() + "/tasks")).at("/tasks_resource/tasks");
		assertEquals(tasks.toString(), 1, tasks.size());
		// The task list holds the same work item id that the server reported as open.
		assertEquals(step, tasks.get(0).at("/task_id").asText());

		JsonNode task = json(browser.get("/v6/tasks/" + step)).at("/task_resource/task");
		assertEquals(task.toString(), "Lock assets", task.at("/task_name").asText());
		assertEquals(instance.asString(), task.at("/job_id").asText());
	}

	@Test
	public void aUserStepsTaskIsDueTheHoursOfItsStep() throws Exception {
		ProcessInstanceId instance = OpenTextBPMServiceTest.plugin("jdoe").instantiateProcessByName("Review Assets",
				OpenTextBPMServiceTest.assetContext());
		String step = BpmServer.get().openWorkItems(instance.asString()).get(0);
		JsonNode task = json(logIn("jdoe").get("/v6/tasks/" + step)).at("/task_resource/task");
		assertEquals(task.toString(), "Review", task.at("/task_name").asText());
		long start = Instant.parse(task.at("/start_date").asText()).toEpochMilli();
		// The due date is the start plus 48 hours: a start at 10:00 gives a due time of 10:00 two
		// days later. Comparing epoch milliseconds keeps the time-zone format out of the check.
		assertEquals(task.toString(), start + HOURS.toMillis(48), Instant.parse(task.at("/due_date").asText()).toEpochMilli());
	}
}
