/*
 * Checks that the MIME type agent reads the MIME type of each asset's master content. Each test
 * stores assets whose master content has a chosen MIME type and maps the agent's AssetIds and
 * Result properties to the process variables Mime.assets and Mime.types. It then runs the agent
 * through AgentRunner and reads the answer back from the returned process data. A list of ids
 * yields a list of types in the same order, and a single id yields a single string. A null id ends
 * the process with the missing-data status message id.
 */
package com.weldero.mediamanager.bpm.agent.mimetype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetContentInfo;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.content.ContentInfo;
import com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import standin.AgentRunner;

/** The MIME type agent, run as the BPM engine runs it against the web services. */
public class RetrieveMimeTypeAgentTest {
	@ClassRule
	public static final AgentTestServices server = new AgentTestServices();

	/** A stored asset whose master content has the MIME type given. */
	private static String newAsset(String mimeType) {
		Asset asset = AgentTestServices.asset("mime type agent test asset", null);
		ContentInfo master = new ContentInfo();
		master.setMimeType(mimeType);
		AssetContentInfo contentInfo = new AssetContentInfo();
		contentInfo.setMasterContent(master);
		asset.setAssetContentInfo(contentInfo);
		AssetServices.store(asset);
		return asset.getAssetId().asString();
	}

	private static AgentRunner.Result run(Object assetIds) throws Exception {
		Map<String, String> props = server.props("AssetIds", "{Mime.assets}", "Result", "{Mime.types}");
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Mime.assets", assetIds);
		// Mime.types starts as null, so any value read from it after the run was written by the
		// agent.
		data.put("Mime.types", null);
		return AgentRunner.run(RetrieveMimeTypeAgent.class.getName(), props, data);
	}

	@Test
	public void retrievesTheMasterContentMimeTypeOfEachAsset() throws Exception {
		AgentRunner.Result r = run(Arrays.asList(newAsset("image/jpeg"), newAsset("video/mp4")));
		assertTrue(r.isRouted());
		assertEquals(Arrays.asList("image/jpeg", "video/mp4"), r.getProcessData().get("Mime.types"));
	}

	@Test
	public void oneAssetIdIsTakenAsItIsAndNoAssetIdsFailTheStep() throws Exception {
		// One id passed as a plain String, not a list, comes back as a plain String rather than a
		// one-element list.
		assertEquals("application/pdf", run(newAsset("application/pdf")).getProcessData().get("Mime.types"));

		AgentRunner.Result none = run(null);
		assertTrue(none.isEnded());
		assertEquals("message.error.missing.required.data", none.getProcessData().get("MediaManager.statusMessageId"));
	}
}
