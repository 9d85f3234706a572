/*
 * Exercises the activity endpoints of a running web app through logged-in Browser sessions and
 * checks status codes, JSON paths and substrings of replies. Definition bodies are built as text
 * by definition() and posted by create(), which requires 200 and returns the new id for the later
 * calls. Each test walks one lifecycle: publishing a definition and starting a job of that type,
 * locking between two users, validating an empty definition, forms, and placements with the action
 * list. Names carry a random UUID, so list and name lookups on the shared server match only this
 * run's data.
 */
package com.weldero.mediamanager.restapi.activities;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.json;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class ActivitiesResourceTest {
	/**
	 * Used only to turn the inner cells document into a quoted JSON string value.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();

	/** A definition body: one cell per step name, each an action of the given type. */
	private static String definition(String name, String stepType, String... steps) throws Exception {
		// The separator goes before every cell except the first, so steps "A","B" give two cells
		// joined by one comma, and no steps give an empty cells array.
		StringBuilder cells = new StringBuilder();
		for (String step : steps) {
			cells.append(cells.length() > 0 ? "," : "").append("{\"id\":\"").append(step)
					.append("\",\"attrs\":{\"action_data\":{\"name\":\"").append(step).append("\",\"step_type\":\"").append(stepType).append("\"}}}");
		}
		// The cells object travels as the string value of "definition", so writeValueAsString
		// quotes and escapes it; {"cells":[]} becomes "{\"cells\":[]}". The name and step names go
		// in unescaped, so they must hold no quotes or backslashes.
		String text = "{\"cells\":[" + cells + "]}";
		return "{\"activity_definition_resource\":{\"activity_definition\":{\"name\":\"" + name + "\",\"definition\":"
				+ JSON.writeValueAsString(text) + "}}}";
	}

	private static String create(Browser browser, String body) throws Exception {
		// The new id sits under activityDefinitionId/id of the reply; the body is the assertion
		// message so a failure shows the server's answer.
		HttpResponse<String> created = browser.sendJson("POST", "/v6/activities/definitions", body);
		assertEquals(created.body(), 200, created.statusCode());
		return json(created).at("/activity_definition_resource/activity_definition/activityDefinitionId/id").asText();
	}

	@Test
	public void aPublishedDefinitionRunsAsAJobType() throws Exception {
		Browser browser = logIn("tsuper");
		String name = "Approval " + UUID.randomUUID();
		// One step of type TASK, which later shows up as the job's task.
		String id = create(browser, definition(name, "TASK", "Approve"));
		JsonNode stored = json(browser.get("/v6/activities/definitions/" + id)).at("/activity_definition_resource/activity_definition");
		// A new definition starts as DRAFT at version 1 and is found both in the v5 list and by
		// the v6 name filter.
		assertEquals("DRAFT", stored.at("/status").asText());
		assertEquals(1, stored.at("/version").asInt());
		assertTrue(browser.get("/v5/activities/definitions?limit=1000").body().contains(name));
		// The name holds spaces, so it is URL-encoded for the query.
		assertTrue(browser.get("/v6/activities/definitions?activityName=" + java.net.URLEncoder.encode(name, "UTF-8")).body().contains(id));

		// An empty validation message list comes before publishing; the state change takes its
		// action as a form field.
		assertEquals(0, json(browser.send("POST", "/v6/activities/definitions/" + id + "/validations", Map.of()))
				.at("/activity_validation_messages_resource/validation_messages").size());
		assertEquals(200, browser.send("PUT", "/v6/activities/definitions/" + id + "/state", Map.of("action", "publish")).statusCode());
		assertEquals("PUBLISHED", json(browser.get("/v6/activities/definitions/" + id)).at("/activity_definition_resource/activity_definition/status").asText());

		// The definition's name is now a job type whose Approve step is a task.
		HttpResponse<String> job = browser.send("POST", "/v6/jobs", Map.of("job_request",
				"{\"job_request_param\":{\"job_request\":{\"job_type\":\"" + name + "\"}}}"));
		assertEquals(job.body(), 200, job.statusCode());
		// The job id comes from job_handle; the first task of that job carries the TASK step's
		// name.
		String jobId = json(job).at("/job_handle/job_id").asText();
		assertEquals("Approve", json(browser.get("/v6/jobs/" + jobId + "/tasks")).at("/tasks_resource/tasks/0/task_name").asText());
	}

	@Test
	public void aDefinitionLockedByAnotherUserCannotBeChanged() throws Exception {
		Browser owner = logIn("tsuper");
		String id = create(owner, definition("Locked " + UUID.randomUUID(), "ACTION", "Export"));
		// Only the owner holds the lock here, and the other user gets 403 for both the rename and
		// the delete.
		assertEquals(200, owner.send("PUT", "/v6/activities/definitions/" + id + "/state", Map.of("action", "lock")).statusCode());
		Browser other = logIn("jdoe");
		assertEquals(403, other.sendJson("PUT", "/v6/activities/definitions/" + id, definition("Renamed", "ACTION", "Export")).statusCode());
		assertEquals(403, other.send("DELETE", "/v6/activities/definitions/" + id, null).statusCode());
		// Once the owner unlocks, the same rename by the other user succeeds; the id inside the
		// new name makes the body check match only this definition.
		assertEquals(200, owner.send("PUT", "/v6/activities/definitions/" + id + "/state", Map.of("action", "unlock")).statusCode());
		HttpResponse<String> renamed = other.sendJson("PUT", "/v6/activities/definitions/" + id, definition("Renamed " + id, "ACTION", "Export"));
		assertEquals(renamed.body(), 200, renamed.statusCode());
		assertTrue(other.get("/v6/activities/definitions/" + id).body().contains("Renamed " + id));
		assertEquals(200, other.send("DELETE", "/v6/activities/definitions/" + id, null).statusCode());
		// A read after deletion is asserted to answer 500.
		assertEquals(500, other.get("/v6/activities/definitions/" + id).statusCode());
	}

	@Test
	public void anInvalidDefinitionIsReportedAndNotPublished() throws Exception {
		Browser browser = logIn("tsuper");
		// Written by hand with an empty cells array, which validation reports as "has no cells".
		String id = create(browser, "{\"activity_definition_resource\":{\"activity_definition\":{\"name\":\"Empty "
				+ UUID.randomUUID() + "\",\"definition\":\"{\\\"cells\\\":[]}\"}}}");
		HttpResponse<String> validation = browser.send("POST", "/v6/activities/definitions/" + id + "/validations", Map.of());
		assertTrue(validation.body(), validation.body().contains("has no cells"));
		// Publishing the invalid definition answers 500, while an unknown action such as archive
		// answers 400.
		assertEquals(500, browser.send("PUT", "/v6/activities/definitions/" + id + "/state", Map.of("action", "publish")).statusCode());
		assertEquals(400, browser.send("PUT", "/v6/activities/definitions/" + id + "/state", Map.of("action", "archive")).statusCode());
		// Validating an id that does not exist answers 500.
		assertEquals(500, browser.send("POST", "/v6/activities/definitions/987654321/validations", Map.of()).statusCode());
	}

	@Test
	public void formsAreCreatedListedDownloadedAndDeleted() throws Exception {
		Browser browser = logIn("tsuper");
		String name = "Launch form " + UUID.randomUUID();
		// The form is created with type PRE_LAUNCH and its id is read from id/id of the reply.
		HttpResponse<String> created = browser.sendJson("POST", "/v6/activities/forms",
				"{\"activity_form_resource\":{\"activity_form\":{\"name\":\"" + name + "\",\"formType\":\"PRE_LAUNCH\",\"content\":\"{}\"}}}");
		assertEquals(created.body(), 200, created.statusCode());
		String id = json(created).at("/activity_form_resource/activity_form/id/id").asText();

		// The list filter takes the type in lower case; the user filter leaves this form out.
		assertTrue(browser.get("/v6/activities/forms?form_type=pre_launch&limit=1000").body().contains(name));
		assertFalse(browser.get("/v6/activities/forms?form_type=user&limit=1000").body().contains(name));
		assertTrue(browser.get("/v6/activities/forms/" + id).body().contains(name));
		HttpResponse<String> content = browser.get("/v6/activities/forms/" + id + "/contents");
		assertEquals(200, content.statusCode());
		// The contents route returns the form's content, which includes the name but not the
		// createTime field.
		assertTrue(content.body(), content.body().contains(name) && !content.body().contains("createTime"));
		assertTrue(browser.get("/v6/activities/forms/types").body().contains("pre_launch"));

		// A definition that names the form offers it as its jobs' form.
		String activity = "With form " + UUID.randomUUID();
		// The definition body is changed by inserting a formId object just before the definition
		// key, so the activity points to the new form.
		create(browser, definition(activity, "TASK", "Approve").replace("\"definition\":", "\"formId\":{\"id\":\"" + id + "\"},\"definition\":"));
		// The activity name is a path segment; URLEncoder writes spaces as '+', so they are turned
		// into %20 for the path.
		HttpResponse<String> jobForm = browser.get("/v6/jobs/" + java.net.URLEncoder.encode(activity, "UTF-8").replace("+", "%20") + "/forms");
		assertTrue(jobForm.body(), jobForm.body().contains(name));

		assertEquals(200, browser.send("DELETE", "/v6/activities/forms/" + id, null).statusCode());
		// After the delete the contents route answers 404.
		assertEquals(404, browser.get("/v6/activities/forms/" + id + "/contents").statusCode());
	}

	@Test
	public void placementsAndActionsOfActivities() throws Exception {
		Browser browser = logIn("tsuper");
		String id = create(browser, definition("Placed " + UUID.randomUUID(), "ACTION", "Export"));
		// Places the definition at the asset_menu location, which then appears in the list of all
		// placements.
		HttpResponse<String> placed = browser.sendJson("POST", "/v6/activities/definitions/" + id + "/placements",
				"{\"activity_placement_resource\":{\"activity_placement\":{\"location\":\"asset_menu\"}}}");
		assertEquals(placed.body(), 200, placed.statusCode());
		assertTrue(browser.get("/v6/activities/definitions/placements").body().contains("asset_menu"));
		assertEquals(200, browser.send("DELETE", "/v6/activities/definitions/" + id + "/placements", null).statusCode());
		// The first removal answers 200; a second one, with the placement already gone, answers
		// 500.
		assertEquals(500, browser.send("DELETE", "/v6/activities/definitions/" + id + "/placements", null).statusCode());

		String actions = browser.get("/v6/activities/actions").body();
		// The quotes make the check match a whole JSON string value: Approve is offered as an
		// action, Start is not.
		assertTrue(actions, actions.contains("\"Approve\"") && !actions.contains("\"Start\""));
		assertTrue(browser.get("/v6/activities/definitions/sortoptions").body().contains("last_updated"));
	}
}
