/*
 * Exposes asset operations under the v2 path through JAX-RS. A request to the bare path is handed
 * to an AssetResourceCommon sub-resource, while POST /duplicate is handled here. For duplication,
 * the required form parameters are checked, the depth is parsed, and a DataRequest is built from
 * the load options and the caller's session. The folder position arguments are then validated and
 * trimmed, and the work is passed to AssetsManager. Its AssetCollectionRepresentation is returned
 * with the media type chosen by checkMediaType.
 */
package com.weldero.mediamanager.restapi.assets.resources;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.assets.models.AssetsManager;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.RestApiConstants;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.AssetCopyRequestParam;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The template regex v(2) matches only the segment "v2", so other version prefixes do not reach
 * this class.
 */
@Path("{version: v(2)}/assets")
@Api(value = "{version: v(2)}/assets", description = "Operations on Assets", position = 10)
public class AssetResourceV2 extends BaseResource {
	
	 @Path("")
	 public AssetResourceCommon assetResourceCommon() {
		 // A new AssetResourceCommon is built per request and given this resource's request and
		 // apiVersion.
		 return new AssetResourceCommon(request, apiVersion);
	 }
	 
	 /**
	  * Form-encoded POST that duplicates the selected assets into a folder. Load-type query
	  * parameters control how much data is returned for each new asset.
	  */
	 @Path("/duplicate")
	 @POST
	 @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	 @ApiOperation(value = "Duplicate the given set of assets.", notes = "Duplicate assets based on the selection context to the given destination folder.\n " +
				"For duplicating the hierarchy of folders, use the depth parameter. Using selection context to expand will flatten out the asset structure and duplicate it.\n" +
				" Using selection context parameter to duplicate hierarchy of asset will result in validation error." +
				"<p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context." +
				" The valid permission filters are " + 
				"{ASSETVIEW_PERM,SUMMARYVIEW_PERM,PREVIEWVIEW_PERM,EXPORT_PERM,SUBSCRIBE_PERM,COMMENTS_PERM,METAEDIT_PERM,CONTENTEDIT_PERM,MEMBERSHIPEDIT_PERM," +
				" DELETEASSET_PERM,EDITPARENTS_PERM,CUSTOM01_PERM,CUSTOM02_PERM,CUSTOM03_PERM,CUSTOM04_PERM}" 
				,response = AssetCollectionRepresentation.class, position = 15)
	 @ApiResponses(value = { @ApiResponse(code = 200, message = "The request has been completed successfully"),
				@ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
				@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
				@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
	 public Response duplicateAssets (@ApiParam(value = "The selection context for the assets. ", required = true)  @FormParam("selection_context") SelectionContextParam selectionContext,
			  @ApiParam(value = "Destination folder id to move, copy or duplicate assets", required = false) @FormParam("destination_folder_id") String destinationFolderId,
			  @ApiParam(value = "Method used to determine the position of the new children in the Folder", allowableValues = "absolute,relative", defaultValue = "absolute", required = false) @DefaultValue("absolute") @FormParam("position_type") String positionType,
			  @ApiParam(value = "If <b>position_type</b> is <b>absolute</b> the numeric position where the new children should be inserted into the existing children. " +
				"If not specified the new children will be position after all existing children. " +
				"If <b>position_type</b> is <b>relative</b> then you must specify either <b>before</b> or <b>after</b> to determine where the new children are inserted " +
				"relative to the existing child identified by the <b>relative_asset_id</b> parameter.") @FormParam("position") String position,
			  @ApiParam(value = "If <b>position_type</b> is <b>relative</b> then this parameter must be set to the asset id of the existing child " +
				"relative to which new children should be added or moved. If <b>position_type</b> is <b>absolute</b> this parameter is ignored", required = false) @FormParam("relative_asset_id") String relativeAssetId,
			  @ApiParam(value = "Object that controls the behavior of duplicating assets", required = true) @FormParam("asset_copy_request") AssetCopyRequestParam assetCopyRequest,
			  @ApiParam(value = "Depth to traverse when duplicating containers. Less than zero means traverse all the way down.", required = false, defaultValue = "-1") @DefaultValue("-1") @FormParam("depth") String depth,
			  @ApiParam(value = "Data load type", allowableValues = "full,system,metadata,inherited_metadata,custom", required = true, defaultValue = "system") @DefaultValue("system") @QueryParam("load_type") String loadType,
			  @ApiParam(value = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false) @QueryParam("metadata_to_return") String metadataFieldsToReturn,
			  @ApiParam(value = "Preference Id", required = false) @QueryParam("preference_id") String preferenceId,
			  @ApiParam(value = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", required = false, allowableValues = "true,false", defaultValue = "true") @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
			  @ApiParam(value = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. " +
				"For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", required = false , allowableValues = "true,false", defaultValue = "false") @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
			  @ApiParam(value = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", required = false) @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequest,
			  @ApiParam(value = "Controls whether field definitions are suppressed in the metadata fields returned.", allowableValues = "slim, full", required = false, defaultValue = "full") @DefaultValue("full")  @QueryParam("level_of_detail") String levelOfDetail,
			  @Context HttpServletRequest request) {
		   // The two required form parameters are checked before depth parsing and session lookup,
		   // so a missing one is reported first.
		   ParamValidationUtils.assertParameterNotNull("selection_context", selectionContext);
		   ParamValidationUtils.assertParameterNotNull("asset_copy_request", assetCopyRequest);
		   // The allowed range is the full int range, so this step only parses the text. The
		   // default "-1", or any other negative value, means traverse all the way down, while a
		   // value such as "2" limits duplication to two levels.
		   Integer depthToDuplicate = ParamValidationUtils.convertStringParamToInteger(depth, "Depth", Integer.MIN_VALUE, Integer.MAX_VALUE);
		   SecuritySession securitySession = getOTMMSession(request);
		   // The result of checkMediaType is used both here and for the response type, so the
		   // loaded data and the reply format agree.
		   DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest, loadMultilingualMetadata, checkMediaType(), securitySession);
		   
		   // The wrapper can be present while holding no usable inner context, for example after
		   // an unparseable value. That case is rejected with 400 and the message key
		   // restapi.error.invalid-selection-context.
		   if(selectionContext.getSelectionContext() == null) {
			   throw new OTMMRestException(Response.Status.BAD_REQUEST, "The selection context passed in request is either null or invalid", "restapi.error.invalid-selection-context");
		   }
		   
		   // The validated value replaces the raw input, and the branches below compare it with
		   // the lowercase literals. A value matching neither branch passes position and
		   // relative_asset_id through unchanged.
		   positionType = ParamValidationUtils.validatedCaseInsensitiveStringParameter("position_type", positionType, RestApiConstants.VALID_FOLDER_POSITION_TYPES);
		   // In relative mode, position must be one of the allowed relative values, such as before
		   // or after, and relative_asset_id is required.
		   if (positionType.equals("relative")) {
		   	    position = ParamValidationUtils.validatedCaseInsensitiveStringParameter("position", position, RestApiConstants.VALID_RELATIVE_POSITIONS);
		   	    ParamValidationUtils.assertParameterNotNull("relative_asset_id", relativeAssetId);
		   	    // Trimming comes after the null assertion, so a missing id does not fail here with
		   	    // a NullPointerException.
		   	    relativeAssetId = relativeAssetId.trim();
		   } else if (positionType.equals("absolute")) {
		   	    // Only validates that the position, if given, is a non-negative number
		   	    ParamValidationUtils.convertStringParamToLong(position, "position", 0L, Long.MAX_VALUE);
		   	    // The parsed number is discarded and position stays a string, so this guard is
		   	    // needed before trimming. A null position means the new children go after all
		   	    // existing ones.
		   	    if (position != null) {
		   		    position = position.trim();
		   	    }
		   }
		   
		   // A fresh AssetsManager is created for each call. It receives the unwrapped selection
		   // context and copy request, the trimmed position values, and the parsed depth.
		   AssetCollectionRepresentation assetCollection = new AssetsManager().duplicateAssetsReturnAssetCollectionRepresentation(
				   selectionContext.getSelectionContext(), destinationFolderId, positionType, position, relativeAssetId, assetCopyRequest.getAssetCopyRequest(), depthToDuplicate, dataRequest, getOTMMSession(request) );
		   // On success the duplicated assets are returned with status 200, typed with the same
		   // media type used when building the DataRequest.
		   return Response.ok(assetCollection).type(checkMediaType()).build();
		
	 }	 

}
