/*
 * Serves folder types over REST: one type looked up by id, or a list filtered by three optional
 * boolean query flags. Both handlers create a new FolderTypesManager on each call and pass it a
 * security session from getOTMMSession. A WebApplicationException raised on the way is rethrown as
 * it is. Any other Throwable is logged and wrapped in an OTMMRestException with the key
 * restapi.error.unknown.error. The response content type comes from the inherited checkMediaType,
 * not from the request.
 */
package com.weldero.mediamanager.restapi.foldertypes.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.foldertypes.models.FolderTypesManager;
import com.weldero.mediamanager.restapi.foldertypes.representations.FolderTypeCollectionRepresentation;
import com.weldero.mediamanager.restapi.foldertypes.representations.FolderTypeRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * As with folders, only the v5 and v6 path prefixes match this resource.
 */
@Path("{version: v(5|6)}/foldertypes")
@Tag(name = "foldertypes", description = "Operations on Folder Types")
public class FolderTypesResource extends BaseResource
{
	/**
	 * Both handlers share this logger to record a failure before wrapping it.
	 */
	private static final Log log = LogFactory.getLog(FolderTypesResource.class);

	/**
	 * Get Folder Type.
	 *
	 * @param folderTypeId         the folder type id
	 * @param httpServletRequest   the http servlet request
	 * @return folder type
	 */
	@Path("/{id}")
	@GET
	@Operation(summary = "Retrieve a Folder Type",
	description = "Retrieve a Folder Type by folder type id.",  responses = {
			@ApiResponse(
					responseCode = "200",
					description = "The request has been completed successfully",content = @Content(mediaType = "application/json", schema = 
					@Schema(implementation = FolderTypeRepresentation.class) )
			),
			@ApiResponse(
					responseCode = "400",
					description = "A required parameter is not specified or has null or " + "invalid value"
			),
			@ApiResponse(
					responseCode = "401",
					description = "Unauthorized access to the resource"
			),
			@ApiResponse(
					responseCode = "500", 
					description = "An internal server error occurred, refer to the response " + "for more information"
			)
	})	@Produces(MediaType.APPLICATION_JSON)
	public Response getFolderType(
			@Parameter(description = "Folder Type Id", required = true) @PathParam("id") String folderTypeId,
			@Context HttpServletRequest httpServletRequest)
	{
		// Starting at null is safe because both catch blocks throw, so the value is always set
		// before the response is built.
		FolderTypeRepresentation folderTypeRep = null;
		try
		{
			FolderTypesManager folderTypesManager = new FolderTypesManager();
			// The id goes to the manager without local validation; a missing or bad id is left for
			// the manager to reject.
			folderTypeRep = folderTypesManager.getFolderType(folderTypeId, getOTMMSession(httpServletRequest));
		}
		catch (WebApplicationException e)
		{
			// The exception is passed on unchanged so its HTTP status is kept, rather than
			// becoming the generic unknown-error response below.
			throw e;
		}
		catch (Throwable t)
		{
			log.error("Retrieval of Folder Type failed", t);
			// This catches Throwable, so Errors are also logged and then wrapped with their
			// message text.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		// The content type is set from checkMediaType even though the method is declared to
		// produce JSON.
		return Response.ok(folderTypeRep).type(checkMediaType()).build();
	}

	/**
	 * Retrieves collection of folder type representations.
	 *
	 * @param isActiveOnlyParam    to load only active folder types parameter
	 * @param isCreatableOnlyParam to load only folder types which can be used for creating folders parameter
	 * @param isRootOnlyParam      to load only folder types which can be used for creating folders at top level parameter
	 * @param httpServletRequest   the http servlet request
	 * @return folder types
	 */
	@GET
	@Operation(summary = "Retrieve all Folder Types",
	description = "Retrieve all Folder Types. Optionally just Folder Types that are configued as "
					+ "active, Folder Types that the user has permission to create Folders with, or Folder Types that "
					+ "are configured as valid for creating top level folders can be retrieved. These "
					+ "options can be combined.", responses = {
			@ApiResponse(
					responseCode = "200", 
					description = "The request has been completed successfully", 
					content = @Content(
							mediaType = "application/json", schema = @Schema(implementation = FolderTypeCollectionRepresentation.class))
			),
			@ApiResponse(
					responseCode = "401", description = "Unauthorized access to the resource"
			),
			@ApiResponse(
					responseCode = "500", description = "An internal server error occurred, refer to the response "
					+ "for more information"
			)
	})	
	@Produces(MediaType.APPLICATION_JSON)
	public Response getFolderTypes(
			@Parameter(description = "Retrieve only Folder Types configured as active", 
			required = false, schema=@Schema(allowableValues = {"true", "false"}, defaultValue = "true")) 
				@QueryParam("load_active_only") String isActiveOnlyParam,
			@Parameter(description = "Retrieve only Folder Types that the user has permission to create Folders with", 
			required = false, schema=@Schema(allowableValues = {"true", "false"}, defaultValue = "false"))  
				@QueryParam("load_creatable_only") String isCreatableOnlyParam,
			@Parameter(description = "Retrieve only Folder Types configured as valid for creating top level Folders", 
			required = false, schema=@Schema(allowableValues = {"true", "false"}, defaultValue = "false")) 
				@QueryParam("load_root_only") String isRootOnlyParam,
			@Context HttpServletRequest httpServletRequest)
	{
		FolderTypeCollectionRepresentation folderTypesRep = null;
		// The fallbacks match the documented defaults. With no query parameters the manager is
		// called with active only true, creatable only false and root only false. Passing
		// load_root_only=true alone gives true, false, true.
		boolean isActiveOnly = ParamValidationUtils.convertBooleanStringParameter("load_active_only", isActiveOnlyParam, true);
		boolean isCreatableOnly = ParamValidationUtils.convertBooleanStringParameter("load_creatable_only", isCreatableOnlyParam, false);
		boolean isRootOnly = ParamValidationUtils.convertBooleanStringParameter("load_root_only", isRootOnlyParam, false);
		// The flags are parsed before this try block, so a bad boolean value is reported directly
		// and is not wrapped as an unknown error.
		try
		{
			FolderTypesManager folderTypesManager = new FolderTypesManager();
			// All three flags are passed together, so combined filters such as active and
			// creatable only are applied by the manager in a single call.
			folderTypesRep = folderTypesManager.getFolderTypes(isActiveOnly, isCreatableOnly, isRootOnly, getOTMMSession(httpServletRequest));
		}
		catch (WebApplicationException e)
		{
			throw e;
		}
		catch (Throwable t)
		{
			log.error("Retrieval of Folder Types failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		// The collection is returned with the same checkMediaType content type as the single-item
		// handler.
		return Response.ok(folderTypesRep).type(checkMediaType()).build();
	}
}
