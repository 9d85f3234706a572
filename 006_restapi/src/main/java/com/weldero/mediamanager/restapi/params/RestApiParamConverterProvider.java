package com.weldero.mediamanager.restapi.params;

import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.util.ParamUnmarshaller;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;
import javax.ws.rs.ext.Provider;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * This class is used to configure the Jersey framework to unmarshall JSON input 
 * that is used as a parameter to the REST web service, so that 
 * we can use POJOs as parameters, instead of obtaining access to the HTTP input.
 * XML input is rejected.
 */
@Provider
public class RestApiParamConverterProvider implements ParamConverterProvider {

	/** Logger */
	private static final Log log = LogFactory.getLog(RestApiParamConverterProvider.class);
	
	@Override
	public <T> ParamConverter<T> getConverter(Class<T> type, Type genericType, Annotation[] annotations) {
		// Only BaseParameter subclasses get this converter. Returning null lets the framework look
		// to other providers for every other type.
		if (BaseParameter.class.isAssignableFrom(type)) {
			return (ParamConverter<T>) new RestApiParamConverter((Class<? extends BaseParameter>) type);
		}
		return null;
	}

	/**
	 * The actual param converter class which does the unmarshalling
	 */
	private static class RestApiParamConverter implements ParamConverter<BaseParameter> {

		Class<? extends BaseParameter> paramClass = null;
		/**
		 * Constructs the {@link RestApiParamConverter} instance 
		 * @param paramClass The Java class used for unmarshalling the API input
		 */
		public RestApiParamConverter(Class<? extends BaseParameter> paramClass) {
			this.paramClass = paramClass;
		}
		
		@Override
		public BaseParameter fromString(String value) {
			
			// determine if the input is JSON or XML
			MediaType mediaType = null;
			// Null or empty input yields a null parameter instead of an unmarshalling error.
			if ((value == null) || "".equals(value)) {
				return null;
			}

			// Leading whitespace is ignored when sniffing the format. Input starting with spaces
			// and then '<' is still rejected as XML, and anything else is treated as JSON.
			if (value.trim().startsWith("<")) {
				mediaType = MediaType.APPLICATION_XML_TYPE;
				String debugMsg = "XML input is not allowed for the parameter value - Input was " + value;
				// The rejection reaches the client as a 400 response carrying this message key.
				throw new OTMMRestException(Response.Status.BAD_REQUEST, debugMsg, "restapi.error.invalid-param-value");				
			} else {
				mediaType = MediaType.APPLICATION_JSON_TYPE;
			}
			
				
			log.debug("Unmarshalling parameter of class " + paramClass.getName());
			BaseParameter baseParameter = ParamUnmarshaller.unmarshall(value, mediaType, paramClass);
			return baseParameter;
		}

		@Override
		public String toString(BaseParameter value) {
			return value.toString();
		}
		
	}
	
}
