/*
 * JAX-RS resource under the v6 jobs path that lists the current user's jobs, creates a job, adds
 * assets to jobs, lists a job's tasks and starts deep zoom file generation. Each handler checks
 * its parameters, gets the security session from the request through getOTMMSession, calls a fresh
 * JobsManager and wraps the result in a Response whose type comes from checkMediaType. Most
 * handlers rethrow WebApplicationException unchanged so its HTTP status survives, and turn any
 * other Throwable into an OTMMRestException with the generic unknown-error key. Paths that no
 * method here matches are handed to JobsResourceCommon.
 */
package com.weldero.mediamanager.restapi.jobs.resources;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.common.xsscleaner.ObjectXSSCleaner;
import com.eldanex.security.SecuritySession;
import com.eldanex.system.services.SystemServices;
import com.weldero.job.JobListCriteria;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.jobs.models.JobsManager;
import com.weldero.mediamanager.restapi.jobs.representations.DeepZoomOperationResultRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.JobHandle;
import com.weldero.mediamanager.restapi.jobs.representations.JobsCollectionRepresentation;
import com.weldero.mediamanager.restapi.params.JobRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.tasks.representations.TasksCollectionRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
import javax.ws.rs.POST;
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
 * The version template only matches the literal segment "v6".
 */
@Path("{version: v(6)}/jobs")
@Tag(name = "jobs", description = "Operations on user jobs")
public class JobsResource extends BaseResource {
    
    private static final Log log = LogFactory.getLog(com.weldero.mediamanager.restapi.jobs.resources.JobsResource.class);

    /**
     * Sub-resource locator: requests under this path that no more specific method of this class
     * matches are handed to a JobsResourceCommon built per request.
     */
    @Path("")
    @io.swagger.v3.oas.annotations.Operation
    public JobsResourceCommon jobsResourceCommon(){
        // request and apiVersion are inherited fields, so the common resource sees the same
        // request and API version as this one.
        return new JobsResourceCommon(request, apiVersion);
    }

    /**
     * Gathers the paging, flag and filter parameters into a PageRequest and a JobListCriteria and
     * passes them with the raw filter strings to JobsManager.getJobs.
     */
    @GET
    @io.swagger.v3.oas.annotations.Operation(
        summary = "Get Jobs information for current user",
        description = "Get Jobs for current user with filters.<br/>" +
                                                           "<b>Note :</b><br/>" +
                                                           "1. Parameter job_class will have precedence over job_type. " +
                                                           "If job_class is present, job_type will be ignored.",
        responses = {
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "200", 
                                            description = "The request has been completed successfully",
                                            content = @io.swagger.v3.oas.annotations.media.Content(
                                                mediaType = MediaType.APPLICATION_JSON,
                                                schema = @io.swagger.v3.oas.annotations.media.Schema(implementation=JobsCollectionRepresentation.class))),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")}
    )
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobs(  @Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified " +
            "this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after")  String afterIndex,
            @Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required = false) @QueryParam("before")  String beforeIndex,
            @Parameter(description = "Maximum number of items to retrieve.If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts.If limit is not passed, the default limit will be picked from the 'JOB_LIST_RECORD_COUNT' setting.", required = false) @QueryParam("limit")  String paginationLimit,
            @Parameter(description = "Comma separated list of status ids. Use the '/statusoptions' resource to get the list of statuses", required = false) @QueryParam("status")  @DefaultValue("all") String status,
            @Parameter(description = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending). Sorting on jobs is supported for the fields job_name, job_class, start_time, end_time, status. For sorting the results by status, the status values COMPLETED, ERROR and WARN are treated alike as all these statuses are considered as 'end' in BPM server", required = false) @QueryParam("sort")  String sortBy,
            @io.swagger.v3.oas.annotations.Parameter(description = "Flag to load job data", required = false, schema = @io.swagger.v3.oas.annotations.media.Schema(allowableValues = {"true", "false"}, defaultValue = "false")) @QueryParam("load_job_data")  String isLoadJobData,
            @io.swagger.v3.oas.annotations.Parameter(description = "Flag to load job details. If set to true, will load job details.",  required = false, schema = @io.swagger.v3.oas.annotations.media.Schema(allowableValues = {"true", "false"}, defaultValue = "false")) @QueryParam("load_job_details") String isLoadJobDetails,
            @io.swagger.v3.oas.annotations.Parameter(description = "Flag to load asset ids and asset count are part of job. If set to true, will load asset details.",  required = false, schema = @io.swagger.v3.oas.annotations.media.Schema(allowableValues = {"true", "false"}, defaultValue = "false")) @QueryParam("load_asset_details") String isLoadAssetDetails,
            @Parameter(description = "Maximum number of asset ids to retrieve. This parameter is honored only when load_asset_details is set to true. If limit is not passed, the default limit will be picked from the 'ASSET_IDS_TO_LOAD_INTO_JOB' setting. ", required = false) @QueryParam("asset_ids_limit")  String assetIdsLimit,
            @io.swagger.v3.oas.annotations.Parameter(description = "Flag to load steps",  required = false, schema = @io.swagger.v3.oas.annotations.media.Schema(allowableValues = {"true", "false"}, defaultValue = "false")) @QueryParam("load_steps")  String isLoadSteps,
            @io.swagger.v3.oas.annotations.Parameter(description = "Flag to load only downloadable jobs",  required = false, schema = @io.swagger.v3.oas.annotations.media.Schema(allowableValues = {"true", "false"}, defaultValue = "false")) @QueryParam("load_downloadable_jobs_only")  String isLoadDownloadableJobsOnly,
            @io.swagger.v3.oas.annotations.Parameter(description = "Flag to load the jobs those have inprogress task",  required = false, schema = @io.swagger.v3.oas.annotations.media.Schema(allowableValues = {"true", "false"}, defaultValue = "false")) @QueryParam("load_inprogress_task_jobs")  String isLoadInprogressTaskJobs,
            @io.swagger.v3.oas.annotations.Parameter(description = "Filter to retrieve Jobs based on the job's type. Parameter can be set to a comma separated list of job types.",  required = false) @QueryParam("job_type")  String jobType, 
            @io.swagger.v3.oas.annotations.Parameter(description = "Job class to be used to filter jobs.",  required = false, schema = @io.swagger.v3.oas.annotations.media.Schema( allowableValues = {"BULK_EDIT", "CUSTOM", "EXPORT", "IMPORT", "MOVE_CONTENT"})) @QueryParam("job_class")  String jobClass, 
            @io.swagger.v3.oas.annotations.Parameter(description = "Date Range for retrieveing jobs by creation date. Dates ranges are calculate w.r.t server time.",  required = false, schema = @io.swagger.v3.oas.annotations.media.Schema( allowableValues = {"ALL", "TODAY", "PAST_DAY", "PAST_WEEK", "PAST_MONTH", "PAST_YEAR"}, defaultValue="ALL")) @QueryParam("start_date_time")  String startDate, 
            @io.swagger.v3.oas.annotations.Parameter(description = "Date Range for retrieving jobs by completion date. Dates ranges are calculate w.r.t server time.",  required = false, schema = @io.swagger.v3.oas.annotations.media.Schema( allowableValues = {"ALL", "TODAY", "PAST_DAY", "PAST_WEEK", "PAST_MONTH", "PAST_YEAR"}, defaultValue="ALL")) @QueryParam("end_date_time")  String endDate,
            @Parameter(description = "Date Range for retrieving jobs by completion date. Dates ranges are calculate w.r.t server time.",  required = false, schema = @io.swagger.v3.oas.annotations.media.Schema( allowableValues = {"ALL", "TODAY", "PAST_DAY", "PAST_WEEK", "PAST_MONTH", "PAST_YEAR"}, defaultValue="ALL")) @QueryParam("last_updated_date_time")  String lastupdatedDate,
            @Parameter(description = "Retrieving jobs by end date range, starting limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided",  required = false) @QueryParam("job_end_date_start")  String jobEndDateStart,
            @Parameter(description = "Retrieving jobs by end date range,ending limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided",  required = false) @QueryParam("job_end_date_end")  String jobEndDateEnd,
            @Parameter(description = "Retrieving jobs by start date range, starting limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided",  required = false) @QueryParam("job_start_date_start")  String jobStartDateStart,
            @Parameter(description = "Retrieving jobs by start date range, ending limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided", required = false) @QueryParam("job_start_date_end")  String jobStartDateEnd,
            @Context HttpServletRequest httpServletRequest) {
        // Stays null only if an exception is thrown before getJobs returns, in which case no
        // response is built.
        JobsCollectionRepresentation   jobsRep = null;
        try {
            SecuritySession securitySession = getOTMMSession(httpServletRequest);
            // A missing limit is replaced by the JOB/CONFIG/JOB_LIST_RECORD_COUNT system setting;
            // an explicit limit, even "0", is kept as sent.
            if(paginationLimit == null){
                PrefData prefData=null;
                try {
                    prefData = SystemServices.getInstance().retrieveSystemSettingsByPrefDataId(new PrefDataId("JOB", "CONFIG", "JOB_LIST_RECORD_COUNT"), securitySession);
                } catch (BaseTeamsException e) {
                    // A failure reading the setting is reported as a 500 carrying the original
                    // exception.
                    throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
                }
                // With no such setting stored, paginationLimit stays null and PageRequest receives
                // null for the limit.
                if(prefData != null){
                    paginationLimit = prefData.getValue();
                }
            }
            // PageRequest takes the after, before and limit strings as sent; their parsing and
            // checks happen there.
            PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex,   paginationLimit);
            // Each flag is false when its parameter is absent; the parameter name is passed so a
            // bad value is reported under the name the client used.
            boolean loadJobContext = ParamValidationUtils.convertBooleanStringParameter("load_job_data", isLoadJobData, false);
            boolean loadJobDetails = ParamValidationUtils.convertBooleanStringParameter("load_job_details", isLoadJobDetails, false);
            boolean loadAssetDetails = ParamValidationUtils.convertBooleanStringParameter("load_asset_details", isLoadAssetDetails, false);
            boolean loadSteps = ParamValidationUtils.convertBooleanStringParameter("load_steps", isLoadSteps, false);
            boolean loadDownloadableJobsOnly = ParamValidationUtils.convertBooleanStringParameter("load_downloadable_jobs_only", isLoadDownloadableJobsOnly, false);
            boolean loadInprogressTaskJobs = ParamValidationUtils.convertBooleanStringParameter("load_inprogress_task_jobs", isLoadInprogressTaskJobs, false);
            // Without asset_ids_limit, 0 is passed to the criteria; a given value may be any int,
            // since the bounds are the full Integer range.
            Integer limit = 0;
            if(assetIdsLimit!= null){
                limit = ParamValidationUtils.convertStringParamToInteger(assetIdsLimit, "asset_ids_limit", Integer.MIN_VALUE, Integer.MAX_VALUE);
            }
            // The criteria holds only the load flags and asset limit; status, sort, type, class
            // and date filters go to getJobs as separate strings.
            JobListCriteria jobCriteria = new JobListCriteria();
            jobCriteria.setLoadJobContext(loadJobContext);
            jobCriteria.setLoadJobDetails(loadJobDetails);
            jobCriteria.setLoadSteps(loadSteps);
            jobCriteria.setLoadDownloadableJobsOnly(loadDownloadableJobsOnly);
            jobCriteria.setLoadInprogressTaskJobs(loadInprogressTaskJobs);
            jobCriteria.setLoadAssetDetails(loadAssetDetails);
            jobCriteria.setAssetIdsLimit(limit);
            // JobsManager interprets the date-range names and the date strings, including the
            // job_class over job_type precedence.
            jobsRep = new JobsManager().getJobs(status, sortBy, jobType, jobClass, startDate, endDate, jobEndDateStart, jobEndDateEnd, jobStartDateStart, jobStartDateEnd, lastupdatedDate, jobCriteria, pageRequest, securitySession);
        } catch (WebApplicationException e) {
            // Rethrown unchanged so validation errors keep their own status, such as 400, instead
            // of becoming a generic error.
            throw e;
        } catch (Throwable t){
            // Any other failure is logged with its stack trace and its message is returned under
            // the generic unknown-error key.
            log.error("Retrieving jobs failed for the user", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(jobsRep).type(checkMediaType()).build();
    }


    /**
     * Creates a job from the form-encoded job_request and returns the JobHandle that
     * JobsManager.initiateJob produces.
     */
    @POST
    @io.swagger.v3.oas.annotations.Operation(
        summary = "Create a new job",
        description = "Instantiates a new job and returns the job handle holding id of the new job",
        responses = {
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "200",
                                            description = "The request has been completed successfully",
                                            content = @io.swagger.v3.oas.annotations.media.Content(
                                                mediaType = MediaType.APPLICATION_JSON,
                                                schema = @io.swagger.v3.oas.annotations.media.Schema(implementation=JobHandle.class))),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")}
    )
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response instantiateJob(@Parameter(description = "Job request for triggering a new job. "
            + "Api allows setting job data as part of creating a new job. In the current release, "
            + "job data value can only be a simple type and Collections are not yet supported", required = true) @FormParam("job_request")  JobRequestParam jobRequestParam, 
            @Context HttpServletRequest request) {

        // These checks run outside the try block, so their errors reach the client directly
        // instead of being wrapped.
        ParamValidationUtils.assertParameterNotNull("job_request", jobRequestParam);
        if (jobRequestParam.getJobRequest() == null) {
            // A job_request form value with no inner job request is rejected with 400 before
            // JobsManager is called.
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The job request passed in the request is either null or invalid", "restapi.error.invalid-selection-context");
        }

        // Only the job type is required here; e.g. a request whose job type is "  " is rejected
        // with 400 because isBlank treats whitespace as blank.
        if (StringUtils.isBlank(jobRequestParam.getJobRequest().getJobType())) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The job class name passed in the request is either null or invalid", "restapi.error.invalid-selection-context");
        }
        
        JobHandle jobHandle = null;
        try {
            jobHandle = new JobsManager().initiateJob(jobRequestParam.getJobRequest(), getOTMMSession(request));

        }catch (Throwable t){
            // The job type is in the log line so a failed creation can be matched to its request.
            log.error("Instantiating a job by job class name failed. Job class name:"+jobRequestParam.getJobRequest().getJobType(), t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        } 
        return Response.ok(jobHandle).type(checkMediaType()).build();
    }
    
    /**
     * Adds the assets of a selection context to each job in a comma-separated id list and answers
     * 200 with no body.
     */
    @PATCH
    @io.swagger.v3.oas.annotations.Operation(
        summary="Update jobs",
        description="Add assets to all the given jobs. The assets will be added only to the jobs which are triggered by the requested user.",
        responses = {
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")}
    )
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response addAssetsToJobs(@io.swagger.v3.oas.annotations.Parameter(description = "Comma separated list of job id's", required = true) @FormParam("job_ids")  String jobIds, 
                                                                                  @io.swagger.v3.oas.annotations.Parameter(description = "The selection context for the assets. ", required = true) @FormParam("selection_context") SelectionContextParam selectionContext, 
                                               @Context HttpServletRequest request) {
        // selection_context is checked first, so when both parameters are missing the error names
        // selection_context.
        ParamValidationUtils.assertParameterNotNull("selection_context", selectionContext);
        ParamValidationUtils.assertParameterNotNull("job_ids", jobIds);
        
        try{
            List<String> jobIdsStr = ParamValidationUtils.splitCommaSeperatedParameter(jobIds);
            List<Long> jobs = new ArrayList<Long>();
            // A null split result leaves the list empty, and JobsManager is still called with no
            // job ids.
            if(jobIdsStr != null) {
                for (String jobId : jobIdsStr) {
                    // An id that is not a whole number, e.g. "12,abc", throws
                    // NumberFormatException, which the Throwable branch turns into the generic
                    // error rather than a 400.
                    jobs.add(Long.parseLong(jobId));
                }
            }
            // Only the inner selection context is passed on; the form wrapper is not.
            new JobsManager().addAssetsToJobs(jobs, selectionContext.getSelectionContext(), getOTMMSession(request)); 
        } catch(WebApplicationException e){
            throw e;
        }catch (Throwable t) {
            log.error("An error occurred while adding assets to jobs", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
          // Success returns only a status; the client gets no per-job result here.
          return Response.status(Response.Status.OK).build();
    }
    
    /**
     * Returns the tasks of one job as a TasksCollectionRepresentation, after cleaning and
     * converting the id from the path.
     */
    @Path("/{id}/tasks")
    @GET
    @io.swagger.v3.oas.annotations.Operation(
        summary = "Get related tasks information for a job id",
        description = "Get related tasks information for a job id",
        responses = {
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "200", 
                                            description = "The request has been completed successfully", 
                                            content = @io.swagger.v3.oas.annotations.media.Content(
                                                mediaType = MediaType.APPLICATION_JSON,
                                                schema = @io.swagger.v3.oas.annotations.media.Schema(implementation=TasksCollectionRepresentation.class))),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "503", description = "Service is unavailable, refer to the response for more information"),   
            @io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")}
    )
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTasksForJob(@io.swagger.v3.oas.annotations.Parameter(description = "Id of the job to be retrieved",
        required = true) @PathParam("id") String jobid, 
        @Context HttpServletRequest httpServletRequest) {
        // The cleaner is built per request from WEB-INF/xss-config.xml, resolved to a file path
        // through the servlet context.
        ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner(httpServletRequest.getSession().getServletContext().getRealPath("/WEB-INF/xss-config.xml"));
        // The id is cleaned before conversion, so the conversion and the error messages see the
        // cleaned text.
        jobid = (String) objectXSSCleaner.cleanString(jobid);
        // Stays 0 in the error log when the failure happens before the id has been converted.
        long id = 0;
        // An empty representation is returned as a 200 when there is no id to look up.
        TasksCollectionRepresentation jobTaskRep = new TasksCollectionRepresentation();
        try {
            if (jobid != null) {              
                // A non-numeric or out-of-range id is reported under the name job_id, which
                // differs from the path name id.
                id =  ParamValidationUtils.convertStringParamToLong(jobid, "job_id", Long.MIN_VALUE, Long.MAX_VALUE);
                jobTaskRep = new JobsManager().retrieveTasksByJobID(id, getOTMMSession(httpServletRequest));
            }     
        } catch (WebApplicationException e) {
            // Rethrown unchanged so a bad id keeps its validation status.
            throw e;                                  
        } catch (Throwable t) {
            log.error("Retrieving downloadble contents failed for the job:" + id, t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }        
        // Sends either the job's tasks or the empty collection built above.
        return Response.ok(jobTaskRep).type(checkMediaType()).build();
    }
    
    /**
     * Starts deep zoom file generation for the assets in a selection context and returns
     * JobsManager's result representation.
     */
    @Path("/deepzoom")
    @PATCH
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response generateDeepZoomFiles(@FormParam("selection_context") SelectionContextParam selectionContext,
                                          @Context HttpServletRequest request) {
                                              
        DeepZoomOperationResultRepresentation deepZoomOperationResultRepresentation = null;
        // Both the form value and its inner selection context must be present before JobsManager
        // is called; either one missing ends in an error.
        ParamValidationUtils.assertParameterNotNull("selection_context", selectionContext);
        if (selectionContext.getSelectionContext() == null) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The selection context passed in request is either null or invalid", "restapi.error.invalid-selection-context");
        }                                      
        try {
            // Unlike addAssetsToJobs, the whole SelectionContextParam is passed on, not just its
            // inner context.
            deepZoomOperationResultRepresentation = new JobsManager().generateDeepZoomFiles(selectionContext, getOTMMSession(request));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t){
            // This handler does not log; the failure's message is only carried in the generic
            // unknown-error response.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // Sends the deep zoom result from JobsManager with the type from checkMediaType.
        return Response.ok(deepZoomOperationResultRepresentation).type(checkMediaType()).build();
    }
}
