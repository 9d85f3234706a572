/*
 * Serves JAX-RS endpoints for video assets under v5/videos or v6/videos, since the path template
 * accepts only those two version segments. The endpoints cover speech text update, delete, search
 * and SRT download, rollover submission, sub-clip listing, creation and state change, keyframe
 * listing, proxy creation and insights retrieval. Each handler gets a SecuritySession from the
 * servlet request, runs any checks it has, and passes the work to a new VideoManager; the sub-clip
 * state change is the exception and goes to AssetsManager. No handler keeps state between
 * requests. The checks written in this class reject bad input by throwing OTMMRestException with
 * BAD_REQUEST and a message key.
 */
package com.weldero.mediamanager.restapi.video.resources;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetStateOptions;
import com.eldanex.security.SecuritySession;
import com.weldero.mediaanalysis.video.VideoInsightRequest;
import com.weldero.mediamanager.restapi.assets.models.AssetsManager;
import com.weldero.mediamanager.restapi.assets.representations.BulkAssetResultRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.params.VideoInsightRequestParam;
import com.weldero.mediamanager.restapi.params.VideoSpeechTextParam;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.weldero.mediamanager.restapi.video.models.VideoManager;
import com.weldero.mediamanager.restapi.video.representations.VideoClipCollectionRepresentation;
import com.weldero.mediamanager.restapi.video.representations.VideoClipRepresentation;
import com.weldero.mediamanager.restapi.video.representations.VideoInsightsRepresentation;
import com.weldero.mediamanager.restapi.video.representations.VideoKeyframesCollectionRepresentation;
import com.weldero.mediamanager.restapi.video.representations.VideoSpeachTextCollectionRepresentation;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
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
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class VideoResource.
 */
@Path("{version: v(5|6)}/videos")
@Tag(name = "videos", description = "Operations on Video Assets")
public class VideoResource extends BaseResource {

    /**
     * Shared by the rollover and SRT handlers, which log any unexpected Throwable before wrapping
     * it. The other handlers do no logging of their own.
     */
    private static final Log log = LogFactory.getLog(VideoResource.class);
	
	/** 
	 * This Rest Service updates video speech data for an video asset. 
	 * 
	 * @param assetId - asset Id of Video Asset for which speech Text is to be modified.
	 * @param videoSpeechTextParam - parameter holding the VideoSpeechText object to be modified.
	 * @param request . HttpServletRequest instance.
	 * @return Response - return Response.
	 */
	@PATCH
	@Path("/{id}/speech")
	@Operation(
			summary = "Update video speech data for Asset Id.", description = "Update video speech data for Asset Id.",
			responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
					@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
					@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
					@ApiResponse(responseCode = "404", description = "Asset not found with the specified id"),
					@ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
					@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") }
	)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response updateVideoSpeechText(
			@Parameter(description = "assetId", required = true) @PathParam("id") String assetId,
			@Parameter(description="videoSpeechTextParam",required=true) @QueryParam("video_speech_text_param") VideoSpeechTextParam videoSpeechTextParam,
			@Context HttpServletRequest request) {
		// The session is taken from the request before the parameter check below, so session
		// handling always runs first, even when the request is later rejected.
		SecuritySession securitySession = getOTMMSession(request);
		// Checking to make sure the videoSpeechText is not null
		ParamValidationUtils.assertParameterNotNull("video_speech_text_param", videoSpeechTextParam);
		// The speech text comes from a query parameter rather than the request body. JAX-RS
		// converts the raw query string into VideoSpeechTextParam through that type's String
		// constructor, valueOf or fromString, or a registered ParamConverter. The null assertion
		// above means getVideoSpeechText() is only reached when the query parameter was present.
		// The path id is wrapped in an AssetIdentifier without any format check here.
		new VideoManager().updateVideoSpeechText(new AssetIdentifier(assetId),videoSpeechTextParam.getVideoSpeechText(),securitySession);
		// Returns 200 with no entity, so the caller gets no copy of the updated speech text. Only
		// the content type is set, and it comes from checkMediaType().
		return Response.ok().type(checkMediaType()).build();
	}
	
	/** 
	 * This Rest Service deletes video speech data for an video asset. 
	 * 
	 * @param assetId - asset Id of Video Asset for which speech Text is to be deleted.
	 * @param videoSpeechTextParam - parameter holding the VideoSpeechText object to be deleted.
	 * @param request . HttpServletRequest instance.
	 * @return Response - return Response.
	 */
	@DELETE
	@Path("/{id}/speech")
	@Operation(
			summary = "Delete video speech data for Asset Id.", description = "Delete video speech data for Asset Id.",
			responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
					@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
					@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
					@ApiResponse(responseCode = "404", description = "Asset not found with the specified id"),
					@ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
					@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") }
	)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response deleteVideoSpeechText(
			@Parameter(description = "assetId", required = true) @PathParam("id") String assetId,
			@Parameter(description="video speech text param",required=true) @QueryParam("video_speech_text_param") VideoSpeechTextParam videoSpeechTextParam,
			@Context HttpServletRequest request) {
		// Works the same way as the update handler: the session first, then the null assertion,
		// then the VideoManager call. Both handlers read the same video_speech_text_param query
		// key.
		SecuritySession securitySession = getOTMMSession(request);
		// Checking to make sure the videoSpeechText is not null
		ParamValidationUtils.assertParameterNotNull("video_speech_text_param", videoSpeechTextParam);
		// The speech text entry to remove is passed as an object, not as an index or id. This
		// means VideoManager receives the full VideoSpeechText taken from the query parameter and
		// must pick out the matching entry from it.
		new VideoManager().deleteVideoSpeechText(new AssetIdentifier(assetId),videoSpeechTextParam.getVideoSpeechText(),securitySession);
		// Returns 200 with an empty body on success, the same as the update endpoint.
		return Response.ok().type(checkMediaType()).build();
	}
	
    /**
     * Create rollover for an asset
     *
     * @param assetId        whose rollover is to be created
     * @return Response Accepted
     */
    @Path("/{id}/rollover")
    @POST
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED )
    public Response submitAssetForRollover(@PathParam("id") String assetId,@Context HttpServletRequest httpServletRequest) {
    	// The asset id goes to VideoManager without a null check. The form-urlencoded @Consumes
    	// only affects content negotiation, because the method reads no form fields.
    	SecuritySession securitySession = getOTMMSession(httpServletRequest);
        // The try block covers only the VideoManager submission. Session retrieval above it is
        // outside the block, so its exceptions reach JAX-RS unchanged.
        try {
            // Submit Asset for rollover.
            new VideoManager().submitAssetForRollover( new AssetIdentifier(assetId),securitySession );
        }catch ( WebApplicationException e ) {
            // A WebApplicationException already carries an HTTP status, so it is rethrown as is.
            // Letting it reach the Throwable branch would turn, for example, a 404 into a generic
            // unknown-error response.
            throw e;
        } catch ( Throwable t ) {
            // Only unexpected failures are logged here. The WebApplicationException branch above
            // rethrows without logging.
            log.error( "Adding asset to rollover queue is failed.", t );
            // Wraps the failure using only its message text, with the generic
            // restapi.error.unknown.error key. The stack trace is kept only in the log line above.
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
        }

        // Build action response
        return Response.status( Status.ACCEPTED ).type( checkMediaType() ).build();
    }
    
    
	// START: Video Clips
	/**
	 * This Rest Service Retrieves Video Sub clips of Video.
	 * 
	 * @param id
	 *            Id which represents asset which needs to be retrieved.
	 * @param loadType
	 *            Load data configuration.
	 * @param afterIndex, beforeIndex, paginationLimit
	 *            Pagination Parameters
	 * @param httpServletRequest
	 *            HttpServletRequest object to get client information
	 * @return Response Response with representation of an video element for an
	 *         asset Id.
	 *
	 */
	@GET
	@Path("/{id}/subclips")
	@Operation(
			summary = "Retrieve sub clips of video asset.", description = "Retrieve sub clips of video asset. The request needs the pagination parameters to be passed.",
			responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
					content = { @Content(mediaType = MediaType.APPLICATION_JSON,
					schema = @Schema(implementation = VideoClipCollectionRepresentation.class)) }
		),
				@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
				@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
				@ApiResponse(responseCode = "404", description = "Asset not found with the specified id"),
				@ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
				@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") }
	)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getClips(@Parameter(description = "Asset Id", required = true) @PathParam("id") String id,
			@Parameter(description = "Data load type", schema = @Schema(allowableValues = { "full", "system", "metadata", "inherited_metadata", "custom" }, defaultValue = "system"), required = true) 
			@DefaultValue("system") @QueryParam("load_type") String loadType,
			@Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false) @QueryParam("metadata_to_return") String metadataFieldsToReturn,
			@Parameter(description = "Preference Id", required = false) @QueryParam("preference_id") String preferenceId,
			@Parameter(description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", schema = @Schema(allowableValues = "true,false", defaultValue = "true"), required = false) @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
			@Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", schema = @Schema(allowableValues = "true,false", defaultValue = "false"), required = false) @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
			@Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", required = false) @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequest,
			@Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned.", schema = @Schema(allowableValues = { "slim", "full" }, defaultValue = "full"), required = false) @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,
			@Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterIndex,
			@Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required = false) @QueryParam("before") String beforeIndex,
			@Parameter(description = "Maximum number of items to retrieve.", required = false) @QueryParam("limit") String paginationLimit,
			@Context HttpServletRequest httpServletRequest) {
		// Packs the data-loading query parameters, the negotiated media type and the session into
		// one DataRequest. The @DefaultValue annotations fill in missing values, so DataRequest
		// sees "system", "true", "false" as strings instead of null. For example, a bare GET on
		// /v6/videos/abc/subclips yields loadType="system", filterFieldsByModel="true",
		// loadMultilingualMetadata="false". Whether the metadata or data_load_request values are
		// used depends on loadType inside DataRequest.
		DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel,
				dataLoadRequest, loadMultilingualMetadata, checkMediaType(), getOTMMSession(httpServletRequest));
		// Paging values are passed as raw strings and parsed inside PageRequest. Per the parameter
		// descriptions, leaving out both after and before starts at the beginning, as if after=0.
		PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);
		// getOTMMSession is called a second time with the same request, and that session is passed
		// to retrieveClips separately from the one stored in dataRequest. The asset id is wrapped
		// in an AssetIdentifier with no check for its format.
		VideoClipCollectionRepresentation videoResponseCollectionRepresentation = new VideoManager().retrieveClips(new AssetIdentifier(id), dataRequest, pageRequest, getOTMMSession(httpServletRequest));
		// The clip collection returned by VideoManager is sent back as the 200 entity, with
		// whatever paging information the representation holds.
		return Response.ok(videoResponseCollectionRepresentation).type(checkMediaType()).build();
	}

	
	
	/** 
	 * This Rest Service Creates Video Sub Clip.
	 * 
	 * @param pResource - video clip representation. Parameters include all sub clip information 
	 *            	
	 * @return Response - return OK response
	 * 
	 * @throws OTMMRestException is thrown if the inputs do not validate
	 */
	@POST
	@Path("/{id}/subclips")
	@Operation(
			summary = "Create a Sub Clip",
			description = "Creates a new clip for the given video asset. The ranging of the clip within and including the specified time codes for a given asset.",
			responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
					@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
					@ApiResponse(responseCode = "404", description = "Asset not found with the specified id"),
					@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
					@ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
					@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") }
	)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response createClip(
			@Parameter(description = "The video clip representation. Parameters include all sub clip information", required = true) VideoClipRepresentation pResource,
			@Context HttpServletRequest httpServletRequest) {

		// The checks short-circuit from left to right, so getVideoClip() is only called on a
		// non-null resource and getSecurityPolicyList() only on a non-null clip. A null body, a
		// missing clip or a missing policy list all give the same BAD_REQUEST error. An empty
		// policy list passes this check.
		if (pResource == null || pResource.getVideoClip() == null || pResource.getVideoClip().getSecurityPolicyList() == null)
			throw new OTMMRestException(Status.BAD_REQUEST, "The provided parameters are in request is either null or invalid",
					"restapi.error.invalid-param-value");

		// The clip and its security policy list are passed as separate arguments even though the
		// list comes from the clip itself. The clip's asset and time range are read from the body,
		// and the {id} path segment is not read by this method.
		new VideoManager().createClip(pResource.getVideoClip(), pResource.getVideoClip().getSecurityPolicyList(),
				getOTMMSession(httpServletRequest));
		// Build OK response
		return Response.ok().type(checkMediaType()).build();
	}

	/**
	 * This Rest Service delete or un-deletes the Video Sub Clips.
	 * 
	 * @param selectionContext - selection context object
	 * @param action - type of action delete or un-delete
	 * @param request - HttpServletRequest object from which back end session
	 * can be retrieved
	 * 
	 * @return response is bulk asset result representation containing list of all
	 *         assets with success and failure respectively
	 * 
	 * @throws OTMMRestException if the selection context is not valid
	 *
	 */
	@PUT
	@Path("/subclips/state")
	@Operation(
			summary = "delete or un-delete of an video sub clip", description = "delete or un-delete of an video sub clip<p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context. The valid permission filters are {ASSETVIEW_PERM, SUMMARYVIEW_PERM, PREVIEWVIEW_PERM, EXPORT_PERM, SUBSCRIBE_PERM,METAEDIT_PERM, CONTENTEDIT_PERM, MEMBERSHIPEDIT_PERM, DELETEASSET_PERM, EDITPARENTS_PERM, CUSTOM01_PERM, CUSTOM02_PERM, CUSTOM03_PERM, CUSTOM04_PERM}",
			responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
					content = { @Content(mediaType = MediaType.APPLICATION_JSON,
					schema = @Schema(implementation = BulkAssetResultRepresentation.class)) }
		),
				@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
				@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
				@ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
				@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") }
	)
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public Response deleteClips(
			@Parameter(description = "The selection context for the assets. ", required = true) @FormParam("selection_context") SelectionContextParam selectionContext,
			@Parameter(description = "Video sub clip 'state change' action; allowed values are delete, un_delete", schema = @Schema(allowableValues = "delete, un_delete"), required = true) @FormParam("action") String action,
			@Context HttpServletRequest request) {

		// The action is validated before the selection context, so a request where both are bad
		// reports the action error first. The validator compares case-insensitively against
		// AssetsManager.VALID_ASSET_STATE_TRANSITION_ACTIONS and returns a value, and that value,
		// not the raw form field, is what gets used from here on.
		String validatedAction = ParamValidationUtils.validatedCaseInsensitiveStringParameter("action", action, AssetsManager.VALID_ASSET_STATE_TRANSITION_ACTIONS);

		// The form field may be absent, which leaves the wrapper null. This assertion covers that
		// case; the next check covers a wrapper that exists but parsed to no context.
		ParamValidationUtils.assertParameterNotNull("selection_context", selectionContext);

		// Even when selection_context is present, its inner selection context can be null.
		// Rejecting it here stops changeAssetsState from getting a null selection.
		if (selectionContext.getSelectionContext() == null)
			throw new OTMMRestException(Status.BAD_REQUEST, "The selection context passed in request is either null or invalid",
					"restapi.error.invalid-selection-context");

		// Sub-clips go through the generic asset state transition in AssetsManager, not through
		// VideoManager, using a default AssetStateOptions. Which assets are changed is decided by
		// the selection context, including any permissions filter it carries. The bulk result
		// reports success and failure for each asset.
		BulkAssetResultRepresentation bulkAssetResultRepresentation = new AssetsManager()
				.changeAssetsState(selectionContext.getSelectionContext(), new AssetStateOptions(), validatedAction, getOTMMSession(request));
		// Returns 200 with the bulk result even when some assets failed. Callers have to check
		// each entry in the representation rather than rely on the HTTP status.
		return Response.ok(bulkAssetResultRepresentation).type(checkMediaType()).build();
	}
	
	
	// START: Key frames
	/**
	 * This Rest Service retrieves the Key Frames of the given video asset.
	 * 
	 * @param id            Id which represents asset which needs to be retrieved.
	 * @param afterIndex, beforeIndex, paginationLimit
	 *            Pagination Parameters
	 * @param httpServletRequest
	 *            HttpServletRequest object to get client information
	 * @return Response Response with representation of an video element for an
	 *         asset Id.
	 *
	 */
	@GET
	@Path("/{id}/keyframes")
	@Operation(
			summary = "Retrieve keyframes of video asset.", description = "Retrieve keyframes of video asset. The request needs the pagination parameters to be passed.",
			responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
					content = { @Content(mediaType = MediaType.APPLICATION_JSON,
							schema = @Schema(implementation = VideoKeyframesCollectionRepresentation.class)) }
		),
				@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),				
				@ApiResponse(responseCode = "404", description = "Asset not found with the specified id"),
				@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
				@ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
				@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") }
	)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getkeyFrames(@Parameter(description = "Asset Id", required = true) @PathParam("id") String id,
			
			@Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterIndex,
			@Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required = false) @QueryParam("before") String beforeIndex,
			@Parameter(description = "Maximum number of items to retrieve.", required = false) @QueryParam("limit") String paginationLimit,
			@Context HttpServletRequest httpServletRequest) {		
		// Unlike getClips, keyframe retrieval takes no data-load settings, only the after, before
		// and limit strings, which PageRequest parses.
		PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);
		// The session is resolved inline. The id is wrapped in an AssetIdentifier and passed on
		// with no further check in this method.
		VideoKeyframesCollectionRepresentation videoResponseCollectionRepresentation = new VideoManager().retrieveKeyframes(new AssetIdentifier(id), pageRequest, getOTMMSession(httpServletRequest));
		// Returns the keyframe collection as the 200 entity, typed by checkMediaType().
		return Response.ok(videoResponseCollectionRepresentation).type(checkMediaType()).build();
	}
	
	
	
	/**
	 * This will create proxies for the given assets passed in the selection context object
	 * 
	 * @param selectionContext
	 *            - selection context object contains the asset information form
	 *            which renditions will be created
	 * @param servletRequest
	 *            - HttpServletRequest object from which back end session can be
	 *            retrieved
	 * @return response is bulk asset result representation containing list of all
	 *         assets with success and failure respectively
	 */
	@Path("/proxies")
	@PATCH
	@Operation(summary = "Create a Proxies",
			description = "Create a Proxies for the given video asset." + "<p>"
			+ "While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context."
			+ " The valid permission filters are {ASSETVIEW_PERM, SUMMARYVIEW_PERM, PREVIEWVIEW_PERM, EXPORT_PERM,"
			+ " SUBSCRIBE_PERM,METAEDIT_PERM, CONTENTEDIT_PERM, MEMBERSHIPEDIT_PERM, DELETEASSET_PERM, EDITPARENTS_PERM,"
			+ " CUSTOM01_PERM, CUSTOM02_PERM, CUSTOM03_PERM, CUSTOM04_PERM}",
			responses = {
					@ApiResponse(responseCode = "200", description = "The request has been completed successfully",
							content = {
									@Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = BulkAssetResultRepresentation.class))}
							),
					@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
					@ApiResponse(responseCode = "404", description = "Asset not found with the specified id"),
					@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
					@ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
					@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") }
			)
	@Consumes( { MediaType.APPLICATION_FORM_URLENCODED })
	public Response createProxies(
			@Parameter(description = "The selection context for the assets. ", required = true)
			@FormParam("selection_context") SelectionContextParam selectionContext,
			@Context HttpServletRequest servletRequest) {
		// This null check and the inner-context check below match the ones in deleteClips, so both
		// endpoints reject a missing or empty selection in the same way and with the same message
		// key.
		ParamValidationUtils.assertParameterNotNull("selection_context", selectionContext);
		// The wrapper can exist while the parsed selection inside it is null, and that case also
		// needs rejecting before the transcode submission.
		if (selectionContext.getSelectionContext() == null) {
			// Uses the invalid-selection-context key, the same one used by the sub-clip state
			// endpoint.
			throw new OTMMRestException(Status.BAD_REQUEST, "The selection context passed in request is either null or invalid",
					"restapi.error.invalid-selection-context");
		}
		
		// Proxy creation is done by submitting a video transcode for every asset the selection
		// context resolves to. The bulk result lists the outcome for each asset.
		BulkAssetResultRepresentation bulkAssetResult = new VideoManager().submitVideoTranscode(selectionContext.getSelectionContext(),getOTMMSession(servletRequest));
		// Returns 200 with the per-asset result, so partial failures are only visible inside the
		// entity.
		return Response.ok(bulkAssetResult).type(checkMediaType()).build();
	}
	
	
	/**
	 * This Rest Service Retrieves Video Insights of Video.
	 * 
	 * @param id
	 *            Id which represents asset which needs to be retrieved.
	 * @param videoInsightRequest
	 *            optional insight request parameter
	 * @param request
	 *            HttpServletRequest object to get client information
	 * @return Response Response with representation of an video element for an
	 *         asset Id.
	 *
	 */
	@GET
	@Path("/{id}/insights")
	@Operation(
			summary = "Retrieve insights of video asset.", description = "Retrieve insights of video asset. The request needs the pagination parameters to be passed.",
			responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
					content = { @Content(mediaType = MediaType.APPLICATION_JSON,
							schema = @Schema(implementation = VideoInsightsRepresentation.class)) }
		),
				@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),				
				@ApiResponse(responseCode = "404", description = "Asset not found with the specified id"),
				@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
				@ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
				@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") }
	)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response getVideoInsights(@Parameter(description = "assetId", required = true) @PathParam("id") String id,
			@Parameter(description="insightsRequestParam",required=true) @QueryParam("video_insight_request") VideoInsightRequestParam videoInsightRequest,
			@Context HttpServletRequest request) {		
		// The session is resolved before the optional parameter is inspected.
		SecuritySession securitySession = getOTMMSession(request);
		// Starts as null so that a request with no video_insight_request query parameter still
		// goes ahead. In that case getVideoInsights receives a null request. The code therefore
		// treats the parameter as optional, even though the annotation marks it required.
		VideoInsightRequest requestInsights = null;
		// Unwraps the JAX-RS parameter wrapper only when the query parameter was supplied.
		if(videoInsightRequest != null)
			requestInsights = videoInsightRequest.getInsightRequest();
		// Passes the possibly-null insight request straight to VideoManager. What a null request
		// selects is decided there.
		VideoInsightsRepresentation representation = new VideoManager().getVideoInsights(new AssetIdentifier(id) ,requestInsights, securitySession);
		// Returns the insights representation as the 200 entity.
		return Response.ok(representation).type(checkMediaType()).build();		
	}
	
	
	/**
	 * Searches the speech text of a video asset for the given string.
	 */
	@GET
	@Path("/{id}/speech/search")
	@Operation(
			summary = "Retrieve specific speech text.", description = "Retrieve specific speech text by passing a specific string and returns speech text which contains the requested string",
			responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
					content = { @Content(mediaType = MediaType.APPLICATION_JSON,
							schema = @Schema(implementation = VideoSpeachTextCollectionRepresentation.class)) }
		),
				@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),				
				@ApiResponse(responseCode = "404", description = "Asset not found with the specified id"),
				@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
				@ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
				@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") }
	)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getTranscriptSearch(@Parameter(description = "assetId", required = true) @PathParam("id") String id,
			@Parameter(description="searchable string",required=true) @QueryParam("search") String searchString,
			@Context HttpServletRequest request) {		
		// The session is resolved before the search string is validated.
		SecuritySession securitySession = getOTMMSession(request);
		// StringUtils.isEmpty is true only for null and "", so a missing or blank-length search is
		// rejected. A search made only of spaces, such as "  ", is not empty and is passed through
		// unchanged.
		if(StringUtils.isEmpty(searchString))
			throw new OTMMRestException(Status.BAD_REQUEST, "The search passed in request is either null or invalid",
					"restapi.error.invalid-param-value");
		
		// The search string is forwarded as given, with no trimming or case change in this method.
		// Matching rules are left to VideoManager.searchSpeechText.
		VideoSpeachTextCollectionRepresentation representation = new VideoManager().searchSpeechText(new AssetIdentifier(id) , searchString, securitySession);
		// Returns the matching speech text entries as the 200 entity.
		return Response.ok(representation).type(checkMediaType()).build();		
	}
	
	/**
	 * Returns the speech text of a video asset as a downloadable srt file.
	 */
	@GET
	@Path("/{id}/speech/srtfile")
	@Operation(
			summary = "Get downloadable srt file.", description = "Get downloadable srt file from an video by passing the video assetId.",
			responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
					content = { @Content(mediaType = MediaType.APPLICATION_JSON,
							schema = @Schema(implementation = InputStream.class, format = "java.io.Inputstream")) }
		),
				@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),				
				@ApiResponse(responseCode = "204", description = "No content was found"),
				@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
				@ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
				@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") }
	)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getVideoSpeechDownloadableSrtFile(
			@Parameter(description = "assetId", required = true) @PathParam("id") String id,
			@Parameter(description="User-Agent HTTP header", required = false) @HeaderParam("user-agent") String userAgent,
			@Parameter(description="Is caching enabled for this request", schema = @Schema(allowableValues = { "true", "false" }, defaultValue = "false"), required = false) @DefaultValue("false") @QueryParam("enable_caching") String isCachingEnabled,
			@Context HttpServletRequest httpServletRequest) {		
		// Stays null until VideoManager returns. Every failure path below throws, so a null is
		// never returned unless VideoManager itself returns null.
		Response response = null;
		// The try block also covers getOTMMSession, because the session is resolved inside the
		// call, unlike in the rollover handler.
		try {
			// VideoManager builds the whole Response, including body, headers and status, so the
			// content type and any caching headers are set there rather than through
			// checkMediaType(). The id is passed as a raw string, not an AssetIdentifier. The user
			// agent and the enable_caching string (default "false") are passed on unparsed.
			response = new VideoManager().getVideoSpeechSrtFile(id,userAgent,isCachingEnabled, getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			// Rethrown unchanged so that statuses raised deeper, such as 204 or 404, reach the
			// client as they are.
			throw e;
		} catch (Throwable t) {
			// The asset id is appended to the log message so a failed download can be traced to
			// the asset.
			log.error("Retrieving srt file content failed:" + id, t);
			// Any other failure becomes an unknown-error OTMMRestException carrying only the
			// original message.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		// Returns the Response exactly as VideoManager built it.
		return response;	
	}

}
