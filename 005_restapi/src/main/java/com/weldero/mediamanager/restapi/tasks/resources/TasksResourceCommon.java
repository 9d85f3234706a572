/*
 * Serves the task REST operations: a filtered, paged task list, one task by id, a task data
 * update, the sort and status option lists, and task reassignment. Each handler gets the caller's
 * SecuritySession from the servlet request through the inherited getOTMMSession, hands the work to
 * a new TasksManager, and wraps the result in a 200 response whose type comes from checkMediaType.
 * getTasks turns its many optional query strings into one TaskCriteria step by step before the
 * single retrieveTasks call. Most handlers rethrow WebApplicationException unchanged, and log any
 * other Throwable before wrapping it in an OTMMRestException with the
 * "restapi.error.unknown.error" key; updateTaskData has no such wrapper.
 */
package com.weldero.mediamanager.restapi.tasks.resources;

import com.eldanex.common.ServerConfigurationConstants;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.security.SecuritySession;
import com.eldanex.system.services.SystemServices;
import com.weldero.common.SortOrder;
import com.weldero.job.task.SortTaskField;
import com.weldero.job.task.TaskAssignees;
import com.weldero.job.task.TaskCriteria;
import com.weldero.job.task.TaskPriority;
import com.weldero.job.task.TaskStatus;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.ConfigurationOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.JobsUtil;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.PaginationUtils;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.jobs.JobUtils;
import com.weldero.mediamanager.restapi.params.TaskAssigneesParam;
import com.weldero.mediamanager.restapi.tasks.models.TasksManager;
import com.weldero.mediamanager.restapi.tasks.representations.TaskDataRepresentation;
import com.weldero.mediamanager.restapi.tasks.representations.TaskRepresentation;
import com.weldero.mediamanager.restapi.tasks.representations.TasksCollectionRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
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
 * REST API for retrieving, working on the tasks
 * 
 */
@Tag(name = "", description = "Operations on user tasks")
public class TasksResourceCommon extends BaseResource {

	/**
	 * Logger for this class
	 */
	private static final Log log = LogFactory.getLog(TasksResourceCommon.class);

	private static final String PARAM_STATUS_CONST = "status";

	private static final String DEF_STATUS = "all";

	/**
	 * Stores the JAX-RS Request and the API version in fields inherited from BaseResource, since
	 * neither field is declared in this class; the handlers below do not read them directly.
	 */
	public TasksResourceCommon(Request request, String version) {
		super();
		this.request = request;
		this.apiVersion = version;

	}

	/**
	 * This API Retrieves tasks based on criteria
	 * 
	 * @param afterIndex
	 *            .The rank index.The returned result list is above this index. If you pass afterIndex index as 12 then result list is above 12 index like 13,14,15 etc..
	 * @param beforeIndex
	 *            .The rank index .The returned result list is below this index. If you pass beforeIndex index as 12 then result list is below 12 index like 11,10,9 etc..
	 * @param paginationLimit
	 *            .The limit for how many tasks you needed.
	 * @param httpServletRequest
	 *            .HttpServletRequest
	 * @return TasksCollectionRepresentation
	 * @throws OTMMRestException
	 */
	@GET
	@Operation(summary = "Get Tasks information for current user", description = "Get Tasks information for current user with filters.", responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = TasksCollectionRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"), @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"), @ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"), @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getTasks(
			@Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterIndex,
			@Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required = false) @QueryParam("before") String beforeIndex,
			@Parameter(description = "Maximum number of items to retrieve." + "If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts." + "If limit is not passed, the default limit will be picked from the 'INBOX_RECORD_COUNT' setting.", required = false) @QueryParam("limit") String paginationLimit,
			@Parameter(description = "Filter retrieved Jobs based on the job's status. " + "Parameter can be set to a comma separated list of status.", schema = @Schema(required = false, defaultValue = "all", allowableValues = { "all", "inprogress", "completed" })) @QueryParam("status") @DefaultValue(DEF_STATUS) String status,
			@Parameter(description = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending " + "or descending sort (default is ascending). Sorting on tasks is supported for the fields name, current_step_name, job_name, priority, due_date, end_date, start_date, status.", required = false) @QueryParam("sort") String sortBy,
			@Parameter(description = "Filter to retrieve Jobs based on the job's type. " + "Parameter can be set to a comma separated list of job types.", required = false) @QueryParam("job_name") String jobName, @Parameter(description = "Flag to load job data", schema = @Schema(required = false, allowableValues = { "true", "false" }, defaultValue = "false")) @QueryParam("load_task_data") String loadTaskData,
			@Parameter(description = "Flag to load asset ids and asset count are part of tak. If set to true, will load asset details.", schema = @Schema(required = false, allowableValues = { "true", "false" }, defaultValue = "false")) @QueryParam("load_asset_details") String isLoadAssetDetails,
			@Parameter(description = "Maximum number of asset ids to retrieve. " + "This parameter is honored only when load_asset_details is set to true. " + "If limit is not passed, the default limit will be picked from the 'ASSET_IDS_TO_LOAD_INTO_TASK' setting. ", required = false) @QueryParam("asset_ids_limit") String assetIdsLimit,
			@Parameter(description = "Date Range for retrieveing tasks by creation date." + " Dates ranges are calculate w.r.t server time.", schema = @Schema(required = false, allowableValues = { "ALL", "TODAY", "PAST_DAY", "PAST_WEEK", "PAST_MONTH", "PAST_YEAR" }, defaultValue = "ALL")) @QueryParam("start_date") String startDate,
			@Parameter(description = "Date Range for retrieving tasks by completion date. " + "Dates ranges are calculate w.r.t server time.", schema = @Schema(required = false, allowableValues = { "ALL", "TODAY", "PAST_DAY", "PAST_WEEK", "PAST_MONTH", "PAST_YEAR" }, defaultValue = "ALL")) @QueryParam("end_date") String endDate,
			@Parameter(description = "Date Ranges for retrieving tasks by due dates." + " Dates ranges are calculate w.r.t server time." + "Parameter can be set to a comma separated list of due dates.", schema = @Schema(required = false, allowableValues = { "ALL", "TODAY", "PAST_DAY", "PAST_WEEK", "PAST_MONTH", "PAST_YEAR" }, defaultValue = "ALL")) @QueryParam("due_date") String dueDate,
			@Parameter(description = "Retrieving tasks by end date range, starting limit. " + "Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " + "By default dates are calculated w.r.t server time. " + "Server considers Dynamic date only if static date ranges are not provided", required = false) @QueryParam("task_end_date_start") String taskEndDateStart,
			@Parameter(description = "Retrieving tasks by end date range, ending limit. " + "Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " + "By default dates are calculated w.r.t server time. " + "Server considers Dynamic date only if static date ranges are not provided", required = false) @QueryParam("task_end_date_end") String taskEndDateEnd,
			@Parameter(description = "Retrieving tasks by start date range, starting limit. " + "Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " + "By default dates are calculated w.r.t server time. " + "Server considers Dynamic date only if static date ranges are not provided", required = false) @QueryParam("task_start_date_start") String taskStartDateStart,
			@Parameter(description = "Retrieving tasks by start date range, ending limit. " + "Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " + "By default dates are calculated w.r.t server time. " + "Server considers Dynamic date only if static date ranges are not provided", required = false) @QueryParam("task_start_date_end") String taskStartDateEnd,
			@Parameter(description = "Retrieving tasks by due date range, starting limit. " + "Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " + "By default dates are calculated w.r.t server time. " + "Server considers Dynamic date only if static date ranges are not provided", required = false) @QueryParam("task_due_date_start") String taskDueDateStart,
			@Parameter(description = "Retrieving tasks by due date range, ending limit. " + "Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " + "By default dates are calculated w.r.t server time. " + "Server considers Dynamic date only if static date ranges are not provided", required = false) @QueryParam("task_due_date_end") String taskDueDateEnd,
			@Parameter(description = "Filter retrieved Jobs based on the job's priority. " + "Parameter can be set to a comma separated list of priority ids. " + "Use the 'systemsettings/supportedpriorities' resource to get the list of priorities", schema = @Schema(required = false, allowableValues = { "ALL", "HIGH", "MEDIUM", "LOW" }, defaultValue = "ALL")) @QueryParam("priority") String priority,
			@Context HttpServletRequest httpServletRequest) {

		// Built once the limit is known, then used twice: to derive the page number and size, and
		// again when TasksManager.retrieveTasks runs.
		PageRequest pageRequest = null;

		// Default page size, replaced only when the limit is non-zero; a counts-only request still
		// passes 20 and page 1 to JobsUtil.validateParams.
		int countPerPage = 20;

		int pageNumber = 1;
		// Stays null on a counts-only request (limit 0), because sort parsing happens only in the
		// paged branch.
		Map<SortTaskField, SortOrder> sortFields = null;
		TaskCriteria criteria = new TaskCriteria();
		TasksCollectionRepresentation tasksRep = null;
		// Holds the raw status tokens; it stays null when status is blank and is passed in that
		// state to JobsUtil.validateParams.
		List<String> statuses = null;
		try {
			// The session is resolved first because the settings lookup for the default limit
			// below needs it.
			SecuritySession securitySession = getOTMMSession(httpServletRequest);
			// When no limit is given, the JOB/CONFIG/TASK_LIST_RECORD_COUNT system setting
			// supplies it; if that lookup returns null, paginationLimit stays null and PageRequest
			// receives null.
			if (paginationLimit == null) {
				PrefData prefData = null;
				try {
					prefData = SystemServices	.getInstance()
												.retrieveSystemSettingsByPrefDataId(new	PrefDataId("JOB", "CONFIG", "TASK_LIST_RECORD_COUNT"), securitySession);
				} catch (BaseTeamsException e) {
					// A settings lookup failure becomes an internal server error and stops the
					// request before any criteria are built.
					throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
				}
				if (prefData != null)
					paginationLimit = prefData.getValue();
			}
			// Takes the raw after, before and limit strings; getLimit() on this object decides the
			// branch below.
			pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);

			// Splits the comma list and maps each token, ignoring case, to a TaskStatus name.
			// Tokens that match nothing are skipped, so "inprogress,Completed,foo" gives
			// [INPROGRESS, COMPLETED], and "all" gives an empty list.
			if (StringUtils.isNotBlank(status)) {
				statuses = ParamValidationUtils.splitCommaSeperatedParameter(status);
				List<TaskStatus> statusList = new ArrayList<TaskStatus>();
				// Guards against the splitter returning null; in that case no status list is set
				// on the criteria.
				if (statuses != null) {
					for (String statusStr : statuses) {
						if (statusStr.equalsIgnoreCase(TaskStatus.INPROGRESS.name())) {
							log.debug("Retrieving inprogress tasks");
							statusList.add(TaskStatus.INPROGRESS);
						} else if (statusStr.equalsIgnoreCase(TaskStatus.COMPLETED.name())) {
							log.debug("Retrieving Completed tasks");
							statusList.add(TaskStatus.COMPLETED);
						} else if (statusStr.equalsIgnoreCase(TaskStatus.MEMBERS_COMPLETED.name())) {
							log.debug("Retrieving members completed tasks");
							statusList.add(TaskStatus.MEMBERS_COMPLETED);
						} else if (statusStr.equalsIgnoreCase(TaskStatus.ABANDONED.name())) {
							log.debug("Retrieving abandoned tasks");
							statusList.add(TaskStatus.ABANDONED);
						}
					}
					// Set even when no token matched, so the criteria carries an empty list in
					// that case.
					criteria.setStatusList(statusList);
				}
			}
			// A limit of 0 asks only for counts, so page, size and sort are left unset on the
			// criteria.
			if (pageRequest.getLimit() == 0) {
				log.trace("Assuming the request is made only for summary as the limit is sent as 0");
				criteria.setLoadCountsOnly(true);
			} else {
				// A null or blank sort yields whatever the splitter returns for it;
				// JobsUtil.getSortTaskFields turns the tokens, which may have asc_ or desc_
				// prefixes, into a field-to-order map.
				List<String> sortByFields = ParamValidationUtils.splitCommaSeperatedParameter(sortBy);

				sortFields = JobsUtil.getSortTaskFields(sortByFields);

				// Converts the after/before/limit index window into page terms; the array holds
				// the page number at index 0 and the page size at index 1.
				Integer[] epsPaginationReqParams = PaginationUtils.covertIndexBasedRequestToPageRequests(pageRequest);

				// Reads the array in that order; swapping the indexes would send the page number
				// as the page size.
				countPerPage = epsPaginationReqParams[1];
				pageNumber = epsPaginationReqParams[0];

				log.debug("Retrieving process steps summary for page number:" + pageNumber + " with a page size of " + countPerPage);

				criteria.setPageNumber(pageNumber);
				criteria.setPageSize(countPerPage);
				criteria.setSortCriteria(sortFields);

			}

			// Each dynamic date range is validated before Enum.valueOf, so valueOf only sees a
			// value the validator has accepted; one blank parameter just leaves that criterion
			// unset.
			if (StringUtils.isNotBlank(startDate)) {
				ParamValidationUtils.validateDynamicDateRangeParam("start_date", startDate);
				ServerConfigurationConstants.DynamicDateRange startDateRange = ServerConfigurationConstants.DynamicDateRange.valueOf(startDate);
				criteria.setStartDate(startDateRange);
			}
			if (StringUtils.isNotBlank(endDate)) {
				ParamValidationUtils.validateDynamicDateRangeParam("end_date", endDate);
				ServerConfigurationConstants.DynamicDateRange endDateRange = ServerConfigurationConstants.DynamicDateRange.valueOf(endDate);
				criteria.setEndDate(endDateRange);
			}

			// Unlike start_date and end_date, due_date takes several comma-separated ranges, each
			// converted to DueDateRange rather than DynamicDateRange.
			if (StringUtils.isNotBlank(dueDate) && dueDate != null) {
				List<String> dueDateParamList = ParamValidationUtils.splitCommaSeperatedParameter(dueDate);
				// Skips an empty token list, so no empty due date list is ever set on the
				// criteria.
				if (!dueDateParamList.isEmpty()) {
					List<ServerConfigurationConstants.DueDateRange> dueDateRanges = new ArrayList<ServerConfigurationConstants.DueDateRange>();
					for (String dueDateString : dueDateParamList) {
						// Validation runs token by token, so one bad range rejects the whole
						// request even if earlier tokens were valid.
						ParamValidationUtils.validateDueDateRangeParam("due_date", dueDateString);
						ServerConfigurationConstants.DueDateRange dueDateRange = ServerConfigurationConstants.DueDateRange.valueOf(dueDateString);
						dueDateRanges.add(dueDateRange);
					}
					criteria.setDueDates(dueDateRanges);
				}
			}
			// Explicit date bounds are parsed in the session user's time zone, which is looked up
			// even when none of the six bounds are given; each bound is set independently, so
			// giving only a start bound leaves the range open at the end.
			try {
				TimeZone timezone = JobUtils.getTimeZone(securitySession);
				if (StringUtils.isNotBlank(taskEndDateStart)) {
					criteria.setEndDateFrom(JobUtils.getDateFromString(taskEndDateStart, "task_end_date_start", timezone));
				}
				if (StringUtils.isNotBlank(taskEndDateEnd)) {
					criteria.setEndDateTo(JobUtils.getDateFromString(taskEndDateEnd, "task_end_date_end", timezone));
				}
				if (StringUtils.isNotBlank(taskStartDateStart)) {
					criteria.setStartDateFrom(JobUtils.getDateFromString(taskStartDateStart, "task_start_date_start", timezone));
				}
				if (StringUtils.isNotBlank(taskStartDateEnd)) {
					criteria.setStartDateTo(JobUtils.getDateFromString(taskStartDateEnd, "task_start_date_end", timezone));
				}
				if (StringUtils.isNotBlank(taskDueDateStart)) {
					criteria.setDueDateFrom(JobUtils.getDateFromString(taskDueDateStart, "task_due_date_start", timezone));
				}
				if (StringUtils.isNotBlank(taskDueDateEnd)) {
					criteria.setDueDateTo(JobUtils.getDateFromString(taskDueDateEnd, "task_due_date_end", timezone));
				}

			} catch (BaseTeamsException be) {
				// A BaseTeamsException from the time zone lookup or from date parsing is wrapped
				// here, before it can reach the generic Throwable handler.
				throw new OTMMRestException(be);
			}
			// Each priority token is validated and then converted with TaskPriority.valueOf, so
			// "HIGH,LOW" becomes [HIGH, LOW]; one invalid token fails the request.
			if (StringUtils.isNotBlank(priority)) {
				List<String> priorityList = ParamValidationUtils.splitCommaSeperatedParameter(priority);
				List<TaskPriority> prioritiesList = new ArrayList<TaskPriority>();
				for (String priorityStr : priorityList) {
					ParamValidationUtils.validatePriorityParam("priority", priorityStr);
					TaskPriority taskPriority = TaskPriority.valueOf(priorityStr);
					prioritiesList.add(taskPriority);
				}
				criteria.setPriorityList(prioritiesList);
			}

			// Job names are passed through as split, without validation against any known job
			// type.
			if (StringUtils.isNotBlank(jobName)) {
				List<String> jobNamesList = ParamValidationUtils.splitCommaSeperatedParameter(jobName);
				criteria.setJobNamesList(jobNamesList);
			}
			// Runs after the criteria are filled, with page number, page size and the raw status
			// tokens; on the counts-only path it sees the defaults 1 and 20.
			JobsUtil.validateParams(pageNumber, countPerPage, statuses);
			// An absent load_task_data counts as false.
			boolean isloadTaskData = ParamValidationUtils.convertBooleanStringParameter("load_task_data", loadTaskData, false);
			criteria.setLoadTaskData(isloadTaskData);

			boolean loadAssetDetails = ParamValidationUtils.convertBooleanStringParameter("load_asset_details", isLoadAssetDetails, false);
			criteria.setLoadAssetDetails(loadAssetDetails);

			// The asset id limit defaults to 0 when absent; a given value is accepted anywhere in
			// the int range, so "-5" passes this conversion unchanged.
			Integer limit = 0;
			if (assetIdsLimit != null)
				limit = ParamValidationUtils.convertStringParamToInteger(assetIdsLimit, "asset_ids_limit", Integer.MIN_VALUE, Integer.MAX_VALUE);
			criteria.setAssetIdsLimit(limit);

			// The manager receives both the criteria and the original PageRequest, so index-based
			// paging data is available to it alongside the derived page number.
			tasksRep = new TasksManager().retrieveTasks(criteria, pageRequest, securitySession);

		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			// Any other failure, including IllegalArgumentException from a valueOf call, is logged
			// with its stack trace and reported under the generic unknown-error key with the
			// original message.
			log.error("Retrieving process steps by status failed for the user", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(tasksRep).type(checkMediaType()).build();
	}

	/**
	 * This API retrivees task detail for the Given Task Id
	 * @param id .The string containing Task id
	 * @param isLoadAssetDetails .If set to true, will load asset details. 
	 * @param assetIdsLimit .The limit for load asset ids.
	 * @param isLoadJobSteps flag to load job steps details
	 * @param httpServletRequest
	 *            .HttpServletRequest
	 * @return TaskRepresentation
	 * @throws OTMMRestException
	 */
	@Path("/{id}")
	@GET
	@Operation(summary = "Retrieve a specific user task", description = "Retrieve user task by id", responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = TaskRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"), @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"), @ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"), @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getTaskById(
			@Parameter(description = "Id of the task to be retrieved", required = true) @PathParam("id") String id,
			@Parameter(description = "Flag to load asset ids and asset count are part of tak. If set to true, will load asset details.", schema = @Schema(required = false, allowableValues = { "true", "false" }, defaultValue = "true")) @QueryParam("load_asset_details") String isLoadAssetDetails, @Parameter(description = "Maximum number of asset ids to retrieve. " + "This parameter is honored only when load_asset_details is set to true. " + "If limit is not passed, the default limit will be picked from the 'ASSET_IDS_TO_LOAD_INTO_TASK' setting. ", required = false) @QueryParam("asset_ids_limit") String assetIdsLimit,
			@Parameter(description = "Flag to load the steps in the job where task is triggered from the job. If set to true, will load step.", schema = @Schema(required = false, allowableValues = { "true", "false" }, defaultValue = "false")) @QueryParam("load_job_steps") String isLoadJobSteps, @Context HttpServletRequest httpServletRequest) {
		TaskRepresentation taskRepresentation = null;
		try {
			// Asset details default to true here, unlike the list call, where load_asset_details
			// defaults to false.
			boolean loadAssetDetails = ParamValidationUtils.convertBooleanStringParameter("load_asset_details", isLoadAssetDetails, true);
			boolean loadJobSteps = ParamValidationUtils.convertBooleanStringParameter("load_job_steps", isLoadJobSteps, false);
			// 0 when asset_ids_limit is absent; otherwise any int value is accepted.
			Integer limit = 0;
			if (assetIdsLimit != null)
				limit = ParamValidationUtils.convertStringParamToInteger(assetIdsLimit, "asset_ids_limit", Integer.MIN_VALUE, Integer.MAX_VALUE);
			// Only a true load_job_steps uses the five-argument retrieveTaskById overload; a false
			// value uses the four-argument form and never passes the flag.
			if (loadJobSteps) {
				taskRepresentation = new TasksManager().retrieveTaskById(id, loadAssetDetails, limit, loadJobSteps, getOTMMSession(httpServletRequest));
			} else {
				taskRepresentation = new TasksManager().retrieveTaskById(id, loadAssetDetails, limit, getOTMMSession(httpServletRequest));
			}
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			// The task id is included in the log entry so the failing lookup can be traced.
			log.error("Retrieving process step by id failed for the process step:" + id, t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(taskRepresentation).type(checkMediaType()).build();
	}

	
	/**
	 * This API updates the Task data for the given Task Id
	 * @param id .The string containing Task id
	 * @param taskDataRepresentation .The TaskDataRepresentation
	 * @param httpServletRequest
	 *            .HttpServletRequest
	 * @return TaskRepresentation
	 * @throws OTMMRestException
	 */
	@Path("/{id}")
	@PATCH
	@Operation(summary = "Update a Task", description = "Update task data for the specified Task.<br/>", responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = TaskRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"), @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"), @ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"), @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response updateTaskData(
			@Parameter(description = "Id of the task to update", required = true) @PathParam("id") String id, @Parameter(description = "JSON representation of the TaskData object", required = true) TaskDataRepresentation taskDataRepresentation, @Context HttpServletRequest httpServletRequest) {
		TaskRepresentation taskRepresentation = null;
		// Rejects a missing request body before any manager call. This handler has no catch block,
		// so any exception from the check or from TasksManager.updateTaskData reaches the JAX-RS
		// runtime as it is, and the path id goes to the manager as an unparsed string.
		ParamValidationUtils.assertParameterNotNull("task_data", taskDataRepresentation);
		taskRepresentation = new TasksManager().updateTaskData(id, taskDataRepresentation, getOTMMSession(httpServletRequest));

		return Response.ok(taskRepresentation).type(checkMediaType()).build();
	}
	/**
	 * This API retrieves the Task sort options
	 * @param httpServletRequest
	 *            .HttpServletRequest
	 * @return ConfigurationOptionsCollectionRepresentation
	 * @throws OTMMRestException
	 */
	@Path("/sortoptions")
	@GET
	@Operation(summary = "Retrieve all Sort Options for Tasks", description = "Retrieves the sort options available to sort all the tasks", responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ConfigurationOptionsCollectionRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"), @ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"), @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSortOptions(@Context HttpServletRequest httpServletRequest) {
		ConfigurationOptionsCollectionRepresentation sortOptionCollectionRep = null;
		try {
			// Option listing needs only the session; no request parameters are read.
			sortOptionCollectionRep = new TasksManager().getSortOptions(getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Retrieval of tasks sort options failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(sortOptionCollectionRep).type(checkMediaType()).build();
	}


	/**
	 * This API retrieves the Task status options
	 * @param httpServletRequest
	 *            .HttpServletRequest
	 * @return ConfigurationOptionsCollectionRepresentation
	 * @throws OTMMRestException
	 */
	@Path("/statusoptions")
	@GET
	@Operation(summary = "Retrieve all Status Options for Tasks", description = "Retrieves all supported Status Options available for retrieving Tasks.", responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ConfigurationOptionsCollectionRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"), @ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"), @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getStatusOptions(@Context HttpServletRequest httpServletRequest) {
		ConfigurationOptionsCollectionRepresentation statusOptionCollectionRep = null;
		try {
			// Works the same way as getSortOptions, asking the manager for status options instead
			// of sort options.
			statusOptionCollectionRep = new TasksManager().getStatusOptions(getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Retrieval of tasks status options failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(statusOptionCollectionRep).type(checkMediaType()).build();
	}
	
	/**
	 * This API assigns the task to the users
	 * @param id .The string containing Task id
	 * @param taskAssigneesParam .The TaskAssigneesParam data
	 * @param httpServletRequest  HttpServletRequest
	 * @return an empty OK response
	 * @throws OTMMRestException
	 */
	@Path("/{id}/assignees")
	@PATCH
	@Operation(summary = "Update Task Assignees", description = "API to change the assignees of the task to other users or user group. " + "This operation is allowed only for user who created the task.", responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = TaskRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"), @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"), @ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"), @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response assignTask(
			@Parameter(description = "Id of the task to be assigned", required = true) @PathParam("id") String id, @Parameter(description = "JSON representation of the TaskAssignees object", required = true) TaskAssigneesParam taskAssigneesParam, @Context HttpServletRequest httpServletRequest) {
		// These checks and the id conversion run outside the try block, so their exceptions reach
		// the caller without the generic logging and wrapping below.
		ParamValidationUtils.assertParameterNotNull("id", id);
		ParamValidationUtils.assertParameterNotNull("task_assignees_param", taskAssigneesParam);
		// The assignees object nested inside the body is what the manager receives; a body without
		// one is rejected on the next line.
		TaskAssignees taskAssignees = taskAssigneesParam.getTaskAssignees();
		ParamValidationUtils.assertParameterNotNull("task_assignees", taskAssignees);
		// The path id must parse as a long between 0 and Long.MAX_VALUE, so "42" gives 42L while
		// "-1" or "abc" are rejected.
		Long taskId = ParamValidationUtils.convertStringParamToLong(id, "id", 0L, Long.MAX_VALUE);
		// The path id is written onto the assignees, replacing any id the body carried, so the URL
		// alone decides which task is reassigned.
		taskAssignees.setId(taskId);
		try {
			new TasksManager().updateTaskAssignees(taskAssignees, getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Changing task assignees failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		// The success response carries no entity; only the media type is set.
		return Response.ok().type(checkMediaType()).build();
	}
}
