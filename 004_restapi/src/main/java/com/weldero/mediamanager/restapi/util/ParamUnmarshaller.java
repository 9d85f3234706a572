/*
 * Turns a request parameter string into an instance of the given BaseParameter subclass, parsing
 * it as the given media type. MOXy properties set the media type and JSON root handling and attach
 * the shared MOXyContextResolver.BINDINGS_MAP. A JAXB context is cached for each pair of class and
 * media type. Every validation event stops parsing. Any failure becomes an OTMMRestException whose
 * HTTP status and message id depend on the exception type.
 */
package com.weldero.mediamanager.restapi.util;

import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.BaseParameter;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ParamUnmarshaller {

	private static final Log log = LogFactory.getLog(ParamUnmarshaller.class);

	//hash map for JAXBContext objects - key is the class to be unmarshalled and the media type
	private static HashMap<String, JAXBContext> contextHashMap = new HashMap<String, JAXBContext>();

	public static BaseParameter unmarshall(String paramValue, MediaType mediaType, Class<? extends BaseParameter> clazz) throws OTMMRestException{

		try {
			JAXBContext context = null;
			Unmarshaller unMarshaller = null;
			
			//get cached jaxb context using key: class to be unmarshalled and media type
			String cacheKey = clazz.getName() + "|" + mediaType.toString();
			// Contexts are cached per class name and media type and created only on the first call
			// for that class and media type.
			synchronized (contextHashMap) {
				if (contextHashMap.containsKey(cacheKey)){
					context = contextHashMap.get(cacheKey);
				}
				else {
					//moxy configuration setup
					Map<String, Object> properties = new HashMap<String, Object>(); 
					properties.put("eclipselink.media-type", mediaType.toString());
					// With include-root set, the JSON input is expected to carry the root element
					// name as its outer key.
					properties.put("eclipselink.json.include-root", true);
					properties.put("eclipselink.json.namespace-separator", '#');

					// The base map is used as it stands, with no com.eldanex.metadata entry. The
					// context therefore differs from the ones getContext builds.
					properties.put("eclipselink.oxm.metadata-source", MOXyContextResolver.BINDINGS_MAP);
				
					context = JAXBContext.newInstance(new Class[] {clazz}, properties);
					//cache context object for this class unmarshalling
					contextHashMap.put(cacheKey, context);
				}
			}
			
			unMarshaller = context.createUnmarshaller();
			
			//set validation event handler - currently logging a warning here when something goes wrong
			unMarshaller.setEventHandler(new ValidationEventHandler() {
				@Override
				public boolean handleEvent(ValidationEvent validationEvent) {
					log.warn("Validation event unmarshalling parameter: " + validationEvent.getMessage());
					// Returning false makes the unmarshaller abort and throw. The catch block
					// below reports that as a bad request.
					return false;//implies stop processing
				}
			});
			
			StreamSource json = new StreamSource(new StringReader(paramValue));

			// Unmarshalling by declared type returns a JAXBElement, and its value is the parameter
			// object.
			BaseParameter param = unMarshaller.unmarshal(json, clazz).getValue();
			return param;
			
		}
		catch (Exception e){
			log.error(e);
			String messageId = null;
			Response.Status status = null;
			String paramName = null;
			String debugMsg = null;
			// The XmlRootElement name, when present and not blank, is included in the error
			// message.
			if (clazz.isAnnotationPresent(XmlRootElement.class)){
				XmlRootElement xmlRootAnnotation = clazz.getAnnotation(XmlRootElement.class);
				if (xmlRootAnnotation != null){
					paramName = xmlRootAnnotation.name();
				}
			}
			if (StringUtils.isNotBlank(paramName))
				debugMsg = "Unable to unmarshall parameter " + paramName + " of type " + mediaType.toString() + " whose value is " + paramValue;
			else
				debugMsg = "Unable to unmarshall " + mediaType.toString() + " paramater whose value is " + paramValue;
			
			// PropertyException extends JAXBException, so it must be tested first. A
			// property-configuration failure gives 500. Every other exception gives 400 with the
			// unmarshalling message id.
			if(e instanceof PropertyException){
				messageId = "restapi.error.jaxb-config-failure";
				status = Response.Status.INTERNAL_SERVER_ERROR;
			} else if (e instanceof JAXBException) {
				messageId = "restapi.error.jaxb-unmarshalling-error";
				status = Response.Status.BAD_REQUEST; 
			}else{
				messageId = "restapi.error.jaxb-unmarshalling-error";
				status = Response.Status.BAD_REQUEST; 
			}
			throw new OTMMRestException(status, debugMsg, messageId);
		}
	}

	static class MySchemaOutputResolver extends SchemaOutputResolver {
		@Override
		public Result createOutput(String namespaceURI, String suggestedFileName)	throws IOException {
			// The schema is written to a file named by JAXB's suggestion, relative to the process
			// working directory.
			File file = new File(suggestedFileName);
			StreamResult result = new StreamResult(file);
			result.setSystemId(file.toURI().toURL().toString());
			return result;
		}
	}
	
}
