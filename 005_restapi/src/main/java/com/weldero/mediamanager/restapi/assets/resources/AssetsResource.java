/*
 * Serves asset requests under {version}/assets for API version v6. A sub-resource locator on the
 * empty path hands the request context to AssetResourceCommon, and three GET handlers cover
 * orphaned assets, their sort options and the spin360 content of one asset. Each handler gets the
 * security session from the servlet request, creates a new AssetsManager for the call and returns
 * its representation with the media type chosen by checkMediaType(). The sort-option and spin360
 * handlers wrap unexpected failures into OTMMRestException, while the orphaned-assets handler lets
 * exceptions propagate as thrown.
 */
package com.weldero.mediamanager.restapi.assets.resources;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.assets.models.AssetsManager;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetSortOptionCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.Spin360ContentRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DefaultValue;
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
 * Assets resource to handle all resource request mapped against assets
 * 
 *
 */

@Path("{version: v(6)}/assets")
@Tag(name = "assets")
public class AssetsResource extends BaseResource {

	/**
	 * Used by the sort-option and spin360 handlers to record failures before wrapping them.
	 */
	private static final Log log = LogFactory.getLog(AssetsResource.class);

	/**
	 * assetResourceCommon() This method delegate call to the another resource
	 * class to handle all resource request mapped agains asset instances
	 * 
	 * @return AssetResourceCommon - delegate service call to leaf resource class
	 */

	@Path("")
	@Operation
	public AssetResourceCommon assetResourceCommon() {
		
		// Having @Path but no HTTP method annotation makes this a JAX-RS sub-resource locator: the
		// runtime calls it and keeps matching the rest of the path against the returned object.
		// The request and apiVersion fields inherited from BaseResource are passed in so the
		// delegate works with the same request context.
		return new AssetResourceCommon(this.request,this.apiVersion);
	}

	/**
	 * Method to return no folders assets
	 */

	@Path("/nofolders")
	@GET
	@Operation(

			summary = "Retrieve all orphan assets",

			description = "Retrieve all orphan assets.<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",

			responses = {

					@ApiResponse(

							responseCode = "200",

							description = "The request has been completed successfully",

							content = @Content(

									mediaType = MediaType.APPLICATION_JSON,

									schema = @Schema(implementation = AssetCollectionRepresentation.class)

									)

							),

					@ApiResponse(

							responseCode = "400",

							description = "A required parameter is not specified or has null or invalid value"

							),

					@ApiResponse(

							responseCode = "401",

							description = "Unauthorized access to the resource"

							),

					@ApiResponse(

							responseCode = "500",

							description = "An internal server error occurred, refer to the response for more information"

							) }

			)
	public Response getOrphanedAssets(
			
			@Parameter(

					description = "Data load type",

					schema = @Schema(allowableValues = { "full", "system", "metadata", "inherited_metadata", "custom" }, defaultValue = "system"),

					required = true

			) @DefaultValue("system") @QueryParam("load_type") String loadType,

			@Parameter(

					description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>",

					required = false

			) @QueryParam("metadata_to_return") String metadataFieldsToReturn,

			@Parameter(

					description = "Preference Id", 

					required = false

			) @QueryParam("preference_id") String preferenceId,

			@Parameter(

					description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.",

					required = false,

					schema = @Schema(allowableValues = { "true", "false" }, defaultValue = "true")

			) @QueryParam("filter_fields_by_model") String filterFieldsByModel,

			@Parameter(

					description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.",

					required = false,

					schema = @Schema(allowableValues = { "true", "false" }, defaultValue = "false")

			) @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,

			@Parameter(

					description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>",

					required = false

					) @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequest,

			@Parameter(

					description = "Controls whether field definitions are suppressed in the metadata fields returned.",

					schema = @Schema(allowableValues = { "slim", "full" }, required = false, defaultValue = "full")

			) @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,

			@Parameter(

					description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection",

					required = false

					) @QueryParam("after") String afterIndex,

			@Parameter(

					description = "Retrieve collection starting at the position before the specified value and going backwards",

					required = false

					) @QueryParam("before") String beforeIndex,

			@Parameter(

					description = "Maximum number of items to retrieve.",

					required = false

					) @QueryParam("limit") String paginationLimit,

			@Parameter(

					description = "Comma separated list of sort options. Sort options can optionally be prepended "

							+ "with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending)."

							+ "",

							required = false

					) @QueryParam("sort") String sortParam,

					@Context HttpServletRequest httpServletRequest) {

		// The session is fetched outside any try block, so in this handler a failure to get it,
		// like any later failure, reaches the JAX-RS runtime unwrapped.
		SecuritySession securitySession = getOTMMSession(httpServletRequest);

		// Query values arrive as raw strings. Absent ones are null, except load_type,
		// load_multilingual_values and level_of_detail, which default to system, false and full.
		// For example, a bare request gives loadType system with null metadata_to_return,
		// preference_id and data_load_request.
		DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel,

				dataLoadRequest, loadMultilingualMetadata, checkMediaType(), securitySession);

		// Must run after the DataRequest exists, because it adjusts that object using the load
		// type and the level_of_detail value (default full).
		LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);

		// All three paging values may be null. The parameter description states that giving
		// neither after nor before acts like after=0.
		PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);

		// The sort string is handed unparsed to the manager together with the data and page
		// requests.
		AssetCollectionRepresentation assetCollectionRepresentation = new AssetsManager().getOrphanedAssets(sortParam, dataRequest,
				
				pageRequest, securitySession);

		// The media type is derived again through checkMediaType(), the same call whose result
		// went into the DataRequest above.
		return Response.ok(assetCollectionRepresentation).type(checkMediaType()).build();

	}

	/**
	 * Method to return all sorting options available to sort the orphan assets
	 */
	@Path("/nofolders/sortoptions")
	@GET
	@io.swagger.v3.oas.annotations.Operation(

			summary = "Retrieve all orphan assets sort options",

			description = "Retrieves all sort options to sort" + "orphan assets of the logged in user.",

			responses = {

					@ApiResponse(

							responseCode = "200",

							description = "The request has been completed successfully",

							content = @Content(

									mediaType = MediaType.APPLICATION_JSON,

									schema = @Schema(implementation = AssetSortOptionCollectionRepresentation.class)

									)

							),

					@ApiResponse(

							responseCode = "401",

							description = "Unauthorized access to the resource"

							)

			}

			)
	@Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
	public Response getOrphanAssetSortOptions(@Context HttpServletRequest httpServletRequest) {

		// Stays null only if the manager call throws, and in that case the method never reaches
		// the response below.
		AssetSortOptionCollectionRepresentation sortOptionCollectionRep = null;

		try {

			// Here getOTMMSession runs inside the try, unlike in getOrphanedAssets, so a non-web
			// failure while resolving the session is also logged and wrapped.
			sortOptionCollectionRep = new AssetsManager().getOrphanAssetsSortOptions(

					getOTMMSession(httpServletRequest)

					);

		} catch (WebApplicationException e) {

			// A WebApplicationException already holds its HTTP status, so it is rethrown unchanged
			// instead of being turned into a generic error.
			throw e;

		} catch (Throwable t) {

			log.error("Retrieval of folder sort options failed", t);

			// The new exception carries only the original message plus the unknown-error key, and
			// the stack trace is kept only in the log line above. Because Throwable is caught,
			// Errors take this path too.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}

		// The sort option collection is returned with status 200 and the media type chosen by
		// checkMediaType().
		return Response.ok(sortOptionCollectionRep).type(checkMediaType()).build();
	}

	/**
	 * Method to get the spin360 content of an asset
	 */
	@Path("/{id}/contents/spin360")
	@GET
	@io.swagger.v3.oas.annotations.Operation(

			summary = "Retrieve spin360 content of an Asset",

			description = "Retrieve spin360 content of an Asset by asset id.",

			responses = {

					@ApiResponse(

							responseCode = "200",

							description = "The request has been completed successfully",

							content = @Content(

									mediaType = MediaType.APPLICATION_JSON,

									schema = @Schema(implementation = Spin360ContentRepresentation.class)

									)

							),

					@ApiResponse(

							responseCode = "400",

							description = "A required parameter is not specified or has null or invalid value"
							),

					@ApiResponse(

							responseCode = "401",

							description = "Unauthorized access to the resource"

							),

					@ApiResponse(

							responseCode = "404",

							description = "Asset not found with the specified id"

							),

					@ApiResponse(

							responseCode = "500",

							description = "An internal server error occurred, refer to the response for more information"

							) }

			)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSpin360Content(
			
			@io.swagger.v3.oas.annotations.Parameter(

					description = "Asset Id",

					required = true

					)

			@PathParam("id") String id,

			@Context HttpServletRequest httpServletRequest) {

		// Assigned only on success, because a failure leaves the method through an exception
		// before the response is built.
		Spin360ContentRepresentation spin360ContentRepresentation = null;

		// Resolved before the try, so failures while getting the session are not logged or wrapped
		// by the handler below.
		SecuritySession securitySession = getOTMMSession(httpServletRequest);

		try {

			// The id path segment is passed on as the raw string, with no validation in this
			// method.
			spin360ContentRepresentation = new AssetsManager().getSpin360Content(id, securitySession);

		} catch (WebApplicationException e) {

			// Rethrown as is so that any HTTP status the WebApplicationException carries is
			// preserved.
			throw e;

		} catch (Throwable t) {

			log.error("Retrieval of spin 360 content failed", t);

			// Wrapped as in the sort-option handler, with the message text plus the
			// restapi.error.unknown.error key and the cause recorded only in the log.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}

		// Returns status 200 with the spin360 representation and the media type from
		// checkMediaType().
		return Response.ok(spin360ContentRepresentation).type(checkMediaType()).build();
	}

}
