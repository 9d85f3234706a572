/*
 * Serves creative reviews over HTTP under the versioned reviews path. Each handler turns raw path,
 * query, form or JSON input into identifiers, enum constants or criteria objects. It then passes
 * them, with the caller's SecuritySession from getOTMMSession, to a CreativeReviewManager it
 * creates itself, and wraps the manager's result in a 200 response. The resource keeps no request
 * state beyond its logger, so handlers need no particular call order. Where a handler checks its
 * input through ParamValidationUtils, it does so before it creates the manager. Several list
 * endpoints share one pattern: parse an optional sort expression with
 * CreativeReviewManager.SortingInfo, check its field against an allowed list, then map it to a
 * sort field.
 */
package com.weldero.mediamanager.restapi.creativereview.resources;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.common.ServerConfigurationConstants;
import com.eldanex.creativereview.CreativeReviewConstants;
import com.eldanex.creativereview.CreativeReviewLaunchObject;
import com.eldanex.creativereview.CreativeReviewSortCriteria;
import com.eldanex.creativereview.ReviewPriority;
import com.eldanex.creativereview.ReviewRequestCriteria;
import com.eldanex.creativereview.ReviewStatus;
import com.eldanex.creativereview.ReviewType;
import com.eldanex.creativereview.Reviewer;
import com.eldanex.creativereview.ReviewerRole;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.user.UserIdentifier;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.ConfigurationOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.creativereview.models.CreativeReviewManager;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewAssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewCollectionRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewSessionRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewerCollectionRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewerRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.StateChangeResultCollectionRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.StateChangeResultRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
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
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The version segment is a regular expression, so only a v2 or v3 prefix matches, and no handler
 * reads the version value. For the same HTTP method, JAX-RS ranks templates with more literal
 * characters ahead of templated ones. So GET on /types, /statusoptions, /sortoptions or
 * /priorityoptions, and POST on /states or /compareversions, reach their own handlers rather than
 * the /{id} handler.
 */
@Path("{version: v(2|3)}/reviews")
@Api(value = "{version: v(2|3)}/reviews", description = "Operations on Creative Reviews", position = 155)
public class CreativeReviewsResource extends BaseResource
{
    /**
     * Used only by getReviews, to warn when a review type or priority cannot be read as an
     * integer. It is an instance field, so each resource instance holds its own reference.
     */
    private Log log = LogFactory.getLog(CreativeReviewsResource.class);
    
    /**
     * Sends a message of a chosen type to one reviewer of a review and replies with an empty 200.
     * The message type is matched case-insensitively against
     * CreativeReviewManager.VALID_MESSAGE_TYPES and then upper-cased to pick a
     * CreativeReviewConstants.MessageType constant. For example, a form value of "Overdue" is
     * looked up as the constant named OVERDUE.
     */
    @Path("/{id}/messages")
    @POST
    @Consumes("application/x-www-form-urlencoded")
    @ApiOperation(value = "Notify a reviewer", notes = "Notify a reviewer of a required review.", position = 35)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response sendNotification(
            @ApiParam(value = "The review id", required = true) @PathParam("id")     String strReviewId,
            @ApiParam(value = "The reviewer id", required = true) @FormParam("reviewer_id")  String strReviewerId,
            @ApiParam(value = "The message type", required = true, allowableValues = "notification, warning, overdue") @FormParam("message_type")  String messageType,
            @ApiParam(value = "The message that needs to be sent", required = true) @FormParam("message")  String message,
            @Context HttpServletRequest request
            )
    {
        // The review id comes from the path and the reviewer id from the form. Both are checked
        // before any identifier is built from them.
        ParamValidationUtils.assertParameterNotNull("review_id", strReviewId);
        ParamValidationUtils.assertParameterNotNull("reviewer_id", strReviewerId);
        
        // The validated value, not the raw input, feeds the enum lookup below, so that lookup
        // starts from an entry of the allowed list.
        String validatedMessageType = ParamValidationUtils.validatedCaseInsensitiveStringParameter("message_type", messageType, CreativeReviewManager.VALID_MESSAGE_TYPES);
        // The message body is required but otherwise passed to the manager unchanged.
        ParamValidationUtils.assertParameterNotNull("message", message);
        
        CreativeReviewManager manager = new CreativeReviewManager();
        
        // Both ids are wrapped without further checks. The reviewer is addressed by user id, and
        // the session identifies the caller to the manager.
        manager.sendNotification(new TeamsIdentifier(strReviewId), new UserIdentifier(strReviewerId), CreativeReviewConstants.MessageType.valueOf(validatedMessageType.toUpperCase()), message, getOTMMSession(request));
        
        return Response.ok().build();
    }
    
    /**
     * Creates a review from a JSON body. Only the inner review object reaches the manager. The
     * reply is the representation the manager returns, not an echo of the request body.
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @ApiOperation(value = "Create a review", notes = "Create a review. The review on creation will be in a draft state. The only information that needs to be supplied in the review consists of owner_user_id and the review_item_id", response = CreativeReviewRepresentation.class, position = 5)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response createReview(
            CreativeReviewRepresentation creativeReviewRep, 
            @Context HttpServletRequest request
            )
    {
        // A missing body and a body without a review object fail the same check with the same
        // message, so a client cannot tell the two cases apart from the error.
        ParamValidationUtils.assertParameter("Creative Review Representation", creativeReviewRep != null && creativeReviewRep.getReview() != null, "Creative Review Representation is either not specified in request body or is invalid.");
        CreativeReviewManager reviewMgr = new CreativeReviewManager();
        // The representation returned here is built by the manager, so any values it assigns, such
        // as the new review's id, appear in the reply.
        CreativeReviewRepresentation createdRep = reviewMgr.createReview(creativeReviewRep.getReview(), getOTMMSession(request));
        return Response.ok(createdRep, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
    /**
     * Partially updates the review named in the path from a JSON body and returns the manager's
     * updated representation.
     */
    @PATCH
    @Path("/{id}")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiOperation(value = "Update the review", notes = "Update review info - Only the review name, description, due date, priority and review type can be updated", response = CreativeReviewRepresentation.class, position = 15)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response updateReview(
            @PathParam("id") String  strReviewId, 
            CreativeReviewRepresentation updatedRepresentation, 
            @Context HttpServletRequest request
            )
    {
        // The two checks are kept separate so each failure has its own message. The second one
        // dereferences the body, so it must stay after the null check.
        ParamValidationUtils.assertParameter("CreativeReviewRepresentation", updatedRepresentation != null, "Updated creative review representation not specified in request body.");
        ParamValidationUtils.assertParameter("CreativeReviewRepresentation", updatedRepresentation.getReview() != null, "Updated creative review representation specified in request body is invalid.");
        
        // The path id is written into the review object and replaces any id the body carries. The
        // URL therefore decides which review is updated, even when the body names a different one.
        updatedRepresentation.getReview().setId(new TeamsIdentifier(strReviewId));
        CreativeReviewManager reviewMgr = new CreativeReviewManager(); 
        // The representation returned by the manager is sent back, not the modified input object.
        CreativeReviewRepresentation rep = reviewMgr.updateReview(updatedRepresentation.getReview(), getOTMMSession(request));
        return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
    /**
     * Completes several reviews in one call. The ids arrive comma-separated in a single form
     * field, and the manager returns a StateChangeResultCollectionRepresentation that is sent back
     * as JSON.
     */
    @POST
    @Path("/states")
    @Consumes("application/x-www-form-urlencoded")
    @Produces("application/json")
    @ApiOperation(value = "Complete a list of reviews", notes = "Change the reviews state to completed", response = StateChangeResultCollectionRepresentation.class, position = 18)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response completeReviews(
            @ApiParam(value = "Comma separated review ids to be deleted or completed.", required = true) @FormParam("review_ids")  String commaSeparatedReviewIds,
            @ApiParam("Optional comments when changing the state of a review") @FormParam("comments")  String comments,
            @Context HttpServletRequest request
            )
    {
        // A missing field and a field holding only whitespace both fail here. For example,
        // review_ids="   " trims to length 0 and is rejected.
        ParamValidationUtils.assertParameter("review_ids", commaSeparatedReviewIds != null && commaSeparatedReviewIds.trim().length() >0, "ReviewIds Ids to complete not specified in the request body");
        
        String[] reviewIds = null;
        if(commaSeparatedReviewIds != null)
        {
            // Only the whole string is trimmed before it is split on commas. "r1,r2" gives
            // ["r1","r2"], and because String.split drops trailing empty strings, "r1,r2," also
            // gives two ids. Spaces beside a comma stay inside the neighbouring id.
            reviewIds = commaSeparatedReviewIds.trim().split(",");
        }
        
        // The list keeps the client's order and any duplicates, so the manager sees the ids
        // exactly as they were listed.
        List<TeamsIdentifier> reviewList = new ArrayList<TeamsIdentifier>();
        
        if(reviewIds != null)
        {
            for (String id : reviewIds)
            {
                reviewList.add(new TeamsIdentifier(id));
            }
        }
        
        CreativeReviewManager manager = new CreativeReviewManager();
        // Comments are optional and reach the manager unchanged, possibly as null.
        StateChangeResultCollectionRepresentation closingResults = manager.completeReviews(reviewList, comments, getOTMMSession(request));
        
        return Response.ok(closingResults, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
    /**
     * Reads one review by its path id for the calling session. There is no input check here, so a
     * missing or unknown id is left to the manager.
     */
    @GET
    @Path("/{id}")
    @Produces("application/json")
    @ApiOperation(value = "Get review with the given id", notes = "Get review identified with the given id", response = CreativeReviewRepresentation.class, position = 20)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response retrieveReview(
            @PathParam("id") String  strReviewId, 
            @Context HttpServletRequest request
            )
    {
        CreativeReviewManager reviewMgr = new CreativeReviewManager(); 
        CreativeReviewRepresentation rep = reviewMgr.retrieveReview(new TeamsIdentifier(strReviewId), getOTMMSession(request));
        return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
    /**
     * Starts or closes a single review, chosen by an action word in the form. Either way, the
     * manager's single state-change result is returned as JSON.
     */
    @PUT
    @Path("/{id}/state")
    @Consumes("application/x-www-form-urlencoded")
    @ApiOperation(value = "Change the review state", notes = "Change the review state by applying the specified action. Only a review owner can do this and that too only for starting or completing/closing a review. When closing a review, the review owner can optionally specify 'closing' comments.", response = StateChangeResultRepresentation.class, position = 70)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response setReviewState(
            @PathParam("id") String  strReviewId, 
            @ApiParam(value = "Action to perform on the review", required = true, allowableValues = "start, close") @FormParam("action")  String action,
            @ApiParam("Optional comments when changing the state of a review") @FormParam("comments")  String comments,
            @Context HttpServletRequest request
            )
    {
        String[] validStateTransitionActions = CreativeReviewManager.VALID_REVIEW_STATE_ACTIONS;
        String validatedAction = null;
        // The action must be present before it is matched case-insensitively against
        // CreativeReviewManager.VALID_REVIEW_STATE_ACTIONS.
        ParamValidationUtils.assertStringParameterNotNull("action", action);
        validatedAction = ParamValidationUtils.validatedCaseInsensitiveStringParameter("action", action, validStateTransitionActions);
        
        CreativeReviewManager manager = new CreativeReviewManager();
        StateChangeResultRepresentation rep;
        // Every validated action other than "start" (compared ignoring case) goes to closeReview.
        // Comments reach the manager only on that branch, so comments sent with a start action are
        // dropped.
        if(validatedAction.equalsIgnoreCase("start"))
        {
            rep = manager.startReview(new TeamsIdentifier(strReviewId), getOTMMSession(request));
        }
        else
        {
            rep = manager.closeReview(new TeamsIdentifier(strReviewId), comments, getOTMMSession(request));
        }
        
        return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
    /**
     * Deletes the reviews listed in the review_ids query parameter. Unlike completeReviews, it
     * reads the ids from the query string rather than a form body, but it splits them the same
     * way. The reply carries no body.
     */
    @DELETE
    @Produces("application/json")
    @ApiOperation(value = "Delete a list of reviews", notes = "Delete a list of reviews", position = 10)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response deleteReviews(
            @ApiParam(value = "Comma separated review ids to be deleted or completed.", required = true) @QueryParam("review_ids")  String commaSeparatedReviewIds,
            @Context HttpServletRequest request
            )
    {
        // Blank or absent ids are rejected before any splitting. For example, ?review_ids= fails
        // here.
        ParamValidationUtils.assertParameter("review_ids", commaSeparatedReviewIds != null && commaSeparatedReviewIds.trim().length() >0, "ReviewIds Ids to delete not specified in the request body");
        
        String[] reviewIds = null;
        if(commaSeparatedReviewIds != null)
        {
            // Same parsing as completeReviews: "a,b," yields two ids, and each id keeps any spaces
            // around its comma.
            reviewIds = commaSeparatedReviewIds.trim().split(",");
        }
        
        List<TeamsIdentifier> reviewList = new ArrayList<TeamsIdentifier>();
        
        if(reviewIds != null)
        {
            for (String id : reviewIds)
            {
                reviewList.add(new TeamsIdentifier(id));
            }
        }
        
        CreativeReviewManager manager = new CreativeReviewManager();
        // The manager's call returns nothing that is used here, so a successful delete answers
        // with an empty 200.
        manager.deleteReviews(reviewList, getOTMMSession(request));
        
        return Response.ok().build();
    }
    
    /**
     * Adds assets to, or removes assets from, a review depending on mode. An add takes its assets
     * from the selection context and ignores asset_ids. A remove takes comma-separated asset_ids
     * and ignores the selection context.
     */
    @PATCH
    @Path("/{id}/assets")
    @Consumes("application/x-www-form-urlencoded")
    @Produces("application/json")
    @ApiOperation(value = "Add assets to or Remove assets from review", notes = "Add assets to or Remove assets from review", response = CreativeReviewAssetCollectionRepresentation.class,  position = 25)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response modifyAssetsInReview(
            @ApiParam(value = "The review id", required = true) @PathParam("id") String  strReviewId, 
            @ApiParam(value = "Indicates whether to add or remove", required = true, allowableValues = "add, remove") @FormParam("mode") String changeMode, 
            @ApiParam(value = "Selection context for adding assets to creative review. This parameter will be ignored for 'remove' operation", required = false) @FormParam("selection_context") SelectionContextParam selectionContextParam,
            @ApiParam(value = "Comma separated list of asset ids to remove from creative review. This parameter will be ignored for 'add' operation", required = false) @FormParam("asset_ids") String commaSeparatedAssetIds,
            @Context HttpServletRequest request
            )
    {
        String validatedChangeMode = null;
        
        // The asset id list is built whatever the mode. When asset_ids is absent the list stays
        // empty, so a remove without ids hands the manager a zero-length array.
        String[] assetIds = null;
        if(commaSeparatedAssetIds != null)
        {
            // The same trim-then-split rule as the review id lists applies: "a1,a2" gives two
            // AssetIdentifiers, and spaces beside commas are kept in the ids.
            assetIds = commaSeparatedAssetIds.trim().split(",");
        }
        
        List<AssetIdentifier> assetList = new ArrayList<AssetIdentifier>();
        
        if(assetIds != null)
        {
            for (String assetId : assetIds)
            {
                assetList.add(new AssetIdentifier(assetId));
            }
        }
        
        // Mode must be present, then it is matched case-insensitively against
        // CreativeReviewManager.REVIEW_ASSET_COLLECTION_CHANGE_MODES.
        ParamValidationUtils.assertStringParameterNotNull("mode", changeMode);
        validatedChangeMode = ParamValidationUtils.validatedCaseInsensitiveStringParameter("mode", changeMode, CreativeReviewManager.REVIEW_ASSET_COLLECTION_CHANGE_MODES);
        
        CreativeReviewManager manager = new CreativeReviewManager();
        
        CreativeReviewAssetCollectionRepresentation added = null;
        
        
        // Every validated mode other than "add" (ignoring case) takes the remove path.
        if(validatedChangeMode.equalsIgnoreCase("add"))
        {
            // The add path returns the asset collection the manager reports as JSON, while the
            // remove path below answers with an empty 200.
            added = manager.addAssetsToReview(new TeamsIdentifier(strReviewId), selectionContextParam, getOTMMSession(request));
            return Response.ok(added, MediaType.APPLICATION_JSON_TYPE).build();
        }
        else
        {
            // Passing a zero-length typed array lets toArray allocate an AssetIdentifier array of
            // exactly the list's size.
            manager.removeAssetsFromReview(new TeamsIdentifier(strReviewId), assetList.toArray(new AssetIdentifier[0]), getOTMMSession(request));
            return Response.ok().build();
        }
    }
    
    
    /**
     * Lists reviews connected to the calling user, with optional filters and sorting, one page at
     * a time. Each query parameter that is present becomes one field of a ReviewRequestCriteria.
     * The criteria, a PageRequest and the session then go to the manager in a single call.
     */
    @GET
    @Produces("application/json")
    @ApiOperation(value = "Get associated reviews", notes = "Get all reviews filtered by review status and the role of the reviewer, optionally sorted on a review attribute. The 'admin_filter' parameter controls whether all associated reviews are retrieved or only those where the reviewer is an adminstrator or only those where he is not an administrator", response = CreativeReviewCollectionRepresentation.class, position = 1)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response getReviews(
            @ApiParam(value = "Filter to retrieve reviews based on whether the reviewer is an administrator of the review or not", required = true, allowableValues = "none, non_admin_only, admin_only") @QueryParam("where_admin_filter") String strAdminFilter, 
            @ApiParam(value = "Creative review role id. Use the 'roles' resource to get the list of roles") @QueryParam("where_role_id") String roleId, 
            @ApiParam(value = "Creative review status - Use the 'reviews/statusoptions' resource to get the list of statuses") @QueryParam("where_review_status")  String strStatus,
            @ApiParam(value = "Creative review Priority - Use the 'reviews/priorityoptions' resource to get the list of priorities supported", required = false)
            @QueryParam("where_priority") @DefaultValue("") String strPriority,
            @ApiParam(value = "User who started the review process. Value must be specified as user id of the user in media management", required = false) @QueryParam("where_start_user_id") @DefaultValue("") String startUserId,
            @ApiParam(value = "Creative review Types - Use the 'reviews/types' resource to get the list of review types supported", required = false)
            @QueryParam("where_type") @DefaultValue("") String strReviewType,
            @ApiParam(value = "Creative review dynamic due date filter to retrieve reviews", required = false)
            @QueryParam("where_due_date") @DefaultValue("") String dueDate,
            @ApiParam(value = "Keyword to search the reviews. Keyword is case insensitive and will match any of review name, review description and review folder name", required = false)
            @QueryParam("where_keyword") @DefaultValue("") String keyword,
            @ApiParam(value = "Creative review user task status filter- filter to retrieve reviews based on the user's task status", allowableValues = "none, not_started_in_progress, not_started, in_progress, completed, declined") @QueryParam("where_task_status_filter") String strTaskStatusFilter,
            @ApiParam(value = "Field to sort reviews on. Prefix with asc_(default) or desc_ to specify the order", allowableValues = "name, status, due_date, priority, type, description, folder_name, started_user_name" ) @QueryParam("sort") String reviewSortExpression,
            @ApiParam(value = "The current reviewer (task) field to sort reviews on. Prefix with asc_(default) or desc_ to specify the order. This parameter is ignored if one specifies the review level sort criteria.", allowableValues = "status, due_date, role" ) @QueryParam("task_sort") String taskSortExpression, 
            @ApiParam(value = "Review task dynamic due date filter to retrieve review tasks", required = false)
            @QueryParam("where_task_due_date") @DefaultValue("") String taskDueDate,
            @ApiParam(value = "Indicates whether to show or hide completed reviews", required = false, allowableValues = "true,false", defaultValue = "true") @DefaultValue("true") @QueryParam("show_completed_reviews") String showCompletedReviews,
            @ApiParam(value = "Indicates whether to show or hide completed tasks", required = false, allowableValues = "true,false", defaultValue = "true") @DefaultValue("true") @QueryParam("show_completed_tasks") String showCompletedTasks,
            @ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterIndex,
            @ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false) @QueryParam("before") String beforeIndex,
            @ApiParam(value = "Maximum number of items to retrieve. If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts.", required = false) @QueryParam("limit") String paginationLimit,
            @Context HttpServletRequest request
            )
    {
        SecuritySession otmmSession = getOTMMSession(request);
        ReviewRequestCriteria criteria = new ReviewRequestCriteria();
        // The reviewing user always comes from the session. No query parameter sets this field, so
        // a caller cannot list reviews on another user's behalf through it.
        criteria.setReviewUserId(otmmSession.getUserId());
        TeamsNumberIdentifier roleIdentifier = null;
        String strValidatedAdminFilter = null;
        String strValidatedTaskStatusFilter = null;
        // This default of NONE stands when where_task_status_filter is absent. The criteria's task
        // status is then left unset rather than being set to NONE.
        CreativeReviewConstants.TASK_STATUS_FILTER taskStatusFilter = CreativeReviewConstants.TASK_STATUS_FILTER.NONE;
        
        // Both flags default to true twice over: through @DefaultValue when the parameter is
        // missing, and through the third argument of the conversion call.
        boolean showCompletedReviewsFlag = ParamValidationUtils.convertBooleanStringParameter("show_completed_reviews", showCompletedReviews, true);
        boolean showCompletedTasksFlag = ParamValidationUtils.convertBooleanStringParameter("show_completed_tasks", showCompletedTasks, true);
        criteria.setRetrieveCompletedReviews(showCompletedReviewsFlag);
        criteria.setRetrieveCompletedTasks(showCompletedTasksFlag);
        // The admin filter is the one required filter. Its text is matched against the keys of
        // CreativeReviewManager.ADMIN_FILTER_MAP, and the matching entry supplies the
        // CreativeReviewConstants.ADMIN_FILTER enum value.
        ParamValidationUtils.assertStringParameterNotNull("where_admin_filter", strAdminFilter);
        strValidatedAdminFilter = ParamValidationUtils.validatedCaseInsensitiveStringParameter("where_admin_filter", strAdminFilter, CreativeReviewManager.ADMIN_FILTER_MAP.keySet().toArray(new String[0]));
        CreativeReviewConstants.ADMIN_FILTER adminFilter = CreativeReviewManager.ADMIN_FILTER_MAP.get(strValidatedAdminFilter);
        criteria.setAdminFilter(adminFilter);
        if (roleId != null)
        {
            // The bounds are the full long range, so any integer role id is accepted and only text
            // that is not a number can fail. The ReviewerRole placed in the criteria carries
            // nothing but that id.
            long roleIdValue = ParamValidationUtils.convertStringParamToLong(roleId, "where_role_id", Long.MIN_VALUE, Long.MAX_VALUE);
            roleIdentifier = new TeamsNumberIdentifier(roleIdValue);
            ReviewerRole role = new ReviewerRole();
            role.setId (roleIdentifier);
            criteria.setReviewerRole(role);
        }
        
        if (strStatus != null)
        {
            // The same rule applies to status over the full int range. For example, "3" becomes a
            // ReviewStatus whose id is 3.
            int status = ParamValidationUtils.convertStringParamToInteger(strStatus, "where_review_status", Integer.MIN_VALUE, Integer.MAX_VALUE);
            ReviewStatus rStatus = new ReviewStatus();
            rStatus.setId(status);
            criteria.setStatus(rStatus);
        }
        
        if (strTaskStatusFilter != null)
        {
            // Uses the same key-then-map lookup as the admin filter, this time through
            // CreativeReviewManager.TASK_STATUS_FILTER_MAP.
            strValidatedTaskStatusFilter = ParamValidationUtils.validatedCaseInsensitiveStringParameter("where_task_status_filter", strTaskStatusFilter, CreativeReviewManager.TASK_STATUS_FILTER_MAP.keySet().toArray(new String[0]));
            taskStatusFilter = CreativeReviewManager.TASK_STATUS_FILTER_MAP.get(strValidatedTaskStatusFilter);
            criteria.setReviewTaskStatus(taskStatusFilter);
        }
        
        CreativeReviewManager.SortingInfo reviewSortingInfo = null;
        
        if(reviewSortExpression != null)
        {
            reviewSortingInfo = CreativeReviewManager.SortingInfo.parseSortingInfo(reviewSortExpression);
        }
        
        if(reviewSortingInfo != null)
        {
            // The validated return value is not kept. This call only checks the field against
            // CreativeReviewManager.REVIEW_SORT_FIELDS, and the parsed field itself is upper-cased
            // below.
            ParamValidationUtils.validatedCaseInsensitiveStringParameter("sort", reviewSortingInfo.getSortField(), CreativeReviewManager.REVIEW_SORT_FIELDS);
        }
        
        CreativeReviewManager.SortingInfo taskSortingInfo = null;
        
        if(taskSortExpression != null)
        {
            taskSortingInfo = CreativeReviewManager.SortingInfo.parseSortingInfo(taskSortExpression);
        }
        
        if(taskSortingInfo != null)
        {
            ParamValidationUtils.validatedCaseInsensitiveStringParameter("task_sort", taskSortingInfo.getSortField(), CreativeReviewManager.TASK_SORT_FIELDS);
        }
        
        CreativeReviewSortCriteria sortCriteriaForReview = null;
        
        CreativeReviewSortCriteria sortCriteriaForTask = null;
        
        
        // The review sort wins. When both sort and task_sort are supplied, the task expression is
        // still parsed and checked above, but only the review sort reaches the criteria.
        if(reviewSortingInfo != null)
        {
            sortCriteriaForReview = new CreativeReviewSortCriteria();
            sortCriteriaForReview.setSortOrder(reviewSortingInfo.isAscending()); 
            sortCriteriaForReview.setSortParameter(CreativeReviewSortCriteria.CreativeReviewSortField.valueOf(reviewSortingInfo.getSortField().toUpperCase())); 
            
            criteria.setReviewSortCriteria(sortCriteriaForReview); 
        }
        else if(taskSortingInfo != null)
        {
            sortCriteriaForTask = new CreativeReviewSortCriteria(); 
            sortCriteriaForTask.setSortOrder(taskSortingInfo.isAscending()); 
            // Task sort fields are mapped into the same CreativeReviewSortField enum by
            // upper-casing. For example, a task_sort of "desc_due_date" would be looked up as
            // DUE_DATE with descending order, going by the prefix rule in the parameter
            // description.
            sortCriteriaForTask.setSortParameter(CreativeReviewSortCriteria.CreativeReviewSortField.valueOf(taskSortingInfo.getSortField().toUpperCase()));
            
            criteria.setTaskSortCriteria(sortCriteriaForTask); 
        }
        else
        {
            // When neither sort is given, reviews are sorted by name. The NAME constant's own name
            // is run through the same parser, so the direction is whatever the parser assigns to
            // an expression without a prefix.
            reviewSortingInfo = CreativeReviewManager.SortingInfo.parseSortingInfo(CreativeReviewSortCriteria.CreativeReviewSortField.NAME.name());
            sortCriteriaForReview = new CreativeReviewSortCriteria();
            sortCriteriaForReview.setSortOrder(reviewSortingInfo.isAscending()); 
            sortCriteriaForReview.setSortParameter(CreativeReviewSortCriteria.CreativeReviewSortField.valueOf(reviewSortingInfo.getSortField().toUpperCase())); 
            criteria.setReviewSortCriteria(sortCriteriaForReview); 
        }
        
        // This variable is shared by the type and priority blocks below, and each block overwrites
        // it.
        Integer id = null;
        // @DefaultValue("") makes an absent type blank, so the block is skipped and the criteria's
        // type stays unset.
        if(StringUtils.isNotBlank(strReviewType))
        {
            ReviewType rType = null;
            try
            {
                // rType is assigned only after Integer.valueOf succeeds. For "abc", the
                // NumberFormatException is caught, a warning is logged and setType(null) runs, so
                // a bad value clears the type filter instead of failing the request.
                id=Integer.valueOf(strReviewType);
                rType=new ReviewType();
                rType.setId(id);
            }
            catch(Exception e)
            {
                log.warn("The review type will be set to default value as the input value is invalid:"+ strReviewType);
            }
            criteria.setType(rType);
        }
        
        if(StringUtils.isNotBlank(strPriority))
        {
            ReviewPriority rPriority = null;
            try
            {
                // Follows the same rule as the review type. A non-numeric priority such as "high"
                // logs a warning and leaves the priority criterion null.
                id=Integer.valueOf(strPriority);
                rPriority=new ReviewPriority();
                rPriority.setId(id);
            }
            catch(Exception e)
            {
                log.warn("The review priority will be set to default value as the input value is invalid:"+ strPriority);
            }
            criteria.setPriority(rPriority);
        }
        
        if(StringUtils.isNotBlank(dueDate))
        {
            // Each comma-separated option is checked and then converted with DueDateRange.valueOf,
            // which matches constant names exactly, including case. The list keeps the request's
            // order and any repeats.
            List<String> options = ParamValidationUtils.splitCommaSeperatedParameter(dueDate.trim());
            List<ServerConfigurationConstants.DueDateRange> dueDateRanges = new ArrayList<ServerConfigurationConstants.DueDateRange>();
            for(String option : options)
            {
                ParamValidationUtils.validateDueDateRangeParam("where_due_date", option);
                ServerConfigurationConstants.DueDateRange dueDateRange = ServerConfigurationConstants.DueDateRange.valueOf(option);
                dueDateRanges.add(dueDateRange);
            }
            criteria.setReviewDueDates(dueDateRanges);
        }
        
        if(StringUtils.isNotBlank(taskDueDate))
        {
            // Task due dates follow the same steps as review due dates, with errors reported under
            // the where_task_due_date name.
            List<String> options = ParamValidationUtils.splitCommaSeperatedParameter(taskDueDate.trim());
            List<ServerConfigurationConstants.DueDateRange> dueDateRanges = new ArrayList<ServerConfigurationConstants.DueDateRange>();
            for(String option : options)
            {
                ParamValidationUtils.validateDueDateRangeParam("where_task_due_date", option);
                ServerConfigurationConstants.DueDateRange dueDateRange = ServerConfigurationConstants.DueDateRange.valueOf(option);
                dueDateRanges.add(dueDateRange);
            }
            criteria.setTaskDueDates(dueDateRanges);
        }
        
        // A blank start user id leaves the criterion unset. A non-blank one is wrapped as given,
        // without any lookup here.
        if(StringUtils.isNotBlank(startUserId))
        {
            criteria.setReviewStartUserId(new UserIdentifier(startUserId));
        }
        
        if(StringUtils.isNotBlank(keyword))
        {
            // The keyword is stored as sent, without trimming. The parameter text states that case
            // is ignored.
            criteria.setKeyword(keyword);
        }
        
        // The paging values stay raw strings here. How after, before and limit combine, including
        // a limit of zero, is settled inside PageRequest.
        PageRequest pageRequest = new PageRequest(afterIndex,beforeIndex,paginationLimit);
        CreativeReviewManager reviewMgr = new CreativeReviewManager(); 
        CreativeReviewCollectionRepresentation reviews = reviewMgr.getReviews(pageRequest, criteria, otmmSession);
        return Response.ok(reviews, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
    
    
    /**
     * Lists the assets in one review, with load options, paging and an optional sort. When no sort
     * is given, the assets are sorted by "name" in ascending order.
     */
    @GET
    @Path("/{id}/assets")
    @Produces("application/json")
    @ApiOperation(value = "Get assets being reviewed", notes = "Get assets being reviewed along with the review status for the current user for each of the assets. The detail of the information to be retrieved can be controlled by the data load specification.", response = AssetCollectionRepresentation.class, position = 30)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response getAssetsInReview(
            @PathParam("id") String  strReviewId, 
            @ApiParam(value = "Data load type", allowableValues = "full,system,metadata,inherited_metadata,custom", required = true, defaultValue = "system") @DefaultValue("system") @QueryParam("load_type") String loadType,
            @ApiParam(value = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false) @QueryParam("metadata_to_return") String metadataFieldsToReturn,
            @ApiParam(value = "Preference Id", required = false) @QueryParam("preference_id") String preferenceId,
            @ApiParam(value = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", required = false, allowableValues = "true,false", defaultValue="true") @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
            @ApiParam(value = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", required = false, allowableValues = "true,false", defaultValue = "false") @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
            @ApiParam(value = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", required = false) @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequest,
            @ApiParam(value = "Controls whether field definitions are suppressed in the metadata fields returned.", allowableValues = "slim, full", required = false, defaultValue = "full") @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,
            @ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterIndex,
            @ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false) @QueryParam("before") String beforeIndex,
            @ApiParam(value = "Maximum number of items to retrieve.", required = false) @QueryParam("limit") String paginationLimit,
            @ApiParam(value = "Field to sort assets on. Prefix with asc_(default) or desc_ to specify the order", allowableValues = "name, type, import_date, import_user, due_date, review_status" ) @QueryParam("sort") String sortExpression, 
            @Context HttpServletRequest request
            )
    {
        SecuritySession otmmSession = getOTMMSession(request);
        String sortField = null;
        boolean ascending = true;
        CreativeReviewManager.SortingInfo sortingInfo = null;
        if(sortExpression != null)
        {
            // The request's sort field name is translated through
            // CreativeReviewManager.ASSET_SORTING_FIELDS_MAP, so the value sent to the manager is
            // the map's value, not the text the client sent.
            sortingInfo = CreativeReviewManager.SortingInfo.parseSortingInfo(sortExpression);
        }
        
        if(sortingInfo != null)
        {
            String validatedSortField = ParamValidationUtils.validatedCaseInsensitiveStringParameter("sort", sortingInfo.getSortField(), CreativeReviewManager.ASSET_SORTING_FIELDS_MAP.keySet().toArray(new String[0]));
            // The lookup uses the validated text, which matches a map key exactly.
            sortField = CreativeReviewManager.ASSET_SORTING_FIELDS_MAP.get(validatedSortField);
            ascending = sortingInfo.isAscending();
        }
        else
        {
            // This default bypasses the map and goes straight to the manager, so it must stay in
            // the form the manager expects for its sort field.
            sortField = "name";
        }
        
        // The DataRequest gathers every load-related parameter together with the media type from
        // checkMediaType() and the session.
        DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest, loadMultilingualMetadata, checkMediaType(), otmmSession);
        // LevelOfDetail adjusts the DataRequest that already exists, so this call must stay after
        // its construction and before the manager reads it.
        LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
        PageRequest pageRequest = new PageRequest(afterIndex,beforeIndex,paginationLimit);
        CreativeReviewManager reviewMgr = new CreativeReviewManager();
        
        AssetCollectionRepresentation assetsInReview = reviewMgr.getAssetsInReview(new TeamsIdentifier(strReviewId), sortField, ascending, dataRequest, pageRequest, otmmSession);
        return Response.ok(assetsInReview, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
    
    /**
     * Lists the reviewers of one review, optionally sorted, using the same parse, check and map
     * steps as the asset listing, this time through
     * CreativeReviewManager.REVIEWER_SORTING_FIELDS_MAP.
     */
    @GET
    @Path("/{id}/reviewers")
    @Produces("application/json")
    @ApiOperation(value = "Get reviewers participating in the review", notes = "Get reviewers participating in the review", response = CreativeReviewerCollectionRepresentation.class, position = 40)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response getReviewersInReview(
            @PathParam("id") String  strReviewId, 
            @ApiParam(value = "Field to sort reviewers on. Prefix with asc_(default) or desc_ to specify the order", allowableValues = "full_name, due_date, status_type, role_type" ) @QueryParam("sort") String sortExpression, 
            @Context HttpServletRequest request
            )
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
            String validatedSortField = ParamValidationUtils.validatedCaseInsensitiveStringParameter("sort", sortingInfo.getSortField(), CreativeReviewManager.REVIEWER_SORTING_FIELDS_MAP.keySet().toArray(new String[0]));
            // The lookup uses the validated text, which matches a map key exactly.
            sortField = CreativeReviewManager.REVIEWER_SORTING_FIELDS_MAP.get(validatedSortField);
            ascending = sortingInfo.isAscending();
        }
        else
        {
            // The default is written directly in the manager-side form ("fullName"), bypassing the
            // map, so it must match the style of that map's values rather than the request names
            // such as full_name.
            sortField = "fullName";
        }
        
        CreativeReviewManager reviewMgr = new CreativeReviewManager();
        
        CreativeReviewerCollectionRepresentation reviewersInReview = reviewMgr.getReviewersInReview(new TeamsIdentifier(strReviewId), sortField, ascending, otmmSession);
        return Response.ok(reviewersInReview, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
    /**
     * Returns the calling user's own reviewer entry for the review. The user id comes from the
     * session, not from the request.
     */
    @GET
    @Path("/{id}/reviewers/current")
    @Produces("application/json")
    @ApiOperation(value = "Get current reviewer information", notes = "Get current reviewer information", response = CreativeReviewerRepresentation.class, position = 50)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response getReviewerInfoForReview(
            @PathParam("id") String  strReviewId, 
            @Context HttpServletRequest request
            )
    {
        
        CreativeReviewManager reviewMgr = new CreativeReviewManager();
        // getOTMMSession is called twice here: once for the user id and once for the session
        // passed on.
        CreativeReviewerRepresentation reviewer =  reviewMgr.getReviewerForReview(new TeamsIdentifier(strReviewId), getOTMMSession(request).getUserId(), getOTMMSession(request));
        return Response.ok(reviewer, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
    /**
     * Adds the users in a JSON reviewer collection to the review named in the path and returns the
     * collection the manager creates.
     */
    @POST
    @Path("/{id}/reviewers")
    @Produces("application/json")
    @ApiOperation( value = "Add a list of users as members of the review with the specified role", notes = "Add a list of users as members of the review with the specified role", response = CreativeReviewerCollectionRepresentation.class, position = 45) 
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response addUsersToReview(
            @PathParam("id") String  strReviewId, 
            @ApiParam(value = "The reviewer collection representation for new reviewers in review. ", required = true) CreativeReviewerCollectionRepresentation reviewersRepresentation, 
            @Context HttpServletRequest request
            )
    {
        // Both a missing body and a body without a reviewers list fail this single check.
        ParamValidationUtils.assertParameter("Reviewers Representation", reviewersRepresentation != null && reviewersRepresentation.getReviewers() != null, "Missing/Invalid reviewers representation in request body");
        CreativeReviewManager reviewMgr = new CreativeReviewManager();
        CreativeReviewerCollectionRepresentation createdReviewersRepresentation = reviewMgr.addUsersToReview(new TeamsIdentifier(strReviewId), reviewersRepresentation.getReviewers(), getOTMMSession(request));
        return Response.ok(createdReviewersRepresentation, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
    /**
     * Removes one user from a review, using ids taken from the two path segments, and answers with
     * an empty 200.
     */
    @DELETE
    @Path("/{id}/reviewers/{reviewerId}")
    @ApiOperation( value = "Remove the user from the review", notes = "Remove the user from the review", position = 55) 
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response removeUserFromReview(
            @PathParam("id") String  strReviewId, 
            @PathParam("reviewerId") String strUserId,
            @Context HttpServletRequest request
            )
    {
        CreativeReviewManager reviewMgr = new CreativeReviewManager();
        reviewMgr.removeUserFromReview(new TeamsIdentifier(strReviewId), new UserIdentifier(strUserId), getOTMMSession(request));
        return Response.ok().build();
    }
    
    /**
     * Updates one reviewer's settings from a JSON body and answers with an empty 200. This
     * template has the same shape as the DELETE and quick-list POST templates, but each is reached
     * by a different HTTP method.
     */
    @Path("/{id}/reviewers/{reviewer_id}")  
    @PATCH
    @ApiOperation(value = "Update reviewer", notes = "Update reviewer", position = 60)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response updateReviewer(
            @PathParam("id") String  strReviewId, 
            @PathParam("reviewer_id") String strReviewerId,
            @ApiParam(value =  "The updated representation for the specified reviewer. Specify new role and/or new due date for the reviewer and/or set him as an administrator for the review", required= true) CreativeReviewerRepresentation reviewerRepresentation,
            @Context HttpServletRequest request
    )
    {
        ParamValidationUtils.assertParameter("CreativeReviewerRepresentation", reviewerRepresentation != null, "CreativeReviewerRepresentation is not found in the body of the request");
        
        Reviewer reviewer = reviewerRepresentation.getReviewer();
        ParamValidationUtils.assertParameter("CreativeReviewerRepresentation", reviewer != null, "CreativeReviewerRepresentation in the body of the request is not valid. It does not have the reviewer information.");
        
        // The reviewer id from the path replaces any user id in the body, so the URL decides whose
        // entry is updated.
        reviewer.setUserId(new UserIdentifier(strReviewerId));
        
        CreativeReviewManager creativeReviewMgr = new CreativeReviewManager();
        creativeReviewMgr.updateReviewer(new TeamsIdentifier(strReviewId), reviewer, getOTMMSession(request));
        
        return Response.ok().build();
    }
    
    /**
     * Declines, completes or reopens a review task according to the action form field.
     */
    @PUT
    @Path("/{id}/task")
    @ApiOperation( value = "Decline/Complete/Reopen review task", notes = "Decline/Complete/Reopen review task", position = 75) 
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response processReviewTask(
            @PathParam("id") String reviewId,
            @ApiParam(value = "The reviewer id", required = false) @FormParam("reviewer_id")  String strReviewerId,
            @ApiParam(value = "Action to perform on the review task", required = true, allowableValues = "decline, complete, reopen") @FormParam("action")  String action,
            @Context HttpServletRequest request
            )
    {
        ParamValidationUtils.assertParameterNotNull("action", action);
        // The action is matched case-insensitively against
        // CreativeReviewManager.VALID_REVIEW_TASK_ACTIONS. The branches below then compare the
        // validated value with a case-sensitive equals.
        String validatedReviewTaskAction = ParamValidationUtils.validatedCaseInsensitiveStringParameter("action", action, CreativeReviewManager.VALID_REVIEW_TASK_ACTIONS);
        
        // Decline and complete pass only the review and the session, so they act for the calling
        // user. Every other validated action reaches reopen, which is the only branch that reads
        // reviewer_id; that field is not checked for null here.
        if(validatedReviewTaskAction.equals("decline"))
        {
            CreativeReviewManager reviewMgr = new CreativeReviewManager();
            reviewMgr.declineReviewTask(new TeamsIdentifier(reviewId), getOTMMSession(request));
        }
        else if(validatedReviewTaskAction.equals("complete"))
        {
            CreativeReviewManager reviewMgr = new CreativeReviewManager();
            reviewMgr.completeReviewTask(new TeamsIdentifier(reviewId), getOTMMSession(request));
        }
        else
        {
            CreativeReviewManager reviewMgr = new CreativeReviewManager();
            reviewMgr.reopenReviewTask(new TeamsIdentifier(reviewId), new UserIdentifier(strReviewerId), getOTMMSession(request));
        }
        
        return Response.ok().build();
    }
    
    
    /**
     * Opens a review session for the review in the path. The manager's launch object is wrapped in
     * a CreativeReviewSessionRepresentation before it is returned.
     */
    @POST
    @Path("/{id}/sessions")
    @Produces("application/json")
    @ApiOperation(value = "Create a review session", notes = "Create a review session. The response consists of a url and a session identifier that can be used to launch the review session", response = CreativeReviewSessionRepresentation.class, position = 65)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response createReviewSession(@PathParam("id") String reviewId, @Context HttpServletRequest request)
    {
        CreativeReviewManager reviewMgr = new CreativeReviewManager();
        CreativeReviewLaunchObject reviewLaunchObject = reviewMgr.createReviewSession(new TeamsIdentifier(reviewId), getOTMMSession(request));
        CreativeReviewSessionRepresentation reviewSessionRep = new CreativeReviewSessionRepresentation();
        reviewSessionRep.setReviewSession(reviewLaunchObject);
        return Response.ok(reviewSessionRep, MediaType.APPLICATION_JSON_TYPE).build();
    }

    /**
     * Opens a session that compares the listed assets. The order of asset_ids is kept in the list
     * handed to the manager.
     */
    @POST
    @Path("/compareversions")
    @Produces("application/json")
    @ApiOperation(value = "Create a version compare session", notes = "Create a version compare session. The response consists of a url and a session identifier that can be used to launch the version compare session", response = CreativeReviewSessionRepresentation.class, position = 7)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response createVersionCompareSession(
            @ApiParam(value = "Comma separated sequence of asset Ids", required = true ) @FormParam("asset_ids") String commaSeparatedAssetIds, 
            @Context HttpServletRequest request)
    {
        // Blank or missing asset ids are rejected before splitting, for example asset_ids="  ".
        ParamValidationUtils.assertParameter("asset ids", commaSeparatedAssetIds != null && commaSeparatedAssetIds.trim().length() >0, "Asset Ids to compare not specified in the request body");
        
        // Unlike the review id endpoints, this parsing goes through
        // ParamValidationUtils.splitCommaSeperatedParameter rather than String.split.
        List<String> assetIds = ParamValidationUtils.splitCommaSeperatedParameter(commaSeparatedAssetIds.trim());
        List<AssetIdentifier> assetList = new ArrayList<AssetIdentifier>();
        
        for (String assetId : assetIds)
        {
            assetList.add(new AssetIdentifier(assetId));
        }
        
        CreativeReviewManager reviewMgr = new CreativeReviewManager();
        CreativeReviewLaunchObject reviewLaunchObject = reviewMgr.createVersionCompareSession(assetList, getOTMMSession(request));
        CreativeReviewSessionRepresentation reviewSessionRep = new CreativeReviewSessionRepresentation();
        reviewSessionRep.setReviewSession(reviewLaunchObject);
        return Response.ok(reviewSessionRep, MediaType.APPLICATION_JSON_TYPE).build();
    }

    /**
     * Sets a review's thumbnail from an asset id and returns the manager's updated review.
     */
    @POST
    @Path("/{id}/thumbnail")
    @Consumes("application/x-www-form-urlencoded")
    @Produces("application/json")
    @ApiOperation(value = "Change the review thumbnail", notes = "Change the review thumbnail by applying the specified asset id. Only a review owner can do this.", position = 80)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response setReviewThumbnail(
            @PathParam("id") String  strReviewId, 
            @ApiParam("asset id to be set as review thumbnail") @FormParam("asset_id")  String assetId,
            @Context HttpServletRequest request
    )
    {
        // The asset id must be present. It is then wrapped as a TeamsIdentifier, not an
        // AssetIdentifier, because that is the type the manager's setReviewThumbnail takes.
        ParamValidationUtils.assertStringParameterNotNull("asset_id", assetId);
        CreativeReviewManager manager = new CreativeReviewManager();
        CreativeReviewRepresentation rep = manager.setReviewThumbnail(new TeamsIdentifier(strReviewId), new TeamsIdentifier(assetId), getOTMMSession(request));
        
        
        return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
    }

    
    /**
     * Lists the reviews a given asset has taken part in. The first path segment is read as an
     * asset id, even though the same position holds a review id in the other templates.
     */
    @GET
    @Path("/{asset_id}/reviewhistory")
    @Produces("application/json")
    @ApiOperation(value = "Get the list of reviews that the asset participated in", notes = "Get the list of reviews that the asset participated in.", position = 85)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response getAssetReviewHistory(
            @PathParam("asset_id") String  strAssetId,
            @ApiParam(value = "Field to sort reviews on. Prefix with asc_(default) or desc_ to specify the order", allowableValues = "name, status, due_date, priority, type, description, folder_name, started_user_name" ) @QueryParam("sort") String reviewSortExpression, 
            @Context HttpServletRequest request
            )
    {
        CreativeReviewManager.SortingInfo reviewSortingInfo = null;
        
        if(reviewSortExpression != null)
        {
            reviewSortingInfo = CreativeReviewManager.SortingInfo.parseSortingInfo(reviewSortExpression);
        }
        
        if(reviewSortingInfo != null)
        {
            // The validated return value is not kept. The check only confirms the field against
            // CreativeReviewManager.REVIEW_SORT_FIELDS before the field is upper-cased into the
            // enum below.
            ParamValidationUtils.validatedCaseInsensitiveStringParameter("sort", reviewSortingInfo.getSortField(), CreativeReviewManager.REVIEW_SORT_FIELDS);
        }
        
        CreativeReviewSortCriteria sortCriteriaForReview = null;
        
        // Without a sort expression, the sort criteria stay null and reach the manager that way.
        // getReviews, by contrast, falls back to sorting by name.
        if(reviewSortingInfo != null)
        {
            sortCriteriaForReview = new CreativeReviewSortCriteria();
            sortCriteriaForReview.setSortOrder(reviewSortingInfo.isAscending()); 
            sortCriteriaForReview.setSortParameter(CreativeReviewSortCriteria.CreativeReviewSortField.valueOf(reviewSortingInfo.getSortField().toUpperCase())); 
        }
        
        
        CreativeReviewManager manager = new CreativeReviewManager();
        CreativeReviewCollectionRepresentation reviews = manager.getAssetReviewHistory(new TeamsIdentifier(strAssetId), sortCriteriaForReview, getOTMMSession(request));
        return Response.ok(reviews, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
    
    /**
     * Adds the members of a quick list to a review. A POST to /{id}/reviewers/{x} lands here,
     * while a POST to /{id}/reviewers with no extra segment goes to addUsersToReview.
     */
    @POST
    @Path("/{id}/reviewers/{quicklistId}")
    @Produces("application/json")
    @ApiOperation(value = "Add the quiclist users to the review", notes = "Add the quiclist users to the review", response = CreativeReviewerRepresentation.class, position = 48)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response addQuickListUsersToReview(
            @PathParam("id") String  strReviewId, 
            @PathParam("quicklistId") String strQuickListId,
            @Context HttpServletRequest request)
    {
        CreativeReviewManager reviewMgr = new CreativeReviewManager();
         
        // The quick list id is wrapped as a TeamsIdentifier, and the third argument is passed as
        // null.
        CreativeReviewerCollectionRepresentation createdReviewersRepresentation = 
                reviewMgr.addQuickListUsersToReview( new TeamsIdentifier(strReviewId), new TeamsIdentifier(strQuickListId), null, getOTMMSession(request) );
        
        return Response.ok( createdReviewersRepresentation, MediaType.APPLICATION_JSON_TYPE ).build();
    }
    
    @GET
    @Path("/priorityoptions")
    @Produces("application/json")
    @ApiOperation(value = "Get review priorities", notes = "Retrieve all the supported priority options for Reviews", response = ConfigurationOptionsCollectionRepresentation.class, position = 80)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response retrieveReviewPriorities(
            @Context HttpServletRequest request
            )
    {
        // Returns the priority options for reviews, as reported by the manager for this session.
        CreativeReviewManager reviewMgr = new CreativeReviewManager();
        
        ConfigurationOptionsCollectionRepresentation rep = reviewMgr.retrieveReviewPriorities(getOTMMSession(request));
        return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
    @GET
    @Path("/reviewer/roles")
    @Produces("application/json")
    @ApiOperation(value = "Get reviewer roles", notes = "Retrieve all the supported roles for Reviewers", response = ConfigurationOptionsCollectionRepresentation.class, position = 83)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response retrieveReviewerRoles(
            @Context HttpServletRequest request
            )
    {
        // Fetches the reviewer roles from the manager for this session and returns them as JSON.
        ConfigurationOptionsCollectionRepresentation rep = null;
        
        try
        {
            CreativeReviewManager reviewMgr = new CreativeReviewManager();
            rep = reviewMgr.retrieveReviewerRoles(getOTMMSession(request));
        }
        catch(WebApplicationException e)
        {
            // WebApplicationException is rethrown unchanged, so any HTTP status it already carries
            // reaches the client.
            throw e;
        }
        catch(Throwable t)
        {
            // Every other Throwable, including Errors, is wrapped in an OTMMRestException. The
            // wrapper keeps the original message and uses the error key
            // restapi.error.unknown.error.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
    @GET
    @Path("/statusoptions")
    @Produces("application/json")
    @ApiOperation(value = "Get review statuses", notes = "Retrieve all statuses supported for a review", response = ConfigurationOptionsCollectionRepresentation.class, position = 90)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response retrieveReviewStatusOptions(
            @Context HttpServletRequest request
            )
    {
        // Returns the status options for reviews from the manager for this session.
        CreativeReviewManager reviewMgr = new CreativeReviewManager();
        ConfigurationOptionsCollectionRepresentation rep = reviewMgr.retrieveReviewStatusOptions(getOTMMSession(request));
        return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
    
    @GET
    @Path("/sortoptions")
    @Produces("application/json")
    @ApiOperation(value = "Get review sort options", notes = "Retrieve all supported options for sorting reviews", response = ConfigurationOptionsCollectionRepresentation.class, position = 85)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response getSortOptions(
            @DefaultValue("none") @ApiParam(value = "Filter to retrieve sort options based on whether the reviewer is an administrator of the review or not", required = false, allowableValues = "none, non_admin_only, admin_only", defaultValue = "none") @QueryParam("where_admin_filter") String strAdminFilter, 
            @Context HttpServletRequest request
            )
    {
        // Returns the sort options that apply under a given admin filter. It has the same
        // exception handling as retrieveReviewerRoles.
        ConfigurationOptionsCollectionRepresentation sortOptionCollectionRep = null;
        try
        {
            String strValidatedAdminFilter = null;
            // @DefaultValue covers only a missing parameter. A parameter that is present but blank
            // is also replaced here by the lower-cased name of ADMIN_FILTER.NONE, so
            // where_admin_filter= behaves like an absent filter.
            if(StringUtils.isBlank(strAdminFilter))
            {
                strAdminFilter = CreativeReviewConstants.ADMIN_FILTER.NONE.name().toLowerCase();
            }
            
            // As in getReviews, the filter text is matched against the ADMIN_FILTER_MAP keys, and
            // the entry it matches supplies the enum value.
            strValidatedAdminFilter = ParamValidationUtils.validatedCaseInsensitiveStringParameter("where_admin_filter", strAdminFilter, CreativeReviewManager.ADMIN_FILTER_MAP.keySet().toArray(new String[0]));
            
            CreativeReviewConstants.ADMIN_FILTER adminFilter = CreativeReviewManager.ADMIN_FILTER_MAP.get(strValidatedAdminFilter);
            
            CreativeReviewManager reviewMgr = new CreativeReviewManager();
            sortOptionCollectionRep = reviewMgr.getSortOptions(adminFilter, getOTMMSession(request));
        }
        catch(WebApplicationException e)
        {
            throw e;
        }
        catch(Throwable t)
        {
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        
        // The response type comes from checkMediaType() rather than a fixed JSON type, unlike the
        // other handlers.
        return Response.ok(sortOptionCollectionRep).type(checkMediaType()).build();
    }

    @GET
    @Path("/task/statusoptions")
    @Produces("application/json")
    @ApiOperation(value = "Get reviewer task statuses", notes = "Retrieve all statuses supported for a reviewer task", response = ConfigurationOptionsCollectionRepresentation.class, position = 95)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response retrieveReviewerStatusOptions(
            @Context HttpServletRequest request
            )
    {
        // Returns the status options for a reviewer's task from the manager for this session.
        CreativeReviewManager reviewMgr = new CreativeReviewManager();
        ConfigurationOptionsCollectionRepresentation rep = reviewMgr.retrieveReviewerStatusOptions(getOTMMSession(request));
        return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
    }

    @GET
    @Path("/types")
    @Produces("application/json")
    @ApiOperation(value = "Get review types", notes = "Retrieve all supported review types", response = ConfigurationOptionsCollectionRepresentation.class, position = 100)
    @ApiResponses( value = {
            @ApiResponse (code = 200, message = "The request has been completed successfully"),
            @ApiResponse (code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse (code = 500, message = "An internal server error occurred, refer to the response for more information")
            })
    public Response retrieveReviewTypes(
            @Context HttpServletRequest request)
    {
        // Returns the supported review types from the manager for this session.
        CreativeReviewManager reviewMgr = new CreativeReviewManager();
        ConfigurationOptionsCollectionRepresentation rep = reviewMgr.retrieveReviewTypes(getOTMMSession(request));
        return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
    }
    
}
