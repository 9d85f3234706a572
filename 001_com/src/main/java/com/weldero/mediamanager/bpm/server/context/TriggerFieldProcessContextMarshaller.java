/*
 * Moves the trigger field collections of a metadata-driven workflow into the variable map as a
 * Vector of XML strings, one per collection, and rebuilds the array from that Vector. This runs
 * after the asset IDs and base fields handled by the parent marshallers. The two static helpers do
 * the conversions and can be called without an instance; marshall rejects an empty array, while
 * serializeTriggerFields accepts null.
 */
package com.weldero.mediamanager.bpm.server.context;

import com.eldanex.bpm.context.TriggerFieldProcessContext;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;
import com.eldanex.metadata.trigger.TriggerFieldCollection;

import java.util.HashMap;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Marshaller used during a metadata driven trigger/filed workflow.
 * </p>
 */
public class TriggerFieldProcessContextMarshaller extends
        AssetProcessContextMarshaller<TriggerFieldProcessContext> {

    private static BeanXMLSerializer serializer = new JAXBSerializer();
    private static final Log log = LogFactory.getLog(TriggerFieldProcessContextMarshaller.class);

    public static String TRIGGER_FIELD_COLLECTION = "MediaManager.triggerFieldCollection";

    /**
     * Convert a <code>TriggerFieldProcessContext</code> to a collection of key-value pairs.
     * 
     * @param context TriggerFieldProcessContext instance to convert
     */
    @Override
    public HashMap<String, Object> marshall(TriggerFieldProcessContext context) {
        HashMap<String, Object> attributes = super.marshall(context);
        TriggerFieldCollection[] triggerFieldCollections = context.getTriggerFieldCollections();
        Vector<String> tFieldCollection = marhsallTriggerFieldData(triggerFieldCollections);
        attributes.put(TRIGGER_FIELD_COLLECTION, tFieldCollection);
        return attributes;
    }

    /**
     * Keeps array order: collections [a, b, c] become a Vector of three XML strings in the same
     * positions, which serializeTriggerFields later reads back into an array of length three.
     */
    public static Vector<String> marhsallTriggerFieldData(TriggerFieldCollection[] triggerFieldCollections) {
        Vector<String>  tFieldCollection = null;
        // A null or zero-length array fails here, so marshall never stores an empty Vector under
        // TRIGGER_FIELD_COLLECTION.
        if (triggerFieldCollections == null || triggerFieldCollections.length <= 0) {
            throw new RuntimeException("At least one TriggerFieldCollection must exist.");
        } else {
            tFieldCollection = new Vector<String>();
            for(TriggerFieldCollection triggerFieldCollection : triggerFieldCollections) {
                String tFieldXML = serializer.serializeBean(triggerFieldCollection);
                tFieldCollection.add(tFieldXML);
            }
        }
        return tFieldCollection;

    }

    /**
     * Fill class members based upon the passed key-value pairs.
     * 
     * @param context TriggerFieldProcessContext instance to fill
     */
    @Override
    public void serialize(TriggerFieldProcessContext context) {
        super.serialize(context);
        // The raw value is passed on untyped because it may be a Vector or a single value; a
        // missing key yields null, which is set on the context as it is.
        Object tFieldObject = getAttribute(TRIGGER_FIELD_COLLECTION);
        TriggerFieldCollection[] triggerFieldCollections = serializeTriggerFields(tFieldObject);
        context.setTriggerFieldCollections(triggerFieldCollections);
    }

    /**
     * Deserializes trigger field collections from a single XML value or a Vector of XML values.
     * 
     * @param triggerFields XML value or Vector of XML values
     * @return deserialized trigger field collections, or null if nothing was passed
     */
    public static TriggerFieldCollection[] serializeTriggerFields(Object triggerFields) {
        TriggerFieldCollection[] triggerFieldCollections = null;
        if (triggerFields != null) {
            // A Vector, the form that marshall writes, maps element by element to an array of its
            // size; each element's toString is taken as the XML, so the elements need not be
            // declared Strings.
            if (Vector.class.isAssignableFrom(triggerFields.getClass())) {
                Vector<?> tFieldXMLStrings = (Vector<?>) triggerFields;
                triggerFieldCollections = new TriggerFieldCollection[tFieldXMLStrings.size()];
                int i = 0;
                for (Object tFieldXML : tFieldXMLStrings) {
                    TriggerFieldCollection triggerFieldCollection = (TriggerFieldCollection) serializer
                            .deserializeBean(tFieldXML.toString(), TriggerFieldCollection.class);
                    triggerFieldCollections[i++] = triggerFieldCollection;
                }
            } else {
                // Any other non-null value, such as one XML String, is treated as a single
                // collection and yields an array of length one.
                triggerFieldCollections = new TriggerFieldCollection[1];
                TriggerFieldCollection triggerFieldCollection = (TriggerFieldCollection) serializer
                        .deserializeBean(triggerFields.toString(), TriggerFieldCollection.class);
                triggerFieldCollections[0] = triggerFieldCollection;
            }
        }
        return triggerFieldCollections;
    }

}
