/*
 * Drives the review job endpoints end to end through logged-in browsers. It covers the life of a
 * job, who may see or change it, task and assignee states, participants, quick lists, and due date
 * and priority filters. The helpers create jobs and tasks through the API and pull the new ids out
 * of the raw JSON responses with regular expressions, and later calls in the same test use those
 * ids. One login creates the jobs and so manages them, while the other gains access only after
 * being added as a participant.
 */
package com.weldero.mediamanager.restapi.reviewjobs;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.selection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class ReviewJobsResourceTest {

	/** Seeded assets of the stand-in store. */
	private static final String ASSET_1 = "5ea4c0000000000000000000000000000000a001";
	private static final String ASSET_2 = "5ea4c0000000000000000000000000000000a002";

	/**
	 * Returns capture group 1 of the first match of regex in text. When nothing matches, the
	 * assertion fails the test with the pattern and the whole text as its message, so callers
	 * never get a missing result back.
	 */
	private static String first(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(regex + " in " + text, m.find());
		return m.group(1);
	}

	/**
	 * Creates a job with a fixed due date; the overload below lets a test give its own due date.
	 */
	private static String createJob(Browser b, String name) throws Exception {
		return createJob(b, name, "2027-01-01T00:00:00Z");
	}

	/**
	 * Posts the job as a JSON body with priority id 2 and type id 1, asserts a 200 status, and
	 * returns the new job id. The lazy .*? stops at the first nested id object after review_job,
	 * so a body like {"review_job":{"id":{"id":"42"},...} yields 42.
	 */
	private static String createJob(Browser b, String name, String dueDate) throws Exception {
		HttpResponse<String> r = b.sendJson("POST", "/v5/reviewjobs", "{\"review_job_resource\":{\"review_job\":{\"name\":\"" + name
				+ "\",\"due_date\":\"" + dueDate + "\",\"priority\":{\"id\":2},\"type\":{\"id\":1}}}}");
		assertEquals(r.body(), 200, r.statusCode());
		return first("\"review_job\":\\{.*?\"id\":\\{\"id\":\"(\\d+)\"", r.body());
	}

	/** Creates a task of the job assigned to tsuper; returns its id. */
	private static String createTask(Browser b, String job, String task) throws Exception {
		// The task is sent as a form field holding JSON. The caller's task string is spliced in
		// right after the type object, so it must be empty or start with a comma, as in
		// ,"priority":{"id":3}.
		HttpResponse<String> r = b.send("POST", "/v5/reviewjobs/" + job + "/tasks", Map.of("review_job_task",
				"{\"review_job_task_param\":{\"review_job_task\":{\"name\":\"Check\",\"type\":{\"id\":3}" + task + "}}}", "participant_ids", "1001"));
		assertEquals(r.body(), 200, r.statusCode());
		// The new task id is taken from the first entry of successful_ids; [^}]* keeps the match
		// inside that one entry.
		return first("\"successful_ids\":\\[\\{[^}]*\"id\":\"(\\d+)\"", r.body());
	}

	@Test
	public void aReviewJobIsCreatedFilledReviewedCompletedAndDeleted() throws Exception {
		Browser manager = logIn("tsuper");
		String job = createJob(manager, "Spring campaign");

		// The keyword is given in lower case while the job name starts with a capital, so the
		// listing is expected to match keywords without regard to case.
		HttpResponse<String> list = manager.get("/v5/reviewjobs?where_manager_filter=manager_only&where_keyword=spring");
		assertEquals(list.body(), 200, list.statusCode());
		assertTrue(list.body(), list.body().contains("\"id\":\"" + job + "\""));

		// The edit goes through the /v4 path, so the same job must also be reachable under that
		// version. Priority id 3 comes back named High.
		HttpResponse<String> updated = manager.sendJson("PATCH", "/v4/reviewjobs/" + job,
				"{\"review_job_edit_data_param\":{\"edit_data\":{\"name\":\"Spring campaign v2\",\"priority\":{\"id\":3}}}}");
		assertEquals(updated.body(), 200, updated.statusCode());
		assertTrue(updated.body(), updated.body().contains("\"name\":\"Spring campaign v2\"") && updated.body().contains("\"name\":\"High\""));

		// Adds the second user with role id 2; the returned successful_ids must hold that user's
		// id.
		HttpResponse<String> added = manager.sendJson("POST", "/v5/reviewjobs/" + job + "/participants",
				"{\"participants_resource\":{\"participants\":[{\"user_id\":{\"id\":\"1002\"},\"role_list\":[{\"id\":2}]}]}}");
		assertEquals(added.body(), 200, added.statusCode());
		assertEquals("1002", first("\"successful_ids\":\\[\\{[^}]*\"id\":\"(\\w+)\"", added.body()));

		// The third id does not exist, so the add only partly succeeds: the call still returns 200
		// and lists that id under failed_ids.
		HttpResponse<String> assets = manager.send("PATCH", "/v5/reviewjobs/" + job + "/assets",
				Map.of("mode", "add", "selection_context", selection(ASSET_1, ASSET_2, "no-such-asset")));
		assertEquals(assets.body(), 200, assets.statusCode());
		assertEquals("no-such-asset", first("\"failed_ids\":\\[\\{[^}]*\"id\":\"([\\w-]+)\"", assets.body()));
		// Removal here uses plain asset_ids instead of a selection, after which only the first
		// asset may remain in the job.
		assertEquals(200, manager.send("PATCH", "/v5/reviewjobs/" + job + "/assets", Map.of("mode", "remove", "asset_ids", ASSET_2)).statusCode());
		HttpResponse<String> inJob = manager.get("/v5/reviewjobs/" + job + "/assets");
		assertEquals(inJob.body(), 200, inJob.statusCode());
		assertTrue(inJob.body(), inJob.body().contains(ASSET_1) && !inJob.body().contains(ASSET_2));

		// The task gets the second user as its assignee and only the first asset, which is why
		// that user can later approve that asset.
		HttpResponse<String> task = manager.send("POST", "/v5/reviewjobs/" + job + "/tasks", Map.of(
				"review_job_task", "{\"review_job_task_param\":{\"review_job_task\":{\"name\":\"Approve\",\"type\":{\"id\":4}}}}",
				"participant_ids", "1002", "selection_context", selection(ASSET_1)));
		assertEquals(task.body(), 200, task.statusCode());
		String taskId = first("\"successful_ids\":\\[\\{[^}]*\"id\":\"(\\d+)\"", task.body());

		Browser reviewer = logIn("jdoe");
		// Approval state id 2 must come back as Rejected, and the comment sent with it joins the
		// asset's comment thread.
		HttpResponse<String> approved = reviewer.send("PUT", "/v5/reviewjobs/tasks/" + taskId + "/assets/" + ASSET_1 + "/approve", Map.of(
				"approval_status", "{\"review_job_asset_approval_state_param\":{\"review_job_asset_approval_state\":{\"id\":2}}}",
				"comments", "Logo too small"));
		assertEquals(approved.body(), 200, approved.statusCode());
		assertTrue(approved.body(), approved.body().contains("\"successful\":true") && approved.body().contains("Rejected"));
		assertEquals(200, manager.send("PUT", "/v5/reviewjobs/" + job + "/assets/" + ASSET_1 + "/comments",
				Map.of("comments", "Will fix")).statusCode());
		HttpResponse<String> comments = reviewer.get("/v5/reviewjobs/" + job + "/assets/" + ASSET_1 + "/comments");
		assertEquals(comments.body(), 200, comments.statusCode());
		// indexOf alone would pass if the reviewer's comment were missing, since -1 is below any
		// index, hence the extra contains check.
		assertTrue(comments.body(), comments.body().indexOf("Logo too small") < comments.body().indexOf("Will fix")
				&& comments.body().contains("Logo too small"));

		// Closing marks the job Completed and stores the given comments as closing_comments.
		HttpResponse<String> closed = manager.send("PUT", "/v5/reviewjobs/" + job + "/state", Map.of("action", "close", "comments", "done"));
		assertEquals(closed.body(), 200, closed.statusCode());
		assertTrue(closed.body(), closed.body().contains("\"successful\":true") && closed.body().contains("Completed"));
		assertTrue(manager.get("/v5/reviewjobs/" + job).body().contains("\"closing_comments\":\"done\""));

		// Delete is also a state action; afterwards the job is not found at all.
		HttpResponse<String> deleted = manager.send("PUT", "/v5/reviewjobs/" + job + "/state", Map.of("action", "delete"));
		assertEquals(deleted.body(), 200, deleted.statusCode());
		assertEquals(404, manager.get("/v5/reviewjobs/" + job).statusCode());
	}

	@Test
	public void onlyParticipantsSeeAJobAndOnlyJobManagersChangeIt() throws Exception {
		Browser manager = logIn("tsuper");
		Browser other = logIn("jdoe");
		String job = createJob(manager, "Manager rules");
		// Before being added, the other user gets 404 rather than 403 and does not see the job in
		// its listing.
		assertEquals(404, other.get("/v5/reviewjobs/" + job).statusCode());
		assertFalse(other.get("/v5/reviewjobs?where_manager_filter=none").body().contains("\"id\":\"" + job + "\""));

		// Role id 2 gives read access but not management. The job then shows under
		// non_manager_only, a PATCH by that user is refused with 403, and a close action answers
		// with successful false instead of an HTTP error.
		assertEquals(200, manager.sendJson("POST", "/v5/reviewjobs/" + job + "/participants",
				"{\"participants_resource\":{\"participants\":[{\"user_id\":{\"id\":\"1002\"},\"role_list\":[{\"id\":2}]}]}}").statusCode());
		assertEquals(200, other.get("/v5/reviewjobs/" + job).statusCode());
		assertTrue(other.get("/v5/reviewjobs?where_manager_filter=non_manager_only").body().contains("\"id\":\"" + job + "\""));
		assertFalse(other.get("/v5/reviewjobs?where_manager_filter=manager_only").body().contains("\"id\":\"" + job + "\""));
		assertEquals(403, other.sendJson("PATCH", "/v5/reviewjobs/" + job,
				"{\"review_job_edit_data_param\":{\"edit_data\":{\"name\":\"Taken over\"}}}").statusCode());
		HttpResponse<String> state = other.send("PUT", "/v5/reviewjobs/" + job + "/state", Map.of("action", "close"));
		assertTrue(state.body(), state.body().contains("\"successful\":false"));
		// An unknown job id yields 404 even for the manager.
		assertEquals(404, manager.sendJson("PATCH", "/v5/reviewjobs/999999999",
				"{\"review_job_edit_data_param\":{\"edit_data\":{\"name\":\"x\"}}}").statusCode());
	}

	@Test
	public void stateChangesFollowTheLifeCycleOfAJob() throws Exception {
		Browser manager = logIn("tsuper");
		String job = createJob(manager, "Life cycle");
		// A new job cannot be reopened and can be started only once. The second start fails, so
		// each action is checked against the current state.
		assertTrue(manager.send("PUT", "/v5/reviewjobs/" + job + "/state", Map.of("action", "reopen")).body().contains("\"successful\":false"));
		assertTrue(manager.send("PUT", "/v5/reviewjobs/" + job + "/state", Map.of("action", "start")).body().contains("\"successful\":true"));
		assertTrue(manager.send("PUT", "/v5/reviewjobs/" + job + "/state", Map.of("action", "start")).body().contains("\"successful\":false"));
		assertTrue(manager.send("PUT", "/v5/reviewjobs/" + job + "/state", Map.of("action", "close")).body().contains("\"successful\":true"));
		// show_completed=false hides the closed job from the listing.
		assertFalse(manager.get("/v5/reviewjobs?where_manager_filter=none&show_completed=false").body().contains("\"id\":\"" + job + "\""));
		// Reopening a completed job puts it back In progress.
		assertTrue(manager.send("PUT", "/v5/reviewjobs/" + job + "/state", Map.of("action", "reopen")).body().contains("In progress"));
		// An unknown action name is a 400. A known action that does not fit the state gives 200
		// with successful false.
		assertEquals(400, manager.send("PUT", "/v5/reviewjobs/" + job + "/state", Map.of("action", "pause")).statusCode());
	}

	@Test
	public void approvalsNeedAnAssigneeAndAnAssetOfTheTask() throws Exception {
		Browser manager = logIn("tsuper");
		String job = createJob(manager, "Approvals");
		manager.send("PATCH", "/v5/reviewjobs/" + job + "/assets", Map.of("mode", "add", "selection_context", selection(ASSET_1, ASSET_2)));
		// The task is created without participant_ids, so it has no assignee yet and the first
		// approval is refused.
		HttpResponse<String> task = manager.send("POST", "/v5/reviewjobs/" + job + "/tasks", Map.of(
				"review_job_task", "{\"review_job_task_param\":{\"review_job_task\":{\"name\":\"Check\",\"type\":{\"id\":3}}}}",
				"selection_context", selection(ASSET_1)));
		String taskId = first("\"successful_ids\":\\[\\{[^}]*\"id\":\"(\\d+)\"", task.body());
		String approve = "{\"review_job_asset_approval_state_param\":{\"review_job_asset_approval_state\":{\"id\":1}}}";
		HttpResponse<String> notAssigned = manager.send("PUT", "/v5/reviewjobs/tasks/" + taskId + "/assets/" + ASSET_1 + "/approve",
				Map.of("approval_status", approve));
		assertTrue(notAssigned.body(), notAssigned.body().contains("\"successful\":false"));

		// Once the manager's own user id is assigned, approving an asset outside the task still
		// fails and approving the task's asset succeeds.
		assertEquals(200, manager.sendJson("POST", "/v5/reviewjobs/task/" + taskId + "/assignees",
				"{\"participants_resource\":{\"participants\":[{\"user_id\":{\"id\":\"1001\"}}]}}").statusCode());
		assertTrue(manager.send("PUT", "/v5/reviewjobs/tasks/" + taskId + "/assets/" + ASSET_2 + "/approve",
				Map.of("approval_status", approve)).body().contains("\"successful\":false"));
		assertTrue(manager.send("PUT", "/v5/reviewjobs/tasks/" + taskId + "/assets/" + ASSET_1 + "/approve",
				Map.of("approval_status", approve)).body().contains("\"successful\":true"));
	}

	@Test
	public void badRequestsAreRefused() throws Exception {
		Browser manager = logIn("tsuper");
		String job = createJob(manager, "Bad requests");
		// A listing without where_manager_filter is refused, as are unknown filter, sort and
		// retrieve_participants values.
		assertEquals(400, manager.get("/v5/reviewjobs").statusCode());
		assertEquals(400, manager.get("/v5/reviewjobs?where_manager_filter=some").statusCode());
		assertEquals(400, manager.get("/v5/reviewjobs?where_manager_filter=none&sort=asc_colour").statusCode());
		assertEquals(400, manager.get("/v5/reviewjobs/" + job + "?retrieve_participants=many").statusCode());
		// A job resource without a job body is a 400. So are an unknown or incomplete assets mode
		// and a removal that gives both asset_ids and a selection.
		assertEquals(400, manager.sendJson("POST", "/v5/reviewjobs", "{\"review_job_resource\":{}}").statusCode());
		assertEquals(400, manager.send("PATCH", "/v5/reviewjobs/" + job + "/assets", Map.of("mode", "swap")).statusCode());
		assertEquals(400, manager.send("PATCH", "/v5/reviewjobs/" + job + "/assets", Map.of("mode", "add")).statusCode());
		assertEquals(400, manager.send("PATCH", "/v5/reviewjobs/" + job + "/assets",
				Map.of("mode", "remove", "asset_ids", ASSET_1, "selection_context", selection(ASSET_1))).statusCode());
		// The review job endpoints do not answer under /v6.
		assertEquals(404, manager.get("/v6/reviewjobs/" + job).statusCode());
	}

	@Test
	public void optionListsLeaveOutDeletedAndOfferSortFieldsInLowerCase() throws Exception {
		Browser manager = logIn("tsuper");
		HttpResponse<String> statuses = manager.get("/v5/reviewjobs/statusoptions");
		assertEquals(statuses.body(), 200, statuses.statusCode());
		// The status options include Completed and leave out Deleted, and sort fields are offered
		// as lower-case ids.
		assertTrue(statuses.body(), statuses.body().contains("Completed") && !statuses.body().contains("Deleted"));
		assertTrue(manager.get("/v5/reviewjobs/sortoptions").body().contains("\"id\":\"create_date\""));
		assertTrue(manager.get("/v5/reviewjobs/users/roleoptions").body().contains("Job Manager"));
	}

	@Test
	public void aRemovedParticipantLosesTheJobButTheInitiatorStays() throws Exception {
		Browser manager = logIn("tsuper");
		Browser other = logIn("jdoe");
		String job = createJob(manager, "Participants");
		manager.sendJson("POST", "/v5/reviewjobs/" + job + "/participants",
				"{\"participants_resource\":{\"participants\":[{\"user_id\":{\"id\":\"1002\"},\"role_list\":[{\"id\":3}]}]}}");
		// Role id 3 must show as Approver when that participant is read back through its own path.
		// The same path with an unknown user gives 404.
		HttpResponse<String> one = manager.get("/v5/reviewjobs/" + job + "/participants/1002/1");
		assertEquals(one.body(), 200, one.statusCode());
		assertTrue(one.body(), one.body().contains("Approver"));
		assertEquals(404, manager.get("/v5/reviewjobs/" + job + "/participants/1003/1").statusCode());

		// Asks to remove both the initiator and the added user. The initiator is reported under
		// failed_ids and keeps the Job Manager role, while the other user is removed and loses
		// access to the job.
		String param = "{\"review_job_participant_param\":{\"participant_data_list\":[{\"user_id\":{\"id\":\"1001\"}},{\"user_id\":{\"id\":\"1002\"}}]}}";
		HttpResponse<String> removed = manager.send("PUT", "/v5/reviewjobs/" + job + "/participants", Map.of("participant_param", param));
		assertEquals(removed.body(), 200, removed.statusCode());
		assertEquals("1001", first("\"failed_ids\":\\[\\{[^}]*\"id\":\"(\\w+)\"", removed.body()));
		assertEquals("1002", first("\"successful_ids\":\\[\\{[^}]*\"id\":\"(\\w+)\"", removed.body()));
		assertEquals(404, other.get("/v5/reviewjobs/" + job).statusCode());
		assertTrue(manager.get("/v5/reviewjobs/" + job + "/participants").body().contains("Job Manager"));
	}

	@Test
	public void tasksAndTheirAssigneesChangeStateByTheStatusIdsTheResourcePasses() throws Exception {
		Browser manager = logIn("tsuper");
		String job = createJob(manager, "Task states");
		String task = createTask(manager, job, "");
		// Task states are changed through three paths: the task itself, one assignee of it, and a
		// bulk change over the job's tasks. Each response carries the new state name.
		HttpResponse<String> active = manager.send("PUT", "/v5/reviewjobs/tasks/" + task + "/state", Map.of("action", "activate"));
		assertTrue(active.body(), active.body().contains("\"successful\":true") && active.body().contains("Active"));
		HttpResponse<String> done = manager.send("PUT", "/v5/reviewjobs/tasks/" + task + "/1001/state", Map.of("action", "complete"));
		assertTrue(done.body(), done.body().contains("\"successful\":true") && done.body().contains("Completed"));
		// The bulk path takes the task ids as a form field; reopening the completed task brings it
		// back to Active.
		HttpResponse<String> reopened = manager.send("PUT", "/v5/reviewjobs/" + job + "/tasks/state",
				Map.of("task_ids", task, "action", "reopen", "allow_promotion_only", "false"));
		assertTrue(reopened.body(), reopened.body().contains("\"successful\":true") && reopened.body().contains("Active"));
	}

	@Test
	public void theAssigneesOfATaskAreStartedAndDeclinedInBulk() throws Exception {
		Browser manager = logIn("tsuper");
		String task = createTask(manager, createJob(manager, "Bulk start"), "");
		// This path puts the task id directly after /reviewjobs and changes the state of the
		// assignees listed in user_ids.
		String path = "/v5/reviewjobs/" + task + "/assignedtasks/state";
		// Completing first shows that start brings a completed assignment back In progress, and
		// the stored task keeps no Completed state afterwards.
		assertTrue(manager.send("PUT", path, Map.of("user_ids", "1001", "action", "complete")).body().contains("Completed"));
		HttpResponse<String> started = manager.send("PUT", path, Map.of("user_ids", "1001", "action", "start"));
		assertTrue(started.body(), started.body().contains("\"successful\":true") && started.body().contains("In progress"));
		String stored = manager.get("/v5/reviewjobs/tasks/" + task).body();
		assertTrue(stored, !stored.contains("Completed") && stored.contains("In progress"));
		HttpResponse<String> declined = manager.send("PUT", path, Map.of("user_ids", "1001", "action", "decline"));
		assertTrue(declined.body(), declined.body().contains("\"successful\":true") && declined.body().contains("Declined"));
		// The fresh read of the task shows that the decline was stored.
		assertTrue(manager.get("/v5/reviewjobs/tasks/" + task).body().contains("Declined"));
	}

	@Test
	public void theUsersOfAQuickListJoinAJobWithTheirNamesAndRoles() throws Exception {
		Browser manager = logIn("tsuper");
		String job = createJob(manager, "Quick list");
		// The quick list id is taken from listId in the creation response.
		String list = first("\"listId\":\\{\"id\":\"(\\d+)\"", manager.send("POST", "/v4/userquicklists",
				Map.of("name", "Job team", "module_id", "reviewjobs", "is_public", "false")).body());
		// data1 carries the role, once as a numeric id and once as a role name. Both users must
		// then join the job with their display names and the Approver role.
		assertEquals(200, manager.sendJson("POST", "/v4/userquicklists/" + list + "/users", "{\"user_quick_list_users_resource\":{\"user_quick_list_users\":["
				+ "{\"userId\":{\"id\":\"1002\"},\"data1\":\"2\"},{\"userId\":{\"id\":\"1003\"},\"data1\":\"Approver\"}]}}").statusCode());
		// Posting the list id with no body adds the users of that list to the job.
		HttpResponse<String> added = manager.send("POST", "/v5/reviewjobs/" + job + "/participants/" + list, null);
		assertEquals(added.body(), 200, added.statusCode());
		String participants = manager.get("/v5/reviewjobs/" + job + "/participants").body();
		assertTrue(participants, participants.contains("John Doe") && participants.contains("Mary Miller") && participants.contains("Approver"));
	}

	@Test
	public void jobsAndTasksAreFilteredByDueDateAndTasksByPriority() throws Exception {
		Browser manager = logIn("tsuper");
		// Truncated to seconds so the ISO text has the same form as the default due date, and it
		// falls within the TODAY window while the default date does not.
		String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
		createJob(manager, "Due later");
		String job = createJob(manager, "Due today", now);
		String today = manager.get("/v5/reviewjobs?where_manager_filter=none&where_due_date_in=TODAY&limit=1000").body();
		assertTrue(today, today.contains("Due today") && !today.contains("Due later"));

		// The tasks get priorities 3 and 1, and only the second has a due date of now, so each
		// filter must pick exactly one of them.
		String high = createTask(manager, job, ",\"priority\":{\"id\":3}");
		String dueToday = createTask(manager, job, ",\"priority\":{\"id\":1},\"due_date\":\"" + now + "\"");
		String byPriority = manager.get("/v5/reviewjobs/" + job + "/tasks?where_priority_in=3").body();
		assertTrue(byPriority, byPriority.contains("\"id\":\"" + high + "\"") && !byPriority.contains("\"id\":\"" + dueToday + "\""));
		String byDueDate = manager.get("/v5/reviewjobs/" + job + "/tasks?where_due_date_in=TODAY").body();
		assertTrue(byDueDate, byDueDate.contains("\"id\":\"" + dueToday + "\"") && !byDueDate.contains("\"id\":\"" + high + "\""));
	}
}
