/*
 * Tests the marshallers that turn process contexts into a map of workflow variables (marshall) and
 * back into typed contexts (serialize). The map carries the context class name under
 * CONTEXT_CLASS_VARIABLE, which serialize uses to choose the class to build, falling back to the
 * base context when the name is missing or unknown. Subclass marshallers add their own keys: asset
 * ids, transcode flags as text, export beans as XML strings and trigger fields as a vector of XML
 * strings. ProcessContextMarshallerFactory maps each context class to its marshaller, and for an
 * unlisted subclass it falls back only to the import or export parent.
 */
package com.weldero.mediamanager.bpm.server.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.ProcessInstanceContext;
import com.eldanex.bpm.context.AssetListProcessContext;
import com.eldanex.bpm.context.BaseProcessInstanceContext;
import com.eldanex.bpm.context.ExportJobProcessContext;
import com.eldanex.bpm.context.ImportJobProcessContext;
import com.eldanex.bpm.context.TranscodeProcessContext;
import com.eldanex.bpm.context.TriggerFieldProcessContext;
import com.eldanex.bpm.context.VideoProcessContext;
import com.eldanex.export.ExportRequest;
import com.eldanex.export.templates.DeliveryTemplate;
import com.eldanex.metadata.trigger.TriggerFieldCollection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/** The rules by which process contexts become workflow variables and back. */
public class ContextMarshallingTest {

	/**
	 * Wraps plain strings as AssetIdentifier objects, keeping their order.
	 */
	private static List<AssetIdentifier> ids(String... ids) {
		List<AssetIdentifier> list = new java.util.ArrayList<AssetIdentifier>();
		for (String id : ids) {
			list.add(new AssetIdentifier(id));
		}
		return list;
	}

	/**
	 * Converts ids back through the marshaller's own helper, so comparisons use the same
	 * conversion the marshaller applies.
	 */
	private static List<String> idStrings(List<AssetIdentifier> ids) {
		return AssetProcessContextMarshaller.marshalAssetIdList(ids);
	}

	@Test
	public void assetContextRoundTripRestoresClassStatusUserAndAssetIds() {
		AssetListProcessContext context = new AssetListProcessContext();
		context.setStatus("RUNNING");
		context.setStatusMessage("half way");
		context.setUserName("jdoe");
		context.setEldanexWebServicesURL("http://localhost/ws");
		context.setAssetIds(ids("a1", "a2"));
		AssetProcessContextMarshaller<AssetListProcessContext> marshaller = new AssetProcessContextMarshaller<AssetListProcessContext>();

		// The marshalled map holds the class name and the asset ids as a list of strings in their
		// original order.
		HashMap<String, Object> attributes = marshaller.marshall(context);
		assertEquals(AssetListProcessContext.class.getName(), attributes.get(ProcessContextMarshaller.CONTEXT_CLASS_VARIABLE));
		assertEquals(Arrays.asList("a1", "a2"), attributes.get(AssetProcessContextMarshaller.ASSET_IDS));

		AssetListProcessContext back = marshaller.serialize(attributes);
		assertSame(AssetListProcessContext.class, back.getClass());
		assertEquals("RUNNING", back.getStatus());
		assertEquals("half way", back.getStatusMessage());
		assertEquals("jdoe", back.getUserName());
		assertEquals("http://localhost/ws", back.getEldanexWebServicesURL());
		assertEquals(Arrays.asList("a1", "a2"), idStrings(back.getAssetIds()));
		// assertSame rather than assertEquals: serialize keeps the very map it was given as the
		// process data.
		assertSame("the attribute map becomes the process data", attributes, back.getProcessData());
	}

	@Test
	public void fixedKeysOverrideProcessDataAndOtherVariablesAreKept() {
		BaseProcessInstanceContext context = new BaseProcessInstanceContext();
		HashMap<String, Object> processData = new HashMap<String, Object>();
		// Process data already holds a stale status and a custom variable, which shows which
		// source wins for each key.
		processData.put(BaseProcessContextMarshaller.PROCESS_STATUS, "stale");
		processData.put("approver", "tsuper");
		context.setProcessData(processData);
		context.setStatus("DONE");

		HashMap<String, Object> attributes = new BaseProcessContextMarshaller<BaseProcessInstanceContext>().marshall(context);

		// The context's own status replaces the stale value, while the custom entry passes through
		// unchanged.
		assertEquals("DONE", attributes.get(BaseProcessContextMarshaller.PROCESS_STATUS));
		assertEquals("tsuper", attributes.get("approver"));
	}

	@Test
	public void unknownOrMissingContextClassFallsBackToBaseContext() {
		HashMap<String, Object> unknown = new HashMap<String, Object>();
		// The class name cannot be loaded, yet serialize still returns a base context and reads
		// its status.
		unknown.put(ProcessContextMarshaller.CONTEXT_CLASS_VARIABLE, "no.such.ContextClass");
		unknown.put(BaseProcessContextMarshaller.PROCESS_STATUS, "FAILED");
		BaseProcessInstanceContext fromUnknown = new BaseProcessContextMarshaller<BaseProcessInstanceContext>().serialize(unknown);
		assertSame(BaseProcessInstanceContext.class, fromUnknown.getClass());
		assertEquals("FAILED", fromUnknown.getStatus());

		// An empty map with no class name at all also yields a base context.
		BaseProcessInstanceContext fromEmpty = new BaseProcessContextMarshaller<BaseProcessInstanceContext>()
				.serialize(new HashMap<String, Object>());
		assertSame(BaseProcessInstanceContext.class, fromEmpty.getClass());
	}

	@Test
	public void assetIdValuesAreReadFromStringCollectionOrNothing() {
		// Cases: null gives null, one string gives a one-element list, a collection keeps its
		// order (b before a, unsorted), and a value of another type such as an Integer gives an
		// empty list.
		assertNull(AssetProcessContextMarshaller.serializeAssetIdList(null));
		assertEquals(Arrays.asList("a1"), idStrings(AssetProcessContextMarshaller.serializeAssetIdList("a1")));
		assertEquals(Arrays.asList("b", "a"), idStrings(AssetProcessContextMarshaller.serializeAssetIdList(Arrays.asList("b", "a"))));
		assertTrue(AssetProcessContextMarshaller.serializeAssetIdList(Integer.valueOf(7)).isEmpty());
		assertNull(AssetProcessContextMarshaller.marshalAssetIdList(null));
	}

	@Test
	public void videoAssetIdsAreUsedOnlyWhenThePrimaryKeyHasNone() {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put(ProcessContextMarshaller.CONTEXT_CLASS_VARIABLE, VideoProcessContext.class.getName());
		// Only the video key is set, so its ids become the asset ids.
		attributes.put(VideoDataProcessContextMarshaller.VIDEO_ASSET_IDS, new Vector<String>(Arrays.asList("v1")));
		VideoProcessContext onlyVideoKey = new VideoDataProcessContextMarshaller().serialize(attributes);
		assertEquals(Arrays.asList("v1"), idStrings(onlyVideoKey.getAssetIds()));

		// Once the primary asset-id key holds p1, the video key's v1 is ignored.
		attributes.put(AssetProcessContextMarshaller.ASSET_IDS, "p1");
		VideoProcessContext bothKeys = new VideoDataProcessContextMarshaller().serialize(attributes);
		assertEquals(Arrays.asList("p1"), idStrings(bothKeys.getAssetIds()));
	}

	@Test
	public void transcodeFlagsAreStoredAsTextAndReadBack() {
		TranscodeProcessContext context = new TranscodeProcessContext();
		context.setTranscodeFromProxy(Boolean.TRUE);
		context.setKeepOriginalProxy(Boolean.FALSE);
		context.setAssetIds(ids("t1"));
		TranscodeProcessContextMarshaller marshaller = new TranscodeProcessContextMarshaller();

		// Boolean flags are written as the strings true and false and parsed back by serialize.
		HashMap<String, Object> attributes = marshaller.marshall(context);
		assertEquals("true", attributes.get(TranscodeProcessContextMarshaller.TRANSCODE_FROM_PROXY));
		assertEquals("false", attributes.get(TranscodeProcessContextMarshaller.KEEP_ORIGINAL_PROXY));

		TranscodeProcessContext back = (TranscodeProcessContext) marshaller.serialize(attributes);
		assertTrue(back.isTranscodeFromProxy());
		assertFalse(back.keepOriginalProxy());
		assertEquals(Arrays.asList("t1"), idStrings(back.getAssetIds()));
	}

	@Test
	public void exportBeansTravelAsXmlTextAndComeBack() {
		ExportJobProcessContext context = new ExportJobProcessContext();
		ExportRequest request = new ExportRequest();
		request.setJobName("nightly export");
		context.setExportRequest(request);
		context.setDeliveryTemplate(new DeliveryTemplate());
		ExportJobProcessContextMarshaller marshaller = new ExportJobProcessContextMarshaller();

		HashMap<String, Object> attributes = marshaller.marshall(context);
		// The request bean becomes XML text, while the export result, never set, stays null in the
		// map.
		assertTrue(attributes.get(ExportJobProcessContextMarshaller.EXPORT_JOB_REQUEST) instanceof String);
		assertNull("a missing bean stays null", attributes.get(ExportJobProcessContextMarshaller.EXPORT_RESULT));

		ExportJobProcessContext back = marshaller.serialize(attributes);
		assertEquals("nightly export", back.getExportRequest().getJobName());
		// The template comes back as a DeliveryTemplate instance, so the XML text carries enough
		// to rebuild the bean.
		assertSame(DeliveryTemplate.class, back.getDeliveryTemplate().getClass());
		assertNull(back.getExportResult());
	}

	@Test
	public void triggerFieldsNeedOneCollectionAndReadFromVectorOrSingleValue() {
		try {
			// An empty array is rejected with a RuntimeException instead of producing an empty
			// vector.
			TriggerFieldProcessContextMarshaller.marhsallTriggerFieldData(new TriggerFieldCollection[0]);
			fail("an empty array is rejected");
		} catch (RuntimeException expected) {
		}
		// One XML string per collection, so two collections give a Vector of two.
		Vector<String> xml = TriggerFieldProcessContextMarshaller.marhsallTriggerFieldData(
				new TriggerFieldCollection[] { new TriggerFieldCollection(), new TriggerFieldCollection() });
		assertEquals(2, xml.size());

		// serializeTriggerFields takes either the Vector, giving one collection per element, or a
		// single string, giving an array of one; null gives null.
		TriggerFieldCollection[] fromVector = TriggerFieldProcessContextMarshaller.serializeTriggerFields(xml);
		assertEquals(2, fromVector.length);
		assertSame(TriggerFieldCollection.class, fromVector[1].getClass());

		TriggerFieldCollection[] fromSingle = TriggerFieldProcessContextMarshaller.serializeTriggerFields(xml.get(1));
		assertEquals(1, fromSingle.length);
		assertSame(TriggerFieldCollection.class, fromSingle[0].getClass());
		assertNull(TriggerFieldProcessContextMarshaller.serializeTriggerFields(null));
	}

	@Test
	public void factoryPicksTheMarshallerOfTheContextClass() {
		// Each built-in context class maps to exactly its own marshaller class.
		ProcessContextMarshallerFactory factory = new ProcessContextMarshallerFactory();
		assertSame(BaseProcessContextMarshaller.class, factory.getProcessContextMarshaller(BaseProcessInstanceContext.class).getClass());
		assertSame(AssetProcessContextMarshaller.class, factory.getProcessContextMarshaller(AssetListProcessContext.class).getClass());
		assertSame(ImportJobProcessContextMarshaller.class, factory.getProcessContextMarshaller(ImportJobProcessContext.class).getClass());
		assertSame(ExportJobProcessContextMarshaller.class, factory.getProcessContextMarshaller(ExportJobProcessContext.class).getClass());
		assertSame(TriggerFieldProcessContextMarshaller.class, factory.getProcessContextMarshaller(TriggerFieldProcessContext.class).getClass());
		assertSame(VideoDataProcessContextMarshaller.class, factory.getProcessContextMarshaller(VideoProcessContext.class).getClass());
		assertSame(TranscodeProcessContextMarshaller.class, factory.getProcessContextMarshaller(TranscodeProcessContext.class).getClass());
	}

	/**
	 * Subclasses that exist only in this test, so the factory has no direct entry for them and
	 * must resolve them another way.
	 */
	public static class CustomImportContext extends ImportJobProcessContext {
		private static final long serialVersionUID = 1L;
	}

	public static class CustomVideoContext extends VideoProcessContext {
		private static final long serialVersionUID = 1L;
	}

	@Test
	public void factoryFallsBackToImportOrExportParentAndRejectsOthers() {
		ProcessContextMarshallerFactory factory = new ProcessContextMarshallerFactory();
		// The custom import context resolves through its ImportJobProcessContext parent, while the
		// custom video context has no such fallback and the factory throws.
		assertSame(ImportJobProcessContextMarshaller.class, factory.getProcessContextMarshaller(CustomImportContext.class).getClass());
		try {
			factory.getProcessContextMarshaller(CustomVideoContext.class);
			fail("only import and export subclasses are found through their parent");
		} catch (RuntimeException expected) {
		}
	}
}
