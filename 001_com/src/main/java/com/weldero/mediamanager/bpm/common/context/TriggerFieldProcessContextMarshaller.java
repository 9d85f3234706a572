/*
 * Converts a trigger-field process context to and from a flat attribute map, on top of the asset
 * attributes handled by the superclass. marshall first takes the base attributes from
 * super.marshall, then stores the context's trigger field collections under
 * TRIGGER_FIELD_COLLECTION as a Vector holding one XML string per collection. serialize first
 * restores the base fields through super.serialize, then reads that attribute back, deserializes
 * it and sets the collections on the context. Both static helpers share one JAXBSerializer, so
 * writing and reading use the same XML mapping.
 */
package com.weldero.mediamanager.bpm.common.context;

import com.eldanex.bpm.context.TriggerFieldProcessContext;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;
import com.eldanex.metadata.trigger.TriggerFieldCollection;

import java.util.HashMap;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TriggerFieldProcessContextMarshaller extends
		AssetProcessContextMarshaller<TriggerFieldProcessContext> {
	/**
	 * One serializer instance is shared by both static helpers and by every marshaller instance,
	 * so the strings written by marshall are parsed back with the same mapping.
	 */
	private static BeanXMLSerializer serializer = new JAXBSerializer();
	private static final Log log = LogFactory.getLog(TriggerFieldProcessContextMarshaller.class);

	/**
	 * Attribute key under which marshall stores the Vector of XML strings and from which serialize
	 * reads it back; both directions must use this same key.
	 */
	public static String TRIGGER_FIELD_COLLECTION = "MediaManager.triggerFieldCollection";

	/*
	 * Adds the trigger field collections of the context, each serialized to
	 * an XML string, to the marshalled attributes.
	 */
	@Override
	public HashMap<String, Object> marshall(TriggerFieldProcessContext context) {
		// The trigger field entry is added to the same map that already holds the base asset
		// attributes.
		HashMap<String, Object> attributes = super.marshall(context);

		/* symmetric serialization of trigger fields */
		final TriggerFieldCollection[] triggerFieldCollections = context
				.getTriggerFieldCollections();
		// Throws a RuntimeException when the context has no collections, so marshall fails instead
		// of storing an empty value.
		final Vector<String> tFieldCollection = marhsallTriggerFieldData(triggerFieldCollections);
		attributes.put(TRIGGER_FIELD_COLLECTION, tFieldCollection);
		return attributes;
	}

	/**
	 * Returns a new Vector with one XML string per collection, in array order; for example an
	 * array of two collections gives a Vector of size 2.
	 */
	public static Vector<String> marhsallTriggerFieldData(
			TriggerFieldCollection[] triggerFieldCollections) {
		Vector<String> tFieldCollection = null;
		// At least one collection is required, otherwise an exception is thrown
		if (triggerFieldCollections != null
				&& triggerFieldCollections.length > 0) {
			tFieldCollection = new Vector<String>();
			for (TriggerFieldCollection triggerFieldCollection : triggerFieldCollections) {
				final String tFieldXML = serializer
						.serializeBean(triggerFieldCollection);
				tFieldCollection.add(tFieldXML);
			}
			return tFieldCollection;
		}
		throw new RuntimeException(
				"At least one TriggerFieldCollection must exist.");
	}

	/*
	 * Rebuilds the trigger field collections of the context from the XML
	 * strings stored in the attributes.
	 */
	@Override
	public void serialize(TriggerFieldProcessContext context) {
		// The base fields are restored before the trigger fields are added to the context.
		super.serialize(context);

		/* symmetric rebuilding of trigger fields */
		final Object tFieldObject = getAttribute(TRIGGER_FIELD_COLLECTION);
		// When the attribute is missing, the helper returns null and the context gets null
		// collections.
		final TriggerFieldCollection[] triggerFieldCollections = serializeTriggerFields(tFieldObject);
		context.setTriggerFieldCollections(triggerFieldCollections);
	}

	/**
	 * Accepts either the Vector built by marhsallTriggerFieldData or a single value; null input
	 * returns null rather than an empty array.
	 */
	public static TriggerFieldCollection[] serializeTriggerFields(
			Object triggerFields) {
		TriggerFieldCollection[] triggerFieldCollections = null;
		if (triggerFields != null) {
			// isAssignableFrom also matches subclasses of Vector, so they take this branch too.
			if (Vector.class.isAssignableFrom(triggerFields.getClass())) {
				@SuppressWarnings("unchecked")
				final Vector<Object> tFieldXMLStrings = (Vector<Object>) triggerFields;
				// The array is sized to the vector, so the result keeps the count and order of the
				// stored strings.
				triggerFieldCollections = new TriggerFieldCollection[tFieldXMLStrings
						.size()];
				int i = 0;
				for (Object tFieldXML : tFieldXMLStrings) {
					// toString is called on each element, so every element must be non-null; a
					// String element passes through unchanged.
					final TriggerFieldCollection triggerFieldCollection = (TriggerFieldCollection) serializer
							.deserializeBean(tFieldXML.toString(),
									TriggerFieldCollection.class);
					triggerFieldCollections[i++] = triggerFieldCollection;
				}
			} else {
				// A value that is not a Vector is treated as one XML document, so a lone string
				// yields an array of length 1.
				triggerFieldCollections = new TriggerFieldCollection[1];
				final TriggerFieldCollection triggerFieldCollection = (TriggerFieldCollection) serializer
						.deserializeBean(triggerFields.toString(),
								TriggerFieldCollection.class);
				triggerFieldCollections[0] = triggerFieldCollection;
			}
		}
		return triggerFieldCollections;
	}
}
