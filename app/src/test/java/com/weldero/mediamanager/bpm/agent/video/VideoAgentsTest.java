/*
 * Checks the video agents as chains of steps that hand values to each other through process data.
 * One chain locates a staged master, extracts its metadata and saves that on the asset. Another
 * submits a transcode, polls its status, moves the result and registers it as the asset's preview
 * with keyframes. A third updates an asset directly from a finished job. Assets are stored with a
 * master file under the temporary home folder, and most agents run through server.run, which puts
 * the services URL and user into the data. Results are checked in the maps that AssetServices,
 * VideoWebServicesImpl and VideoServices expose. Further tests cover a missing file, a null job
 * id, the video services address override and malformed transformer arguments.
 */
package com.weldero.mediamanager.bpm.agent.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetContentInfo;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetIdentifierArray;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.content.ContentInfo;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.manageddirectory.services.ManagedDirectoryServices;
import com.eldanex.video.services.VideoServices;
import com.eldanex.webservices.video.VideoWebServicesImpl;
import com.eldanex.webservices.video.WSVideoData;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.mediamanager.bpm.agent.MediaManagerWebServiceProvider;
import com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import standin.AgentRunner;
import standin.Store;

/**
 * The video agents, run as the BPM engine runs them, against the stand-in web
 * services and the transcoding device's stand-in (which "transcodes" by copying a file).
 */
public class VideoAgentsTest {
	@ClassRule
	public static final AgentTestServices server = new AgentTestServices("video-agents");

	/** A video asset whose master file "clip-<id>.mp4" (also its name) lies in a folder of its own. */
	private static Asset newVideo() throws Exception {
		String id = Store.get().newId();
		// A fresh store id in the file name keeps the masters of different tests apart within the
		// shared masters folder.
		File master = new File(server.home(), "masters/clip-" + id + ".mp4");
		master.getParentFile().mkdirs();
		Files.write(master.toPath(), ("frames of " + id).getBytes("UTF-8"));
		ContentInfo content = new ContentInfo();
		content.setName(master.getName());
		content.setContentPath(master.getAbsolutePath());
		AssetContentInfo contentInfo = new AssetContentInfo();
		contentInfo.setMasterContent(content);
		Asset asset = new Asset();
		asset.setAssetId(new AssetIdentifier(id));
		// The asset name equals the master file name; tests use this to build the expected staged
		// path and to find the name in the extracted data.
		asset.setName(master.getName());
		asset.setAssetContentInfo(contentInfo);
		AssetServices.store(asset);
		return asset;
	}

	private static EldanexWebServices eldanex() {
		// A web services proxy on the base address, used to stage content directly instead of
		// through an agent.
		return new MediaManagerWebServiceProvider(server.url() + "EldanexWebServices").createWebServiceProxy();
	}

	private static String path(String directoryId) {
		return ManagedDirectoryServices.directories().get(directoryId).getFullyQualifiedPath();
	}

	/**
	 * Name/value pairs only. Unlike server.props, no "Web Services Server" entry is added, so the
	 * services address reaches the agents only through the process data.
	 */
	private static Map<String, String> props(String... pairs) {
		Map<String, String> props = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			props.put(pairs[i], pairs[i + 1]);
		}
		return props;
	}

	/** Submits a transcode of the file to the target h264 and returns the job id the agent wrote. */
	private static String submit(String file) throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Video.fileNames", file);
		data.put("Video.jobId", null);
		// The target "h264" also names the transcoded file, e.g. clip-<id>.mp4 becomes
		// clip-<id>_h264.mp4 once the result is moved.
		AgentRunner.Result submitted = server.run(SubmitVideoFileTranscodeAgent.class,
				props("File Names", "{Video.fileNames}", "Target", "h264", "TranscodeJobId", "{Video.jobId}"), data);
		assertTrue(submitted.toString(), submitted.isRouted());
		// The agent writes the job id into Video.jobId, the variable its TranscodeJobId property
		// maps to.
		return (String) submitted.getProcessData().get("Video.jobId");
	}

	@Test
	public void masterIsLocatedAndItsExtractedMetadataSavedOnTheAsset() throws Exception {
		Asset asset = newVideo();
		String directoryId = server.newDirectory();
		AssetIdentifierArray ids = new AssetIdentifierArray();
		ids.setAssetIdentifiers(new AssetIdentifier[] { asset.getAssetId() });
		// Stages the master into the new directory through the web services, so the locate agent
		// has a staged file to find there.
		eldanex().stageContent(ids, new TeamsIdentifier(directoryId), "tsuper");
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Video.assetIds", asset.getAssetId().asString());
		data.put("Video.directoryId", directoryId);
		data.put("Video.fileNames", null);

		AgentRunner.Result located = server.run(GenerateMasterFileLocationAgent.class, props("AssetIds", "{Video.assetIds}",
				"ManagedDirectoryId", "{Video.directoryId}", "FileNames", "{Video.fileNames}"), data);
		// Expected path: the directory's fully qualified path joined with the asset name, which is
		// also the master's file name.
		String master = new File(path(directoryId), asset.getName()).getAbsolutePath();
		assertEquals(located.toString(), master, located.getProcessData().get("Video.fileNames"));

		// The extract step reuses the locate step's process data, carrying Video.fileNames
		// forward. Video.videoData is reset to null, so its later value comes from the extract
		// agent.
		Map<String, Object> extractData = located.getProcessData();
		extractData.put("Video.videoData", null);
		AgentRunner.Result extracted = server.run(ExtractVideoMetadataAgent.class,
				props("Target", "h264", "FileNames", "{Video.fileNames}", "videoData", "{Video.videoData}"), extractData);
		String videoData = (String) extracted.getProcessData().get("Video.videoData");
		// The extracted data is a string; only that it contains the file's name is checked.
		assertTrue(extracted.toString(), videoData.contains(asset.getName()));

		AgentRunner.Result saved = server.run(SaveVideoMetadataAgent.class,
				props("AssetIds", "{Video.assetIds}", "BaseUrl", "rtmp://127.0.0.1/vod", "videoData", "{Video.videoData}"),
				extracted.getProcessData());
		assertTrue(saved.toString(), saved.isRouted());
		// Saved data is looked up by asset id. Its essence name is the file name, its location is
		// the staged directory's path and its base URL is the BaseUrl property.
		WSVideoData stored = VideoWebServicesImpl.videoData().get(asset.getAssetId().asString());
		assertEquals(asset.getName(), stored.getDigitalEssenceName());
		assertEquals(path(directoryId), stored.getDigitalEssenceLocation());
		assertEquals("rtmp://127.0.0.1/vod", stored.getBaseUrl());
		assertNull(VideoWebServicesImpl.timecodes().get(asset.getAssetId().asString()));
	}

	@Test
	public void completedTranscodeIsMovedAndRegisteredAsTheDefaultProxyWithItsKeyframes() throws Exception {
		Asset asset = newVideo();
		String id = asset.getAssetId().asString();
		// Submits a transcode of the master where it lies; the returned job id links the status,
		// move, register and keyframe steps.
		String jobId = submit(asset.getAssetContentInfo().getMasterContent().getContentPath());

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Video.assetIds", id);
		data.put("Video.jobId", jobId);
		data.put("Video.status", null);
		AgentRunner.Result status = server.run(GetTranscodeStatusAgent.class,
				props("transcodeJobId", "{Video.jobId}", "transcodeJobStatus", "{Video.status}"), data);
		// Polling the job of an existing file reports COMPLETED on the first call.
		assertEquals(status.toString(), "COMPLETED", status.getProcessData().get("Video.status"));

		// The update agent reads Video.status from the previous step's data and records it under
		// the asset id.
		AgentRunner.Result updated = server.run(UpdateTranscodeStatusAgent.class,
				props("AssetIds", "{Video.assetIds}", "transcodeJobStatus", "{Video.status}"), status.getProcessData());
		assertTrue(updated.toString(), updated.isRouted());
		assertEquals("COMPLETED", VideoWebServicesImpl.transcodeStates().get(id));

		String proxies = server.newDirectory();
		data.put("Video.proxies", proxies);
		// The move step uses the data map built above, which holds the job id, and moves the
		// result into a new directory of its own.
		AgentRunner.Result moved = server.run(MoveVideoTranscodeResultsAgent.class,
				props("JobId", "{Video.jobId}", "Managed Directory Id", "{Video.proxies}"), data);
		assertTrue(moved.toString(), moved.isRouted());
		String proxyName = "clip-" + id + "_h264.mp4";
		assertTrue(new File(path(proxies), proxyName).isFile());

		AgentRunner.Result registered = server.run(RegisterDefaultProxyAgent.class, props("AssetIds", "{Video.assetIds}",
				"JobId", "{Video.jobId}", "BaseUrl", "rtmp://127.0.0.1/vod", "keepOriginalProxy", "false"), data);
		assertTrue(registered.toString(), registered.isRouted());
		ContentInfo preview = AssetServices.assets().get(id).getRenditionContent().getPreviewContent();
		assertEquals(proxyName, preview.getName());
		assertEquals("video/mp4", preview.getMimeType());

		AgentRunner.Result keyframes = server.run(UpdateVideoKeyframesAgent.class,
				props("AssetIds", "{Video.assetIds}", "keyframeTranscodeId", "{Video.jobId}"), data);
		assertTrue(keyframes.toString(), keyframes.isRouted());
		// Keyframes are keyed by asset id and frame index, e.g. "<id>|1", and the first one's URL
		// ends with the proxy file name.
		assertTrue(VideoServices.keyframes().get(id + "|1").getUrl().endsWith(proxyName));
	}

	@Test
	public void transcodeResultUpdatesTheVideoAssetAsEncodedProxyAndWithTheGivenVideoData() throws Exception {
		Asset asset = newVideo();
		String id = asset.getAssetId().asString();
		String jobId = submit(asset.getAssetContentInfo().getMasterContent().getContentPath());
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Video.assetIds", id);
		data.put("Video.jobId", jobId);

		// Given only the job and BaseUrl, this agent sets the preview to the transcoded file's
		// name and stores video data with that base URL.
		AgentRunner.Result encoded = server.run(UpdateVideoAssetAgent.class,
				props("AssetIds", "{Video.assetIds}", "JobId", "{Video.jobId}", "BaseUrl", "rtmp://127.0.0.1/vod"), data);
		assertTrue(encoded.toString(), encoded.isRouted());
		assertEquals("clip-" + id + "_h264.mp4", AssetServices.assets().get(id).getRenditionContent().getPreviewContent().getName());
		assertEquals("rtmp://127.0.0.1/vod", VideoWebServicesImpl.videoData().get(id).getBaseUrl());

		// Video data is passed as JAXB XML in the process data; only the frame width and height
		// are set.
		com.eldanex.video.VideoData given = new com.eldanex.video.VideoData();
		given.setFrameWidth(1920);
		given.setFrameHeight(1080);
		data.put("Video.videoData", new com.eldanex.common.serialization.JAXBSerializer().serializeBean(given));
		// The given video data and a different BaseUrl replace what the previous step stored,
		// giving width 1920 and the live URL.
		AgentRunner.Result retrieved = server.run(RetrieveAndUpdateVideoAssetAgent.class, props("AssetIds", "{Video.assetIds}",
				"JobId", "{Video.jobId}", "BaseUrl", "rtmp://127.0.0.1/live", "videoData", "{Video.videoData}"), data);
		assertTrue(retrieved.toString(), retrieved.isRouted());
		WSVideoData stored = VideoWebServicesImpl.videoData().get(id);
		assertEquals(1920, stored.getFrameWidth());
		assertEquals("rtmp://127.0.0.1/live", stored.getBaseUrl());
	}

	@Test
	public void timecodeIsSavedOnlyWhenBothSmpteValuesAreGiven() throws Exception {
		Map<String, String> props = props("AssetIds", "{Video.assetIds}", "BaseUrl", "rtmp://127.0.0.1/vod", "videoData",
				"{Video.videoData}");
		com.eldanex.video.VideoData given = new com.eldanex.video.VideoData();
		// Only the start SMPTE value is set at first; the end value is added to the same object
		// before the second save.
		given.setFrameRate(25.0);
		given.setStartSmpte("00:00:00:00");
		String both = newVideo().getAssetId().asString();
		String startOnly = newVideo().getAssetId().asString();

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Video.assetIds", startOnly);
		data.put("Video.videoData", new com.eldanex.common.serialization.JAXBSerializer().serializeBean(given));
		// A start value alone still routes and stores video data, but, as checked below, no
		// timecode.
		assertTrue(server.run(SaveVideoMetadataAgent.class, props, data).isRouted());
		given.setEndSmpte("00:00:10:00");
		data.put("Video.assetIds", both);
		data.put("Video.videoData", new com.eldanex.common.serialization.JAXBSerializer().serializeBean(given));
		assertTrue(server.run(SaveVideoMetadataAgent.class, props, data).isRouted());

		// The timecode is stored as start|end|frame rate, here 00:00:00:00|00:00:10:00|25.0.
		assertEquals("00:00:00:00|00:00:10:00|25.0", VideoWebServicesImpl.timecodes().get(both));
		assertNull(VideoWebServicesImpl.timecodes().get(startOnly));
		assertNotNull(VideoWebServicesImpl.videoData().get(startOnly));
	}

	@Test
	public void theVideoServicesOverrideReplacesTheWholeAddress() throws Exception {
		String jobId = submit(newVideo().getAssetContentInfo().getMasterContent().getContentPath());
		Map<String, String> props = props("transcodeJobId", "{Video.jobId}", "transcodeJobStatus", "{Video.status}",
				"Video Transcode Web Services", "{Video.override}");
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Video.jobId", jobId);
		data.put("Video.status", null);
		data.put("Video.override", server.url() + "VideoProcessingServices");
		// The general services address points at port 1. The override is a full address of the
		// video processing service, so the status call can only succeed through it.
		data.put("MediaManager.eldanexWebServicesURL", "http://127.0.0.1:1");
		data.put("MediaManager.eldanexUser", "tsuper");

		// Run through AgentRunner directly, so the URL and user put above are not replaced by
		// server.run.
		AgentRunner.Result overridden = AgentRunner.run(GetTranscodeStatusAgent.class.getName(), props, data);
		assertEquals(overridden.toString(), "COMPLETED", overridden.getProcessData().get("Video.status"));

		// An empty override counts as none, so the agent uses the port-1 address and the process
		// ends with a communications error.
		data.put("Video.override", "");
		AgentRunner.Result unreachable = AgentRunner.run(GetTranscodeStatusAgent.class.getName(), props, data);
		assertTrue(unreachable.isEnded());
		assertEquals("message.error.communications.error", unreachable.getProcessData().get("MediaManager.statusMessageId"));
	}

	@Test
	public void aTranscodeOfAMissingFileReportsErrorAndExtractingItsMetadataFailsTheStep() throws Exception {
		String missing = new File(server.home(), "no-such-clip.mp4").getAbsolutePath();
		// Submitting a file that doesn't exist still routes and returns a job id; the failure
		// shows only in the status.
		String jobId = submit(missing);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Video.jobId", jobId);
		data.put("Video.status", null);
		AgentRunner.Result status = server.run(GetTranscodeStatusAgent.class,
				props("transcodeJobId", "{Video.jobId}", "transcodeJobStatus", "{Video.status}"), data);
		// The status agent routes on ERROR rather than ending the process, leaving the status
		// value for later steps to act on.
		assertTrue(status.isRouted());
		assertEquals("ERROR", status.getProcessData().get("Video.status"));

		Map<String, Object> extractData = new HashMap<String, Object>();
		extractData.put("Video.fileNames", missing);
		extractData.put("Video.videoData", null);
		// Extracting metadata from the missing file ends the process with the file-not-found
		// message id and writes no video data.
		AgentRunner.Result extracted = server.run(ExtractVideoMetadataAgent.class,
				props("Target", "h264", "FileNames", "{Video.fileNames}", "videoData", "{Video.videoData}"), extractData);
		assertTrue(extracted.isEnded());
		assertEquals("Lock assets FAILED", extracted.getTitle());
		assertEquals("message.error.transcode.file-not-found", extracted.getProcessData().get("MediaManager.statusMessageId"));
		assertNull(extracted.getProcessData().get("Video.videoData"));
	}

	@Test
	public void aMissingJobIdSkipsTheProxyStepsButFailsTheKeyframes() throws Exception {
		Asset asset = newVideo();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Video.assetIds", asset.getAssetId().asString());
		data.put("Video.jobId", null);

		// With a null job id, registering routes without changing the asset, which still has no
		// rendition content.
		AgentRunner.Result registered = server.run(RegisterDefaultProxyAgent.class, props("AssetIds", "{Video.assetIds}",
				"JobId", "{Video.jobId}", "BaseUrl", "rtmp://127.0.0.1/vod", "keepOriginalProxy", "false"), data);
		assertTrue(registered.isRouted());
		assertNull(AssetServices.assets().get(asset.getAssetId().asString()).getRenditionContent());

		// The keyframe agent, given the same null job id, does not route and sets the status
		// message id to the text asserted below.
		AgentRunner.Result keyframes = server.run(UpdateVideoKeyframesAgent.class,
				props("AssetIds", "{Video.assetIds}", "keyframeTranscodeId", "{Video.jobId}"), data);
		assertFalse(keyframes.isRouted());
		assertEquals("JOB ID is null ", keyframes.getProcessData().get("MediaManager.statusMessageId"));
	}

	@Test
	public void stagingFileNamesComeFromTheTransformerPathArgumentOnly() throws Exception {
		Asset asset = newVideo();
		String folder = new File(asset.getAssetContentInfo().getMasterContent().getContentPath()).getParent();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Video.assetIds", asset.getAssetId().asString());
		data.put("Video.arguments", Arrays.asList("-x", folder));
		data.put("Video.fileNames", null);
		// ManagedDirectoryId maps to Video.none, which is not in the data, so the file name comes
		// from the transformer arguments alone.
		Map<String, String> props = props("AssetIds", "{Video.assetIds}", "ManagedDirectoryId", "{Video.none}",
				"FileNames", "{Video.fileNames}", "TransformerArguments", "{Video.arguments}");

		// With the master's folder following "-x" in the argument list, the written file name
		// equals the master's full path, i.e. that folder joined with the asset name.
		AgentRunner.Result named = server.run(GenerateVideoStagingFileNameAgent.class, props, data);
		assertEquals(named.toString(), asset.getAssetContentInfo().getMasterContent().getContentPath(),
				named.getProcessData().get("Video.fileNames"));

		// A single string instead of a list of arguments ends the process with
		// INVALID_TRANFORMATION_CONFIGURATION and a status detail.
		data.put("Video.arguments", folder);
		AgentRunner.Result misconfigured = server.run(GenerateVideoStagingFileNameAgent.class, props, data);
		assertTrue(misconfigured.isEnded());
		assertEquals("INVALID_TRANFORMATION_CONFIGURATION", misconfigured.getProcessData().get("MediaManager.statusMessageId"));
		assertNotNull(misconfigured.getProcessData().get("MediaManager.statusDetail"));
	}
}
