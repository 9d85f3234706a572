/*
 * Exposes review jobs over JAX-RS under a path that accepts v4 or v5: listing, creating,
 * duplicating and updating jobs, managing participants and task assignees, adding and removing
 * assets, comments and approvals, state changes, option lists and review sessions. Every handler
 * follows the same pipeline. It reads the caller's SecuritySession from the servlet request,
 * checks and converts raw string parameters through ParamValidationUtils into identifiers, enums
 * or criteria objects, then builds a new ReviewJobsManager and passes it the converted values
 * together with the session. The manager's result is wrapped in a JSON Response. Handlers share no
 * request state, and each validation step runs before the value it guards is dereferenced.
 */
package com.weldero.mediamanager.restapi.reviewjobs.resources;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.common.ServerConfigurationConstants;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.reviewjob.ReviewJobAssetApprovalState;
import com.eldanex.reviewjob.ReviewJobAssetSortCriteria;
import com.eldanex.reviewjob.ReviewJobConstants;
import com.eldanex.reviewjob.ReviewJobParticipant;
import com.eldanex.reviewjob.ReviewJobPriority;
import com.eldanex.reviewjob.ReviewJobRequestCriteria;
import com.eldanex.reviewjob.ReviewJobSortCriteria;
import com.eldanex.reviewjob.ReviewJobStatus;
import com.eldanex.reviewjob.ReviewJobTaskRequestCriteria;
import com.eldanex.reviewjob.ReviewJobTaskStatus;
import com.eldanex.reviewjob.ReviewJobTaskType;
import com.eldanex.reviewjob.ReviewJobTaskUserStatus;
import com.eldanex.reviewjob.ReviewJobType;
import com.eldanex.security.SecuritySession;
import com.eldanex.user.UserIdentifier;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.ConfigurationOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.ReviewJobAssetApprovalStateParam;
import com.weldero.mediamanager.restapi.params.ReviewJobCopyDataParam;
import com.weldero.mediamanager.restapi.params.ReviewJobEditDataParam;
import com.weldero.mediamanager.restapi.params.ReviewJobParticipantParam;
import com.weldero.mediamanager.restapi.params.ReviewJobTaskEditDataParam;
import com.weldero.mediamanager.restapi.params.ReviewJobTaskParam;
import com.weldero.mediamanager.restapi.params.ReviewJobTasksAssigneesParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.reviewjobs.models.ReviewJobsManager;
import com.weldero.mediamanager.restapi.reviewjobs.representations.BulkAssetAssignmentResultRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.BulkReviewJobTaskStatusChangeResultRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.CreativeReviewSessionRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobAssetCommentCollectionRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobCollectionRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobParticipantCollectionRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobParticipantRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobResultCollectionRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobResultRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobTaskCollectionRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobTaskRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.StateChangeResultCollectionRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.StateChangeResultRepresentation;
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
 * Resource used by clients to interact with Review Jobs
 */
@Path("{version: v(4|5)}/reviewjobs")
@Api(value = "{version: v(4|5)}/reviewjobs", description = "Operations on Review Jobs", position = 153)
public class ReviewJobsResource extends BaseResource {
	
	/**
	 * Per-instance commons-logging logger bound to this class.
	 */
	private Log log = LogFactory.getLog(ReviewJobsResource.class);

	/**
	 * Retrieve Review Jobs
	 * 
	 * @param managerFilterParam
	 *            Filter retrieved review jobs based on whether or not the user
	 *            is a manager of the review job
	 * @param statusParam
	 *            Filter retrieved Review Jobs based on the job's status.
	 *            Parameter can be set to a comma separated list of status ids.
	 * @param priorityParam
	 *            Filter retrieved Review Jobs based on the job's priority.
	 *            Parameter can be set to a comma separated list of priority
	 *            ids.
	 * @param typeParam
	 *            Filter retrieved Review Jobs based on the job's type. Parameter
	 *            can be set to a comma separated list of type ids.
	 * @param initiatorUserIdParam
	 *            Filter retrieved Review Jobs based on who initiated the
	 *            Review Job. Value is specified as the user id of the user in
	 *            Media Management that initiated the job.
	 * @param dueDateParam
	 *            Filter retrieved Review Jobs based on the job's due date.
	 *            Parameter can be set to a comma separated list of dynamic due
	 *            date filters. Validation is done to check for the ranges.
	 * @param keywordParam
	 *            keyword to search for in the Review Jobs. Keyword is case
	 *            insensitive and will match any text in the name, description
	 *            or folder name properties.
	 * @param sortParam
	 *            Field to sort Review Jobs on. Prefix with asc_ (default) or
	 *            desc_ to specify the order.
	 * @param showCompletedParam
	 *            Specifies whether to show completed review jobs.
	 * @param retrieveParticipantsParam
	 *            Controls whether participants are retrieved for the review
	 *            jobs. Accepted value is a
	 *            {@link ReviewJobConstants.PARTICIPANT_RETRIEVAL} flag
	 * @param showTaskSummariesParam
	 *            Controls whether task summaries are retrieved for the review
	 *            jobs.
	 * @param showParticipantTaskSummariesParam
	 *            Controls whether participant task summaries are retrieved for
	 *            retrieved participants.
	 * @param after
	 *            An index to prefix the returned collection with the contents
	 *            of the collection after the specified index
	 * @param before
	 *            An index to prefix the returned collection with the contents
	 *            of the collection before the specified index, going backwards
	 * @param limit
	 *            The maximum number of records to return
	 * @param request
	 *            The HttpServletRequest.
	 * @return collection of review jobs for the user represented as a JSON
	 *         object.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 10, value = "Retrieve Review Jobs", notes = "Retrieve Review Jobs that the current user is a participant in. The Review Jobs retrieved can be filtered based on a variety of attributes.", response = ReviewJobCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
                           @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
                           @ApiResponse( code =401, message = "Unauthorized access to the resource"),
                           @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveReviewJobs(
			@ApiParam(value = "Filter retrieved Review Jobs based on whether or not the user is a manager of the Review Job", required = true, allowableValues = "none,non_manager_only,manager_only,temp_manager,manager_and_temp_manager")
			@QueryParam("where_manager_filter") String managerFilterParam,
			@ApiParam( "Filter retrieved Review Jobs based on the job's status. Parameter can be set to a comma separated list of status ids. Use the 'reviewjobs/statusoptions' resource to get the list of statuses" )
			@QueryParam("where_status_in") String statusParam,
			@ApiParam( "Filter retrieved Review Jobs based on the job's priority. Parameter can be set to a comma separated list of priority ids. Use the 'reviewjobs/priorityoptions' resource to get the list of priorities")
			@QueryParam("where_priority_in") String priorityParam,
			@ApiParam( "Filter retrieved Review Jobs based on the job's type. Parameter can be set to a comma separated list of type ids. Use the 'reviewjobs/typeoptions' resource to get the list of types")
			@QueryParam("where_type_in") String typeParam,
			@ApiParam( value = "Filter retrieved Review Jobs based on who initiated the Review Job. Value must be specified as user id of the user in Media Management", required = false)
			@QueryParam("where_initiator_user_id") String initiatorUserIdParam,
			@ApiParam( value = "Filter retrieved Review Jobs based on the job's due date. Parameter can be set to a comma separated list of dynamic due date filters. Use the 'systemsettings/supportedduedateranges' resource to get the list of due date filters", required = false)
			@QueryParam("where_due_date_in") String dueDateParam,
			@ApiParam( value = "Keyword to search for in the Review Jobs. Keyword is case insensitive and will match any text in the name, description or folder name properties", required = false )
			@QueryParam("where_keyword") String keywordParam,
			@ApiParam(value = "Field to sort Review Jobs on. Prefix with asc_ (default) or desc_ to specify the order", allowableValues = "name,create_date,due_date,priority,status,type,description,folder_name,initiator_user_name", defaultValue = "name")
			@QueryParam("sort") String sortParam,
			@ApiParam( value = "Indicates whether to show or hide completed Review Jobs", required = false, allowableValues = "true,false", 	defaultValue = "true")
			@DefaultValue("true")
			@QueryParam("show_completed") String showCompletedParam,
			@ApiParam( value = "Controls whether participants are retrieved for the Review Jobs", required = false, allowableValues = "none,current,all", defaultValue = "none")
			@DefaultValue("none")
			@QueryParam("retrieve_participants") String retrieveParticipantsParam,
			@ApiParam(value = "Controls whether task summaries are retrieved for the Review Jobs", required = false, allowableValues = "true,false", defaultValue = "false")
			@DefaultValue("false")
			@QueryParam("show_task_summaries") String showTaskSummariesParam,
			@ApiParam(value = "Controls whether task summaries are retrieved for retrieved participants", required = false, allowableValues = "true,false", defaultValue = "false")
			@DefaultValue("false")
			@QueryParam("show_participant_task_summaries") String showParticipantTaskSummariesParam,
			@ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false)
			@QueryParam("after") String after,
			@ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false)
			@QueryParam("before") String before,
			@ApiParam(value = "Maximum number of items to retrieve. If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts.", required = false)
			@QueryParam("limit") String limit,
			@Context HttpServletRequest request) {
		
		// The session is fetched first because its user id seeds the criteria, and the same
		// session object is handed to the manager at the end, so filtering and authorization both
		// use one caller identity.
		SecuritySession otmmSession = getOTMMSession(request);

		// processing the parameters
		ReviewJobRequestCriteria criteria = new ReviewJobRequestCriteria();
		// The participant filter always comes from the session and never from a query parameter,
		// so this listing covers only jobs in which the calling user takes part.
		criteria.setParticipantUserId(otmmSession.getUserId());

		// manager filter flag
		// this parameter is mandatory for the API
		ParamValidationUtils.assertStringParameterNotNull(
				"where_manager_filter", managerFilterParam);
		
		// The raw value is replaced with the validator's result, and that result is what the map
		// lookup below uses. The allowed values are the keys of MANAGER_FILTER_MAP, turned into an
		// array so the validator can check membership without depending on the map type.
		managerFilterParam = ParamValidationUtils
				.validatedCaseInsensitiveStringParameter(
						"where_manager_filter", managerFilterParam,
						ReviewJobsManager.MANAGER_FILTER_MAP
								.keySet()
								.<String> toArray(new String[] {}));
		// Converts the validated string key into the value the criteria object expects. The key
		// was checked against this same map's key set, so the lookup uses a key taken from that
		// set.
		criteria.setManagerFilter(ReviewJobsManager.MANAGER_FILTER_MAP
				.get(managerFilterParam));
		// status ids
		// this parameter is optional for the API
		if (statusParam != null) {
			// An empty split result (for example a parameter made only of separators) skips the
			// block, leaving no status restriction on the criteria rather than a restriction that
			// matches nothing.
			List<String> statusParamList = ParamValidationUtils.splitCommaSeperatedParameter(statusParam);
			if(!statusParamList.isEmpty()) {
				List<ReviewJobStatus> statusList = new ArrayList<ReviewJobStatus>();
				for (String statusIdStr : statusParamList) {
					// The bounds cover the whole int range, so the only input rejected here is
					// text that does not parse as an integer. For "3,-7", ids 3 and -7 are both
					// accepted, and whether they exist is left to the manager.
					int statusId = ParamValidationUtils.convertStringParamToInteger(statusIdStr, "where_status_in",
							Integer.MIN_VALUE, Integer.MAX_VALUE);
					// Only the id is filled in. The status object serves as a lookup key for the
					// criteria, and its other properties keep their defaults.
					ReviewJobStatus rjStatus = new ReviewJobStatus();
					rjStatus.setId(statusId);
					statusList.add(rjStatus);
				}
				// Set only after every entry parsed. One bad id in the list fails the whole
				// request before the criteria sees a partial list.
				criteria.setStatusList(statusList);
			}
		}
		// priority ids
		// this parameter is optional for the API
		if (priorityParam != null) {
			// Priority ids follow the same split, parse and wrap sequence as status ids. Each
			// entry becomes a ReviewJobPriority carrying only its id.
			List<String> priorityParamList = ParamValidationUtils.splitCommaSeperatedParameter(priorityParam);
			if (!priorityParamList.isEmpty()) {
				List<ReviewJobPriority> priorityList = new ArrayList<ReviewJobPriority>();
				for (String priorityIdStr : priorityParamList) {
					int priorityId = ParamValidationUtils.convertStringParamToInteger(priorityIdStr, "where_priority_in",
							Integer.MIN_VALUE, Integer.MAX_VALUE);
					ReviewJobPriority rjPriority = new ReviewJobPriority();
					rjPriority.setId(priorityId);
					priorityList.add(rjPriority);
				}
				criteria.setPriorityList(priorityList);
			}
		}
		// type ids
		// this parameter is optional for the API
		if (typeParam != null) {
			// Type ids are handled like status and priority. "where_type_in" is passed as the
			// parameter name so that a parse failure names the right query parameter.
			List<String> typeParamList = ParamValidationUtils.splitCommaSeperatedParameter(typeParam);
			if (!typeParamList.isEmpty()) {
				List<ReviewJobType> typeList = new ArrayList<ReviewJobType>();
				for (String typeIdStr : typeParamList) {
					int typeId = ParamValidationUtils.convertStringParamToInteger(typeIdStr, "where_type_in",
							Integer.MIN_VALUE, Integer.MAX_VALUE);
					ReviewJobType rjType = new ReviewJobType();
					rjType.setId(typeId);
					typeList.add(rjType);
				}
				criteria.setTypeList(typeList);
			}
		}
		// initiator user id
		// this parameter is optional for the API
		if (StringUtils.isNotBlank(initiatorUserIdParam)) {
			// isNotBlank treats null, "" and whitespace-only values alike as "no filter". A
			// non-blank value is wrapped without trimming, so surrounding spaces stay part of the
			// id.
			criteria.setInitiatorUserId(new UserIdentifier(initiatorUserIdParam));
		}
		// Due Date
		// this parameter is optional for the API
		if (dueDateParam != null) {
			// Due date entries are names of constants, not numbers, so each one is resolved
			// through the DueDateRange enum instead of integer parsing.
			List<String> dueDateParamList = ParamValidationUtils.splitCommaSeperatedParameter(dueDateParam);
			if (!dueDateParamList.isEmpty()) {
				List<ServerConfigurationConstants.DueDateRange> dueDateRanges = new ArrayList<ServerConfigurationConstants.DueDateRange>();
				for (String dueDateString : dueDateParamList) {
					// Validation has to come before valueOf. Enum.valueOf throws
					// IllegalArgumentException for any name that is not an exact, case-sensitive
					// constant name, so checking first turns bad input into a parameter error that
					// names where_due_date_in.
					ParamValidationUtils.validateDueDateRangeParam("where_due_date_in", dueDateString);
					ServerConfigurationConstants.DueDateRange dueDateRange =
							ServerConfigurationConstants.DueDateRange.valueOf(dueDateString);
					// Ranges are collected in request order. Duplicates such as the same range
					// listed twice are not removed here.
					dueDateRanges.add(dueDateRange);
				}
				criteria.setReviewJobDueDates(dueDateRanges);
			}
		}
		// keyword
		// this parameter is optional for the API
		if (StringUtils.isNotBlank(keywordParam)) {
			// Only non-blank keywords are stored, and they are stored untrimmed. A whitespace-only
			// keyword therefore disables keyword matching instead of searching for spaces.
			criteria.setKeyword(keywordParam);
		}
		// sort params
		criteria.setReviewJobSortCriteria(ReviewJobsManager
				.parseSortParam(sortParam));
		// show completed
		boolean showCompletedFlag = ParamValidationUtils
				.convertBooleanStringParameter("show_completed",
						showCompletedParam, true);
		// The default of true appears twice: @DefaultValue supplies "true" when the query
		// parameter is absent, and the third argument gives the converter its own fallback.
		// Omitting show_completed includes completed jobs.
		criteria.setRetrieveCompletedReviewJobs(showCompletedFlag);
		
		// retrieve participants
		ParamValidationUtils.assertStringParameterNotNull(
				"retrieve_participants", retrieveParticipantsParam);
		// Same validate-then-look-up sequence as the manager filter, this time against
		// PARTICIPANT_RETRIEVAL_MAP. The @DefaultValue of "none" means an absent parameter still
		// passes the not-null check.
		retrieveParticipantsParam = ParamValidationUtils
				.validatedCaseInsensitiveStringParameter(
						"retrieve_participants",
						retrieveParticipantsParam,
						ReviewJobsManager.PARTICIPANT_RETRIEVAL_MAP
								.keySet().<String> toArray(
										new String[] {}));
		// The participant retrieval mode sent to the manager comes from the map value, not from
		// the request string.
		criteria.setParticipantFilter(ReviewJobsManager.PARTICIPANT_RETRIEVAL_MAP
				.get(retrieveParticipantsParam));

		// retrieve task summaries
		boolean showTaskSummaries = ParamValidationUtils
				.convertBooleanStringParameter("show_task_summaries",
						showTaskSummariesParam, false);
		// Job-level task summaries default to off. The default is given both in @DefaultValue and
		// in the converter fallback.
		criteria.setRetrieveTaskSummaries(showTaskSummaries);

		// retrieve participant task summaries
		boolean showParticipantTaskSummaries = ParamValidationUtils
				.convertBooleanStringParameter("show_participant_task_summaries",
						showParticipantTaskSummariesParam, false);
		// Participant-level summaries are a separate flag from job-level summaries, so a client
		// can ask for either one without the other.
		criteria.setRetrieveParticipantTaskSummaries(showParticipantTaskSummaries);
		
		// pagination params
		PageRequest pageRequest = new PageRequest(after, before, limit);

		// A new manager is built for each request. No manager state carries over between calls or
		// between handlers.
		ReviewJobsManager reviewJobsManager = new ReviewJobsManager();
		// The page window (after, before, limit), the filter criteria and the session all go in
		// one call. Paging is applied by the manager, not here.
		ReviewJobCollectionRepresentation reviewJobCollection = reviewJobsManager
				.retrieveReviewJobs(pageRequest, criteria, otmmSession);
		// The collection is returned with a 200 status and an explicit JSON media type, whatever
		// content negotiation the request attempted.
		return Response.ok(reviewJobCollection, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	
	/**
	 * Create a review job.
	 * 
	 * @param reviewRep
	 *            The @Consumes representation object
	 * @param req
	 *            The HttpServletRequest.
	 * 
	 * @return review job representation.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 20, value = "Create a Review Job", notes = "Create a Review Job. In the supplied ReviewJobRepresentation only the following properties will be be considered: name, description, due date, folder id, mode, participant list, priority, status, thumbnail original id, type, enhanced reviews, notify when new assets, notify when new versions, notify when task assigned, notify when task completed, delete rejected assets, and update approved assets with status. For the mode, priority, status, and type objects only the id property needs to be specified. The name, due date, type, and priority properties are required.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = ReviewJobRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response createReviewJob(
		@ApiParam( value = "JSON representation of ReviewJobRepresentation object", required = true) ReviewJobRepresentation reviewRep,
		@Context HttpServletRequest req) {

		// Checks both the wrapper and the job inside it. Only reviewRep.getReviewJob() is sent to
		// the manager, so a body whose inner job is missing counts as invalid even when the
		// wrapper parsed.
		ParamValidationUtils.assertParameter("Review Job Representation",
				reviewRep != null && reviewRep.getReviewJob() != null,
				"Review Job Representation is either not specified in request body or is invalid.");
		
		// The unwrapped ReviewJob and the session are all the manager receives. Which submitted
		// properties are honoured is decided there.
		ReviewJobRepresentation createdRep = new ReviewJobsManager()
				.createReviewJob(reviewRep.getReviewJob(), this.getOTMMSession(req));
		// The created job comes back in the response body with status 200, not 201.
		return Response.ok(createdRep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Duplicate a review job.
	 * 
	 * @param reviewJobId
	 *            The review job id
	 * @param copyDataParam
	 *            The @Consumes representation object
	 * @param req
	 *            The HttpServletRequest.
	 * 
	 * @return review job representation.
	 */
	@POST
	@Path("/{id}/duplicate")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 308, value = "Duplicate a Review Job", notes = "Duplicate a Review Job.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = ReviewJobRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response duplicateReviewJob(
		@ApiParam(value = "The review job id", required = true)
		@PathParam("id") String reviewJobId,
		@ApiParam( value = "JSON representation of the ReviewJobCopyDataParam object", required = true) ReviewJobCopyDataParam copyDataParam,
		@Context HttpServletRequest req) {

		// Both the parameter and its copy data must be present, because only getCopyData() is sent
		// on and it is dereferenced right after this check.
		ParamValidationUtils.assertParameter("ReviewJobCopyDataParam",
				copyDataParam != null
						&& copyDataParam.getCopyData() != null,
				"Review job copy data representation not specified in request body.");
		
		// The path id string is wrapped in a TeamsIdentifier without any format check of its own.
		// An unknown id is left for the manager to report.
		ReviewJobRepresentation createdRep = new ReviewJobsManager()
				.duplicateReviewJob(new TeamsIdentifier(reviewJobId), copyDataParam.getCopyData(), this.getOTMMSession(req));
		// Returns the new copy's representation, not the source job's.
		return Response.ok(createdRep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Update a review job. Only Job Managers can update a review job.
	 *
	 * @param reviewJobId
	 *            The review job id
	 * @param editDataRep
	 *            The @ReviewJobEditDataRepresentation resource representation
	 *            object
	 * @param req
	 *            The HttpServletRequest.
	 * 
	 * @return review job representation.
	 */
	@PATCH
	@Path("/{id}")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 270, value = "Update a Review Job", notes = "Update a the directly editable properties of a Review Job. Only a participant with the Job Manager role can perform this action. All editable properties will be updated based on the passed in ReviewJobEditDataRepresentation object. To leave a property unchanged the original value for the property must be set in the edit data representation.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = ReviewJobRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response updateReviewJob(
		@ApiParam(value = "The review job id", required = true)	@PathParam("id") String reviewJobId,
		@ApiParam( value = "JSON representation of the ReviewJobEditDataRepresentation object", required = true) ReviewJobEditDataParam editDataRep,
		@Context HttpServletRequest req) {

		// process params
		ParamValidationUtils.assertParameter("ReviewJobEditDataRepresentation",
				editDataRep != null , "Review job edit data representation not specified in request body.");
		// The two checks have to stay in this order. The first rejects a missing body, and only
		// then is editDataRep dereferenced here to test its inner edit data. Swapping them would
		// let a missing body fail with a null dereference instead of a parameter error.
		ParamValidationUtils.assertParameter("ReviewJobEditDataRepresentation",
				editDataRep.getEditData() != null, 
				"Review job edit data representation specified in request body is invalid.");

		// perform the update
		ReviewJobsManager reviewJobsManager = new ReviewJobsManager();
		// The manager receives the job id from the path and only the inner edit data. Role checks
		// for who may edit are not made in this handler.
		ReviewJobRepresentation rep =
				reviewJobsManager.updateReviewJob(new TeamsIdentifier(reviewJobId), editDataRep.getEditData(), this.getOTMMSession(req));
		
		// The updated job is returned in full, so a client can read back values the server may
		// have normalised.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Add participants to a review job. Only Job Managers can add participants to a review job.
	 * @param reviewJobId
	 *            The review job id
	 * @param participantsRepresentation
	 *            The @Consumes representation object containing the list of
	 *            participants to be added. A lightweight version of the participant
	 *            representation can be created and submitted. Only user and role
	 *            information is used to add a participant.
	 * @param req
	 *            The HttpServletRequest.
	 *
	 * @return review job result representation.
	 */
	@POST
	@Path("/{id}/participants")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 320, value = "Add participants to a Review Job", notes = "Add participants to a Review Job. Only a participant with the Job Manager role can perform this action. In the supplied ReviewJobParticipantCollectionRepresentation only the user_id and role_list properties need to be populated for each participant. In the role_list only the id property needs to be populated for each role.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = ReviewJobResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response addParticipants(
			@ApiParam(value = "The review job id", required = true)	@PathParam("id") String reviewJobId,
			@ApiParam(value = "JSON representation of the ReviewJobParticipantCollectionRepresentation object defining the participants to add to the Review Job.", required = true) ReviewJobParticipantCollectionRepresentation participantsRepresentation,
			@Context HttpServletRequest req) {

		// The participant list must exist, but it is not checked for emptiness here. An empty list
		// reaches the manager unchanged.
		ParamValidationUtils.assertParameter("Participants Representation",
				participantsRepresentation != null
						&& participantsRepresentation.getParticipants() != null,
				"Missing/Invalid participants representation in request body");

		// Each participant is passed as supplied. Only the list, the job id and the session cross
		// into the manager.
		ReviewJobResultRepresentation resultRepresentation = new ReviewJobsManager()
				.addParticipants(new TeamsIdentifier(reviewJobId),
						participantsRepresentation.getParticipants(), this.getOTMMSession(req));
		// The result representation reports the outcome of the add in a 200 response, not a 204.
		return Response.ok(resultRepresentation, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Add the users of a quicklist to a review job. Only Job Managers can add participants to a review job.
	 * @param reviewJobId
	 *            The review job id
	 * @param quickListId
	 *            The quicklist id
	 * @param req
	 *            The HttpServletRequest.
	 *
	 * @return review job result representation.
	 */
	@POST
	@Path("/{id}/participants/{quicklist_id}")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 370, value = "Add the quicklist users to the Review Job", notes = "Add the quicklist users to the Review Job. Only a participant with the Job Manager role can perform this action.", response = ReviewJobResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response addQuickListUsersToReviewJob(
			@ApiParam(value = "The review job id", required = true)	@PathParam("id") String reviewJobId,
			@ApiParam(value = "The quicklist id", required = true)	@PathParam("quicklist_id") String quickListId,
			@Context HttpServletRequest req) {
		
		// Both path segments are wrapped as TeamsIdentifier, the quicklist id included, and no
		// request body is read. The users added are resolved from the quicklist by the manager.
		ReviewJobResultRepresentation resultRepresentation = new ReviewJobsManager()
				.addQuickListUsersToReviewJob(new TeamsIdentifier(reviewJobId), new TeamsIdentifier(quickListId),
						 this.getOTMMSession(req));
		// Returns the manager's result object with a JSON 200.
		return Response.ok(resultRepresentation, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Remove the specified participant from the review job
	 * 
	 * @param reviewJobId
	 *            review job id
	 * @param participantParam
	 *            The participant param
	 * @param req
	 *            The HttpServletRequest
	 * 
	 */
	@PUT
	@Path("/{id}/participant/")
	@ApiOperation(position = 360, value = "Remove a Review Job participant", notes = "Remove a participant from a Review Job. Only a participant with the Job Manager role can perform this action.")
	@ApiResponses(value= { @ApiResponse(code= 204, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response removeParticipant(
			@ApiParam(value = "The review job id", required = true)	@PathParam("id") String reviewJobId,
			@ApiParam(value = "The review job participant user param", required = true) @FormParam("participant_param") ReviewJobParticipantParam participantParam,
			@Context HttpServletRequest req) {

		// request param validations
		ParamValidationUtils.assertParameter("participantParam",
				participantParam.getParticipantDataList().size() != 0,
				"No Review Job participant is specified in request body.");
		// Together with the non-empty check before it, this requires exactly one entry in the
		// participant data list. The get(0) below relies on that, since with two entries the
		// second would otherwise be silently ignored.
		ParamValidationUtils.assertParameter("participantParam",
				participantParam.getParticipantDataList().size() == 1,
				"More than one Review Job participant is specified in request body.");

		// A separate, local manager is used only to carry out the removal.
		ReviewJobsManager reviewJobsManager = new ReviewJobsManager();
		// Only the single validated entry is passed; the rest of participantParam is not sent on.
		reviewJobsManager.removeParticipant(new TeamsIdentifier(reviewJobId),
				participantParam.getParticipantDataList().get(0), this.getOTMMSession(req));
		// Removal returns no body, so the response is 204 No Content instead of a result object.
		return Response.noContent().build();
	}
	
	/**
	 * Remove the specified list of participants from the review job
	 * 
	 * @param reviewJobId
	 *            review job id
	 * @param participantParam
	 *            The participantParam PUT form value
	 * @param req
	 * 			  HttpServletRequest          
	 * @return review job result representation.
	 */
	@PUT
	@Path("/{id}/participants")
	@ApiOperation(position = 330, value = "Remove participants from a Review Job", notes = "Remove a list of participant from a Review Job. Only a participant with the Job Manager role can perform this action.", response = ReviewJobResultRepresentation.class)
	@ApiResponses(value = { @ApiResponse(code = 200, message = "The request has been completed successfully"),
							@ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
							@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
							@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
	public Response removeParticipantList(
			@ApiParam(value = "The review job id", required = true)	@PathParam("id") String reviewJobId,
			@ApiParam(value = "The review job participant list param", required = true) @FormParam("participant_param") ReviewJobParticipantParam participantParam,
			@Context HttpServletRequest req) {

		// The path parameter is checked for null before it is wrapped, so a missing id yields a
		// parameter error naming review_job_id.
		ParamValidationUtils.assertParameterNotNull("review_job_id",
				reviewJobId);
		// The list must be non-empty. Unlike the single-participant removal there is no upper
		// bound, so any number of entries is accepted.
		ParamValidationUtils.assertParameter("participant_param",
				!participantParam.getParticipantDataList().isEmpty(),
				"participant param list is empty.");
		// Unlike the single removal, the whole participantParam is passed to the manager, not a
		// selected entry.
		ReviewJobsManager reviewJobsManager = new ReviewJobsManager();
		// The manager returns an aggregated result for the whole list rather than one outcome per
		// call.
		ReviewJobResultRepresentation resultRepresentation = reviewJobsManager
				.removeParticipantList(new TeamsIdentifier(reviewJobId),
						participantParam,
						this.getOTMMSession(req));
		// A result body is returned here, while the single-participant variant returns 204 with no
		// body.
		return Response.ok(resultRepresentation,
				MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Update a review job participant
	 * 
	 * @param reviewJobId
	 *            The review job id
	 * @param participantId
	 *            The particpant user id
	 * @param participantSourceId
	 *            The particpant userSourceId
	 * @param participantRep
	 *            The representation for the participant
	 * @param req
	 *            The HttpServletRequest.
	 * 
	 * @return review job updated participant representation.
	 */
	@PUT
	@Path("/{id}/participants/{participant_id}/{participant_source_id}")
	@ApiOperation(position = 350, value = "Update a Review Job participant", notes = "Update a participant in a Review Job. Only a participant with the Job Manager role can perform this action. In the supplied ReviewJobParticipantRepresentation only the user_id and role_list properties need to be populated. In the role_list only the id property needs to be populated for each role.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = ReviewJobParticipantRepresentation.class)
	@ApiResponses( value = { @ApiResponse(code = 200, message = "The request has been completed successfully"),
							 @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
							 @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
							 @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
	public Response updateReviewer(
			@ApiParam(value = "The review job id", required = true)		@PathParam("id") String reviewJobId,
			@ApiParam(value = "The review job participant user id", required = true) @PathParam("participant_id") String participantId,
			@ApiParam(value = "The review job participant user source id", required = true) @PathParam("participant_source_id") String participantSourceId,
			@ApiParam(value = "JSON representation of the ReviewJobParticipantRepresentation object defining the updated participant.", required = true) ReviewJobParticipantRepresentation participantRep,
			@Context HttpServletRequest req) {

		// process the parameters

		// This param check verifies if the request entity is not null
		ParamValidationUtils.assertParameter("Participant Representation",
				participantRep != null && participantRep.getParticipant() != null,
				"Review Job Participant Representation is either not specified in request body or is invalid.");

		// The representation was checked for null before this unwrap, so the participant taken
		// here is non-null.
		ReviewJobParticipant participant = participantRep.getParticipant();
		
		// This param check verifies that at least one role is specified
		ParamValidationUtils.assertParameter("Participant Representation",
				participant.getRoleList() != null && !participant.getRoleList().isEmpty(),
				"No roles specified for participant");
		
		// the participant user id will be ignored and will be read from URL
		participant.setUserId(new UserIdentifier(participantId));
		// Both identity fields are overwritten from the URL, so the path decides which participant
		// is updated and any user id or source id in the body is discarded.
		participant.setUserSourceId(new TeamsIdentifier(participantSourceId));

		// perform the update
		ReviewJobsManager reviewJobsManager = new ReviewJobsManager();
		// The participant now carries the roles from the body and the identity from the path. The
		// job id also comes from the path.
		ReviewJobParticipantRepresentation rep = reviewJobsManager
				.updateParticipant(new TeamsIdentifier(reviewJobId), participant, this.getOTMMSession(req));
		
		// Returns the participant as updated, with a 200 and a JSON body.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Retrieve participants for a review job
	 * 
	 * @param reviewJobId
	 *            The review job id
	 * @param taskIdFilterParam
	 *            The task id parameter that is used to filter participants by
	 * @param sortExpression             
	 *            Field to sort participants on. Prefix with asc_ (default) or
	 *            desc_ to specify the order          
	 * @param showTaskSummariesParam
	 *            Controls whether task summaries are retrieved for the retrieved participants.
	 * @param req
	 *            HttpServletRequest 
	 * @return List of participant representation.
	 */
	@GET
	@Path("/{id}/participants")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 310, value = "Retrieve Review Job participants", notes = "Retrieve participants of a Review Job. Optionally retrieve only the participants permitted to perform a specific task type.", response = ReviewJobParticipantCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveParticipantList(
			@ApiParam(value = "The review job id", required = true)	@PathParam("id") String reviewJobId,
			@ApiParam( value = "Only retrieve participants who are allowed to perform the specified task type. Use the 'reviewjobs/tasks/typeoptions' resource to get the list of task types and their ids.")
			    @QueryParam("where_task_id_filter") String taskIdFilterParam,
			@ApiParam(value = "Field to sort participants on. Prefix with asc_ (default) or desc_ to specify the order" , allowableValues = "name")
				@QueryParam("sort") String sortExpression,
			@ApiParam(value = "Controls whether task summaries are retrieved for retrieved participants", required = false, allowableValues = "true,false", defaultValue = "false")
			@DefaultValue("false")
			@QueryParam("show_task_summaries") String showTaskSummariesParam,
			@Context HttpServletRequest req) {

		// The sort expression is parsed in PARTICIPANT mode, which yields both a direction and a
		// field name instead of a ready-made criteria object.
		ReviewJobsManager.SortingInfo sortInfo = ReviewJobsManager.parseSortParam(sortExpression, ReviewJobsManager.ReviewJobsSortType.PARTICIPANT);
		// The direction is read out on its own because the manager takes it as a separate boolean
		// argument.
		boolean isAscending = sortInfo.isAscending();
		
		// The field name is kept as a string first, because it still has to be mapped to the
		// participant sort enum.
		String strSortField = sortInfo.getSortField();
		// Stays null when no sort field was parsed, which passes "no explicit field" on to the
		// manager.
		ReviewJobConstants.PARTICIPANT_SORT_FIELD sortField = null;
		if(strSortField != null){
			// A field name missing from PARTICIPANT_SORT_FIELDS_MAP also gives null here, so an
			// unknown name falls back to the same unsorted-field value as an absent one.
			sortField = ReviewJobsManager.PARTICIPANT_SORT_FIELDS_MAP.get(strSortField);
		}

		// The manager is built before the remaining parameters are converted, but none of the
		// conversions depend on it.
		ReviewJobsManager reviewJobsManager = new ReviewJobsManager();

		// The task filter must lie between 0 and Integer.MAX_VALUE, so negative ids are rejected.
		// The result is a boxed Integer, which leaves room for a null value when the filter is not
		// given.
		Integer taskId = ParamValidationUtils.convertStringParamToInteger(taskIdFilterParam, "where_task_id_filter",
				0, Integer.MAX_VALUE);

		// Participant task summaries are off unless show_task_summaries parses as true.
		boolean showTaskSummaries = ParamValidationUtils.convertBooleanStringParameter("show_task_summaries",
				showTaskSummariesParam, false);

		// The manager gets the sort enum and the direction as separate arguments, with the
		// optional task filter and the summary flag alongside them.
		ReviewJobParticipantCollectionRepresentation rep = reviewJobsManager.retrieveParticipantList(
				new TeamsIdentifier( reviewJobId ), taskId, sortField, isAscending, showTaskSummaries, this.getOTMMSession(req));
		
		// Returns the participant collection as JSON with a 200 status.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Retrieve a specific review job participant
	 * 
	 * @param reviewJobId
	 *            The review job id
	 * @param participantId
	 *            The particpant user id
	 * @param participantSourceId
	 *            The particpant userSourceId
	 * @param showTaskSummaryParam
	 *            Controls whether a task summary is retrieved
	 * @param req
	 *            HttpServletRequest          
	 * @return participant representation.
	 */
	@GET
	@Path("/{id}/participants/{participant_id}/{participant_source_id}")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 340, value = "Retrieve a Review Job participant by id", notes = "Retrieve a Review Job participant by the participant's user id", response = ReviewJobParticipantRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
			@ApiResponse( code =404, message = "Review Job participant not found with the specified id"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveParticipant(
			@ApiParam(value = "The review job id", required = true)	@PathParam("id") String reviewJobId,
			@ApiParam(value = "The review job participant user id", required = true) @PathParam("participant_id") String participantId,
			@ApiParam(value = "The review job participant user source id", required = true) @PathParam("participant_source_id") String participantSourceId,
			@ApiParam(value = "Controls whether a task summary is retrieved", required = false, allowableValues = "true,false", defaultValue = "false")
			@DefaultValue("false")
			@QueryParam("show_task_summary") String showTaskSummaryParam,
			@Context HttpServletRequest req) {

		// Off by default. The flag is the only query-derived value in this handler; everything
		// else comes from the path.
		boolean showTaskSummary = ParamValidationUtils.convertBooleanStringParameter("show_task_summary",
				showTaskSummaryParam, false);

		// New manager for this lookup only.
		ReviewJobsManager reviewJobsManager = new ReviewJobsManager();
		// The participant is identified by three path values: job id, user id and user source id.
		// The user id is wrapped as a UserIdentifier and the other two as TeamsIdentifier.
		ReviewJobParticipantRepresentation rep = reviewJobsManager.retrieveParticipant(
				new TeamsIdentifier(reviewJobId), new UserIdentifier(participantId), new TeamsIdentifier(participantSourceId), showTaskSummary, this.getOTMMSession(req));
		
		// A lookup that fails is expected to surface from the manager, since this handler makes no
		// existence check before building the 200 response.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Retrieve a review job by id
	 * 
	 * @param reviewJobId
	 *            The review job id
	 * @param retrieveParticipantsParam
	 *            Controls whether participants are retrieved for the review job. Accepted
	 *            value is a {@link ReviewJobConstants.PARTICIPANT_RETRIEVAL} flag
	 * @param showTaskSummaryParam
	 *            Controls whether a task summary is retrieved for the specified job.
	 * @param showParticipantTaskSummariesParam
	 *            Controls whether participant task summaries are retrieved for the designated
	 *            job.
	 * @param req
	 *            The HttpServletRequest.
	 * 
	 * @return review job representation.
	 */
	@GET
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 260, value = "Retrieve a Review Job by id", notes = "Retrieve a Review Job by the Review Job id", response = ReviewJobRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
			@ApiResponse( code =404, message = "Review Job not found with the specified id"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveReviewJob(
			@ApiParam(value = "The review job id", required = true)	@PathParam("id") String reviewJobId,
			@ApiParam(value = "Controls whether participants are retrieved for the Review Jobs", required = false, allowableValues = "none,current,all", defaultValue = "all")
			@DefaultValue("all")
			@QueryParam("retrieve_participants") String retrieveParticipantsParam,
			@ApiParam(value = "Controls whether a task summary is retrieved", required = false, allowableValues = "true,false", defaultValue = "false")
			@DefaultValue("false")
			@QueryParam("show_task_summary") String showTaskSummaryParam,
			@ApiParam(value = "Controls whether task summaries are retrieved for retrieved participants", required = false, allowableValues = "true,false", defaultValue = "false")
			@DefaultValue("false")
			@QueryParam("show_participant_task_summaries") String showParticipantTaskSummariesParam,
			@Context HttpServletRequest req) {
		
		// Here the default is "all", unlike the job listing's "none", so fetching a single job
		// returns its participants unless the caller opts out.
		ParamValidationUtils.assertStringParameterNotNull(
				"retrieve_participants", retrieveParticipantsParam);
		// The raw value is replaced with the validated one before the map lookup, matching the
		// sequence used by the listing handler.
		retrieveParticipantsParam = ParamValidationUtils
				.validatedCaseInsensitiveStringParameter(
						"retrieve_participants",
						retrieveParticipantsParam,
						ReviewJobsManager.PARTICIPANT_RETRIEVAL_MAP.keySet()
								.<String> toArray(new String[] {}));
		// Resolves the retrieval mode value from the validated key.
		ReviewJobConstants.PARTICIPANT_RETRIEVAL participantRetrieval = ReviewJobsManager.PARTICIPANT_RETRIEVAL_MAP
				.get(retrieveParticipantsParam);

		// Job-level task summary flag, off by default.
		boolean showTaskSummary = ParamValidationUtils.convertBooleanStringParameter("show_task_summary",
				showTaskSummaryParam, false);
		
		// Participant task summaries are controlled separately from the job summary.
		boolean showParticipantTaskSummaries = ParamValidationUtils.convertBooleanStringParameter("show_participant_task_summaries",
				showParticipantTaskSummariesParam, false);

		// One manager per request.
		ReviewJobsManager reviewJobsManager = new ReviewJobsManager();
		// Passes the job id, the participant mode and both summary flags, in that order, with the
		// session last.
		ReviewJobRepresentation rep = reviewJobsManager.retrieveReviewJob(
				new TeamsIdentifier(reviewJobId), participantRetrieval, showTaskSummary, showParticipantTaskSummaries, this.getOTMMSession(req));
		
		// Returns the single job as JSON with a 200 status.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Get the review status options
	 * 
	 * @param req
	 *            The HttpServletRequest.
	 * 
	 * @return the review status options
	 */
	@GET
	@Path("/statusoptions")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 90, value = "Retrieve Review Job status options", notes = "Retrieve all status options supported for a Review Job.", response = ConfigurationOptionsCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveReviewJobStatusOptions(@Context HttpServletRequest req) {
		
		// No parameters besides the session. The option list comes entirely from the manager.
		ConfigurationOptionsCollectionRepresentation rep = new ReviewJobsManager()
				.retrieveReviewJobStatusOptions(getOTMMSession(req));
		
		// Option lists use the same explicit JSON response as the other handlers.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Get the review asset status options
	 * 
	 * @param req
	 *            The HttpServletRequest.
	 * 
	 * @return asset approval state status options.
	 */
	@GET
	@Path("/assets/approvalstateoptions")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 30, value = "Retrieve Review Job asset approval state options", notes = "Retrieve all asset approval state options which can be assigned to assets in a Review Job.", response = ConfigurationOptionsCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveAssetApprovalStateOptions(@Context HttpServletRequest req) {
		
		// Approval state options are read with the caller's session, the same way as the other
		// option lists.
		ConfigurationOptionsCollectionRepresentation rep = new ReviewJobsManager()
				.retrieveAssetApprovalStateOptions(getOTMMSession(req));
		
		// Returned as-is in a JSON 200.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Get the review asset sort options.
	 * 
	 * @return review asset sort options
	 */
	@GET
	@Path("/assets/sortoptions")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 35, value = "Retrieve Review Job Asset sort options", notes = "Retrieve all supported options for sorting Assets in a Review Job.", response = ConfigurationOptionsCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response getAssetSortOptions(@Context HttpServletRequest req) {

		// Declared outside the try so that the value assigned inside it is visible when the
		// response is built.
		ConfigurationOptionsCollectionRepresentation sortOptionCollectionRep = null;

		// The try block wraps the manager call so that any failure can be turned into a REST
		// exception.
		try {
			// The session is resolved inside the try, so a failure while obtaining it is also
			// caught by the handlers below.
			sortOptionCollectionRep = new ReviewJobsManager().getAssetSortOptions(getOTMMSession(req));
		} catch (WebApplicationException e) {
			// JAX-RS exceptions are rethrown unchanged so their status and entity survive. Without
			// this clause the Throwable handler would wrap them as an unknown error.
			throw e;
		} catch (Throwable t) {
			// Any other failure, Error subclasses included, becomes an OTMMRestException carrying
			// the original message and the "restapi.error.unknown.error" key. The original stack
			// trace is not passed on here.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		// The response media type comes from checkMediaType() instead of a fixed JSON type, unlike
		// most handlers in this resource.
		return Response.ok(sortOptionCollectionRep).type(checkMediaType()).build();
	}

	
	/**
	 * Get the review priority options.
	 * 
	 * @param req the HttpServletRequest.
	 * 
	 * @return review jobs priority options
	 */
	@GET
	@Path("/priorityoptions")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 60, value = "Retrieve Review Job priority options", notes = "Retrieve all priority options supported for Review Jobs and Review Job Tasks.", response = ConfigurationOptionsCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveReviewJobPriorityOptions(@Context HttpServletRequest req) {
		
		// Priority options are fetched with the caller's session.
		ConfigurationOptionsCollectionRepresentation rep = new ReviewJobsManager()
				.retrieveReviewJobPriorityOptions(getOTMMSession(req));
		
		// Returned in a JSON 200 like the other option lists.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	
	/**
	 * Get the review task status options
	 * 
	 * @param req
	 *            The HttpServletRequest.
	 * 
	 * @return the review task status options
	 */
	@GET
	@Path("/tasks/statusoptions")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 100, value = "Retrieve Review Job Task status options", notes = "Retrieve all task status options supported for a Review Job Task.", response = ConfigurationOptionsCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveTaskStatusOptions(@Context HttpServletRequest req) {
		
		// Task status options come from the manager with the caller's session.
		ConfigurationOptionsCollectionRepresentation rep = new ReviewJobsManager()
				.retrieveTaskStatusOptions(getOTMMSession(req));
		
		// Returned with an explicit JSON media type.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Get the participant roles options
	 * 
	 * @param req
	 *            The HttpServletRequest.
	 * 
	 * @return the user roles options
	 */
	@GET
	@Path("/users/roleoptions")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 240, value = "Retrieve Review Job user role options", notes = "Retrieve all user role options supported for a Review Job.", response = ConfigurationOptionsCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveUserRoleOptions(@Context HttpServletRequest req) {
		
		// Role options are loaded through the same manager with the caller's session.
		ConfigurationOptionsCollectionRepresentation rep = new ReviewJobsManager()
				.retrieveUserRoleOptions(getOTMMSession(req));
		
		// Returned in a JSON 200 response.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Get the review task type options
	 * 
	 * @param req
	 *            The HttpServletRequest.
	 * 
	 * @return the review task types options
	 */
	@GET
	@Path("/tasks/typeoptions")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 110, value = "Retrieve Review Job Task type options", notes = "Retrieve all task type options supported for a Review Job Task.", response = ConfigurationOptionsCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveTaskTypeOptions(@Context HttpServletRequest req) {
		
		// Task type options; other handlers treat the ids in this list as valid values for their
		// task type filters.
		ConfigurationOptionsCollectionRepresentation rep = new ReviewJobsManager()
				.retrieveTaskTypeOptions(getOTMMSession(req));
		
		// Returned in a JSON 200 response.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Get the Task sort options.
	 * 
	 * @return review task sort options
	 */
	@GET
	@Path("/tasks/sortoptions")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 115, value = "Retrieve Review Job Task sort options", notes = "Retrieve all supported options for sorting Review Job Tasks", response = ConfigurationOptionsCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response getTaskSortOptions(@Context HttpServletRequest req) {

		// Declared before the try so that it can be returned after it, following the same wrapping
		// pattern as the asset sort options.
		ConfigurationOptionsCollectionRepresentation sortOptionCollectionRep = null;

		// Guards the manager call so that failures become REST errors.
		try {
			// The session is obtained inside the guarded block.
			sortOptionCollectionRep = new ReviewJobsManager().getTaskSortOptions(getOTMMSession(req));
		} catch (WebApplicationException e) {
			// Keeps web exceptions intact so their HTTP status reaches the client.
			throw e;
		} catch (Throwable t) {
			// Wraps any other throwable with the unknown-error key and its message.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		// The media type is chosen by checkMediaType() instead of being fixed to JSON.
		return Response.ok(sortOptionCollectionRep).type(checkMediaType()).build();
	}

	
	/**
	 * Get review job type options
	 * 
	 * @param req
	 *            The HttpServletRequest.
	 * 
	 * @return review jobs type options
	 */
	@GET
	@Path("/typeoptions")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 230, value = "Retrieve Review Job type options", notes = "Retrieve all type options supported for a Review Job.", response = ConfigurationOptionsCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveReviewJobTypeOptions(@Context HttpServletRequest req) {
		
		// Job type options with the caller's session.
		ConfigurationOptionsCollectionRepresentation rep = new ReviewJobsManager()
				.retrieveReviewJobTypeOptions(getOTMMSession(req));
		
		// Returned with an explicit JSON media type.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Get the list of assets in a review job
	 * 
	 * @param strReviewId
	 *            review job id
	 * @param strAssetContentFilterType
	 *            Retrieve assets based on the content filter specified;
	 *            no_content (retrieve metadata-only assets), content_only (ignore metadata-only assets), all.
	 *            Default is to retrieve all assets.
	 * @param sortExpression
	 *            Field to sort the returned assets on. Prefix with asc_
	 *            (default) or desc_ to specify the order
	 * @param includeAllVersions
	 *            Include all valid asset versions for review job.
	 * @param loadTypeParam
	 *            Indicates the type of data that is to be returned for the assets
	 * @param metadataToReturnParam
	 *            Comma separated list of metadata field ids
	 * @param presetPreferenceID
	 *            preference id
	 * @param filterMetadataByModelParam
	 *            Filter metadata fields and collections relevant to asset model
	 * @param loadMultilingualValuesParam
	 *            Load multilingual values (only supported for the metadata and full values of loadTypeParam)
	 * @param dataLoadRequestParam
	 *            DataLoadRequestParam used to specify additional objects to be retrieved
	 * @param levelOfDetailParam
	 *            Controls whether field definitions are suppressed in the metadata fields returned.            
	 * @param afterIndex
	 *            An index into the collection specifying the position just
	 *            before the items to be returned.
	 * @param beforeIndex
	 *            An index into the collection specifying the position just
	 *            after the items to be returned.
	 * @param limitIndex
	 *            The number of items to return in the collection
	 * @param req
	 *            HttpServletRequest          
	 * @return List of asset representation.
	 */
	@GET
	@Path("/{id}/assets")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 280, value = "Retrieve the Assets in a Review Job.", notes = "Retrieve the list of Assets in the Review Job.  Assets will be sorted by the sort field. Only the newest version of each Asset will be returned unless the include_all_versions parameter is set to true.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = AssetCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response getAssetsInReview(
			@ApiParam(value = "The review job id", required = true)	@PathParam("id") String strReviewId,
			@ApiParam(value = "Retrieve assets based on the content filter specified;  no_content (retrieve metadata-only assets), content_only (ignore metadata-only assets), all.  Default is to retrieve all assets.", required = false, defaultValue = "all", allowableValues = "no_content,content_only,all")
			@DefaultValue("all")
			@QueryParam("asset_content_filter") String strAssetContentFilterType,			
			@ApiParam(value = "Field to sort the returned assets on. Prefix with asc_ (default) or desc_ to specify the order", allowableValues = "name,type,import_date,import_user,review_status") 
				@QueryParam("sort") String sortExpression,
			@ApiParam(value = "Include all valid asset versions for review job.", allowableValues = "true,false", defaultValue = "false")
				@DefaultValue("false")
				@QueryParam("include_all_versions") String includeAllVersions,
			@ApiParam(value = "Data load type", allowableValues = "full,system,metadata,inherited_metadata,custom", defaultValue = "system", required = true)
				@DefaultValue("system")
				@QueryParam("load_type") String loadTypeParam,
			@ApiParam(value = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false)
				@QueryParam("metadata_to_return") String metadataToReturnParam,
			@ApiParam(value = "Preference Id", required = false)
				@QueryParam("preference_id") String presetPreferenceID,
            @ApiParam(value = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", required = false, defaultValue = "true", allowableValues = "true,false")
            @DefaultValue("true")
            @QueryParam("filter_fields_by_model") String filterMetadataByModelParam,
            @ApiParam(value = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", required = false, defaultValue = "false", allowableValues = "true,false")
            @DefaultValue("false")
            @QueryParam("load_multilingual_values") String loadMultilingualValuesParam,
            @ApiParam(value = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", required = false)
	            @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequestParam,
            @ApiParam(value = "Controls whether field definitions are suppressed in the metadata fields returned.", required = false, defaultValue = "full", allowableValues = "slim, full")
	            @DefaultValue("full")
	        	@QueryParam("level_of_detail") String levelOfDetailParam,	
			@ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false)
				@QueryParam("after") String afterIndex,
			@ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false)
				@QueryParam("before") String beforeIndex,
			@ApiParam(value = "Maximum number of items to retrieve.", required = false)
				@QueryParam("limit") String limitIndex,
			@Context HttpServletRequest req) {
		
		// The session serves twice: it goes into the DataRequest and is also passed to the manager
		// call.
		SecuritySession otmmSession = getOTMMSession(req);
		// This manager instance is used for the retrieval call at the end of the method.
		ReviewJobsManager reviewJobsManager = new ReviewJobsManager();
		// Becomes true only when include_all_versions equals "true" exactly. The compareTo check
		// is case-sensitive, so "TRUE" or "True" leaves it false without an error, unlike the
		// parameters converted by convertBooleanStringParameter.
		boolean keepAllVersions = false;
		boolean noContentOnly = false;

		// Parameter validation
		// validate sort param.
		ReviewJobAssetSortCriteria sortCriteria = null;
		// With no sort parameter, sortCriteria stays null and the manager receives no sort
		// instruction. The asset parser is called only for a non-null expression.
		if (sortExpression != null) {
			sortCriteria = ReviewJobsManager.parseAssetSortParam(sortExpression);
		}

		// validate include all versions param
		if ((includeAllVersions != null) && (includeAllVersions.compareTo("true") == 0))
			keepAllVersions = true;

		// Parse parameters
		DataRequest dataRequest = new DataRequest(loadTypeParam, metadataToReturnParam, presetPreferenceID, filterMetadataByModelParam, dataLoadRequestParam, loadMultilingualValuesParam, checkMediaType(), otmmSession);
		// Receives the DataRequest built just before it, so it must follow that construction. The
		// load type is passed in again alongside the request together with the level_of_detail
		// value.
		LevelOfDetail.setDegree(loadTypeParam, dataRequest, levelOfDetailParam);
		
		// Call MM and process the result
		PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, limitIndex);
		// The content filter is passed through as the raw string, defaulting to "all". It is not
		// checked against its allowed values here.
		AssetCollectionRepresentation assetsInReview = reviewJobsManager.getAssetsInReview(
				 new TeamsIdentifier(strReviewId), sortCriteria, keepAllVersions, strAssetContentFilterType, dataRequest, pageRequest, otmmSession);

		// Returns the asset collection with an explicit JSON type, whatever type checkMediaType()
		// selected for the DataRequest.
		return Response.ok(assetsInReview, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Add or remove assets to/from a review job
	 * 
	 * @param strReviewId
	 *            review job id
	 * @param changeMode
	 *            Indicates whether to add or remove
	 * @param selectionContextParam
	 *            The selection context parameter
	 * @param commaSeparatedAssetIds
	 *            Comma separated list of asset ids
	 * @param req
	 *            HttpServletRequest          
	 * @return the result of the add operation, or an empty response for a removal
	 */
	@PATCH
	@Path("/{id}/assets")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 300, value = "Add or remove Assets from a Review Job", notes = "Add Assets to or remove Assets from a Review Job. Only a participant with the Job Manager role can perform this action.<p>"+
			"The add operation requires the asset Selection Context selection_context parameter as input.<p>"+
			"The remove operation supports a selection_context or the asset_ids list."+
			"Both asset representations are not supported in a single remove operation.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = ReviewJobResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response modifyAssetsInReview(
			@ApiParam(value = "The review job id", required = true)	@PathParam("id") String strReviewId,
			@ApiParam(value = "Indicates whether to add or remove", required = true,    allowableValues = "add,remove")
			    @FormParam("mode") String changeMode,
			@ApiParam(value = "The selection context for the assets. ", required = false)
				@FormParam("selection_context") SelectionContextParam selectionContextParam,
			@ApiParam(value = "Comma separated list of asset ids to remove from review job. This parameter will be ignored for 'add' operation", required = false)
				@FormParam("asset_ids") String commaSeparatedAssetIds,
			@Context HttpServletRequest req) {

		// Stays null until the mode has been validated. The branch below uses only the validated
		// value.
		String validatedChangeMode = null;
		List<String> assetIds = null;
		// Asset ids are split only when the form field is present, and they are turned into
		// identifiers before the mode is checked. They are built even for an add, which ignores
		// them.
		if (commaSeparatedAssetIds != null)
			assetIds = ParamValidationUtils.splitCommaSeperatedParameter(commaSeparatedAssetIds);

		// Prep asset ids
		List<AssetIdentifier> assetList = new ArrayList<AssetIdentifier>();
		// A null split result leaves assetList empty, and the remove branch reads an empty list as
		// "use the selection context instead".
		if (assetIds != null) {
			// Each id string becomes an AssetIdentifier in the same order as the form value.
			for (String assetId : assetIds)
				assetList.add(new AssetIdentifier(assetId));
		}

		// The mode is required. Its null check runs before case-insensitive validation against
		// REVIEW_ASSET_COLLECTION_CHANGE_MODES.
		ParamValidationUtils.assertStringParameterNotNull("mode",
				changeMode);
		// After validation the branch needs only a case-insensitive comparison with "add". Every
		// other accepted mode takes the remove path.
		validatedChangeMode = ParamValidationUtils
				.validatedCaseInsensitiveStringParameter(
						"mode", changeMode,
						ReviewJobsManager.REVIEW_ASSET_COLLECTION_CHANGE_MODES);

		// Assigned only on the add path. The remove path returns without using it.
		ReviewJobResultRepresentation result = null;
		// For an add, asset_ids is ignored entirely. The selection context must validate, and it
		// alone defines which assets are added.
		if (validatedChangeMode.equalsIgnoreCase("add")) {
			// Add assets to review

			// Validate assets param.
			ParamValidationUtils.validateSelectionContextParam("selection_context", selectionContextParam);

			// The add result is returned to the client. The removal, by contrast, has no result
			// object.
			result = new ReviewJobsManager().addAssetsToReviewJob(
					new TeamsIdentifier(strReviewId),
					selectionContextParam,
					this.getOTMMSession(req));
			// The add returns a result body with a 200 status.
			return Response.ok(result, MediaType.APPLICATION_JSON_TYPE)
					.build();
		} else {
			// Remove assets from review
			if (assetList.isEmpty())
				ParamValidationUtils.validateSelectionContextParam("selection_context", selectionContextParam);
			else
				ParamValidationUtils.assertParameter("selection_context",
						selectionContextParam == null
								|| selectionContextParam.getSelectionContext() == null,
						"selection_context is not supported when asset_ids list is specified.");

			// For a removal, exactly one source is populated: either the asset list with no
			// selection context, or an empty list with a validated context. For example,
			// asset_ids="a1,a2" together with a selection_context is rejected before this call.
			new ReviewJobsManager().removeAssetsFromReviewJob(
							new TeamsIdentifier(strReviewId),
							assetList,
							selectionContextParam,
							this.getOTMMSession(req));
			// The removal responds 200 with no entity, not 204, so clients should not expect a
			// body here.
			return Response.ok().build();
		}
	}
	
	/**
	 * Get all the sort options supported for sorting review jobs.
	 * 
	 * @return review jobs sort options
	 */
	@GET
	@Path("/sortoptions")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 70, value = "Retrieve Review Job sort options", notes = "Retrieve all supported options for sorting Review Jobs", response = ConfigurationOptionsCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response getSortOptions(@Context HttpServletRequest req) {

		// Holds the result across the try block, as in the asset and task sort option handlers.
		ConfigurationOptionsCollectionRepresentation sortOptionCollectionRep = null;

		// Guards the manager call so that failures can be converted.
		try {
			// Review job sort options are fetched with the caller's session.
			sortOptionCollectionRep = new ReviewJobsManager()
					.getSortOptions(getOTMMSession(req));
		} catch (WebApplicationException e) {
			// Rethrows web exceptions so their status is not lost.
			throw e;
		} catch (Throwable t) {
			// Converts every other failure into the unknown-error REST exception.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		// The media type is chosen by checkMediaType().
		return Response.ok(sortOptionCollectionRep).type(checkMediaType())
				.build();
	}
	
	/**
	 * Get the review history of an asset.
	 * 
	 * @param strAssetId
	 *            asset id
	 * @return collection of
	 *         {@link com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobCollectionRepresentation}
	 */
	@GET
	@Path("/{asset_id}/jobhistory")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 250, value = "Retrieve Review Jobs that an asset has participated in", notes = "Gets the list of Review Jobs that the asset has participated in.", response = ReviewJobCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
							@ApiResponse(code =400, message = "A required parameter is not specified or has null or invalid value"),
							@ApiResponse(code =401, message = "Unauthorized access to the resource"),
            				@ApiResponse(code =500, message = "An internal server error occurred, refer to the response for more information") })
	public Response getAssetReviewJobHistory(
			@ApiParam(value = "The asset id", required = true) @PathParam("asset_id") String strAssetId,
			@ApiParam(value = "Field to sort Review Jobs on. Prefix with asc_ (default) or desc_ to specify the order", allowableValues = "name,create_date,due_date,priority,status,type,description,folder_name,initiator_user_name", defaultValue = "name")
				@QueryParam("sort") String sortParam,
			@ApiParam(value = "Controls whether participants are retrieved for the Review Jobs", required = false, allowableValues = "none,current,all", defaultValue = "none")
				@DefaultValue("none")
				@QueryParam("retrieve_participants") String retrieveParticipantsParam,
			@ApiParam(value = "Controls whether task summaries are retrieved for the Review Jobs", required = false, allowableValues = "true,false", defaultValue = "false")
				@DefaultValue("false")
				@QueryParam("show_task_summaries") String showTaskSummariesParam,
			@ApiParam(value = "Controls whether task summaries are retrieved for retrieved participants", required = false, allowableValues = "true,false", defaultValue = "false")
				@DefaultValue("false")
				@QueryParam("show_participant_task_summaries") String showParticipantTaskSummariesParam,
			@ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false)
				@QueryParam("after") String afterIndex,
			@ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false)
				@QueryParam("before") String beforeIndex,
			@ApiParam(value = "Maximum number of items to retrieve. If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts.", required = false)
				@QueryParam("limit") String paginationLimit,
			@Context HttpServletRequest req) {

		// The session is resolved once and reused for the single manager call.
		SecuritySession otmmSession = getOTMMSession(req);

		// setting the sort parameters
		ReviewJobSortCriteria sortCriteria = ReviewJobsManager.parseSortParam(sortParam);

		// Job-level task summaries are off by default.
		boolean showTaskSummaries = ParamValidationUtils
				.convertBooleanStringParameter("show_task_summaries",
						showTaskSummariesParam, false);
		
		// Participant task summaries are off by default and independent of the job-level flag.
		boolean showParticipantTaskSummaries = ParamValidationUtils
				.convertBooleanStringParameter("show_participant_task_summaries",
						showParticipantTaskSummariesParam, false);
		
		// Defaults to "none" through @DefaultValue, so this check fails only if that default is
		// somehow bypassed.
		ParamValidationUtils.assertStringParameterNotNull(
				"retrieve_participants", retrieveParticipantsParam);
		// Validated against the participant retrieval keys, and the validated value is what the
		// lookup below uses.
		retrieveParticipantsParam = ParamValidationUtils
				.validatedCaseInsensitiveStringParameter(
						"retrieve_participants",
						retrieveParticipantsParam,
						ReviewJobsManager.PARTICIPANT_RETRIEVAL_MAP.keySet()
								.<String> toArray(new String[] {}));
		// The retrieval mode is resolved from the validated key.
		ReviewJobConstants.PARTICIPANT_RETRIEVAL retrieveParticipants = ReviewJobsManager.PARTICIPANT_RETRIEVAL_MAP.get(retrieveParticipantsParam);

		// The paging window comes straight from the three string parameters. PageRequest
		// interprets them.
		PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);
		
		// A new manager for this request.
		ReviewJobsManager reviewJobsManager = new ReviewJobsManager();

		// The path segment is wrapped as an AssetIdentifier even though it sits where other routes
		// place a job id. The arguments are sort, page, participant mode, the two summary flags
		// and the session, in that order.
		ReviewJobCollectionRepresentation reviewJobCollection = reviewJobsManager
				.getAssetReviewJobHistory(new AssetIdentifier(strAssetId),
										 sortCriteria,
										 pageRequest,
										 retrieveParticipants,
										 showTaskSummaries,
										 showParticipantTaskSummaries,
										 otmmSession);
		
		// Returns the job collection for the asset with a 200 status.
		return Response.ok(reviewJobCollection, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Set the review job thumbnail to the thumbnail of the specified asset.
	 * @param reviewJobId
	 *            review job id
	 * @param strAssetId
	 *            asset id
	 * @param req
	 *            HttpServletRequest          
	 * @return review job representation
	 */
	@POST
	@Path("/{id}/thumbnail")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 420, value = "Change the Review Job thumbnail", notes = "Change the Review Job thumbnail to the thumbnail of the specified asset id. Only a participant with the Job Manager role can perform this action.", response = ReviewJobRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 204, message = "The request has been completed successfully"),
            @ApiResponse(code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response setReviewJobThumbnail(
		@ApiParam(value = "The review job id", required = true)
		@PathParam("id") String reviewJobId,
		@ApiParam(value = "The id of the asset to be used as the review job thumbnail", required = true)
			@FormParam("asset_id") String strAssetId,
			@Context HttpServletRequest req) {
		
		// VALIDATE request params
		ParamValidationUtils.assertStringParameterNotNull("asset_id",
				strAssetId);

		// The id is trimmed only after the null check, so " a1 " and "a1" name the same asset.
		// Swapping the two steps would dereference a null.
		String assetId = strAssetId.trim();
		
		// performing the operation
		ReviewJobRepresentation rep = new ReviewJobsManager()
				.setReviewJobThumbnail(new TeamsIdentifier(reviewJobId), new AssetIdentifier(assetId), this.getOTMMSession(req));

		// Returns the updated job, whose thumbnail now comes from the chosen asset.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Create a review task subject to various rules.
	 * 
	 * @param reviewJobId
	 * 			     The id of the review job.
	 * @param taskParam
	 *            A lightweight version of the review job task representation.
	 *            Only task name, description, status, priority, task_type, thumbnail_original_id
	 *            due_date and participant need to be populated in this
	 *            collection.
	 * @param commaSeparatedParticipantIds
	 *            The comma separated list of participant ids.
	 * @param isDuplicateTaskStr
	 *            Indicates whether to treat the request as that to duplicate an existing
	 *            task or not. Accepted values flags are 'true' and 'false'. The default is 'false',
	 *            to create a task.          
	 * @param selectionContextParam
	 *            The selection context for the assets
	 * @param req
	 *            HttpServletRequest.
	 * 
	 * @return review job result representation.
	 */
	@POST
	@Path("/{id}/tasks")
	@ApiOperation(position = 400, value = "Create a Review Job Task", notes = "Create a Review Job Task. Only a participant with the Job Manager role can perform this action. <p>" +
			"To create a single Task populate the participant property in the supplied ReviewJobTaskParam. Alternatively you" +
			" can use the input review job task object as a template to create multiple collaboration tasks for each of the users listed in the participant_ids parameter. " +
			"The assets defined by the selection context parameter will be added to each new task.<p>" +
			"In the supplied ReviewJobTaskParam only the following properties will be be considered: name, description, due date, participant "+
			"(if the participant_ids parameter has not been specified), priority, task_status, task_type, and thumbnail_original_id. For the participant object only the user_id property "+
			"needs to be specified. For the priority, task_status, and task_type objects only the id property needs to be specified. " +
			"The name, due_date, and task_type properties are required.<p><b>Note:</b></br>"+
			"1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.",
			response = ReviewJobResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	@Produces(MediaType.APPLICATION_JSON)
	public Response createTask(
		@ApiParam(value = "The review job id", required = true)	@PathParam("id") String reviewJobId,
		@ApiParam(value = "JSON representation of the ReviewJobTaskParam object defining the review job task.", required = true)
			@FormParam("review_job_task") ReviewJobTaskParam taskParam,
		@ApiParam(value = "Comma separated list of the user ids of the participants for whom tasks will be created", required = false)
			@FormParam("participant_ids") String commaSeparatedParticipantIds,
		@ApiParam(value = "Indicates whether to treat the request is to duplicate an existing task or not", required = false, allowableValues = "true,false", defaultValue = "false")
			@DefaultValue("false")
			@FormParam("is_duplicate_task") String isDuplicateTaskStr,
		@ApiParam(value = "Selection context for adding assets to review job task.", required = false)
			@FormParam("selection_context") SelectionContextParam selectionContextParam,
		@Context HttpServletRequest req) {

		// Assigned only once, from the manager call.
		ReviewJobResultRepresentation taskResult = null;
		// Becomes true only for the exact lowercase string "true".
		boolean isDuplicate = false;
		
		// parameters and request entity validation
		ParamValidationUtils.assertParameter("Review Job Task Parameter",
				taskParam != null
						&& taskParam.getReviewJobTask() != null,
				"Review Job Task Parameter is either not specified in request body or is invalid.");

		// The split runs even when participant_ids is absent. The null check that follows covers a
		// split that yields no list.
		List<String> strParticipantIdList = ParamValidationUtils
				.splitCommaSeperatedParameter(commaSeparatedParticipantIds);
		
		// Stays null when no participant ids were given, and is passed to the manager as null
		// rather than as an empty list.
		List<UserIdentifier> userIdList = null;
		if (strParticipantIdList != null) {
			// Sized to the number of ids. Each id becomes a UserIdentifier in the submitted order.
			userIdList = new ArrayList<UserIdentifier>(
					strParticipantIdList.size());
			for (String strId : strParticipantIdList) {
				userIdList.add(new UserIdentifier(strId));
			}
		}
		
		// compareTo is case-sensitive, so "TRUE" or "True" gives false and the request is treated
		// as creating a new task instead of duplicating one.
		if ((isDuplicateTaskStr != null) && (isDuplicateTaskStr.compareTo("true") == 0)) {
			isDuplicate = true;
		}
		

		// The job id is passed as the raw path string instead of a TeamsIdentifier, unlike most
		// handlers here. The selection context goes through without validation in this method.
		taskResult = new ReviewJobsManager()
				.createReviewJobTask(reviewJobId, taskParam.getReviewJobTask(),
						userIdList, isDuplicate, selectionContextParam, this.getOTMMSession(req));
		// Returns the creation result as JSON with a 200 status.
		return Response.ok(taskResult, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Retrieve review job tasks associated with the specified review job.
	 * 
	 * @param reviewJobId
	 * 			     The id of the review job.
	 * @param taskTypeParam
	 *            The where_type_in parameter to filter by
	 * @param taskStatusParam
	 *            The where_status_in parameter to filter by
	 * @param userIdFilterParam
	 *            The where_user_id_filter parameter
	 * @param priorityParam
	 *            The where_priority_in parameter
	 * @param dueDateParam
	 *            The where_due_date_in parameter to filter by
	 * @param keywordParam
	 *            The where_keyword parameter
	 * @param sortField
	 *            The sort parameter
	 * @param afterIndex
	 *            An index to prefix the returned collection with the contents
	 *            of the collection after the specified index
	 * @param beforeIndex
	 *            An index to prefix the returned collection with the contents
	 *            of the collection before the specified index, going backwards
	 * @param limitIndex
	 *            The maximum number of records to return
	 * @param req
	 *            HttpServletRequest.
	 */
	@GET
	@Path("/{id}/tasks")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 390, value = "Retrieve Tasks associated with a Review Job.", notes = "Retrieve Review Job Tasks associated with the specified Review Job. The Review Job Tasks retrieved can be filtered based on a variety of attributes.", response = ReviewJobTaskCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveTaskList(
		@ApiParam(value = "The review job id", required = true)	@PathParam("id") String reviewJobId,
		@ApiParam(value = "Filter retrieved Tasks based on the task's type. Parameter can be set to a comma separated list of task type ids. Use the 'reviewjobs/tasks/typeoptions' resource to get the list of task types.")
			@QueryParam("where_type_in") String taskTypeParam,
		@ApiParam(value = "Filter retrieved Tasks based on the task's status. Parameter can be set to a comma separated list of task status ids. Use the 'reviewjobs/tasks/statusoptions' resource to get the list of task statuses")
			@QueryParam("where_status_in") String taskStatusParam,
		@ApiParam(value = "Filter to retrieve Tasks for only the specified user.")
			@QueryParam("where_user_id_filter") String userIdFilterParam,
		@ApiParam(value = "Filter retrieved Tasks based on the tasks's priority. Parameter can be set to a comma separated list of task priority ids. Use the 'reviewjobs/priorityoptions' resource to get the list of priorities")
			@QueryParam("where_priority_in") String priorityParam,
		@ApiParam(value = "Filter retrieved Tasks based on the task's due date. Parameter can be set to a comma separated list of dynamic due date filters. Use the 'systemsettings/supportedduedateranges' resource to get the list of due date filters", required = false)
			@QueryParam("where_due_date_in") String dueDateParam,
		@ApiParam(value = "Keyword to search for in the Tasks. Keyword is case insensitive and will match any text in the name or description properties", required = false )
			@QueryParam("where_keyword") String keywordParam,
		@ApiParam( value = "Field to sort Tasks on. Prefix with asc_ (default) or desc_ to specify the order.", allowableValues = "name,due_date,priority,task_status,task_type,description,review", defaultValue = "name")
			@QueryParam("sort") String sortField,
		@ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false)
			@QueryParam("after") String afterIndex,
		@ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false)
			@QueryParam("before") String beforeIndex,
		@ApiParam(value = "Maximum number of items to retrieve. If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts.", required = false)
			@QueryParam("limit") String limitIndex,
		@Context HttpServletRequest req) {

		// Task filters are collected into ReviewJobTaskRequestCriteria instead of the job-level
		// criteria type.
		SecuritySession otmmSession = getOTMMSession(req);
		// The criteria starts empty. Each optional parameter below adds its own restriction only
		// when present.
		ReviewJobTaskRequestCriteria criteria = new ReviewJobTaskRequestCriteria();

		// processing task status param
		if (taskStatusParam != null) {
			// The status split result is null-checked here before use.
			List<String> statusParamList = ParamValidationUtils
					.splitCommaSeperatedParameter(taskStatusParam);
			// Null or empty leaves the status restriction unset.
			if (statusParamList != null && !statusParamList.isEmpty()) {
				// Each task status id becomes a ReviewJobTaskStatus carrying only its id.
				List<ReviewJobTaskStatus> statusList = new ArrayList<ReviewJobTaskStatus>();
				for (String statusIdStr : statusParamList) {
					// Any integer is accepted. Only text that does not parse is rejected.
					int statusId = ParamValidationUtils
							.convertStringParamToInteger(statusIdStr,
									"where_status_in", Integer.MIN_VALUE,
									Integer.MAX_VALUE);
					// Only the id is set on the status object.
					ReviewJobTaskStatus taskStatus = new ReviewJobTaskStatus();
					// The parsed id goes into a new status object for each entry.
					taskStatus.setId(statusId);
					// Entries keep their request order.
					statusList.add(taskStatus);
				}
				// Stored only when at least one id parsed.
				criteria.setStatusList(statusList);
			}
		}
		// processing priority ids
		if (priorityParam != null) {
			// Priority ids are shared with jobs, so the same ReviewJobPriority type is reused for
			// task filtering.
			List<String> priorityParamList = ParamValidationUtils
					.splitCommaSeperatedParameter(priorityParam);
			// An empty split result means no priority restriction.
			if (!priorityParamList.isEmpty()) {
				// Built up one entry per parsed id.
				List<ReviewJobPriority> priorityList = new ArrayList<ReviewJobPriority>();
				for (String priorityIdStr : priorityParamList) {
					// Only values that parse as integers are accepted.
					int priorityId = ParamValidationUtils.convertStringParamToInteger(priorityIdStr, "where_priority_in",
					        Integer.MIN_VALUE, Integer.MAX_VALUE);
					// One priority object per id, with only the id set.
					ReviewJobPriority rjPriority = new ReviewJobPriority();
					// The id is the only field used for matching.
					rjPriority.setId(priorityId);
					// Added in submitted order.
					priorityList.add(rjPriority);
				}
				// Stored only after every id parsed.
				criteria.setPriorityList(priorityList);
			}
		}
		// process type ids
		if (taskTypeParam != null) {
			// Task types use ReviewJobTaskType, not the job-level type class used by the job
			// listing.
			List<String> typeParamList = ParamValidationUtils
					.splitCommaSeperatedParameter(taskTypeParam);
			// Nothing is stored for an empty list.
			if (!typeParamList.isEmpty()) {
				// Collects one type per id.
				List<ReviewJobTaskType> typeList = new ArrayList<ReviewJobTaskType>();
				for (String typeIdStr : typeParamList) {
					// A parse failure is reported as a where_type_in error.
					int typeId = ParamValidationUtils
							.convertStringParamToInteger(typeIdStr,
									"where_type_in", Integer.MIN_VALUE,
									Integer.MAX_VALUE);
					// A new type object for each id.
					ReviewJobTaskType taskType = new ReviewJobTaskType();
					// Only the id is set.
					taskType.setId(typeId);
					// Kept in request order.
					typeList.add(taskType);
				}
				// Attached as the type restriction.
				criteria.setTypeList(typeList);
			}
		}
		// process due date
		if (dueDateParam != null) {
			// Due dates are handled as enum names, just as in the job listing.
			List<String> dueDateParamList = ParamValidationUtils
					.splitCommaSeperatedParameter(dueDateParam);
			// An empty list leaves the due date restriction unset.
			if (!dueDateParamList.isEmpty()) {
				// Collects the validated ranges.
				List<ServerConfigurationConstants.DueDateRange> dueDateRanges = new ArrayList<ServerConfigurationConstants.DueDateRange>();
				for (String dueDateString : dueDateParamList) {
					// Runs before valueOf, so an unknown name gets a parameter error instead of
					// the IllegalArgumentException that Enum.valueOf throws.
					ParamValidationUtils.validateDueDateRangeParam(
							"where_due_date_in", dueDateString);
					// An exact, case-sensitive lookup of the enum constant name.
					ServerConfigurationConstants.DueDateRange dueDateRange = ServerConfigurationConstants.DueDateRange
							.valueOf(dueDateString);
					// Duplicates are kept as given.
					dueDateRanges.add(dueDateRange);
				}
				// Uses the task-specific setter, setReviewTaskDueDates, rather than the job-level
				// one.
				criteria.setReviewTaskDueDates(dueDateRanges);
			}
		}
		// process keyword
		if (StringUtils.isNotBlank(keywordParam)) {
			// Blank keywords are skipped; others are stored untrimmed.
			criteria.setKeyword(keywordParam);
		}
		// procesing the sort parameters
		criteria.setReviewJobId(new TeamsIdentifier(reviewJobId));
		// Task sort expressions go through parseTaskSortParam, with a null expression handled by
		// that parser.
		criteria.setReviewJobTaskSortCriteria(ReviewJobsManager
				.parseTaskSortParam(sortField));
		
		// Without the user filter the listing covers every assignee of the job, limited only by
		// the other criteria.
		if (userIdFilterParam != null)
			criteria.setParticipantUserId(new UserIdentifier(userIdFilterParam));

		// Paging values are taken as strings and interpreted by PageRequest.
		PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, limitIndex);
		
		// The same retrieveTaskList entry point serves the per-user task listing, which differs
		// only in the criteria it builds.
		ReviewJobTaskCollectionRepresentation rep = new ReviewJobsManager().retrieveTaskList(
				pageRequest, criteria, otmmSession);
		
		// Returns the task collection as JSON with a 200 status.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Delete a list of review tasks.
	 * 
	 * @param strReviewJobId
	 *            review job id
	 * @param commaSeparatedTaskIds
	 *            Comma separated list of task identifiers
	 * @param taskIdsInclusiveParam
	 *            Indicates whether to treat the <b>task_ids</b> as identifying the tasks that
	 *            the operation should be performed on (true), or the tasks associated with
	 *            the review job that should be excluded from the operation
	 * @param req
	 *            HttpServletRequest          
	 * @return review job result representation
	 */
	@Path("/{id}/tasks")
	@DELETE
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 410, value = "Delete Review Job Tasks.", notes = "Delete a list of Review Job Tasks. Only a participant with the Job Manager role can perform this action.<p>"+
			"If the <b>task_ids_inclusive</b> parameter is set to 'true' the <b>task_ids</b> parameter is required, and specifies the Tasks that should be deleted.<p>"+
			"If the <b>task_ids_inclusive</b> parameter is set to 'false' the <b>task_ids</b> parameter is optional, and all Tasks associated with the Review Job "+
			"will be deleted except those listed in the <b>task_ids</b> parameter.", response = ReviewJobResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse( code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response deleteReviews(
			@ApiParam(value = "The review job id", required = true)	@PathParam("id") String strReviewJobId,
			@ApiParam(value = "Comma separated list of review job task IDs.", required = false)
			@QueryParam("task_ids") String commaSeparatedTaskIds,
			@ApiParam(value = "Indicates whether to treat the <b>task_ids</b> as identifying the tasks that the operation should be performed on (true), or the tasks associated with the review job that should be excluded from the operation.", required = false, allowableValues = "true,false", defaultValue = "true")
			@DefaultValue("true")
			@QueryParam("task_ids_inclusive") String taskIdsInclusiveParam,
			@Context HttpServletRequest req) {

		// Inclusive by default, in which case task_ids names the tasks to delete. With false it
		// names the tasks to keep.
		boolean taskIdsInclusiveFlag = ParamValidationUtils.convertBooleanStringParameter("task_ids_inclusive",
				taskIdsInclusiveParam, true);
		// Stays null when task_ids is absent, which only the non-inclusive mode allows.
		List<String> strTaskIdList = null;
		// In inclusive mode task_ids is mandatory. This check runs before the isEmpty call below,
		// which depends on the list having been assigned.
		if (taskIdsInclusiveFlag) {
			ParamValidationUtils.assertStringParameterNotNull("task_ids", commaSeparatedTaskIds);
		}

		// VALIDATE request params
		if (commaSeparatedTaskIds != null)
			strTaskIdList = ParamValidationUtils.splitCommaSeperatedParameter(commaSeparatedTaskIds);
		// Reached only after the null check in inclusive mode, so strTaskIdList has been assigned.
		// An input made only of separators fails here with "task id list is empty.".
		if (taskIdsInclusiveFlag) {
			// Rejects an inclusive request that names no tasks, so that an empty inclusive list
			// never reaches the manager.
			ParamValidationUtils.assertParameter("task_ids", !strTaskIdList.isEmpty(),
					"task id list is empty.");
		}

		// Prep task ids
		List<TeamsIdentifier> taskIdList = new ArrayList<TeamsIdentifier>();
		// In non-inclusive mode with no task_ids, taskIdList stays empty and the manager receives
		// an empty exclusion list together with the false flag.
		if (strTaskIdList != null) {
			// Each id is wrapped as a TeamsIdentifier in the submitted order.
			for (String id : strTaskIdList) {
				// Ids are not deduplicated here.
				taskIdList.add(new TeamsIdentifier(id));
			}
		}
		
		// The session is resolved after all parameter checks, so a bad parameter fails before it
		// is needed.
		SecuritySession otmmSession = getOTMMSession(req);
		// The job id from the path scopes the operation, including the non-inclusive "all except"
		// case.
		TeamsIdentifier reviewJobId = new TeamsIdentifier(strReviewJobId);

		// The flag travels with the list so the manager knows whether the ids mean "delete these"
		// or "delete all but these".
		ReviewJobResultRepresentation result = new ReviewJobsManager().deleteReviewJobTaskList(
				reviewJobId, taskIdList, taskIdsInclusiveFlag, otmmSession);

		// Returns the deletion result as JSON.
		return Response.ok(result, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Retrieve review job tasks assigned to the specified participant.
	 * 
	 * @param userIdParam
	 *            The particpant user id
	 * @param reviewJobIdParam
	 *            The optional review_id parameter
	 * @param typeParam
	 *            The where_type_in parameter to filter by
	 * @param statusParam
	 *            The where_status_in parameter to filter by
	 * @param priorityParam
	 *            The where_priority_in parameter
	 * @param dueDateParam
	 *            The where_due_date_in parameter to filter by
	 * @param keywordParam
	 *            The where_keyword parameter
	 * @param sortField
	 *            The sort parameter
	 * @param populateParticipantParam
	 *            Populate participant object of retrieved tasks
	 * @param afterIndex
	 *            An index to prefix the returned collection with the contents
	 *            of the collection after the specified index
	 * @param beforeIndex
	 *            An index to prefix the returned collection with the contents
	 *            of the collection before the specified index, going backwards
	 * @param limitIndex
	 *            The maximum number of records to return
	 * @param req
	 *            HttpServletRequest          
	 */
	@Path("/participants/{user_id}/tasks")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 50, value = "Retrieve Review Job Tasks assigned to a user.", notes = "Retrieve Review Job Tasks assigned to the specified user. The Review Job Tasks retrieved can be filtered based on a variety of attributes.", response = ReviewJobTaskCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse( code =200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveTaskListForUser(
			@ApiParam(value = "The review job participant user id", required = true) @PathParam("user_id") String userIdParam,
			@ApiParam(value = "Filter retrieved Tasks to those that are part of the Review Job with the specified id")
					@QueryParam("review_id") String reviewJobIdParam,
			@ApiParam(value = "Filter retrieved Tasks based on the task's type. Parameter can be set to a comma separated list of task type ids. Use the 'reviewjobs/tasks/typeoptions' resource to get the list of task types.")
					@QueryParam("where_type_in") String typeParam,
			@ApiParam(value = "Filter retrieved Tasks based on the task's status. Parameter can be set to a comma separated list of task status ids. Use the 'reviewjobs/tasks/statusoptions' resource to get the list of task statuses")
					@QueryParam("where_status_in") String statusParam,
			@ApiParam(value = "Filter retrieved Tasks based on the tasks's priority. Parameter can be set to a comma separated list of task priority ids. Use the 'reviewjobs/priorityoptions' resource to get the list of priorities")
					@QueryParam("where_priority_in") String priorityParam,
			@ApiParam(value = "Filter retrieved Tasks based on the task's due date. Parameter can be set to a comma separated list of dynamic due date filters. Use the 'systemsettings/supportedduedateranges' resource to get the list of due date filters", required = false)
					@QueryParam("where_due_date_in") String dueDateParam,
			@ApiParam(value = "Keyword to search for in the Tasks. Keyword is case insensitive and will match any text in the name or description properties", required = false)
					@QueryParam("where_keyword") String keywordParam,
			@ApiParam(value = "Field to sort Tasks on. Prefix with asc_ (default) or desc_ to specify the order.", allowableValues = "name,due_date,priority,task_status,task_type,description,review", defaultValue = "name")
					@QueryParam("sort") String sortField,
			@ApiParam(value = "Populate participant object of retrieved tasks", required = false, allowableValues = "true,false", defaultValue = "true")
					@DefaultValue("true")
					@QueryParam("populate_participant") String populateParticipantParam,
			@ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false)
					@QueryParam("after") String afterIndex,
			@ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false)
					@QueryParam("before") String beforeIndex,
			@ApiParam(value = "Maximum number of items to retrieve. If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts.", required = false)
					@QueryParam("limit") String limitIndex,
			@Context HttpServletRequest req) {

		// The session is used only for the manager call. The user whose tasks are listed comes
		// from the path.
		SecuritySession otmmSession = getOTMMSession(req);

		// A fresh criteria object; each optional filter fills in its own part.
		ReviewJobTaskRequestCriteria criteria = new ReviewJobTaskRequestCriteria();
		
		// Remains null unless review_id is supplied.
		TeamsIdentifier reviewJobId = null;
		// processing the parameters
		if (reviewJobIdParam != null) {
			// When present, the listing is narrowed to one job's tasks.
			reviewJobId = new TeamsIdentifier(reviewJobIdParam); // optional parameter
			// Without review_id no job restriction is set.
			criteria.setReviewJobId(reviewJobId);
		}

		// The path parameter is normally present; when set, the criteria is limited to tasks of
		// that user.
		if (userIdParam != null)
			criteria.setParticipantUserId(new UserIdentifier(userIdParam));

		// processing type ids
		if (typeParam != null) {
			// Type ids are parsed the same way as in the per-job task listing.
			List<String> typeParamList = ParamValidationUtils.splitCommaSeperatedParameter(typeParam);
			// An empty list means no type restriction.
			if (!typeParamList.isEmpty()) {
				// One ReviewJobTaskType per id.
				List<ReviewJobTaskType> typeList = new ArrayList<ReviewJobTaskType>();
				for (String typeIdStr : typeParamList) {
					// Accepts the full int range.
					int typeId = ParamValidationUtils.convertStringParamToInteger(typeIdStr, "where_type_in",
							Integer.MIN_VALUE, Integer.MAX_VALUE);
					// Only the id is set.
					ReviewJobTaskType taskType = new ReviewJobTaskType();
					// The parsed id goes into the type object.
					taskType.setId(typeId);
					// Kept in request order.
					typeList.add(taskType);
				}
				// Stored only when non-empty.
				criteria.setTypeList(typeList);
			}
		}
		// process task status param
		if (statusParam != null) {
			// The status split result is null-checked before use.
			List<String> statusParamList = ParamValidationUtils
					.splitCommaSeperatedParameter(statusParam);
			// Null or empty skips the status restriction.
			if (statusParamList != null && !statusParamList.isEmpty()) {
				// One ReviewJobTaskStatus per id.
				List<ReviewJobTaskStatus> statusList = new ArrayList<ReviewJobTaskStatus>();
				for (String statusIdStr : statusParamList) {
					// A parse failure names where_status_in.
					int statusId = ParamValidationUtils
							.convertStringParamToInteger(statusIdStr,
									"where_status_in", Integer.MIN_VALUE,
									Integer.MAX_VALUE);
					// Only the id is populated.
					ReviewJobTaskStatus taskStatus = new ReviewJobTaskStatus();
					// The parsed id goes into the status object.
					taskStatus.setId(statusId);
					// Kept in order.
					statusList.add(taskStatus);
				}
				// Attached to the criteria.
				criteria.setStatusList(statusList);
			}
		}
		// processing priority ids
		if (priorityParam != null) {
			// Priority handling matches the other task listings.
			List<String> priorityParamList = ParamValidationUtils
					.splitCommaSeperatedParameter(priorityParam);
			// Skipped when nothing remains after the split.
			if (!priorityParamList.isEmpty()) {
				// Collects ReviewJobPriority objects.
				List<ReviewJobPriority> priorityList = new ArrayList<ReviewJobPriority>();
				for (String priorityIdStr : priorityParamList) {
					// Integers only, within the int range.
					int priorityId = ParamValidationUtils
							.convertStringParamToInteger(priorityIdStr,
									"where_priority_in", Integer.MIN_VALUE,
									Integer.MAX_VALUE);
					// Only the id is set.
					ReviewJobPriority rjPriority = new ReviewJobPriority();
					// The parsed id goes into the priority object.
					rjPriority.setId(priorityId);
					// Appended in order.
					priorityList.add(rjPriority);
				}
				// Attached as the priority restriction.
				criteria.setPriorityList(priorityList);
			}
		}
		// process due date
		if (dueDateParam != null) {
			// Due date names are validated and then resolved as enum constants.
			List<String> dueDateParamList = ParamValidationUtils
					.splitCommaSeperatedParameter(dueDateParam);
			// No restriction when the list is empty.
			if (!dueDateParamList.isEmpty()) {
				// Collects the ranges.
				List<ServerConfigurationConstants.DueDateRange> dueDateRanges = new ArrayList<ServerConfigurationConstants.DueDateRange>();
				for (String dueDateString : dueDateParamList) {
					// Must run before valueOf so an unknown name gives a parameter error rather
					// than an IllegalArgumentException.
					ParamValidationUtils.validateDueDateRangeParam(
							"where_due_date_in", dueDateString);
					// Exact case-sensitive constant lookup.
					ServerConfigurationConstants.DueDateRange dueDateRange = ServerConfigurationConstants.DueDateRange
							.valueOf(dueDateString);
					// Added in request order.
					dueDateRanges.add(dueDateRange);
				}
				// Uses the task due-date setter.
				criteria.setReviewTaskDueDates(dueDateRanges);
			}
		}
		// process keyword
		if (StringUtils.isNotBlank(keywordParam)) {
			// Only non-blank keywords are applied.
			criteria.setKeyword(keywordParam);
		}

		// processing the populate participant flag
		boolean populateParticipantFlag = ParamValidationUtils
				.convertBooleanStringParameter("populate_participant",
						populateParticipantParam, true);
		// setting the populate_participant parameter
		criteria.setPopulateParticipantMember(populateParticipantFlag);

		// procesing the sort parameters
		criteria.setReviewJobTaskSortCriteria(ReviewJobsManager
				.parseTaskSortParam(sortField));
		// The paging window is built last and passed beside the criteria, not stored inside it.
		PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex,
				limitIndex);
		// Shares retrieveTaskList with the per-job listing; the difference lies in the criteria,
		// which here carries the user filter and the populate_participant flag.
		ReviewJobTaskCollectionRepresentation rep = new ReviewJobsManager()
				.retrieveTaskList(pageRequest, criteria, otmmSession);
		
		// Returns the tasks as JSON with a 200 status.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Retrieve review job task by the specified task ID
	 * 
	 * @param reviewTaskId
	 *            task id
	 * @param autoStartParam
	 *         Whether to update the task status to 'In Progress'          
	 * @param req
	 *            HttpServletRequest          
	 * @return review job task representation
	 */
	@Path("/tasks/{task_id}")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 120, value = "Retrieve a Review Job Task by id", notes = "Retrieve a Review Job Task by the Review Job Task id", response = ReviewJobTaskRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
			@ApiResponse( code =404, message = "Review Job not found with the specified id"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveReviewTask(
			@ApiParam(value = "The review job task id", required = true) @PathParam("task_id") String reviewTaskId,
			@ApiParam(value = "When set to true a task retrieved by the assignee with a status of 'Not Started' will have its status updated to 'In Progress' if the parent Review Job is 'In Progress'", required = false, allowableValues = "true,false", defaultValue = "true")
				@DefaultValue("true") 
				@QueryParam("auto_start") String autoStartParam,
			@Context HttpServletRequest req) {
		
		// auto_start defaults to true, so a plain GET may change the task's state as a side
		// effect. Clients that only want to read pass false.
		boolean autoStartFlag = ParamValidationUtils.convertBooleanStringParameter("auto_start",
				autoStartParam, true);
		
		// The auto-start flag is passed with the task id, so the manager decides whether the
		// retrieval also changes the task status.
		ReviewJobTaskRepresentation rep = new ReviewJobsManager().retrieveReviewJobTask(
				new TeamsIdentifier(reviewTaskId), autoStartFlag, this.getOTMMSession(req));
		
		// Returns the task as it stands after any automatic start.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Update a review Task. Only Job Managers can update a review Task.
	 * 
	 * @param reviewTaskId
	 *            The review Task id
	 * @param taskUpdates
	 *            The @Consumes representation object
	 *  
	 * @param req
	 *            The HttpServletRequest.
	 * 
	 * @return review job Task representation.
	 */
	@Path("/tasks/{task_id}")
	@PATCH
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 130, value = "Update a Review Job Task.", notes = "Update a the directly editable properties of a Review Job Task. Only a participant with the Job Manager role can perform this action. All editable properties will be updated based on the passed in ReviewJobTaskEditDataParam object. To leave a property unchanged the original value for the property must be set in the edit data representation.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = ReviewJobTaskRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =404, message = "Review Job not found with the specified id"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response updateReviewTask(
			@ApiParam(value = "The review job id", required = true)		@PathParam("task_id") String reviewTaskId,
			@ApiParam(value = "JSON representation of the ReviewJobTaskEditDataParam object defining the task updates.", required = true) ReviewJobTaskEditDataParam taskUpdates, 
			@Context HttpServletRequest req) {

		// process params
		ParamValidationUtils.assertParameter("ReviewJobTaskEditDataParam",
				taskUpdates != null , "Review job task edit data representation not specified in request body.");
		// Runs after the null check on taskUpdates, which it dereferences. The order of the two
		// checks has to be kept.
		ParamValidationUtils.assertParameter("ReviewJobTaskEditDataParam",
				taskUpdates.getReviewJobTaskEditData() != null, "Review job edit data representation specified in request body is invalid.");

		// perform the update
		ReviewJobsManager reviewJobsManager = new ReviewJobsManager();
		// Only the inner edit data and the path task id go to the manager.
		ReviewJobTaskRepresentation rep =
				reviewJobsManager.updateReviewJobTask(new TeamsIdentifier(reviewTaskId), taskUpdates.getReviewJobTaskEditData(), this.getOTMMSession(req));
		
		// Returns the updated task representation.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Send a task notification.
	 * 
	 * @param strTaskId 			        
	 *            The task identifier.
	 * @param strUserId			        
	 *            The user identifier. Optional.
	 * @param req
	 *            The HttpServletRequest.
	 * 
	 * @return an empty response.
	 */
	@Path("/tasks/{task_id}/messages")
	@POST
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@ApiOperation(position = 190, value = "Notify the user assigned a Review Job Task.", notes = "Notify the user assigned a Review Job Task.")
	@ApiResponses(value= { @ApiResponse(code= 204, message = "The request has been completed successfully"),
            @ApiResponse(code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response sendTaskNotification(
			@ApiParam(value = "The review job task id", required = true) @PathParam("task_id") String strTaskId,
			@ApiParam(value = "The review job task assigned user id", required = false) @QueryParam("user_id") String strUserId,
			@Context HttpServletRequest req) {

		// Param validation
		ParamValidationUtils.assertParameter("task_id",
				strTaskId != null,
				"Review job task ID not specified in the request.");
		
		// The task id and the optional user id are passed as raw strings. A null user_id reaches
		// the manager unchanged.
		new ReviewJobsManager().sendTaskNotification(strTaskId, strUserId, this.getOTMMSession(req));
		
		// Sending a notification has no result to return, so the response is 204.
		return Response.noContent().build();
	}

	/**
	 * Set the review task thumbnail to the thumbnail of the specified asset.
	 * @param reviewTaskId
	 *            review task id
	 * @param strAssetId
	 *            asset id
	 * @param req
	 *            HttpServletRequest          
	 * @return review job task representation
	 */
	@POST
	@Path("/tasks/{task_id}/thumbnail")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 220, value = "Change the Review Job Task thumbnail", notes = "Change the Review Job Task thumbnail to the thumbnail of the specified asset id. Only a participant with the Job Manager role can perform this action.", response = ReviewJobTaskRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 204, message = "The request has been completed successfully"),
            @ApiResponse(code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response setReviewTaskThumbnail(
		@ApiParam(value = "The review job task id", required = true)
			@PathParam("task_id") String reviewTaskId,
		@ApiParam(value = "The id of the asset to be used as the task thumbnail", required = true)
			@FormParam("asset_id") String strAssetId,
		@Context HttpServletRequest req) {
		
		// VALIDATE request params
		ParamValidationUtils.assertStringParameterNotNull("asset_id",
				strAssetId);

		// Trimmed after the null check, so surrounding whitespace in the form value does not
		// become part of the asset id.
		String assetId = strAssetId.trim();
		
		// performing the operation
		ReviewJobTaskRepresentation rep = new ReviewJobsManager()
				.setReviewTaskThumbnail(new TeamsIdentifier(reviewTaskId), new AssetIdentifier(assetId), this.getOTMMSession(req));
		
		// Returns the task with its new thumbnail.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Add or remove assets to/from a review task
	 * 
	 * @param strTaskId
	 *            review task id
	 * @param changeMode
	 *            Indicates whether to add or remove
	 * @param selectionContextParam
	 *            The selection context parameter
	 * @param commaSeparatedAssetIds
	 *            Comma separated list of asset ids
	 * @param req
	 *            HttpServletRequest          
	 * @return the result of the add operation, or an empty response for a removal
	 */
	@Path("/tasks/{task_id}/assets")
	@PATCH
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 150, value = "Add or remove Assets from a Review Job Task", notes = "Add Assets to or remove Assets from a Review Job Task. Only a participant with the Job Manager role can perform this action.<p>"+
			"The add operation requires the asset Selection Context selection_context parameter as input.<p>"+
			"The remove operation supports a selection_context or the asset_ids list."+
			"Both asset representations are not supported in a single remove operation.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = ReviewJobResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response modifyAssetsInTask(
			@ApiParam(value = "The review job task id", required = true)	@PathParam("task_id") String strTaskId,
			@ApiParam(value = "Indicates whether to add or remove", required = true,    allowableValues = "add,remove")
			    @FormParam("mode") String changeMode,
			@ApiParam(value = "The selection context for the assets. ", required = false)
				@FormParam("selection_context") SelectionContextParam selectionContextParam,
			@ApiParam(value = "Comma separated list of asset ids to remove from task. This parameter will be ignored for 'add' operation", required = false)
				@FormParam("asset_ids") String commaSeparatedAssetIds,
			@Context HttpServletRequest req) {

		// Remains null until the mode has passed validation.
		String validatedChangeMode = null;
		// Stays null when asset_ids is absent, which leaves the asset list empty below.
		List<String> assetIds = null;
		if (commaSeparatedAssetIds != null)
			assetIds = ParamValidationUtils.splitCommaSeperatedParameter(commaSeparatedAssetIds);

		// Prep asset ids
		List<AssetIdentifier> assetList = new ArrayList<AssetIdentifier>();
		// Converts ids to identifiers before the mode is known. An add ignores the result.
		if (assetIds != null) {
			// Each id becomes an AssetIdentifier.
			for (String assetId : assetIds)
				assetList.add(new AssetIdentifier(assetId));
		}

		// The mode is required.
		ParamValidationUtils.assertStringParameterNotNull("mode",
				changeMode);
		// Validated case-insensitively against the same change modes used for the job-level asset
		// endpoint.
		validatedChangeMode = ParamValidationUtils
				.validatedCaseInsensitiveStringParameter(
						"mode", changeMode,
						ReviewJobsManager.REVIEW_ASSET_COLLECTION_CHANGE_MODES);

		// Used only by the add branch.
		ReviewJobResultRepresentation result = null;
		// Any validated mode other than "add", in any letter case, takes the remove branch.
		if (validatedChangeMode.equalsIgnoreCase("add")) {
			// Add assets to task

			// Validate assets param.
			ParamValidationUtils.validateSelectionContextParam("selection_context", selectionContextParam);

			// Adds use only the selection context, which must have passed validation just before.
			result = new ReviewJobsManager().addAssetsToReviewTask(
					new TeamsIdentifier(strTaskId),
					selectionContextParam,
					this.getOTMMSession(req));
			// The add result is returned as JSON.
			return Response.ok(result, MediaType.APPLICATION_JSON_TYPE)
					.build();
		} else {
			// Remove assets from task
			if (assetList.isEmpty())
				ParamValidationUtils.validateSelectionContextParam("selection_context", selectionContextParam);
			else
				ParamValidationUtils.assertParameter("selection_context",
						selectionContextParam == null
								|| selectionContextParam.getSelectionContext() == null,
						"selection_context is not supported when asset_ids list is specified.");

			// Removal gets either a non-empty asset list with no selection context, or an empty
			// list with a validated context. Supplying both is rejected before this call.
			new ReviewJobsManager().removeAssetsFromReviewTask(
							new TeamsIdentifier(strTaskId),
							assetList,
							selectionContextParam,
							this.getOTMMSession(req));
			// The removal answers 200 with no entity.
			return Response.ok().build();
		}
	}

	/**
	 * Add assets to a list of review tasks
	 * 
	 * @param strReviewJobId
	 *            review job id
	 * @param commaSeparatedTaskIds
	 *            Comma separated list of task identifiers
	 * @param taskIdsInclusiveParam
	 *            Indicates whether to treat the <b>task_ids</b> as identifying the tasks that
	 *            the operation should be performed on (true), or the tasks associated with
	 *            the review job that should be excluded from the operation
	 * @param selectionContextParam
	 *            The selection context for the assets
	 * @param req
	 *            HttpServletRequest          
	 * @return BulkAssetAssignmentResultRepresentation
	 */
	@Path("/{id}/tasks/assets")
	@PATCH
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 415, value = "Add Assets to Review Job Tasks", notes = "Add Assets to to a list of Review Job Tasks. Only a participant with the Job Manager role can perform this action.<p>"+
			"If the <b>task_ids_inclusive</b> parameter is set to 'true' the <b>task_ids</b> parameter is required, and specifies the Tasks that the Assets should be added to.<p>"+
			"If the <b>task_ids_inclusive</b> parameter is set to 'false' the <b>task_ids</b> parameter is optional, and it will attempt to add the Assets to all Tasks associated with the Review Job "+
			"except those listed in the <b>task_ids</b> parameter.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = BulkAssetAssignmentResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response addAssetsToTasks(
				@ApiParam(value = "The review job id", required = true)	@PathParam("id") String strReviewJobId,
				@ApiParam(value = "Comma separated list of review job task IDs.", required = false)
					@FormParam("task_ids") String commaSeparatedTaskIds,
				@ApiParam(value = "Indicates whether to treat the <b>task_ids</b> as identifying the tasks that the operation should be performed on (true), or the tasks associated with the review job that should be excluded from the operation.", required = false, allowableValues = "true,false", defaultValue = "true")
					@DefaultValue("true")
					@FormParam("task_ids_inclusive") String taskIdsInclusiveParam,
				@ApiParam(value = "The selection context for the assets. ", required = true)
					@FormParam("selection_context") SelectionContextParam selectionContextParam,
				@Context HttpServletRequest req) {

		// Inclusive by default: task_ids names the target tasks. With false it names tasks to
		// skip.
		boolean taskIdsInclusiveFlag = ParamValidationUtils.convertBooleanStringParameter("task_ids_inclusive",
				taskIdsInclusiveParam, true);
		// Null when task_ids is absent.
		List<String> strTaskIdList = null;
		// task_ids is mandatory only in inclusive mode.
		if (taskIdsInclusiveFlag) {
			// Runs before the isEmpty call below, which depends on the list having been set.
			ParamValidationUtils.assertStringParameterNotNull("task_ids", commaSeparatedTaskIds);
		}

		// The list is split only when the form field is present.
		if (commaSeparatedTaskIds != null)
			strTaskIdList = ParamValidationUtils.splitCommaSeperatedParameter(commaSeparatedTaskIds);
		// Inclusive mode also rejects a list that is empty after splitting.
		if (taskIdsInclusiveFlag) {
			// Reached only once the null check has passed, so strTaskIdList is non-null here.
			ParamValidationUtils.assertParameter("task_ids", !strTaskIdList.isEmpty(),
					"task id list is empty.");
		}

		// Prep task ids
		List<TeamsIdentifier> taskIdList = new ArrayList<TeamsIdentifier>();
		// An absent list in non-inclusive mode leaves taskIdList empty, and the manager then
		// receives no exclusions.
		if (strTaskIdList != null) {
			// Each id is wrapped as a TeamsIdentifier.
			for (String id : strTaskIdList) {
				// Kept in submitted order without deduplication.
				taskIdList.add(new TeamsIdentifier(id));
			}
		}

		// Assigned from the manager call.
		BulkAssetAssignmentResultRepresentation result = null;

		// Validate assets param.
		ParamValidationUtils.validateSelectionContextParam("selection_context", selectionContextParam);

		// The selection context is validated before this call, and the task ids and flag are
		// passed together so the manager can resolve the target tasks within the job.
		result = new ReviewJobsManager().addAssetsToReviewTasks(
				new TeamsIdentifier(strReviewJobId),
				taskIdList,
				taskIdsInclusiveFlag,
				selectionContextParam,
				this.getOTMMSession(req));
		// Returns the bulk assignment result as JSON.
		return Response.ok(result, MediaType.APPLICATION_JSON_TYPE)
				.build();
	}

	/**
	 * Get the list of assets in a review task
	 * 
	 * @param strTaskId
	 *            review task id
	 * @param sortExpression
	 *            Field to sort the returned assets on. Prefix with asc_
	 *            (default) or desc_ to specify the order
	 * @param includeAllVersions
	 *            Include all valid asset versions for review task.
	 * @param loadTypeParam
	 *            Indicates the type of data that is to be returned for the assets
	 * @param metadataToReturnParam
	 *            Comma separated list of metadata field ids
	 * @param presetPreferenceID
	 *            preference id
	 * @param filterMetadataByModelParam
	 *            Filter metadata fields and collections relevant to asset model
	 * @param loadMultilingualValuesParam
	 *            Load multilingual values (only supported for the metadata and full values of loadTypeParam)
	 * @param dataLoadRequestParam
	 *            DataLoadRequestParam used to specify additional objects to be retrieved
	 * @param levelOfDetailParam
	 *            Controls whether field definitions are suppressed in the metadata fields returned.
	 * @param afterIndex
	 *            An index into the collection specifying the position just
	 *            before the items to be returned.
	 * @param beforeIndex
	 *            An index into the collection specifying the position just
	 *            after the items to be returned.
	 * @param limitIndex
	 *            The number of items to return in the collection
	 * @param req
	 *            HttpServletRequest          
	 * @return List of asset representation.
	 */
	@Path("/tasks/{task_id}/assets")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 140, value = "Retrieve Assets in a Review Job Task.", notes = "Retrieve the list of Assets in the Review Job Task.  Assets will be sorted by the sort field. Only the newest version of each asset will be returned unless the include_all_versions parameter is set to true.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = AssetCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response getAssetsInTask(
			@ApiParam(value = "The review job task id", required = true)	@PathParam("task_id") String strTaskId,
			@ApiParam(value = "Field to sort the returned assets on. Prefix with asc_ (default) or desc_ to specify the order", allowableValues = "name,type,import_date,import_user,review_status") 
				@QueryParam("sort") String sortExpression,
			@ApiParam(value = "Include all valid asset versions for review job.", allowableValues = "true,false", defaultValue = "false")
				@DefaultValue("false")
				@QueryParam("include_all_versions") String includeAllVersions,
			@ApiParam(value = "Data load type", allowableValues = "full,system,metadata,inherited_metadata,custom", defaultValue = "system", required = true)
				@DefaultValue("system")
				@QueryParam("load_type") String loadTypeParam,
			@ApiParam(value = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false)
				@QueryParam("metadata_to_return") String metadataToReturnParam,
			@ApiParam(value = "Preference Id", required = false)
				@QueryParam("preference_id") String presetPreferenceID,
            @ApiParam(value = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", required = false, defaultValue = "true", allowableValues = "true,false")
	            @DefaultValue("true")
	            @QueryParam("filter_fields_by_model") String filterMetadataByModelParam,
            @ApiParam(value = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", required = false, defaultValue = "false", allowableValues = "true,false")
                @DefaultValue("false")
                @QueryParam("load_multilingual_values") String loadMultilingualValuesParam,
            @ApiParam(value = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", required = false)
	            @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequestParam,
	        @ApiParam(value = "Controls whether field definitions are suppressed in the metadata fields returned.", required = false, defaultValue = "full", allowableValues = "slim, full")
    	        @DefaultValue("full")
    	        @QueryParam("level_of_detail") String levelOfDetailParam,      
			@ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false)
				@QueryParam("after") String afterIndex,
			@ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false)
				@QueryParam("before") String beforeIndex,
			@ApiParam(value = "Maximum number of items to retrieve.", required = false)
				@QueryParam("limit") String limitIndex,
			@Context HttpServletRequest req) {
		
		// The session feeds both the DataRequest and the manager call.
		SecuritySession otmmSession = getOTMMSession(req);
		// This manager serves only the retrieval at the end.
		ReviewJobsManager reviewJobsManager = new ReviewJobsManager();
		// True only when include_all_versions is exactly "true"; any other casing leaves it false
		// without an error.
		boolean keepAllVersions = false;

		// Null unless a sort expression was given.
		ReviewJobAssetSortCriteria sortCriteria = null;
		// The asset sort parser runs only for a non-null expression.
		if (sortExpression != null) {
			// Parsed with the same asset sort parser as the job-level asset listing.
			sortCriteria = ReviewJobsManager.parseAssetSortParam(sortExpression);
		}

		// validate include all versions param
		if ((includeAllVersions != null) && (includeAllVersions.compareTo("true") == 0))
			keepAllVersions = true;

		// Built exactly as in the job-level asset listing. Unlike that listing, this handler takes
		// no asset_content_filter parameter.
		DataRequest dataRequest = new DataRequest(loadTypeParam, metadataToReturnParam, presetPreferenceID, filterMetadataByModelParam, dataLoadRequestParam, loadMultilingualValuesParam, checkMediaType(), otmmSession);
		// Takes the DataRequest built just before, so the two lines must stay in this order.
		LevelOfDetail.setDegree(loadTypeParam, dataRequest, levelOfDetailParam);

		// Paging strings are read by PageRequest.
		PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, limitIndex);
		// Calls the task variant of the asset retrieval, whose argument list has no content-filter
		// argument.
		AssetCollectionRepresentation assetsInReview = reviewJobsManager.getAssetsInReviewTask(
				new TeamsIdentifier(strTaskId), sortCriteria, keepAllVersions, dataRequest, pageRequest, otmmSession);

		// Returns the task's assets as JSON.
		return Response.ok(assetsInReview, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Adds or updates a review approval state on an asset within a review task.
	 * An optional comment can be added with each approval state change.
	 * 
	 * @param strTaskId
	 *            The review job task id
	 * @param strAssetId
	 *            The asset id
	 * @param approvalStateParam
	 *            The approval state to set for the user
	 * @param approvalComments
	 *            The comment to associate with the approval state request
	 * @param req
	 *            HttpServletRequest          
	 * 
	 * @return The result of the operation
	 */
	@PUT
	@Path("/tasks/{task_id}/assets/{asset_id}/approve")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@ApiOperation(position = 160, value = "Set the asset approval state for an Asset in a Task.", notes = "Set the Review Job asset approval state for an Asset in a Task. In the supplied ReviewJobAssetApprovalStateParam only the id property in the review_job_asset_approval_state object needs to be specified.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = StateChangeResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response addAssetReviewApproval(
			@ApiParam(value = "The review job task id", required = true) @PathParam("task_id") String strTaskId,
			@ApiParam(value = "The asset id", required = true) @PathParam("asset_id") String strAssetId,
			@ApiParam(value = "JSON representation of ReviewJobAssetApprovalStateParam object defining the asset approval state.", required = true) @FormParam("approval_status") ReviewJobAssetApprovalStateParam approvalStateParam,
			@ApiParam(value = "Asset approval comment.", required = false) @FormParam("comments") String approvalComments,
			@Context HttpServletRequest req) {

		// The session identifies the user whose approval is recorded.
		SecuritySession otmmSession = getOTMMSession(req);
		// Local manager for this call.
		ReviewJobsManager manager = new ReviewJobsManager();
		
		// Assigned from the manager call below.
		StateChangeResultRepresentation rep = null;

		// The approval state is unwrapped from the form parameter, and only its inner object is
		// passed on.
		ReviewJobAssetApprovalState approvalState = approvalStateParam
				.getReviewJobAssetApprovalState();
		
		// The optional comment is passed as given, null included.
		rep = manager.addAssetReviewApproval(
						new TeamsIdentifier(strTaskId),
						new AssetIdentifier(strAssetId),
						approvalState,
						approvalComments,
						otmmSession);
		
		// Returns the state change result as JSON.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Add a comment for an Asset in a review task.
	 * 
	 * @param strTaskId
	 *            The review job task id
	 * @param strAssetId
	 *            The asset id
	 * @param approvalComments
	 *            The comment to associate with the task request
	 * @param req
	 *            HttpServletRequest          
	 * 
	 * @return The result of the operation
	 */
	@PUT
	@Path("/tasks/{task_id}/assets/{asset_id}/comments")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@ApiOperation(position = 180, value = "Add a comment for an Asset in a Review Job Task.", notes = "Add a comment for the specified Asset in the Review Job Task. Only the participant the Task is assigned to or a participant with the Job Manager role can perform this action.", response = StateChangeResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response addAssetReviewTaskComment(
			@ApiParam(value = "The review job task id", required = true) @PathParam("task_id") String strTaskId,
			@ApiParam(value = "The asset id", required = true) @PathParam("asset_id") String strAssetId,
			@ApiParam(value = "Asset comment.", required = false) @FormParam("comments") String approvalComments,
			@Context HttpServletRequest req) {
		
		// The session identifies who adds the comment.
		SecuritySession otmmSession = getOTMMSession(req);
		// One manager per request.
		ReviewJobsManager manager= new ReviewJobsManager();
		
		// Assigned from the call below.
		StateChangeResultRepresentation rep = null;
		// A task comment targets the task and asset pair. The comment text is not checked here, so
		// a null comment reaches the manager.
		rep = manager.addAssetReviewTaskComment(
							new TeamsIdentifier(strTaskId),
							new AssetIdentifier(strAssetId),
							approvalComments,
							otmmSession);
				
		// Returns the result with a 200 status.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Add a comment for an Asset in a review job.
	 * 
	 * @param reviewJobId
	 * 		The review job id
	 * @param strAssetId
	 *            The asset id
	 * @param approvalComments
	 *            The comment to associate with the asset
	 * @param req
	 *            HttpServletRequest          
	 * 
	 * @return The result of the operation
	 */
	@PUT
	@Path("/{id}/assets/{asset_id}/comments")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@ApiOperation(position = 305, value = "Add a comment for an Asset in a Review Job.", notes = "Add a comment for the specified Asset in the Review Job. Only a participant with the Job Manager role can perform this action.", response = StateChangeResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response addAssetReviewComment(
			@ApiParam(value = "The review job id", required = true) @PathParam("id") String reviewJobId,
			@ApiParam(value = "The asset id", required = true) @PathParam("asset_id") String strAssetId,
			@ApiParam(value = "Asset comment.", required = false) @FormParam("comments") String approvalComments,
			@Context HttpServletRequest req) {
		
		// The caller's session is forwarded with the comment.
		SecuritySession otmmSession = getOTMMSession(req);
		// Fresh manager.
		ReviewJobsManager manager= new ReviewJobsManager();
		
		// Set from the manager call.
		StateChangeResultRepresentation rep = null;
		// Job-level variant: the first identifier is the review job id from the path, not a task
		// id.
		rep = manager.addAssetReviewComment(
							new TeamsIdentifier(reviewJobId),
							new AssetIdentifier(strAssetId),
							approvalComments,
							otmmSession);
				
		// Returns the result as JSON.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Retrieve all comments for a review asset. This collection will have
	 * all comments for the asset, including task comments, voting comments and
	 * approval comments.
	 * 
	 * @param reviewJobId
	 *            The review job id
	 * @param strAssetId
	 *            The asset id
	 * @param strTaskId
	 *            The task id
	 * @param participantIdFilterParam
	 *            Filter to retrieve comments from only the specified
	 *            participant
	 * @param req
	 *            HttpServletRequest          
	 * 
	 * @return The collection of comments for the asset
	 */
	@GET
	@Path("/{id}/assets/{asset_id}/comments")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 303, value = "Retrieve comments for an Asset in a Review Job.", notes = "Retrieve comments for an Asset in a Review Job. The comment list will include all comments for the asset, including task comments, voting comments and approval comments.", response = ReviewJobAssetCommentCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
        @ApiResponse( code =401, message = "Unauthorized access to the resource"),
        @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveAssetCommentList(
		@ApiParam(value = "The review job id", required = true)	@PathParam("id") String reviewJobId,
		@ApiParam(value = "The asset id", required = true) @PathParam("asset_id") String strAssetId,
		@ApiParam(value = "Filter to retrieve comments from only the specified task")
		    @QueryParam("task_id_filter") String strTaskId,
		@ApiParam(value = "Filter to retrieve comments from only the specified user")
			@QueryParam("participant_id_filter") String participantIdFilterParam,
		@Context HttpServletRequest req) {

		// validate parameters
		UserIdentifier userIdFilter = null;
		// Null and empty participant filters both mean "no user filter", because the identifier is
		// built only for a non-empty string.
		if (participantIdFilterParam != null && !participantIdFilterParam.isEmpty())
			userIdFilter = new UserIdentifier(participantIdFilterParam);

		// Remains null unless task_id_filter is supplied.
		TeamsIdentifier taskIdFilter = null;
		// Empty and null task filters are treated the same.
		if (strTaskId != null && !strTaskId.isEmpty())
			taskIdFilter = new TeamsIdentifier(strTaskId);
		
		// Either filter may be null, and the two are passed as independent arguments, user filter
		// before task filter.
		ReviewJobAssetCommentCollectionRepresentation rep = new ReviewJobsManager().retrieveAssetReviewCommentList(
				new TeamsIdentifier(reviewJobId), new AssetIdentifier(strAssetId), userIdFilter, taskIdFilter, this.getOTMMSession(req));
		
		// Returns the comment collection as JSON.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Change the state of the specified task for the specified assignee.
	 * 
	 * @param strTaskId
	 *            review job task id
	 * @param strUserId
	 *            Indicates the user id
	 * @param action
	 *            Indicates whether to start/complete/decline/reopen a task
	 * @param req
	 *            Reference to httprequest object
	 * @return the state change result
	 */
	@PUT
	@Path("/tasks/{task_id}/{user_id}/state")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@ApiOperation(position = 210, value = "Change the Review Job Task state", notes = "Change the Review Job Task state by applying the specified action. Only the participant the Task is assigned to, or a participant with the Job Manager role can update the task state. Only a Job Manager can reopen a task.", response = StateChangeResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response setStateForReviewJobAssignedTask(
			@ApiParam(value = "The review job task id", required = true)	@PathParam("task_id") String strTaskId,
			@ApiParam(value = "The review job task assigned user id", required = true)	@PathParam("user_id") String strUserId,
			@ApiParam(value = "Action to perform on assigned Review Job Task", required = true, allowableValues = "start,complete,decline,reopen") 
				@FormParam("action") String action,
			@Context HttpServletRequest req) {

		// validate status param
		String validatedAction = ParamValidationUtils
				.validatedCaseInsensitiveStringParameter(
						"status", action,
						ReviewJobsManager.STATE_TASK_ASSIGNEE_VALUES);
		
		// perform the operation
		ReviewJobsManager manager = new ReviewJobsManager();
		// Assigned in exactly one of the three branches below.
		StateChangeResultRepresentation rep = null;

		// start and reopen send the same status id. complete sends a second id, and any other
		// validated action, such as decline, falls to the final branch with a third id. The
		// assignee is wrapped as a TeamsIdentifier even though it arrives as a user id.
		if (validatedAction.equalsIgnoreCase("start") 
			 || (validatedAction.equalsIgnoreCase("reopen")) ) {
			// Start the task
			rep = manager.setReviewJobAssignedTaskStatus(new TeamsIdentifier(strTaskId), 1002, new TeamsIdentifier(strUserId), this.getOTMMSession(req));
		} else if (validatedAction.equalsIgnoreCase("complete")) {
			// Complete the task
            rep = manager.setReviewJobAssignedTaskStatus(new TeamsIdentifier(strTaskId), 1003, new TeamsIdentifier(strUserId), this.getOTMMSession(req));
		} else {
			// Decline the task
            rep = manager.setReviewJobAssignedTaskStatus(new TeamsIdentifier(strTaskId), 1004, new TeamsIdentifier(strUserId), this.getOTMMSession(req));
		}
		
		// Returns the result of the status change for the single assignee.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Bulk change the state of the specified task for a list of assignees.
	 * 
	 * @param strTaskId
	 *            review job task id
	 * @param strCommaSeparatedUserIds
	 *            A list of user ids
	 * @param action
	 *            The action to apply to the assigned tasks
	 * @param req
	 *            HttpServletRequest
	 * @return BulkReviewJobTaskStatusChangeResultRepresentation
	 */
	@PUT
	@Path("/{task_id}/assignedtasks/state")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@ApiOperation(position = 417, value = "Change the state of a list of Review Job user assigned Tasks", notes = "Change the state of a list of Review Job user assigned Tasks by applying the specified action. Only the participant the Task is assigned to, or a participant with the Job Manager role can update the assigned task state. Only a Job Manager can reopen an assigned task.", response = BulkReviewJobTaskStatusChangeResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response bulkSetStateForReviewJobAssignedTask(
			@ApiParam(value = "The review job task id", required = true) @PathParam("task_id") String strTaskId,
			@ApiParam(value = "Comma separated list of review job task assignee IDs.", required = true) @FormParam("user_ids") String strCommaSeparatedUserIds,
			@ApiParam(value = "Action to perform on assigned Review Job Task", required = true, allowableValues = "start,complete,decline,reopen") @FormParam("action") String action,
			@Context HttpServletRequest req) {
		// VALIDATE request params
		ParamValidationUtils.assertStringParameterNotNull(
				"user_ids",
				strCommaSeparatedUserIds);
		
		// Split only after the null check on user_ids, so the split always receives a value.
		List<String> strUserIdList = ParamValidationUtils
				.splitCommaSeperatedParameter(strCommaSeparatedUserIds);
		
		// The task id is checked before any identifier is built from it.
		ParamValidationUtils.assertParameterNotNull("strTaskId", strTaskId);

		// Filled with one UserIdentifier per split entry and left empty if the split yields
		// nothing.
		List<UserIdentifier> userIdList = new ArrayList<UserIdentifier>();
		// Guards against a null split result.
		if (strUserIdList != null) {
			// Ids keep their submitted order.
			for (String id : strUserIdList) {
				// Each assignee becomes a UserIdentifier, unlike the single-assignee variant,
				// which wraps the id as a TeamsIdentifier.
				userIdList.add(new UserIdentifier(id));
			}
		}

		// validate status param
		String validatedAction = ParamValidationUtils.validatedCaseInsensitiveStringParameter(
				"status", action, ReviewJobsManager.STATE_TASK_ASSIGNEE_VALUES);

		// This resolved session is not reused below. Each branch calls getOTMMSession(req) again.
		SecuritySession otmmSession = this.getOTMMSession(req);
		// Every branch below shares this one task identifier.
		TeamsIdentifier reviewJobTaskId = new TeamsIdentifier(strTaskId);

		// One manager for whichever branch runs.
		ReviewJobsManager manager = new ReviewJobsManager();
		
		// Set by the branch that matches the validated action.
		BulkReviewJobTaskStatusChangeResultRepresentation rep = null;

		// start and reopen share one status id, complete and decline each have their own, and the
		// same list of assignees is sent in every case.
		if (validatedAction.equalsIgnoreCase("start")
				|| (validatedAction.equalsIgnoreCase("reopen"))) {
			// Start or reopen tasks
			rep = manager.bulkSetReviewJobAssignedTaskStatus(reviewJobTaskId,
					1002, userIdList, this.getOTMMSession(req));
		} else if (validatedAction.equalsIgnoreCase("complete")) {
			// Complete tasks
			rep = manager.bulkSetReviewJobAssignedTaskStatus(reviewJobTaskId,
					1003, userIdList, this.getOTMMSession(req));
		} else if (validatedAction.equalsIgnoreCase("decline")) {
			// Decline tasks
			rep = manager.bulkSetReviewJobAssignedTaskStatus(reviewJobTaskId,
					1004, userIdList, this.getOTMMSession(req));
		}

		// Returns the bulk result as JSON.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Change the state of the specified task.
	 * 
	 * @param strTaskId
	 *            review job task id
	 * @param action
	 *            Indicates whether to activate/complete/reopen a task
	 * @param req
	 *            Reference to httprequest object
	 * @return the state change result
	 */
	@PUT
	@Path("/tasks/{task_id}/state")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@ApiOperation(position = 210, value = "Change the Review Job Task state", notes = "Change the Review Job Task state by applying the specified action. Only the participant the Task is assigned to, or a participant with the Job Manager role can update the task state. Only a Job Manager can reopen a task.", response = StateChangeResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response setStateForReviewJobTask(
			@ApiParam(value = "The review job task id", required = true)	@PathParam("task_id") String strTaskId,
			@ApiParam(value = "Action to perform on the Review Job Task", required = true, allowableValues = "activate,complete,reopen") 
				@FormParam("action") String action,
			@Context HttpServletRequest req) {

		// validate status param
		String validatedAction = ParamValidationUtils
				.validatedCaseInsensitiveStringParameter(
						"status", action,
						ReviewJobsManager.STATE_TASK_VALUES);
		
		// perform the operation
		ReviewJobsManager manager = new ReviewJobsManager();
		// Filled in by the matching branch.
		StateChangeResultRepresentation rep = null;

		// activate and reopen share a status id, and complete uses another. The accepted actions
		// come from STATE_TASK_VALUES, a set separate from the assignee-level action values.
		if (validatedAction.equalsIgnoreCase("activate") 
			 || (validatedAction.equalsIgnoreCase("reopen")) ) {
			// Start the task
			rep = manager.setReviewJobTaskStatus(new TeamsIdentifier(strTaskId), 1002, this.getOTMMSession(req));
		} else if (validatedAction.equalsIgnoreCase("complete")) {
			// Complete the task
            rep = manager.setReviewJobTaskStatus(new TeamsIdentifier(strTaskId), 1003, this.getOTMMSession(req));
		}
		
		// Returns the task state change result.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Bulk change the state of the specified list of tasks.
	 * 
	 * @param strReviewJobId
	 *            review job id
	 * @param commaSeparatedTaskIds
	 *            A list of task identifiers
	 * @param taskIdsInclusiveParam
	 *            Indicates whether to treat the <b>task_ids</b> as identifying the tasks that
	 *            the operation should be performed on (true), or the tasks associated with
	 *            the review job that should be excluded from the operation
	 * @param statusParam
	 *            Indicates whether to activate/complete/reopen a task
	 * @param promotionOnlyParam
	 *            Indicates whether to only promote the status flag.
	 * @param req
	 *            HttpServletRequest
	 * @return BulkReviewJobTaskStatusChangeResultRepresentation
	 */
	@PUT
	@Path("/{id}/tasks/state")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@ApiOperation(position = 417, value = "Change the state of a list of Review Job Tasks", notes = "Change the state of a list of Review Job Tasks by applying the specified action. Only the participant the Task is assigned to, or a participant with the Job Manager role can update the task state. Only a Job Manager can reopen a task.<p>"+
			"If the <b>task_ids_inclusive</b> parameter is set to 'true' the <b>task_ids</b> parameter is required, and specifies the Tasks that should be changed.<p>"+
			"If the <b>task_ids_inclusive</b> parameter is set to 'false' the <b>task_ids</b> parameter is optional, and all Tasks associated with the Review Job "+
			"will be changed except those listed in the <b>task_ids</b> parameter.", response = BulkReviewJobTaskStatusChangeResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
			@ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response bulkSetStateForReviewJobTask(
			@ApiParam(value = "The review job id", required = true)	@PathParam("id") String strReviewJobId,
			@ApiParam(value = "Comma separated list of review job task IDs.", required = false) @FormParam("task_ids") String commaSeparatedTaskIds,
			@ApiParam(value = "Indicates whether to treat the <b>task_ids</b> as identifying the tasks that the operation should be performed on (true), or the tasks associated with the review job that should be excluded from the operation.", required = false, allowableValues = "true,false", defaultValue = "true")
				@DefaultValue("true")
				@FormParam("task_ids_inclusive") String taskIdsInclusiveParam,
			@ApiParam(value = "Action to perform on the Review Job Task", required = true,
					                        allowableValues = "activate,complete,reopen") 
				@FormParam("action") String statusParam,
			@ApiParam(value = "If set to true, only promotions of the task status will be allowed. Tasks in 'Draft' or 'Not Started' status can be promoted to any status. Tasks with a status of 'In Progress' can only be promoted to 'Completed' or 'Declined'. Tasks with a status of 'Completed' or 'Declined' cannot be promoted.", required = false, allowableValues = "true,false", defaultValue = "true")
				@DefaultValue("true")
				@FormParam("allow_promotion_only") String promotionOnlyParam,
			@Context HttpServletRequest req) {

		// Inclusive by default: task_ids lists the tasks to change. With false it lists tasks to
		// leave alone.
		boolean taskIdsInclusiveFlag = ParamValidationUtils.convertBooleanStringParameter("task_ids_inclusive",
				taskIdsInclusiveParam, true);
		// Defaults to true, so without an explicit false only forward status moves are requested
		// from the manager.
		boolean promotionOnlyFlag = ParamValidationUtils.convertBooleanStringParameter("allow_promotion_only",
				promotionOnlyParam, true);

		// Null when task_ids is absent.
		List<String> strTaskIdList = null;
		// task_ids is required only in inclusive mode.
		if (taskIdsInclusiveFlag) {
			// This check must precede the isEmpty call below, which relies on the list having been
			// assigned.
			ParamValidationUtils.assertStringParameterNotNull("task_ids", commaSeparatedTaskIds);
		}
		// Split only when present.
		if (commaSeparatedTaskIds != null)
			strTaskIdList = ParamValidationUtils.splitCommaSeperatedParameter(commaSeparatedTaskIds);
		// Inclusive mode also requires at least one id after splitting.
		if (taskIdsInclusiveFlag) {
			// The list is non-null here because the null check passed in this mode.
			ParamValidationUtils.assertParameter("task_ids", !strTaskIdList.isEmpty(),
					"task id list is empty.");
		}

		// Prep task ids
		List<TeamsIdentifier> taskIdList = new ArrayList<TeamsIdentifier>();
		// An absent list in non-inclusive mode gives an empty exclusion list.
		if (strTaskIdList != null) {
			// Ids are wrapped in submitted order.
			for (String id : strTaskIdList) {
				// Each becomes a TeamsIdentifier.
				taskIdList.add(new TeamsIdentifier(id));
			}
		}

		// validate status param
		String validatedAction = ParamValidationUtils.validatedCaseInsensitiveStringParameter(
				"status", statusParam, ReviewJobsManager.STATE_TASK_VALUES);

		// This session is not reused below. Each branch calls getOTMMSession(req) again.
		SecuritySession otmmSession = this.getOTMMSession(req);
		// The job id scopes the set of tasks the inclusive flag is applied to.
		TeamsIdentifier reviewJobId = new TeamsIdentifier(strReviewJobId);

		// One manager instance.
		ReviewJobsManager manager = new ReviewJobsManager();
		// Assigned by the branch that matches.
		BulkReviewJobTaskStatusChangeResultRepresentation rep = null;

		// The start branch and the activate/reopen branch send the same status id with the same
		// arguments, and complete sends another. Both flags go to the manager with the list.
		if (validatedAction.equalsIgnoreCase("start")) {
			// Start tasks
			rep = manager.bulkSetReviewJobTaskStatus(reviewJobId, 1002, taskIdList, taskIdsInclusiveFlag,
					promotionOnlyFlag, this.getOTMMSession(req));
		} else if (validatedAction.equalsIgnoreCase("activate")
				|| validatedAction.equalsIgnoreCase("reopen")) {
			// Activate or reopen tasks
			rep = manager.bulkSetReviewJobTaskStatus(reviewJobId, 1002, taskIdList, taskIdsInclusiveFlag,
					promotionOnlyFlag, this.getOTMMSession(req));
		} else if (validatedAction.equalsIgnoreCase("complete")) {
			// Complete tasks
			rep = manager.bulkSetReviewJobTaskStatus(reviewJobId, 1003, taskIdList, taskIdsInclusiveFlag,
					promotionOnlyFlag, this.getOTMMSession(req));
		}

		// Returns the bulk status change result.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Change the state of the specified review job. You must have Review Job Manager permission in order to
	 * change the state.
	 * 
	 * @param reviewJobId
	 *            review job id
	 * @param action
	 *            Indicates whether to start/close/reopen/delete a review job
	 * @param closingComments
	 *            Closing comments for the job
	 * @param req
	 * 			  HttpServletRequest          
	 * @return the state change result
	 */
	@PUT
	@Path("/{id}/state")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@ApiOperation(position = 380, value = "Change the Review Job state", notes = "Change the Review Job state by applying the specified action. Only a participant with the Job Manager role can update the state. When closing a Review Job, the job manager can optionally specify 'closing' comments.", response = StateChangeResultRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response setStateForReviewJob(
			@ApiParam(value = "The review job id", required = true)	@PathParam("id") String reviewJobId,
			@ApiParam(value = "Action to perform on the Review Job", required = true, allowableValues = "start,close,reopen,delete") @FormParam("action") String action,
			@ApiParam(value = "Optional comments when closing a Review Job", required = false) @FormParam("comments") String closingComments,
			@Context HttpServletRequest req) {

		// Prep status param
		String validatedAction = ParamValidationUtils
				.validatedCaseInsensitiveStringParameter(
						"action", action,
						ReviewJobsManager.STATE_ACTION_VALUES);

		// One manager serves whichever action applies.
		ReviewJobsManager manager = new ReviewJobsManager();
		// Left unassigned at declaration; exactly one branch below assigns it.
		StateChangeResultRepresentation rep;

		// Validation has already limited the action to STATE_ACTION_VALUES. Each action maps to
		// its own manager method instead of a status id.
		if (validatedAction.equalsIgnoreCase("start")) {
			// Starting needs only the job id and the session.
			rep = manager.startReviewJob(new TeamsIdentifier(reviewJobId), this.getOTMMSession(req));
		} else if (validatedAction.equalsIgnoreCase("close")) {
			// Only the close action passes the optional comments. The other actions ignore them.
			rep = manager.closeReviewJob(new TeamsIdentifier(reviewJobId), closingComments, this.getOTMMSession(req));
        } else if (validatedAction.equalsIgnoreCase("reopen")) {
            // Reopen takes no comments.
            rep = manager.reopenReviewJob(new TeamsIdentifier(reviewJobId), this.getOTMMSession(req));
		}
		else
		{
			// Every validated action that is not start, close or reopen lands here and deletes the
			// job.
			rep = manager.deleteReviewJob(new TeamsIdentifier(reviewJobId), this.getOTMMSession(req));
		}
		
		// Returns the single state change result.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Change the state of a list of review jobs. You must have Review Job Manager permission in order to
	 * change the state of the job.
	 * 
	 * @param commaSperatedReviewJobIdList
	 *            comma separated list of review job ids
	 * @param action
	 *            Indicates whether to start/close/reopen/delete a review job
	 * @param closingComments
	 *            Closing comments for the job
	 * @param req
	 *            HttpServletRequest
	 * @return the collection of state change results
	 */
	@PUT
	@Path("/state")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@ApiOperation(position = 70, value = "Change the state of a list of Review Jobs", notes = "Change the state of a list of Review Jobs by applying the specified action. Only a participant with the Job Manager role can update the state. When closing Review Jobs, the job manager can optionally specify 'closing' comments.", response = StateChangeResultCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
            @ApiResponse( code =400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response setStateForReviewJobList(
			@ApiParam(value = "Comma separated list of Review Job ids", required = true) @FormParam("id_list") String commaSperatedReviewJobIdList,
			@ApiParam(value = "Action to perform on the Review Job", allowableValues = "start,close,reopen,delete", required = true) @FormParam("action") String action,
			@ApiParam(value = "Optional comments when closing a Review Job", required = false) @FormParam("comments") String closingComments,
			@Context HttpServletRequest req) {

		// Prep status param
		String validatedAction = ParamValidationUtils
				.validatedCaseInsensitiveStringParameter(
						"action", action,
						ReviewJobsManager.STATE_ACTION_VALUES);

		// The action is validated before the id list is looked at, so a bad action is reported
		// first even when id_list is missing too.
		ParamValidationUtils.assertStringParameterNotNull(
				"id_list", commaSperatedReviewJobIdList);
		// Split only after the null check.
		List<String> strReviewJobIdList = ParamValidationUtils
				.splitCommaSeperatedParameter(commaSperatedReviewJobIdList);
		// At least one id must remain after splitting.
		ParamValidationUtils.assertParameter("id_list",
				!strReviewJobIdList.isEmpty(), "id list is empty.");
		// Built in submitted order, with no deduplication.
		List<TeamsIdentifier> reviewJobIdList = new ArrayList<TeamsIdentifier>();
		// The list is non-null at this point because the isEmpty check just ran on it.
		for (String strId : strReviewJobIdList) {
			// Each id is wrapped as a TeamsIdentifier.
			reviewJobIdList.add(new TeamsIdentifier(strId));
		}

		// One manager serves the chosen list operation.
		ReviewJobsManager manager = new ReviewJobsManager();
		// Set by exactly one branch.
		StateChangeResultCollectionRepresentation rep;

		// Mirrors the single-job dispatch, but each branch calls the list form of the manager
		// method.
		if (validatedAction.equalsIgnoreCase("start")) {
			// Starts every listed job.
			rep = manager.startReviewJobList(reviewJobIdList, this.getOTMMSession(req));
		} else if (validatedAction.equalsIgnoreCase("close")) {
			// The optional comments apply only to closing.
			rep = manager.closeReviewJobList(reviewJobIdList, closingComments, this.getOTMMSession(req));
        } else if (validatedAction.equalsIgnoreCase("reopen")) {
            // Reopens the listed jobs.
            rep = manager.reopenReviewJobList(reviewJobIdList, this.getOTMMSession(req));
		}
		else
		{
			// Anything other than start, close or reopen deletes the listed jobs.
			rep = manager.deleteReviewJobList(reviewJobIdList, this.getOTMMSession(req));
		}
		// Returns the collection of per-job results.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * create version compare session
	 * 
	 * @param commaSeparatedAssetIds
	 *            Comma separated list of asset ids
	 * @param req
	 *            The HttpServletRequest
	 * @throws OTMMRestException
	 *             if no asset ids are specified
	 *            
	 * @return CreativeReviewSessionRepresentation
	 */
	@POST
	@Path("/compareversions")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 40, value = "Create a version compare session", notes = "Create a Creative Review/Viki version compare session. The response consists of a url and a session identifier that can be used to launch the version compare session. ", response = CreativeReviewSessionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response createVersionCompareSession(
			@ApiParam(value = "Comma separated list of asset ids", required = true) @FormParam("asset_ids") String commaSeparatedAssetIds,
			@Context HttpServletRequest req) {

		// Param validation
		ParamValidationUtils.assertParameter("asset ids",
				(commaSeparatedAssetIds != null)
						&& (commaSeparatedAssetIds.trim().length() > 0),
				"Asset Ids to compare not specified in the request body");

		// Prep asset ids
		List<String> assetIds = ParamValidationUtils.splitCommaSeperatedParameter(commaSeparatedAssetIds.trim());
		// Filled from the split of the trimmed value, which the validation above guarantees is
		// non-blank.
		List<AssetIdentifier> assetList = new ArrayList<AssetIdentifier>();
		// Each id becomes an AssetIdentifier in the given order.
		for (String assetId : assetIds)
			assetList.add(new AssetIdentifier(assetId));

		// Only the asset list and the session are passed; the manager builds the compare session.
		CreativeReviewSessionRepresentation reviewLaunchRep = new ReviewJobsManager().createVersionCompareSession(
				assetList, this.getOTMMSession(req));
		// The response carries the session representation returned by the manager.
		return Response.ok(reviewLaunchRep, MediaType.APPLICATION_JSON_TYPE)
				.build();
	}
	
	/**
	 * create quick review session
	 * 
	 * @param commaSeparatedAssetIds
	 *            Comma separated list of asset ids
	 * @param req
	 *            The HttpServletRequest
	 * @throws OTMMRestException
	 *             if no asset ids are specified
	 *            
	 * @return CreativeReviewSessionRepresentation
	 */
	@POST
	@Path("/quicksessions")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 65, value = "Create a quick review session", notes = "Create a Creative Review/Viki quick review session, that allows assets to be viewed in Viki outside the context of a Task. The response consists of a url and a session identifier that can be used to launch the quick review session. ", response = CreativeReviewSessionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response createQuickReviewSession(
			@ApiParam(value = "Comma separated list of asset ids", required = true) @FormParam("asset_ids") String commaSeparatedAssetIds,
			@Context HttpServletRequest req) {

		// Param validation
		ParamValidationUtils.assertParameter("asset ids",
				(commaSeparatedAssetIds != null)
						&& (commaSeparatedAssetIds.trim().length() > 0),
				"Asset Ids to compare not specified in the request");

		// Prep asset ids
		List<String> assetIds = ParamValidationUtils.splitCommaSeperatedParameter(commaSeparatedAssetIds.trim());
		// Built from the trimmed, non-blank value checked just before.
		List<AssetIdentifier> assetList = new ArrayList<AssetIdentifier>();
		// Assets are kept in submitted order.
		for (String assetId : assetIds)
			assetList.add(new AssetIdentifier(assetId));

		// The quick session is built from the asset list alone, with no task involved.
		CreativeReviewSessionRepresentation reviewLaunchRep = new ReviewJobsManager().createQuickReviewSession(
				assetList, this.getOTMMSession(req));
		// Returns the session representation as JSON.
		return Response.ok(reviewLaunchRep, MediaType.APPLICATION_JSON_TYPE)
				.build();
	}
	
	/**
	 * create review session
	 * 
	 * @param reviewTaskId
	 *            task id
	 * @param req
	 *            The HttpServletRequest
	 * 
	 * @return CreativeReviewSessionRepresentation
	 */
	@POST
	@Path("/tasks/{task_id}/sessions")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 200, value = "Create a review session", notes = "Create a Creative Review/Viki review session. The response consists of a url and a session identifier that can be used to launch the review session", response = CreativeReviewSessionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response createReviewSession(
			@ApiParam(value = "The review job task id", required = true) @PathParam("task_id") String reviewTaskId,
			@Context HttpServletRequest req) {
		
		// The only input is the task id from the path, wrapped as a TeamsIdentifier.
		CreativeReviewSessionRepresentation reviewLaunchRep =
				new ReviewJobsManager().createVikiReviewSession(
						new TeamsIdentifier(reviewTaskId), this.getOTMMSession(req));
		
		// Returns the session representation with a 200 status.
		return Response.ok(reviewLaunchRep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Get the assigned review status options
	 * 
	 * @param req
	 *            The HttpServletRequest.
	 * 
	 * @return the review status options
	 */
	@GET
	@Path("/assigneelevelstatusoptions")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 90, value = "Retrieve Review Job status options", notes = "Retrieve all status options supported for a Review Job.", response = ConfigurationOptionsCollectionRepresentation.class)
	@ApiResponses(value= { @ApiResponse(code= 200, message = "The request has been completed successfully"),
			@ApiResponse( code =401, message = "Unauthorized access to the resource"),
            @ApiResponse( code =500, message = "An internal server error occurred, refer to the response for more information")})
	public Response retrieveReviewJobAssignedTaskStatusOptions(@Context HttpServletRequest req) {
		
		// Assignee-level status options, as opposed to the task-level and job-level lists.
		ConfigurationOptionsCollectionRepresentation rep = new ReviewJobsManager()
				.retrieveReviewJobAssignTaskStatusOptions(getOTMMSession(req));
		
		// Returned in a JSON 200.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Remove a list of assignees from a task.
	 * 
	 * @param reviewTaskId
	 *            The review job task id
	 * @param commaSeparatedAssigneeIds
	 *            Comma separated list of assignee ids
	 * @param req
	 * 			  HttpServletRequest          
	 * @return review job result representation.
	 */
	@PUT
	@Path("/task/{task_id}/assignees")
	@ApiOperation(position = 375, value = "Remove Review Job Task Assignees", notes = "Remove assingees from Review Job Tasks. Only a participant with the Job Manager role can perform this action.")
	@ApiResponses(value = { @ApiResponse(code = 204, message = "The request has been completed successfully"),
							@ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
							@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
							@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
	public Response removeAssigneesFromTask(
			@ApiParam(value = "The review job task id", required = true) @PathParam("task_id") String reviewTaskId,
			@ApiParam(value = "Comma separated list of review job task assignee IDs.", required = true) @FormParam("task_assignee_ids") String commaSeparatedAssigneeIds,
			@Context HttpServletRequest req) {

		// Task id and assignee list are both checked before any splitting or delegation.
		ParamValidationUtils.assertStringParameterNotNull("task_id", reviewTaskId);
		// The assignee list must be present; its contents are not checked here.
		ParamValidationUtils.assertStringParameterNotNull("task_assignee_ids", commaSeparatedAssigneeIds);

		// Assigned immediately by the split that follows.
		List<String> strAssigneeIdsList = null;
		// The split strings are passed to the manager as they are, not wrapped as identifiers.
		strAssigneeIdsList = ParamValidationUtils.splitCommaSeperatedParameter(commaSeparatedAssigneeIds);
			
		// Local manager for the removal.
		ReviewJobsManager reviewJobsManager = new ReviewJobsManager();
		// The task id also goes as a raw string, so format checks are left to the manager.
		ReviewJobResultRepresentation rep = reviewJobsManager.removeTaskAssignees(reviewTaskId,
				strAssigneeIdsList, this.getOTMMSession(req));

		// Returns the removal result as JSON.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
	
	/**
	 * Remove a list of assignees from a list of tasks.
	 * 
	 * @param tasksAssigneesParam
	 *            The task_assignee_list_param PUT form value
	 * @param req
	 * 			  HttpServletRequest          
	 * @return List of review job result representation.
	 */
	@PUT
	@Path("/tasks/assignees")
	@ApiOperation(position = 385, value = "Remove Review Job Task Assignees", notes = "Remove assingees from Review Job Tasks. Only a participant with the Job Manager role can perform this action.")
	@ApiResponses(value = { @ApiResponse(code = 204, message = "The request has been completed successfully"),
							@ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
							@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
							@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
	public Response removeAssigneesFromTasks(
			@ApiParam(value = "The review job task assign detail list param", required = true) @FormParam("task_assignee_list_param") ReviewJobTasksAssigneesParam tasksAssigneesParam,
			@Context HttpServletRequest req) {

		// The parameter is checked before the dereference on the next check, so the two must stay
		// in this order.
		ParamValidationUtils.assertParameterNotNull("task_assignee_list_param",
				tasksAssigneesParam);
		// A null assignee data list is rejected. An empty one passes through.
		ParamValidationUtils.assertParameterNotNull("ReviewJobTaskAssigneeData",
				tasksAssigneesParam.getTaskAssigneeDataList());

		// One manager for the whole batch.
		ReviewJobsManager reviewJobsManager = new ReviewJobsManager();
		// The full parameter object is passed, so the manager reads each task and its assignees
		// from it.
		ReviewJobResultCollectionRepresentation rep = reviewJobsManager.removeTasksAssignees(tasksAssigneesParam, this.getOTMMSession(req));

		// Returns one result per processed task, collected into a single response.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Add assignees to a task.
	 * 
	 * @param reviewJobTaskId
	 *            The review job task id
	 * @param participantsRepresentation
	 *            The participants to add as assignees
	 * @param req
	 * 			  HttpServletRequest          
	 * @return review job result representation.
	 */
	@POST
	@Path("/task/{task_id}/assignees")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(position = 395, value = "Add Review Job Task Assignee(s)", notes = "Add assingee(s) to Review Job Tasks. Only a participant with the Job Manager role can perform this action.")
	@ApiResponses(value = { @ApiResponse(code = 204, message = "The request has been completed successfully"),
							@ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
							@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
							@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
	public Response AddAssigneesToTask(
			@ApiParam(value = "The review job task id", required = true) @PathParam("task_id") String reviewJobTaskId,
			@ApiParam(value = "JSON representation of the ReviewJobParticipantCollectionRepresentation object defining the participants to add to the Review Job.", required = true) ReviewJobParticipantCollectionRepresentation participantsRepresentation,
			@Context HttpServletRequest req)
	{
		// The path task id is checked for null first.
		ParamValidationUtils.assertStringParameterNotNull("task_id", reviewJobTaskId);
		// The participant list must exist, but it may be empty.
		ParamValidationUtils.assertParameter("Participants Representation", participantsRepresentation != null
				&& participantsRepresentation.getParticipants() != null,
				"Missing/Invalid participants representation in request body");

		// The task id goes as a raw string together with the participants from the body.
		ReviewJobResultRepresentation resultRepresentation = new ReviewJobsManager().addTaskAssignees(
				reviewJobTaskId, participantsRepresentation.getParticipants(), this.getOTMMSession(req));
		// Returns the assignment result as JSON.
		return Response.ok(resultRepresentation, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Retrieve review job tasks assigned to the specified participant, optionally filtered by
	 * the assignee level task status.
	 * 
	 * @param userIdParam
	 *            The particpant user id
	 * @param reviewJobIdParam
	 *            The optional review_id parameter
	 * @param typeParam
	 *            The where_type_in parameter to filter by
	 * @param statusParam
	 *            The where_status_in parameter to filter by
	 * @param taskUserStatusParam
	 *            The where_task_user_status_in parameter to filter by
	 * @param priorityParam
	 *            The where_priority_in parameter
	 * @param dueDateParam
	 *            The where_due_date_in parameter to filter by
	 * @param keywordParam
	 *            The where_keyword parameter
	 * @param sortField
	 *            The sort parameter
	 * @param populateParticipantParam
	 *            Populate participant object of retrieved tasks
	 * @param afterIndex
	 *            An index to prefix the returned collection with the contents
	 *            of the collection after the specified index
	 * @param beforeIndex
	 *            An index to prefix the returned collection with the contents
	 *            of the collection before the specified index, going backwards
	 * @param limitIndex
	 *            The maximum number of records to return
	 * @param req
	 *            HttpServletRequest.
	 */
	@Path("/participants/{user_id}/filteredtasks")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiResponses(value = { @ApiResponse(code = 200, message = "The request has been completed successfully"),
							@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
							@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
	public Response retrieveFilteredTaskListForUser(
			@ApiParam(value = "The review job participant user id", required = true) @PathParam("user_id") String userIdParam,
			@ApiParam(value = "Filter retrieved Tasks to those that are part of the Review Job with the specified id") @QueryParam("review_id") String reviewJobIdParam,
			@ApiParam(value = "Filter retrieved Tasks based on the task's type. Parameter can be set to a comma separated list of task type ids. Use the 'reviewjobs/tasks/typeoptions' resource to get the list of task types.") @QueryParam("where_type_in") String typeParam,
			@ApiParam(value = "Filter retrieved Tasks based on the task's status. Parameter can be set to a comma separated list of task status ids. Use the 'reviewjobs/tasks/statusoptions' resource to get the list of task statuses") @QueryParam("where_status_in") String statusParam,
			@ApiParam(value = "Filter retrieved Tasks based on the task assignee level status. Parameter can be set to a comma separated list of task assignee level status ids. Use the 'reviewjobs/tasks/assigneelevelstatusoptions' resource to get the list of task assignee level statuses. Note that when using the paramter, userIdParam cannot be null") @QueryParam("where_task_user_status_in") String taskUserStatusParam,
			@ApiParam(value = "Filter retrieved Tasks based on the tasks's priority. Parameter can be set to a comma separated list of task priority ids. Use the 'reviewjobs/priorityoptions' resource to get the list of priorities") @QueryParam("where_priority_in") String priorityParam,
			@ApiParam(value = "Filter retrieved Tasks based on the task's due date. Parameter can be set to a comma separated list of dynamic due date filters. Use the 'systemsettings/supportedduedateranges' resource to get the list of due date filters", required = false) @QueryParam("where_due_date_in") String dueDateParam,
			@ApiParam(value = "Keyword to search for in the Tasks. Keyword is case insensitive and will match any text in the name or description properties", required = false) @QueryParam("where_keyword") String keywordParam,
			@ApiParam(value = "Field to sort Tasks on. Prefix with asc_ (default) or desc_ to specify the order.", allowableValues = "name,due_date,priority,task_status,task_type,description,review", defaultValue = "name") @QueryParam("sort") String sortField,
			@ApiParam(value = "Populate participant object of retrieved tasks", required = false, allowableValues = "true,false", defaultValue = "true") @DefaultValue("true") @QueryParam("populate_participant") String populateParticipantParam,
			@ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterIndex,
			@ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false) @QueryParam("before") String beforeIndex,
			@ApiParam(value = "Maximum number of items to retrieve. If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts.", required = false) @QueryParam("limit") String limitIndex,
			@Context HttpServletRequest req) {

		// The session is used only for the final manager call.
		SecuritySession otmmSession = getOTMMSession(req);

		// Criteria for the assignee-filtered task query.
		ReviewJobTaskRequestCriteria criteria = new ReviewJobTaskRequestCriteria();
		
		// processing the assignee level status parameter
		if (taskUserStatusParam != null) {
			// The assignee-level status filter is processed first, because it is the only filter
			// that depends on another parameter.
			List<String> taskUserStatusParamList = ParamValidationUtils
					.splitCommaSeperatedParameter(taskUserStatusParam);
			// Null or empty skips both the filter and the user id requirement.
			if (taskUserStatusParamList != null && !taskUserStatusParamList.isEmpty()) {
				// Collects ReviewJobTaskUserStatus objects, a different type from task-level
				// statuses.
				List<ReviewJobTaskUserStatus> taskUserstatusList = new ArrayList<ReviewJobTaskUserStatus>();
				
				// The user id requirement applies only once at least one status id is present, so
				// a request without this filter may omit it.
				ParamValidationUtils.assertParameter("userIdParam", userIdParam != null, "userIdParam cannot be null when taskUserStatusParam is used.");
				
				// Every entry must parse as an integer.
				for (String statusIdStr : taskUserStatusParamList) {
					// A parse failure is reported under where_task_user_status_in.
					int statusId = ParamValidationUtils.convertStringParamToInteger(statusIdStr,
							"where_task_user_status_in", Integer.MIN_VALUE,	Integer.MAX_VALUE);
					// Only the id is set on each status object.
					ReviewJobTaskUserStatus taskUserStatus = new ReviewJobTaskUserStatus();
					// The parsed id goes into the status object.
					taskUserStatus.setId(statusId);
					// Added in order.
					taskUserstatusList.add(taskUserStatus);
				}
				// Attached as the assignee-level status restriction.
				criteria.setTaskUserStatusList(taskUserstatusList);
			}
		}
		
		// Null unless review_id is supplied.
		TeamsIdentifier reviewJobId = null;
		// processing the parameters
		if (reviewJobIdParam != null) {
			// Narrows the query to one job's tasks.
			reviewJobId = new TeamsIdentifier(reviewJobIdParam); // optional parameter
			// Left unset when review_id is absent.
			criteria.setReviewJobId(reviewJobId);
		}

		// Sets the user whose assigned tasks are listed.
		if (userIdParam != null)
			criteria.setParticipantUserId(new UserIdentifier(userIdParam));

		// processing type ids
		if (typeParam != null) {
			// Type filter, handled as in the other task listings.
			List<String> typeParamList = ParamValidationUtils.splitCommaSeperatedParameter(typeParam);
			// An empty list means no type restriction.
			if (!typeParamList.isEmpty()) {
				// One type object per id.
				List<ReviewJobTaskType> typeList = new ArrayList<ReviewJobTaskType>();
				for (String typeIdStr : typeParamList) {
					// Integers only.
					int typeId = ParamValidationUtils.convertStringParamToInteger(typeIdStr, "where_type_in",
							Integer.MIN_VALUE, Integer.MAX_VALUE);
					// Only the id is set.
					ReviewJobTaskType taskType = new ReviewJobTaskType();
					// The parsed id goes into the type object.
					taskType.setId(typeId);
					// Kept in order.
					typeList.add(taskType);
				}
				// Stored when non-empty.
				criteria.setTypeList(typeList);
			}
		}
		// process task status param
		if (statusParam != null) {
			// The task-level status filter is independent of the assignee-level one, and both may
			// be set together.
			List<String> statusParamList = ParamValidationUtils
					.splitCommaSeperatedParameter(statusParam);
			// The split result is null-checked.
			if (statusParamList != null && !statusParamList.isEmpty()) {
				// Task-level status objects.
				List<ReviewJobTaskStatus> statusList = new ArrayList<ReviewJobTaskStatus>();
				for (String statusIdStr : statusParamList) {
					// Parse failures name where_status_in.
					int statusId = ParamValidationUtils
							.convertStringParamToInteger(statusIdStr,
									"where_status_in", Integer.MIN_VALUE,
									Integer.MAX_VALUE);
					// One status object per id.
					ReviewJobTaskStatus taskStatus = new ReviewJobTaskStatus();
					// Only the id is set.
					taskStatus.setId(statusId);
					// Appended in order.
					statusList.add(taskStatus);
				}
				// Attached as the task status restriction.
				criteria.setStatusList(statusList);
			}
		}
		// processing priority ids
		if (priorityParam != null) {
			// Priority filter, as in the other listings.
			List<String> priorityParamList = ParamValidationUtils
					.splitCommaSeperatedParameter(priorityParam);
			// Skipped when the split yields nothing.
			if (!priorityParamList.isEmpty()) {
				// Collects the priority objects.
				List<ReviewJobPriority> priorityList = new ArrayList<ReviewJobPriority>();
				for (String priorityIdStr : priorityParamList) {
					// Full int range accepted.
					int priorityId = ParamValidationUtils
							.convertStringParamToInteger(priorityIdStr,
									"where_priority_in", Integer.MIN_VALUE,
									Integer.MAX_VALUE);
					// Only the id is set.
					ReviewJobPriority rjPriority = new ReviewJobPriority();
					// The parsed id goes into the priority object.
					rjPriority.setId(priorityId);
					// Appended in order.
					priorityList.add(rjPriority);
				}
				// Attached to the criteria.
				criteria.setPriorityList(priorityList);
			}
		}
		// process due date
		if (dueDateParam != null) {
			// Due date names, validated and then resolved as enum constants.
			List<String> dueDateParamList = ParamValidationUtils
					.splitCommaSeperatedParameter(dueDateParam);
			// An empty list means no due date restriction.
			if (!dueDateParamList.isEmpty()) {
				// Collects the ranges.
				List<ServerConfigurationConstants.DueDateRange> dueDateRanges = new ArrayList<ServerConfigurationConstants.DueDateRange>();
				// Each name is checked before lookup.
				for (String dueDateString : dueDateParamList) {
					// Validation first, so an unknown name becomes a parameter error rather than
					// an IllegalArgumentException from valueOf.
					ParamValidationUtils.validateDueDateRangeParam(
							"where_due_date_in", dueDateString);
					// Exact, case-sensitive constant lookup.
					ServerConfigurationConstants.DueDateRange dueDateRange = ServerConfigurationConstants.DueDateRange
							.valueOf(dueDateString);
					// Added as given.
					dueDateRanges.add(dueDateRange);
				}
				// Uses the task due-date setter.
				criteria.setReviewTaskDueDates(dueDateRanges);
			}
		}
		// process keyword
		if (StringUtils.isNotBlank(keywordParam)) {
			// Non-blank keywords only.
			criteria.setKeyword(keywordParam);
		}

		// processing the populate participant flag
		boolean populateParticipantFlag = ParamValidationUtils
				.convertBooleanStringParameter("populate_participant",
						populateParticipantParam, true);
		// setting the populate_participant parameter
		criteria.setPopulateParticipantMember(populateParticipantFlag);

		// procesing the sort parameters
		criteria.setReviewJobTaskSortCriteria(ReviewJobsManager
				.parseTaskSortParam(sortField));
		
		// Paging strings go to PageRequest.
		PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, limitIndex);
		// Uses retrieveFacetFilteredTaskList instead of retrieveTaskList, the method the other
		// task listings call, with a criteria that may also carry the assignee-level status list.
		ReviewJobTaskCollectionRepresentation rep = new ReviewJobsManager().retrieveFacetFilteredTaskList(pageRequest, criteria, otmmSession);
				
		
		// Returns the filtered tasks as JSON.
		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}
}
