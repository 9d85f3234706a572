/*
 * JAX-RS resource for the version 6 tasks path. It reads a task asset's review comments, adds or
 * deletes such comments, sets an asset's approval state, lists a task's assets with paging, and
 * adds assets to a task. Each handler takes its path, query or form values, checks some of them,
 * resolves a SecuritySession from the servlet request, and hands the work to a new TasksManager.
 * It then wraps the result in a Response typed by checkMediaType(). Any task URL not matched by a
 * method here is handed to TasksResourceCommon through the locator. The separate v5 class serves
 * only the asset listing, without the task asset summary flag.
 */
package com.weldero.mediamanager.restapi.tasks.resources;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.tasks.models.TasksManager;
import com.weldero.mediamanager.restapi.tasks.representations.TaskAssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.tasks.representations.TaskAssetReviewCommentsRepresentation;
import com.weldero.mediamanager.restapi.tasks.representations.TaskOperationResultRepresentation;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class TasksResource.
 * 
 * Handles all requests for tasks resource
 */

@Path("{version: v(6)}/tasks")
@Tag(name = "tasks", description = "Operations on user tasks")
public class TasksResource extends BaseResource {

    /** The Constant log. */
    private static final Log log = LogFactory.getLog(TasksResource.class);

    /**
     * Gets the task resource common.
     * 
     * @return the task resource common
     */
    @Path("")
    @Operation
    public TasksResourceCommon taskResourceCommon() {
        // Sub-resource locator: it has a @Path but no HTTP method annotation, so JAX-RS calls it
        // and keeps matching the rest of the URL against the returned TasksResourceCommon. Because
        // the path is empty, the methods below with longer literal paths win when they match. A
        // fresh TasksResourceCommon is built per request from the inherited request and
        // apiVersion, so no state is kept between calls.
        return new TasksResourceCommon(request, apiVersion);
    }

    /**
     * Gets the review comments of an asset in a task.
     * 
     * @param id
     *            the id
     * @param assetID
     *            the asset id
     * @param httpServletRequest
     *            the http servlet request
     * @return the task asset review comments
     */

    @Path("/{id}/assets/{asset_id}/comments")
    @GET
    @Operation(summary = "Retrieve task asset review comments.", description = "Retrieve task asset review comments for given task id and asset id.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = "application/json", schema = @Schema(implementation = TaskAssetReviewCommentsRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    @Produces(value = { MediaType.APPLICATION_JSON })
    public Response getTaskById(
            @Parameter(description = "Id of the task to be retrieved", required = true) @PathParam("id") String id,
            @Parameter(description = "Asset Id", required = true) @PathParam("asset_id") String assetID,
            @Context HttpServletRequest httpServletRequest) {
        // Starts as null so the value is in scope after the try. It is only read on the success
        // path, because both catch branches throw.
        TaskAssetReviewCommentsRepresentation taskAssetReviewCommentsRepresentation = null;
        try {
            // TasksManager is created per call and holds no state across requests. The task id and
            // asset id go through as raw strings, without the null or numeric checks the delete
            // handler applies.
            taskAssetReviewCommentsRepresentation = new TasksManager().getTaskAssetReviewComments(id, assetID,
                    getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            // This catch must come before the Throwable catch, which Java requires for a subclass.
            // Rethrowing as is keeps the status and entity already chosen by validation or session
            // code, rather than turning them into the generic error below.
            throw e;
        } catch (Throwable t) {
            // Every other failure is logged with the task id and full stack trace before the cause
            // is replaced by a REST exception.
            log.error("Retrieving process step by id failed for the process step:" + id, t);
            // Only the cause's message and the fixed key restapi.error.unknown.error reach the
            // client. The message may be null for exceptions built without one.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // A 200 response whose body is the representation from TasksManager, with its content type
        // taken from checkMediaType().
        return Response.ok(taskAssetReviewCommentsRepresentation).type(checkMediaType()).build();
    }

    /**
     * Unlike the GET handlers, this method has no try/catch. Anything TasksManager or the session
     * lookup throws propagates unwrapped and is not logged here.
     */
    @PUT
    @Path("/{id}/assets/{asset_id}/comments")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Operation(summary = "Add a comment for an Asset in a Task.", description = "Add a comment for the specified Asset in the Task. Only the participants of the task can perform this action.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = "application/json", schema = @Schema(implementation = TaskOperationResultRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })

    public Response addAssetReviewTaskComment(
            @Parameter(description = "Id of the task to be retrieved", required = true) @PathParam("id") String id,
            @Parameter(description = "Asset Id", required = true) @PathParam("asset_id") String assetID,
            @Parameter(description = "The job id", required = true) @FormParam("job_id") String jobId,
            @Parameter(description = "Asset comment.", required = true) @FormParam("comment") String comment,
            @Parameter(description = "Annotation data associated with the comment") @FormParam("annotation_data") String annotationData,
            @Context HttpServletRequest request) {
        // job_id and comment are form fields, so they can be absent even when the path matched.
        // Both are checked before any session or manager work. annotation_data is optional and can
        // reach TasksManager as null.
        ParamValidationUtils.assertParameterNotNull("job_id", jobId);
        ParamValidationUtils.assertParameterNotNull("comment", comment);
        // The request parameter shadows the inherited request field used by the locator, so the
        // session comes from the injected HttpServletRequest of this call.
        SecuritySession otmmSession = getOTMMSession(request);
        // The ids stay strings here, and TasksManager gets the comment text and annotation data
        // unchanged.
        TaskOperationResultRepresentation taskOperationResultRepresentation = new TasksManager()
                .addTaskAssetReviewComment(id, assetID, jobId, comment, annotationData, otmmSession);
        return Response.ok(taskOperationResultRepresentation).type(checkMediaType()).build();
    }

    /**
     * A DELETE whose identifiers come from a URL-encoded form body rather than query parameters.
     * It also has no try/catch, so failures propagate as thrown.
     */
    @DELETE
    @Path("/{id}/assets/{asset_id}/comments")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Operation(summary = "Delete a comment on an Asset in a Task.", description = "Delete a comment on the specified Asset in the Task. Only the comment creator can perform this action. Comments with an associated approval status cannot be deleted.", responses = {
            @ApiResponse(responseCode = "204", description = "The request has been completed successfully"),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "403", description = "Access forbidden to the resource "),
            @ApiResponse(responseCode = "404", description = "Comment not found with the specified id in the specified context"),
            @ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response deleteAssetReviewTaskComment(
            @Parameter(description = "Id of the task to be retrieved", required = true) @PathParam("id") String id,
            @Parameter(description = "Asset Id", required = true) @PathParam("asset_id") String assetID,
            @Parameter(description = "The job id", required = true) @FormParam("job_id") String jobIdStr,
            @Parameter(description = "The comment id", required = true) @FormParam("comment_id") String commentIdStr,
            @Context HttpServletRequest request) {

        // The path id is converted to a Long in the range 0 to Long.MAX_VALUE. For example, "42"
        // gives 42L. No null check is needed first, because the path template only matches when a
        // segment is present.
        Long taskId = ParamValidationUtils.convertStringParamToLong(id, "id", 0L, Long.MAX_VALUE);
        // Each form field is null-checked before conversion, so an absent field is reported under
        // its own name rather than failing inside the conversion.
        ParamValidationUtils.assertParameterNotNull("job_id", jobIdStr);
        Long jobId = ParamValidationUtils.convertStringParamToLong(jobIdStr, "job_id", 0L, Long.MAX_VALUE);
        ParamValidationUtils.assertParameterNotNull("comment_id", commentIdStr);
        // comment_id follows the same rule as job_id: required, numeric and bounded by 0 and
        // Long.MAX_VALUE. For example, comment_id=7 becomes 7L.
        Long commentId = ParamValidationUtils.convertStringParamToLong(commentIdStr, "comment_id", 0L, Long.MAX_VALUE);

        // The session is resolved only after all three numeric checks, so a malformed request is
        // refused before any manager call.
        SecuritySession otmmSession = getOTMMSession(request);
        // The asset id is the only identifier left as a string. TasksManager returns nothing the
        // handler uses, and success is shown by not throwing.
        new TasksManager().deleteTaskAssetReviewComment(taskId, assetID, jobId, commentId, otmmSession);
        // 204 No Content carries no body, but the content type from checkMediaType() is still set
        // on the response.
        return Response.noContent().type(checkMediaType()).build();
    }

    @PUT
    @Path("/{id}/assets/{asset_id}/state")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Operation(summary = "Set the asset approval state for an asset in a task.", description = "Set the asset approval state for an asset in a task.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = "application/json", schema = @Schema(implementation = TaskOperationResultRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })

    public Response addAssetReviewApproval(
            @Parameter(description = "Id of the task to be retrieved", required = true) @PathParam("id") String id,
            @Parameter(description = "Asset Id", required = true) @PathParam("asset_id") String assetID,
            @Parameter(description = "The job id", required = true) @FormParam("job_id") String jobId,
            @Parameter(description = "Set asset approval state. The allowed values are 'APPROVED', 'REJECTED' and 'NONE'.", required = true) @FormParam("approval_state") String approvalState,
            @Parameter(description = "Asset approval comment.") @FormParam("comment") String approvalComment,
            @Context HttpServletRequest request) {
        // Both job_id and approval_state are required here. The comment is optional and may reach
        // TasksManager as null.
        ParamValidationUtils.assertParameterNotNull("job_id", jobId);
        // The approval state is passed on as given. The 'APPROVED', 'REJECTED' and 'NONE' values
        // from the parameter description are not compared here.
        ParamValidationUtils.assertParameterNotNull("approval_state", approvalState);
        SecuritySession otmmSession = getOTMMSession(request);
        // As with adding a comment, the ids stay strings and the optional comment goes through
        // unchanged.
        TaskOperationResultRepresentation taskOperationResultRepresentation = new TasksManager()
                .setTaskAssetApproval(id, assetID, jobId, approvalState, approvalComment, otmmSession);
        // Returns 200 with the TaskOperationResultRepresentation from TasksManager. No try/catch
        // wraps this handler.
        return Response.ok(taskOperationResultRepresentation).type(checkMediaType()).build();
    }

    /**
     * Gets the assets for task.
     * 
     * @param id
     *            the id
     * @param loadType
     *            the load type
     * @param metadataFieldsToReturn
     *            the metadata fields to return
     * @param preferenceId
     *            the preference id
     * @param filterFieldsByModel
     *            the filter fields by model
     * @param loadMultilingualMetadata
     *            the load multilingual metadata
     * @param dataLoadRequestParam
     *            the data load request param
     * @param levelOfDetail
     *            the level of detail
     * @param loadTaskAssetSummary
     *            the load task asset summary
     * @param httpRequest
     *            the http request
     * @return the assets for task
     */
    @Path("/{id}/assets")
    @GET
    @Operation(summary = "Retrieve assets for task", description = "Retrieve assets associated with a task by task id"
            + "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. "
            + "The allowable load_type values are (full,system,metadata,inherited_metadata,custom). "
            + "If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter "
            + "containing the JSON representation of a DataLoadRequest object. "
            + "If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set "
            + "the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. "
            + "The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p>"
            + "<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve "
            + "just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)"
            + "</p>", responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = TaskAssetCollectionRepresentation.class))),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
                    @ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response getAssetsForTask(
            @Parameter(description = "Id of the task to be retrieved", required = true) @PathParam("id") String id,
            @Parameter(description = "Data load type", schema = @Schema(allowableValues = "full,system,metadata,inherited_metadata,custom", required = true, defaultValue = "system")) @DefaultValue("system") @QueryParam("load_type") String loadType,
            @Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false) @QueryParam("metadata_to_return") String metadataFieldsToReturn,
            @Parameter(description = "Preference Id", required = false) @QueryParam("preference_id") String preferenceId,
            @Parameter(description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", schema = @Schema(required = false, allowableValues = {
                    "true",
                    "false" }, defaultValue = "true")) @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
            @Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. "
                    + "For the <b>custom</b> load type multilingual values can be requested using "
                    + "the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", schema = @Schema(required = false, allowableValues = {
                            "true",
                            "false" }, defaultValue = "false")) @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
            @Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", required = false) @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequestParam,
            @Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned.", schema = @Schema(allowableValues = "slim, full", required = false, defaultValue = "full")) @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,
            @Parameter(description = "Retrieve collection starting at the position after the specified value. "
                    + "If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and "
                    + "will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterIndex,
            @Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required = false) @QueryParam("before") String beforeIndex,
            @Parameter(description = "Maximum number of items to retrieve.", required = false) @QueryParam("limit") String paginationLimit,
            @Parameter(description = "Flag to load task asset summary like approval state and comment count. This flag is applicable only for review type tasks.", schema = @Schema(required = false, allowableValues = {
                    "true",
                    "false" }, defaultValue = "false")) @DefaultValue("false") @QueryParam("load_task_asset_summary") String loadTaskAssetSummary,
            @Context HttpServletRequest httpRequest) {
        // Null until TasksManager answers. Both catch branches throw, so it is only used after
        // success.
        TaskAssetCollectionRepresentation assetsRep = null;
        try {
            // The session lookup is inside the try, so a non-WebApplicationException failure
            // during lookup is also logged and wrapped.
            SecuritySession securitySession = getOTMMSession(httpRequest);
            // DataRequest bundles every field-selection parameter with the response media type and
            // the session. When a query parameter is absent, the @DefaultValue strings apply:
            // system, true, false and full.
            DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId,
                    filterFieldsByModel, dataLoadRequestParam, loadMultilingualMetadata, checkMediaType(),
                    securitySession);
            // Must run after the DataRequest exists and before TasksManager reads it. It adjusts
            // that request from the load type and level_of_detail, slim or full.
            LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
            // The flag string is turned into a boolean under its parameter name, with false as the
            // fallback. With @DefaultValue("false"), a request without load_task_asset_summary
            // yields false.
            boolean taskAssetSummary = ParamValidationUtils.convertBooleanStringParameter("load_task_asset_summary",
                    loadTaskAssetSummary, false);
            // after, before and limit are passed as unparsed strings. The summary flag is the only
            // argument this v6 call has beyond the v5 one.
            assetsRep = new TasksManager().getAssetsForTask(id, dataRequest, afterIndex, beforeIndex, paginationLimit,
                    taskAssetSummary, securitySession);
        } catch (WebApplicationException e) {
            // The same catch order as the comments GET: existing REST errors pass through
            // unchanged, and everything else is logged and wrapped.
            throw e;
        } catch (Throwable t) {
            log.error("Retrieving assets failed for the task:" + id, t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The collection is returned with status 200, and its content type comes from
        // checkMediaType().
        return Response.ok(assetsRep).type(checkMediaType()).build();
    }

    /**
     * Adds assets to the task.
     * 
     * @param id
     *            the id
     * @param assetIds
     *            the asset ids
     * @param request
     *            the request
     * @return the response
     */
    @Path("/{id}/assets")
    @PATCH
    @Operation(summary = "Add assets to task", description = "Add all the given new assets to the task.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = TaskAssetCollectionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response addNewTaskAssets(
            @Parameter(description = "Id of the task to be retrieved", required = true) @PathParam("id") String id,
            @Parameter(description = "Comma separated list of asset id's", required = true) @FormParam("asset_ids") String assetIds,
            @Context HttpServletRequest request) {
        // asset_ids is checked before id. A request missing both reports asset_ids first.
        ParamValidationUtils.assertParameterNotNull("asset_ids", assetIds);
        ParamValidationUtils.assertParameterNotNull("id", id);
        try {
            // The comma-separated form value becomes a list of strings, so for example "a1,b2"
            // gives two entries. The null check below lets a null result pass as an empty list.
            List<String> assetIdsStr = ParamValidationUtils.splitCommaSeperatedParameter(assetIds);
            List<AssetIdentifier> assetIdentifiers = new ArrayList<AssetIdentifier>();

            if (assetIdsStr != null) {
                for (String assetId : assetIdsStr) {
                    // Each string is wrapped in an AssetIdentifier in input order. Duplicates are
                    // not removed here, so "a1,a1" yields two identifiers.
                    assetIdentifiers.add(new AssetIdentifier(assetId));
                }
            }
            // Long.parseLong has no range check, unlike the delete handler. "-5" parses to -5L,
            // while "abc" throws NumberFormatException, which the Throwable catch below wraps.
            Long taskId = Long.parseLong(id);
            SecuritySession securitySession = getOTMMSession(request);
            // The task id is parsed before the session is resolved, so a non-numeric id fails
            // before any session work.
            new TasksManager().addAssetsToTask(taskId, assetIdentifiers, securitySession);
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            // Unlike the GET handlers, this branch does not log before wrapping, so only the
            // message and the error key survive.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // Responds 200 with no entity. The task's assets are not read back after the add.
        return Response.status(Status.OK).build();
    }
}
