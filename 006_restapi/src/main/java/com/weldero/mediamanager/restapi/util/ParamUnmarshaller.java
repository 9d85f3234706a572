/*
 * Parses a JSON or XML string into a BaseParameter of the given class. It uses JAXB contexts
 * cached per class and media type, configured the same way as in ParamMarshaller, with the shared
 * BINDINGS_MAP and no LevelOfDetail choice. Each call creates its own unmarshaller, which stops at
 * the first validation event. Every failure becomes an OTMMRestException whose message includes
 * the media type, class name and raw input. The nested resolver writes each generated schema to a
 * file named after the suggested name.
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
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility class used to unmarshall parameter objects
 *
 */
public class ParamUnmarshaller {

    private static final Log log = LogFactory.getLog(ParamUnmarshaller.class);
    /**
     * Keyed by class name, "|" and media type. Access is synchronized on the map itself, and
     * entries are never removed.
     */
    private static HashMap<String, JAXBContext> contextHashMap = new HashMap<String, JAXBContext>();
    
    /**
     * Parses a JSON or XML parameter string into an instance of clazz. It caches contexts by class
     * name and media type.
     */
    public static BaseParameter unmarshall(String paramValue, MediaType mediaType, Class<? extends BaseParameter> clazz) throws OTMMRestException {
        try {
        	JAXBContext context = null;
        	Unmarshaller unMarshaller = null;
            String cacheKey = clazz.getName() + "|" + mediaType.toString();
            synchronized (contextHashMap) {
                if(contextHashMap.containsKey(cacheKey)) {
                	context = contextHashMap.get(cacheKey);
        		} else {
        			Map<String, Object> properties = new HashMap<String, Object>();
                    properties.put("eclipselink.media-type", mediaType.toString());
                    properties.put("eclipselink.json.include-root", true);
                    properties.put("eclipselink.json.namespace-separator", '#');
                    // BINDINGS_MAP carries no "com.eldanex.metadata" entry, so no metadata bindings
                    // file is applied here.
                    properties.put("eclipselink.oxm.metadata-source", MOXyContextResolver.BINDINGS_MAP);
                    context = JAXBContext.newInstance(new Class[]{clazz}, properties);
                	contextHashMap.put(cacheKey, context);
        		}
            }
            // A new unmarshaller is made on each call, because JAXB unmarshallers are not
            // thread-safe; only the context is shared.
            unMarshaller = context.createUnmarshaller();
            unMarshaller.setEventHandler(new ValidationEventHandler() {
                @Override
                public boolean handleEvent(ValidationEvent validationEvent) {
                    log.warn("Validation event unmarshalling parameter: " + validationEvent.getMessage());
                    // Returning false stops unmarshalling at the first validation event. The
                    // failure then reaches the JAXBException handler and is reported as 400.
                    return false;
                }
            });
            // Despite the variable name, the same source carries XML input when the media type is
            // XML.
            StreamSource json = new StreamSource(new StringReader(paramValue));
            // Unmarshalling against the declared class returns a JAXBElement, so the input's root
            // element need not be mapped on its own. getValue unwraps the object.
            BaseParameter param = (BaseParameter) unMarshaller.unmarshal(json, clazz).getValue();
            return param;
        } catch(PropertyException e) {
            log.error(e);
            String debugMsg = "Unable to unmarshall " + mediaType.toString() + " paramater of class "
                        + clazz.getName() + ". Input was " + paramValue;
            throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, debugMsg, "restapi.error.jaxb-config-failure");
        } catch (JAXBException e) {
            log.error(e);
            String debugMsg = "Unable to unmarshall " + mediaType.toString() + " paramater of class "
                    + clazz.getName() + ". Input was " + paramValue;
            throw new OTMMRestException(Response.Status.BAD_REQUEST, debugMsg, "restapi.error.jaxb-unmarshalling-error");
        } catch (Exception e) {
            log.error(e);
            String debugMsg = "Unable to unmarshall " + mediaType.toString() + " paramater of class "
                    + clazz.getName() + ". Input was " + paramValue;
            throw new OTMMRestException(Response.Status.BAD_REQUEST, debugMsg, "restapi.error.jaxb-unmarshalling-error");
        }
    }

    static class MySchemaOutputResolver extends SchemaOutputResolver {

        @Override
        public Result createOutput(String namespaceURI, String suggestedFileName) throws IOException {
            // A relative suggested name resolves against the process's working directory, and the
            // file's URI becomes the result's system id.
            File file = new File(suggestedFileName);
            StreamResult result = new StreamResult(file);
            result.setSystemId(file.toURI().toURL().toString());
            return result;
        }
    }
}
