/*
 * Walks creative reviews through their life cycle over the REST API with two logged-in browsers:
 * the administrator account, which is reviewer 1001, and an ordinary user, who is added as
 * reviewer 1002. createReview posts a review and pulls its numeric id from the response, and
 * addReviewer attaches a user in role 2. The tests then chain asset, reviewer, state and task
 * calls whose order matters: a review needs assets before it can start, and the other user must be
 * added as a reviewer before they can see it. Each test creates its own review, so no test depends
 * on another's state.
 */
package com.weldero.mediamanager.restapi.creativereview;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.selection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class CreativeReviewsResourceTest {

	/** Seeded assets of the stand-in store. */
	private static final String ASSET_1 = "5ea4c0000000000000000000000000000000a001";
	private static final String ASSET_3 = "5ea4c0000000000000000000000000000000a003";

	/**
	 * Posts a new review with type 1 and priority 2 and asserts 200. The lazy regex takes the
	 * first digit-only id.id that follows the review key in the raw body, and the assertion fails
	 * if there is none.
	 */
	private static String createReview(Browser b, String name) throws Exception {
		HttpResponse<String> r = b.sendJson("POST", "/v3/reviews", "{\"review_resource\":{\"review\":{\"name\":\"" + name
				+ "\",\"due_date\":\"2027-02-01T00:00:00Z\",\"type\":{\"id\":1},\"priority\":{\"id\":2}}}}");
		assertEquals(r.body(), 200, r.statusCode());
		Matcher m = Pattern.compile("\"review\":\\{.*?\"id\":\\{\"id\":\"(\\d+)\"").matcher(r.body());
		assertTrue(r.body(), m.find());
		return m.group(1);
	}

	/**
	 * Adds one reviewer with role type id 2 as a one-element reviewers list and asserts 200.
	 */
	private static void addReviewer(Browser b, String review, String userId) throws Exception {
		HttpResponse<String> r = b.sendJson("POST", "/v3/reviews/" + review + "/reviewers",
				"{\"reviewers_resource\":{\"reviewers\":[{\"user_id\":{\"id\":\"" + userId + "\"},\"role_type\":{\"id\":{\"id\":\"2\"}}}]}}");
		assertEquals(r.body(), 200, r.statusCode());
	}

	@Test
	public void aReviewIsFilledStartedReviewedClosedAndDeleted() throws Exception {
		Browser admin = logIn("tsuper");
		String review = createReview(admin, "Poster review");
		// A PATCH on v2 carrying only a description must keep the name given at creation, so
		// partial updates merge rather than replace.
		HttpResponse<String> patched = admin.sendJson("PATCH", "/v2/reviews/" + review,
				"{\"review_resource\":{\"review\":{\"description\":\"Second round\"}}}");
		assertEquals(patched.body(), 200, patched.statusCode());
		assertTrue(patched.body(), patched.body().contains("\"description\":\"Second round\"") && patched.body().contains("\"name\":\"Poster review\""));

		// Adds two assets through a selection context. The desc_name listing must then show
		// ASSET_3 before ASSET_1 and a total of exactly 2.
		HttpResponse<String> added = admin.send("PATCH", "/v3/reviews/" + review + "/assets",
				Map.of("mode", "add", "selection_context", selection(ASSET_3, ASSET_1)));
		assertEquals(added.body(), 200, added.statusCode());
		assertTrue(added.body(), added.body().contains(ASSET_1) && added.body().contains(ASSET_3));
		HttpResponse<String> assets = admin.get("/v3/reviews/" + review + "/assets?sort=desc_name");
		assertEquals(assets.body(), 200, assets.statusCode());
		assertTrue(assets.body(), assets.body().indexOf(ASSET_3) < assets.body().indexOf(ASSET_1)
				&& assets.body().contains("\"total_number_of_items\":2"));

		addReviewer(admin, review, "1002");
		assertTrue(admin.get("/v3/reviews/" + review + "/reviewers").body().contains("\"id\":\"1002\""));
		// Starting succeeds here because assets were added first; the rules test shows that a
		// start without assets fails.
		assertEquals(200, admin.send("PUT", "/v3/reviews/" + review + "/state", Map.of("action", "start")).statusCode());

		Browser reviewer = logIn("jdoe");
		// Once the review is started, it appears in the reviewer's list filtered to reviews they
		// do not administer.
		assertTrue(reviewer.get("/v3/reviews?where_admin_filter=non_admin_only").body().contains("\"id\":\"" + review + "\""));
		// Opening a review session needs no body and answers with a link into the review viewer.
		HttpResponse<String> session = reviewer.send("POST", "/v3/reviews/" + review + "/sessions", null);
		assertEquals(session.body(), 200, session.statusCode());
		assertTrue(session.body(), session.body().contains("/review-viewer/sessions/"));
		// Completing the task marks this reviewer's own entry COMPLETED, as read back through
		// reviewers/current.
		assertEquals(200, reviewer.send("PUT", "/v3/reviews/" + review + "/task", Map.of("action", "complete")).statusCode());
		assertTrue(reviewer.get("/v3/reviews/" + review + "/reviewers/current").body().contains("\"task_status\":\"COMPLETED\""));

		// Closing takes an action and comments; afterwards the review reports closed true and its
		// status name becomes Closed.
		HttpResponse<String> closed = admin.send("PUT", "/v3/reviews/" + review + "/state", Map.of("action", "close", "comments", "Approved"));
		assertEquals(closed.body(), 200, closed.statusCode());
		assertTrue(closed.body(), closed.body().contains("\"closed\":true"));
		assertTrue(admin.get("/v3/reviews/" + review).body().contains("\"name\":\"Closed\""));

		// Deletion takes the ids as a query parameter, and reading the review afterwards gives
		// 404.
		assertEquals(200, admin.send("DELETE", "/v3/reviews?review_ids=" + review, null).statusCode());
		assertEquals(404, admin.get("/v3/reviews/" + review).statusCode());
	}

	@Test
	public void onlyReviewersSeeAReviewAndOnlyItsAdministratorsChangeIt() throws Exception {
		Browser admin = logIn("tsuper");
		Browser other = logIn("jdoe");
		String review = createReview(admin, "Private review");
		// A user who is not yet a reviewer gets 404 and a message naming the id, rather than a
		// 403.
		HttpResponse<String> hidden = other.get("/v3/reviews/" + review);
		assertEquals(404, hidden.statusCode());
		assertTrue(hidden.body(), hidden.body().contains("Review not found with the id " + review));
		assertEquals(404, other.get("/v3/reviews/" + review + "/reviewers/current").statusCode());

		addReviewer(admin, review, "1002");
		// Once added as a reviewer, the same user can read the review. Renaming it, removing
		// assets and removing a reviewer still answer 403, and the review is absent from their
		// admin_only list.
		assertEquals(200, other.get("/v3/reviews/" + review).statusCode());
		assertEquals(403, other.sendJson("PATCH", "/v3/reviews/" + review, "{\"review_resource\":{\"review\":{\"name\":\"Mine\"}}}").statusCode());
		assertEquals(403, other.send("PATCH", "/v3/reviews/" + review + "/assets", Map.of("mode", "remove", "asset_ids", ASSET_1)).statusCode());
		assertEquals(403, other.send("DELETE", "/v3/reviews/" + review + "/reviewers/1001", null).statusCode());
		assertFalse(other.get("/v3/reviews?where_admin_filter=admin_only").body().contains("\"id\":\"" + review + "\""));
	}

	@Test
	public void reviewTasksAndStatesFollowTheirRules() throws Exception {
		Browser admin = logIn("tsuper");
		String review = createReview(admin, "Rules");
		// Starting with no assets fails with 500, and completing a task before the review has
		// started also fails.
		assertEquals(500, admin.send("PUT", "/v3/reviews/" + review + "/state", Map.of("action", "start")).statusCode());
		admin.send("PATCH", "/v3/reviews/" + review + "/assets", Map.of("mode", "add", "selection_context", selection(ASSET_1)));
		assertEquals(500, admin.send("PUT", "/v3/reviews/" + review + "/task", Map.of("action", "complete")).statusCode());
		assertEquals(200, admin.send("PUT", "/v3/reviews/" + review + "/state", Map.of("action", "start")).statusCode());
		// After a decline, complete is refused until the administrator reopens the task for
		// reviewer 1001, which puts it back to IN_PROGRESS.
		assertEquals(200, admin.send("PUT", "/v3/reviews/" + review + "/task", Map.of("action", "decline")).statusCode());
		assertEquals(500, admin.send("PUT", "/v3/reviews/" + review + "/task", Map.of("action", "complete")).statusCode());
		assertEquals(200, admin.send("PUT", "/v3/reviews/" + review + "/task", Map.of("action", "reopen", "reviewer_id", "1001")).statusCode());
		assertTrue(admin.get("/v3/reviews/" + review + "/reviewers/current").body().contains("\"task_status\":\"IN_PROGRESS\""));

		// Closing the same id twice in one batch still answers 200: the first entry closes the
		// review and the second is reported as already closed.
		HttpResponse<String> twice = admin.send("POST", "/v3/reviews/states", Map.of("review_ids", review + "," + review));
		assertEquals(twice.body(), 200, twice.statusCode());
		assertTrue(twice.body(), twice.body().contains("\"closed\":true") && twice.body().contains("already closed"));
	}

	@Test
	public void badRequestsAreRefused() throws Exception {
		Browser admin = logIn("tsuper");
		String review = createReview(admin, "Bad requests");
		// Listing without where_admin_filter is a 400. So are unknown filter and sort values,
		// unknown state and task actions, an unknown message type, a delete with no ids and a body
		// lacking the review. v4 is not a served version for reviews, so it gives 404.
		assertEquals(400, admin.get("/v3/reviews").statusCode());
		assertEquals(400, admin.get("/v3/reviews?where_admin_filter=none&sort=asc_colour").statusCode());
		assertEquals(400, admin.send("PUT", "/v3/reviews/" + review + "/state", Map.of("action", "pause")).statusCode());
		assertEquals(400, admin.send("PUT", "/v3/reviews/" + review + "/task", Map.of("action", "skip")).statusCode());
		assertEquals(400, admin.send("POST", "/v3/reviews/" + review + "/messages", Map.of("reviewer_id", "1001", "message_type", "shout", "message", "hi")).statusCode());
		assertEquals(400, admin.send("DELETE", "/v3/reviews", null).statusCode());
		assertEquals(400, admin.sendJson("POST", "/v3/reviews", "{\"review_resource\":{}}").statusCode());
		assertEquals(404, admin.get("/v4/reviews/" + review).statusCode());
	}

	@Test
	public void optionListsFollowTheFilters() throws Exception {
		Browser admin = logIn("tsuper");
		HttpResponse<String> statuses = admin.get("/v3/reviews/statusoptions");
		// Status options include Closed but not Deleted. Sort options for admin_only include
		// started_user_name but no role option.
		assertTrue(statuses.body(), statuses.body().contains("Closed") && !statuses.body().contains("Deleted"));
		HttpResponse<String> forAdmins = admin.get("/v3/reviews/sortoptions?where_admin_filter=admin_only");
		assertTrue(forAdmins.body(), forAdmins.body().contains("started_user_name") && !forAdmins.body().contains("\"id\":\"role\""));
		assertTrue(admin.get("/v3/reviews/reviewer/roles").body().contains("Approver"));
	}

	@Test
	public void reviewersAreUpdatedAndRemovedButTheStarterStays() throws Exception {
		Browser admin = logIn("tsuper");
		String review = createReview(admin, "Reviewers");
		addReviewer(admin, review, "1002");
		// Changes reviewer 1002 to role 3 and makes them an administrator. Reading
		// reviewers/current as that user must then show Observer and is_administrator true.
		HttpResponse<String> updated = admin.sendJson("PATCH", "/v3/reviews/" + review + "/reviewers/1002",
				"{\"reviewer_resource\":{\"reviewer\":{\"role_type\":{\"id\":{\"id\":\"3\"}},\"is_administrator\":true}}}");
		assertEquals(updated.body(), 200, updated.statusCode());
		Browser other = logIn("jdoe");
		HttpResponse<String> current = other.get("/v3/reviews/" + review + "/reviewers/current");
		assertTrue(current.body(), current.body().contains("Observer") && current.body().contains("\"is_administrator\":true"));

		// The starter 1001 cannot be removed, even by a reviewer now marked administrator (500).
		// Removing 1002 takes away that user's access, and a second removal of 1002 fails.
		assertEquals(500, other.send("DELETE", "/v3/reviews/" + review + "/reviewers/1001", null).statusCode());
		assertEquals(200, admin.send("DELETE", "/v3/reviews/" + review + "/reviewers/1002", null).statusCode());
		assertEquals(404, other.get("/v3/reviews/" + review).statusCode());
		assertEquals(500, admin.send("DELETE", "/v3/reviews/" + review + "/reviewers/1002", null).statusCode());
	}

	@Test
	public void aVersionComparisonNeedsTwoStoredAssets() throws Exception {
		Browser admin = logIn("tsuper");
		// Comparing two stored assets answers 200 and includes the second asset. A single id gives
		// 500, an unknown id 404 and a blank list 400.
		HttpResponse<String> compare = admin.send("POST", "/v3/reviews/compareversions", Map.of("asset_ids", ASSET_1 + "," + ASSET_3));
		assertEquals(compare.body(), 200, compare.statusCode());
		assertTrue(compare.body(), compare.body().contains(ASSET_3));
		assertEquals(500, admin.send("POST", "/v3/reviews/compareversions", Map.of("asset_ids", ASSET_1)).statusCode());
		assertEquals(404, admin.send("POST", "/v3/reviews/compareversions", Map.of("asset_ids", ASSET_1 + ",no-such-asset")).statusCode());
		assertEquals(400, admin.send("POST", "/v3/reviews/compareversions", Map.of("asset_ids", " ")).statusCode());
	}

	@Test
	public void theUsersOfAQuickListBecomeReviewersWithTheirNamesAndRoles() throws Exception {
		Browser admin = logIn("tsuper");
		String review = createReview(admin, "Quick list");
		// Creates a private user quick list for the reviews module and reads its id from listId.id
		// in the response. It then adds users 1002 and 1003, the first with data1 set to Observer.
		Matcher list = Pattern.compile("\"listId\":\\{\"id\":\"(\\d+)\"").matcher(admin.send("POST", "/v4/userquicklists",
				Map.of("name", "Review team", "module_id", "reviews", "is_public", "false")).body());
		assertTrue(list.find());
		assertEquals(200, admin.sendJson("POST", "/v4/userquicklists/" + list.group(1) + "/users", "{\"user_quick_list_users_resource\":{\"user_quick_list_users\":["
				+ "{\"userId\":{\"id\":\"1002\"},\"data1\":\"Observer\"},{\"userId\":{\"id\":\"1003\"}}]}}").statusCode());
		// Posting the list id under reviewers adds every user in the list. The answer must carry
		// both users' display names and the Observer role taken from data1.
		HttpResponse<String> added = admin.send("POST", "/v3/reviews/" + review + "/reviewers/" + list.group(1), null);
		assertEquals(added.body(), 200, added.statusCode());
		assertTrue(added.body(), added.body().contains("John Doe") && added.body().contains("Mary Miller") && added.body().contains("Observer"));
	}
}
