/*
 * Checks ProcessInstanceContextFactory in both directions on hand-built BPMContainer trees. The
 * helpers build an Object container holding an ObjectName and a set of Field containers, each with
 * a Name and a Vector of Values. getContextFromContainer turns such a tree into a context whose
 * class comes from the contextClass field and whose process data is keyed ObjectName.fieldName.
 * writeProcessInstanceContextToContainer goes the other way, updating the Values of fields already
 * present in the object.
 */
package com.weldero.mediamanager.bpm.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.ProcessInstanceContext;
import com.eldanex.bpm.context.AssetListProcessContext;
import com.eldanex.bpm.context.BaseProcessInstanceContext;
import com.weldero.mediamanager.bpm.plugin.eps.BPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.BPMObject;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

/** How a BPM data object (ObjectName plus Fields with Values) becomes a process context and back. */
public class ProcessInstanceContextFactoryTest {


	/**
	 * JUnit makes a new test object for each test method, so each test gets its own factory.
	 */
	private final ProcessInstanceContextFactory factory = new ProcessInstanceContextFactory();

	/**
	 * Values always go into a Vector, so a call with no values yields an empty Vector.
	 */
	private static BPMContainer field(String name, String... values) {
		BPMContainer field = new BPMContainer("Field", "Fields", false);
		field.add(new BPMObject("Name", null, "String", false, name));
		field.add(new BPMObject("Value", "Values", "Vector", false, new Vector<Object>(Arrays.asList(values))));
		return field;
	}

	private static BPMContainer dataObject(String objectName, BPMContainer... fields) {
		BPMContainer object = new BPMContainer("Object", "Objects", false);
		object.add(new BPMObject("ObjectName", null, "String", false, objectName));
		// Fields are kept in a HashSet, so their order is lost; lookups go by name through
		// fieldNamed.
		Set<Object> set = new HashSet<Object>(Arrays.asList((Object[]) fields));
		object.add(new BPMObject("Field", "Fields", "Set", false, set));
		return object;
	}

	/**
	 * Linear search of the Fields set by Name; a missing field fails the test instead of returning
	 * null.
	 */
	private static IBPMContainer fieldNamed(IBPMContainer object, String name) {
		for (Object field : (Set<?>) object.get("Fields").getValue()) {
			if (name.equals(((IBPMContainer) field).get("Name").getValueString())) {
				return (IBPMContainer) field;
			}
		}
		throw new AssertionError("no field " + name);
	}

	private static List<String> ids(ProcessInstanceContext context) {
		List<String> ids = new ArrayList<String>();
		for (AssetIdentifier id : ((AssetListProcessContext) context).getAssetIds()) {
			ids.add(id.asString());
		}
		return ids;
	}

	@Test
	public void contextIsBuiltFromTheNamedClassAfterAnXmlRoundTrip() throws Exception {
		BPMContainer object = dataObject("MediaManager",
				field("contextClass", AssetListProcessContext.class.getName()),
				field("status", "RUNNING"),
				field("assetIds", "a1", "a2"));

		// Writing the tree to XML and parsing it back through the string constructor checks that
		// the factory also reads a parsed tree.
		ProcessInstanceContext context = factory.getContextFromContainer(new BPMContainer(object.toXMLString()));

		assertSame(AssetListProcessContext.class, context.getClass());
		assertEquals("RUNNING", ((AssetListProcessContext) context).getStatus());
		assertEquals(Arrays.asList("a1", "a2"), ids(context));
	}

	@Test
	public void singleValuesAreUnwrappedAndOtherValuesKeptAsVectors() throws Exception {
		BPMContainer object = dataObject("MediaManager",
				field("contextClass", AssetListProcessContext.class.getName()),
				field("assetIds", "only"),
				field("empty"));

		ProcessInstanceContext context = factory.getContextFromContainer(object);

		assertEquals(Arrays.asList("only"), ids(context));
		// A one-element Vector is stored as its single value, while an empty Vector is kept as an
		// empty Vector.
		assertEquals("only", context.getProcessData().get("MediaManager.assetIds"));
		assertEquals(new Vector<Object>(), context.getProcessData().get("MediaManager.empty"));
	}

	@Test
	public void withoutAContextClassTheBaseContextIsBuilt() throws Exception {
		// Without a contextClass field the base context is built, and its fields still land in
		// process data.
		ProcessInstanceContext context = factory.getContextFromContainer(dataObject("Approval", field("approver", "tsuper")));

		assertSame(BaseProcessInstanceContext.class, context.getClass());
		assertEquals("tsuper", context.getProcessData().get("Approval.approver"));
	}

	@Test
	public void anUnknownContextClassIsABpmException() {
		try {
			factory.getContextFromContainer(dataObject("MediaManager", field("contextClass", "no.such.Context")));
			fail("expected a BpmException");
		} catch (BpmException expected) {
		}
	}

	@Test
	public void writingAContextReplacesListsSetsSingleValuesAndLeavesAbsentFields() {
		AssetListProcessContext context = new AssetListProcessContext();
		context.setStatus("DONE");
		context.setAssetIds(Arrays.asList(new AssetIdentifier("x1"), new AssetIdentifier("x2")));
		BPMContainer object = dataObject("MediaManager",
				field("status", "RUNNING", "second"),
				field("assetIds", "old"),
				field("statusDetail", "kept"));

		// Traced: status held RUNNING and second, and only the first value becomes DONE; assetIds'
		// single old value is replaced by the full list x1, x2; statusDetail has no counterpart in
		// the context and keeps its value.
		factory.writeProcessInstanceContextToContainer(context, object);

		assertEquals(Arrays.asList("DONE", "second"), fieldNamed(object, "status").get("Values").getValue());
		assertEquals(Arrays.asList("x1", "x2"), fieldNamed(object, "assetIds").get("Values").getValue());
		assertEquals(Arrays.asList("kept"), fieldNamed(object, "statusDetail").get("Values").getValue());
	}
}
