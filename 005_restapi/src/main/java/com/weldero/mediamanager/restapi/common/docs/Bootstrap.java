/*
 * Registers, when this class is initialized, a Swagger override converter that swaps the generated
 * models for two model classes for the hand-written JSON schemas held in the string constants. The
 * servlet adds no request handling of its own, so the static block is its only effect.
 */
package com.weldero.mediamanager.restapi.common.docs;

import com.wordnik.swagger.converter.ModelConverters;
import com.wordnik.swagger.converter.OverrideConverter;

import javax.servlet.http.HttpServlet;

public class Bootstrap extends HttpServlet {

	// Override a model property with custom JSON
	private static final String jsonStringLinkIdentifier = 
			   "{" +
 	           "  \"id\": \"LinkIdentifier\"," +
        	   "  \"properties\": {" +
			   "    \"source_id\": {" +
			   "      \"required\": false," +
			   "      \"type\": \"string\"," +
			   "      \"format\": \"string\"" +
			   "    }," +
			   "    \"destination_id\": {" +
			   "      \"required\": false," +
			   "      \"type\": \"string\"," +
			   "      \"format\": \"string\"" +
			   "    }," +
			   "    \"link_type_id\": {" +
			   "      \"required\": false," +
			   "      \"type\": \"string\"," +
			   "      \"format\": \"string\"" +
			   "    }" +
			   "  }" +
			   "}";
	
	/**
	 * Declares permissions_map with Swagger's map type notation, string keys to boolean values, as
	 * the only property of the model.
	 */
	private static final String jsonStringAccessControlDescriptor =
			   "{" +
        	   "  \"id\": \"AccessControlDescriptor\"," +
        	   "  \"properties\": {" +
        	   "    \"permissions_map\": {" +
        	   "      \"type\": \"Map[string,boolean]\"" +
        	   "    }" +
        	   "  }" +
        	   "}";
	
	static {
		OverrideConverter overrideConverter = new OverrideConverter();
		// Each schema is keyed by the fully qualified class name it replaces, so the key must
		// match the model class name exactly.
		overrideConverter.add("com.eldanex.links.LinkIdentifier", jsonStringLinkIdentifier);
		overrideConverter.add("com.eldanex.security.AccessControlDescriptor", jsonStringAccessControlDescriptor);
		ModelConverters.addConverter(overrideConverter, true);
	}

}
