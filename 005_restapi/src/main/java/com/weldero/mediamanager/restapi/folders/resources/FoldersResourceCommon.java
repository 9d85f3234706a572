/*
 * Maps HTTP requests on folders to manager calls. Each handler reads path, query and form
 * parameters, checks and normalizes some of them through ParamValidationUtils, gets the caller's
 * SecuritySession from the servlet request, and passes the work to a FoldersManager or
 * AssetsManager instance that the handler creates itself. Read handlers pack the load options into
 * a DataRequest, refine it with LevelOfDetail and an optional asset filter, add a PageRequest for
 * paging, and wrap the manager's representation in a 200 response. Most handlers rethrow
 * WebApplicationException unchanged so that its status reaches the client, and turn any other
 * Throwable into an OTMMRestException; all but one of these also log it first. The only state
 * beyond each call is the static logger and the request and apiVersion values that the constructor
 * stores in inherited fields.
 */
package com.weldero.mediamanager.restapi.folders.resources;

import com.eldanex.asset.AssetConstants;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.assets.models.AssetsManager;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.BulkAssetResultRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.RestApiConstants;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.folders.models.FoldersManager;
import com.weldero.mediamanager.restapi.folders.representations.EditedFolder;
import com.weldero.mediamanager.restapi.folders.representations.FolderChildrenRepresentation;
import com.weldero.mediamanager.restapi.folders.representations.FolderCollectionRepresentation;
import com.weldero.mediamanager.restapi.folders.representations.FolderOperationRepresentation;
import com.weldero.mediamanager.restapi.folders.representations.FolderPropertyTemplateRepresentation;
import com.weldero.mediamanager.restapi.folders.representations.FolderRepresentation;
import com.weldero.mediamanager.restapi.folders.representations.FolderSortOptionCollectionRepresentation;
import com.weldero.mediamanager.restapi.folders.representations.ParentsOperationRepresentation;
import com.weldero.mediamanager.restapi.params.AssetCopyRequestParam;
import com.weldero.mediamanager.restapi.params.AssetFilterRequestParam;
import com.weldero.mediamanager.restapi.params.AssetIdToPathMapParam;
import com.weldero.mediamanager.restapi.params.AssetStateOptionsParam;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * REST resource providing the operations on folders.
 * 
 */
@Tag(
	    name = "folders",
	    description = "Operations on Folders"
	)
public class FoldersResourceCommon extends BaseResource {

	/**
	 * A static commons-logging logger shared by every instance. Handlers write an error entry with
	 * the stack trace before they wrap an unexpected failure. removeParents also uses it at debug
	 * level to record a rejected operation type. getParentFolders never writes to it.
	 */
	private static final Log log = LogFactory.getLog(FoldersResourceCommon.class);
	
	/**
	 * Stores the JAX-RS Request and the API version string in fields inherited from BaseResource.
	 * Nothing else is set up here. The handlers rely on inherited methods for the session lookup
	 * (getOTMMSession) and for the media type choice (checkMediaType), so those methods must work
	 * from what the base class holds.
	 */
	public FoldersResourceCommon(Request request, String apiVersion) {
		this.request = request;
		this.apiVersion = apiVersion;
	}
	
	/**
	 * @param id Unique id of folder
	 * @param loadType 
	 * @param metadataFieldsToReturn
	 * @param preferenceId 
	 * @param filterFieldsByModel
	 * @param dataLoadRequest  Specifies what features to load if <b>load_type</b> is custom
	 * @param loadMultilingualMetadata loadMultilingualValues
	 *  @param httpServletRequest http servlet request
	 * @return   folderRep - a representation of {@link com.weldero.mediamanager.restapi.folders.representations.FolderRepresentation} folder details
	 *           
	 */
	@Path("/{id}")
	@GET
	@Operation(
			summary = "Retrieve a Folder",
			description = "Retrieve a Folder by folder id."
				+ "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p>"
			    + "<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",
			responses = {
					@ApiResponse(
							responseCode = "200",
							description = "The request has been completed successfully",
						    content = @Content(
						    		mediaType = MediaType.APPLICATION_JSON, 
						    		schema = @Schema(implementation = FolderRepresentation.class)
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
							responseCode="404",
						    description = "Folder not found with the specified id"
				    ),
				    @ApiResponse(
							responseCode = "500",
						    description = "An internal server error occurred, refer to the response for more information"
				    )
			})
	@Produces(MediaType.APPLICATION_JSON)
	public Response getFolder(
			@Parameter(description = "Folder Id", required = true)
			@PathParam("id") String id, 
			
			@Parameter(description = "Data load type",
					schema = @Schema(
							allowableValues = {"full", "system", "metadata", "inherited_metadata", "custom"}, 
							required = true, 
							defaultValue = "system"
					))
			
			@DefaultValue("system")
			@QueryParam("load_type") String loadType,
			
			@Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", 
				required = false)
			
			@QueryParam("metadata_to_return") String metadataFieldsToReturn, 
			
			@Parameter(description = "Preference Id", required = false)
			
			@QueryParam("preference_id") String preferenceId,
			
			@Parameter(description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", 
				required = false, 
				schema = @Schema(
						allowableValues = {"true", "false"},
						defaultValue = "true"))
			
			@DefaultValue("true")
			@QueryParam("filter_fields_by_model") String filterFieldsByModel,
			
			@Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", 
				required = false,
				schema = @Schema(
						allowableValues = {"true", "false"},
						defaultValue = "false"))
			
			@DefaultValue("false")
			@QueryParam("load_multilingual_values") String loadMultilingualMetadata,
			
			@Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", 
				required = false)
			
			@QueryParam("data_load_request") DataLoadRequestParam dataLoadRequest,
			
			@Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned."  ,
				schema = @Schema(
						required = false,
						allowableValues = {"slim", "full"},
						defaultValue = "full"
				))  
			
			@DefaultValue("full")
			@QueryParam("level_of_detail") String levelOfDetail ,
			
			@Parameter(description = "Map of asset id and container path to expand. The given path will be expanded to have children of path elements.", required = false)
			
			@QueryParam("asset_id_container_path_map") AssetIdToPathMapParam assetIdToPathMapParam,
            
			@Parameter(description = "JSON representation of AssetFilterRequest objcet to perform filtering on assets", required = false)
			@QueryParam("asset_filter_request") AssetFilterRequestParam filterRequestParam,
							
			@Context HttpServletRequest httpServletRequest) {
		// Declared before the try so that the single success return after both catch blocks can
		// reach it. The manager call inside the try is the only thing that assigns it.
		FolderRepresentation folderRep=null;
		try {
			// The session is fetched first because the DataRequest constructor and the manager
			// call both take it. It is fetched inside the try, so a failure here that is not a
			// WebApplicationException is logged and reported as an unknown error instead of
			// escaping unchanged.
			SecuritySession securitySession=getOTMMSession(httpServletRequest);
			
			// Bundles every load option into one DataRequest. With an empty query string the
			// JAX-RS defaults apply: load_type "system", filter_fields_by_model "true" and
			// load_multilingual_values "false". metadata_to_return, preference_id and
			// data_load_request arrive as null. checkMediaType() is called here to shape the
			// request, and again when the response is built.
			DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest, loadMultilingualMetadata, checkMediaType(), securitySession);
			// Applies level_of_detail to the DataRequest that was just built, keyed on load_type.
			// This call mutates that object, so it must come after construction. For example,
			// load_type=metadata with level_of_detail=slim asks for metadata values without their
			// field definitions, as the parameter documentation describes.
			LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
			// Only a supplied asset_filter_request changes the DataRequest. Without one, the
			// request keeps the filter state its constructor gave it. The filter is attached
			// before the manager call so that the folder load sees it.
			if(filterRequestParam != null){
			    //Set the filtering data inside dataRequest
                dataRequest.setAssetFilterRequest(filterRequestParam.getAssetFilterRequest());
            }
			// The manager receives the raw path id, the prepared DataRequest, the optional
			// asset_id_container_path_map wrapper (which may be null) and the session. The
			// representation it returns becomes the response body as it stands. The id is not
			// trimmed or checked here, so an unknown id is left for the manager to report.
			folderRep = new FoldersManager().getFolder(id, dataRequest, assetIdToPathMapParam, securitySession);
		} catch ( WebApplicationException e ) {
			// A WebApplicationException already carries an HTTP status, such as 400 for a bad
			// parameter or 404 for an unknown folder. It is rethrown untouched because the
			// Throwable branch below would otherwise turn it into a generic unknown error.
			throw e;
		} catch (Throwable t) {
			// Any other failure is logged with its stack trace and then rethrown as
			// OTMMRestException. That exception carries the original message and the
			// restapi.error.unknown.error key. The message can be null when the throwable has
			// none.
			log.error("Retrieval of folder failed", t );
			throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
		}
				
		// On success the response is 200 with the folder representation as its entity. The content
		// type is set explicitly from checkMediaType() instead of being left to the @Produces
		// declaration.
		return Response.ok( folderRep ).type(checkMediaType()).build();
	}
	
	/**
	 * @param id Unique id of folder
	 * @param sortParam
	 * @param loadType 
	 * @param metadataFieldsToReturn
	 * @param preferenceId 
	 * @param filterFieldsByModel
	 * @param dataLoadRequest  Specifies what features to load if <b>load_type</b> is custom
	 * @param loadMultilingualMetadata loadMultilingualValues
	 * @param afterString  Retrieve collection starting the position after this value. If neither after or before is passed, this is equivalent to after=0 and will retrieve starting at the beginning of the collection.
	 * @param beforeString Retrieve collection starting the position before this value and going backwards
	 * @param limitString  limit Maximum number of items to retrieve
	 * @param httpServletRequest http servlet request
	 * @return folderCollectionRep - a representation of  {@link com.weldero.mediamanager.restapi.folders.representations.FolderCollectionRepresentation folder details}
	 */
	@Path("/{id}/folders")
	@GET
	@Operation(
			summary = "Retrieve all child Folders in a Folder",
			description = "Retrieve all child Folders in the specified Folder.  If the request is for the first page or all folders within a system Root Folder, the Public Orphans or My Orphans is also retrieved."
					+ "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p>"
					+ "<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",
			responses = {
					@ApiResponse(
							responseCode = "200",
						    description = "The request has been completed successfully",
						    content = @Content(
						    		mediaType = MediaType.APPLICATION_JSON, 
						    		schema = @Schema(implementation = FolderCollectionRepresentation.class)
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
						    description = "Folder not found with the specified id"
				    ),
				    @ApiResponse(
				    		responseCode = "500",
						    description = "An internal server error occurred, refer to the response for more information"
				    )
			})
	@Produces(MediaType.APPLICATION_JSON)
	public Response getChildFolders(
			@Parameter(description = "Folder Id", required = true)
			@PathParam("id") String id, 
			
	
           @Parameter(description = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).",
				required = false)
			
			@QueryParam("sort") String sortParam,
			
			@Parameter(description = "Data load type",
					schema = @Schema(
							allowableValues = {"full", "system", "metadata", "inherited_metadata", "custom"}, 
							required = true, 
							defaultValue = "system"
					))
			
			@DefaultValue("system")
			@QueryParam("load_type") String loadType,
			
			@Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", 
				required = false)
			
			@QueryParam("metadata_to_return") String metadataFieldsToReturn, 
			
			@Parameter(description = "Preference Id", required = false)
			
			@QueryParam("preference_id") String preferenceId,
			
			@Parameter(description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", 
				required = false, 
				schema = @Schema(
						allowableValues = {"true", "false"},
						defaultValue = "true"))
			
			@DefaultValue("true")
			@QueryParam("filter_fields_by_model") String filterFieldsByModel,
			
			@Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", 
				required = false,
				schema = @Schema(
						allowableValues = {"true", "false"},
						defaultValue = "false"))
			
			@DefaultValue("false")
			@QueryParam("load_multilingual_values") String loadMultilingualMetadata,
			
			@Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", 
				required = false)
			
			@QueryParam("data_load_request") DataLoadRequestParam dataLoadRequest,
			
			@Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", 
				required = false)
			
			@QueryParam("after") String afterString,
			
			@Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", 
				required = false)
			
			@QueryParam("before") String beforeString,
			
			@Parameter(description = "Maximum number of items to retrieve.", 
				required = false)
			
			@QueryParam("limit") String limitString,
			
			@Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned."  ,
				schema = @Schema(
						required = false,
						allowableValues = {"slim", "full"},
						defaultValue = "full"
				))  
			
			@DefaultValue("full")
			@QueryParam("level_of_detail") String levelOfDetail,
			
			@Parameter(description = "JSON representation of AssetFilterRequest objcet to perform filtering on assets", required = false)
			
			@QueryParam("asset_filter_request") AssetFilterRequestParam filterRequestParam,
												
			@Context HttpServletRequest httpServletRequest
			) 
	{
		// Holds the child-folder collection outside the try so that the return after the catch
		// blocks can use it.
		FolderCollectionRepresentation folderCollectionRep=null;
		try {
			
			SecuritySession securitySession=getOTMMSession(httpServletRequest);

			
			// Prepares the DataRequest the same way as the single-folder lookup: build it from the
			// load options, apply level_of_detail, then attach the optional asset filter. The
			// later two steps mutate the object built here, so the three steps must stay in this
			// order.
			DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest, loadMultilingualMetadata, checkMediaType(), securitySession);
			LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);

            if(filterRequestParam != null){
                //Set the filtering data inside dataRequest
                dataRequest.setAssetFilterRequest(filterRequestParam.getAssetFilterRequest());
            }

			// after, before and limit are passed to PageRequest as raw strings and none is parsed
			// in this method. The parameter documentation says that when neither after nor before
			// is given, listing starts at the beginning. For example, limit=25 alone asks for the
			// first page of up to 25 child folders.
			PageRequest pageRequest = new PageRequest(afterString, beforeString, limitString);
			// sort is passed through unvalidated as a comma separated list whose entries may carry
			// an asc_ or desc_ prefix; the manager interprets it. The argument order is folder id,
			// sort, page, data request, session. getChildAssets and getChildren call their manager
			// methods in the same order.
			folderCollectionRep = new FoldersManager().getChildFolders(id, sortParam, pageRequest, dataRequest, securitySession);
		} catch ( WebApplicationException e ) {
			// A status-bearing exception from validation or the manager keeps its status and is
			// not logged here.
			throw e;
		} catch (Throwable t) {
			// The log text says subfolders, so failures from this endpoint can be told apart in
			// the log from the asset and children listings.
			log.error("Retrieval of subfolders failed", t );
			throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
		}
		
		return Response.ok( folderCollectionRep ).type(checkMediaType()).build();
	}
	
	/**
	 * @param id id of folder used to retrieve the assets within that
	 * @param sortParam
	 * @param loadType
	 * @param metadataFieldsToReturn
	 * @param preferenceId
	 * @param filterFieldsByModel
	 * @param dataLoadRequest
	 * @param loadMultilingualMetadata
	 * @param afterString  Retrieve collection starting the position after this value. If neither after or before is passed, this is equivalent to after=0 and will retrieve starting at the beginning of the collection.
	 * @param beforeString Retrieve collection starting the position before this value and going backwards
	 * @param limitString  limit Maximum number of items to retrieve
	 * @param groupBy
	 * @param httpServletRequest
	 * @return assetCollectionRep - a representation of {@link com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation}
	 */
	@Path("/{id}/assets")
	@GET
	@Operation(
			summary = "Retrieve all Assets in a Folder",
			description = "Retrieve all Assets in the specified Folder."
					+ "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p>"
					+ "<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",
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
				    		responseCode = "404",
						    description = "Folder not found with the specified id"
				    ),
				    @ApiResponse(
				    		responseCode = "500",
						    description = "An internal server error occurred, refer to the response for more information"
				    )
			})
	@Produces(MediaType.APPLICATION_JSON)
	public Response getChildAssets(
			@Parameter(description = "Folder Id", required = true)
			@PathParam("id") String id,
			
			  @Parameter(description = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).",
                     required = false)
            
            @QueryParam("sort") String sortParam,
			
			
			@Parameter(description = "Data load type",
					schema = @Schema(
							allowableValues = {"full", "system", "metadata", "inherited_metadata", "custom"}, 
							required = true, 
							defaultValue = "system"
					))
			
			@DefaultValue("system")
			@QueryParam("load_type") String loadType,
			
			@Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", 
				required = false)
			@QueryParam("metadata_to_return") String metadataFieldsToReturn,
			
			@Parameter(description = "Preference Id", required = false)
			
			@QueryParam("preference_id") String preferenceId,
			
			@Parameter(description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", 
				required = false,
				schema = @Schema(
						allowableValues = {"true", "false"},
						defaultValue = "true"))
			
			@DefaultValue("true")
			@QueryParam("filter_fields_by_model") String filterFieldsByModel,
			
			@Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", 
				required = false,
				schema = @Schema(
						allowableValues = {"true", "false"},
						defaultValue = "false"))
			@QueryParam("load_multilingual_values") @DefaultValue("false") String loadMultilingualMetadata,
			
			@Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", 
				required = false)
			
			
			@QueryParam("data_load_request") DataLoadRequestParam dataLoadRequest,
			
			@Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", 
				required = false)
			
			@QueryParam("after") String afterString,
			
			@Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", 
				required = false)
			@QueryParam("before") String beforeString,
			
			@Parameter(description = "Maximum number of items to retrieve.", 
				required = false)
			
			@QueryParam("limit") String limitString,
			
			@Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned."  ,
				schema = @Schema(
						required = false,
						allowableValues = {"slim", "full"},
						defaultValue = "full"
				))  
			
			@DefaultValue("full")
			@QueryParam("level_of_detail") String levelOfDetail,
			
			@Parameter(description = "Attribute to group and count the assets in a asset collection", required = false, 
				schema = @Schema(allowableValues = {"content_type", "metadata_model"}
		))
			
			@QueryParam("group_by") String groupBy,
			
			@Parameter(description = "JSON representation of AssetFilterRequest objcet to perform filtering on assets", required = false)
			
			@QueryParam("asset_filter_request") AssetFilterRequestParam filterRequestParam,
												
			@Context HttpServletRequest httpServletRequest
			) 
	{
		// Holds the asset collection outside the try so that the single return after the catch
		// blocks can use it.
		AssetCollectionRepresentation assetCollectionRep=null;
		try {
			SecuritySession securitySession=getOTMMSession(httpServletRequest);
			
			// Builds the DataRequest, applies the level of detail and attaches the filter exactly
			// as the other listing handlers do, so the asset list honours the same load_type,
			// metadata_to_return and preference_id options.
			DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest, loadMultilingualMetadata, checkMediaType(), securitySession);
			LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);

            if(filterRequestParam != null){
                //Set the filtering data inside dataRequest
                dataRequest.setAssetFilterRequest(filterRequestParam.getAssetFilterRequest());
            }

			// The raw paging strings go into PageRequest before group_by is handled. Grouping only
			// affects the grouping argument of the manager call and has no effect on the paging
			// values.
			PageRequest pageRequest = new PageRequest(afterString, beforeString, limitString);
			// group_by is upper-cased and looked up by enum constant name, so "content_type"
			// becomes GroupingAttribute.CONTENT_TYPE and "metadata_model" becomes METADATA_MODEL.
			// When group_by is absent, null is passed. A value outside
			// AssetsManager.validGroupByAttributes is refused as a parameter error before the lookup.
			if (groupBy != null)
				groupBy = ParamValidationUtils.validatedCaseInsensitiveStringParameter("group_by", groupBy, AssetsManager.validGroupByAttributes);
			// The arguments are passed in this order: folder id, sort, page, data request,
			// grouping attribute, session. When group_by is absent the grouping argument is null.
			// A validated value such as "metadata_model" becomes GroupingAttribute.METADATA_MODEL,
			// so the manager always receives either null or an enum constant, never a raw string.
			assetCollectionRep = new FoldersManager().getChildAssets(id, sortParam, pageRequest, dataRequest, groupBy!=null?AssetConstants.GroupingAttribute.valueOf(groupBy.toUpperCase()):null, securitySession);
		} 
		
		catch ( WebApplicationException e ) {
			// Statuses raised by the group_by validation or by the manager pass through here
			// unchanged.
			throw e;
		} 
		
		catch (Throwable t) {
			// Unexpected failures are logged as child-asset retrieval errors and then wrapped with
			// the generic unknown-error key.
			log.error("Retrieval of child assets failed", t );
			throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
		}
		
		// Returns the assets, and any group counts the manager computed, as a 200 response with
		// the content type from checkMediaType().
		return Response.ok( assetCollectionRep ).type(checkMediaType()).build();
	}
	
	/**
	 * @param id id of folder used to retrieve the children within that
	 * @param loadType
	 * @param metadataFieldsToReturn
	 * @param preferenceId
	 * @param filterFieldsByModel
	 * @param dataLoadRequest
	 * @param afterString  Retrieve collection starting the position after this value. If neither after or before is passed, this is equivalent to after=0 and will retrieve starting at the beginning of the collection.
	 * @param beforeString Retrieve collection starting the position before this value and going backwards
	 * @param limitString  limit Maximum number of items to retrieve
	 * @param httpServletRequest
	 * @return folderChildrenRep - a representation of {@link com.weldero.mediamanager.restapi.folders.representations.FolderChildrenRepresentation}
	 */
	@Path("/{id}/children")
	@GET
	@Operation(
			summary = "Retrieve all children (Assets and Folders) of a Folder",
			description = "Retrieve all the children, both Assets and Folders, of the specified Folder."
					+ "<p>You can distinguish between the Folders and Assets in the response with the help of the <b>type</b> field. The <b>type</b> field is present only for Folders and has the value <b>com.eldanex.container.Container</b>.</p>"
					+ "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p>"
					+ "<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",
			responses = {
				@ApiResponse(
					responseCode = "200",
				    description = "The request has been completed successfully",
				    content = @Content(
				    		mediaType = MediaType.APPLICATION_JSON,
				            schema = @Schema(implementation = FolderChildrenRepresentation.class)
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
					    description = "Folder not found with the specified id"
				),
				@ApiResponse(
		    			responseCode = "500",
					    description = "An internal server error occurred, refer to the response for more information"
				)
			})
	@Produces(MediaType.APPLICATION_JSON)
	public Response getChildren(
			@Parameter(description = "Folder Id", required = true)
			@PathParam("id") String id,
			
		   @Parameter(description = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).",
					required = false)
			
			@QueryParam("sort") String sortParam,
			
			@Parameter(description = "Data load type",
					schema = @Schema(
							allowableValues = {"full", "system", "metadata", "inherited_metadata", "custom"}, 
							required = true, 
							defaultValue = "system"
					))
			
			@DefaultValue("system")
			@QueryParam("load_type") String loadType,
			
			@Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", 
				required = false)
			
			@QueryParam("metadata_to_return") String metadataFieldsToReturn,
			
			@Parameter(description = "Preference Id", required = false)
			
			@QueryParam("preference_id") String preferenceId,
			
			@Parameter(
					description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.",
					schema = @Schema(
							required = false,
							allowableValues = {"true", "false"},
							defaultValue = "true"))
			
			@QueryParam("filter_fields_by_model") @DefaultValue("true") String filterFieldsByModel,
		
			@Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", 
				required = false,
				schema = @Schema(
						allowableValues = {"true", "false"},
						defaultValue = "false"))
			
			@DefaultValue("false")
			@QueryParam("load_multilingual_values") String loadMultilingualMetadata,
			
			@Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", 
				required = false)
			@QueryParam("data_load_request") DataLoadRequestParam dataLoadRequest,
			
			@Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", 
				required = false)
			
			@QueryParam("after") String afterString,
			
			@Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", 
				required = false)
			
			@QueryParam("before") String beforeString,
			
			@Parameter(description = "Maximum number of items to retrieve.", 
				required = false)
			
			@QueryParam("limit") String limitString,
			
			@Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned."  ,
				schema = @Schema(
						required = false,
						allowableValues = {"slim", "full"},
						defaultValue = "full"
				))  
			
			@DefaultValue("full")
			@QueryParam("level_of_detail") String levelOfDetail,
			
			@Parameter(description = "JSON representation of AssetFilterRequest objcet to perform filtering on assets", required = false)
			
			@QueryParam("asset_filter_request") AssetFilterRequestParam filterRequestParam,
												
			@Context HttpServletRequest httpServletRequest
			) 
	{
		// Holds the mixed collection of folders and assets outside the try so that the final
		// return can use it.
		FolderChildrenRepresentation folderChildrenRep=null;
		try {
			SecuritySession securitySession=getOTMMSession(httpServletRequest);
			
			// A single DataRequest is built for the combined listing. The same load_type, metadata
			// and multilingual options therefore go to the manager for both the folders and the
			// assets it returns.
			DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest, loadMultilingualMetadata, checkMediaType(),securitySession);
			// level_of_detail is applied before the filter is attached. Both steps must run after
			// construction and before the manager call.
			LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
            if(filterRequestParam != null){
                //Set the filtering data inside dataRequest
                dataRequest.setAssetFilterRequest(filterRequestParam.getAssetFilterRequest());
            }
			// Paging strings reach PageRequest unparsed. As for the other listings, omitting after
			// and before starts at the beginning of the combined collection.
			PageRequest pageRequest = new PageRequest(afterString, beforeString, limitString);
			// The call uses the same argument order as getChildFolders. The manager decides how
			// folders and assets are interleaved. Per the endpoint documentation, clients tell the
			// two apart by the type field present on folders.
			folderChildrenRep = new FoldersManager().getChildren(id, sortParam, pageRequest, dataRequest, securitySession);
		} catch ( WebApplicationException e ) {
			// Status-bearing exceptions, such as a 404 for an unknown folder id, keep their
			// status.
			throw e;
		} catch (Throwable t) {
			// Other failures are logged as children retrieval errors and wrapped with the
			// unknown-error key.
			log.error("Retrieval of children failed", t );
			throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
		}
				
		return Response.ok( folderChildrenRep ).type(checkMediaType()).build();
	}
	
	/**
	 * @param generateChildCountParam  - whether a child count is returned for each root folder
	 * @param httpServletRequest
	 * @return folderCollectionRep - a representation of  {@link com.weldero.mediamanager.restapi.folders.representations.FolderCollectionRepresentation root folder details}
	 */
	@Path("/rootfolders")
	@GET
	@Operation(
			summary = "Retrieve all Root Folders",
			description = "Retrieve all system Root Folders.",
			responses = {
					@ApiResponse(
							responseCode = "200",
						    description = "The request has been completed successfully",
						    content = @Content(
						    		mediaType = MediaType.APPLICATION_JSON,
						    		schema = @Schema(implementation = FolderCollectionRepresentation.class)
						    )
			        ),
					@ApiResponse(
							responseCode = "401",
						    description = "Unauthorized access to the resource"
				    ),
				    @ApiResponse(
							responseCode = "500",
						    description = "An internal server error occurred, refer to the response for more information"
				    )
			})
	@Produces(MediaType.APPLICATION_JSON)
	public Response getRootFolders(
			@Parameter(description = "Should a child count be returned for each root folder",  
					schema = @Schema(
							allowableValues = {"true", "false" },
							defaultValue = "true",
							required = false
					))
			@QueryParam("generate_child_count") String generateChildCountParam,
			@Context HttpServletRequest httpServletRequest) {
		// Holds the root folder collection outside the try so that the return after the catch
		// blocks can use it.
		FolderCollectionRepresentation folderCollectionRep=null;
		
		// generate_child_count is turned into a boolean with true as the third argument, which
		// matches the documented default. An absent parameter therefore does not switch child
		// counts off. The conversion runs before the try, so any failure it raises is not logged
		// or rewrapped by this handler.
		boolean generateChildCount=ParamValidationUtils.convertBooleanStringParameter("generate_child_count", generateChildCountParam, true);
		try {
			// This endpoint exposes no paging parameters, so an all-null PageRequest is built.
			// Under the documented after and before rules that means starting at the beginning of
			// the collection.
			PageRequest pageRequest = new PageRequest(null,null,null);
			// No DataRequest is passed, so load_type and the other load options do not apply to
			// this endpoint. The session is fetched inline inside the try, so a failure in the
			// lookup is handled by the catch blocks below.
			folderCollectionRep = new FoldersManager().getRootFolders( pageRequest, generateChildCount, getOTMMSession(httpServletRequest));
		} catch ( WebApplicationException e ) {
			// Statuses raised inside the try, including 401 from the session lookup if it throws
			// one, pass through unchanged.
			throw e;
		} catch (Throwable t) {
			// Unexpected failures are logged as root folder retrieval errors before being wrapped.
			log.error("Retrieval of root folders failed", t );
			throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
		}
		
		// Returns the root folders, with or without child counts, in a 200 response typed by
		// checkMediaType().
		return Response.ok( folderCollectionRep ).type(checkMediaType()).build();
	}
	
	/**
	 * @param parentId
	 * @param folderRepresentation
	 * @param httpServletRequest http servlet request
	 * @return folderRep - a representation of {@link com.weldero.mediamanager.restapi.folders.representations.FolderRepresentation} folder details
	 */
	@Path("/{id}")
	@POST
	@Operation(
			summary = "Create a Folder",
			description = "Create a sub-folder under the specified Folder. In the supplied FolderRepresentation, one needs to set only folder name, folder type id, metadata and security policies. In metadata, set only field id and value.",
			responses = {
					@ApiResponse(
							responseCode = "200",
						    description = "The request has been completed successfully",
						    content = @Content(
						    		mediaType = MediaType.APPLICATION_JSON,
						    		schema = @Schema(implementation = FolderRepresentation.class)
						    )
				    ),
				    @ApiResponse(
				    		responseCode = "401",
						    description = "Unauthorized access to the resource"
				    ),
				    @ApiResponse(
							responseCode = "403",
						    description = "You are not allowed to create a folder with the specified folder type"
					),
				    @ApiResponse(
				    		responseCode = "403",
						    description = "Either the folder type of the folder disallows sub-folders or disallows sub-folders of the specified folder type"
				    ),
				    @ApiResponse(
				    		responseCode = "403",
						    description = "Folder not allowed to be root"
				    ),
				    @ApiResponse(
				    		responseCode = "404",
						    description = "Folder not found with the specified id"
				    ),
				    @ApiResponse(
				    		responseCode = "500",
						    description = "Unable to create a folder"
				    ),
					@ApiResponse(
							responseCode = "500",
						    description = "An internal server error occurred, refer to the response for more information"
			        )
				})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response createFolder(
			@Parameter(description = "Folder Id", required = true)
			@PathParam("id") String parentId, 
			
			@Parameter(description = "JSON representation of FolderRepresentation object", required = true)
			FolderRepresentation folderRepresentation, 
			@Context HttpServletRequest httpServletRequest) {
		// Holds the created folder's representation outside the try for the final return.
		FolderRepresentation folderRep=null;
		try {
			// Only the folder object unwrapped from the request body is passed, together with the
			// parent id from the path. The manager creates the sub-folder under that parent and
			// returns the new folder's representation. Per the endpoint documentation, the body
			// need only carry the name, folder type id, metadata (field ids and values) and
			// security policies.
			folderRep = new FoldersManager().createFolder(folderRepresentation.getFolder(), parentId, getOTMMSession(httpServletRequest));
		} catch ( WebApplicationException e ) {
			// Statuses such as 403 for a disallowed folder type or 404 for an unknown parent keep
			// their status when rethrown here.
			throw e;
		} catch (Throwable t) {
			// Failures other than status-bearing exceptions are logged and wrapped with the
			// unknown-error key, the same way as in the read handlers.
			log.error("Retrieval of folder failed", t );
			throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
		}
				
		// Responds with 200 and the created folder's representation, typed by checkMediaType().
		return Response.ok( folderRep ).type(checkMediaType()).build();
	}
	
	
	/**
	 * @param id folderId of folder to be deleted
	 * @param httpServletRequest http servlet request
	 * @return HTTP response matching the success status
	 */
    @Path("/{id}")
	@DELETE
	@Operation(
			summary = "Delete a Folder",
			description = "Mark the specified Folder as DELETED. The Folder is not purged from the system.",
			responses = {
					@ApiResponse(
							responseCode = "204",
						    description = "The request has been completed successfully"
			        ),
				    @ApiResponse(
				    		responseCode = "401",
						    description = "Unauthorized access to the resource"
				    ),
				    @ApiResponse(
				    		responseCode = "403",
						    description = "Invalid request to delete Root Container with the specified id"
				    ),
				    @ApiResponse(
							responseCode = "500",
						    description = "An internal server error occurred, refer to the response for more information"
			        )
			})
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteFolder(
			@Parameter(description = "Folder Id", required = true)
			@PathParam("id") String id,
			@Context HttpServletRequest httpServletRequest) {
		// Receives the manager's boxed result. It is declared before the try and assigned only by
		// the delete call.
		Boolean deleteStatus=null;

		try {
			// The manager reports the outcome as a Boolean. Per the endpoint documentation the
			// folder is marked as deleted rather than purged.
			deleteStatus = new FoldersManager().deleteFolder(id, getOTMMSession(httpServletRequest));
			// A true result yields 204 No Content with no entity, which matches the only success
			// response this endpoint documents.
			if(deleteStatus) {
				return Response.noContent().build();
			}
			else {
				// A false result is turned into an error with a fixed message. It is thrown inside
				// the try, so it leaves through whichever catch block matches its type.
				throw new OTMMRestException( "Unable to delete folder", "restapi.error.unknown.error" );
			}
		} catch ( WebApplicationException e ) {
			// Status-bearing exceptions, such as 403 when the id names a root container, are
			// passed on unchanged.
			throw e;
		} catch (Throwable t) {
			// Other failures are logged as delete failures and wrapped with the unknown-error key.
			log.error("Delete of folder failed", t );

			throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
		}
	}
	
	
	/**
	 * @param id folder id of folder where users wants to add/move/remove the folder
	 * @param type type of operation 'add','move','remove'
	 * @param selectionContextParam selection context identifying the assets that are part of the operation
	 * @param assetIds ids of assets which needs to add or assets to be moved or to be removed from folder
	 * @param parentId id of folder from where assets to be moved
	 * @param positionType method used to determine the position of the new children, 'absolute' or 'relative'
	 * @param position position of child which needs to added
	 * @param relativeAssetId assetid of relative child
	 * @param httpServletRequest  http servlet request
	 * @return folderOperationRepresentation representation of result of add or move or remove operation
	 */
	@Path("/{id}/children")
	@PUT
	@Operation(
			summary = "Add or move or remove children (Assets and Folders) to/from current Folder",
				description = "Add children to, or move children into the specified Folder or remove children from current folder. "
					+ "Whether an add or move or remove is performed is determined by the value assigned to the required <b>type</b> parameter. A move operation moves children from one Folder to another Folder. "
					+ "One should specify either <b>asset_ids</b> or <b>selection_context</b> parameter value in the request. "
					+ "A remove operation removes children from current selected Folder, which are mentioned as either <b>asset_ids</b> or <b>selection_context</b> parameter value in the request. "
					+ "The <b>selection_context</b> identifies the assets that will be part of the operation."
					+ "<p>The response of this operation includes both the Folder into which the children were inserted, a list of children successfully added or moved, and a list of children that could not be added or moved.</p>"
					+ "The failed list also specifies the reason for failure - </br></br>"
					+ "Failure errors can be one of the following:"
						+ "<ul><li>CIRCULAR - Has circular dependency</li>"
				    	+	"<li>NOT_EXIST - Folder/Asset with given id does not exist</li>"
						+	"<li>ASSET_NOT_ALLOWED - Assets not allowed to be children</li>"
						+	"<li>CONTAINER_TYPE_NOT_ALLOWED - The folder type associated with child folder is not allowed to be child or parent</li>"
						+	"<li>SINGLE_PARENT - Child folder can have only single parent</li>"
						+	"<li>WRONG_TREE - Child folder does not belong to same tree</li>"
						+	"<li>CANT_BE_ROOT - Folder/Asset cannot be root</li>"
						+	"<li>EXISTING_CHILD - Folder/Asset already a child</li>"
						+	"<li>INACTIVE - Folder type associated with folder is inactive</li>"
						+	"<li>NO_EDIT_PARENTS - User does not have permission on the parent folder to add or move children.</li>"
						+	"<li>CONTAINER_TYPE_NOT_ALLOWED_FOR_USER - User does not belong to allowable user groups for "
								+ "the folder type associated with the parent folder</li>"
						+	"</br><p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context. " 
								+ "The valid permission filters are {ASSETVIEW_PERM, SUMMARYVIEW_PERM, PREVIEWVIEW_PERM, EXPORT_PERM, SUBSCRIBE_PERM,"
								+ "METAEDIT_PERM, CONTENTEDIT_PERM, MEMBERSHIPEDIT_PERM, DELETEASSET_PERM, EDITPARENTS_PERM, "
								+ "CUSTOM01_PERM, CUSTOM02_PERM, CUSTOM03_PERM, CUSTOM04_PERM}",
			responses = {
				@ApiResponse(
						responseCode = "200",
					    description = "The request has been completed successfully",
					    content = @Content(
					    		mediaType = MediaType.APPLICATION_JSON,
					    		schema = @Schema(implementation = FolderOperationRepresentation.class)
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
					    description = "Folder not found with the specified id"
				),
				@ApiResponse(
						responseCode = "500",
					    description = "An internal server error occurred, refer to the response for more information"
				)})
	@Produces(MediaType.APPLICATION_JSON)
	public Response addOrRemoveChildren(
			@Parameter(description = "Folder Id", 
					required = true)
			@PathParam("id") String id, 
			
			@Parameter(description = "Type of operation.", 
				schema = @Schema(
						required = true, 
						allowableValues = {"add", "move", "remove"}))
			@FormParam("type") String type, 
			
			@Parameter(description = "Selection context",
				required = false)
			@FormParam("selection_context") SelectionContextParam selectionContextParam,
			
			@Parameter(description = "Comma separated list of the ids of the children to add or move", 
				required = false)
			@FormParam("asset_ids") String assetIds, 
			
			@Parameter(description = "For move operations, the id of the Folder in which all children are currently located. "
					+ "This parameter is required for move operations and ignored for add operations", 
				required = false)
			@FormParam("parent_id") String parentId,
			
			@Parameter(description = "Method used to determine the position of the new children in the Folder", 
				schema = @Schema(
						defaultValue = "absolute",
						required = false,
						allowableValues = {"absolute", "relative"}))
			@FormParam("position_type") @DefaultValue("absolute") String positionType,
			
			@Parameter(description = "If <b>position_type</b> is <b>absolute</b> the numeric position where the new children should be inserted into the existing children. If not specified the new children will be position after all existing children. If <b>position_type</b> is <b>relative</b> then you must specify either <b>before</b> or <b>after</b> to determine where the new children are inserted relative to the existing child identified by the <b>relative_asset_id</b> parameter.")
			@FormParam("position") String position,
			
			@Parameter(description = "If <b>position_type</b> is <b>relative</b> then this parameter must be set to the asset id of the existing child relative to which new children should be added or moved. If <b>position_type</b> is <b>absolute</b> this parameter is ignored")
			@FormParam("relative_asset_id") String relativeAssetId,
			
			@Context HttpServletRequest httpServletRequest) {
		// Holds the manager's operation result. It is assigned only by the add, move or remove
		// branch chosen below.
		FolderOperationRepresentation folderOperationRepresentation=null;
		
		// type is required and must match one of RestApiConstants.VALID_FOLDER_OPERATION_TYPES,
		// ignoring case. The validator's return value replaces the raw input, so the dispatch
		// below sees the validated form. All parameter checks in this block run before the try, so
		// any failure they raise is not logged or rewrapped by this handler.
		type= ParamValidationUtils.validatedCaseInsensitiveStringParameter("type", type, RestApiConstants.VALID_FOLDER_OPERATION_TYPES);
		// Children come from asset_ids, from selection_context, or from both. Without a
		// selection_context, asset_ids must be non-null. With one, asset_ids becomes optional.
		// Both values are forwarded to the manager unchanged.
		if(selectionContextParam == null){
			ParamValidationUtils.assertParameterNotNull("asset_ids", assetIds);
		}else if(selectionContextParam.getSelectionContext() == null){
			// A selection_context that parsed to a wrapper with no SelectionContext inside is
			// rejected with 400 and the invalid-selection-context key. It is not passed on as if
			// it were absent.
			throw new OTMMRestException(Response.Status.BAD_REQUEST,
					"The selection context passed in request is either null or invalid", "restapi.error.invalid-selection-context");
		}
		// parent_id is trimmed when present, so " f1 " becomes "f1". It is only mandatory for
		// move, and that check happens later inside the try.
		if(parentId!=null) {
		    parentId=parentId.trim();
        }
		// position_type defaults to "absolute" and must be one of
		// RestApiConstants.VALID_FOLDER_POSITION_TYPES, ignoring case. The branches below compare
		// the validated value exactly against "relative" and "absolute".
		positionType = ParamValidationUtils.validatedCaseInsensitiveStringParameter("position_type", positionType, RestApiConstants.VALID_FOLDER_POSITION_TYPES);
        if(positionType.equals("relative")) {
            // In relative mode position must be one of RestApiConstants.VALID_RELATIVE_POSITIONS;
            // the parameter documentation names before and after. The validated value replaces the
            // raw one.
            position = ParamValidationUtils.validatedCaseInsensitiveStringParameter("position", position, RestApiConstants.VALID_RELATIVE_POSITIONS);
            // relative_asset_id is required in relative mode. The null check must come before
            // trim(), which would otherwise dereference null; a padded id such as " a9 " is then
            // sent as "a9".
            ParamValidationUtils.assertParameterNotNull("relative_asset_id", relativeAssetId);
            relativeAssetId = relativeAssetId.trim();
        }else if(positionType.equals("absolute")) {
            // In absolute mode position is only range-checked, from 0 to Long.MAX_VALUE. The
            // parsed long is discarded and the trimmed string is what reaches the manager. For
            // example "7" passes and is sent as "7", while "-2" lies below the lower bound. Per
            // the parameter documentation, leaving position out places new children after all
            // existing ones.
            ParamValidationUtils.convertStringParamToLong(position, "position", 0L, Long.MAX_VALUE);
            if(position!=null) {
                position=position.trim();
            }
        }
        
			// The dispatch runs inside the try, so manager failures are logged with the operation
			// name and rewrapped, while the parameter checks above are not.
			try {
				if(type != null) {
					// The three operations are matched ignoring case, and each calls a different
					// FoldersManager method with its own set of arguments.
					if ( "move".equalsIgnoreCase(type) ) {
						// Move is the only operation that needs parent_id, the folder the children
						// currently sit in. Add and remove never read it.
						ParamValidationUtils.assertParameterNotNull("parent_id", parentId);			
						
						// Move passes the target folder id, the children (ids and/or selection
						// context), the source parent, and the three position values to
						// moveToFolder.
						folderOperationRepresentation = new FoldersManager().moveToFolder(id, assetIds, selectionContextParam, parentId, positionType, position, relativeAssetId, getOTMMSession(httpServletRequest));
					} else if ( "add".equalsIgnoreCase(type)) {

						// Add passes the same arguments as move, except the source parent id.
						folderOperationRepresentation = new FoldersManager().insertToFolder(id, assetIds, selectionContextParam, positionType, position, relativeAssetId, getOTMMSession(httpServletRequest));
					} else if("remove".equalsIgnoreCase(type)) {
						// Remove needs no position, so only the folder id, the children and the
						// session are passed to removeChildrenFromFolder.
						folderOperationRepresentation = new FoldersManager().removeChildrenFromFolder(id, assetIds, selectionContextParam, getOTMMSession(httpServletRequest));
					}
				}
				
			} catch ( WebApplicationException e ) {
				// Statuses such as 400 for a missing parent_id or 404 for an unknown folder keep
				// their status.
				throw e;
			} catch (Throwable t) {
				// The log text embeds the operation. For a failed move it reads "Unable to move
				// children to given folder", followed by the stack trace.
				log.error("Unable to " + type + " children to given folder", t );

				throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
			}
				
		
		// The result lists the children that succeeded and those that failed, with failure
		// reasons, as the endpoint documentation describes. It is returned with 200 however many
		// children the manager reports as failed.
		return Response.ok( folderOperationRepresentation ).type(checkMediaType()).build();
	}
	
	/**
	 * @param id asset Id of folder to be saved
	 * @param folderRep folderRep - a representation of {@link com.weldero.mediamanager.restapi.folders.representations.FolderRepresentation} folder details
	 * @param httpServletRequest  http servlet request
	 */
	@Path("/{id}")
	@PUT
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
    public Response saveFolder(
    		@Parameter(description = "Folder Id", 
					required = true)
    		@PathParam("id") String id,
    		
			@Parameter(description = "The new folder representation", 
				required = true)
    		FolderRepresentation folderRep, 
    		
			@Context HttpServletRequest httpServletRequest) {
        // One manager instance serves both the update and the reload that follows. This handler
        // has no try/catch, so exceptions from the session lookup or the manager propagate as
        // thrown, without the logging and rewrapping that most other handlers apply.
        FoldersManager foldersManager = new FoldersManager();
		SecuritySession securitySession=getOTMMSession(httpServletRequest);
		// The path id overwrites whatever asset id the body carried, so the URL alone decides
		// which folder is saved. A body holding another folder's id still updates the folder named
		// in the path.
		folderRep.getFolder().setAssetId( new AssetIdentifier(id));
	    // The whole folder object from the body goes to the two-argument updateFolder. Unlike the
	    // PATCH handler, no lock strategy is passed.
	    foldersManager.updateFolder( folderRep.getFolder(), securitySession);
    	// After saving, the folder is reloaded with load type "system" and no container path map.
    	// The response therefore reflects what the manager returns after the update rather than
    	// echoing the request body.
    	DataRequest dataRequest = new DataRequest("system");
    	FolderRepresentation folderRepresentation = foldersManager.getFolder(id, dataRequest, null, securitySession);
        // The content type is not set from checkMediaType() here, so the @Produces JSON
        // declaration governs it.
        return Response.ok(folderRepresentation).build();
    }
    
    /**
     * Updates the metadata fields and/or teams of the specified folder.
     * @param id folderid of folder
     * @param editedFolder editedFolder
     * @param lockStrategy  lock strategy
	 * @param httpServletRequest  http servlet request
     * @return folderRep - a representation of {@link com.weldero.mediamanager.restapi.folders.representations.FolderRepresentation} folder details
     */
	@Path("/{id}")
	@PATCH
	@Operation(
			summary = "Update a folder",
			description = "Update metadata and/or reassign applicable security policies for the specified folder.<br/>"
				+ "For Metadata Fields, only the type, Id and value need to be specified. For security policies, <br/>"
				+ "only the teams identifier(s) need to be specified. <br/>"
				+ "The asset must be locked by the user who is performing the edit operation.<br/>"
	            + "If the value for lockStrategy parameter passed is optimistic, then the user doesn't need to lock the asset prior to calling."
				+ "The API will obtain the lock internally and perform the asset update",			
				responses = {
						@ApiResponse(
								responseCode = "200",
							    description = "The request has been completed successfully",
							    content = @Content(
							    		mediaType = MediaType.APPLICATION_JSON,
							    		schema = @Schema(implementation = FolderRepresentation.class)
							    )
					    ),
					    @ApiResponse(
					    		responseCode = "401",
							    description = "Unauthorized access to the resource"
					    ),
					    @ApiResponse(
								responseCode = "400",
							    description = "A metadata field id / lookup domain id is invalid"
						),
					    @ApiResponse(
					    		responseCode = "403",
							    description = "Permission denied to update given folder"
					    ),
					    @ApiResponse(
					    		responseCode = "404",
							    description = "Folder not found with the specified id"
					    ),
						@ApiResponse(
								responseCode = "500",
							    description = "An internal server error occurred, refer to the response for more information"
				        )
					})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
    public Response updateFolder(
    		@Parameter(description = "Folder Id", 
					required = true)
    		@PathParam("id") String id, 
    		
			@Parameter(description = "JSON representation of EditedFolder object",
				required = true)
    		EditedFolder editedFolder,
    		
    		@Parameter(description = "Lock Strategy: allowed values are optimistic,default. ",
    				schema = @Schema(required = false, allowableValues = {"optimistic","default"}, defaultValue = "default")) 
            @QueryParam("lock_strategy") String lockStrategy, 
			@Context HttpServletRequest httpServletRequest) {
        // One manager instance is used for both the update and the reload. As in saveFolder,
        // nothing here is wrapped in a try/catch, so failures propagate as thrown.
        FoldersManager foldersManager = new FoldersManager();
    	SecuritySession securitySession=getOTMMSession(httpServletRequest);
    	// The two assertions must run in this order. The first has to stop a request without a
    	// body, because the argument expression of the second dereferences editedFolder. The
    	// second then requires the body's data part, which carries the metadata and security
    	// policy changes.
    	ParamValidationUtils.assertParameter("EditedFolder", editedFolder != null, "EditedFolder representation should be specified in the request body");
    	ParamValidationUtils.assertParameter("EditedFolder", editedFolder.getData() != null, "Invalid/Incomplete EditedFolder representation specified in the request body");

    	// A missing or blank lock_strategy, such as "" or "   ", becomes "default". Any other
    	// value must be optimistic or default, ignoring case.
    	if(StringUtils.isBlank(lockStrategy)) {
    		  lockStrategy = "default";
    	} else {
    		ParamValidationUtils.validatedCaseInsensitiveStringParameter("lockStrategy", lockStrategy, new String[]{"optimistic", "default"});
    	}
    	// The path id is written into the edited data, so the URL, not the body, identifies the
    	// folder being updated.
    	editedFolder.getData().setAssetIdentifier(new AssetIdentifier(id));

        // The three-argument updateFolder receives the lock strategy. Per the endpoint
        // documentation, "optimistic" lets the update go ahead without the caller locking the
        // folder first, while "default" expects the caller to hold the lock.
        foldersManager.updateFolder( editedFolder.getData(), lockStrategy, securitySession );
    	// Reloads the folder with load type "system" so that the response shows it after the
    	// update. As in saveFolder, the response type comes from the @Produces declaration.
    	DataRequest dataRequest = new DataRequest("system");
    	FolderRepresentation folderRepresentation = foldersManager.getFolder(id, dataRequest, null, securitySession);
        return Response.ok(folderRepresentation).build();
    }
	
	/**
	 * @param httpServletRequest http servlet request
	 * @return sortOptionCollectionRep - a representation of  {@link com.weldero.mediamanager.restapi.folders.representations.FolderSortOptionCollectionRepresentation}
	 */
	@Path("/sortoptions")
	@GET
	@Operation(
			summary = "Retrieve all folder Sort Options",
			description = "Retrieves all Sort Options available for sorting folder content. These options can be used when retrieving the children of a folder, the assets with in a folder, or the subfolders of a folder.",
			responses = {
				@ApiResponse(
						responseCode = "200",
					    description = "The request has been completed successfully",
					    content = @Content(
					    		mediaType = MediaType.APPLICATION_JSON,
					    		schema = @Schema(implementation = FolderSortOptionCollectionRepresentation.class)
					    )
		        ),
			    @ApiResponse(
			    		responseCode = "401",
					    description = "Unauthorized access to the resource"
			    )
	        })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSortOptions(@Context HttpServletRequest httpServletRequest) {
		// Holds the sort option collection outside the try for the final return.
		FolderSortOptionCollectionRepresentation sortOptionCollectionRep=null;
		try {
			// Sort options depend only on the session. The entries returned are the values the
			// sort parameter of the folder, asset and children listings can name.
			sortOptionCollectionRep = new FoldersManager().getSortOptions(getOTMMSession(httpServletRequest) );
		} 
		
		catch ( WebApplicationException e ) {
			// Status-bearing exceptions, such as 401 for an unauthorized caller, are passed on
			// unchanged.
			throw e;
		} 
		
		catch (Throwable t) {
			// Other failures are logged and wrapped with the unknown-error key.
			log.error("Retrieval of folder sort options failed", t );
			throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
		}
		
		return Response.ok( sortOptionCollectionRep ).type(checkMediaType()).build();
	}
	
	/**
	 * Duplicate the given asset. 
	 * @param assetId id of the asset or folder to duplicate
	 * @param destinationFolderId id of the destination folder
	 * @param request http servlet request
	 * @return collection of the duplicated assets
	 */
	@Path("/{id}/duplicate")
	@POST
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@Operation(
			summary = "Duplicate the given asset/folder.",
			description = "Duplicate the given asset/folder to the destination folder.",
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
				    )
				}
			)
	public Response duplicateAsset(
			@PathParam(value = "id") String assetId, 
			
			@Parameter(description = "Destination folder id to move, copy or duplicate assets", 
				required = false)
			@FormParam("destination_folder_id") String destinationFolderId,
			
			@Parameter(description = "Method used to determine the position of the new children in the Folder", 
				schema = @Schema(
						defaultValue = "absolute",
						required = false,
						allowableValues = {"absolute", "relative"}))
			@FormParam("position_type") @DefaultValue("absolute") String positionType,
			
			@Parameter(description = "If <b>position_type</b> is <b>absolute</b> the numeric position where the new children should be inserted into the existing children. If not specified the new children will be position after all existing children. If <b>position_type</b> is <b>relative</b> then you must specify either <b>before</b> or <b>after</b> to determine where the new children are inserted relative to the existing child identified by the <b>relative_asset_id</b> parameter.")
			@FormParam("position") String position,
			
			@Parameter(description = "If <b>position_type</b> is <b>relative</b> then this parameter must be set to the asset id of the existing child relative to which new children should be added or moved. If <b>position_type</b> is <b>absolute</b> this parameter is ignored",
				required = false)
			@FormParam("relative_asset_id") String relativeAssetId,
			
			@Parameter(description = "Object that controls the behavior of duplicating assets",
				required = true)
			@FormParam("asset_copy_request") AssetCopyRequestParam assetCopyRequest,
			
			@Parameter(description = "Depth to traverse when duplicating containers. Less than zero means traverse all the way down.", 
				schema=@Schema(required=false, defaultValue = "-1"))
			@FormParam("depth") @DefaultValue("-1") String depth,
			
			@Parameter(description = "Data load type",
					schema = @Schema(
							allowableValues = {"full", "system", "metadata", "inherited_metadata", "custom"}, 
							required = true, 
							defaultValue = "system"
					))
			@DefaultValue("system")
			@QueryParam("load_type") String loadType,
			
			@Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", 
				required = false)
			
			@QueryParam("metadata_to_return") String metadataFieldsToReturn, 
			
			@Parameter(description = "Preference Id", required = false)
			
			@QueryParam("preference_id") String preferenceId,
			
			@Parameter(description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", 
				required = false, 
				schema = @Schema(
						allowableValues = {"true", "false"},
						defaultValue = "true"))
			@DefaultValue("true")
			@QueryParam("filter_fields_by_model") String filterFieldsByModel,
			
			@Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", 
				required = false,
				schema = @Schema(
						allowableValues = {"true", "false"},
						defaultValue = "false"))
			@DefaultValue("false")
			@QueryParam("load_multilingual_values") String loadMultilingualMetadata,
			
			@Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", 
				required = false)
			
			@QueryParam("data_load_request") DataLoadRequestParam dataLoadRequest,
			
			@Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned."  ,
				schema = @Schema(
						required = false,
						allowableValues = {"slim", "full"},
						defaultValue = "full"
				))  
			@DefaultValue("full")
			@QueryParam("level_of_detail") String levelOfDetail,
			
			@Context HttpServletRequest request) {
		
		// Validations
		ParamValidationUtils.assertParameterNotNull("asset_copy_request", assetCopyRequest);
		// depth defaults to "-1" and is accepted across the whole int range; errors report the
		// parameter under the name "Depth". Per the parameter documentation, a value below zero
		// traverses all the way down, so the default duplicates the full subtree of a folder.
		Integer depthToDuplicate = ParamValidationUtils.convertStringParamToInteger(depth, "Depth", Integer.MIN_VALUE, Integer.MAX_VALUE);
			
		// Position handling mirrors addOrRemoveChildren. In relative mode position must be a valid
		// relative position and relative_asset_id is required and trimmed. In absolute mode
		// position is range-checked from 0 to Long.MAX_VALUE and passed on as the trimmed string,
		// for example "3" stays "3".
		positionType  = ParamValidationUtils.validatedCaseInsensitiveStringParameter("position_type", positionType, RestApiConstants.VALID_FOLDER_POSITION_TYPES);
		if(positionType.equals("relative")) {
            position = ParamValidationUtils.validatedCaseInsensitiveStringParameter("position", position, RestApiConstants.VALID_RELATIVE_POSITIONS);
            ParamValidationUtils.assertParameterNotNull("relative_asset_id", relativeAssetId);
            relativeAssetId = relativeAssetId.trim();
		}else if(positionType.equals("absolute")) {
		    ParamValidationUtils.convertStringParamToLong(position, "position", 0L, Long.MAX_VALUE);
		    if(position!=null) {
		    	position=position.trim();
		    }
		}
		// The session is fetched only after every parameter check, so a malformed request is
		// refused before any session lookup. This handler has no try/catch, so errors from here on
		// propagate as thrown.
		SecuritySession securitySession = getOTMMSession(request);
		
		// Built from the load options so the manager knows how to load the duplicates it returns
		// in the response.
		DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest, loadMultilingualMetadata, checkMediaType(), securitySession);
		// Duplication is handled by AssetsManager rather than FoldersManager, so the path id may
		// name either an asset or a folder. destination_folder_id is optional and passed as
		// received, null included. The AssetCopyRequest is unwrapped from its parameter wrapper
		// here, which relies on the not-null assertion made at the start of the method.
		AssetCollectionRepresentation teamsIds = new AssetsManager().duplicateAsset(assetId, destinationFolderId, positionType, position, relativeAssetId, assetCopyRequest.getAssetCopyRequest(), depthToDuplicate, dataRequest, securitySession);
		// Returns the collection of duplicated items with 200, typed by checkMediaType().
		return Response.ok(teamsIds).type(checkMediaType()).build();
	}
	
	/**
	 * subscribes to asset
	 * @param assetId
	 * @param request
	 * @return result of the subscribe operation
	 */
	@Path("/{id}/subscriptions")
	@POST
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@Operation(
			summary = "subscribe of an asset",
			description = "subscribe of an asset",
			responses = {
				@ApiResponse(
						responseCode = "200",
					    description = "The request has been completed successfully",
					    content = @Content(
					    		mediaType = MediaType.APPLICATION_JSON,
					    		schema = @Schema(implementation = BulkAssetResultRepresentation.class)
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
				)
			})
		 public Response subscribeToAsset(@PathParam(value = "id") String assetId,
		          @Context HttpServletRequest request) {
        // Subscribing goes through AssetsManager.subscribeToAsset with the literal action
        // "subscribe". The DELETE handler on the same path calls the same method with
        // "un_subscribe", so that string alone selects the direction. The path id is passed
        // unvalidated, and there is no try/catch.
        BulkAssetResultRepresentation bulkAssetResultRepresentation = new AssetsManager().subscribeToAsset(assetId, "subscribe", getOTMMSession(request));
		 
		 // Returns the bulk result of the subscription request with 200, typed by
		 // checkMediaType().
		 return Response.ok(bulkAssetResultRepresentation).type(checkMediaType()).build();
		}

	/**
	 * un-subscribes of an asset
	 * @param assetId
	 * @param request
	 * @return result of the un-subscribe operation
	 */
		@Path("/{id}/subscriptions")
		@DELETE
	   @Operation(
			   summary = "un-subscribe of an asset",
			   description = "un-subscribe of an asset",
			   responses = {
				   @ApiResponse(
						   responseCode = "200",
				           description = "The request has been completed successfully",
				           content = @Content(
				        		   mediaType = MediaType.APPLICATION_JSON,
				        		   schema = @Schema(implementation = BulkAssetResultRepresentation.class)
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
				   )
			   })
		public Response unsubscribeToAsset(@PathParam(value = "id") String assetId,
				@Context HttpServletRequest request) {
			 // Uses the same manager call as subscribing, with the action literal "un_subscribe".
			 // Both directions return a BulkAssetResultRepresentation in a 200 response.
			 BulkAssetResultRepresentation bulkAssetResultRepresentation = new AssetsManager().subscribeToAsset(assetId, "un_subscribe", getOTMMSession(request));
			 
			 return Response.ok(bulkAssetResultRepresentation).type(checkMediaType()).build();
		}
		
		/**
		 * Retrieve all content specific Property templates including default property template of a folder. 
		 * @param folderId
		 * @param request
		 * @return FolderPropertyTemplateRepresentation
		 */
		@Path("/{id}/templates")
		@GET
		@Operation(
				summary = "Retrieve assigned property templates of a folder",
				description = "Retrieve all content specific Property templates including default property template of a folder.",
				responses = {
						@ApiResponse(
								responseCode = "200",
							    description = "The request has been completed successfully",
							    content = @Content(
							    		mediaType = MediaType.APPLICATION_JSON,
							    		schema = @Schema(implementation = FolderPropertyTemplateRepresentation.class)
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
					    )
			
				})
		public Response getContainerPropertyTemplates(
				@Parameter(description = "Folder Id", required = true)
				@PathParam(value = "id") String folderId,
				@Context HttpServletRequest request) {
			// Reads the property templates assigned to the folder through FoldersManager, using
			// only the folder id and the session. Exceptions are not caught here and propagate as
			// thrown.
			FolderPropertyTemplateRepresentation representation = new FoldersManager().getContainerPropertyTemplates(folderId, getOTMMSession(request));
			
			// Returns the template representation with 200, typed by checkMediaType().
			return Response.ok(representation).type(checkMediaType()).build();
		}
		
		/**
		 * Update all content specific Property templates including default property template of a folder.
		 * @param folderId
		 * @param templateRepresentation
		 * @param request
		 * @return empty OK response
		 */
		@Path("/{id}/templates")
		@PUT
		@Consumes(MediaType.APPLICATION_JSON)
		@Operation(
				summary = "Update property templates of a folder",
				description = "Update all content specific Property templates including default property template of a folder.",
				responses = {
				@ApiResponse(
						responseCode = "200",
					    description = "The request has been completed successfully"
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
			    )
			})
		public Response updateOrRemoveContainerPropertyTemplates(
				@PathParam(value = "id") String folderId,
				@Parameter(description = "Folder property templates representation",
				required = true)
				FolderPropertyTemplateRepresentation templateRepresentation, 
				@Context HttpServletRequest request) {
			// The whole template representation from the body is handed to the manager together
			// with the folder id. The handler keeps nothing from the call, and failures propagate
			// unwrapped.
			new FoldersManager().updateOrRemoveContainerPropertyTemplates(folderId, templateRepresentation,
					getOTMMSession(request));

			// Responds with an empty 200, matching the entity-less success response this endpoint
			// documents.
			return Response.ok().type(checkMediaType()).build();
		}
		
		/**
		 * Lock or unlock or un-delete of a folder. 
		 * @param folderId
		 * @param action
		 * @param assetStateOptionsParam
		 * @param request
		 * @return result of the state change
		 */
		@Path("/{id}/state")
		@PUT
		@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
		@Operation(
				summary = "Lock or unlock or un-delete of a folder",
				description = "Lock or unlock or un-delete of a folder",
				responses = {
					@ApiResponse(
							responseCode = "200",
						    description = "The request has been completed successfully",
						    content = @Content(
						    		mediaType = MediaType.APPLICATION_JSON,
						    		schema = @Schema(implementation = BulkAssetResultRepresentation.class)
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
				    )
				})
		public Response updateFolderState(
				@PathParam(value = "id") String folderId,
				
				@Parameter(description = "Folder 'state change' action; allowed values are lock, unlock, delete, un_delete", 
					schema = @Schema(
							required = true, 
							allowableValues = {"lock", "unlock", "un_delete", "delete"}))  
				@FormParam("action") String action,
				
				@Parameter(description = "Folder/Assets options are not applicable for all the operations", required = false)
				@FormParam("asset_state_options") AssetStateOptionsParam assetStateOptionsParam, 
				
				@Context HttpServletRequest request) {
			
			// action must be one of FoldersManager.VALID_FOLDER_STATE_TRANSITION_ACTIONS, ignoring
			// case. The validated value, not the raw form field, is what the state change
			// receives.
			String validatedAction = ParamValidationUtils.validatedCaseInsensitiveStringParameter("action", action, FoldersManager.VALID_FOLDER_STATE_TRANSITION_ACTIONS);
			
			// asset_state_options is optional, and the manager receives null options when it is
			// absent. The change itself runs through AssetsManager.changeAssetState, with the
			// folder id passed where an asset id would go.
			BulkAssetResultRepresentation bulkAssetResultRepresentation = new AssetsManager().changeAssetState(folderId, validatedAction, assetStateOptionsParam != null ? assetStateOptionsParam.getAssetStateOptions() : null, getOTMMSession(request));
			return Response.ok(bulkAssetResultRepresentation).type(checkMediaType()).build();
		}
		
		/**
		 * @param id asset id of assets parents required
		 * @param loadType loadType
		 * @param metadataFieldsToReturn metadataFieldsToReturn
		 * @param preferenceId preferenceId
		 * @param filterFieldsByModel filterFieldsByModel
		 * @param loadMultilingualMetadata loadMultilingualMetadata
		 * @param dataLoadRequest 
		 * @param levelOfDetail levelOfDetail
		 * @param afterIndex afterIndex
		 * @param beforeIndex beforeIndex
		 * @param paginationLimit paginationLimit
		 * @param httpServletRequest  http servlet request
		 * @return foldersRep - a representation of {@link com.weldero.mediamanager.restapi.folders.representations.FolderCollectionRepresentation} parent folders
		 */
	   	@Path("/{id}/parents")
		@GET
		@Operation(
				summary = "Retrieve the parents for given asset id.",
				description = "Retrieve the parents for given asset id."
					+ "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p>"
					    + "<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",
				responses = {
					@ApiResponse(
							responseCode = "200",
						    description = "The request has been completed successfully",
						    content = @Content(
						    		mediaType = MediaType.APPLICATION_JSON,
						    		schema = @Schema(implementation = FolderCollectionRepresentation.class)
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
				    ) 
				})
		@Produces(MediaType.APPLICATION_JSON)
		public Response getParentFolders(
				@Parameter(description = "Asset Id", required = true)
				@PathParam("id") String id,
				
				@Parameter(description = "Data load type", 
					schema = @Schema(required = true, 
									allowableValues = {"full", "system", "metadata", "inherited_metadata", "custom"},
									defaultValue = "system")
				)
				@DefaultValue("system") @QueryParam("load_type") String loadType,
				
				@Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", 
					required = false)			
				@QueryParam("metadata_to_return") String metadataFieldsToReturn,
				
				@Parameter(description = "Preference Id", required = false)
				@QueryParam("preference_id") String preferenceId,
				
				@Parameter(description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", 
					required = false, 
					schema = @Schema(
							allowableValues = {"true", "false"}, 
							defaultValue = "true")
				)
				@DefaultValue("true")
				@QueryParam("filter_fields_by_model") String filterFieldsByModel,
				
				@Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", 
					required = false,
					schema = @Schema(
							allowableValues = {"true", "false"}, 
							defaultValue = "false")
				)
				@QueryParam("load_multilingual_values") @DefaultValue("false") String loadMultilingualMetadata,
				
				@Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", 
					required = false)
				@QueryParam("data_load_request") DataLoadRequestParam dataLoadRequest,
				
				@Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned."  ,
					schema = @Schema(
							required = false,
							allowableValues = {"slim", "full"},
							defaultValue = "full"
				))  
				@DefaultValue("full")
				@QueryParam("level_of_detail") String levelOfDetail,
			
				@Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", 
					required = false)
				@QueryParam("after") String afterIndex,
				
				@Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", 
					required = false)
				
				@QueryParam("before") String beforeIndex,
				
				@Parameter(description = "Maximum number of items to retrieve.", 
					required = false)
				
				@QueryParam("limit") String paginationLimit,
					
				@Context HttpServletRequest httpServletRequest) 
			{
				// Holds the parent collection. Unlike the other listing handlers, the preparation
				// steps below run before the try.
				FolderCollectionRepresentation foldersRep=null;
				// Because the session lookup, PageRequest and DataRequest are all built outside
				// the try, any failure while preparing them is neither logged nor rewrapped by
				// this handler.
				SecuritySession securitySession=getOTMMSession(httpServletRequest);
				PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);
				// The DataRequest is built from the load options as in the other listings. No
				// asset filter parameter exists for this endpoint, so only the level of detail is
				// applied to it afterwards.
				DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest, loadMultilingualMetadata, checkMediaType(), securitySession);
				LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
				
				
				try {
					// The path id here is an asset id, and its parent folders are listed with
					// paging and load options. This endpoint has no sort parameter.
					foldersRep = new FoldersManager().getParentFolders(id, pageRequest, dataRequest, securitySession);
				} catch ( WebApplicationException e ) {
					// Status-bearing exceptions, such as 404 for an unknown asset id, keep their
					// status.
					throw e;
				} catch (Throwable t) {
					// This catch wraps unexpected failures with the unknown-error key without
					// logging them first.
					throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
				}
						
				return Response.ok( foldersRep ).type(checkMediaType()).build();
			}
	   	/**
		 * @param id folder id whose parents are detached
		 * @param type type of operation 'remove'
		 * @param parentIds comma separated ids of the parents to be detached
		 * @param httpServletRequest  http servlet request
		 * @return parentsOperationRepresentation object of result of remove operation
		 */
	   @Path("/{id}/parents")
		@PUT
		@Operation(
				summary = "Remove list of specified parents for Folder Id.",
					description = "Remove parents which are mentioned in comma separated parentIds string for current folder resource.", 
				responses = {
						@ApiResponse(
								responseCode = "200",
								description = "The request has been completed successfully",
							    content = @Content(
							    		mediaType = MediaType.APPLICATION_JSON,
							    		schema = @Schema(implementation = ParentsOperationRepresentation.class)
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
					    	description = "Folder not found with the specified id"
					),
					@ApiResponse(
							responseCode="500",
							description = "An internal server error occurred, refer to the response for more information"
					)})
		@Produces(MediaType.APPLICATION_JSON)
		public Response removeParents(
				@Parameter(description = "Folder Id", 
					required = true)
				@PathParam("id") String id, 
				
				@Parameter(description = "Type of operation.", 
					schema = @Schema(
							required = true, 
							allowableValues = {"remove"}
							))			
				@FormParam("type") String type, 
				
				@Parameter(description = "Comma separated list of the parent's ids to be detached", 
					required = true)
				@FormParam("parent_ids") String parentIds,
				
				@Context HttpServletRequest httpServletRequest) {
			// Holds the detach result. It is assigned only when the type is supported.
			ParentsOperationRepresentation parentsOperationRepresentation = null;
			
			
		try {
			// Only "remove" is supported, ignoring case. The null check short-circuits before
			// equalsIgnoreCase, and "remove".equalsIgnoreCase(null) would also be false, so a
			// missing type lands in the rejection branch.
			if ( type != null && "remove".equalsIgnoreCase(type)) {
				// parent_ids is forwarded as the raw comma separated string, for example "p1,p2",
				// together with the folder id and the session.
				parentsOperationRepresentation = new FoldersManager().detachParentsFromFolder(id, parentIds, getOTMMSession(httpServletRequest));
			} else { 
				// Unsupported type values are logged at debug level and rejected as a parameter error.
				log.debug("Given Type "+ type +" is not supported for this operation on folder resource as of now...");
				// The false condition makes this assertion the rejection itself. Its message
				// embeds the offending value, for example "Given type add is not supported for
				// this operation".
				ParamValidationUtils.assertParameter("type", false, "Given type " + type + " is not supported for this operation");
			}
			
			// The caller's type string is copied into the result as received, so type=REMOVE comes
			// back as "REMOVE" rather than in a normalized form.
			parentsOperationRepresentation.setType(type);
		} catch ( WebApplicationException e ) {
			throw e;
		} catch (Throwable t) {
			// Unexpected failures are logged with the folder id in the message, then wrapped with
			// the unknown-error key.
			log.error("Unable to detach parents for "+id, t );

			throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
		}
		
		
		// Returns the detach result, with the type set on it, in a 200 response typed by
		// checkMediaType().
		return Response.ok( parentsOperationRepresentation ).type(checkMediaType()).build();
	}
	   
		
		/**
		 * @param loadType 
		 * @param metadataFieldsToReturn
		 * @param preferenceId 
		 * @param filterFieldsByModel
		 * @param dataLoadRequest  Specifies what features to load if <b>load_type</b> is custom
		 * @param loadMultilingualMetadata loadMultilingualValues
		 *  @param httpServletRequest http servlet request
		 * @return   folderCollectionRepresentation - a representation of {@link com.weldero.mediamanager.restapi.folders.representations.FolderCollectionRepresentation} recently accessed folders
		 *           
		 */
		@Path("/recent")
		@GET
		@Operation(
				summary = "Retrieve recent Folders",
				description = "Retrieve all recently accessed folders of the logged in user."
					+ "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p>"
					+ "<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",
				responses = {
						@ApiResponse(
								responseCode = "200",
							    description = "The request has been completed successfully",
							    content = @Content(
							    		mediaType = MediaType.APPLICATION_JSON,
							    		schema = @Schema(implementation = FolderCollectionRepresentation.class)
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
							    description = "Folder not found with the specified id"
					    ),
						@ApiResponse(
								responseCode = "500",
							    description = "An internal server error occurred, refer to the response for more information"
					    ) 
					})
			@Produces(MediaType.APPLICATION_JSON)
			public Response getFolder(
					@Parameter(description = "Data load type", schema = 
						@Schema(allowableValues = {"full", "system", "metadata", "inherited_metadata", "custom"}, required = true, defaultValue = "system")
					)
					@DefaultValue("system")
					@QueryParam("load_type") String loadType,
					
					@Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", 
							required = false)			
	                    @QueryParam("metadata_to_return") String metadataFieldsToReturn, 
					
					@Parameter(description = "Preference Id", required = false)               
	                    @QueryParam("preference_id") String preferenceId,
					
					@Parameter(description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", 
							required = false, schema = 
						@Schema(allowableValues = {"true", "false"}, defaultValue = "true")
					)
					@DefaultValue("true")
					@QueryParam("filter_fields_by_model") String filterFieldsByModel,
					
					@Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", 
							required = false, schema = 
						@Schema(allowableValues = {"true", "false"}, defaultValue = "false")
					)
					@DefaultValue("false")
					@QueryParam("load_multilingual_values") String loadMultilingualMetadata,
					
					@Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", 
							required = false)
					
					@QueryParam("data_load_request") DataLoadRequestParam dataLoadRequest,
					
					@Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned."  ,
							schema = 
						@Schema(allowableValues = {"slim", "full"}, required = false, defaultValue="full")
					)
					@DefaultValue("full")
					@QueryParam("level_of_detail") String levelOfDetail, 
				
					@Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", 
							required = false)
					@QueryParam("after") String afterIndex, 
					
					@Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", 
							required = false)
					@QueryParam("before") String beforeIndex, 
					
					@Parameter(description = "Maximum number of items to retrieve.", 
							required = false)
					@QueryParam("limit") String paginationLimit,
					
					@Parameter(description = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).", 
							required = false)
					
					@QueryParam("sort") String sortParam, 
					
					@Parameter(description = "JSON representation of AssetFilterRequest objcet to perform filtering on assets", required = false)
					@QueryParam("asset_filter_request") AssetFilterRequestParam filterRequestParam,

					@Context HttpServletRequest httpServletRequest) {
				// Shares the Java name getFolder with the single-folder lookup but has a different
				// parameter list. JAX-RS routes by the /recent path, so the overload has no effect
				// on dispatch. No folder id is involved.
				FolderCollectionRepresentation folderCollectionRepresentation = null;
				try {
					// The session is fetched inside the try, unlike in getParentFolders, so a
					// failure in the lookup is handled by the catch blocks below.
					SecuritySession securitySession=getOTMMSession(httpServletRequest);

					// The DataRequest is built, given its level of detail, and then given the
					// optional filter, in the same order as the other listings.
					DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest, loadMultilingualMetadata, checkMediaType(), securitySession);
					LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
                    if(filterRequestParam != null){
                        //Set the filtering data inside dataRequest
                        dataRequest.setAssetFilterRequest(filterRequestParam.getAssetFilterRequest());
                    }
					// Paging strings go into PageRequest unparsed. Omitting after and before
					// starts from the first recently accessed folder.
					PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);
					// The argument order differs from the other listing calls: sort, then
					// DataRequest, then PageRequest, then session. Swapping the two request
					// objects while editing would not compile, but it is easy to misread. Per the
					// endpoint documentation, the folders are those recently accessed by the
					// logged-in user.
					folderCollectionRepresentation = new FoldersManager().getRecentAccessFolders( sortParam, dataRequest, pageRequest, securitySession );
					
				} catch ( WebApplicationException e ) {
					throw e;
				} catch (Throwable t) {
					// Unexpected failures are logged as recent folder retrieval errors and wrapped
					// with the unknown-error key.
					log.error("Retrieval recent folder failed", t );
					throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
				}
				// Returns the recent folders with 200, typed by checkMediaType().
				return Response.ok( folderCollectionRepresentation ).type(checkMediaType()).build();
			}
		
	   /**
	    * 	Retrieves all Sort Options available for sorting recently accessed folders of the logged in user.
	 	* @param httpServletRequest
	 	* @return sortOptionCollectionRep - a representation of {@link com.weldero.mediamanager.restapi.folders.representations.FolderSortOptionCollectionRepresentation}
	 	*/
	   @Path("/recent/sortoptions")
	   @GET
	   @Operation(
			   summary = "Retrieve all recent folders sort options",
			   description = "Retrieves all Sort Options to sort recently accessed folders of the logged in user.",
			   responses = {
				   @ApiResponse(
						   responseCode = "200",
				           description = "The request has been completed successfully",
				           content = @Content(
				        		   mediaType = MediaType.APPLICATION_JSON,
				        		   schema = @Schema(implementation = FolderSortOptionCollectionRepresentation.class)
				    )
				),
				@ApiResponse(
						responseCode = "401",
				    	description = "Unauthorized access to the resource"
				)
			})
	   @Produces(MediaType.APPLICATION_JSON)
	   public Response getRecentSortOptions(@Context HttpServletRequest httpServletRequest) {
		   // Holds the recent sort option collection outside the try for the final return.
		   FolderSortOptionCollectionRepresentation sortOptionCollectionRep=null;
		   try {
			   // Calls getRecentFolderSortOptions, not getSortOptions. The options returned are
			   // meant for the sort parameter of the /recent listing.
			   sortOptionCollectionRep = new FoldersManager().getRecentFolderSortOptions(getOTMMSession(httpServletRequest));
		   } catch ( WebApplicationException e ) {
			   throw e; 
		   } catch (Throwable t) {
			   // The log message is the same as the one in getSortOptions, so only the stack trace
			   // tells the two endpoints apart in the log.
			   log.error("Retrieval of folder sort options failed", t );
			   throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
		   }
			
		   return Response.ok( sortOptionCollectionRep ).type(checkMediaType()).build();
	   }
}
