/*
 * Converts between an IBPMContainer's fields and a ProcessInstanceContext through a flat attribute
 * map keyed "ObjectName.FieldName". Reading runs getAttributes, then constructContext, which picks
 * a marshaller by the class named under "MediaManager.contextClass" or otherwise uses the base
 * marshaller. Writing runs the other way: constructAttributes marshals the context by its runtime
 * class, and setAttributes copies the values back into the matching fields' Values vectors. All
 * instances share one static marshaller factory.
 */
package com.weldero.mediamanager.bpm.server;

import com.eldanex.bpm.ProcessInstanceContext;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMObject;
import com.weldero.mediamanager.bpm.server.context.BaseProcessContextMarshaller;
import com.weldero.mediamanager.bpm.server.context.ProcessContextMarshaller;
import com.weldero.mediamanager.bpm.server.context.ProcessContextMarshallerFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Factory class for building Process Instance context. 
 *
 */
public class ProcessInstanceContextFactory {

    /** Log. */
    private static final Log LOG = LogFactory.getLog(ProcessInstanceContextFactory.class);

    /**
	 * Context Marshaller factory
	 */
	private static ProcessContextMarshallerFactory contextMarshallerFactory = new ProcessContextMarshallerFactory();

	/**
	 * get a constructed context object from IBPMContainer
	 * 
	 * @param objectContainer
	 * @return
	 * @throws BpmException
	 */
	public ProcessInstanceContext getContextFromContainer(IBPMContainer objectContainer) throws BpmException {
		// A null container gives an empty map, which has no context class, so the base marshaller
		// builds the context.
		HashMap<String, Object> attributes = getAttributes(objectContainer);
		return constructContext(attributes);
	}

	/**
	 * Adds all of the data in the specified BPMContainer to the context
	 * 
	 * @param dataObject
	 * @param context
	 * @param container
	 */
	public void addObjectToContext(String dataObject, ProcessInstanceContext context, IBPMContainer container)
			throws BpmException {
		HashMap<String, Object> attributes = getAttributes(container);
		Set<String> keys = attributes.keySet();
		for (String key : keys) {
			// Entries go in one by one and overwrite any existing process data with the same key.
			context.getProcessData().put(key, attributes.get(key));
		}
	}

	/**
	 * This method will marshal the context object and write it to the
	 * container
	 */
	public void writeProcessInstanceContextToContainer(ProcessInstanceContext context, IBPMContainer bpmContainer) {

		// Keys must follow the same "ObjectName.FieldName" form that setAttributes builds, or
		// values are not written.
		HashMap<String, Object> attributes = constructAttributes(context);
		setAttributes(attributes, bpmContainer);
	}

	/**
	 * construct context object from map
	 * 
	 * @return
	 */
	protected ProcessInstanceContext constructContext(HashMap<String, Object> attributes) throws BpmException {
		// Null means no class was named, not that loading failed; a loading failure throws
		// instead.
		Class<? extends ProcessInstanceContext> contextClass = getContextClass(attributes);
		ProcessInstanceContext context = null;
		if (contextClass != null) {
			ProcessContextMarshaller marshaller = contextMarshallerFactory.getProcessContextMarshaller(contextClass);
			context = marshaller.serialize(attributes);
		} else {
			context = new BaseProcessContextMarshaller<>().serialize(attributes);
		}
		return context;
	}

	/**
	 * Returns the attributes inserted into the specified context.
	 * 
	 * @return
	 */
	public HashMap<String, Object> constructAttributes(ProcessInstanceContext context) {
		// The marshaller is chosen by the context's runtime class, so subclasses get their own
		// marshaller.
		ProcessContextMarshaller marshaller = contextMarshallerFactory.getProcessContextMarshaller(context.getClass());
		HashMap<String, Object> attributes = marshaller.marshall(context);
		return attributes;
	}

	/**
	 * Get the ProcessInstanceContext class named in the attributes
	 * 
	 * @return
	 * @throws BpmException
	 */
	private Class<? extends ProcessInstanceContext> getContextClass(HashMap<String, Object> attributes)
			throws BpmException {

		String className = (String) attributes.get("MediaManager.contextClass");
		Class<? extends ProcessInstanceContext> clz = null;
		try {
			// Treats a missing key and an empty string alike, so both lead to the base marshaller.
			if (!StringUtils.isEmpty(className)) {
				// Loads through this class's own class loader; the named class must be visible to
				// it.
				clz = (Class<? extends ProcessInstanceContext>) getClass().getClassLoader().loadClass(className);
			}

			return clz;
		} catch (ClassNotFoundException cnfe) {
			throw new BpmException(cnfe);
		}
	}

	/**
	 * set attributes map on IBPMContainer
	 * 
	 * @param attributes
	 * @param bpmContainer
	 */
	public void setAttributes(HashMap<String, Object> attributes, IBPMContainer bpmContainer) {

		if (bpmContainer != null) {
			// A container without "ObjectName" fails here; only a null container or missing
			// "Fields" is skipped.
			IBPMObject bpmObjectName = bpmContainer.get("ObjectName");
			String objectName = bpmObjectName.getValueString();
			IBPMObject fieldsObject = bpmContainer.get("Fields");
			if (fieldsObject != null) {
				@SuppressWarnings("unchecked")
				Set<IBPMContainer> fieldsSet = (Set<IBPMContainer>) fieldsObject.getValue();

				LOG.debug("Setting attribute map on IBPMContainer");

				for (IBPMContainer field : fieldsSet) {
					StringBuilder fieldName = new StringBuilder();
					// Builds the same key that getAttributes uses, so values read from a container
					// map back to the same field.
					fieldName.append(objectName).append(".").append(field.get("Name").getValueString());

					Object fieldValue = attributes.get(fieldName.toString());
					if (LOG.isDebugEnabled()) {
						try {
							LOG.debug(fieldName + " = " + fieldValue);
						} catch (Exception e) {
							LOG.error("Error logging debug statment");
						}
					}
					// Null values leave the field's existing values unchanged.
					if (fieldValue != null) {
						@SuppressWarnings("unchecked")
						Vector valueVector = ((Vector) field.get("Values").getValue());

						// Skips the value when it is the very Vector held by the field; without
						// this check, removeAllElements would clear the source before addAll
						// copied from it, leaving the field empty.
						if (fieldValue != valueVector) {
							if (Collection.class.isAssignableFrom(fieldValue.getClass())) {
								@SuppressWarnings("unchecked")
								Collection<Object> value = (Collection<Object>) fieldValue;
								// Collections replace all existing values; for example, the list
								// [a, b] on a field holding [x] leaves [a, b].
								valueVector.removeAllElements();
								valueVector.addAll(value);
							} else {
								// A single value replaces only the first element. An empty Vector
								// takes it as its only element.
								if (valueVector.isEmpty()) {
									valueVector.add(fieldValue);
								} else {
									valueVector.set(0, fieldValue);
								}
							}
						}
					}
				}
				if (LOG.isDebugEnabled()) {
					// Builds the whole XML string only when debug logging is on.
					LOG.debug("XML After attributes are set:" + bpmContainer.toXMLString());
				}
			}
		}
	}

	/**
	 * construct map of attributes
	 */
	private HashMap<String, Object> getAttributes(IBPMContainer objectContainer) {

		// A null container returns this empty map.
		HashMap<String, Object> attributes = new HashMap<String, Object>(10);
		if (objectContainer != null) {

			IBPMObject bpmObjectName = objectContainer.get("ObjectName");
			String objectName = bpmObjectName.getValueString();
			IBPMObject bpmObject = objectContainer.get("Fields");
			@SuppressWarnings("unchecked")
			Set<IBPMContainer> fieldsSet = (Set<IBPMContainer>) bpmObject.getValue();

			for (IBPMContainer field : fieldsSet) {
				String fieldName = field.get("Name").getValueString();
				StringBuilder variableName = new StringBuilder();
				variableName.append(objectName).append(".").append(fieldName);
				// Each field's Values is expected to be a Vector; any other type fails with a
				// ClassCastException.
				Object value = (Vector) field.get("Values").getValue();

				// If the value is only a single value set the value rather the
				// vector
				Vector vector = (Vector) value;
				// A one-element Vector is unwrapped, so [x] is stored as x, while an empty Vector
				// or [a, b] is stored as the Vector itself; setAttributes writes a single value
				// back into element 0.
				if (vector.size() == 1) {
					value = vector.get(0);
				}
				// Fields with the same name overwrite earlier entries for that key.
				attributes.put(variableName.toString(), value);
				if (LOG.isDebugEnabled()) {
					try {
						LOG.debug(fieldName + " = " + value);
					} catch (Exception e) {
						LOG.error("Error logging debug statment");
					}
				}
			}
		}
		return attributes;
	}
}
