/*
 * Exercises the create-link and remove-link agents, which link each source asset to a single
 * destination with a given link type. props and data build the agent inputs, and linked checks the
 * link store directly by its source|type|destination key, so assertions do not depend on the
 * agents' output.
 */
package com.weldero.mediamanager.bpm.agent.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.links.services.AssetLinksServices;
import com.eldanex.asset.services.AssetServices;
import com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import standin.AgentRunner;

/** The link agents, run as the BPM engine runs them against the web services. */
public class LinkAgentsTest {
	@ClassRule
	public static final AgentTestServices server = new AgentTestServices();

	private static boolean linked(String source, String type, String destination) {
		// Links are stored under source, type and destination joined with |, for example
		// a|ELDANEX.LINK.RELATED|d for source a and destination d.
		return AssetLinksServices.links().containsKey(source + "|" + type + "|" + destination);
	}

	private static Map<String, String> props() {
		return server.props("SourceAssetIds", "{Link.sources}", "DestinationAssetId", "{Link.destination}", "LinkTypeId",
				"{Link.type}");
	}

	/**
	 * Sources may be a list, a single id or null; the link type is the related type for every
	 * call.
	 */
	private static Map<String, Object> data(Object sources, String destination) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Link.sources", sources);
		data.put("Link.destination", destination);
		data.put("Link.type", "ELDANEX.LINK.RELATED");
		return data;
	}

	@Test
	public void createThenRemoveLinksFromEachSourceToTheDestination() throws Exception {
		String a = server.newAsset("link agent test asset", null, null);
		String b = server.newAsset("link agent test asset", null, null);
		String destination = server.newAsset("link agent test asset", null, null);

		AgentRunner.Result created = AgentRunner.run(CreateAssetLinkAgent.class.getName(), props(),
				data(Arrays.asList(a, b), destination));

		assertNull(created.getError());
		assertTrue(created.isRouted());
		assertTrue(linked(a, "ELDANEX.LINK.RELATED", destination));
		assertTrue(linked(b, "ELDANEX.LINK.RELATED", destination));
		// Creating the links leaves the source unlocked afterwards.
		assertNull(AssetServices.assets().get(a).getLockedBy());

		// Removing with source a removes only a's link; b's link to the same destination stays.
		AgentRunner.Result removed = AgentRunner.run(RemoveAssetLinkAgent.class.getName(), props(), data(a, destination));

		assertNull(removed.getError());
		assertTrue(removed.isRouted());
		assertFalse(linked(a, "ELDANEX.LINK.RELATED", destination));
		assertTrue(linked(b, "ELDANEX.LINK.RELATED", destination));
	}

	@Test
	public void missingSourcesAndRefusedLinksFailTheStepAndEndTheInstance() throws Exception {
		String destination = server.newAsset("link agent test asset", null, null);

		// Null sources end the step without routing, and record the missing-data key.
		AgentRunner.Result noSources = AgentRunner.run(RemoveAssetLinkAgent.class.getName(), props(), data(null, destination));

		assertFalse(noSources.isRouted());
		assertTrue(noSources.isEnded());
		assertEquals("message.error.missing.required.data", noSources.getProcessData().get("MediaManager.statusMessageId"));

		// a source held by another user cannot be linked: the server's refusal is recorded
		String taken = server.newAsset("link agent test asset", "jdoe", null);
		// The source is held by another user, so the server refuses to link it.
		AgentRunner.Result refused = AgentRunner.run(CreateAssetLinkAgent.class.getName(), props(), data(taken, destination));

		assertTrue(refused.isEnded());
		// The title reads Lock assets FAILED, status is UNSUCCESS, and no link exists for the held
		// source.
		assertEquals("Lock assets FAILED", refused.getTitle());
		assertFalse(linked(taken, "ELDANEX.LINK.RELATED", destination));
		assertEquals("UNSUCCESS", refused.getProcessData().get("MediaManager.status"));
	}
}
