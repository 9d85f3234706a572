package com.weldero.mediamanager.bpm.plugin.server;

import com.eldanex.bpm.ProcessInstanceContext;
import com.weldero.mediamanager.bpm.common.context.BaseProcessContextMarshaller;
import com.weldero.mediamanager.bpm.common.context.ProcessContextMarshaller;
import com.weldero.mediamanager.bpm.common.context.ProcessContextMarshallerFactory;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Generates a {@link ProcessInstanceContext} from a {@link IBPMContainer} 
 * and updates the {@link IBPMContainer} from a {@link ProcessInstanceContext}
 *
 */
public class ProcessInstanceContextFactory {

	
	
	/**
	 * Logger for {@link ProcessInstanceContextFactory}
	 */
	private final static Log log = LogFactory.getLog(ProcessInstanceContextFactory.class);
	
	/**
	 * Factory for creating {@link ProcessContextMarshaller}s
	 */
	private static ProcessContextMarshallerFactory contextMarshallerFactory = new ProcessContextMarshallerFactory();
	
	/**
	 * Generates and returns a {@link ProcessInstanceContext} from the data the Objects in 
	 * the Container of containers populated for the different data objects. 
	 * <p>
	 *	This method reads the {@link IBPMObject} "ObjectName" to determine the mapped data object name.
	 * @param objectContainer The {@link IBPMContainer} representing the current container set for the business process task.
	 * @return The {@link ProcessInstanceContext} for the business process.
	 * @throws BpmException 
	 */
	public ProcessInstanceContext getContextFromContainer(IBPMContainer objectContainer) throws BpmException 
	{
		
		// The container's ObjectName prefixes every key. For example, field Title of object Order
		// becomes "Order.Title".
		String objectName =objectContainer.get("ObjectName").getValueString();
		HashMap<String, Object> attributes = getAttributes(objectContainer, objectName);

		//Construct the ProcessInstanceContext
		return constructContext(attributes);
	}
	
	/**
	 * Reads the fields of the given data object from the container and puts them into the process data of the context.
	 */
	public void addObjectToContext(String dataObject, ProcessInstanceContext context,IBPMContainer container) throws BpmException {
		
		
		// Keys use the given data object name, or fall back to the container's ObjectName when
		// that name is null or empty.
		HashMap<String, Object> attributes = getAttributes(container, dataObject);
		
		Set<String> keys = attributes.keySet();
		for(String key: keys) {
			 
			// An entry with the same key overwrites the existing one. Entries for other data
			// objects stay in the process data.
			context.getProcessData().put(key, attributes.get(key));
		}
	}
	
	/**
	 * Updates the provided {@link IBPMContainer} with values from the {@link ProcessInstanceContext}  
	 * @param context The <code>ProcessInstanceContext</code> to be saved back into the <code>IBPMContainer</code>.
	 * @param bpmContainer The <code>IBPMContainer</code> to be updated.
	 */
	public void writeProcessInstanceContextToContainer(ProcessInstanceContext context, IBPMContainer bpmContainer) {

		//Construct a HashMap <String,Object> from the ProcessInstanceContext
		HashMap<String, Object> attributes = constructAttributes(context);

		//Set the attributes from the ProcessInstanceContext into the IBPMContainer
		setAttributes(attributes, bpmContainer, bpmContainer.get("ObjectName").getValueString());
	}
	
	/**
	 * Constructs an {@link ProcessInstanceContext} using the {@link ProcessContextMarshaller}
	 * for the class name specified under the "MediaManager.contextClass" attribute.  
	 * @param attributes The {@link HashMap} of values to construct an {@link ProcessInstanceContext}
	 * @return The {@link ProcessInstanceContext} that was serialized form a {@link HashMap} of values.
	 */
	protected ProcessInstanceContext constructContext( HashMap<String, Object> attributes) throws BpmException
	{
		/*
		 *Get the ProcessInstanceContext class set in the attributes
		 */
		 Class<? extends ProcessInstanceContext> contextClass = getContextClass(attributes);

		 ProcessInstanceContext context = null;
		 
		 /*
		  * Use the context class to construct the specific ProcessContextMarshaller
		  */
		 if(contextClass != null)
		 {
		 	ProcessContextMarshaller marshaller = contextMarshallerFactory.getProcessContextMarshaller(contextClass);
		 	//Generate the Process Instance Context calling the ProcessContextMarshaller.serialize method
		 	//to build the ProcessInstanceContext from the attributes.
			context = marshaller.serialize(attributes);
		 }else
		 {
			 // Used when "MediaManager.contextClass" is absent or empty.
			 context = new BaseProcessContextMarshaller<>().serialize(attributes);
		 }
		 
		 return context;
	}
	
	/**
	 * Constructs {@link HashMap} of values from the {@link ProcessInstanceContext}.  
	 * @return The HashMap gather from the values in the {@link ProcessInstanceContext}
	 */
	public HashMap<String, Object> constructAttributes(ProcessInstanceContext context)
	{
		 // The marshaller is chosen by the context's runtime class, so a subclass is written back
		 // through its own marshaller.
		 ProcessContextMarshaller marshaller = contextMarshallerFactory.getProcessContextMarshaller(context.getClass());
		 
		 HashMap<String, Object> attributes = marshaller.marshall(context);
		 
		 return attributes;
	}
	
	/**
	 * Returns the context class based on the attribute value set for "MediaManager.contextClass". 
	 * If no value for "MediaManager.contextClass" is found, or if the "MediaManager.contextClass" is 
	 * blank then the method returns <code>null</code>.
	 * @param attributes The attributes to be searched to determine the expected context class.
	 * @return The expected {@link ProcessInstanceContext} sub class.
	 */
	@SuppressWarnings("unchecked")
	private Class<? extends ProcessInstanceContext> getContextClass(HashMap<String, Object> attributes) throws BpmException
	{
		/*
		 * Retrieve the expected ProcessInstanceContext class name configured in the
		 * business process.
		 */
		String className = (String) attributes.get("MediaManager.contextClass");
		// null means "use the default marshaller". An unknown class name raises BpmException
		// instead of falling back. The cast is unchecked, so a loaded class is not verified to
		// extend ProcessInstanceContext here.
		Class<? extends ProcessInstanceContext> clz = null;
		try {
			/*
			 * If a class name is defined, attempt to load the configured class into the VM
			 */
			if(!StringUtils.isEmpty(className))
			{
				// The configured class must be visible to this class's own class loader.
				clz = (Class<? extends ProcessInstanceContext>) this.getClass().getClassLoader().loadClass(className);
			}
			/*
			 * Return the class object.  If no class object is found, the
			 * default ProcessInstanceContext class will be used.
			 */
			return clz;
		}
		catch (ClassNotFoundException e) {
			throw new BpmException(e);
		}
	}
	
	/**
	 * Sets the {@link IBPMObject}s values from the {@link HashMap} attributes.
	 * @param attributes The attributes contain values to be set.
	 * @param bpmContainer The container designed to be updated with the attributes.
	 */
	@Deprecated
	public void setAttributes(HashMap<String, Object> attributes, IBPMContainer bpmContainer) {
		// A null name makes the update fall back to the container's ObjectName.
		setAttributes(attributes, bpmContainer, null);
	}
	
	/**
	 * Sets the {@link IBPMObject}s values from the {@link HashMap} attributes.
	 * @param attributes The attributes contain values to be set.
	 * @param bpmContainer The container designed to be updated with the attributes.
	 */
	public void setAttributes(HashMap<String, Object> attributes, IBPMContainer bpmContainer, String dataObjectName) {
		if (bpmContainer != null) {
			IBPMObject bpmObjectName = bpmContainer.get("ObjectName");
			// A non-empty explicit name wins over ObjectName. A container without Fields is left
			// unchanged.
			String objectName =   (dataObjectName!=null && dataObjectName.length()>0)?dataObjectName:bpmObjectName.getValueString();

			//Update IBPM attributes field
			IBPMObject fieldsObject = bpmContainer.get("Fields");
			if (fieldsObject != null) {
				@SuppressWarnings("unchecked")
				Set<IBPMContainer> fieldsSet = (Set<IBPMContainer>) fieldsObject.getValue();
				log.debug("Setting attribute map on IBPMContainer");
				for (IBPMContainer field : fieldsSet) {
					StringBuilder fieldName = new StringBuilder();
					fieldName.append(objectName);
					fieldName.append(".");
					fieldName.append(field.get("Name").getValueString());

					// Only fields with a non-null entry under "{object}.{field}" are updated. A
					// missing key or a null value leaves the field as it was, so a value cannot be
					// cleared to null this way.
					Object fieldValue = (Object)attributes.get(fieldName.toString());
					if(log.isDebugEnabled())
					{
						// A value's toString may throw. Catching it keeps debug logging from
						// aborting the update.
						try
						{
							log.debug(fieldName + " = " + fieldValue);
						}
						catch(Exception e)
						{
							log.error("Error logging debug statment");
						}
					}
					if (fieldValue != null) {
						@SuppressWarnings("unchecked")
						Vector<Object> valueVector = (Vector<Object>)field.get("Values").getValue();
						// This is an identity check. If the attribute is the field's own vector,
						// clearing it first would also empty the source, so nothing is copied.
						if(fieldValue != valueVector) {
							// Any Collection replaces all values. A single value only replaces the
							// first element, or becomes the only element when the vector is empty.
							if(Collection.class.isAssignableFrom(fieldValue.getClass())) {
								Collection<Object> value = (Collection<Object>)fieldValue;
								valueVector.removeAllElements();
								valueVector.addAll(value);
							}
							else if (valueVector.isEmpty()) {
								valueVector.add(fieldValue);
							}
							else {
								valueVector.set(0, fieldValue);
							}
						}
					}
				}
				if(log.isDebugEnabled())
				{
					log.debug("XML After attributes are set:" + bpmContainer.toXMLString());
				}
			}
		}
	}

	/**
	 * Returns a {@link HashMap} of name value pairs, where the names represent the business process field name
	 * and the values represent the value.
	 * @param objectContainer The container to extract the name-value pair values from.
	 * @return The values from the provided <code>IBPMContainer</code> represented by a <code>HashMap</code>.
	 */
	@SuppressWarnings("unchecked")
	private HashMap<String, Object> getAttributes(IBPMContainer objectContainer, String dataObjectName) {

		// A null container yields an empty map.
		HashMap<String, Object> attributes = new HashMap<String, Object>(10);

		if (objectContainer != null) {
			//Get object name
			IBPMObject bpmObjectName = objectContainer.get("ObjectName");
			String objectName =  (dataObjectName!=null && dataObjectName.length()>0)?dataObjectName:bpmObjectName.getValueString();

			//Get attributes and turn into a HashMap
			IBPMObject bpmObject = objectContainer.get("Fields");
			Set<IBPMContainer> fieldsSet = (Set<IBPMContainer>) bpmObject.getValue();
			for (IBPMContainer field : fieldsSet) {

				String fieldName = field.get("Name").getValueString();
				StringBuilder variableName = new StringBuilder();
				variableName.append(objectName);
				variableName.append(".");
				variableName.append(fieldName);
				// A one-element vector is unwrapped to its element, e.g. ["x"] becomes "x". Empty
				// or multi-element vectors stay as a Vector. setAttributes reverses this by
				// writing a scalar back into slot 0.
				Object value = (Vector<Object>) field.get("Values").getValue();
				Vector vector = (Vector)value;
				//Is this a vector or single value? If single add to hash as singleton
				if(vector.size() == 1)
				{
					value = vector.get(0);
				}
				attributes.put(variableName.toString(), value);
				
				if(log.isDebugEnabled())
				{
					try
					{
						// Only the bare field name is logged, not the prefixed key that is stored.
						log.debug(fieldName + " = " + value);
					}
					catch(Exception e)
					{
						log.error("Error logging debug statment");
					}
				}
			}
		}

		return attributes;
	}

}
