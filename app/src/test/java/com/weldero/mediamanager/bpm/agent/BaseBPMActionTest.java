/*
 * Calls the process-data helpers of WriteToVariableAction directly, without running an agent. The
 * action helper builds step properties the way the engine does: declared defaults first, then
 * overrides. Each test then reads or writes a plain map keyed dataObject.variable. The cases cover
 * indexed writes into lists, a single tag versus a text template, serialized and asset-id list
 * values, and the status keys written from an exception.
 */
package com.weldero.mediamanager.bpm.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.export.ExportList;
import com.weldero.ecm.bpm.agent.IPropertyInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** The rules by which BaseBPMAction reads and writes process data through its step properties. */
public class BaseBPMActionTest {

	private static final String SOURCE = WriteToVariableAction.SOURCE;
	private static final String DESTINATION = WriteToVariableAction.DESTINATION;

	/** An action with the given step properties over the defaults it declares, as the engine gives them. */
	private static WriteToVariableAction action(String... nameValues) {
		// initializeProperties fills the set, and only properties with a non-null default seed the
		// map. The arguments are then taken as name, value pairs, so a repeated name keeps its
		// last value and an odd count throws ArrayIndexOutOfBoundsException.
		WriteToVariableAction action = new WriteToVariableAction();
		Set<IPropertyInfo> infos = new LinkedHashSet<IPropertyInfo>();
		action.initializeProperties(infos);
		Map<String, String> props = new HashMap<String, String>();
		for (IPropertyInfo info : infos) {
			if (info.getDefaultValue() != null) {
				props.put(info.getName(), info.getDefaultValue());
			}
		}
		for (int i = 0; i < nameValues.length; i += 2) {
			props.put(nameValues[i], nameValues[i + 1]);
		}
		action.setStepProperties(props);
		return action;
	}

	@Test
	public void anIndexedDestinationPadsTheVectorOrReplacesAtAVariableIndex() {
		Map<String, Object> data = new HashMap<String, Object>();
		// Loop.list starts as a single string, not a list.
		data.put("Loop.list", "a");
		// Writing index 3 turns the value into a list with the old string at 0, pads 1 and 2 with
		// null and puts v at 3.
		action(DESTINATION, "{Loop.list[3]}").setProcessDataValue(DESTINATION, "v", data);
		assertEquals(Arrays.asList("a", null, null, "v"), data.get("Loop.list"));

		// The index variable holds a Long, as process data keeps numbers; index 1 replaces the
		// null padding at position 1.
		data.put("Loop.i", 1L);
		action(DESTINATION, "{Loop.list[Loop.i]}").setProcessDataValue(DESTINATION, "w", data);
		assertEquals(Arrays.asList("a", "w", null, "v"), data.get("Loop.list"));

		Map<String, Object> before = new HashMap<String, Object>(data);
		// action() passes no overrides, so DESTINATION has only its declared default; comparing
		// the whole map proves no key was added or changed.
		action().setProcessDataValue(DESTINATION, "x", data);
		assertEquals("an unset destination writes nothing", before, data);
	}

	@Test
	public void aSingleTagKeepsTheValuesTypeAndATemplateJoinsText() throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("A.n", 5L);
		data.put("A.s", "x");

		// A value that is exactly one tag returns the stored object itself, so the Long 5 is kept
		// rather than turned into text.
		assertSame(data.get("A.n"), action(SOURCE, "{A.n}").getProcessDataValue(SOURCE, data));
		// Text around tags yields a string with each tag replaced by its value's text: id-, 5, -,
		// x.
		assertEquals("id-5-x", action(SOURCE, "id-{A.n}-{A.s}").getProcessDataValue(SOURCE, data));
		// A value with no tags is returned unchanged.
		assertEquals("plain", action(SOURCE, "plain").getProcessDataValue(SOURCE, data));
	}

	@Test
	public void serializedAndAssetIdValuesAreStoredUnderTheVariableWithoutBraces() throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		// Both properties name variables; without the braces they give the keys
		// MediaManager.exportList and MediaManager.assetIds.
		WriteToVariableAction action = action(DESTINATION, "{MediaManager.exportList}", SOURCE, "{MediaManager.assetIds}");

		// The ExportList is stored as serialized text that names its type, and it reads back as an
		// ExportList object.
		action.setSerialzedProcessDataValue(DESTINATION, new ExportList(), data);
		assertTrue(((String) data.get("MediaManager.exportList")).contains("ExportList"));
		assertTrue(action.getSeralizedProcessDataValue(DESTINATION, data, ExportList.class) instanceof ExportList);

		// Identifiers are stored as a plain list of their strings and are turned back into
		// identifiers on read, in the same order.
		action.setAssetIdListProcessDataValue(SOURCE, Arrays.asList(new AssetIdentifier("a1"), new AssetIdentifier("a2")), data);
		assertEquals(Arrays.asList("a1", "a2"), data.get("MediaManager.assetIds"));
		assertEquals("a2", action.getAssetIdsProcessDataValue(SOURCE, data).get(1).asString());
	}

	@Test
	public void exceptionDetailsDependOnTheProcessAndTheExceptionType() {
		Map<String, Object> main = new HashMap<String, Object>();
		// With true and a BaseTeamsException, the status becomes UNSUCCESS whatever status is
		// passed. OTMMStatus is a one-element list, the message id and debug text come from the
		// exception, and the message argument goes unused.
		action().setProcessDatawithExceptionDetails("ERROR", new BaseTeamsException("msg.id", "debug text"), "ignored",
				true, main);
		assertEquals("UNSUCCESS", main.get("MediaManager.status"));
		assertEquals(Arrays.asList("UNSUCCESS"), main.get("MediaManager.OTMMStatus"));
		assertEquals("msg.id", main.get("MediaManager.statusMessageId"));
		assertEquals("debug text", main.get("MediaManager.statusMessage"));
		assertTrue(((String) main.get("MediaManager.statusDetail")).contains("debug text"));

		Map<String, Object> sub = new HashMap<String, Object>();
		// With false and a plain exception, the given status and message are written as passed,
		// and no message id key is created.
		action().setProcessDatawithExceptionDetails("ERROR", new IllegalStateException("boom"), "agent failed", false, sub);
		assertEquals("ERROR", sub.get("MediaManager.status"));
		assertEquals("agent failed", sub.get("MediaManager.statusMessage"));
		assertFalse(sub.containsKey("MediaManager.statusMessageId"));
	}
}
