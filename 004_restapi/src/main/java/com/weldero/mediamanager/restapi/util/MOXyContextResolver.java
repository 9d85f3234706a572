/*
 * Supplies JAXB contexts to the JAX-RS runtime, but only for subclasses of BaseRepresentation or
 * BaseParameter. Each context is built by EclipseLink MOXy from a map of Java package names to
 * external bindings files. The map starts from the static BINDINGS_MAP, which ParamUnmarshaller
 * also reads. For each request it then gets a metadata bindings file chosen by the current
 * LevelOfDetail degree, plus a reduced user bindings file for non-admin requests for user
 * representations. Contexts are cached in a static map, keyed by class name plus those two
 * choices, so each combination is built once and then reused.
 */
package com.weldero.mediamanager.restapi.util;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.exceptions.MOXyContextResolverException;
import com.weldero.mediamanager.restapi.params.BaseParameter;
import com.weldero.mediamanager.restapi.users.representations.UserCollectionRepresentation;
import com.weldero.mediamanager.restapi.users.representations.UserRepresentation;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.Produces;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.persistence.Version;
import org.eclipse.persistence.jaxb.JAXBContextFactory;

/**
 * Provides MOXy JAXBContexts, configured with the SDK binding files, 
 * for REST representation and parameter classes
 * 
 */
@Provider
@Produces({"application/xml", "application/json"})
public class MOXyContextResolver implements ContextResolver<JAXBContext> {

	private static final Log log = LogFactory.getLog(MOXyContextResolver.class);

	// getBindingsMap runs during static initialisation, before the later field declarations. It
	// still sees the file names because these are compile-time String constants, which Java
	// inlines. BINDINGS_MAP is shared, so getContext copies it before adding entries.
	public static final Map<String, String> BINDINGS_MAP = getBindingsMap();

	public static final String BINDINGS_FILE = "config/sdk-bindings.xml";

	public static final String SELECTION_BINDINGS_FILE = "config/sdk-selection-bindings.xml";

	public static final String TASK_BINDINGS_FILE = "config/sdk-task-bindings.xml";

	public static final String CREATIVE_REVIEW_BINDINGS_FILE = "config/sdk-creativereview-bindings.xml";

	public static final String REVIEW_JOB_BINDINGS_FILE = "config/sdk-reviewjob-bindings.xml";
	
	public static final String ASSET_BINDINGS_FILE = "config/sdk-asset-bindings.xml";
	
	public static final String ASSET_IMPORT_BINDINGS_FILE = "config/sdk-asset-import-bindings.xml";
	
	public static final String CONTAINER_BINDINGS_FILE = "config/sdk-container-bindings.xml";
	
	public static final String LINKS_BINDINGS_FILE = "config/sdk-links-bindings.xml";
	
	public static final String CONTENT_BINDINGS_FILE = "config/sdk-content-bindings.xml";
	
	public static final String JOB_BINDINGS_FILE = "config/sdk-job-bindings.xml";

	public static final String JOB_CONTEXT_BINDINGS_FILE = "config/sdk-job-context-bindings.xml";
	
	public static final String EXPORT_REQUEST_BINDINGS_FILE = "config/sdk-export-request-bindings.xml";
	
	public static final String INHERITED_METADATA_BINDINGS_FILE = "config/sdk-inherited-metadata-bindings.xml";
	
	public static final String SDK_SLIM_METADATA_BINDING_FILE = "config/sdk-slim-metadata-bindings.xml";

	public static final String SDK_USER_BINDING_FILE = "config/sdk-minimal-user-bindings.xml";

	public static final String USER_BINDINGS_FILE = "config/sdk-user-bindings.xml";
			
	public static final String SDK_BULK_BINDINGS_FILE = "config/sdk-bulk-bindings.xml";
	
	public static final String SEARCH_BINDINGS_FILE = "config/sdk-search-bindings.xml";
	
	public static final String SEARCH_FACET_BINDINGS_FILE = "config/sdk-search-facet-bindings.xml";
	
	public static final String TRANSFORMER_BINDINGS_FILE = "config/sdk-transformer-bindings.xml";
	
	public static final String SECURITY_BINDINGS_FILE = "config/sdk-security-bindings.xml";
	
	public static final String EXPORT_TEMPLATES_BINDINGS_FILE = "config/sdk-export-templates-bindings.xml";
	
	public static final String VIDEO_BINDINGS_FILE = "config/sdk-video-bindings.xml";

	public static final String VIDEO_HELPER_BINDINGS_FILE = "config/sdk-video-helper-bindings.xml";

	public static final String CONTENT_SERVICES_BINDINGS_FILE = "config/sdk-content-services-bindings.xml";
	
	public static final String METADATA_TRIGGER_BINDINGS_FILE = "config/sdk-metadata-trigger-bindings.xml";
	
	public static final String METADATA_BINDINGS_FILE = "config/sdk-metadata-bindings.xml";
	
	public static final String METADATA_ADMIN_BINDINGS_FILE = "config/sdk-metadata-admin-bindings.xml";

	public static final String LIGHTBOX_BINDINGS_FILE = "config/sdk-lightbox-bindings.xml";

	public static final String COMMON_BINDINGS_FILE = "config/sdk-common-bindings.xml";

	public static final String PREFS_BINDINGS_FILE = "config/sdk-prefs-bindings.xml";

	public static final String ANALYTICS_BINDINGS_FILE = "config/sdk-analytics-bindings.xml";

	public static final String VOCABULARY_BINDINGS_FILE = "config/sdk-vocabulary-bindings.xml";

	public static final String INTERVAL_PROFILE_BINDINGS_FILE = "config/sdk-intervalprofile-bindings.xml";

	public static final String TRANSFER_BINDINGS_FILE = "config/sdk-transfer-bindings.xml";

	public static final String USER_PREFERENCE_BINDINGS_FILE = "config/sdk-user-preference-bindings.xml";

	public static final String ASSET_LINKS_BINDINGS_FILE = "config/sdk-asset-links-bindings.xml";

	public static final String ASSET_IMPORT_SERVICES_BINDINGS_FILE = "config/sdk-asset-import-services-bindings.xml";
	
	// Keys are the class name, with the string form of SLIM appended for slim requests, and then
	// "-" plus NON_ADMIN for non-admin user types. It is read and written only inside the
	// synchronized block in getContext.
	private static HashMap<String, JAXBContext> contextHashMap = new HashMap<String, JAXBContext>();
	
	@Override
	public JAXBContext getContext(final Class<? extends Object> type) {
		
		// The version lookup and string building run only when debug logging is on.
		if(log.isDebugEnabled()){
			log.debug("Moxy version is: "+Version.getVersion());			
			log.debug("Request came in for class " + type.getName());
		}
		
		//return if we are not dealing with either a REST representation class or parameter class
		if (!BaseRepresentation.class.isAssignableFrom(type) && !BaseParameter.class.isAssignableFrom(type)){
			// Returning null signals to the JAX-RS runtime that this resolver has no context for
			// the type, so another resolver or the default JAXB handling is used.
			if(log.isDebugEnabled()){
				log.debug("Not generating a MOXy JAXBContext for class " + type.getName());
			}return null;
		}
		
		if(log.isDebugEnabled()){
			log.debug("Generating a MOXy JAXBContext for class " + type.getName());
		}
		
		//build moxy properties object and add binding properties file
		Map<String, Object> properties = new HashMap<String, Object>(); 
		
		// The base map never contains "com.eldanex.metadata"; that package's bindings file is
		// chosen here from the level of detail.
		Map<String, String> effectiveBindingsMap = new HashMap<String, String>();
		// The copy keeps BINDINGS_MAP itself unchanged, because the metadata and user entries
		// differ per request.
		effectiveBindingsMap.putAll(BINDINGS_MAP);
		String cacheKey = "";
		// The degree comes from LevelOfDetail and is read on every call. A slim request for
		// com.x.Foo maps com.eldanex.metadata to the slim file and caches the context under
		// "com.x.Foo" followed by SLIM's string form.
		if (LevelOfDetail.getDegree() == LevelOfDetail.DEGREE.SLIM){
			effectiveBindingsMap.put("com.eldanex.metadata", SDK_SLIM_METADATA_BINDING_FILE);
			cacheKey = type.getName() + LevelOfDetail.DEGREE.SLIM.toString();
		}
		else { //implies FULL ... we put in the full blown metadata bindings
			// Any degree other than SLIM takes this branch. It uses the full metadata bindings
			// file and the bare class name as the cache key, so slim and full contexts for one
			// class are cached under different keys.
			effectiveBindingsMap = new HashMap<String, String>();
			effectiveBindingsMap.putAll(BINDINGS_MAP);
			effectiveBindingsMap.put("com.eldanex.metadata", METADATA_BINDINGS_FILE);
			cacheKey = type.getName();
		}
		// For a UserRepresentation or UserCollectionRepresentation under the NON_ADMIN level, the
		// com.eldanex.user entry is overwritten with the minimal user file. The key suffix keeps
		// this context apart from the admin one. An example key is "com.x.UserRepresentation" +
		// SLIM + "-" + NON_ADMIN.
		if ((UserRepresentation.class.isAssignableFrom(type) || UserCollectionRepresentation.class.isAssignableFrom(type)) && 
				UserPrivilegeLevel.getUserPrivilegeLevel() == UserPrivilegeLevel.PRIVILEGE_LEVEL.NON_ADMIN){
			effectiveBindingsMap.put("com.eldanex.user", SDK_USER_BINDING_FILE);
			cacheKey += "-" + UserPrivilegeLevel.PRIVILEGE_LEVEL.NON_ADMIN.toString();
		}
		// MOXy reads this property as the set of external bindings files, keyed by the package
		// each file describes.
		properties.put("eclipselink.oxm.metadata-source", effectiveBindingsMap);
		
		JAXBContext context = null;
		try{
			// The check and the creation both run under one lock, so concurrent requests for the
			// same key never build two contexts. A slow createContext call blocks every other
			// caller of getContext meanwhile.
			synchronized (contextHashMap) {
				if (contextHashMap.containsKey(cacheKey)){
					context = contextHashMap.get(cacheKey);
				}
				else {
					// The context is built for the requested type alone, and the bindings files
					// add the mappings for the packages it reaches.
					context = JAXBContextFactory.createContext(new Class[] {type}, properties);
					contextHashMap.put(cacheKey, context);
				}
			}
		}catch (JAXBException e) {
			log.error(e);
			// A failed build is logged and rethrown wrapped in MOXyContextResolverException.
			// Nothing is cached for that key, so the next request tries to build it again.
			throw new MOXyContextResolverException("Failed to create a new JAXBContext for the class: " + type.getName(), e);
		}
		
		return context;
	}

	// Keys are Java package names and each maps to one bindings file. Subpackages are listed on
	// their own because a bindings file applies only to the package it is keyed by. A file's name
	// transformer reaches a package only once a type of that package is listed in it, and MOXy
	// refuses a type of another package (EclipseLink-50037), so a package whose data classes are
	// serialised needs a file of its own; BINDINGS_FILE lists no types.
	private static Map<String, String> getBindingsMap() {

		Map<String, String> bindingsMap = new HashMap<String, String>();
		bindingsMap.put("com.eldanex.analytics", ANALYTICS_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.asset", ASSET_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.asset.content.services", CONTENT_SERVICES_BINDINGS_FILE);

		bindingsMap.put("com.eldanex.container", CONTAINER_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.content", CONTENT_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.links", LINKS_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.search", SEARCH_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.search.facet", SEARCH_FACET_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.search.intervalprofile", INTERVAL_PROFILE_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.security", SECURITY_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.vocabulary", VOCABULARY_BINDINGS_FILE);
		// getContext replaces this entry with the minimal user file for non-admin user
		// representations.
		bindingsMap.put("com.eldanex.user", USER_BINDINGS_FILE);
		
		//for other representations
		bindingsMap.put("com.eldanex.xml.jaxb", BINDINGS_FILE);
		bindingsMap.put("com.eldanex.user.preference", USER_PREFERENCE_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.common.prefs", PREFS_BINDINGS_FILE);
		
		//bindings for asset import
		bindingsMap.put("com.eldanex.asset.imprt.services", ASSET_IMPORT_SERVICES_BINDINGS_FILE);
		
		bindingsMap.put("com.eldanex.export", EXPORT_REQUEST_BINDINGS_FILE);
		
		bindingsMap.put("com.weldero.job", JOB_BINDINGS_FILE);
		bindingsMap.put("com.weldero.job.context", JOB_CONTEXT_BINDINGS_FILE);
		bindingsMap.put("com.weldero.job.task", TASK_BINDINGS_FILE);

		bindingsMap.put("com.eldanex.transformer", TRANSFORMER_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.asset.imprt", ASSET_IMPORT_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.asset.selection", SELECTION_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.common", COMMON_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.lightbox", LIGHTBOX_BINDINGS_FILE);
		
		// Only metadata subpackages are keyed here. The com.eldanex.metadata package itself is
		// added per request in getContext.
		bindingsMap.put("com.eldanex.metadata.inherited", INHERITED_METADATA_BINDINGS_FILE);
		
		bindingsMap.put("com.eldanex.metadata.trigger", METADATA_TRIGGER_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.metadata.admin", METADATA_ADMIN_BINDINGS_FILE);
		
		//bindings for creative review
		bindingsMap.put("com.eldanex.creativereview", CREATIVE_REVIEW_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.reviewjob", REVIEW_JOB_BINDINGS_FILE);

		//bindings for bulk operations
		bindingsMap.put("com.eldanex.common.bulk", SDK_BULK_BINDINGS_FILE);

		//bindings for single resources
		bindingsMap.put("com.eldanex.transfer", TRANSFER_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.asset.links", ASSET_LINKS_BINDINGS_FILE);
		
		//bindings for export asset export templates
		bindingsMap.put("com.eldanex.export.templates", EXPORT_TEMPLATES_BINDINGS_FILE);
		
		//bindings for video data services
		bindingsMap.put("com.eldanex.video", VIDEO_BINDINGS_FILE);
		bindingsMap.put("com.eldanex.video.transcode.helper", VIDEO_HELPER_BINDINGS_FILE);
		
		// The map holds 36 distinct package keys, so no put overwrites an earlier one. It is a
		// plain mutable HashMap, published once through the static field.
		return bindingsMap;
	}

}
