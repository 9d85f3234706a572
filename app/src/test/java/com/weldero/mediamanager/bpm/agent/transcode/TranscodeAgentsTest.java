/*
 * Checks that an asset's content is staged into a managed directory and that the staged proxy's
 * path is then computed. Each test stores a video asset whose master and preview files are written
 * under the temporary home folder, and creates a directory in the export area through the web
 * services. The staging agent copies one file there, and isTranscodeFromProxy chooses which one.
 * The proxy-location agent then takes the same asset and directory ids and writes the full file
 * path into Transcode.fileNames. The tests compare the exact file list of the directory, so each
 * test creates its own directory.
 */
package com.weldero.mediamanager.bpm.agent.transcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetContentInfo;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.content.ContentInfo;
import com.eldanex.content.RenditionContentInfo;
import com.eldanex.manageddirectory.services.ManagedDirectoryServices;
import com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import standin.AgentRunner;
import standin.Store;

/**
 * Staging an asset's content for a transcode and locating its
 * proxy, run as the BPM engine runs the agents, against the stand-in web services.
 */
public class TranscodeAgentsTest {
	@ClassRule
	public static final AgentTestServices server = new AgentTestServices("transcode-agents");

	/**
	 * Writes a file under home/content whose content is its own name and describes it as content.
	 * server.home() is set only because the rule was built with a folder prefix.
	 */
	private static ContentInfo file(String name) throws Exception {
		File file = new File(server.home(), "content/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), name.getBytes("UTF-8"));
		ContentInfo content = new ContentInfo();
		content.setName(name);
		content.setContentPath(file.getAbsolutePath());
		return content;
	}

	/** A video asset with a master "clip-<id>.mov" and, when asked, a proxy "clip-<id>_proxy.mp4". */
	private static String newVideo(boolean withContent) throws Exception {
		String id = Store.get().newId();
		Asset asset = new Asset();
		asset.setAssetId(new AssetIdentifier(id));
		asset.setName("clip-" + id + ".mov");
		if (withContent) {
			AssetContentInfo master = new AssetContentInfo();
			master.setMasterContent(file("clip-" + id + ".mov"));
			asset.setAssetContentInfo(master);
			RenditionContentInfo renditions = new RenditionContentInfo();
			// The preview rendition is the file the staging agent treats as the proxy.
			renditions.setPreviewContent(file("clip-" + id + "_proxy.mp4"));
			asset.setRenditionContent(renditions);
		}
		AssetServices.store(asset);
		return id;
	}

	/**
	 * Lists the file names found on disk in the directory and sorts them, so the array comparison
	 * does not depend on listing order.
	 */
	private static String[] files(String directoryId) {
		String[] names = new File(ManagedDirectoryServices.directories().get(directoryId).getFullyQualifiedPath()).list();
		java.util.Arrays.sort(names);
		return names;
	}

	private static AgentRunner.Result stage(String assetId, String directoryId, String fromProxy) throws Exception {
		Map<String, String> props = new HashMap<String, String>();
		props.put("AssetIds", "{Transcode.assetIds}");
		props.put("Managed Directory Id", "{Transcode.directoryId}");
		props.put("isTranscodeFromProxy", fromProxy);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Transcode.assetIds", assetId);
		data.put("Transcode.directoryId", directoryId);
		// server.run adds the web services URL and user to the process data, as the plug-in puts
		// them, before running the agent.
		return server.run(StageTranscodeContentToManagedDirectoryAgent.class, props, data);
	}

	private static AgentRunner.Result locateProxy(String assetId, String directoryId) throws Exception {
		Map<String, String> props = new HashMap<String, String>();
		props.put("AssetIds", "{Transcode.assetIds}");
		props.put("ManagedDirectoryId", "{Transcode.directoryId}");
		props.put("FileNames", "{Transcode.fileNames}");
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Transcode.assetIds", assetId);
		data.put("Transcode.directoryId", directoryId);
		data.put("Transcode.fileNames", null);
		return server.run(GenerateProxyFileLocationAgent.class, props, data);
	}

	@Test
	public void proxyIsStagedForTheTranscodeAndItsLocationGenerated() throws Exception {
		String id = newVideo(true);
		String directoryId = server.newDirectory();

		// The flag "true" stages only the proxy, so the directory then holds clip-<id>_proxy.mp4
		// and nothing else.
		AgentRunner.Result staged = stage(id, directoryId, "true");
		assertTrue(staged.toString(), staged.isRouted());
		assertArrayEquals(new String[] { "clip-" + id + "_proxy.mp4" }, files(directoryId));

		AgentRunner.Result located = locateProxy(id, directoryId);
		assertTrue(located.toString(), located.isRouted());
		// Expected location: the directory's fully qualified path joined with clip-<id>_proxy.mp4,
		// as an absolute path.
		assertEquals(new File(ManagedDirectoryServices.directories().get(directoryId).getFullyQualifiedPath(),
				"clip-" + id + "_proxy.mp4").getAbsolutePath(), located.getProcessData().get("Transcode.fileNames"));
	}

	@Test
	public void anyFlagButTrueStagesTheMasterContent() throws Exception {
		String id = newVideo(true);
		String directoryId = server.newDirectory();

		// Any value other than "true", here "yes", is read as false, so the master clip-<id>.mov
		// is staged instead of the proxy.
		AgentRunner.Result staged = stage(id, directoryId, "yes");

		assertTrue(staged.toString(), staged.isRouted());
		assertArrayEquals(new String[] { "clip-" + id + ".mov" }, files(directoryId));
	}

	@Test
	public void anAssetWithoutContentFailsStagingAndLocatingItsProxy() throws Exception {
		// Without content the stored asset has neither a master nor a preview file.
		String id = newVideo(false);
		String directoryId = server.newDirectory();

		AgentRunner.Result staged = stage(id, directoryId, "false");
		assertTrue(staged.isEnded());
		// Staging a contentless asset ends the instance, titled "Lock assets FAILED", with the
		// no-content message id.
		assertEquals("Lock assets FAILED", staged.getTitle());
		assertEquals("message.error.asset.no-content", staged.getProcessData().get("MediaManager.statusMessageId"));

		// Locating the proxy of the same asset ends with the communications-error message id and
		// leaves Transcode.fileNames null.
		AgentRunner.Result located = locateProxy(id, directoryId);
		assertTrue(located.isEnded());
		assertEquals("message.error.communications.error", located.getProcessData().get("MediaManager.statusMessageId"));
		assertNull(located.getProcessData().get("Transcode.fileNames"));
	}
}
