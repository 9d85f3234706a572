/*
 * Serializes a BaseParameter to a string in the given media type through a JAXB context. Contexts
 * are cached in a static map per class and media type, and access to that map is guarded by
 * synchronizing on it. Each new context gets the media type, root inclusion, '#' as namespace
 * separator and the shared BINDINGS_MAP. Unlike MOXyContextResolver, the LevelOfDetail is never
 * consulted. JAXB failures are turned into OTMMRestException with an HTTP status.
 */
package com.weldero.mediamanager.restapi.util;

import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.BaseParameter;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility class used to marshall parameter objects
 */
public class ParamMarshaller {

    private static final Log log = LogFactory.getLog(ParamMarshaller.class);
    private static HashMap<String, JAXBContext> contextHashMap = new HashMap<String, JAXBContext>();

    /**
     * The context is cached by class name and media type, so each media type passed for a class
     * gets its own context.
     */
    public static String marshall(BaseParameter paramObj, MediaType mediaType, Class<? extends BaseParameter> clazz) throws OTMMRestException {
        try {
        	JAXBContext context = null;
            // For example, "a.FooParam|application/json". The same class gets separate contexts
            // for JSON and XML.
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
                    // The context knows only clazz, so paramObj must be an instance that this
                    // context can marshal.
                    context = JAXBContext.newInstance(new Class[]{clazz}, properties);
                	contextHashMap.put(cacheKey, context);
        		}
            }
            // A new marshaller is created on every call, because JAXB marshallers are not
            // thread-safe, while the cached context can be shared.
            Marshaller marshaller = context.createMarshaller();
            StringWriter sw = new StringWriter();
            marshaller.marshal(paramObj, sw);
            return sw.toString();
        } catch(PropertyException e) {
            throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e.getMessage(), "restapi.error.jaxb-config-failure");
        } catch (JAXBException e) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, e.getMessage(), "restapi.error.jaxb-unmarshalling-error");
        }
    }
}
