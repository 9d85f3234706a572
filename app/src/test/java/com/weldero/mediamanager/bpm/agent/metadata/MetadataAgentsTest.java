/*
 * Exercises the set and retrieve metadata agents, which pair a list of field ids with values
 * across a list of assets. run puts the three data entries and runs the given agent class. stored
 * reads a field back from the stored asset, giving null when the asset has no metadata, the field
 * is absent, or the field has no value.
 */
package com.weldero.mediamanager.bpm.agent.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.Asset;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataField;
import com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import standin.AgentRunner;

/** The metadata agents, run as the BPM engine runs them against the web services. */
public class MetadataAgentsTest {
	/**
	 * Field ids passed as metadata names.
	 */
	private static final String DESCRIPTION = "ELDANEX.FIELD.ASSET DESCRIPTION";
	private static final String LOCATION = "WELDERO.FIELD.SHOOT LOCATION";
	@ClassRule
	public static final AgentTestServices server = new AgentTestServices();

	private static String stored(String assetId, String fieldId) {
		Asset asset = AssetServices.assets().get(assetId);
		MetadataField field = asset.getMetadata() == null ? null : asset.getMetadata().findElementById(new TeamsIdentifier(fieldId));
		return field == null || field.getValue() == null ? null : field.getValue().getStringValue();
	}

	private static Map<String, String> props() {
		return server.props("AssetIds", "{Meta.assets}", "MetadataNames", "{Meta.names}", "MetadataValues",
				"{Meta.values}");
	}

	/**
	 * Each of assets, names and values may be a list, a single string or null, and is passed
	 * through unchanged.
	 */
	private static AgentRunner.Result run(Class<?> agent, Object assets, Object names, Object values) throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Meta.assets", assets);
		data.put("Meta.names", names);
		data.put("Meta.values", values);
		return AgentRunner.run(agent.getName(), props(), data);
	}

	@Test
	public void setThenRetrieveAssetMetadata() throws Exception {
		String a = server.newAsset("metadata agent test asset", null, null);
		String b = server.newAsset("metadata agent test asset", null, null);

		// Names and values pair by position, and each pair is applied to both assets.
		AgentRunner.Result set = run(SetAssetMetadataAgent.class, Arrays.asList(a, b), Arrays.asList(DESCRIPTION, LOCATION),
				Arrays.asList("harbour at dawn", "Hamburg"));
		assertTrue(set.isRouted());
		assertEquals("harbour at dawn", stored(a, DESCRIPTION));
		assertEquals("Hamburg", stored(b, LOCATION));

		AgentRunner.Result read = run(RetrieveAssetMetadataAgent.class, Arrays.asList(a, b), Arrays.asList(DESCRIPTION, LOCATION), null);
		assertTrue(read.isRouted());
		// Retrieval lists values asset by asset in name order: two assets and two names give four
		// values, a's two followed by b's two.
		assertEquals(Arrays.asList("harbour at dawn", "Hamburg", "harbour at dawn", "Hamburg"), read.getProcessData().get("Meta.values"));
	}

	@Test
	public void aSingleValueGoesToTheFirstNameAndFieldsWithoutValueAreLeftOut() throws Exception {
		String a = server.newAsset("metadata agent test asset", null, null);
		// One value with two names sets only the first name, LOCATION.
		assertTrue(run(SetAssetMetadataAgent.class, a, Arrays.asList(LOCATION, DESCRIPTION), "Lisbon").isRouted());
		assertEquals("Lisbon", stored(a, LOCATION));
		assertNull(stored(a, DESCRIPTION));

		AgentRunner.Result read = run(RetrieveAssetMetadataAgent.class, a, Arrays.asList(DESCRIPTION, LOCATION), null);
		// The field without a value is left out, so one value remains, and it comes back as a bare
		// string rather than a list.
		assertEquals("Lisbon", read.getProcessData().get("Meta.values"));
	}

	@Test
	public void missingInputsFailTheStep() throws Exception {
		String a = server.newAsset("metadata agent test asset", null, null);
		// With values null, the set step ends and nothing is written to the asset.
		AgentRunner.Result noValues = run(SetAssetMetadataAgent.class, a, DESCRIPTION, null);
		assertTrue(noValues.isEnded());
		assertEquals("message.error.missing.required.data", noValues.getProcessData().get("MediaManager.statusMessageId"));
		assertNull(stored(a, DESCRIPTION));

		// With names null, the retrieve step ends the same way.
		AgentRunner.Result noNames = run(RetrieveAssetMetadataAgent.class, a, null, null);
		assertTrue(noNames.isEnded());
		assertEquals("message.error.missing.required.data", noNames.getProcessData().get("MediaManager.statusMessageId"));
	}
}
