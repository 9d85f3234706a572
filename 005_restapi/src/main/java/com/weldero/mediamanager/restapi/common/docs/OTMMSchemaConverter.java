/*
 * Post-processes every model that Swagger's schema converter reads. It drops a dummy field and
 * per-class hidden properties, then sorts the rest alphabetically and numbers their positions from
 * 1. It renames them through NameGenerator, turns XML-adapter identifier types into plain string
 * or long, and adds HTML descriptions for sub type lists, dates and metadata values. The
 * constructor builds two pieces of state: the ignored-class set (the parent's set minus
 * java.util.Date) and the per-class ignored-property map, which ignoredClasses() and read() then
 * consult. read() runs each property through updateModelProperty, which hands off to
 * updateEnumOrInnerClassDef or createDescription, and createDescription uses checkValidType to
 * decide whether sub types are listed.
 */
package com.weldero.mediamanager.restapi.common.docs;

import com.eldanex.metadata.MetadataValue;
import com.weldero.mediamanager.restapi.util.NameGenerator;
import com.wordnik.swagger.converter.SwaggerSchemaConverter;
import com.wordnik.swagger.model.AllowableListValues;
import com.wordnik.swagger.model.Model;
import com.wordnik.swagger.model.ModelProperty;
import com.wordnik.swagger.model.ModelRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlSeeAlso;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import scala.None$;
import scala.Option;
import scala.collection.JavaConversions;
import scala.collection.JavaConverters;
import scala.collection.immutable.Map;
import scala.collection.immutable.Set;
import scala.collection.mutable.LinkedHashMap;
import scala.collection.mutable.ListBuffer;

/**
 * @description Provides custom code for the library to convert the Java classes
 * to Swagger model.
 * 
 */
public class OTMMSchemaConverter extends SwaggerSchemaConverter {

	private static Log log = LogFactory.getLog(OTMMSchemaConverter.class);
	/**
	 * Built once in the constructor and returned by ignoredClasses() in place of the parent's set.
	 */
	private final Set<String> m_scalaIgnoredClassesOverrides;
	/**
	 * Property name that read() removes from every model, whatever its class.
	 */
	private static final String DUMMY_SWAGGER_FIELD = "dummySwaggerField";
	/**
	 * Types that read() rewrites to a plain string property, matched against a property's
	 * qualified type or a collection's element type.
	 */
	public final static String[] STRING_XML_ADAPTER_CLASSES = new String[] {
		"com.eldanex.entity.TeamsIdentifier",
		"com.eldanex.asset.AssetIdentifier",
		"com.eldanex.user.UserIdentifier",
		"java.net.URL",
		"java.io.File",
		"com.eldanex.bpm.ProcessInstanceId"
	};
	/**
	 * Set form of the array above, used for the contains checks in read().
	 */
	public final static HashSet<String> STRING_XML_ADAPTER_CLASSES_SET = new HashSet<String>(Arrays.asList(STRING_XML_ADAPTER_CLASSES));

	/**
	 * Types that read() rewrites to a long property, matched the same way as the string adapter
	 * types.
	 */
	public final static String[] LONG_XML_ADAPTER_CLASSES = new String[] {
		"com.eldanex.role.RoleIdentifier",
		"com.eldanex.entity.TeamsNumberIdentifier"
	};
	public final static HashSet<String> LONG_XML_ADAPTER_CLASSES_SET = new HashSet<String>(Arrays.asList(LONG_XML_ADAPTER_CLASSES));

	/**
	 * Exact qualified type names for which read() may swap the element ModelRef when the element
	 * is an adapter type; a type such as "List[com.x.Y]" does not match.
	 */
	public final static String[] MAPPABLE_COLLECTION_TYPES = new String[] {
			"Array",
			"List",
			"Set"
	};
	public final static HashSet<String> MAPPABLE_COLLECTION_TYPES_SET = new HashSet<String>(Arrays.asList(MAPPABLE_COLLECTION_TYPES));
	
	//Sample JSON of the value field for each metadata value type, used in the model description
	private static final String MD_DATE_VALUE_JSON = "\"value\": {<b>\"type\": \"dateTime\"</b>," +
			"\"value\": \"2015-10-13T11:25:40.215+05:30\"}</br>";
	private static final String MD_STRING_VALUE_JSON = "\"value\": {<b>\"type\": \"string\"</b>," +
			"\"value\": \"Media Management\"}</br>";
	private static final String MD_INT_VALUE_JSON = "\"value\": {<b>\"type\": \"int\"</b>," +
			"\"value\": \"2014\"}</br>";
	private static final String MD_DECIMAL_VALUE_JSON = "\"value\": {<b>\"type\": \"decimal\"</b>," +
			"\"value\": \"7.3\"}</br>";
	private static final Object DATE_DESCRIPTION = "The convention for representing date objects is <b>ISO 8601</b> format i.e <b>yyyy-MM-dd'T'HH:mm:ss.SSSXXX</b>";
	private static final String MD_VALUE_FIELD_DESC = 
			"The metadata value object should contain the type of object it is holding in its value field</br>. Below examples show JSON representation of the value field for various data types</br>";
	
	/**
	 * Keyed by fully qualified class name as given by Class.getName(); the values are raw property
	 * names as the parent converter reports them, before NameGenerator renaming.
	 */
	private HashMap<String, List<String>> ignoredPropertyMap = new HashMap<String,List<String>>();

	public OTMMSchemaConverter()
	{
		if (log.isDebugEnabled())
		{
			log.debug("In OTMMSchemaConverter() constructor");
		
			// Logs the parent's ignored set before it is filtered.
			log.debug(super.ignoredClasses());
		}
		

		HashSet<String> newIgnoredClassesSet = new HashSet<String>();
		Iterator<String> ignoredIterator = JavaConverters.asJavaIterableConverter(super.ignoredClasses()).asJava().iterator();
		while (ignoredIterator != null && ignoredIterator.hasNext())
		{
			String className = ignoredIterator.next();
			// Leaving java.util.Date out means ignoredClasses() no longer reports it, unlike the
			// parent set.
			if (className.equals("java.util.Date")) continue;
			log.debug("Adding " + className);
			newIgnoredClassesSet.add(className);
		}
		// ignoredClasses() must return an immutable Scala set, so the Java set is converted once
		// here.
		m_scalaIgnoredClassesOverrides = JavaConverters.asScalaSetConverter(newIgnoredClassesSet).asScala().toSet();
		
		List<String> exportRequestIgnoredProperties = new ArrayList<String>();
		exportRequestIgnoredProperties.add("assetDataLoadRequest");
		ignoredPropertyMap.put("com.eldanex.export.ExportRequest", exportRequestIgnoredProperties);

		List<String> bulkAssetResultIgnoredProperties = new ArrayList<String>();
		bulkAssetResultIgnoredProperties.add("assetIdToExceptionMap");
		bulkAssetResultIgnoredProperties.add("aggregateException");
		ignoredPropertyMap.put("com.eldanex.asset.BulkAssetResult", bulkAssetResultIgnoredProperties);

		List<String> bulkEditJobIgnoredProperties = new ArrayList<String>();
		bulkEditJobIgnoredProperties.add("workingDirectory");
		bulkEditJobIgnoredProperties.add("_workingDirectory");
		ignoredPropertyMap.put("com.eldanex.asset.BulkEditJob", bulkEditJobIgnoredProperties);

		List<String> processDetailsIgnoredProperties = new ArrayList<String>();
		processDetailsIgnoredProperties.add("relativeDownloadUrl");
		ignoredPropertyMap.put("com.eldanex.bpm.ProcessDetails", processDetailsIgnoredProperties);

		List<String> bulkProcessingIgnoredProperties = new ArrayList<String>();
		bulkProcessingIgnoredProperties.add("aggregateException");
		ignoredPropertyMap.put("com.eldanex.common.bulk.BulkProcessingResult", bulkProcessingIgnoredProperties);

		List<String> contentInfoIgnoredProperties = new ArrayList<String>();
		contentInfoIgnoredProperties.add("relativeUrl");
		ignoredPropertyMap.put("com.eldanex.content.ContentInfo", contentInfoIgnoredProperties);
		
		List<String> selectionContextIgnoredProperties = new ArrayList<String>();
		// The paging fields of SelectionContext are kept out of its model.
		selectionContextIgnoredProperties.add("pageIndex");
		selectionContextIgnoredProperties.add("pageSize");
		ignoredPropertyMap.put("com.eldanex.asset.selection.SelectionContext", selectionContextIgnoredProperties);

	}
	
	@Override
	public Option<Model> read(Class<?> cls, Map<String,String> typeMap) {
		String className = cls.getName();
		if (log.isDebugEnabled())
		{
			log.debug("Reading " + className);
		}
		// The parent builds the raw model; an empty or null result is returned unchanged without
		// post-processing.
		Option<Model> modelOption = super.read(cls, typeMap);
		if (null != modelOption && !modelOption.isEmpty() && null != modelOption.get())
		{
			if (log.isDebugEnabled())
			{
				log.debug("Start reading the model " + modelOption.get().name() + " for conversion ("+ modelOption.get().id() + ")");
			}
			//Re-sort the fields to be alphabetical
			//We want to sort the fields alphabetically and then number the positions accordingly
			LinkedHashMap<String, ModelProperty> properties = modelOption.get().properties();
			// Collects the rewritten properties under their new names so they can be put back
			// after every old entry is removed.
			LinkedHashMap<String, ModelProperty> updatedProperties = new LinkedHashMap<String, ModelProperty>();
			scala.collection.Set<String> keys = properties.keySet();
			scala.collection.Iterator<String> iter = keys.iterator();
			//Sort
			List<String> sortedPropertyList = new ArrayList<String>();
			// Null when the class has no entry, in which case only the dummy field is dropped.
			List<String> ignoredForClass = ignoredPropertyMap.get(className);
			while (iter.hasNext())
			{
				String propertyName = iter.next();
				//Ignore some of the fields from the model objects
				if (DUMMY_SWAGGER_FIELD.equals(propertyName) || (ignoredForClass != null && ignoredForClass.contains(propertyName))) {
					if (log.isDebugEnabled()) {
						log.debug("Ignoring property " + propertyName + " in class " + className);
					}
					//Remove the ignored field from the model properties
					properties.remove(propertyName);
				} else {
					sortedPropertyList.add(propertyName);
				}
			}
			// Natural String order is case-sensitive, so "Zeta" sorts before "alpha".
			Collections.sort(sortedPropertyList);
			// Position grows only for kept properties, so positions run 1..n in sorted order; for
			// example, kept "b" and "a" get a=1 and b=2.
			int position = 1;
			for (String prop: sortedPropertyList) {
				// The lookup cannot miss, because each name came from this map's own keys and was
				// not removed.
				ModelProperty val = properties.get(prop).get();
				// May replace the description or rewrite enum and inner-class list properties
				// before the type mapping below.
				val = updateModelProperty(cls, val);
				logModelProperty("Old", prop, val);
				// Every property is renamed here, so the model exposes the transformed names
				// rather than the Java field names.
				String changedProp = new NameGenerator().transformElementName(prop);
				
				if (STRING_XML_ADAPTER_CLASSES_SET.contains(val.qualifiedType())) {
					//We know these are String XmlAdapter classes
					//Treat them as plain Strings
					Option<String> description = val.description();
					// URL and File get fixed short descriptions; the other string adapters keep
					// whatever description they already have.
					if ("java.net.URL".equals(val.qualifiedType())) {
						description = Option.apply("URL");
					} else if ("java.io.File".equals(val.qualifiedType())) {
						description = Option.apply("File");
					}
					ModelProperty newVal = new ModelProperty("string", "java.lang.String", position++, val.required(), description, val.allowableValues(), val.items());
					updatedProperties.put(changedProp, newVal);
					logModelProperty("New", changedProp, newVal);
				} else if (LONG_XML_ADAPTER_CLASSES_SET.contains(val.qualifiedType())) {
					// The description is kept and only the type becomes long.
					ModelProperty newVal = new ModelProperty("long", "java.lang.Long", position++, val.required(), val.description(), val.allowableValues(), val.items());
					updatedProperties.put(changedProp, newVal);
					logModelProperty("New", changedProp, newVal);
				} else if (MAPPABLE_COLLECTION_TYPES_SET.contains(val.qualifiedType())) {
					ModelRef newModelRef = null;
					Option<ModelRef> modelRefOption = val.items();
					if (modelRefOption.isDefined()) {
						ModelRef modelRef = modelRefOption.get();
						if (modelRef.qualifiedType().isDefined()) {
							if (STRING_XML_ADAPTER_CLASSES_SET.contains(modelRef.qualifiedType().get())) {
								// none() supplies the empty ref argument, with a qualified type so
								// the element reads as a plain string.
								newModelRef = new ModelRef("string", none(), Option.apply("java.lang.String"));
							} else if (LONG_XML_ADAPTER_CLASSES_SET.contains(modelRef.qualifiedType().get())) {
								newModelRef = new ModelRef("long", none(), Option.apply("java.lang.Long"));
							}
						}
					}
					ModelProperty newVal = new ModelProperty(val.type(), val.qualifiedType(), position++, val.required(), val.description(), val.allowableValues(), newModelRef != null ? Option.apply(newModelRef) : val.items());
					updatedProperties.put(changedProp, newVal);
					logModelProperty("New", changedProp, newVal);
				} else {
					ModelProperty newVal = new ModelProperty(val.type(), val.qualifiedType(), position++, val.required(), val.description(), val.allowableValues(), val.items());
					updatedProperties.put(changedProp, newVal);
					logModelProperty("New", changedProp, newVal);
				}
				// Remove the old property
				properties.remove(prop);
			}
			//Put in the new positions
			scala.collection.Iterator<String> updatedPropIter = updatedProperties.keySet().iterator();
			// All old keys were removed, so after this loop the model holds only kept properties,
			// in LinkedHashMap insertion order, which is the sorted order of their original names.
			while (updatedPropIter.hasNext()) {
				String propKey = updatedPropIter.next();
				properties.put(propKey, updatedProperties.get(propKey).get());
			}
			if (log.isDebugEnabled())
			{
				log.debug("Completed conversion for " + modelOption.get().name());
			}
		}
		if (log.isDebugEnabled())
		{
			log.debug("Finished Reading " + cls.getName());
		}
		
		// The same Option is returned; its Model now carries the edited property map.
		return modelOption;
	}
	
	/**
	 * Converts a Java list into an immutable Scala list for Scala-typed Swagger APIs.
	 */
	static public <T> scala.collection.immutable.List<T> scalaList(java.util.List<T> javaList) {
		return JavaConversions.asScalaIterable(javaList).toList();
	}

	
	/**
	 * Unchecked cast of Scala's None singleton, so Java code can pass a typed empty Option.
	 */
	static public <T> Option<T> none() {
		return (Option<T>)None$.MODULE$;
	}

	@Override
	public Set<String> ignoredClasses() {
		return m_scalaIgnoredClassesOverrides;
	}


	/**
	 * Does nothing unless debug logging is on; absent descriptions and items are printed as
	 * "null".
	 */
	private void logModelProperty(String tag, String propertyName, ModelProperty property) {
		if (log.isDebugEnabled())
		{
			log.debug(tag + ": Prop=" + propertyName + ", type=" + property.type() + ", qualifiedType=" + property.qualifiedType() + ", position=" + property.position() + ", required=" + property.required() + ", description=" + (property.description().isDefined()?property.description().get():"null") + ", allowableValues=" + property.allowableValues() + ", modelRef=" + (property.items().isDefined() ? property.items().get().toString() : "null"));
		}
	}
	
	private ModelProperty updateModelProperty(Class modelClass, ModelProperty val)
	{
		ModelProperty modelProperty = val;
		String qualifiedType = val.qualifiedType();
		StringBuffer buffer = new StringBuffer();
		// A qualified type such as "List[com.x.Status]", but not a bare "List", goes to the enum
		// or inner-class handler and gets no added description.
		if (!"List".equalsIgnoreCase(qualifiedType) && qualifiedType.startsWith("List"))
		{
			//The model property is either an enum or an inner class
			//Fix the property and set proper type for Swagger 
			return updateEnumOrInnerClassDef(val);
		}
		// For bare collection names the description comes from the element type; the items Option
		// yields at most one ModelRef.
		if("List".equalsIgnoreCase(qualifiedType) ||"Array".equalsIgnoreCase(qualifiedType)
				|| "Set".equalsIgnoreCase(qualifiedType) || "Map".equalsIgnoreCase(qualifiedType))
		{
			Option<ModelRef> items = val.items();
			scala.collection.Iterator<ModelRef> modelRefs = items.iterator();
			while(modelRefs.hasNext())
			{
				ModelRef modelRef = modelRefs.next();
				Option<String> qualifiedTypeOption = modelRef.qualifiedType();
				if (qualifiedTypeOption.isDefined())
				{
					buffer.append(createDescription(modelClass, qualifiedTypeOption.get()));
				}
			}
		}
		else if (qualifiedType.startsWith("Map"))
		{
			// Takes the text between the first '[' and the first ']' and splits it on commas, so
			// "Map[string,com.x.Y]" gives "string" and "com.x.Y". Names that are not loadable
			// classes add nothing.
			String qualifiedTypesString = qualifiedType.substring(qualifiedType.indexOf('[')+1, qualifiedType.indexOf(']'));
			String[] splittedTypes = qualifiedTypesString.split(",");
			for (String type : splittedTypes)
			{
				buffer.append(createDescription(modelClass, type));
			}
		}
		else
		{
			// Any other type is described from its own qualified type name.
			buffer.append(createDescription(modelClass, val.qualifiedType()));			
		}
		
		//Set the overridden description if we have one
		if (null != buffer && buffer.length() > 0)
		{
			// Built only when some text was produced, and it replaces the original description
			// instead of adding to it; otherwise val is returned unchanged.
			Option<String> description = Option.apply(buffer.toString());
			ModelProperty newVal = new ModelProperty(val.type(), val.qualifiedType(), val.position(), val.required(), description, val.allowableValues(), val.items());
			modelProperty = newVal;
		}
		
		return modelProperty;		
	}

	private ModelProperty updateEnumOrInnerClassDef(ModelProperty val) {
		Class<?> cls = null;
		ModelProperty modelProperty = null;
		String qualifiedType = val.qualifiedType();
		// Extracts the bracketed class name; for example, "List[com.x.Status]" gives
		// "com.x.Status".
		String trimmedQualifiedType = qualifiedType.substring(qualifiedType.indexOf('[')+1, qualifiedType.indexOf(']'));
		try {
			cls = Class.forName(trimmedQualifiedType);
		} catch (ClassNotFoundException e) {
			// On a class that cannot be loaded, the error is logged and the original property is
			// returned.
			log.error(e);
			return val;
		}
		if (cls.isEnum() && cls.getEnumConstants() != null ) {
			ListBuffer<String> listBuffer = new ListBuffer<String>();
			for (Object obj : cls.getEnumConstants()) {
				listBuffer.$plus$eq(obj.toString());
			}
			// Allowed values are each constant's toString() in declaration order; every other
			// field of the property is kept.
			AllowableListValues allowedValues = new AllowableListValues(listBuffer.toList(), "LIST");
			ModelProperty newModelProperty = new ModelProperty(val.type(), val.qualifiedType(), val.position(), val.required(), val.description(), allowedValues, val.items());
			modelProperty = newModelProperty;
		} else if (cls.isMemberClass()) {
			String type = val.type();
			// The property becomes a "List" whose element reference takes the bracketed part of
			// the type as ref and the loaded class name as qualified type.
			ModelRef newModelRef = new ModelRef(null, Option.apply(type.substring(type.indexOf('[')+1, type.indexOf(']'))),  Option.apply(trimmedQualifiedType));
			ModelProperty newModelProperty = new ModelProperty("List", "List", val.position(), val.required(), val.description(), val.allowableValues(), Option.apply(newModelRef));
			modelProperty = newModelProperty;
		}
		return modelProperty;
	}

	/**
	 * @Description Creates a description for special classes
	 * @param qualifiedType
	 */
	private String createDescription(Class modelClass, String qualifiedType)
	{
		StringBuffer buffer = new StringBuffer();
		
		Class<?> cls = null;
		try {
			// Names that are not loadable classes, such as "string" or "boolean", yield an empty
			// description.
			cls = Class.forName(qualifiedType);
		} catch (ClassNotFoundException e) {
			return buffer.toString();
		}
		
		XmlSeeAlso  xmlSeeAlso = cls.getAnnotation(XmlSeeAlso.class);
		// Sub types are listed only for @XmlSeeAlso classes that pass checkValidType, and only
		// when the annotation names at least one class.
		if (xmlSeeAlso != null && checkValidType(qualifiedType))
		{
			Class[] subTypes = xmlSeeAlso.value();
			if (subTypes != null && subTypes.length > 0)
			{
				buffer.append("</br><font color=\"#0F6AB4\">" +
						cls.getSimpleName() + " is base type for the below sub types.</br>");
				buffer.append("<b>Sub Types: </b>");
				for(Class subType : subTypes)
				{
					buffer.append("</br>" + subType.getSimpleName() + " - " + subType.getName());
				}
				buffer.append("</font>");
			}
		}
		//Adding custom descriptions for the date and metadata value classes
		if (Date.class.isAssignableFrom(cls) || Calendar.class.isAssignableFrom(cls))
		{
			// Date and Calendar and their subclasses get the ISO 8601 note; this can follow a sub
			// type list in the same text.
			buffer.append("</br>").append(DATE_DESCRIPTION);
		}
		else if (MetadataValue.class.isAssignableFrom(cls))
		{
			// MetadataValue and its subclasses get the four sample value JSON snippets.
			// MetadataValue itself is in ignoredTypes, so it gets these samples but no sub type
			// list.
			buffer.append("</br>").append(MD_VALUE_FIELD_DESC +
					MD_DATE_VALUE_JSON +
					MD_STRING_VALUE_JSON +
					MD_INT_VALUE_JSON +
					MD_DECIMAL_VALUE_JSON);
		}

		return buffer.toString();
	}

	
	/**
	 * @Description Checks whether the class is an included, non-ignored type for sub type descriptions
	 */
	private boolean checkValidType(String className)
	{
		boolean validType = false;
		// An exact match in the ignored list rejects the class before any prefix is checked.
		if (ignoredTypes().contains(className)) return validType;
		for (String includeType : includeTypes())
		{
			// This is a plain string prefix test, so "com.weldero.x.Y" passes and "java.util.Date"
			// does not; the loop keeps going after a match, which does not change the result.
			if (className.startsWith(includeType)) validType = true;
		}
		return validType;
	}

	
	
	/**
	 * @Description List ignoredTypes for explicit descriptions
	 */
	private List<String> ignoredTypes() {
		// A new list is built on each call, so edits to the returned list have no lasting effect.
		List<String> ignoredTypes = new ArrayList<String>();
		
		ignoredTypes.add("com.eldanex.metadata.MetadataValue");
		
		return ignoredTypes;
	}

	/**
	 * @Description Package prefixes of the types that get sub type descriptions
	 */
	private List<String> includeTypes()
	{
		List<String> includeTypes = new ArrayList<String>();
		
		// Package prefixes whose classes may get sub type descriptions.
		includeTypes.add("com.eldanex");
		includeTypes.add("com.weldero");
		includeTypes.add("com.artesiatech");
		includeTypes.add("ttsg_teams");
		
		return includeTypes;
	}
}
