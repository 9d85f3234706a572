/*
 * Turns a process context into a flat map of named attributes and back. marshall copies the
 * context's own process data, then writes the context class name and six common fields.
 * serialize(HashMap) keeps the map in an instance field, recreates the context from the stored
 * class name and fills the common fields. It then calls the protected serialize(Context) hook,
 * which subclasses extend for their own keys, and finally gives the whole map back to the context
 * as its process data. Because the map lives in a field, getAttribute works only during or after a
 * serialize(HashMap) call on the same instance.
 */
package com.weldero.mediamanager.bpm.common.context;

import com.eldanex.bpm.context.BaseProcessInstanceContext;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BaseProcessContextMarshaller<Context extends BaseProcessInstanceContext> implements ProcessContextMarshaller<Context> {
	
	public static String ELDANEX_WEB_SERVICES_URL = "MediaManager"+".eldanexWebServicesURL";
	public static String PROCESS_STATUS = "MediaManager"+".status";
	public static String PROCESS_STATUS_MESSAGE= "MediaManager"+".statusMessage";
	public static String PROCESS_STATUS_DETAIL = "MediaManager"+".statusDetail";
	public static String PROCESS_STATUS_MESSAGE_ID = "MediaManager"+".statusMessageId";
	public static String ELDANEX_USER = "MediaManager"+".eldanexUser";

	private static final Log log =  LogFactory.getLog(BaseProcessContextMarshaller.class);
	
	/**
	 * Holds the map from the most recent serialize(HashMap) call; getAttribute reads from it.
	 */
	private HashMap<String, Object> _attributes;

	@Override
	public HashMap<String, Object>  marshall(Context context) {

		HashMap<String, Object> attributes = new HashMap<String, Object>();
		
		Map<String, Object> processDataMap = context.getProcessData();
		if (processDataMap != null) {
			// The process data is copied first, so the marshaller's own keys overwrite any entries
			// with the same names.
			attributes.putAll(processDataMap);
		}
		
		attributes.put(CONTEXT_CLASS_VARIABLE, context.getClass().getName());
		
		String eldanexWebServicesURL = context.getEldanexWebServicesURL();
		attributes.put(ELDANEX_WEB_SERVICES_URL, eldanexWebServicesURL);		
		
		String status = context.getStatus();
		attributes.put(PROCESS_STATUS, status);
		
		String statusMessage = context.getStatusMessage();
		attributes.put(PROCESS_STATUS_MESSAGE, statusMessage);

		String statusMessageId = context.getStatusMessageId();
		attributes.put(PROCESS_STATUS_MESSAGE_ID, statusMessageId);
		
		String statusDetail = context.getStatusDetail();
		attributes.put(PROCESS_STATUS_DETAIL, statusDetail);

		String userName = context.getUserName();
		attributes.put(ELDANEX_USER, userName);

		return attributes;
	}

	@Override
	public final Context serialize(HashMap<String, Object> attributes) {
		
		this._attributes = attributes;
	
		String className = getAttribute(CONTEXT_CLASS_VARIABLE);
		
		Context context;
		boolean plainContext = false;
		try {
			// The class is loaded through this marshaller's own class loader and created with its
			// no-argument constructor.
			Class clz = getClass().getClassLoader().loadClass(className);
			context = (Context) clz.newInstance();
		}
		catch (Exception e) {
			if (className != null)
			{
				log.warn("Unable to instanceate "+className);
			}
			context = (Context) new BaseProcessInstanceContext();
			plainContext = true;

		}
		
		String eldanexWebServicesURL = getAttribute(ELDANEX_WEB_SERVICES_URL);
		context.setEldanexWebServicesURL(eldanexWebServicesURL);
		
		String status = getAttribute(PROCESS_STATUS);
		context.setStatus(status);
		
		String statusMessage = getAttribute(PROCESS_STATUS_MESSAGE);
		context.setStatusMessage(statusMessage);
		
		String statusMessageId = getAttribute(PROCESS_STATUS_MESSAGE_ID);
		context.setStatusMessageId(statusMessageId);
		
		String statusDetail = getAttribute(PROCESS_STATUS_DETAIL);
		context.setStatusDetail(statusDetail);
		
		
		String eldanexUser = getAttribute(ELDANEX_USER);
		context.setUserName(eldanexUser);
		
		
		// The hook is skipped for the fallback context, so subclass overrides that expect their
		// own context type never receive it.
		if (!plainContext)
			serialize(context);

		// The context receives the complete map, including the marshaller's own keys.
		context.setProcessData(attributes);

		return context;
	}

	/**
	 * Does nothing here. Subclasses call super and then read their extra attributes with
	 * getAttribute.
	 */
	protected void serialize(Context context)
	{
		
	}
	
	/**
	 * Casts without a check to whatever type the caller assigns. A stored value of another type
	 * fails with a ClassCastException at the caller's assignment, and a missing key gives null.
	 */
	protected <ReturnType> ReturnType getAttribute(String key)
	{
		Object value = _attributes.get(key);
		return (ReturnType)value;
	}

}
