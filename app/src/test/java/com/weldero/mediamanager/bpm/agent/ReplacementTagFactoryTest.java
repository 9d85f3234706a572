/*
 * Tests ReplacementTagFactory in two uses. The first splits one tag into data object, variable and
 * optional index. The second resolves a whole property value against process data keyed
 * dataObject.variable. A missing index variable must raise the BPM exception with message id
 * INVALID_AGENT_CONFIGURATION.
 */
package com.weldero.mediamanager.bpm.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.eldanex.bpm.EldanexBpmException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

/** The rules of the {dataObject.variable[index]} replacement tags in step property values. */
public class ReplacementTagFactoryTest {

	@Test
	public void aTagSplitsIntoDataObjectVariableAndIndex() {
		ReplacementTagFactory factory = new ReplacementTagFactory();
		ReplacementTag literal = factory.createReplacementTag("{Asset.names[2]}");
		assertEquals(Arrays.asList("Asset", "names", "2"),
				Arrays.asList(literal.getDataObject(), literal.getVariable(), literal.getIndex()));
		// An index that contains a dot is kept whole as the variable name Loop.i, not taken as a
		// number.
		ReplacementTag byVariable = factory.createReplacementTag("{Asset.names[Loop.i]}");
		assertEquals(Arrays.asList("names", "Loop.i"), Arrays.asList(byVariable.getVariable(), byVariable.getIndex()));
		// Without brackets the index is null.
		assertNull(factory.createReplacementTag("{Asset.names}").getIndex());

		// Only tags of the form dataObject.variable count: {notATag} has no dot and adds nothing,
		// while the index Loop.i adds Loop.
		ReplacementTagFactory text = new ReplacementTagFactory("to {Asset.names[Loop.i]} of {Meta.title}, {notATag}");
		assertEquals(new HashSet<String>(Arrays.asList("Asset", "Loop", "Meta")), new HashSet<String>(text.getDataObjects()));
	}

	@Test
	public void valuesAreIndexedFromVectorsByLiteralOrVariableIndex() throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("A.list", new Vector<String>(Arrays.asList("x", "y")));
		data.put("A.single", "s");
		// The index variable holds the string 0, and it still works as an index.
		data.put("B.i", "0");

		assertEquals("y", new ReplacementTagFactory("{A.list[1]}").getValue(data));
		assertEquals("x", new ReplacementTagFactory("{A.list[B.i]}").getValue(data));
		// A value that is not a list ignores the index and is returned whole.
		assertEquals("s", new ReplacementTagFactory("{A.single[1]}").getValue(data));
		// The same tag appearing twice is replaced both times, with the literal text between the
		// tags kept.
		assertEquals("s/s!", new ReplacementTagFactory("{A.single}/{A.single}!").getValue(data));
	}

	@Test
	public void aMissingIndexVariableIsAConfigurationError() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("A.list", new Vector<String>(Arrays.asList("x")));
		try {
			// B.i is absent from the data, so the index cannot be resolved.
			new ReplacementTagFactory("{A.list[B.i]}").getValue(data);
			fail("expected an error");
		} catch (EldanexBpmException e) {
			assertEquals("INVALID_AGENT_CONFIGURATION", e.getMessageId());
		}
	}
}
