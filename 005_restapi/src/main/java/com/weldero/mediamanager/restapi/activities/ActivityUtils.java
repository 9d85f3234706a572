/*
 * Helpers for the activity REST resources. parseActivityDefinition walks the cells of a JSON
 * activity graph. For each action property whose value looks like a JSON object, it binds that
 * value to its view_class with MOXy, unwraps the inner object, serializes it to XML and stores the
 * result as xml_value. Values containing angle brackets are copied into xml_value directly. The
 * remaining methods turn request sort tokens with optional "asc_"/"desc_" prefixes into sort value
 * lists, and form type strings into ActivityFormType; errors from parsing or binding are logged,
 * not thrown.
 */
package com.weldero.mediamanager.restapi.activities;

import com.eldanex.xml.jaxb.util.JaxbSerializationUtil;
import com.weldero.activity.ActivityDefinitionSortField;
import com.weldero.activity.ActivityDefinitionSortValue;
import com.weldero.activity.ActivityFormSortField;
import com.weldero.activity.ActivityFormSortValue;
import com.weldero.activity.ActivityFormType;
import com.weldero.common.SortOrder;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.params.BaseParameter;
import com.weldero.mediamanager.restapi.util.MOXyContextResolver;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ActivityUtils {
	
	private static final Log log = LogFactory.getLog(ActivityUtils.class);
	

	/**
	 * Returns the input string untouched when it does not parse or parses to null, or when it has
	 * no "cells" array. Otherwise it returns the mutated tree re-serialized, whether or not any
	 * property was changed.
	 */
	public static String parseActivityDefinition(String activityDefinition) {
		log.trace(">>parseActivityDefinition()");
		String activityDefinitionStr = activityDefinition;
		
		JSONParser jsonParser = new JSONParser();
		JSONObject jsonActivityDefinition = null;
		try {
			jsonActivityDefinition = (JSONObject) jsonParser.parse(activityDefinition);
			if(jsonActivityDefinition != null){
				JSONArray jsonCellsArray = (JSONArray) jsonActivityDefinition.get("cells");
				
				if(jsonCellsArray != null){
					Iterator<JSONObject> iterator = jsonCellsArray.iterator();
					
					while(iterator.hasNext()){
						JSONObject jsonCell = iterator.next();
						// Cells without "attrs", attrs without "action_data", or action data
						// without "action_properties" are skipped and left as they are.
						JSONObject jsonCellAttrObject = (JSONObject)jsonCell.get("attrs");
						
						if(jsonCellAttrObject != null){
							JSONObject jsonACtivityActionObject = (JSONObject)jsonCellAttrObject.get("action_data");
								if(jsonACtivityActionObject != null){
									JSONArray jsonACtivityActionPropertiesArray = (JSONArray)jsonACtivityActionObject.get("action_properties");
									
									if(jsonACtivityActionPropertiesArray != null){
										Object[] jsonObjectArr = jsonACtivityActionPropertiesArray.toArray();
										
										for(Object actionPropertyObj : jsonObjectArr ){
											JSONObject actionPropertyJSONObject = (JSONObject)actionPropertyObj;
											
											// For example, a value {"root":{...}} with a
											// view_class naming a representation gains an
											// xml_value holding the serialized inner object. A
											// value "<a/>" gains xml_value "<a/>". A plain value
											// such as "42" gets no xml_value.
											if(actionPropertyJSONObject.get("value") != null){
												String value = actionPropertyJSONObject.get("value").toString();
												// JSON values are converted to XML through their view class; XML-like values are copied as is
												if(value != null && value.startsWith("{") && value.endsWith("}")){
													if(actionPropertyJSONObject.get("view_class") != null){
														String valueType = actionPropertyJSONObject.get("view_class").toString();
														if(valueType != null){
															// If unmarshalling or serialization yields null, no
															// xml_value is written, so the property keeps only
															// its original keys.
															Object bean = unmarshall(value, valueType);
															if(bean != null){
																String xml = serializeBean(bean);
																if(xml != null){
																	actionPropertyJSONObject.put("xml_value", xml);
																}
															}
														}
													} 
												}
												else if(value != null && (value.contains("<") || value.contains(">")) ){
													actionPropertyJSONObject.put("xml_value", value);
												}
											}
										}
									}
								}
						} 
					}
					// Reached only when a cells array exists; edits made to property objects above
					// are in place, so this string carries every xml_value added.
					activityDefinitionStr = jsonActivityDefinition.toJSONString();
				}
			}
		} catch (ParseException e) {
			log.error(e);
		}
		log.trace("<<parseActivityDefinition()");
		return activityDefinitionStr;
	}



	/**
	 * @param jSONString
	 * @param valueType
	 * @return
	 */
	private static Object unmarshall(String jSONString, String valueType) {
		// Binds a JSON string to the class named by valueType through a MOXy JAXBContext built for
		// that class alone, then returns the wrapped domain object rather than the wrapper;
		// returns null on an unsupported class, an unknown class name or a binding error.
		log.trace(">>unmarshall()");
		Object bean = null;
		JAXBContext context = null;
		Unmarshaller unMarshaller = null;
		
		MediaType mediaType = MediaType.APPLICATION_JSON_TYPE;

		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("eclipselink.media-type", mediaType.toString());
		// With include-root set, the JSON must carry the root element name as its outer key.
		properties.put("eclipselink.json.include-root", true);
		properties.put("eclipselink.json.namespace-separator", '#');
		Map<String, String> bindingsMap = MOXyContextResolver.BINDINGS_MAP;
		// The entry is put into the static map held by MOXyContextResolver itself, so it stays
		// there for later calls to marshall and for any other user of BINDINGS_MAP.
		bindingsMap.put("com.eldanex.metadata", "config/sdk-metadata-bindings.xml");
		properties.put("eclipselink.oxm.metadata-source", bindingsMap);
		properties.put("eclipselink.json.type-compatibility", Boolean.TRUE);
		try {
			Class<?> cls = null;
			// Loaded without initialization so that no static initializer runs for a class that
			// the check below may reject.
			cls = Class.forName(valueType, false, ActivityUtils.class.getClassLoader());
			// Only subclasses of BaseRepresentation or BaseParameter may be bound; any other class
			// is logged and yields null.
			if(!BaseRepresentation.class.isAssignableFrom(cls) && !BaseParameter.class.isAssignableFrom(cls)){
				log.warn("Unsupported view class '" + valueType + "' is passed.");
				return null;
			}
			// A fresh context is created on every call, for the single class requested.
			context = JAXBContext.newInstance(new Class[] { cls}, properties);
			unMarshaller = context.createUnmarshaller();
			StreamSource json = new StreamSource(new StringReader(jSONString));
			bean = unMarshaller.unmarshal(json);
			// The caller receives the object returned by getObject(), so serializeBean works on
			// the domain object, not the REST wrapper.
			if(bean instanceof BaseRepresentation){
				bean = ((BaseRepresentation) bean).getObject();
			}
			else if(bean instanceof BaseParameter){
				bean = ((BaseParameter) bean).getObject();
			}
		} catch (JAXBException | ClassNotFoundException e) {
			log.error(e);
		} 
		
		log.trace("<<unmarshall()");
		return bean;
	}
	
	
	/**
	 * @param bean
	 * @param clazz
	 * @return
	 */
	public static String marshall(Object bean, Class<?> clazz) {
		// Marshals the bean as rooted JSON, since the media type is application/json, using the
		// shared bindings map; returns null if the context cannot be built or marshalling fails.
		log.trace(">>marshall()");
		String formTypexml = null;
		JAXBContext context = null;
		
		MediaType mediaType = MediaType.APPLICATION_JSON_TYPE;

		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("eclipselink.media-type", mediaType.toString());
		properties.put("eclipselink.json.include-root", true);
		properties.put("eclipselink.json.namespace-separator", '#');
		properties.put("eclipselink.oxm.metadata-source", MOXyContextResolver.BINDINGS_MAP);
		
		try {
			context = JAXBContext.newInstance(new Class[] { clazz}, properties);
			Marshaller marshaller = context.createMarshaller();
			StringWriter sw = new StringWriter();
			marshaller.marshal(bean, sw);
			formTypexml = sw.toString();
		} catch(JAXBException e){
			log.error(e);
		}
		
		log.trace("<<marshall()");
		return formTypexml;
	}

	/**
	 * Any Throwable from the XML serializer is logged and turned into a null result, which
	 * parseActivityDefinition treats as "no xml_value".
	 */
	private static String serializeBean(Object bean) {
		log.trace(">>serializeBean()");
		String xml = null;
		try {
			xml = JaxbSerializationUtil.serializeObjectToString(bean);
		} catch (Throwable e) {
			log.error(e);
		}
		log.trace("<<serializeBean()");
		return xml;
	}


	/**
	 * @param sortFieldList
	 * @return
	 */
	public static List<ActivityFormSortValue> getSortFields(
			List<String> sortFieldList) {
		// A null or empty input yields null, not an empty list, so callers must check for null.
		List<ActivityFormSortValue> sortFields = null;
		
		if(null != sortFieldList && !sortFieldList.isEmpty()){
			sortFields = new ArrayList<ActivityFormSortValue>();
			for (String sortField : sortFieldList){
				SortOrder sortOrder = SortOrder.ASCENDING;
				// Example: "desc_name" gives DESCENDING on "name", "asc_name" and "name" both give
				// ASCENDING. Only the leading prefix is stripped, since startsWith guards
				// replaceFirst.
				if(sortField.startsWith("asc_")){
					sortField = sortField.replaceFirst("asc_", "");
				}
				else if(sortField.startsWith("desc_")){
					sortOrder = SortOrder.DESCENDING;
					sortField = sortField.replaceFirst("desc_", "");
				}
				
				ActivityFormSortField field = getSortField(sortField);
				if(field != null){
					ActivityFormSortValue activityFormSortValue = new ActivityFormSortValue();
					activityFormSortValue.setActivityFormSortField(field);
					activityFormSortValue.setSortOrder(sortOrder);
					sortFields.add(activityFormSortValue);
				}
				else{
					log.warn("Invalid sort by field '" + sortField + "' is passed.");
				}
			}
		}
		return sortFields;
	}


	/**
	 * Matching is exact and case-sensitive; any other name, such as "Name" or "size", falls to
	 * LAST_UPDATED.
	 */
	private static ActivityFormSortField getSortField(String sortByField) {
		ActivityFormSortField field = null;
		switch (sortByField) {
		case "name":
			field = ActivityFormSortField.NAME;
			break;
		case "create_time":
			field = ActivityFormSortField.CREATE_TIME;
			break;
		case "last_updated":
			field = ActivityFormSortField.LAST_UPDATED;
			break;
		/*
		 *  default is 'LAST UPDATED' time if sent value is not valid  
		 */
		default:
			field = ActivityFormSortField.LAST_UPDATED;
			break;
		}
		return field;
	}

	
	/**
	 * @param sortFieldList
	 * @return
	 */
	public static List<ActivityDefinitionSortValue> getActivityDefinitionSortFields(
			List<String> sortFieldList) {
		// Same token handling as getSortFields, but resolved against activity definition fields;
		// null or empty input again gives null.
		List<ActivityDefinitionSortValue> sortFields = null;
		
		if(null != sortFieldList && !sortFieldList.isEmpty()){
			sortFields = new ArrayList<ActivityDefinitionSortValue>();
			for (String sortField : sortFieldList){
				SortOrder sortOrder = SortOrder.ASCENDING;
				if(sortField.startsWith("asc_")){
					sortField = sortField.replaceFirst("asc_", "");
				}
				else if(sortField.startsWith("desc_")){
					sortOrder = SortOrder.DESCENDING;
					sortField = sortField.replaceFirst("desc_", "");
				}
				
				ActivityDefinitionSortField field = getActivityDefinitionSortField(sortField);
				if(field != null){
					ActivityDefinitionSortValue activityDefinitionSortValue = new ActivityDefinitionSortValue();
					activityDefinitionSortValue.setActivityDefinitionSortField(field);
					activityDefinitionSortValue.setSortOrder(sortOrder);
					sortFields.add(activityDefinitionSortValue);
				}
				else{
					log.warn("Invalid sort by field '" + sortField + "' is passed.");
				}
			}
		}
		return sortFields;
	}


	/**
	 * Adds "status" to the form sort names; unmatched or differently cased names map to STATUS.
	 */
	private static ActivityDefinitionSortField getActivityDefinitionSortField(String sortByField) {
		ActivityDefinitionSortField field = null;
		switch (sortByField) {
		case "name":
			field = ActivityDefinitionSortField.NAME;
			break;
		case "create_time":
			field = ActivityDefinitionSortField.CREATE_TIME;
			break;
		case "last_updated":
			field = ActivityDefinitionSortField.LAST_UPDATED;
			break;
		case "status":
			field = ActivityDefinitionSortField.STATUS;
			break;
		/*
		 *  default is 'STATUS' if sent value is not valid  
		 */
		default:
			field = ActivityDefinitionSortField.STATUS;
			break;
		}
		return field;
	}


	/**
	 * Matching ignores case, so "review" and "Review" both give REVIEW. Null or any unlisted
	 * string returns null.
	 */
	public static ActivityFormType getFormType(String formTypeStr) {
		ActivityFormType formType = null;
		if(formTypeStr != null){
			switch (formTypeStr.toUpperCase()) {
			case "USER":
				formType = ActivityFormType.USER;
				break;
			case "PRE_LAUNCH":
				formType = ActivityFormType.PRE_LAUNCH;
				break;	
			case "REVIEW":
				formType = ActivityFormType.REVIEW;
				break;	
			default:
				break;
			}
		}
		return formType;
	}

	
}
