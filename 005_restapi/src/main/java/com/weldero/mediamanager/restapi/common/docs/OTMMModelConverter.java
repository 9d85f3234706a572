/*
 * Reshapes the OpenAPI schemas that the Swagger converter chain builds for the REST API's classes.
 * resolve maps a fixed set of identifier and file classes straight to string or int64 schemas,
 * passes every other type to the next converter, then post-processes the result. Parameter,
 * representation and exception-body models get their properties nested under one property named by
 * XmlRootElement and are returned as a $ref, cached per thread by simple class name. Other classes
 * under the listed package prefixes only get their properties processed. processProperties and its
 * helpers add descriptions, rewrite Map properties into entry/key/value objects and rename
 * properties through NameGenerator.
 */
package com.weldero.mediamanager.restapi.common.docs;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.exceptions.ExceptionBodyRepresentation;
import com.weldero.mediamanager.restapi.params.BaseParameter;
import com.weldero.mediamanager.restapi.util.NameGenerator;

import io.swagger.v3.core.converter.AnnotatedType;
import io.swagger.v3.core.converter.ModelConverter;
import io.swagger.v3.core.converter.ModelConverterContext;
import io.swagger.v3.core.util.Json;
import io.swagger.v3.oas.models.media.ArraySchema;
import io.swagger.v3.oas.models.media.DateTimeSchema;
import io.swagger.v3.oas.models.media.Discriminator;
import io.swagger.v3.oas.models.media.IntegerSchema;
import io.swagger.v3.oas.models.media.MapSchema;
import io.swagger.v3.oas.models.media.ObjectSchema;
import io.swagger.v3.oas.models.media.Schema;
import io.swagger.v3.oas.models.media.StringSchema;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Its only state is the per-thread schema cache, which fills as resolve runs and is emptied only
 * by removeThreadLocalMap.
 */
public class OTMMModelConverter implements ModelConverter
{
    private static Log log = LogFactory.getLog(OTMMModelConverter.class);

    /**
     * Classes documented as plain strings, both for schema properties in resolve and for map keys
     * and values in createMapParameterSchema; they are matched by exact raw class name, so
     * subclasses are not covered.
     */
    private static final String[] STRING_XML_ADAPTER_CLASSES = {
            "com.eldanex.entity.TeamsIdentifier",
            "com.eldanex.asset.AssetIdentifier",
            "com.eldanex.user.UserIdentifier",
            "java.io.File",
            "com.eldanex.bpm.ProcessInstanceId",
    };
    private static final HashSet<String> STRING_XML_ADAPTER_CLASSES_SET = new HashSet<String>(Arrays.asList(STRING_XML_ADAPTER_CLASSES));

    /**
     * Classes documented as 64-bit integers, matched by exact name in the same way as the string
     * list.
     */
    private static final String[] LONG_XML_ADAPTER_CLASSES = {
            "com.eldanex.role.RoleIdentifier",
            "com.eldanex.entity.TeamsNumberIdentifier",
    };
    private static final HashSet<String> LONG_XML_ADAPTER_CLASSES_SET = new HashSet<String>(Arrays.asList(LONG_XML_ADAPTER_CLASSES));

    /**
     * Description texts attached by processProperties; the MD_* pieces are concatenated in order
     * into the description of the MetadataValue value property.
     */
    private static final String DATE_DESCRIPTION = "The convention for representing date objects is <b>ISO 8601</b> format i.e <b>yyyy-MM-dd'T'HH:mm:ss.SSSXXX</b>";
    private static final String DESCRIMINATOR_DESC = "Discriminator for sub-types. Set to the fully qualified name of the sub-type.";
    private static final String CONCRETE_DESCRIMINATOR_DESC = "Discriminator for sub-types. Set to the fully qualified name of the sub-type when not base %s object.";
    private static final String MD_VALUE_FIELD_DESC = "The metadata value object should contain the type of object it is holding in its value field.</br> Below examples show JSON representation of the value field for various data types</br>";
    private static final String MD_DATE_VALUE_JSON = "\"value\": {<b>\"type\": \"dateTime\"</b>,\"value\": \"2015-10-13T11:25:40.215+05:30\"}</br>";
    private static final String MD_STRING_VALUE_JSON = "\"value\": {<b>\"type\": \"string\"</b>,\"value\": \"Media Management\"}</br>";
    private static final String MD_INT_VALUE_JSON = "\"value\": {<b>\"type\": \"int\"</b>,\"value\": \"2014\"}</br>";
    private static final String MD_DECIMAL_VALUE_JSON = "\"value\": {<b>\"type\": \"decimal\"</b>,\"value\": \"7.3\"}</br>";

    /**
     * Per-thread map from simple class name to the $ref schema already returned for that class, so
     * each parameter or representation class is expanded once per thread; an entry stays until
     * removeThreadLocalMap runs on that thread.
     */
    private static ThreadLocal<HashMap<String, Schema>> myClassnameSchemaMapThreadLocal = new ThreadLocal<HashMap<String, Schema>>() {
        @Override protected HashMap<String, Schema> initialValue() {
            return new HashMap<String, Schema>();
        }
    };

    /**
     * Returns null when the chain is exhausted and the type is not an adapter class; otherwise it
     * returns an adapter schema, a cached or new $ref, or the next converter's model, possibly
     * with its properties rewritten.
     */
    @Override
    public Schema resolve(AnnotatedType type, ModelConverterContext context, Iterator<ModelConverter> chain)
    {
        //handling java missing classes
        if (type.isSchemaProperty()) {
            // Only properties are checked here, so a top-level type whose raw class is in an
            // adapter list still goes through the chain below. Example: a property of type
            // java.io.File yields a string schema with format file, and one of the long-list
            // classes yields an integer schema with format int64.
            JavaType _type = Json.mapper().constructType(type.getType());
            if (_type!=null) {
                String className = _type.getRawClass().getName();
                if (log.isDebugEnabled()){
                    log.debug("ClassName="+className);
                }

                if (STRING_XML_ADAPTER_CLASSES_SET.contains(className)) {
                    Schema stringSchema = new StringSchema();
                    if (className.equals("java.io.File"))
                        stringSchema.setFormat("file");
                    return stringSchema;
                } else if (LONG_XML_ADAPTER_CLASSES_SET.contains(className)) {
                    return new IntegerSchema().format("int64");
                }
            }
        }

        if (chain.hasNext()) {
            ModelConverter converter = chain.next();
            // Raw class of the requested type, used for every subtype test below; for a generic
            // type such as List<X> it is the container class, not X.
            Class<?> clazz = TypeFactory.rawClass(type.getType());

            // A cache hit returns the stored $ref without calling the next converter, so the
            // class's properties are processed only on its first request in this thread. The
            // lookup covers only parameter and representation classes; exception-body classes are
            // rebuilt on each request.
            if (BaseParameter.class.isAssignableFrom(clazz) || BaseRepresentation.class.isAssignableFrom(clazz)) {
                Schema savedSchema = myClassnameSchemaMapThreadLocal.get().get(clazz.getSimpleName());
                if (savedSchema != null) {
                    return savedSchema;
                }
                // We need to reset this to cause the base class to be processed
                type.setResolveAsRef(false);
            }

            // The next converter receives the same chain iterator, so it can continue down the
            // rest of the chain itself.
            Schema model = converter.resolve(type, context, chain);
            if (model != null) {
                // For these classes the generated properties move one level down: the model keeps
                // a single property named after the XML root element, whose object schema holds
                // the processed properties and carries the model name as its format. Example: a
                // class annotated with root name timezone_option ends up with one property,
                // timezone_option, that wraps its fields.
                if (BaseParameter.class.isAssignableFrom(clazz) || BaseRepresentation.class.isAssignableFrom(clazz)
                        || ExceptionBodyRepresentation.class.isAssignableFrom(clazz)) {
                    if (log.isDebugEnabled()) {
                        log.debug("Model name [" + model.getName() + "]");
                    }
                    XmlRootElement xmlRoot = clazz.getAnnotation(XmlRootElement.class);
                    if (xmlRoot != null && xmlRoot.name() != null) {
                        // ##default is the JAXB marker for an unset name; it is replaced by the
                        // simple class name with its first letter lowered, so TimeZoneOption
                        // becomes timeZoneOption, unless the first two letters are both capitals,
                        // which decapitalize leaves unchanged.
                        String xmlRootName = "##default".equals(xmlRoot.name())
                                ? java.beans.Introspector.decapitalize(clazz.getSimpleName()) : xmlRoot.name();
                        if (log.isDebugEnabled()) log.debug("XmlName: " + xmlRootName);

                        Map<String,Schema> properties = model.getProperties();
                        Map<String, Schema> newProperties = new TreeMap<String, Schema>();
                        Schema rootSchema = new ObjectSchema();
                        rootSchema.setName(xmlRootName);
                        rootSchema.setProperties(processProperties(clazz, model, properties));
                        rootSchema.setFormat(model.getName());
                        newProperties.put(xmlRootName, rootSchema);
                        model.setProperties(newProperties);
                        // The name is set before the $ref below is built, so the reference does
                        // not end in null when the next converter left the model unnamed.
                        if (model.getName() == null) {
                            model.setName(clazz.getSimpleName());
                        }

                        // The caller receives only a reference to the named component, not the
                        // model itself; the same reference object is cached and handed out on
                        // later requests for this class in this thread.
                        Schema returnModel = new Schema().$ref("#/components/schemas/" + model.getName());
                        myClassnameSchemaMapThreadLocal.get().put(clazz.getSimpleName(), returnModel);
                        return returnModel;
                    } else {
                        // Without a root element the model is returned below unchanged and nothing
                        // is cached, so the next request for this class resolves it again.
                        log.warn("No XmlRootElement defined for class " + clazz.getSimpleName());
                    }
                } else if (clazz!=null && (clazz.getCanonicalName().startsWith("com.eldanex") || clazz.getCanonicalName().startsWith("com.weldero") || clazz.getCanonicalName().startsWith("com.artesiatech") || clazz.getCanonicalName().startsWith("ttsg_teams"))) {
                    if (log.isDebugEnabled()) {
                        log.debug("Model name [" + model.getName() + "]");
                    }

                    // Other classes from the listed package prefixes keep their own property
                    // level, are returned inline rather than as a $ref, and are not cached.
                    Map<String, Schema> properties = model.getProperties();
                    model.setProperties(processProperties(clazz, model, properties));
                    return model;
                }
                // Classes outside every branch above pass through untouched.
                return model;
            }
        } else {
            log.debug("No chain?");
        }

        return null;
    }

    /**
     * Builds a fresh map sorted by converted property name instead of editing the given map; a
     * null properties map yields an empty one, which the callers then install as the model's
     * properties. The if-else chain gives each property at most one special treatment, tested in
     * order: date, array of dates, map, discriminator, metadata value field.
     */
    private Map<String, Schema> processProperties(Class<?> clazz, Schema model, Map<String, Schema> properties) {
        Map<String,Schema> updatedProperties = new TreeMap<String,Schema>();
        if (properties != null) {
            String discriminatorProp = null;
            // Discriminator property name, if the model has one; otherwise it stays null and the
            // name match below never fires.
            Discriminator discriminator = model.getDiscriminator();
            if (discriminator != null) {
                discriminatorProp = discriminator.getPropertyName();
            }

            String metadataValueObjectProp = null;
            // Exact canonical-name match; only this class gets the long description on its value
            // property.
            if (clazz.getCanonicalName().equals("com.eldanex.metadata.MetadataValue")){
                metadataValueObjectProp = "value";
            }

            for (Map.Entry<String, Schema> entry : properties.entrySet()) {
                String name = entry.getKey();
                Schema schema = entry.getValue();

                // Date schemas are annotated in place. An array counts only when its items are
                // themselves date schemas, so a list of lists of dates gets no text.
                if (schema instanceof DateTimeSchema) {
                    schema.description(DATE_DESCRIPTION);
                } else if (schema instanceof ArraySchema) {
                    ArraySchema arraySchema = (ArraySchema)schema;
                    if (arraySchema.getItems() instanceof DateTimeSchema) {
                        schema.description(DATE_DESCRIPTION);
                    }
                } else if (schema instanceof MapSchema) {
                    //handle map
                    MapSchema mapSchema = (MapSchema) schema;
                    Schema additionalPropertiesSchema = null;
                    // additionalProperties may be a Schema or another object such as a Boolean;
                    // only a Schema is kept, and its $ref later becomes the reference on the value
                    // schema.
                    Object additionalProperties = mapSchema.getAdditionalProperties();
                    if (additionalProperties != null && additionalProperties instanceof Schema) {
                        additionalPropertiesSchema = (Schema) additionalProperties;
                    }
                    if (log.isDebugEnabled()) {
                        log.debug("Map: " + clazz.getCanonicalName() + "." + mapSchema.getName() + " : " + (additionalPropertiesSchema != null ? additionalPropertiesSchema.get$ref() : "null"));
                    }

                    // The map schema does not carry the key and value classes, so they are read
                    // back by reflection from the declared field with the same name.
                    ParameterizedType pt = retrieveParameterizedType(clazz, name);
                    // this is current map
                    Schema newSchema = new ObjectSchema();
                    newSchema.setName(name);
                    List<String> classNameList = new ArrayList<String>();
                    List<String> shortClassNameList = new ArrayList<String>();
                    // With no field found, or a raw Map field, both lists stay empty and the
                    // property falls to the plain Map case.
                    if (pt != null) {
                        for (java.lang.reflect.Type type : pt.getActualTypeArguments()) {
                            classNameList.add(type.getTypeName());
                            shortClassNameList.add(extractClassName(type.getTypeName()));
                        }
                    }

                    // Two type arguments give an object whose format reads like Map<String,Long>
                    // and whose single property, entry, is an array of key/value objects. Example:
                    // a field Map<java.lang.String,java.lang.Long> gives a string schema for key
                    // and an int64 integer schema for value.
                    if (shortClassNameList.size() >= 2) {
                        newSchema.setFormat(String.format("Map<%s,%s>", shortClassNameList.get(0), shortClassNameList.get(1)));
                        ArraySchema entryListSchema = new ArraySchema();
                        entryListSchema.setName("entry");
                        Map<String, Schema> newSchemaProperties = new TreeMap<String, Schema>();
                        newSchemaProperties.put("entry", entryListSchema);
                        newSchema.setProperties(newSchemaProperties);

                        ObjectSchema entrySchema = new ObjectSchema();
                        entryListSchema.setItems(entrySchema);
                        Map<String, Schema> entrySchemaProperties = new TreeMap<String, Schema>();

                        Schema keySchema = createMapParameterSchema(classNameList.get(0), shortClassNameList.get(0));
                        entrySchemaProperties.put("key", keySchema);

                        Schema valueSchema = createMapParameterSchema(classNameList.get(1), shortClassNameList.get(1));
                        // A referenced value schema from the next converter supplies only the
                        // reference; the type and format chosen by createMapParameterSchema stay
                        // on the same object.
                        if (additionalPropertiesSchema != null) {
                            valueSchema.set$ref(additionalPropertiesSchema.get$ref());
                        }
                        entrySchemaProperties.put("value", valueSchema);

                        entrySchema.setProperties(entrySchemaProperties);
                    } else {
                        newSchema.setFormat("Map");
                        // For this one class a map field without usable type arguments is still
                        // described as entry objects whose key and value are each a type/value
                        // pair, with descriptions giving the type strings string and base64Binary.
                        if ("com.eldanex.branding.BasicBrandConfiguration".equals(clazz.getCanonicalName())) {
                            //handling custom fields
                            ArraySchema entryListSchema = new ArraySchema();
                            entryListSchema.setName("entry");
                            Map<String, Schema> newSchemaProperties = new TreeMap<String, Schema>();
                            newSchemaProperties.put("entry", entryListSchema);
                            newSchema.setProperties(newSchemaProperties);

                            ObjectSchema entrySchema = new ObjectSchema();
                            entryListSchema.setItems(entrySchema);
                            Map<String, Schema> entrySchemaProperties = new TreeMap<String, Schema>();
                            entrySchema.setProperties(entrySchemaProperties);

                            // for key
                            Schema keySchema = new ObjectSchema();
                            keySchema.setName("key");
                            entrySchemaProperties.put("key", keySchema);
                            Map<String, Schema> keySchemaProperties = new TreeMap<String, Schema>();
                            keySchema.setProperties(keySchemaProperties);

                            Schema keyTypeSchema = new StringSchema();
                            keyTypeSchema.setName("type");
                            keyTypeSchema.setDescription("Set to \"string\"");
                            keySchemaProperties.put("type", keyTypeSchema);

                            Schema keyValueSchema = new StringSchema();
                            keyValueSchema.setName("value");
                            keySchemaProperties.put("value", keyValueSchema);

                            //for value
                            Schema valueSchema = new ObjectSchema();
                            valueSchema.setName("value");
                            entrySchemaProperties.put("value", valueSchema);
                            Map<String, Schema> valueSchemaProperties = new TreeMap<String, Schema>();
                            valueSchema.setProperties(valueSchemaProperties);

                            Schema valueTypeSchema = new StringSchema();
                            valueTypeSchema.setName("type");
                            valueTypeSchema.setDescription("Set to \"base64Binary\"");
                            valueSchemaProperties.put("type", valueTypeSchema);

                            Schema valueValueSchema = new StringSchema();
                            valueValueSchema.setName("value");
                            valueSchemaProperties.put("value", valueValueSchema);

                        } else {
                            //normal map
                            newSchema.setFormat("Map");
                        }
                    }

                    // The rewritten object replaces the original map schema in the output map; the
                    // original schema object is left as it was.
                    schema = newSchema;
                } else if (name.equals(discriminatorProp)) {
                    //handle discriminator
                    if ( clazz.getCanonicalName().equals("com.eldanex.asset.Asset")
                            || clazz.getCanonicalName().equals("com.eldanex.metadata.MetadataField")
                            || clazz.getCanonicalName().equals("com.eldanex.metadata.MetadataCollection")) {
                        // setRequired(null) drops the model's required list entirely, and the
                        // description fills its %s slot with the model name.
                        model.setRequired(null); //this property shouldn't be marked as required
                        schema.setDescription(String.format(CONCRETE_DESCRIMINATOR_DESC, model.getName()));
                    } else {
                        schema.setDescription(DESCRIMINATOR_DESC);
                    }
                } else if (name.equals(metadataValueObjectProp)) {
                    // for MetadataValue class
                    StringBuilder descBuilder = new StringBuilder();
                    // Built from the five constants in order: the general text, then one JSON
                    // example each for date, string, int and decimal values.
                    descBuilder.append(MD_VALUE_FIELD_DESC)
                            .append(MD_DATE_VALUE_JSON)
                            .append(MD_STRING_VALUE_JSON)
                            .append(MD_INT_VALUE_JSON)
                            .append(MD_DECIMAL_VALUE_JSON);
                    schema.setDescription(descBuilder.toString());
                }

                // An XML name set on the property schema takes precedence over the Java property
                // name as input to NameGenerator. Two properties that convert to the same name
                // collide in the TreeMap, and the later one in iteration order wins.
                String convertedName = null;
                if (schema.getXml() != null && schema.getXml().getName() != null) {
                    convertedName = new NameGenerator().transformElementName(schema.getXml().getName());
                } else {
                    convertedName = new NameGenerator().transformElementName(name);
                }

                updatedProperties.put(convertedName, schema);
            }

            // special handling for model class referring to metadata_element_list in xml
            if (clazz.getCanonicalName().startsWith("com.eldanex.metadata.SwaggerMetadataModel")
                    || clazz.getCanonicalName().startsWith("com.eldanex.metadata.SwaggerMetadataCategory")
                    || clazz.getCanonicalName().startsWith("com.eldanex.metadata.SwaggerMetadataTable")) {

                // Adds a metadata_element_list array referencing the MetadataElement component to
                // models whose canonical names start with the three listed prefixes, replacing any
                // property already stored under that name.
                ArraySchema elementListSchema = new ArraySchema();
                ObjectSchema itemSchema = new ObjectSchema();
                itemSchema.set$ref("#/components/schemas/MetadataElement");
                elementListSchema.setItems(itemSchema);
                elementListSchema.setName("metadata_element_list");
                elementListSchema.setFormat("MetadataElement");

                updatedProperties.put("metadata_element_list", elementListSchema);
            }
        }

        return updatedProperties;
    }

    /**
     * Looks up the field on the class itself, first by the property name and then with a leading
     * underscore; getDeclaredField does not search superclasses, so a map inherited from a parent
     * class is reported as not found and null is returned.
     */
    private ParameterizedType retrieveParameterizedType(Class<?> clazz, String name) {
        ParameterizedType pt = null;
        Type gt;
        try {
            // find map in class by field name
            gt = clazz.getDeclaredField(name).getGenericType();
            // A field whose generic type is not parameterized, such as a raw Map, also yields
            // null, but without a warning.
            if (gt != null && gt instanceof ParameterizedType) {
                pt = (ParameterizedType) gt;
                if (log.isDebugEnabled()) {
                    for (java.lang.reflect.Type type : pt.getActualTypeArguments()) {
                        log.debug("Type: " + type.toString());
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            try {
                gt = clazz.getDeclaredField("_" + name).getGenericType();
                if (gt != null && gt instanceof ParameterizedType) {
                    pt = (ParameterizedType) gt;
                    if (log.isDebugEnabled()) {
                        for (java.lang.reflect.Type type : pt.getActualTypeArguments()) {
                            log.debug("Type: " + type.toString());
                        }
                    }
                }
            } catch (NoSuchFieldException ex) {
                // The field is missing under both names: this is logged, and the null result lets
                // the caller fall back to the plain Map format.
                log.warn("Field [" + clazz.getCanonicalName() + "#" + name + "] not found");
            }
        }
        return pt;
    }

    // eg com.eldanex.common.TimeZoneConfiguration<com.eldanex.asset.AssetType,com.eldanex.entity.TeamsContainer>
    private String extractClassName(String className) {
        // Strips the package from the outer type only and keeps any type arguments whole. Example:
        // java.util.List<java.lang.Long> gives the base name java.util.List, with its last period
        // at index 9, and the result List<java.lang.Long>; java.lang.String gives String.
        String shortClassName = null;
        String baseName = null;
        int lessThanIdx = className.indexOf('<');
        if (lessThanIdx >= 0) {
            baseName = className.substring(0, lessThanIdx);
        } else {
            baseName = className;
        }
        int periodIdx = baseName.lastIndexOf('.');
        if (periodIdx >= 0) {
            shortClassName = className.substring(periodIdx + 1, className.length());
        } else {
            shortClassName = baseName;
        }

        return shortClassName;
    }

    /**
     * Chooses a schema for one map key or value class by exact name. Example: java.lang.Integer
     * gives int32; java.lang.Long or a long-list class gives int64; java.lang.String or a
     * string-list class gives a string; any other class, such as java.util.Date, gives an object
     * schema whose format is its short name, Date.
     */
    private Schema createMapParameterSchema(String className, String shortClassName) {
        Schema parameterSchema = null;
        if ("java.lang.String".equals(className) || STRING_XML_ADAPTER_CLASSES_SET.contains(className)) {
            parameterSchema = new StringSchema();
            if (className.equals("java.io.File"))
                parameterSchema.setFormat("file");
        } else if ("java.lang.Long".equals(className) || LONG_XML_ADAPTER_CLASSES_SET.contains(className)) {
            parameterSchema = new IntegerSchema().format("int64");
        } else if ("java.lang.Integer".equals(className)) {
            parameterSchema = new IntegerSchema().format("int32");
        } else {
            parameterSchema = new ObjectSchema();
            parameterSchema.setFormat(shortClassName);
        }
        return parameterSchema;
    }

    /**
     * Discards this thread's cache so the next resolve on the thread expands parameter and
     * representation classes afresh; until then, cached $ref schemas are returned even for a new
     * context.
     */
    public static void removeThreadLocalMap() {
        myClassnameSchemaMapThreadLocal.remove();
    }
}
