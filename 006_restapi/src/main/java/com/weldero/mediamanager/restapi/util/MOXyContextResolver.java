/*
 * Gives MOXy-built JAXB contexts only to BaseRepresentation and BaseParameter subclasses, and
 * returns null for all other types. Each context receives a map from package names to OXM bindings
 * files. In that map, the metadata package points to the slim or full metadata file, depending on
 * the current thread's LevelOfDetail. Finished contexts are cached in a static map keyed by class
 * name, with "SLIM" appended for slim requests, so a class has at most two cached contexts.
 * BINDINGS_MAP is public and is also passed unchanged by ParamMarshaller and ParamUnmarshaller.
 */
package com.weldero.mediamanager.restapi.util;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.exceptions.MOXyContextResolverException;
import com.weldero.mediamanager.restapi.params.BaseParameter;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.persistence.Version;
import org.eclipse.persistence.jaxb.JAXBContextFactory;

/**
 * <p>
 * This is a simple {@link ContextResolver} used to create a
 * {@code JAXBContext} supplied using the MOXy JAXB provider.
 * </p>
 */
@Provider
@Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
public class MOXyContextResolver implements ContextResolver<JAXBContext> {

    private static final Log log = LogFactory.getLog(MOXyContextResolver.class);
    // The reference is final, but the HashMap behind it is filled in the static block and is
    // shared with other classes; getContext copies it rather than modifying it.
    public static final Map<String, String> BINDINGS_MAP;
    public static final String BINDINGS_FILE = "config/sdk-bindings.xml";
    public static final String ASSET_BINDINGS_FILE = "config/sdk-asset-bindings.xml";
    public static final String CONTENT_BINDINGS_FILE = "config/sdk-content-bindings.xml";
    public static final String BPM_BINDINGS_FILE = "config/sdk-bpm-bindings.xml";
    public static final String EXPORT_REQUEST_BINDINGS_FILE = "config/sdk-export-request-bindings.xml";
    public static final String INHERITED_METADATA_BINDINGS_FILE = "config/sdk-inherited-metadata-bindings.xml";
    public static final String SDK_SLIM_METADATA_BINDING_FILE = "config/sdk-slim-metadata-bindings.xml";
    public static final String SDK_BULK_BINDINGS_FILE = "config/sdk-bulk-bindings.xml";
    public static final String BPM_CONTEXT_BINDINGS_FILE = "config/sdk-bpm-context-bindings.xml";
    public static final String METADATA_BINDINGS_FILE   = "config/sdk-metadata-bindings.xml";
    // Keys are the class name (full detail) or the class name plus "SLIM". Access is guarded by
    // synchronizing on this map, and entries are never removed.
    private static HashMap<String, JAXBContext> contextHashMap = new HashMap<String, JAXBContext>();

    
    static {
    	
		// Maps a package name to the OXM bindings file MOXy applies to classes in that package.
		// Several packages share the general BINDINGS_FILE. "com.eldanex.metadata" is deliberately
		// absent and is added per request in getContext.
		BINDINGS_MAP = new HashMap<String, String>();

        BINDINGS_MAP.put("com.eldanex.asset", ASSET_BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.container", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.content", CONTENT_BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.links", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.search", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.search.facet", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.security", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.vocabulary", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.user", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.xml.jaxb", BINDINGS_FILE);  
    	BINDINGS_MAP.put("com.eldanex.bpm", BPM_BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.user.preference", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.common.prefs", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.asset.imprt.services", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.export", EXPORT_REQUEST_BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.transformer", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.asset.imprt", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.asset.selection", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.common", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.lightbox", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.metadata.inherited", INHERITED_METADATA_BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.creativereview", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.common.bulk", SDK_BULK_BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.transfer", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.asset.links", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.export.templates", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.video", BINDINGS_FILE);
    	BINDINGS_MAP.put("com.eldanex.bpm.context", BPM_CONTEXT_BINDINGS_FILE);
    }
    
    
    @Override
    public JAXBContext getContext(Class<? extends Object> type) {

    	// The check skips the version lookup and string building when debug logging is off.
    	if (log.isDebugEnabled()) {
        	log.debug("Moxy version is: " + Version.getVersion());
        	log.debug("Request came in for class " + type.getName());
        }
    	
    	//Only create the JAXBContext for BaseRepresentation and BaseParameter subclasses.
    	//All other classes will be handled by the default JAXBContext
    	if(!(BaseRepresentation.class.isAssignableFrom(type) ||
    			BaseParameter.class.isAssignableFrom(type))) {
    		if (log.isDebugEnabled()) {
            	log.debug("Not generating a MOXy JAXBContext for class " + type.getName());
            }
    		return null;
    	}
    	
    	if (log.isDebugEnabled()) {
        	log.debug("Generating a MOXy JAXBContext for class " + type.getName());
        }
    	
        Map<String, Object> properties = new HashMap<String, Object>();
    	Map<String, String> effectiveBindingsMap = null;
    	String cacheKey = "";
    	// A thread that never set a degree reads null here, which fails this comparison and so
    	// takes the full-metadata branch.
    	if (LevelOfDetail.getDegree() == LevelOfDetail.DEGREE.SLIM) {
    		effectiveBindingsMap = new HashMap<String, String>();
    		// The shared BINDINGS_MAP is copied so the per-request metadata entry never changes
    		// the map other classes see.
    		effectiveBindingsMap.putAll(BINDINGS_MAP);
    		effectiveBindingsMap.put("com.eldanex.metadata", SDK_SLIM_METADATA_BINDING_FILE);
    		// For example, a SLIM request for class a.B is cached under "a.BSLIM", while a FULL
    		// request is cached under "a.B".
    		cacheKey = type.getName() + LevelOfDetail.DEGREE.SLIM.toString();
    	} else {
    		effectiveBindingsMap =  new HashMap<String, String>();
    		effectiveBindingsMap.putAll(BINDINGS_MAP);
    		effectiveBindingsMap.put("com.eldanex.metadata", METADATA_BINDINGS_FILE);
    		cacheKey = type.getName();
    	}
        // The properties are built on every call, but they are used only when the cache has no
        // entry for this key.
        properties.put("eclipselink.oxm.metadata-source", effectiveBindingsMap);
        JAXBContext context = null;
        try {
        	// The lock covers both the check and the creation, so two threads cannot build
        	// separate contexts for one key. Requests for other classes wait while a context is
        	// being built.
        	synchronized (contextHashMap) {
	        	if(contextHashMap.containsKey(cacheKey)) {
	        		context = contextHashMap.get(cacheKey);
	        	} else {
	        		// The context is built for the single requested type with the effective
	        		// bindings map.
	        		context = JAXBContextFactory.createContext(new Class[] {type}, properties);
	        		contextHashMap.put(cacheKey, context);
	        	}
        	}
        	return context;
		} catch (JAXBException e) {
			log.error(e);
			// The put happens only after createContext succeeds, so a failed class is not cached
			// and the next request tries again.
			throw new MOXyContextResolverException("Failed to create a new JAXBContext for the class: " + type.getName(), e);
		}
    }
}
