/*
 * Builds BPM containers of typed properties, writes them to XML text and reads that text back,
 * checking what survives the round trip. Single containers are rebuilt through the BPMContainer
 * string constructor. Lists and sets of containers go through XMLTransport's paired writer and
 * reader. The step helper makes small two-property containers, so list and set cases can hold
 * duplicates and distinct ids. The last test fixes the failure rules: null text, or a list's XML
 * given to the set reader, raises XmlParserException, and an empty collection is written as null
 * rather than as text.
 */
package com.weldero.mediamanager.bpm.plugin.eps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

/** The XML form in which BPM containers travel, and its reading back. */
public class XMLTransportTest {

	/**
	 * Each step shares name, plural name and property types, so only the Id and Title values tell
	 * two steps apart; the list test passes two equal steps to show that duplicates are kept.
	 */
	private static BPMContainer step(String id, String title) {
		BPMContainer container = new BPMContainer("Step", "Steps", false);
		container.add(new BPMObject("Id", null, "String", false, id));
		container.add(new BPMObject("Title", null, "String", false, title));
		return container;
	}

	@Test
	public void containerRoundTripKeepsTypedValuesAndNulls() throws Exception {
		BPMContainer container = new BPMContainer("Instance", "Instances", false);
		container.add(new BPMObject("Id", null, "String", false, "pi-1"));
		container.add(new BPMObject("Priority", null, "Integer", false, Integer.valueOf(3)));
		container.add(new BPMObject("Started", null, "Long", false, Long.valueOf(1234567890123L)));
		container.add(new BPMObject("Active", null, "Boolean", false, Boolean.TRUE));
		// A String property holding null is still written, and it reads back as a property whose
		// isNull is true rather than as a missing key.
		container.add(new BPMObject("Comment", null, "String", false, null));

		BPMContainer back = new BPMContainer(container.toXMLString());

		assertEquals("Instance", back.getName());
		assertEquals("pi-1", back.getId());
		assertEquals(3, back.get("Priority").getValueInt());
		assertEquals(1234567890123L, back.get("Started").getValueLong());
		assertTrue(back.get("Active").getValueBoolean());
		assertTrue(back.get("Comment").isNull());
	}

	@Test
	public void collectionsAreKeyedByPluralNameAndRoundTrip() throws Exception {
		BPMContainer container = new BPMContainer("Instance", "Instances", false);
		// The vector is out of order and holds a null between two strings, so equality after
		// reading back shows that both the null and the order are kept.
		Vector<String> vector = new Vector<String>(Arrays.asList("b", null, "a"));
		container.add(new BPMObject("AssetId", "AssetIds", "Vector", false, vector));
		Map<String, String> map = new HashMap<String, String>();
		map.put("approver", "tsuper");
		container.add(new BPMObject("Variable", "Variables", "Map", false, map));
		List<Object> list = new ArrayList<Object>(Arrays.asList("x", "y"));
		container.add(new BPMObject("Tag", "Tags", "List", false, list));
		// A property given a plural name is stored under that plural, so a lookup by the singular
		// misses.
		assertTrue(container.contains("AssetIds"));
		assertFalse(container.contains("AssetId"));

		BPMContainer back = new BPMContainer(container.toXMLString());

		assertEquals(vector, back.get("AssetIds").getValue());
		assertEquals(map, back.get("Variables").getValue());
		assertEquals(list, back.get("Tags").getValue());
	}

	@Test
	public void emptyNestedContainerReadsBackAsNull() throws Exception {
		BPMContainer container = new BPMContainer("Instance", "Instances", false);
		BPMContainer nested = new BPMContainer("Owner", "Owners", false);
		container.add(new BPMObject("Owner", null, "BPMContainer", false, nested));
		// With no properties, the nested container reads back as a null Owner value; once a
		// property is added, the same outer container yields the nested value, so each toXMLString
		// call reads the nested state as it is then.
		assertTrue(new BPMContainer(container.toXMLString()).get("Owner").isNull());

		nested.add(new BPMObject("Name", null, "String", false, "jdoe"));
		BPMContainer back = new BPMContainer(container.toXMLString());
		assertEquals("jdoe", ((IBPMContainer) back.get("Owner").getValue()).get("Name").getValue());
	}

	@Test
	public void readOnlyContainerMakesEveryPropertyReadOnly() throws Exception {
		// The third constructor argument marks the container read-only; Name was added with false
		// yet reads back read-only, so the container's flag wins over the property's.
		BPMContainer container = new BPMContainer("Definition", "Definitions", true);
		container.add(new BPMObject("Name", null, "String", false, "Approve"));

		BPMContainer back = new BPMContainer(container.toXMLString());

		assertTrue(back.get("Name").isReadOnly());
	}

	@Test
	public void listRoundTripKeepsOrderAndDuplicates() throws Exception {
		List<IBPMContainer> steps = new ArrayList<IBPMContainer>();
		steps.add(step("s2", "Review"));
		steps.add(step("s1", "Approve"));
		steps.add(step("s2", "Review"));

		// The first and third steps are equal; a size of 3 shows the reader drops neither, and
		// indices 0 and 1 show the written order is kept.
		List<IBPMContainer> back = XMLTransport.xmlString2List(XMLTransport.list2XMLString(steps));

		assertEquals(3, back.size());
		assertEquals("s2", back.get(0).getId());
		assertEquals("s1", back.get(1).getId());
		assertEquals("Approve", back.get(1).get("Title").getValue());
		// getNames answers the plural given when the step was built.
		assertEquals("Steps", back.get(0).getNames());
	}

	@Test
	public void setRoundTripReadsEveryContainer() throws Exception {
		Set<IBPMContainer> steps = new HashSet<IBPMContainer>();
		steps.add(step("s1", "Approve"));
		steps.add(step("s2", "Review"));

		// A HashSet has no fixed order, so the check gathers ids instead of comparing positions.
		Set<IBPMContainer> back = XMLTransport.xmlString2Set(XMLTransport.set2XMLString(steps));

		Set<String> ids = new HashSet<String>();
		for (IBPMContainer container : back) {
			ids.add(container.getId());
		}
		assertEquals(new HashSet<String>(Arrays.asList("s1", "s2")), ids);
	}

	@Test
	public void transportRejectsNullTextAndTheOtherCollectionKind() {
		List<IBPMContainer> steps = new ArrayList<IBPMContainer>(Arrays.asList((IBPMContainer) step("s1", "Approve")));
		String listXml = XMLTransport.list2XMLString(steps);
		// Text from the list writer is refused by the set reader, so each writer must be paired
		// with its own reader.
		assertRejected(() -> XMLTransport.xmlString2Set(listXml));
		assertRejected(() -> XMLTransport.xmlString2List(null));
		assertRejected(() -> XMLTransport.xmlString2Set(null));
		// An empty collection gives null, not an empty document, so callers must test for null
		// before reading back.
		assertNull(XMLTransport.list2XMLString(new ArrayList<IBPMContainer>()));
		assertNull(XMLTransport.set2XMLString(new HashSet<IBPMContainer>()));
	}

	/**
	 * Lets a lambda throw the checked XmlParserException, which a plain Runnable or Supplier could
	 * not.
	 */
	private interface Parse {
		Object run() throws XmlParserException;
	}

	private static void assertRejected(Parse parse) {
		try {
			parse.run();
		} catch (XmlParserException expected) {
			return;
		}
		// Reached only when run returns normally; an exception of any other type passes up and
		// fails the test as an error.
		throw new AssertionError("expected an XmlParserException");
	}
}
