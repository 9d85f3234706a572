package com.weldero.mediamanager.bpm.agent.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.links.services.AssetLinksServices;
import com.eldanex.asset.services.AssetServices;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.AgentRunner;
import standin.Store;
import standin.WebServicesServer;

/** Job 3 of issue 12: the link agents, run as the BPM engine runs them against the web services. */
public class LinkAgentsTest {
	private static WebServicesServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new WebServicesServer().start(0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	private static String newAsset(String lockedBy) {
		Asset asset = new Asset();
		asset.setAssetId(new AssetIdentifier(Store.get().newId()));
		asset.setName("link agent test asset");
		asset.setLockedBy(lockedBy);
		AssetServices.store(asset);
		return asset.getAssetId().asString();
	}

	private static boolean linked(String source, String type, String destination) {
		return AssetLinksServices.links().containsKey(source + "|" + type + "|" + destination);
	}

	private static Map<String, String> props() {
		Map<String, String> props = new HashMap<String, String>();
		props.put("Web Services Server", server.serverUrl());
		props.put("SourceAssetIds", "{Link.sources}");
		props.put("DestinationAssetId", "{Link.destination}");
		props.put("LinkTypeId", "{Link.type}");
		return props;
	}

	private static Map<String, Object> data(Object sources, String destination) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Link.sources", sources);
		data.put("Link.destination", destination);
		data.put("Link.type", "ELDANEX.LINK.RELATED");
		return data;
	}

	@Test
	public void createThenRemoveLinksFromEachSourceToTheDestination() throws Exception {
		String a = newAsset(null);
		String b = newAsset(null);
		String destination = newAsset(null);

		AgentRunner.Result created = AgentRunner.run(CreateAssetLinkAgent.class.getName(), props(),
				data(Arrays.asList(a, b), destination));

		assertNull(created.getError());
		assertTrue(created.isRouted());
		assertTrue(linked(a, "ELDANEX.LINK.RELATED", destination));
		assertTrue(linked(b, "ELDANEX.LINK.RELATED", destination));
		assertNull(AssetServices.assets().get(a).getLockedBy());

		AgentRunner.Result removed = AgentRunner.run(RemoveAssetLinkAgent.class.getName(), props(), data(a, destination));

		assertNull(removed.getError());
		assertTrue(removed.isRouted());
		assertFalse(linked(a, "ELDANEX.LINK.RELATED", destination));
		assertTrue(linked(b, "ELDANEX.LINK.RELATED", destination));
	}

	@Test
	public void missingSourcesAndRefusedLinksFailTheStepAndEndTheInstance() throws Exception {
		String destination = newAsset(null);

		AgentRunner.Result noSources = AgentRunner.run(RemoveAssetLinkAgent.class.getName(), props(), data(null, destination));

		assertFalse(noSources.isRouted());
		assertTrue(noSources.isEnded());
		assertEquals("message.error.missing.required.data", noSources.getProcessData().get("MediaManager.statusMessageId"));

		// a source held by another user cannot be linked: the server's refusal is recorded
		String taken = newAsset("jdoe");
		AgentRunner.Result refused = AgentRunner.run(CreateAssetLinkAgent.class.getName(), props(), data(taken, destination));

		assertTrue(refused.isEnded());
		assertEquals("Lock assets FAILED", refused.getTitle());
		assertFalse(linked(taken, "ELDANEX.LINK.RELATED", destination));
		assertEquals("UNSUCCESS", refused.getProcessData().get("MediaManager.status"));
	}
}
