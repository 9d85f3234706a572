/*
 * Exposes the version 5 job endpoints: a GET that lists jobs, a POST that starts one, and a
 * sub-resource locator that hands other job paths under the same prefix to JobsResourceCommon. The
 * GET path settles the page size (the request value, else a system setting), turns the flag
 * parameters into a JobListCriteria, and passes them to JobsManager with the caller's session. The
 * POST path checks the submitted job request before JobsManager initiates it. GET rethrows
 * WebApplicationException unchanged and wraps other failures, while POST wraps every failure
 * raised while initiating.
 */
package com.weldero.mediamanager.restapi.jobs.resources;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.security.SecuritySession;
import com.eldanex.system.services.SystemServices;
import com.weldero.job.JobListCriteria;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.jobs.models.JobsManager;
import com.weldero.mediamanager.restapi.jobs.representations.JobHandle;
import com.weldero.mediamanager.restapi.jobs.representations.JobsCollectionRepresentation;
import com.weldero.mediamanager.restapi.params.JobRequestParam;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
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
 * The version template matches only "v5", so these handlers never serve other API versions.
 */
@Path("{version: v(5)}/jobs")
public class JobsResourceV5 extends BaseResource {

    private static final Log log = LogFactory.getLog(JobsResourceV5.class);

    @Path("")
    public JobsResourceCommon jobsResourceCommon() {
        return new JobsResourceCommon(request, apiVersion);
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobs(
            @QueryParam("after") String afterIndex,
            @QueryParam("before") String beforeIndex,
            @QueryParam("limit") String paginationLimit,
            @QueryParam("status") @DefaultValue("all") String status,
            @QueryParam("sort") String sortBy,
            @QueryParam("load_job_data") String isLoadJobData,
            @QueryParam("load_job_details") String isLoadJobDetails,
            @QueryParam("load_asset_details") String isLoadAssetDetails,
            @QueryParam("asset_ids_limit") String assetIdsLimit,
            @QueryParam("load_steps") String isLoadSteps,
            @QueryParam("load_downloadable_jobs_only") String isLoadDownloadableJobsOnly,
            @QueryParam("load_inprogress_task_jobs") String isLoadInprogressTaskJobs,
            @QueryParam("job_type") String jobType,
            @QueryParam("job_class") String jobClass,
            @QueryParam("start_date_time") String startDate,
            @QueryParam("end_date_time") String endDate,
            @QueryParam("last_updated_date_time") String lastupdatedDate,
            @Context HttpServletRequest httpServletRequest) {

        JobsCollectionRepresentation jobsRep = null;

        try {
            SecuritySession securitySession = getOTMMSession(httpServletRequest);

            // Null only when "limit" is absent; a present but empty "limit=" arrives as an empty
            // string and skips the settings lookup.
            if (paginationLimit == null) {

                PrefData prefData = null;

                try {
                    // The page size falls back to the JOB/CONFIG/JOB_LIST_RECORD_COUNT system
                    // setting, and a failure reading it is reported as a 500.
                    prefData = SystemServices.getInstance().retrieveSystemSettingsByPrefDataId(
                            new PrefDataId("JOB", "CONFIG", "JOB_LIST_RECORD_COUNT"), securitySession);
                } catch (BaseTeamsException e) {
                    throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
                }

                // With no such setting, the limit stays null and PageRequest receives null.
                if (prefData != null) {
                    paginationLimit = prefData.getValue();
                }
            }

            PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);

            // Each load flag defaults to false when its parameter is absent; the first argument
            // repeats the query parameter name.
            boolean loadJobContext = ParamValidationUtils.convertBooleanStringParameter("load_job_data",
                    isLoadJobData, false);
            boolean loadJobDetails = ParamValidationUtils.convertBooleanStringParameter("load_job_details",
                    isLoadJobDetails, false);
            boolean loadAssetDetails = ParamValidationUtils.convertBooleanStringParameter("load_asset_details",
                    isLoadAssetDetails, false);
            boolean loadSteps = ParamValidationUtils.convertBooleanStringParameter("load_steps", isLoadSteps, false);
            boolean loadDownloadableJobsOnly = ParamValidationUtils.convertBooleanStringParameter(
                    "load_downloadable_jobs_only", isLoadDownloadableJobsOnly, false);
            boolean loadInprogressTaskJobs = ParamValidationUtils.convertBooleanStringParameter(
                    "load_inprogress_task_jobs", isLoadInprogressTaskJobs, false);

            // asset_ids_limit is 0 when absent. When present, the bounds span the whole int range,
            // so no numeric value is rejected for being out of range.
            Integer limit = 0;
            if(assetIdsLimit != null) {
                limit = ParamValidationUtils.convertStringParamToInteger(assetIdsLimit, "asset_ids_limit",
                        Integer.MIN_VALUE, Integer.MAX_VALUE);
            }

            JobListCriteria jobCriteria = new JobListCriteria();
            jobCriteria.setLoadJobContext(loadJobContext);
            jobCriteria.setLoadJobDetails(loadJobDetails);
            jobCriteria.setLoadSteps(loadSteps);
            jobCriteria.setLoadDownloadableJobsOnly(loadDownloadableJobsOnly);
            jobCriteria.setLoadInprogressTaskJobs(loadInprogressTaskJobs);
            jobCriteria.setLoadAssetDetails(loadAssetDetails);
            jobCriteria.setAssetIdsLimit(limit);

            // The four nulls fill positional filters that this endpoint does not expose, and
            // lastupdatedDate follows them.
            jobsRep = new JobsManager().getJobs(status, sortBy, jobType, jobClass, startDate, endDate, null, null,
                    null, null, lastupdatedDate, jobCriteria, pageRequest, securitySession);


        } catch (WebApplicationException e) {
            // Rethrown as is, so its HTTP status survives instead of being turned into an unknown
            // error by the Throwable branch below.
            throw e;
        } catch (Throwable t) {
            log.error("Retrieving jobs failed for the user", t);
            // Any other failure becomes an OTMMRestException carrying the original message and the
            // generic unknown-error key.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(jobsRep).type(checkMediaType()).build();
    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    public Response instantiateJob(
            @FormParam("job_request") JobRequestParam jobRequestParam,
            @Context HttpServletRequest request) {

        // The job_request form parameter is mandatory. The checks below also reject a parameter
        // that converts but holds no job request or has a blank job type.
        ParamValidationUtils.assertParameterNotNull("job_request", jobRequestParam);

        if (jobRequestParam.getJobRequest() == null) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST,
                    "The job request passed in the request is either null or invalid",
                    "restapi.error.invalid-selection-context");
        }

        // isBlank treats null, empty and whitespace-only job types alike, and each gives a 400.
        if (StringUtils.isBlank(jobRequestParam.getJobRequest().getJobType())) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST,
                    "The job class name passed in the request is either null or invalid",
                    "restapi.error.invalid-selection-context");
        }

        JobHandle jobHandle = null;
        try {
            // The session is fetched inside the try, so a failure there is also logged and
            // wrapped.
            jobHandle = new JobsManager().initiateJob(jobRequestParam.getJobRequest(), getOTMMSession(request));

        } catch (Throwable t) {
            // getJobRequest() is known to be non-null here because it was validated above, so
            // building this message cannot fail on it.
            log.error("Instantiating a job by job class name failed. Job class name:"
                    + jobRequestParam.getJobRequest().getJobType(), t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(jobHandle).type(checkMediaType()).build();
    }

}
