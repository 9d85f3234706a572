/*
 * Checks the video endpoints for subclips, keyframes and speech text. Subclip tests build clip
 * bodies with clip and read names back with clipNames, so assertions compare ordered name lists.
 * Keyframe tests read a seeded video. The other tests create their own assets through createAsset
 * with unique names, so their clips and speech don't mix between tests.
 */
package com.weldero.mediamanager.restapi.video;

import static com.weldero.mediamanager.restapi.assets.AssetsResourceTest.createAsset;
import static com.weldero.mediamanager.restapi.assets.AssetsResourceTest.unique;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.ok;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.q;
import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.selection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class VideoResourceTest {
	/** The seeded video asset, with five keyframes 4 seconds apart. */
	static final String SEEDED_VIDEO = "5ea4c0000000000000000000000000000000b001";

	/**
	 * Builds a clip body for the given parent and times. withPolicy adds security policy 1, and
	 * without a policy the clip is refused with 400. The name goes in unescaped, so it must not
	 * contain quotes.
	 */
	static String clip(String videoId, String name, long start, long end, boolean withPolicy) {
		return "{\"video_clip_resource\":{\"video_clip\":{\"parent_asset_id\":{\"id\":\"" + videoId + "\"},\"name\":\"" + name
				+ "\",\"start_time\":" + start + ",\"end_time\":" + end
				+ (withPolicy ? ",\"security_policy_list\":[{\"id\":{\"id\":\"1\"}}]" : "") + "}}}";
	}

	/**
	 * Returns the names in the order the server lists them, so tests can check ordering as well as
	 * content.
	 */
	static List<String> clipNames(Browser browser, String videoId, String query) throws Exception {
		List<String> names = new ArrayList<String>();
		for (JsonNode clip : ok(browser.get("/v6/videos/" + videoId + "/subclips" + query)).path("video_clips_resource").path("clip_list")) {
			names.add(clip.path("name").asText());
		}
		return names;
	}

	@Test
	public void clipsOfAVideoAreCreatedListedInOrderAndDeleted() throws Exception {
		Browser browser = logIn("tsuper");
		String video = createAsset(browser, unique("i3-video", "mp4"), new byte[] { 0, 0, 0, 24 });
		// late is created before early, yet the listing puts early first, so listing order doesn't
		// follow creation order.
		assertEquals(200, browser.sendJson("POST", "/v6/videos/" + video + "/subclips", clip(video, "late", 5000, 9000, true)).statusCode());
		assertEquals(200, browser.sendJson("POST", "/v5/videos/" + video + "/subclips", clip(video, "early", 1000, 3000, true)).statusCode());
		assertEquals(List.of("early", "late"), clipNames(browser, video, ""));
		// after=1 skips the first clip and limit=1 keeps one, leaving late. The summary still
		// counts both clips when the page holds only one.
		assertEquals(List.of("late"), clipNames(browser, video, "?after=1&limit=1"));
		JsonNode page = ok(browser.get("/v6/videos/" + video + "/subclips?limit=1")).path("video_clips_resource");
		assertEquals(2, page.path("collection_summary").path("total_number_of_items").asInt());

		String earlyId = null;
		for (JsonNode clip : ok(browser.get("/v6/videos/" + video + "/subclips")).path("video_clips_resource").path("clip_list")) {
			if ("early".equals(clip.path("name").asText())) {
				earlyId = clip.path("asset_id").path("id").asText();
			}
		}
		// Clips are deleted in bulk by a state change with a selection context built from the
		// clip's asset id, and result code 0 is expected.
		JsonNode deleted = ok(browser.send("PUT", "/v6/videos/subclips/state", Map.of("action", "delete", "selection_context",
				selection(earlyId)))).path("bulk_asset_result_representation").path("bulk_asset_result");
		assertEquals(deleted.toString(), 0, deleted.path("result_code").asInt());
		assertEquals(List.of("late"), clipNames(browser, video, ""));
	}

	@Test
	public void clipsNeedPoliciesAVideoAndTimesInOrder() throws Exception {
		Browser browser = logIn("jdoe");
		String video = createAsset(browser, unique("i3-video-bad", "mov"), new byte[] { 1 });
		String text = createAsset(browser, unique("i3-not-video", "txt"), new byte[] { 1 });
		// A clip without a policy is a bad request (400). A non-video parent or an end time before
		// the start time fails with 500, and none of the three leaves a clip behind.
		assertEquals(400, browser.sendJson("POST", "/v6/videos/" + video + "/subclips", clip(video, "x", 0, 10, false)).statusCode());
		assertEquals(500, browser.sendJson("POST", "/v6/videos/" + text + "/subclips", clip(text, "x", 0, 10, true)).statusCode());
		assertEquals(500, browser.sendJson("POST", "/v6/videos/" + video + "/subclips", clip(video, "x", 10, 5, true)).statusCode());
		assertEquals(List.of(), clipNames(browser, video, ""));
		assertEquals(404, browser.get("/v6/videos/no-such-video/subclips").statusCode());
		// An unknown action or a missing selection context is refused with 400.
		assertEquals(400, browser.send("PUT", "/v6/videos/subclips/state", Map.of("action", "explode", "selection_context",
				selection(video))).statusCode());
		assertEquals(400, browser.send("PUT", "/v6/videos/subclips/state", Map.of("action", "delete")).statusCode());
	}

	@Test
	public void keyframesArePagedByPosition() throws Exception {
		Browser browser = logIn("jdoe");
		JsonNode all = ok(browser.get("/v6/videos/" + SEEDED_VIDEO + "/keyframes")).path("video_keyframes_resource");
		assertEquals(5, all.path("Keyframe_list").size());
		// With keyframes 4 seconds apart, keyframe n sits at (n - 1) times 4000 ms. after=2 skips
		// two, so the page holds keyframes 3 and 4, and the second of them is at 12000.
		JsonNode page = ok(browser.get("/v5/videos/" + SEEDED_VIDEO + "/keyframes?after=2&limit=2")).path("video_keyframes_resource");
		assertEquals(2, page.path("Keyframe_list").size());
		assertEquals(2, page.path("collection_summary").path("actual_count_of_items").asInt());
		assertEquals(5, page.path("collection_summary").path("total_number_of_items").asInt());
		assertEquals(3, page.path("Keyframe_list").get(0).path("keyframe_number").asInt());
		assertEquals(12000, page.path("Keyframe_list").get(1).path("time_offset").asLong());
		// a page that reaches past the end is cut at the last keyframe
		assertEquals(1, ok(browser.get("/v6/videos/" + SEEDED_VIDEO + "/keyframes?after=4&limit=10"))
				.path("video_keyframes_resource").path("Keyframe_list").size());
		String text = createAsset(browser, unique("i3-no-keyframes", "txt"), new byte[] { 1 });
		// A non-video asset has no keyframes and fails with 500, while an unknown asset id gives
		// 404.
		assertEquals(500, browser.get("/v6/videos/" + text + "/keyframes").statusCode());
		assertEquals(404, browser.get("/v6/videos/no-such-video/keyframes").statusCode());
	}

	@Test
	public void speechTextIsKeptSearchedAndServedAsSubtitles() throws Exception {
		Browser browser = logIn("tsuper");
		String video = createAsset(browser, unique("i3-speech", "mp4"), new byte[] { 2 });
		String speech = "{\"video_speech_text_param\":{\"video_speech_text\":{\"startTime\":1500,\"endTime\":4000,\"text\":\"Welcome aboard the ferry\"}}}";
		// The speech entry travels as a query parameter, not as a body, for both PATCH and DELETE.
		assertEquals(200, browser.send("PATCH", "/v6/videos/" + video + "/speech?video_speech_text_param=" + q(speech), null).statusCode());
		// Search ignores case, so FERRY finds the lower-case text.
		JsonNode found = ok(browser.get("/v6/videos/" + video + "/speech/search?search=FERRY")).path("video_speech_text_resource");
		assertEquals(1, found.path("speech_text").size());
		assertEquals(0, ok(browser.get("/v6/videos/" + video + "/speech/search?search=train")).path("video_speech_text_resource")
				.path("speech_text").size());
		assertEquals(400, browser.get("/v6/videos/" + video + "/speech/search").statusCode());
		HttpResponse<String> srt = browser.get("/v6/videos/" + video + "/speech/srtfile");
		assertEquals(200, srt.statusCode());
		// The subtitle cue shows the millisecond times 1500 and 4000 as 00:00:01,500 and
		// 00:00:04,000.
		assertTrue(srt.body(), srt.body().contains("00:00:01,500 --> 00:00:04,000\nWelcome aboard the ferry"));
		JsonNode insights = ok(browser.get("/v6/videos/" + video + "/insights")).path("video_insights_resource");
		assertEquals(1, insights.path("speech_text").size());

		assertEquals(200, browser.send("DELETE", "/v6/videos/" + video + "/speech?video_speech_text_param=" + q(speech), null).statusCode());
		// Once its only speech entry is deleted, the video has no subtitle file and the request
		// gives 404.
		assertEquals(404, browser.get("/v6/videos/" + video + "/speech/srtfile").statusCode());
		// Rollover answers 202 Accepted.
		assertEquals(202, browser.send("POST", "/v6/videos/" + video + "/rollover", Map.of()).statusCode());
	}
}
