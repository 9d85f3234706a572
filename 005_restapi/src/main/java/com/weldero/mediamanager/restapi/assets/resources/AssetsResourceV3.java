/*
 * Serves version 3 asset endpoints: reading an asset's content or a rendition, uploading a
 * rendition, and duplicating a selection of assets into a folder. Requests not matched by the
 * methods here go through the empty-path locator to AssetResourceCommon. Each handler first
 * validates and normalizes its query or form parameters with ParamValidationUtils. It then
 * resolves the caller's session from the servlet request and delegates to RenditionsManager or
 * AssetsManager. A validation failure therefore stops the request before any manager is called.
 */
package com.weldero.mediamanager.restapi.assets.resources;

import com.eldanex.common.xsscleaner.ObjectXSSCleaner;
import com.eldanex.content.ContentInfo;
import com.weldero.mediamanager.restapi.assets.models.AssetsManager;
import com.weldero.mediamanager.restapi.assets.representations.BulkAssetResultRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.ContentConstants;
import com.weldero.mediamanager.restapi.common.ResponseBuilderUtils;
import com.weldero.mediamanager.restapi.common.RestApiConstants;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.AssetCopyRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.renditions.models.RenditionsManager;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.media.multipart.FormDataParam;

/**
 * Assets resource service interface
 * 
 */
@Path("{version: v(3)}/assets")
@Api(value = "{version: v(3)}/assets", description = "Operations on Assets",position=10)
public class AssetsResourceV3 extends BaseResource {

	private static final Log log = LogFactory
			.getLog(AssetsResourceV3.class);

	
	@Path("")
	public AssetResourceCommon assetResourceCommon() {
		// This is a sub-resource locator: it has a path but no HTTP method annotation. It hands
		// further request matching to a fresh AssetResourceCommon built from the request and
		// apiVersion fields inherited from BaseResource, so the endpoints defined there are served
		// under this v3 path as well.
		return new AssetResourceCommon(request, apiVersion);
	}
	
	
	@Path("/{id}/contents")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Retrieve the content or a rendition of an Asset", 
	notes = "Retrieve the content or a rendition for the specified Asset. " +
	"If no <b>rendition_type</b> parameter is specified the content of the asset will be returned.", 
	response=InputStream.class, 
	position=55)
	@ApiResponses(value = {
	        @ApiResponse(code = 200, message = "The request has been completed successfully"),
	        @ApiResponse(code = HttpURLConnection.HTTP_BAD_REQUEST, message = "A required parameter is not specified or has null or invalid value"),
	        @ApiResponse(code = HttpURLConnection.HTTP_UNAUTHORIZED, message = "Unauthorized access to the resource"),
	        @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "Asset not found with the specified id"),  
	        @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "No content could be found for given asset"),  
	        @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "No rendition of given rendition type for the specified id"),  
	        @ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "An internal server error occurred, refer to the response for more information")
	})
	public Response getRenditions(
	        @ApiParam(value = "Asset Id", required = true) 
	        @PathParam("id") String id, 
			@ApiParam(value = "The rendition type", allowableValues="thumbnail,preview,pdf_preview,mac_resource,default_thumbnail,default_preview", required = false) 
			@QueryParam("rendition_type") String renditionParam,
			@ApiParam(value = "The disposition type", allowableValues = "attachment", required = false)
			@QueryParam("disposition") String dispositionParam,
			@ApiParam(value = "Is caching enabled for this request",  allowableValues="true,false", defaultValue="true", required = false)		
			@QueryParam("enable_caching") String enableCachingParam,
			@ApiParam(value = "User-Agent HTTP header", required = false) @HeaderParam("user-agent") String userAgentParam, 
			@Context HttpServletRequest httpServletRequest){
		
		ContentInfo contentInfo = null;
		// The rendition type is checked case-insensitively against VALID_ASSET_RENDITION_TYPES.
		// When the result is null, the asset's own content is fetched instead of a rendition.
		String rendition = ParamValidationUtils.validatedCaseInsensitiveStringParameter("rendition_type", renditionParam, ContentConstants.VALID_ASSET_RENDITION_TYPES );
		final String disposition = ParamValidationUtils.validatedCaseInsensitiveStringParameter("disposition", dispositionParam, ContentConstants.VALID_DISPOSITION_TYPES);
		// enable_caching defaults to true when absent. The flag only affects the headers added by
		// ResponseBuilderUtils, not which content is fetched.
		boolean cacheFlag = ParamValidationUtils.convertBooleanStringParameter("enable_caching", enableCachingParam, true);
		
		try{
			if(rendition == null){
				// Both calls pass null as the second argument, and the rendition call also passes
				// the type literal asset. The session is resolved inside the try so that its
				// failures are handled by the same catch clauses.
				contentInfo = new RenditionsManager().retrieveContent(id, null, disposition, getOTMMSession(httpServletRequest));
			}else{
				contentInfo = new RenditionsManager().retrieveRenditionByType(id, null, rendition, 
						disposition, "asset", getOTMMSession(httpServletRequest));
			}
		
		}catch (WebApplicationException e) {
			// Exceptions that already carry a status pass through unchanged. Any other failure is
			// logged with its stack trace and rethrown as an unknown error carrying the cause's
			// message.
			throw e;
		}catch (Throwable t) {
			log.error("retrieval of contents failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		// The disposition, caching flag and User-Agent header shape the response headers, while
		// the content itself was already chosen above.
		return ResponseBuilderUtils.createResponseWithHeaders(
				contentInfo, disposition, cacheFlag, userAgentParam);
	}
	

	/**
	 * Uploads rendition bytes for an asset. Unlike the GET handler it has no catch clauses, so any
	 * exception from validation or RenditionsManager propagates as thrown, and the manager's
	 * Response is returned as it is.
	 */
	@Path("/{id}/contents")
	@POST
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@ApiOperation(value = "Add Or Update Renditions of an Asset", 
	notes = "Add Or Update Renditions of an Asset. Supported Rendtion types are Thumbnail or Preview. " +
			"The content image supported as a multipart/form-data format. If the rendition sent other than png file, " +
			"the file name with extension must be set to FormDataBodyPart.", 
	position=60)
	@ApiResponses(value = {
	        @ApiResponse(code = 200, message = "The request has been completed successfully"),
	        @ApiResponse(code = HttpURLConnection.HTTP_BAD_REQUEST, message = "A required parameter is not specified or has null or invalid value"),
	        @ApiResponse(code = HttpURLConnection.HTTP_UNAUTHORIZED, message = "Unauthorized access to the resource"),
	        @ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "An internal server error occurred, refer to the response for more information")
	})
	public Response addRenditions(
	        @ApiParam(value = "Asset Id", required = true) @PathParam("id") String id, 
			@ApiParam(value = "The rendition type", allowableValues="thumbnail,preview,pdf_preview,mac_resource", required = true) @FormDataParam("rendition_type") String renditionParam,
			@ApiParam(value = "An uploaded file to serve as content of asset renditions", required=false)
			@FormDataParam("file") byte[] bytes,
			@ApiParam(value = "The rendition file extension to find the file type.", required = false) @FormDataParam("file_type") String fileType, 
			@Context HttpServletRequest request) {
	    
        // clean params with xss filter
        ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner(
                request.getSession().getServletContext().getRealPath("/WEB-INF/xss-config.xml"));
        // Both free-text form fields are cleaned with the rules in WEB-INF/xss-config.xml before
        // validation. The rendition check therefore sees the cleaned string, and fileType reaches
        // the manager already cleaned.
        renditionParam = objectXSSCleaner.cleanString(renditionParam);
        fileType = objectXSSCleaner.cleanString(fileType);
	    
		// Uploads are checked against VALID_ASSET_RENDITION_TYPES_POST, a separate list from the
		// one the GET handler validates against.
		String rendition = ParamValidationUtils.validatedCaseInsensitiveStringParameter("rendition_type", renditionParam, ContentConstants.VALID_ASSET_RENDITION_TYPES_POST );
		// A missing file part leaves bytes null and fails here, before any repository call.
		ParamValidationUtils.assertParameterNotNull("bytes", bytes);
		return new RenditionsManager().addOrUpdateAssetRendition(id,
				rendition, bytes, fileType, getOTMMSession(request));
	}
	
			
	/**
	 * Duplicate assets based on the selection context
	 * 
	 * @param selectionContext
	 *            Object containing the selection context.
	 * @param destinationFolderId
	 *            Destination folder id
	 * @param positionType
	 *            position type: absolute|relative
	 * @param position
	 *            add the position
	 * @param relativeAssetId
	 *            asset id of the relative asset
	 * @param assetCopyRequestParam
	 *            parameters for duplicating asset       
	 * @param depth
	 *            the depth to traverse down to duplicate folder containers. 
	 *            Less than zero means traverse all the way down
	 * @param httpServletRequest
	 *            HttpServletRequest
	 * 
	 * @return Response containing the BulkAssetResultRepresentation
	 *            of the duplicated assets.
	 */
	@Path("/duplicate")
	@POST
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@ApiOperation(value = "Duplicate the given set of assets.", 
	notes = "Duplicate assets based on the selection context to the given destination folder.\n " +
			"For duplicating the hierarchy of folders, use the depth parameter. Using selection context to expand will " +
			"flatten out the asset structure and duplicate it.\n Using selection context parameter to duplicate hierarchy of " +
			"asset will result in validation error." +
			"<p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater " +
            "in selection context. The valid permission filters are {" +			
		    "ASSETVIEW_PERM," +
		    "SUMMARYVIEW_PERM," +
		    "PREVIEWVIEW_PERM," +
		    "EXPORT_PERM," +
		    "SUBSCRIBE_PERM," +
		    "COMMENTS_PERM," +
		    "METAEDIT_PERM," +
		    "CONTENTEDIT_PERM," +
		    "MEMBERSHIPEDIT_PERM," +
		    " DELETEASSET_PERM," +
		    "EDITPARENTS_PERM," +
		    "CUSTOM01_PERM," +
		    "CUSTOM02_PERM," +
		    "CUSTOM03_PERM," +
		    "CUSTOM04_PERM" + 
		    "}",
		    response = BulkAssetResultRepresentation.class, 
		    position=15)
	@ApiResponses(value = {
	        @ApiResponse(code = 200, message = "The request has been completed successfully"),
	        @ApiResponse(code = HttpURLConnection.HTTP_BAD_REQUEST, message = "A required parameter is not specified or has null or invalid value"),
	        @ApiResponse(code = HttpURLConnection.HTTP_UNAUTHORIZED, message = "Unauthorized access to the resource"),
	        @ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "An internal server error occurred, refer to the response for more information")
	})
	public Response duplicateAssets(
			@ApiParam(value = "The selection context for the assets. ", required = true)
			@FormParam("selection_context") SelectionContextParam selectionContext,
			@ApiParam(value = "Destination folder id to move, copy or duplicate assets",  required = false) @FormParam("destination_folder_id") String destinationFolderId,
			@ApiParam(value = "Method used to determine the position of the new children in the Folder", allowableValues = "absolute,relative", defaultValue = "absolute", required = false) @DefaultValue("absolute") @FormParam("position_type") String positionType,
			@ApiParam("If <b>position_type</b> is <b>absolute</b> the numeric position where " +
					"the new children should be inserted into the existing children. " +
					"If not specified the new children will be position after all existing children. " +
					"If <b>position_type</b> is <b>relative</b> then you must specify either <b>before</b> " +
					"or <b>after</b> to determine where the new children are inserted relative to the " +
					"existing child identified by the <b>relative_asset_id</b> parameter.") 
			@FormParam("position") String position,
			@ApiParam(value = "If <b>position_type</b> is <b>relative</b> then this parameter must be set to " +
					"the asset id of the existing child relative to which new children should be added or moved. " +
					"If <b>position_type</b> is <b>absolute</b> this parameter is ignored", required = false) 
			@FormParam(value = "relative_asset_id") String relativeAssetId,
			@ApiParam(value = "Object that controls the behavior of duplicating assets", required = true)
			@FormParam("asset_copy_request") AssetCopyRequestParam assetCopyRequestParam,
			@ApiParam(value = "Depth to traverse when duplicating containers. Less than zero means traverse all the way down.",  required = false, defaultValue="-1")
			@DefaultValue("-1")@FormParam("depth") String depth, @Context HttpServletRequest httpServletRequest)
			 {
		
	    // Both form objects must be present. depth defaults to -1, which the operation notes
	    // describe as traversing all the way down. Its bounds span the whole int range, so the
	    // range check itself rejects no parsed value.
	    ParamValidationUtils.assertParameterNotNull("selection_context", selectionContext);
        ParamValidationUtils.assertParameterNotNull("asset_copy_request", assetCopyRequestParam);
		Integer depthToDuplicate = ParamValidationUtils.convertStringParamToInteger(depth, 
				  "Depth", Integer.MIN_VALUE, Integer.MAX_VALUE);

        if (selectionContext.getSelectionContext() == null) {
            // The wrapper may hold a null inner selection context. That case gets its own 400 with
            // the invalid-selection-context key instead of failing later inside AssetsManager.
            throw new OTMMRestException(Response.Status.BAD_REQUEST, 
            		"The selection context passed in request is either null or invalid", 
                    "restapi.error.invalid-selection-context");
        }
		// position_type defaults to absolute and is checked against VALID_FOLDER_POSITION_TYPES.
		// The branches below compare the returned value exactly with the lowercase literals.
		positionType = ParamValidationUtils.validatedCaseInsensitiveStringParameter("position_type", positionType, RestApiConstants.VALID_FOLDER_POSITION_TYPES);

		if (positionType.equals("relative")) {
			// For relative placement, position must be one of VALID_RELATIVE_POSITIONS and
			// relative_asset_id is required. The id is trimmed only after the null check, which
			// keeps trim from being called on null.
			position = ParamValidationUtils.validatedCaseInsensitiveStringParameter("position", position, RestApiConstants.VALID_RELATIVE_POSITIONS);
			ParamValidationUtils.assertParameterNotNull("relative_asset_id", relativeAssetId);
			relativeAssetId = relativeAssetId.trim();
		} else if (positionType.equals("absolute")) {
			// For absolute placement, position is parsed only to check it lies between 0 and
			// Long.MAX_VALUE; the parsed number is discarded and the trimmed text is forwarded
			// instead. For example, position 7 is in range and is sent on as the string 7, while
			// -2 falls outside the bounds. A null position skips the trim and is forwarded as
			// null.
			ParamValidationUtils.convertStringParamToLong(position, "position", 0L, Long.MAX_VALUE);
			if (position != null) {
				position = position.trim();
			}
		}

		// destinationFolderId is passed on without validation, while position and relativeAssetId
		// go in their trimmed form and depth as the parsed Integer. The manager performs the
		// duplication and returns the bulk result.
		BulkAssetResultRepresentation bulkAssetResult = new AssetsManager()
				.duplicateAssetsReturnBulkAssetResultRepresentation(selectionContext.getSelectionContext(), destinationFolderId,
                        positionType, position, relativeAssetId, assetCopyRequestParam.getAssetCopyRequest(), 
                        depthToDuplicate, getOTMMSession(httpServletRequest));			  

		// This handler also has no catch clauses, so manager exceptions propagate unchanged. The
		// bulk result is returned with status 200 in the media type chosen by checkMediaType.
		return Response.ok(bulkAssetResult).type(checkMediaType()).build();
	}


}
