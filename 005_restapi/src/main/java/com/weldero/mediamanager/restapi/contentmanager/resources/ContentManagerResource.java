/*
 * REST endpoints under v5 or v6 /contentmanager that list, create and update content managers.
 * Each request gets its security session from the base resource and hands the work to a new
 * ContentManager model. POST and PATCH share the same body checks and differ only in the edit flag
 * they pass on. WebApplicationException is rethrown unchanged so its status survives, while any
 * other failure is logged and reported with the unknown-error key.
 */
package com.weldero.mediamanager.restapi.contentmanager.resources;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.contentmanager.models.ContentManager;
import com.weldero.mediamanager.restapi.contentmanager.representations.ContentManagerCollectionRepresentation;
import com.weldero.mediamanager.restapi.contentmanager.representations.ContentManagerRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Parameter;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The version segment matches only v5 or v6, so other version values do not reach this resource.
 */
@Path ("{version: v(5|6)}/contentmanager")
public class ContentManagerResource extends BaseResource {
	private static final Log log = LogFactory
			.getLog(ContentManagerResource.class);

	@GET
	@Produces ( "application/json")
	public Response getContentManagaerDetails(@Context HttpServletRequest httpServletRequest) {
		ContentManagerCollectionRepresentation contentManagerCollectionRepresentation = null;
		try {
			// The session lookup sits inside this try, unlike in the POST and PATCH methods, so
			// its failures get the same handling as the listing itself.
			contentManagerCollectionRepresentation = new ContentManager().getContentManagerList(this.getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Failed to fetch content manager informations", t);
			throw new OTMMRestException(t.getMessage(),
					"restapi.error.unknown.error");
		}
		// The reply's media type comes from checkMediaType in the base resource.
		return Response.ok(contentManagerCollectionRepresentation)
				.type(checkMediaType()).build();

	}
	
	@POST
	@Produces ( "application/json")
	@Consumes ( "application/json")
	public Response addContentManager(@Parameter(description = "values for content manager ") ContentManagerRepresentation contentManager,@Context HttpServletRequest httpServletRequest ) {
		log.trace(">>addContentManager()");
		// The session is fetched outside the try block, so a failure here skips the local error
		// handling and logging.
		SecuritySession session = this.getOTMMSession(httpServletRequest);
		// false makes the model call createContentManager.
		Boolean edit = false; 		
		// id, name, class_name and storage_provider must all be present on the submitted
		// definition before anything is saved; these checks also sit outside the try.
		ParamValidationUtils.assertParameterNotNull("id", contentManager.getContentManager().getId());
		ParamValidationUtils.assertParameterNotNull("name", contentManager.getContentManager().getName());
		ParamValidationUtils.assertParameterNotNull("class_name", contentManager.getContentManager().getClassName());
		ParamValidationUtils.assertParameterNotNull("storage_provider", contentManager.getContentManager().getStorageProvider());
		try {
			new ContentManager().addorupdateContentManager(contentManager, session, edit);
		} catch (WebApplicationException e) {
			throw e;
		} catch (Exception e) {
			log.error("Error while adding content manager.");
			throw new OTMMRestException(e.getMessage(),
					"restapi.error.unknown.error");
		} 
		log.trace("<<addContentManager()");
		// The response echoes the request body; it is not read back from the service after saving.
		return Response.ok(contentManager).type(checkMediaType()).build();
	}
	
	@PATCH
	@Produces ( "application/json")
	@Consumes ( "application/json")
	public Response updateContentManager(@Parameter(description = "values for content manager ") ContentManagerRepresentation contentManager,@Context HttpServletRequest httpServletRequest ) {
		log.trace(">>updateContentManager()");
		SecuritySession session = this.getOTMMSession(httpServletRequest);
		// true makes the model call updateContentManager instead of createContentManager.
		Boolean edit = true; 		
		// The same four fields are required as for creation, so an update must still send all of
		// them.
		ParamValidationUtils.assertParameterNotNull("id", contentManager.getContentManager().getId());
		ParamValidationUtils.assertParameterNotNull("name", contentManager.getContentManager().getName());
		ParamValidationUtils.assertParameterNotNull("class_name", contentManager.getContentManager().getClassName());
		ParamValidationUtils.assertParameterNotNull("storage_provider", contentManager.getContentManager().getStorageProvider());
		try {
			new ContentManager().addorupdateContentManager(contentManager, session, edit);
		} catch (WebApplicationException e) {
			throw e;
		} catch (Exception e) {
			log.error("Error while updating content manager.");
			throw new OTMMRestException(e.getMessage(),
					"restapi.error.unknown.error");
		} 
		log.trace("<<updateContentManager()");
		return Response.ok(contentManager).type(checkMediaType()).build();
	}

}
