/*
 * Runs the iteration and variable agents through AgentRunner with hand-built step properties and
 * process data, and checks what each one writes back. Properties name process variables as
 * {dataObject.variable} tags; an index may be a literal or another variable that holds a Long. The
 * cases cover copying an indexed element, stepping an iterator from its start to past its end,
 * reading at an index, collecting the positions of regex matches, and picking export elements by
 * transformer id.
 */
package com.weldero.mediamanager.bpm.agent;

import static com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.common.serialization.JAXBSerializer;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.export.AssetExportElement;
import com.eldanex.export.ExportElement;
import com.eldanex.export.ExportList;
import com.eldanex.export.ExportTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import standin.AgentRunner;

/** The iteration and variable agents, each run as the BPM engine runs it. */
public class IterationAgentsTest {

	/**
	 * Arguments are name, value pairs; an odd count throws ArrayIndexOutOfBoundsException at the
	 * last name.
	 */
	private static Map<String, String> props(String... nameValues) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < nameValues.length; i += 2) {
			map.put(nameValues[i], nameValues[i + 1]);
		}
		return map;
	}

	@Test
	public void writeToVariableCopiesTheIndexedSourceAndRoutes() throws Exception {
		AgentRunner.Result result = AgentRunner.run(WriteToVariableAgent.class.getName(),
				props("Source Variable", "{Loop.items[1]}", "Destination Variable", "{Loop.copy}"),
				data("Loop.items", Arrays.asList("a", "b", "c"), "Loop.copy", null));

		assertNull(result.getError());
		assertEquals("b", result.getProcessData().get("Loop.copy"));
		assertTrue(result.isRouted());
		// Routed but not ended: the work item moves on and the process stays open.
		assertEquals(false, result.isEnded());

		// an index variable holds a number as the BPM server stores it
		AgentRunner.Result byVariable = AgentRunner.run(WriteToVariableAgent.class.getName(),
				props("Source Variable", "{Loop.items[Loop.i]}", "Destination Variable", "{Loop.copy}"),
				data("Loop.items", Arrays.asList("a", "b", "c"), "Loop.i", 1L, "Loop.copy", null));
		assertEquals("b", byVariable.getProcessData().get("Loop.copy"));
	}

	@Test
	public void iteratorStartsAtTheFirstElementAndCompletesPastTheLast() throws Exception {
		Map<String, String> props = props("VariableToIterate", "{Loop.items}", "CurrentValue", "{Loop.value}",
				"CurrentIndex", "{Loop.index}", "IterationComplete", "{Loop.done}");

		// With every loop variable null, the iterator starts at index 0, writes the first element
		// and sets done to FALSE.
		AgentRunner.Result first = AgentRunner.run(IteratorAgent.class.getName(), props,
				data("Loop.items", Arrays.asList("a", "b", "c"), "Loop.value", null, "Loop.index", null, "Loop.done", null));
		assertEquals("a", first.getProcessData().get("Loop.value"));
		// The index is written as a Long, matching how process data holds numbers.
		assertEquals(0L, first.getProcessData().get("Loop.index"));
		assertEquals(Boolean.FALSE, first.getProcessData().get("Loop.done"));

		// At index 2 of a three-element list the next step is past the end, so done turns TRUE.
		AgentRunner.Result last = AgentRunner.run(IteratorAgent.class.getName(), props,
				data("Loop.items", Arrays.asList("a", "b", "c"), "Loop.value", "c", "Loop.index", 2L, "Loop.done", false));
		assertEquals(Boolean.TRUE, last.getProcessData().get("Loop.done"));
		// The index is compared through Number because its stored type is not fixed here; it is
		// written as -1.
		assertEquals(-1, ((Number) last.getProcessData().get("Loop.index")).intValue());
		assertTrue(last.isRouted());
	}

	@Test
	public void indexedGetterReadsTheElementAtTheIndexWithoutMovingIt() throws Exception {
		AgentRunner.Result result = AgentRunner.run(IndexedGetterAgent.class.getName(),
				props("VariableToIterate", "{Loop.items}", "CurrentValue", "{Loop.value}", "CurrentIndex", "{Loop.index}"),
				data("Loop.items", Arrays.asList("a", "b", "c"), "Loop.value", null, "Loop.index", 1L));

		// The index is only read: it stays 1L, and the value is the element at position 1.
		assertEquals("b", result.getProcessData().get("Loop.value"));
		assertEquals(1L, result.getProcessData().get("Loop.index"));
	}

	@Test
	public void collectIndexesKeepsThePositionsOfWholeMatches() throws Exception {
		// The Java literal a\\d is the regex a\d, an a followed by one digit.
		AgentRunner.Result result = AgentRunner.run(CollectIndexesAgent.class.getName(),
				props("Source Variable", "{Loop.names}", "Regular Expressions", "a\\d", "Destination Variable", "{Loop.hits}"),
				data("Loop.names", Arrays.asList("a1", "b2", "a3", "xa4"), "Loop.hits", null));

		assertNull(result.getError());
		// Only whole-string matches count: xa4 contains a4 but is left out, so positions 0 and 2
		// are kept, written as strings.
		assertEquals(Arrays.asList("0", "2"), result.getProcessData().get("Loop.hits"));
	}

	@Test
	public void exportTransformersIteratorSelectsElementsByTransformerIdPrefix() throws Exception {
		ExportList exportList = new ExportList();
		// The three elements carry transformer ids T2, T1_JPG and T1.
		exportList.setElementList(new ArrayList<ExportElement>(Arrays.<ExportElement> asList(element("a1", "T2", "x"),
				element("a2", "T1_JPG", "w=100", "h=50"), element("a3", "T1", "q=9"))));
		String xml = new JAXBSerializer().serializeBean(exportList);

		// TransformerId T1 selects by prefix, so a1 with T2 is skipped and a2 with T1_JPG is the
		// first element chosen.
		AgentRunner.Result result = AgentRunner.run(ExportTransformersIteratorAgent.class.getName(),
				props("TransformerId", "T1", "CurrentIndex", "{Loop.index}", "IterationComplete", "{Loop.done}",
						"AssetIds", "{Loop.assetId}", "TransformerArguments", "{Loop.args}",
						"TranscodeJobStatus", "{Loop.transcode}"),
				data("MediaManager.exportList", xml, "Loop.index", null, "Loop.done", null, "Loop.assetId", null,
						"Loop.args", null, "Loop.transcode", "RUNNING"));

		assertNull(result.getError());
		assertEquals("a2", result.getProcessData().get("Loop.assetId"));
		// The arguments of the chosen element's transformer are written as a list, in their order.
		assertEquals(Arrays.asList("w=100", "h=50"), result.getProcessData().get("Loop.args"));
		// The transcode status variable, RUNNING on entry, is cleared to an empty string for the
		// newly chosen element.
		assertEquals("", result.getProcessData().get("Loop.transcode"));
	}

	/**
	 * Builds an element for the given asset, with a transformer of the given id and a mutable copy
	 * of the arguments.
	 */
	private static AssetExportElement element(String assetId, String transformerId, String... arguments) {
		ExportTransformer transformer = new ExportTransformer();
		transformer.setTransformerId(new TeamsIdentifier(transformerId));
		transformer.setArguments(new ArrayList<String>(Arrays.asList(arguments)));
		AssetExportElement element = new AssetExportElement();
		element.setAssetId(new AssetIdentifier(assetId));
		element.setExportTransformer(transformer);
		return element;
	}
}
