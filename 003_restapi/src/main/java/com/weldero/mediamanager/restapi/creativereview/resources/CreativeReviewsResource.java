package com.weldero.mediamanager.restapi.creativereview.resources;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.creativereview.CreativeReviewConstants;
import com.eldanex.creativereview.CreativeReviewLaunchObject;
import com.eldanex.creativereview.CreativeReviewSortCriteria;
import com.eldanex.creativereview.Reviewer;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.user.UserIdentifier;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.creativereview.models.CreativeReviewManager;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewCollectionRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewSessionRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewerCollectionRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewerRepresentation;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import com.wordnik.swagger.jaxrs.PATCH;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * This class represents the resources tree {version}/reviews, with methods to handle REST API calls at the Creative Reviews level.
 * The base class (BaseResource) provides common functionality for all resources.
 */
@Path("{version: v(1|2)}/reviews")
@Api(value = "{version: v(1|2)}/reviews",
     description = "Operations on Creative Reviews",
     position=155)
public class CreativeReviewsResource extends BaseResource
{
    /**
     * POST: to send a message to the reviewer about a review
     * OK(200) :Success.
     * BAD_REQUEST(400) : If the review id or reviewerId or message type or message is null.
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param strReviewId  The review Id
     * @param strReviewerId The reviewer Id
     * @param messageType The message type (notification / overdue / warning)
     * @param message The message
     * @return Response with HTTP status code.
     */
    @POST
    @Path("/{id}/messages")
    @Consumes("application/x-www-form-urlencoded")
    @ApiOperation(value = "Notify a reviewer",
                  notes = "Notify a reviewer of a required review.",
                  position=35)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response sendNotification(@ApiParam(value = "The review id", required = true) @PathParam("id")String strReviewId,
                                     @ApiParam(value = "The reviewer id", required = true) @FormParam("reviewer_id")String strReviewerId,
                                     @ApiParam(value = "The message type", required = true, allowableValues = "notification, warning, overdue") @FormParam("message_type")String messageType,
                                     @ApiParam(value = "The message that needs to be sent", required = true) @FormParam("message")String message,
                                     @Context HttpServletRequest request)
    {
        ParamValidationUtils.assertParameterNotNull("review_id", strReviewId);
        ParamValidationUtils.assertParameterNotNull("reviewer_id", strReviewerId);
        // The allowed values are VALID_MESSAGE_TYPES, matched without regard to case. The result,
        // not the raw form value, is what the enum lookup below uses.
        String validatedMessageType = ParamValidationUtils.validatedCaseInsensitiveStringParameter("message_type",
                                                                                                   messageType,
                                                                                                   CreativeReviewManager.VALID_MESSAGE_TYPES);
        // Only null is rejected here. Whether an empty message is accepted depends on
        // assertParameterNotNull.
        ParamValidationUtils.assertParameterNotNull("message", message);

        // The validated type is upper-cased to pick the MessageType constant, so each entry in
        // VALID_MESSAGE_TYPES must match a constant name once upper-cased. Otherwise valueOf
        // throws IllegalArgumentException.
        new CreativeReviewManager().sendNotification(new TeamsIdentifier(strReviewId),
                                                     new UserIdentifier(strReviewerId),
                                                     CreativeReviewConstants.MessageType.valueOf(validatedMessageType.toUpperCase()),
                                                     message, getOTMMSession(request));
        return Response.ok().build();
    }

    /**
     * POST: to create a review.
     * OK(200) :Success.
     * BAD_REQUEST(400) : If the Creative Review Representation input is null or does not contain a review.
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param creativeReviewRep Properties of the Creative Review to create
     * @return Response with HTTP status code.
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @ApiOperation(value = "Create a review",
                  notes = "Create a review. The review on creation will be in a draft state. " +
                          "The only information that needs to be supplied in the review consists of owner_user_id and the review_item_id",
                  response = CreativeReviewRepresentation.class,
                  position=5)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response createReview(CreativeReviewRepresentation creativeReviewRep,
                                 @Context HttpServletRequest request)
    {
        // The && short-circuits, so getReview() is only called on a non-null body, and both a
        // missing body and an empty one give the same 400.
        ParamValidationUtils.assertParameter("Creative Review Representation",
                                             creativeReviewRep != null && creativeReviewRep.getReview() != null,
                                             "Creative Review Representation is either not specified in request body or is invalid.");

        CreativeReviewRepresentation createdRep = new CreativeReviewManager().createReview(creativeReviewRep.getReview(),
                                                                                           getOTMMSession(request));
        return Response.ok(createdRep, MediaType.APPLICATION_JSON_TYPE).build();
    }

    /**
     * PATCH: to update the review details only the following attributes of the review can be updated : review name, description,
     *        due date, priority and review type
     * OK(200) :Success.
     * BAD_REQUEST(400) : If the CreativeReviewRepresentation is not specified or invalid
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param strReviewId The unique ID of the review
     * @param updatedRepresentation The updated CreativeReviewRepresentation representation with the changed review attribute values as
     *        applicable
     * @return Response with HTTP status code.
     */
    @PATCH
    @Path("/{id}")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiOperation(value = "Update the review",
                  notes = "Update review info - Only the review name, description, due date, priority and review type can by updated",
                  response = CreativeReviewRepresentation.class,
                  position=15)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response updateReview(@PathParam("id") String strReviewId,
                                 CreativeReviewRepresentation updatedRepresentation,
                                 @Context HttpServletRequest request)
    {
        ParamValidationUtils.assertParameter("CreativeReviewRepresentation", updatedRepresentation != null,
                                             "Updated creative review representation not specified in request body.");
        // This check dereferences the body, so it has to stay after the null check above.
        ParamValidationUtils.assertParameter("CreativeReviewRepresentation",
                                             updatedRepresentation.getReview() != null,
                                             "Updated creative review representation specified in request body is invalid.");

        // The id from the URL overwrites any id in the body, so the path alone decides which
        // review is updated.
        updatedRepresentation.getReview().setId(new TeamsIdentifier(strReviewId));
        CreativeReviewRepresentation rep = new CreativeReviewManager().updateReview(updatedRepresentation.getReview(),
                                                                                    getOTMMSession(request));
        return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
    }

    /**
     * GET: Get the review with the specified review id
     * OK(200) :Success.
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param strReviewId The unique ID of the review
     * @return Response with HTTP status code.
     */
    @GET
    @Path("/{id}")
    @Produces("application/json")
    @ApiOperation(value = "Get review with the given id",
                  notes = "Get review identified with the given id",
                  response = CreativeReviewRepresentation.class,
                  position=20)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response retrieveReview(@PathParam("id")String strReviewId,
                                   @Context HttpServletRequest request)
    {
        // No parameter validation happens here. An unknown id is handled by the manager.
        CreativeReviewRepresentation rep = new CreativeReviewManager().retrieveReview(new TeamsIdentifier(strReviewId),
                                                                                      getOTMMSession(request));
        return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
    }

    /**
     * PUT: Change the state of the review by starting the review or by closing the review
     * OK(200) :Success.
     * BAD_REQUEST(400) : If the action is not specified or is invalid
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param strReviewId The unique ID of the review
     * @param action start or close
     * @param comments Optional comments used when closing the review
     * @return Response with HTTP status code.
     */
    @PUT
    @Path("/{id}/state")
    @Consumes("application/x-www-form-urlencoded")
    @ApiOperation(value = "Change the review state",
                  notes = "Change the review state by applying the specified action. Only a review owner can do this and that too only for " +
                          "starting or completing/closing a review. When closing a review, the review owner can optionally specify 'closing' comments.",
                  position=70)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response setReviewState(@PathParam("id") String strReviewId,
                                   @ApiParam(value = "Action to perform on the review", required = true, allowableValues = "start, close") @FormParam("action")String action,
                                   @ApiParam(value = "Optional comments when changing the state of a review") @FormParam("comments")String comments,
                                   @Context HttpServletRequest request)
    {
        String[] validStateTransitionActions = CreativeReviewManager.VALID_REVIEW_STATE_ACTIONS;
        String validatedAction = null;

        ParamValidationUtils.assertStringParameterNotNull("action", action);
        // The null check comes first so that a missing action gives its own 400 before the
        // allowed-values check.
        validatedAction = ParamValidationUtils.validatedCaseInsensitiveStringParameter("action",
                                                                                        action, validStateTransitionActions);

        CreativeReviewManager manager = new CreativeReviewManager();
        
        // Only "start" is tested. Every other accepted value in VALID_REVIEW_STATE_ACTIONS closes
        // the review, so a third action would need its own branch.
        if(validatedAction.equalsIgnoreCase("start"))
        {
            manager.startReview(new TeamsIdentifier(strReviewId), getOTMMSession(request));
        }
        else
        {
            // Closing comments are passed through as given and may be null. The start branch never
            // uses them.
            manager.closeReview(new TeamsIdentifier(strReviewId), comments, getOTMMSession(request));
        }

        return Response.ok().build();
    }
    /**
     * DELETE: to delete a review
     * OK(200) :Success.
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param strReviewId The unique ID of the review
     * @return Response with HTTP status code.
     */
    @Path("/{id}")
    @DELETE
    @Produces("application/json")
    @ApiOperation(value = "Delete the review",
                  notes = "Delete the review",
                  position=10)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response deleteReview(@PathParam("id")String strReviewId,
                                 @Context HttpServletRequest request )
    {
        // The path id is passed as is. Review existence and permission checks happen in the
        // manager, not here.
        new CreativeReviewManager().deleteReview(new TeamsIdentifier(strReviewId), getOTMMSession(request));
        return Response.ok().build();
    }

    /**
     * PATCH: to add assets to the review or to remove assets from the review
     * OK(200) :Success.
     * BAD_REQUEST(400) : If the asset ids are not specified or if the change mode is not specified or invalid.
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param strReviewId The unique ID of the review
     * @param commaSeparatedAssetIds The comma separated asset Ids
     * @param changeMode The asset collection change mode. Can be either 'add' or 'remove'.
     * @return Response with HTTP status code.
     */
    @PATCH
    @Path("/{id}/assets")
    @Consumes("application/x-www-form-urlencoded")
    @Produces("application/json")
    @ApiOperation(value = "Add assets to or Remove assets from review",
                  notes = "Add assets to or Remove assets from review",
                  position=25)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response modifyAssetsInReview(@PathParam("id")String strReviewId,
                                         @ApiParam("Comma separated sequence of asset Ids") @FormParam("asset_ids")String commaSeparatedAssetIds,
                                         @ApiParam(value = "Indicates whether to add or remove", required = true, allowableValues = "add, remove") @FormParam("mode")String changeMode,
                                         @Context HttpServletRequest request )
    {
        String validatedChangeMode = null;
        // Trimming before the length check means a value made only of blanks counts as missing.
        ParamValidationUtils.assertParameter("asset ids", commaSeparatedAssetIds != null && commaSeparatedAssetIds.trim().length() > 0,
                                             "Asset Ids to add/remove not specified in the request body");
        
        // Only the whole string is trimmed, not each entry. "a, b" gives "a" and " b", and "a,,b"
        // gives an empty middle id. String.split drops trailing empty entries, so "a,b," gives two
        // ids.
        String[] assetIds = commaSeparatedAssetIds.trim().split(",");
        List<AssetIdentifier> assetList = new ArrayList<AssetIdentifier>();
        for(String assetId : assetIds)
        {
            assetList.add(new AssetIdentifier(assetId));
        }
        
        // The mode is checked after the ids are parsed. Parsing only builds identifiers, so an
        // invalid mode still fails before anything is changed.
        ParamValidationUtils.assertStringParameterNotNull("mode", changeMode);
        validatedChangeMode = ParamValidationUtils.validatedCaseInsensitiveStringParameter("mode",
                                                                                           changeMode,
                                                                                           CreativeReviewManager.REVIEW_ASSET_COLLECTION_CHANGE_MODES);
        // Any validated mode other than "add" removes assets, so a new entry in
        // REVIEW_ASSET_COLLECTION_CHANGE_MODES would need its own branch.
        if(validatedChangeMode.equalsIgnoreCase("add"))
        {
            new CreativeReviewManager().addAssetsToReview(new TeamsIdentifier(strReviewId),
                                                          assetList.toArray(new AssetIdentifier[0]), getOTMMSession(request));
        }
        else
        {
            new CreativeReviewManager().removeAssetsFromReview(new TeamsIdentifier(strReviewId),
                                                               assetList.toArray(new AssetIdentifier[0]), getOTMMSession(request));
        }
        return Response.ok().build();
    }

    /**
     * GET: Get list of reviews associated with a user. Supports sorting of results based on the review attributes. The attribute prefixed
     *      with asc_(default) or desc_ specifies the order by which the results will be sorted. Supports paging of results.
     * OK(200) :Success.
     * BAD_REQUEST(400) : If the admin filter is not specified or if any of the filter or sort parameters is invalid.
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param strAdminFilter - whether only the user admin reviews should be retrieved or if all reviews should be retrieved.
     *        Accepted values are none, admin_only and non_admin_only.
     * @param roleId - The role id
     * @param strStatus - the review status id
     * @param strTaskStatusFilter - the user task status filter
     * @param reviewSortExpression - the attribute prefixed with asc_(default) or desc_ specifies the order by which the results will
     *        be sorted.
     * @param taskSortExpression - The reviewer (task) property to sort on.
     * @param afterIndex Index after which the items are to be fetched.
     * @param beforeIndex Index before which the items are to be fetched.
     * @param paginationLimit Limit of items to be fetched.
     * @param showCompletedReviews - Flag to indicate whether to show or hide completed reviews.
     * @param showCompletedTasks - Flag to indicate whether to show or hide completed reviewer (task).
     * @return HTTP Response for GET request with appropriate status code.
     */
    @GET
    @Produces("application/json")
    @ApiOperation(value = "Get associated reviews",
                  notes = "Get all reviews filtered by review status and the role of the reviewer, optionally sorted on a review attribute. " +
                      "The 'admin_filter' parameter controls whether all associated reviews are retrieved or only those where the reviewer " +
                      "is an adminstrator or only those where he is not an administrator",
                  response = CreativeReviewCollectionRepresentation.class,
                  position=1)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response getReviews(@ApiParam(value = "Filter to retrieve reviews based on whether the reviewer is an administrator of the review or not", required = true, allowableValues = "none, non_admin_only, admin_only")
                                   @QueryParam("where_admin_filter")String strAdminFilter,
                               @ApiParam("Creative review role id. Use the 'roles' resource to get the list of roles")
                                   @QueryParam("where_role_id")String roleId,
                               @ApiParam("Creative review status - Use the 'statuses' resource to get the list of statuses")
                                   @QueryParam("where_review_status")String strStatus,
                               @ApiParam(value = "Creative review user task status filter- filter to retrieve reviews based on the user's task status", allowableValues = "none, not_started_in_progress, not_started, in_progress, completed, declined")
                                   @QueryParam("where_task_status_filter")String strTaskStatusFilter,
                               @ApiParam(value = "Field to sort reviews on. Prefix with asc_(default) or desc_ to specify the order", allowableValues = "name, status, due_date, priority, type, description, folder_name, started_user_name")
                                   @QueryParam("sort")String reviewSortExpression,
                               @ApiParam(value = "The current reviewer (task) field to sort reviews on. Prefix with asc_(default) or desc_ to specify the order. This parameter is ignored if one specifies the review level sort criteria.", allowableValues = "status, due_date, role")
                                   @QueryParam("task_sort")String taskSortExpression,
                               @ApiParam(value = "Indicates whether to show or hide completed reviews", required = false, allowableValues = "true,false", defaultValue = "true") @DefaultValue("true")
                                   @QueryParam("show_completed_reviews")String showCompletedReviews,
                               @ApiParam(value = "Indicates whether to show or hide completed tasks", required = false, allowableValues = "true,false", defaultValue = "true") @DefaultValue("true")
                                   @QueryParam("show_completed_tasks")String showCompletedTasks,
                               @ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after")String afterIndex,
                               @ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false) @QueryParam("before")String beforeIndex,
                               @ApiParam(value = "Maximum number of items to retrieve. If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts.", required = false) @QueryParam("limit")String paginationLimit,
                               @Context HttpServletRequest request)
    {
        // Reviews are always listed for the user who owns the session. No request parameter can
        // name a different user.
        SecuritySession otmmSession = getOTMMSession(request);
        UserIdentifier userId = otmmSession.getUserId();
        TeamsNumberIdentifier roleIdentifier = null;
        TeamsNumberIdentifier statusIdentifier = null;
        String strValidatedAdminFilter = null;
        String strValidatedTaskStatusFilter = null;
        CreativeReviewConstants.TASK_STATUS_FILTER taskStatusFilter =
                CreativeReviewConstants.TASK_STATUS_FILTER.NONE;

        // The third argument is the fallback when the value is absent. It matches the
        // @DefaultValue of "true", so completed reviews and tasks are shown unless a caller asks
        // otherwise.
        boolean showCompletedReviewsFlag = ParamValidationUtils.convertBooleanStringParameter("show_completed_reviews",
                                                                                              showCompletedReviews, true);
        boolean showCompletedTasksFlag = ParamValidationUtils.convertBooleanStringParameter("show_completed_tasks",
                                                                                            showCompletedTasks, true);

        // where_admin_filter is the only required filter. The allowed values are exactly the keys
        // of ADMIN_FILTER_MAP, so adding a key there widens what the API accepts.
        ParamValidationUtils.assertStringParameterNotNull("where_admin_filter",
                                                          strAdminFilter);
        strValidatedAdminFilter =
                ParamValidationUtils.validatedCaseInsensitiveStringParameter("where_admin_filter",
                                                                             strAdminFilter,
                                                                             CreativeReviewManager.ADMIN_FILTER_MAP.keySet().toArray(
                                                                                     new String[0]));
        // The map lookup is case-sensitive, so it relies on the validated value coming back in the
        // map key's own form. A value that passed validation but misses the map would reach
        // getReviews as a null filter.
        CreativeReviewConstants.ADMIN_FILTER adminFilter = CreativeReviewManager.ADMIN_FILTER_MAP.get(strValidatedAdminFilter);

        if (roleId!=null)
        {
            // Role ids have no specific boundaries to check against, so any long value is accepted.
            long roleIdValue = ParamValidationUtils.convertStringParamToLong(roleId, "where_role_id",
                                                                             Long.MIN_VALUE, Long.MAX_VALUE);
            roleIdentifier = new TeamsNumberIdentifier(roleIdValue);
        }

        // Status ids are taken over the full long range like role ids, and no known-status check
        // is made here.
        if (strStatus!=null)
        {
            long status = ParamValidationUtils.convertStringParamToLong(strStatus, "where_review_status",
                                                                        Long.MIN_VALUE, Long.MAX_VALUE);
            statusIdentifier = new TeamsNumberIdentifier(status);
        }

        if(strTaskStatusFilter !=null)
        {
            strValidatedTaskStatusFilter =
                    ParamValidationUtils.validatedCaseInsensitiveStringParameter("where_task_status_filter",
                                                                                 strTaskStatusFilter,
                                                                                 CreativeReviewManager.TASK_STATUS_FILTER_MAP.keySet().toArray(
                                                                                         new String[0]));
            // The same case-sensitive lookup rule as the admin filter applies. When the parameter
            // is absent, the NONE default set above is kept.
            taskStatusFilter = CreativeReviewManager.TASK_STATUS_FILTER_MAP.get(strValidatedTaskStatusFilter);
        }

        CreativeReviewManager.SortingInfo reviewSortingInfo = null;
        if(reviewSortExpression != null)
        {
            reviewSortingInfo = CreativeReviewManager.SortingInfo.parseSortingInfo(reviewSortExpression);
        }

        // parseSortingInfo can give null, so validation only runs when a field was actually
        // parsed. The return value is discarded; the call only serves to reject unknown fields.
        if(reviewSortingInfo != null)
        {
            ParamValidationUtils.validatedCaseInsensitiveStringParameter("sort", reviewSortingInfo.getSortField(),
                                                                         CreativeReviewManager.REVIEW_SORT_FIELDS);
        }

        // perform validation on taskSort
        CreativeReviewManager.SortingInfo taskSortingInfo = null;

        if(taskSortExpression != null)
        {
            taskSortingInfo = CreativeReviewManager.SortingInfo.parseSortingInfo(taskSortExpression);
        }

        // Validated for the same reason as the review sort, against TASK_SORT_FIELDS instead.
        if(taskSortingInfo != null)
        {
            ParamValidationUtils.validatedCaseInsensitiveStringParameter("task_sort", taskSortingInfo.getSortField(),
                                                                         CreativeReviewManager.TASK_SORT_FIELDS);
        }

        // Both review sort and task sort cannot be specified together, review sort overrides.
        CreativeReviewSortCriteria sortCriteriaForReview = null;
        CreativeReviewSortCriteria sortCriteriaForTask = null;

        // Only one of the two criteria is ever non-null when getReviews is called: review sort
        // wins, task sort is the fallback, and name is the default. The task sort has already been
        // validated above, so a bad task_sort still fails the request even when sort is present
        // and task_sort would be ignored.
        if(reviewSortingInfo != null)
        {
            sortCriteriaForReview = new CreativeReviewSortCriteria();
            sortCriteriaForReview.setSortOrder(reviewSortingInfo.isAscending());
            // The sort field is upper-cased and looked up as a CreativeReviewSortField constant,
            // so every entry in REVIEW_SORT_FIELDS must match a constant name once upper-cased.
            // For example, "due_date" must become DUE_DATE. Otherwise valueOf throws
            // IllegalArgumentException after validation has already passed.
            sortCriteriaForReview.setSortParameter(CreativeReviewSortCriteria.CreativeReviewSortField.valueOf(reviewSortingInfo.getSortField().toUpperCase()));
        }
        else if(taskSortingInfo != null)
        {
            sortCriteriaForTask = new CreativeReviewSortCriteria();
            sortCriteriaForTask.setSortOrder(taskSortingInfo.isAscending());
            // Task sort fields go into the same CreativeReviewSortField enum as review fields, so
            // every entry in TASK_SORT_FIELDS must also be a constant name of that enum once
            // upper-cased.
            sortCriteriaForTask.setSortParameter(CreativeReviewSortCriteria.CreativeReviewSortField.valueOf(taskSortingInfo.getSortField().toUpperCase()));
        }
        else
        {
            // neither sort is specified. For reviews we will default to sorting by name.
            reviewSortingInfo = CreativeReviewManager.SortingInfo.parseSortingInfo(CreativeReviewSortCriteria.CreativeReviewSortField.NAME.name());
            sortCriteriaForReview = new CreativeReviewSortCriteria();
            sortCriteriaForReview.setSortOrder(reviewSortingInfo.isAscending());
            sortCriteriaForReview.setSortParameter(CreativeReviewSortCriteria.CreativeReviewSortField.valueOf(reviewSortingInfo.getSortField().toUpperCase()));
        }

        // The after, before and limit strings are passed raw, so their parsing and range checks
        // happen inside PageRequest.
        PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);
        CreativeReviewCollectionRepresentation reviews = new CreativeReviewManager().getReviews(userId, adminFilter, roleIdentifier,
                                                                                                statusIdentifier, taskStatusFilter,
                                                                                                sortCriteriaForReview, sortCriteriaForTask,
                                                                                                showCompletedReviewsFlag,
                                                                                                showCompletedTasksFlag,
                                                                                                pageRequest,
                                                                                                otmmSession);
        return Response.ok(reviews, MediaType.APPLICATION_JSON_TYPE).build();
    }

    /**
     * GET: To get the assets in the review
     * OK(200) :Success.
     * BAD_REQUEST(400) : If the sort expression is invalid.
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param strReviewId The unique ID of the review
     * @param sortExpression The attribute prefixed with asc_(default) or desc_ specifies the order by which the search results will
     *        be sorted.
     * @param loadType  Load types
     * @param metadataFieldsToReturn Comma separated metadata field ids
     * @param preferenceId The search result preference id
     * @param filterFieldsByModel Indicates whether metadata fields should be filtered based on the asset model
     * @param loadMultilingualMetadata Indicates whether multilingual values should be loaded for multilingual fields.
     * @param dataLoadRequest Custom data load request param only passed for custom load.
     * @param levelOfDetail The degree of detail to which data load process should load data.
     * @param afterIndex Index after which the items are to be fetched.
     * @param beforeIndex Index before which the items are to be fetched.
     * @param paginationLimit Limit of items to be fetched.
     * @return Response with HTTP status code.
     *
     */
    @GET
    @Path("/{id}/assets")
    @Produces("application/json")
    @ApiOperation(value = "Get assets being reviewed",
                  notes = "Get assets being reviewed along with the review status for the current user for each of the assets. The detail of " +
                          "the information to be retrieved can be controlled by the data load specification.",
                  response = AssetCollectionRepresentation.class,
                  position=30)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response getAssetsInReview(@PathParam("id") String strReviewId,
                                      @ApiParam(value = "Data load type", allowableValues = "full,system,metadata,inherited_metadata,custom", required = true, defaultValue = "system") @DefaultValue("system")
                                          @QueryParam("load_type")String loadType,
                                      @ApiParam(value = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false)
                                          @QueryParam("metadata_to_return")String metadataFieldsToReturn,
                                      @ApiParam(value = "Preference Id", required = false)
                                          @QueryParam("preference_id")String preferenceId,
                                      @ApiParam(value = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", required = false, allowableValues = "true,false", defaultValue = "true") @DefaultValue("true")
                                          @QueryParam("filter_fields_by_model") String filterFieldsByModel,
                                      @ApiParam(value = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", required = false, allowableValues = "true,false", defaultValue = "false") @DefaultValue("false")
                                          @QueryParam("load_multilingual_values")String loadMultilingualMetadata,
                                      @ApiParam(value = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", required = false)
                                          @QueryParam("data_load_request")DataLoadRequestParam dataLoadRequest,
                                      @ApiParam(value = "Controls whether field definitions are suppressed in the metadata fields returned.", allowableValues = "slim, full", required = false, defaultValue = "full") @DefaultValue("full")
                                          @QueryParam("level_of_detail") String levelOfDetail,
                                      @ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after")String afterIndex,
                                      @ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false) @QueryParam("before")String beforeIndex,
                                      @ApiParam(value = "Maximum number of items to retrieve.", required = false) @QueryParam("limit")String paginationLimit,
                                      @ApiParam(value = "Field to sort assets on. Prefix with asc_(default) or desc_ to specify the order", allowableValues = "name, type, import_date, import_user, due_date, review_status")
                                          @QueryParam("sort")String sortExpression,
                                      @Context HttpServletRequest request )
    {
        SecuritySession otmmSession = getOTMMSession(request);
        String sortField = null;
        boolean ascending = true;
        CreativeReviewManager.SortingInfo sortingInfo = null;
        if(sortExpression != null)
        {
            sortingInfo = CreativeReviewManager.SortingInfo.parseSortingInfo(sortExpression);
        }
        
        // With no parsable sort, the default is "name" ascending.
        if(sortingInfo != null)
        {
            String validatedSortField = ParamValidationUtils.validatedCaseInsensitiveStringParameter("sort",
                                                                         sortingInfo.getSortField(),
                                                                         CreativeReviewManager.ASSET_SORTING_FIELDS_MAP.keySet().toArray(new String[0]));
            // What reaches the manager is the map value, not the request text. The default below
            // is written in that mapped form, so it has to be a value the manager accepts
            // directly.
            sortField = CreativeReviewManager.ASSET_SORTING_FIELDS_MAP.get(validatedSortField);
            ascending = sortingInfo.isAscending();
        }
        else
        {
            sortField = "name";
        }
        // Load type, metadata, preference and multilingual flags are all passed as raw strings, so
        // their validation happens inside DataRequest.
        DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel,
                                                  dataLoadRequest, loadMultilingualMetadata, checkMediaType(), otmmSession);
        // This runs after the DataRequest is built because it adjusts that object according to
        // load_type and level_of_detail.
        LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
        PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);
        AssetCollectionRepresentation assetsInReview = new CreativeReviewManager().getAssetsInReview(new TeamsIdentifier(strReviewId),
                                                                                                     sortField, ascending, dataRequest,
                                                                                                     pageRequest, otmmSession);
        return Response.ok(assetsInReview, MediaType.APPLICATION_JSON_TYPE).build();
    }

    /**
     * GET: To get the reviewers involved in the review
     * OK(200) :Success.
     * BAD_REQUEST(400) : If the sort expression is invalid.
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param strReviewId The unique ID of the review
     * @param sortExpression - The property to sort on accompanied by the sort order.
     * @return Response with HTTP status code.
     *
     */
    @GET
    @Path("/{id}/reviewers")
    @Produces("application/json")
    @ApiOperation(value = "Get reviewers participating in the review",
                  notes = "Get reviewers participating in the review",
                  response = CreativeReviewerCollectionRepresentation.class,
                  position=40)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response getReviewersInReview(@PathParam("id") String strReviewId,
                                         @ApiParam(value = "Field to sort reviewers on. Prefix with asc_(default) or desc_ to specify the order", allowableValues = "full_name, due_date, status_type, role_type")
                                             @QueryParam("sort")String sortExpression, @Context HttpServletRequest request)
    {
        SecuritySession otmmSession = getOTMMSession(request);
        String sortField = null;
        boolean ascending = true;
        CreativeReviewManager.SortingInfo sortingInfo = null;
        if(sortExpression != null)
        {
            sortingInfo = CreativeReviewManager.SortingInfo.parseSortingInfo(sortExpression);
        }
        
        if(sortingInfo != null)
        {
            String validatedSortField = ParamValidationUtils.validatedCaseInsensitiveStringParameter("sort",
                                                                         sortingInfo.getSortField(),
                                                                         CreativeReviewManager.REVIEWER_SORTING_FIELDS_MAP.keySet().toArray(new String[0]));
            // As with assets, the mapped value is what the manager sorts on. "fullName" below must
            // stay in that same form.
            sortField = CreativeReviewManager.REVIEWER_SORTING_FIELDS_MAP.get(validatedSortField);
            ascending = sortingInfo.isAscending();
        }
        else
        {
            // With no parsable sort, the default is full name ascending.
            sortField = "fullName";
        }
        CreativeReviewerCollectionRepresentation reviewersInReview =
                new CreativeReviewManager().getReviewersInReview(new TeamsIdentifier(strReviewId), sortField, ascending, otmmSession);
        return Response.ok(reviewersInReview, MediaType.APPLICATION_JSON_TYPE).build();
    }

    /**
     * GET: To get the information about the current user's membership in the review
     * OK(200) :Success.
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param strReviewId The unique ID of the review
     * @param request http request
     * @return Response with HTTP status code.
     *
     */
    @GET
    @Path("/{id}/reviewers/current")
    @Produces("application/json")
    @ApiOperation(value = "Get current reviewer information",
                  notes = "Get current reviewer information",
                  response = CreativeReviewerRepresentation.class,
                  position=50)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response getReviewerInfoForReview(@PathParam("id") String strReviewId, @Context HttpServletRequest request)
    {
        // The user id comes from the session, so this always describes the caller's own membership
        // and never another reviewer's.
        CreativeReviewerRepresentation reviewer =
                new CreativeReviewManager().getReviewerForReview(
                    new TeamsIdentifier(strReviewId), getOTMMSession(request).getUserId(), getOTMMSession(request));
        return Response.ok(reviewer, MediaType.APPLICATION_JSON_TYPE).build();
    }

    /**
     * POST: To add a reviewer to the review. The role id for the review should be specified.
     * OK(200) :Success.
     * BAD_REQUEST(400) : If {@link CreativeReviewerRepresentation} is not specified in the request or is invalid.
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param reviewerRepresentation The reviewer info to add
     * @param request http request
     * @param strReviewId The unique ID of the review
     * @return Response with HTTP status code.
     *
     */
    @POST
    @Path("/{id}/reviewers")
    @Produces("application/json")
    @ApiOperation(value = "Add the user as a member of the review with the specified role",
                  notes = "Add the user as a member of the review with the specified role",
                  response = CreativeReviewerRepresentation.class,
                  position=45)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response addUserToReview(@PathParam("id") String strReviewId,
                                    @ApiParam(value = "The reviewer representation for this new reviewer in review. Should specify the userid, role in review, due date and whether this reviewer can administer the review.", required = true)
                                        CreativeReviewerRepresentation reviewerRepresentation,
                                    @Context HttpServletRequest request)
    {
        // The && short-circuits, so getReviewer() is only called on a non-null body.
        ParamValidationUtils.assertParameter("Reviewer Representation",
                                             reviewerRepresentation != null && reviewerRepresentation.getReviewer() != null,
                                             "Missing/Invalid reviewer representation in request body");
        // The review id comes only from the path. The returned representation is what the manager
        // created, not the request body echoed back.
        CreativeReviewerRepresentation createdReviewerRepresentation = new CreativeReviewManager().addUserToReview(new TeamsIdentifier(
                                                                                                                       strReviewId),
                                                                                                                   reviewerRepresentation.getReviewer(),
                                                                                                                   getOTMMSession(request));
        return Response.ok(createdReviewerRepresentation, MediaType.APPLICATION_JSON_TYPE).build();
    }

    /**
     * DELETE: To remove a reviewer from the review.
     * OK(200) :Success.
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param request http request
     * @param strReviewId The unique ID of the review
     * @param strUserId The user id
     * @return Response with HTTP status code.
     *
     */
    @DELETE
    @Path("/{id}/reviewers/{reviewerId}")
    @ApiOperation(value = "Remove the user from the review",
                  notes = "Remove the user from the review",
                  position=55)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response removeUserFromReview(@PathParam("id") String strReviewId,
                                         @PathParam("reviewerId") String strUserId, @Context HttpServletRequest request)
    {
        // Both ids come straight from the path and no check is made here, so any rejection of an
        // unknown review or user comes from the manager.
        new CreativeReviewManager().removeUserFromReview(new TeamsIdentifier(strReviewId), new UserIdentifier(strUserId),
                                                         getOTMMSession(request));
        return Response.ok().build();
    }

    /**
     * PATCH: to update the attributes of the reviewer.
     * OK(200) :Success.
     * BAD_REQUEST(400) : If {@link CreativeReviewerRepresentation} is not specified in the request or is invalid.
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param strReviewId The unique ID of the review
     * @param strReviewerId The reviewer id
     * @param reviewerRepresentation The representation with the updated attributes of the reviewer
     * @param request http request
     * @return Response with HTTP status code.
     *
     */
    @PATCH
    @Path("/{id}/reviewers/{reviewer_id}")
    @ApiOperation(value = "Update reviewer",
                  notes = "Update reviewer",
                  position=60)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response updateReviewer(@PathParam("id") String strReviewId, @PathParam("reviewer_id") String strReviewerId,
                                   @ApiParam(value = "The updated representation for the specified reviewer. Specify new role and/or new due date for the reviewer and/or set him as an administrator for the review", required = true)
                                       CreativeReviewerRepresentation reviewerRepresentation,
                                   @Context HttpServletRequest request)
    {
        ParamValidationUtils.assertParameter("CreativeReviewerRepresentation", reviewerRepresentation != null,
                                             "CreativeReviewerRepresentation is not found in the body of the request");
        Reviewer reviewer = reviewerRepresentation.getReviewer();
        // The body is dereferenced on the line before this one, so the null check above has to
        // stay first.
        ParamValidationUtils.assertParameter("CreativeReviewerRepresentation", reviewer != null,
                                             "CreativeReviewerRepresentation in the body of the request is not valid. It does not have " +
                                             "the reviewer information.");
        // The reviewer id from the URL overwrites any user id in the body, so a body cannot
        // redirect the update to a different reviewer.
        reviewer.setUserId(new UserIdentifier(strReviewerId));

        new CreativeReviewManager().updateReviewer(new TeamsIdentifier(strReviewId), reviewer, getOTMMSession(request));
        return Response.ok().build();

    }

    /**
     * PUT: The decline/complete/reopen action can be performed on a review task.
     * OK(200) :Success.
     * BAD_REQUEST(400) : If the action is not specified or is invalid.
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param reviewId The review id
     * @param strReviewerId Id of the user for whom the action is being performed
     * @param action Action to perform on the review task
     * @param request http request
     * @return Response with HTTP status code.
     *
     */
    @PUT
    @Path("/{id}/task")
    @ApiOperation(value = "Decline/Complete/Reopen review task",
                  notes = "Decline/Complete/Reopen review task",
                  position=75)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response processReviewTask(@PathParam("id") String reviewId,
                                      @ApiParam(value = "The reviewer id", required = false) @FormParam("reviewer_id")String strReviewerId,
                                      @ApiParam(value = "Action to perform on the review task", required = true, allowableValues = "decline, complete, reopen") @FormParam("action")String action,
                                      @Context HttpServletRequest request)
    {
        ParamValidationUtils.assertParameterNotNull("action", action);

        String validatedReviewTaskAction = ParamValidationUtils.validatedCaseInsensitiveStringParameter("action",
                                                                                                        action,
                                                                                                        CreativeReviewManager.VALID_REVIEW_TASK_ACTIONS);
        // These comparisons are exact, not case-insensitive, and anything accepted that is neither
        // "decline" nor "complete" falls through to reopen. Adding a new action to
        // VALID_REVIEW_TASK_ACTIONS therefore needs its own branch here.
        if(validatedReviewTaskAction.equals("decline"))
        {
            // Decline and complete take only the review id and the session, so they act on the
            // calling user's own task. reviewer_id is read only on the reopen branch.
            new CreativeReviewManager().declineReviewTask(new TeamsIdentifier(reviewId), getOTMMSession(request));
        }
        else if(validatedReviewTaskAction.equals("complete"))
        {
            new CreativeReviewManager().completeReviewTask(new TeamsIdentifier(reviewId), getOTMMSession(request));
        }
        else
        {
            // reviewer_id is optional in the API and is not checked here. A missing form field
            // reaches the UserIdentifier constructor as null.
            new CreativeReviewManager().reopenReviewTask(new TeamsIdentifier(reviewId),
                                                         new UserIdentifier(strReviewerId),
                                                         getOTMMSession(request));
        }

        return Response.ok().build();
    }

    /**
     * POST: To create a review session for a user.
     * OK(200) :Success.
     * INTERNAL_SERVER_ERROR(500): Internal Server Error.
     *
     * @param reviewId The review id
     * @param request http request
     * @return Response with HTTP status code.
     *
     */
    @POST
    @Path("/{id}/sessions")
    @Produces("application/json")
    @ApiOperation(value = "Create a review session",
                  notes = "Create a review session. The response consists of a url and a session identifier that can be used to launch the " +
                          "review session",
                  response = CreativeReviewSessionRepresentation.class,
                  position=65)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "The request has been completed successfully"),
                           @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
                           @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
    public Response createReviewSession(@PathParam("id") String reviewId,
                                        @Context HttpServletRequest request)
    {
        // The launch object is wrapped unchanged; the URL and session id in the response come from
        // the manager.
        CreativeReviewLaunchObject reviewLaunchObject =
                new CreativeReviewManager().createReviewSession(new TeamsIdentifier(reviewId),
                                                                getOTMMSession(request));

        CreativeReviewSessionRepresentation reviewSessionRep = new CreativeReviewSessionRepresentation();
        reviewSessionRep.setReviewSession(reviewLaunchObject);

        return Response.ok(reviewSessionRep, MediaType.APPLICATION_JSON_TYPE).build();
    }
}
