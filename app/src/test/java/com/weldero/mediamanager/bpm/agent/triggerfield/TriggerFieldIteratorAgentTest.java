/*
 * Checks the trigger-field iterator, which unpacks one trigger-field collection per visit of its
 * step. An array of two trigger-field collections is marshalled into the process data under the
 * marshaller's key. The visit number passed to AgentRunner picks which collection the agent writes
 * into the Loop.* variables named by its properties. On visit 2 it writes the second collection's
 * asset id, model id, field ids, and old and new values. On visit 3, one past the last collection,
 * it sets the asset and model variables to "DONE".
 */
package com.weldero.mediamanager.bpm.agent.triggerfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.trigger.MetadataTriggerField;
import com.eldanex.metadata.trigger.ScalarMetadataTriggerField;
import com.eldanex.metadata.trigger.TabularMetadataTriggerField;
import com.eldanex.metadata.trigger.TriggerFieldCollection;
import com.weldero.mediamanager.bpm.server.context.TriggerFieldProcessContextMarshaller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import standin.AgentRunner;

/** The trigger-field iterator, run as the BPM engine runs it on the n-th visit of its step. */
public class TriggerFieldIteratorAgentTest {

	private static Map<String, String> props() {
		Map<String, String> props = new HashMap<String, String>();
		props.put("AssetId", "{Loop.assetId}");
		props.put("MetadataModelId", "{Loop.modelId}");
		props.put("MetadataFieldId", "{Loop.fieldIds}");
		props.put("OldValues", "{Loop.oldValues}");
		props.put("NewValues", "{Loop.newValues}");
		return props;
	}

	private static Map<String, Object> data() {
		ScalarMetadataTriggerField title = new ScalarMetadataTriggerField();
		title.setMetadataFieldId(new TeamsIdentifier("TITLE"));
		title.setOldValue("old title");
		title.setNewValue("new title");
		TabularMetadataTriggerField keywords = new TabularMetadataTriggerField();
		keywords.setMetadataFieldId(new TeamsIdentifier("KEYWORDS"));
		// A tabular field holds lists of strings: ["a"] old and ["a", "b"] new. The agent writes
		// these as "a" and "a, b", joined with a comma and a space.
		keywords.getOldValue().setStrings(new ArrayList<String>(Arrays.asList("a")));
		keywords.getNewValue().setStrings(new ArrayList<String>(Arrays.asList("a", "b")));

		Map<String, Object> data = new HashMap<String, Object>();
		data.put(TriggerFieldProcessContextMarshaller.TRIGGER_FIELD_COLLECTION, TriggerFieldProcessContextMarshaller
				.marhsallTriggerFieldData(new TriggerFieldCollection[] { collection("A1", "M1"),
						collection("A2", "M2", title, keywords) }));
		// All five output variables start as null, so each value read afterwards was written by
		// the agent.
		for (String variable : new String[] { "assetId", "modelId", "fieldIds", "oldValues", "newValues" }) {
			data.put("Loop." + variable, null);
		}
		return data;
	}

	private static TriggerFieldCollection collection(String assetId, String modelId, MetadataTriggerField... fields) {
		TriggerFieldCollection collection = new TriggerFieldCollection();
		collection.setAssetId(new AssetIdentifier(assetId));
		collection.setModelId(new TeamsIdentifier(modelId));
		collection.setMetadataTriggerFields(fields);
		return collection;
	}

	@Test
	public void theStepCountPicksTheCollectionAndPastTheLastWritesDone() throws Exception {
		// The last argument is the visit number: 2 selects the collection of A2 and M2, so
		// counting starts at 1.
		AgentRunner.Result second = AgentRunner.run(TriggerFieldIteratorAgent.class.getName(), props(), data(), 2);

		assertNull(second.getError());
		assertTrue(second.isRouted());
		assertEquals("A2", second.getProcessData().get("Loop.assetId"));
		assertEquals("M2", second.getProcessData().get("Loop.modelId"));
		assertEquals(Arrays.asList("TITLE", "KEYWORDS"), second.getProcessData().get("Loop.fieldIds"));
		assertEquals(Arrays.asList("old title", "a"), second.getProcessData().get("Loop.oldValues"));
		assertEquals(Arrays.asList("new title", "a, b"), second.getProcessData().get("Loop.newValues"));

		// data() is built afresh for visit 3, one past the two collections, so both id variables
		// read "DONE".
		AgentRunner.Result third = AgentRunner.run(TriggerFieldIteratorAgent.class.getName(), props(), data(), 3);
		assertEquals("DONE", third.getProcessData().get("Loop.assetId"));
		assertEquals("DONE", third.getProcessData().get("Loop.modelId"));
	}
}
