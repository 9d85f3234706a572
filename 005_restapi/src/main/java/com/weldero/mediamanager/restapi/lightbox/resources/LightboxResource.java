/*
 * Serves the versioned REST endpoints for lightboxes: listing the current user's lightboxes,
 * reading one with its contents, adding or removing assets, clearing it, and listing the sort
 * options for its contents. Every handler follows the same path. It resolves the caller's security
 * session from the servlet request through the inherited getOTMMSession, creates a fresh
 * LightboxManager, and hands it the request values unchanged. It then wraps the result in a
 * Response whose type comes from checkMediaType, except the clear handler, which answers with no
 * content. The only state shared across requests is the static logger.
 */
package com.weldero.mediamanager.restapi.lightbox.resources;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.lightbox.models.LightboxManager;
import com.weldero.mediamanager.restapi.lightbox.representations.LightboxOperationResultRepresentation;
import com.weldero.mediamanager.restapi.lightbox.representations.LightboxRepresentation;
import com.weldero.mediamanager.restapi.lightbox.representations.LightboxSortOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.lightbox.representations.LightboxesCollectionRepresentation;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import com.wordnik.swagger.jaxrs.PATCH;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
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
 * The path template accepts only the segments v3 or v4, and no method here reads the captured
 * version. The literal sub-path /sortoptions and the template /{id} both serve GET. Under JAX-RS
 * matching, templates with more literal characters are preferred, so /sortoptions reaches
 * getSortOptions rather than being treated as a lightbox id.
 */
@Path("{version: v(3|4)}/lightboxes")
@Api(value = "{version: v(3|4)}/lightboxes", description = "Operations on Lightboxes", position=95)
public class LightboxResource extends BaseResource{

	/**
	 * A single logger for the class, used only in the catch blocks to keep the full stack trace of
	 * failures that clients see only as a message and key.
	 */
	private static final Log log = LogFactory.getLog(LightboxResource.class);

	/**
	 * Get list of lightboxes for the current user
	 * @param request
	 * @return Response
	 */
	@GET
	@ApiOperation(value = "Get list of lightboxes for current user",
	notes = "Get list of lightboxes for current user",
	response = LightboxesCollectionRepresentation.class,
	position=1)
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The request has been completed successfully"),
			@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
			@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")
	})
	@Produces({ MediaType.APPLICATION_JSON})
	public Response getLightboxesForUser(@Context HttpServletRequest request) {
		// Stays null only if the try block throws, and then the method never reaches the return.
		// On the normal path it always holds the manager's result.
		LightboxesCollectionRepresentation representation = null;
		try {
			// The session is resolved before the manager is created. Any exception from the
			// session lookup therefore goes through the same two catch clauses as failures inside
			// the manager.
			representation = new LightboxManager().getLightboxesForUser(this.getOTMMSession(request));
		} catch (WebApplicationException e) {
			// WebApplicationException already carries its own HTTP response, so it is rethrown
			// untouched. Without this clause the Throwable catch below would swallow it and
			// replace its status with the generic unknown-error wrapper.
			throw e;
		} catch (Throwable t) {
			log.error("Retrieving lightboxes failed for user", t);
			// Any other failure becomes an OTMMRestException built from the original message and
			// the generic key restapi.error.unknown.error. The client gets that message and key,
			// not the stack trace, which is only logged above.
			throw new OTMMRestException(t.getMessage(),"restapi.error.unknown.error");
		}
		// checkMediaType is asked again here for the response type, independently of the call that
		// produced the representation.
		return Response.ok(representation).type(this.checkMediaType()).build();
	}

	/**
	 * Fetch a specific lightbox
	 * @param id
	 * @param isLoadAssetData
	 * @param loadType
	 * @param metadataFieldsToReturn
	 * @param preferenceId
	 * @param filterFieldsByModel
	 * @param loadMultilingualMetadata
	 * @param dataLoadRequest
	 * @param levelOfDetail
	 * @param afterIndex
	 * @param beforeIndex
	 * @param paginationLimit
	 * @param sortBy
	 * @param request
	 * @return Response
	 */
	@GET
	@Path("/{id}")
	@ApiOperation(value = "Retrieve a specific lightbox",
	notes = "Retrieve a specific lightbox by id"
			+ "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The "
			+ "allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> "
			+ "then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> "
			+ "parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> "
			+ "parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is "
			+ "<b>custom</b> </p>"
			+ "<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata "
			+ "fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>"
			+ "<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type "
			+ "name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully "
			+ "qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.",
			response = LightboxRepresentation.class,
			position=10)
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The request has been completed successfully"),
			@ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
			@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")
	})
	@Produces({ MediaType.APPLICATION_JSON})
	public Response getLightboxById(
			@ApiParam(name = "Lightbox Id of the lightbox", required = true) @PathParam("id") String id,
			@ApiParam(value = "Is asset data required", required = false, allowableValues="true,false", defaultValue="false") @QueryParam("load_asset_data") String isLoadAssetData,
			@ApiParam(value = "Data load type", allowableValues="full,system,metadata,inherited_metadata,custom", required = true, defaultValue = "system") @DefaultValue("system") @QueryParam("load_type") String loadType,
			@ApiParam(value = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false) @QueryParam("metadata_to_return") String metadataFieldsToReturn,
			@ApiParam(value = "Preference Id", required = false) @QueryParam("preference_id") String preferenceId,
			@ApiParam(value = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", required = false, allowableValues="true,false", defaultValue="true") @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
			@ApiParam(value = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of " +
					          "the <b>data_load_request</b> parameter.", required = false, allowableValues="true,false", defaultValue="false") @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
			@ApiParam(value = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", required = false) @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequest,
			@ApiParam(value = "Controls whether field definitions are suppressed in the metadata fields returned.", allowableValues="slim, full", required = false, defaultValue = "full") @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,
			@ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterIndex,
			@ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false) @QueryParam("before") String beforeIndex,
			@ApiParam(value = "Maximum number of items to retrieve.", required = false) @QueryParam("limit") String paginationLimit,
			@ApiParam(value = "Sort option for sorting the contents of lightbox. Sort option can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).", defaultValue = "asc_name", required = false) @QueryParam("sort") String sortBy,
			@Context HttpServletRequest request)
	{
		LightboxRepresentation representation = null;
		try {
			// The session is fetched once and the same object is passed both into the DataRequest
			// and to the manager, so loading options and access checks use one session.
			SecuritySession securitySession = this.getOTMMSession(request);
			// DataRequest bundles the raw load options. When a query parameter is absent,
			// @DefaultValue supplies loadType "system", filterFieldsByModel "true" and
			// loadMultilingualMetadata "false". metadataFieldsToReturn, preferenceId and
			// dataLoadRequest have no default and arrive as null when omitted.
			DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId,filterFieldsByModel, dataLoadRequest, loadMultilingualMetadata, this.checkMediaType(), securitySession);
			// setDegree receives the load type, the DataRequest and the level_of_detail value
			// (default "full"), and nothing it returns is kept. Its effect can therefore reach the
			// manager only through dataRequest, which is why it must run before the
			// getLightboxById call below.
			LevelOfDetail.setDegree(loadType,dataRequest, levelOfDetail);
			// The pagination and sort values are forwarded as unparsed strings. isLoadAssetData,
			// afterIndex, beforeIndex, paginationLimit and sortBy carry no @DefaultValue, so each
			// is null when omitted. This holds even for sort, whose documented default asc_name
			// exists only in the Swagger annotation.
			representation = new LightboxManager().getLightboxById(id,isLoadAssetData, dataRequest, afterIndex, beforeIndex, paginationLimit, sortBy, securitySession);
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			// The lightbox id is put into the log line so a failure can be tied to the requested
			// lightbox.
			log.error("Retrieving lightbox by id failed for lightbox:" + id, t);
			throw new OTMMRestException(t.getMessage(),"restapi.error.unknown.error");
		}
		return Response.ok(representation).type(this.checkMediaType()).build();
	}

	/**
	 * Add assets to or remove assets from a lightbox
	 * @param id
	 * @param operation
	 * @param selectionContextParam
	 * @param assetIds
	 * @param httpServletRequest
	 * @return Response
	 */
	@PATCH
	@Path("/{id}/assets")
	@ApiOperation(value = "Update assets in the lightbox",
	notes = "Add assets to or remove assets from a lightbox"
			+ "<p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context. The valid permission filters are {ASSETVIEW_PERM,SUMMARYVIEW_PERM,PREVIEWVIEW_PERM,EXPORT_PERM,SUBSCRIBE_PERM,COMMENTS_PERM,METAEDIT_PERM,CONTENTEDIT_PERM,MEMBERSHIPEDIT_PERM, DELETEASSET_PERM,EDITPARENTS_PERM,CUSTOM01_PERM,CUSTOM02_PERM,CUSTOM03_PERM,CUSTOM04_PERM}"
			+ "<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type "
			+ "name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully "
			+ "qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.",
			response = LightboxOperationResultRepresentation.class,
			position=20)
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The request has been completed successfully"),
			@ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
			@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")
	})
	@Produces({ MediaType.APPLICATION_JSON})
	public Response addOrRemoveAssetsToLightbox(
			@ApiParam(value = "Lightbox Id of the lightbox", required = true) @PathParam("id") String id,
			@ApiParam(value = "Operation to be performed on the lightbox's assets. An 'add' operation expects 'selection_context' and remove operation expects 'asset_ids' to be passed as part of the request", allowableValues="add,remove", required = true) @FormParam("operation") String operation,
			@ApiParam(value = "Selection context for adding assets to lightbox. This parameter will be ignored for 'remove' operation", required = false) @FormParam("selection_context") SelectionContextParam selectionContextParam,
			@ApiParam(value = "Comma separated list of asset ids to remove from lightbox. This parameter will be ignored for 'add' operation", required = false) @FormParam("asset_ids") String assetIds,
			@Context HttpServletRequest httpServletRequest)
	{
		// Same null-until-success pattern as the other handlers. The value returned by the manager
		// is sent back with status 200.
		LightboxOperationResultRepresentation representation = null;
		try {
			// All three form values are passed on without checks, and choosing between add and
			// remove is left to the manager. For example, operation=remove with asset_ids "a,b"
			// still passes selectionContextParam along, null or not.
			representation = new LightboxManager().addOrRemoveAssetsToLightbox(id, operation, selectionContextParam, assetIds, this.getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			// Logged with the lightbox id. The client sees only the message and the generic error
			// key thrown on the next line.
			log.error("Add or Remove assets to lightbox failed for lightbox:" + id, t);
			throw new OTMMRestException(t.getMessage(),"restapi.error.unknown.error");
		}
		return Response.ok(representation).type(this.checkMediaType()).build();
	}

	/**
	 * Clear assets in lightbox
	 * @param id
	 * @param httpServletRequest
	 * @return Response
	 */
	@DELETE
	@Path("/{id}/assets")
	@ApiOperation(value = "Clear contents of a lightbox",
	notes = "Remove all assets from a lightbox",
	response = LightboxOperationResultRepresentation.class, position=15)
	@ApiResponses(value = {
			@ApiResponse(code = 204, message = "The request has been completed successfully"),
			@ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
			@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")
	})
	@Produces({ MediaType.APPLICATION_JSON})
	public Response clearLightbox(
			@ApiParam(value = "Lightbox Id of the lightbox", required = true) @PathParam("id") String id,
			@Context HttpServletRequest httpServletRequest)
	{
		// Holds the manager's success flag for the check that follows. Its starting value false is
		// never read, because the assignment in the try block always comes first.
		Boolean cleared = false;
		try {
			cleared = new LightboxManager().clearLightbox(id, this.getOTMMSession(httpServletRequest));
			// A false result from the manager is not a success, so it becomes an error naming the
			// id instead of a 204. That exception is thrown inside the try block. Whether it
			// leaves through the WebApplicationException rethrow or is rewrapped by the Throwable
			// catch, the client receives the same message and the same error key.
			if(!cleared) {
				throw new OTMMRestException("Unable to clear lightbox with id:" + id,"restapi.error.unknown.error");
			}
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			// Failures from the session lookup or the manager, and a rewrapped not-cleared error,
			// are logged here with the lightbox id before being turned into the generic error.
			log.error("Clearing lightbox failed for lightbox:" + id, t);
			throw new OTMMRestException(t.getMessage(),"restapi.error.unknown.error");
		}
		// A successful clear returns 204 with no body. For that reason checkMediaType is not
		// consulted, unlike in the other handlers.
		return Response.noContent().build();
	}

	/**
	 * Fetch all Sort Options for sorting lightbox contents
	 * @param httpServletRequest
	 * @return Response
	 */
	@GET
	@Path("/sortoptions")
	@ApiOperation(value = "Retrieve all lightbox Sort Options",
	notes = "Retrieves all Sort Options available for sorting lightbox contents.",
	response = LightboxSortOptionsCollectionRepresentation.class,
	position=5)
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The request has been completed successfully"),
			@ApiResponse(code = 401, message = "Unauthorized access to the resource")
	})
	@Produces({ MediaType.APPLICATION_JSON})
	public Response getSortOptions(@Context HttpServletRequest httpServletRequest) {
		// Sort options depend only on the session; no path or query values are involved.
		LightboxSortOptionsCollectionRepresentation sortOptionCollectionRep = null;
		try{
			// The manager is given the session and nothing else. The returned collection is sent
			// back as-is, with status 200 and the media type from checkMediaType.
			sortOptionCollectionRep = new LightboxManager().getSortOptions(
					this.getOTMMSession(httpServletRequest)
					);
		} catch (WebApplicationException e) {
			// As in the other handlers, a WebApplicationException keeps its own response rather
			// than becoming the generic unknown error.
			throw e;
		} catch (Throwable t) {
			log.error("Retrieval of lightbox sort options failed", t);
			// The generic error here carries only the original message. The log line above has no
			// id to add because this endpoint takes none.
			throw new OTMMRestException(t.getMessage(),"restapi.error.unknown.error");
		}
		return Response.ok(sortOptionCollectionRep).type(this.checkMediaType()).build();
	}
}
