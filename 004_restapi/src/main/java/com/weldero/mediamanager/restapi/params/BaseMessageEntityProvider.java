/*
 * Turns request bodies into RestApiMessage parameter objects for JAX-RS. The XSS config path is
 * stored once when the ServletContext is injected, and every later readFrom call uses it. readFrom
 * reads the whole body, cleans it only for multipart/form-data requests, rejects XML, and passes
 * the text on to ParamUnmarshaller as JSON.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.common.xsscleaner.ObjectXSSCleaner;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.util.ParamUnmarshaller;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import javax.servlet.ServletContext;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.Provider;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Provider
public class BaseMessageEntityProvider implements MessageBodyReader<RestApiMessage> {
	private static final Log log = LogFactory.getLog(RestApiParamConverterProvider.class);

	
	/**
	 * Static, so each instance shares the path set by the most recent injection; it stays null
	 * until loadXSSCleanerFilePath has run.
	 */
	static String filePath;
	@Context
	public void loadXSSCleanerFilePath(ServletContext context) {
		filePath=context.getRealPath("/WEB-INF/xss-config.xml");
	}

	/**
	 * Accepts RestApiMessage and any subclass; other types are left to other readers.
	 */
	public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
		return RestApiMessage.class.isAssignableFrom(type);
	}

	@Override
	public RestApiMessage readFrom(Class<RestApiMessage> type, Type genericType,
			Annotation[] annotations, MediaType mediaType,
			MultivaluedMap<String, String> httpHeaders, InputStream inputStream)
					throws IOException, WebApplicationException {
		log.debug("Unmarshalling parameter of class " + type.getName());
		ObjectXSSCleaner xssCleaner = new ObjectXSSCleaner(filePath);
		String value = IOUtils.toString(inputStream, "UTF-8");
		// A repeated Content-Type header is checked value by value, and the body is cleaned once
		// for each multipart/form-data value it contains.
		List<String> contentTypes = httpHeaders.get("Content-Type");
		if (contentTypes != null && !contentTypes.isEmpty()) {
			for(String contentType : contentTypes) {
				if (contentType != null && contentType.contains("multipart/form-data")) {
					log.trace("Complex Form parameter before being cleaned for xss vulnerabilities : " + value);
					value = xssCleaner.cleanString(value);	
					log.trace("Complex Form parameter after being cleaned for xss vulnerabilities : " + value);
				}			
			}
		}
		
		// Only a non-empty body is checked. A body such as "  <a/>" trims to start with '<' and is
		// refused with 400. Any other non-empty body is parsed as JSON whatever type the client
		// declared. An empty body keeps the original media type.
		if (value != null && !"".equals(value)) {
			if (value.trim().startsWith("<")) {
				mediaType = MediaType.APPLICATION_XML_TYPE;
				
				String debugMsg = "XML input is not allowed for the parameter value - Input was " + value;
						
				throw new OTMMRestException(Response.Status.BAD_REQUEST, debugMsg,
					"restapi.error.invalid-param-value");
			}
			mediaType = MediaType.APPLICATION_JSON_TYPE;
		}
		
		return (RestApiMessage) ParamUnmarshaller.unmarshall(value, mediaType, type);
	}

}
