/*
 * Exposes job endpoints over JAX-RS: listing the caller's jobs, reading one job, its assets, its
 * graph image and its downloadable contents, starting a named process, creating an import job, and
 * three multipart PUTs that start asset creation, version check-in or content attachment against
 * an import job. Every endpoint resolves the caller's SecuritySession from the servlet request and
 * hands the real work to a new JobsManager created for that call, so no job state is kept on this
 * resource. The read and start endpoints let WebApplicationException pass unchanged and wrap any
 * other failure in OTMMRestException with the unknown-error key. The three PUTs share one
 * sequence: look up the import job by path id (404 if it does not exist), reject it with 400 if it
 * already has a process instance id, require a manifest, normalise the transfer details, then fill
 * an AssetImportJobRequest and answer 202. The import job must therefore exist before any PUT is
 * called.
 */
package com.weldero.mediamanager.restapi.jobs.resources;

import com.eldanex.asset.Asset;
import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.asset.imprt.ImportTemplate;
import com.eldanex.asset.imprt.UploadManifest;
import com.eldanex.asset.imprt.services.AssetImportServices;
import com.eldanex.asset.imprt.staging.ImportHelper;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetRepresentation;
import com.weldero.mediamanager.restapi.common.AssetImportJobRequest;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.ResponseBuilderUtils;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.jobs.models.JobsManager;
import com.weldero.mediamanager.restapi.jobs.representations.JobHandle;
import com.weldero.mediamanager.restapi.jobs.representations.JobRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.JobsCollectionRepresentation;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.JobRequestParam;
import com.weldero.mediamanager.restapi.params.TransferDetailsParam;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.media.multipart.FormDataParam;

/**
 * Jobs related Service
 * 
 */
@Api(value = "")
public class JobsResourceCommon extends BaseResource {

    /**
     * Shared logger for the whole class; it records the full Throwable before the failure is
     * turned into a REST error, because the client only receives the message text.
     */
    private static final Log log = LogFactory.getLog(JobsResourceCommon.class);

    private static final String DEF_STATUS = "all";

    private static final String PARAM_STATUS_CONST = "status";

    /**
     * Stores the JAX-RS Request and API version in the inherited request and apiVersion fields.
     * The methods shown here never read these fields directly; they are only used through
     * inherited BaseResource helpers. There is no no-argument constructor, so every instance is
     * built with both values.
     */
    public JobsResourceCommon(Request request, String apiVersion) {
        this.request = request;
        this.apiVersion = apiVersion;
    }

    /**
     * Lists the caller's process instances. Paging, limit, sort and the load_process_details flag
     * are passed to JobsManager as raw strings, so any parsing and range checks on them happen
     * there. Status falls back to "all" when the query parameter is absent.
     */
    @GET
    @ApiOperation(value = "Get Jobs information for current user", notes = "Get Jobs for current user by status with sort", response = JobsCollectionRepresentation.class, position = 1)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "The request has been completed successfully"),
            @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobsByStatus(
            @ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterIndex,
            @ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false) @QueryParam("before") String beforeIndex,
            @ApiParam(value = "Maximum number of items to retrieve."
                    + "If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts."
                    + "If limit is not passed, the default limit will be picked from the TResource entry 'PROCESS_LIST_RECORD_COUNT'.", required = false) @QueryParam("limit") String paginationLimit,
            @ApiParam(value = "Status of the process instances to be retrieved", required = false, allowableValues="all, active, completed", defaultValue=DEF_STATUS) @QueryParam(PARAM_STATUS_CONST) @DefaultValue(DEF_STATUS) String status,
            @ApiParam(value = "Comma seperated list of sort options. " +
                    "Sort options can optionally be prepended with " +
                    "'asc_' or 'desc_' to specify ascending or descending sort (default is ascending). " +
                    "Sorting on jobs is supported for the fields name, start_date_time, end_date_time, status. " +
                    "For sorting the results by status, the status values COMPLETED, ERROR and WARN are treated " +
                    "alike as all these statuses are considered as 'end' in BPM server" ,
                    required = false)@QueryParam("sort") String sortBy,
            @ApiParam(value = "Load process details into the process instance", required=false, allowableValues="true,false", defaultValue="false")@QueryParam("load_process_details")String isLoadProcessDetails,
            @Context HttpServletRequest httpServletRequest) {

        // Declared outside the try block so the value assigned inside it is still in scope for the
        // response built after the catches.
        JobsCollectionRepresentation jobsRep =null;
        // getOTMMSession is called inside the try, so a session failure follows the same error
        // mapping as a failure in the manager.
        try {
            jobsRep = new JobsManager().getProcessInstancesByStatus(afterIndex, beforeIndex, paginationLimit, status, sortBy, isLoadProcessDetails, getOTMMSession(httpServletRequest));
        }catch(WebApplicationException e){
            throw e;
        } catch (Throwable t) {
            log.error("Retrieving process instances summary failed for the user", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The content type comes from checkMediaType rather than being fixed at JSON, so the
        // response type follows whatever that inherited helper selects for this request.
        return Response.ok(jobsRep).type(checkMediaType()).build();
        }

    @Path("/{id}")
    @GET
    @ApiOperation(value = "Retrieve a specific user job", notes = "Retrieve user job by id", response = JobRepresentation.class, position = 30)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "The request has been completed successfully"),
            @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getJobById(
            @ApiParam(value = "Process Instance Id of the job to be retrieved", required = true) @PathParam("id") String id,
            @ApiParam(value = "Is process data required", allowableValues = "true,false", defaultValue = "false", required = false) @QueryParam("load_job_data") String isLoadProcessData,
            @Context HttpServletRequest httpServletRequest) {
        // Kept outside the try so the result is still visible when the response is built after the
        // catches.
        JobRepresentation jobRepresentation = null;
        try {
            jobRepresentation = new JobsManager().getProcessInstanceById(id, isLoadProcessData,
                    getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            // The job id is included in the log line because the client only receives the
            // exception message, not which id failed.
            log.error("Retrieving process instance by id failed for the job:" + id, t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(jobRepresentation).type(checkMediaType()).build();
    }

    /**
     * Starts a process by name from a form field. The three checks below run before the try block,
     * so a validation failure reaches the client directly and is neither logged here nor wrapped
     * as an unknown error.
     */
    @POST
    @ApiOperation(value = "Create a new job", notes = "Instantiates a new job and returns the "
            + "job handle holding id of the new job", response = JobHandle.class, position = 5)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "The request has been completed successfully"),
            @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    @Produces({ MediaType.APPLICATION_JSON })
    public Response instantiateProcess(
            @ApiParam(value = "Job request for triggering a new job. Api allows setting process data as part of creating a new job. " +
                    "In the current release, process data value can only be a simple type and Collections are not yet supported", required = 
            true) @FormParam("job_request") JobRequestParam jobRequestParam, @Context HttpServletRequest request) {
        // First check: the job_request form field must bind to a non-null parameter object before
        // getJobRequest can be called on it.
        ParamValidationUtils.assertParameterNotNull("job_request", jobRequestParam);
        // Second check: the wrapper can bind while the request inside it is null, for example when
        // the field value converts to nothing usable. That case becomes a 400 with the
        // invalid-selection-context key.
        if (jobRequestParam.getJobRequest() == null) {
            throw new OTMMRestException(Status.BAD_REQUEST, "The job request passed in the request is either null or invalid",
                    "restapi.error.invalid-selection-context");
        }
        // Third check: StringUtils.isBlank is true for null, "" and whitespace-only names, so a
        // process name of "   " is rejected with 400 just like a missing one.
        if(StringUtils.isBlank(jobRequestParam.getJobRequest().getProcessName())){
            throw new OTMMRestException(Status.BAD_REQUEST, "The Process Name passed in the request is either null or invalid",
                    "restapi.error.invalid-selection-context");
        }
        // Holds the handle that carries the id of the new process instance. It is returned as the
        // response entity once instantiation succeeds.
        JobHandle jobHandle = null;
        try {
            JobsManager jobsManager = new JobsManager();
            // The validated request and the caller's session are passed unchanged; the actual
            // process lookup and start happen inside JobsManager.
            jobHandle = jobsManager.instantiateProcess(jobRequestParam.getJobRequest(), getOTMMSession(request));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            // Getting the process name for the log here cannot fail, because the checks above
            // already proved that the job request and its name are non-null.
            log.error("Instantiating a process by name failed for the process:" + jobRequestParam.getJobRequest().getProcessName(), t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(jobHandle).type(checkMediaType()).build();
    }

    /**
     * Loads the assets attached to a job, in pages. Which asset fields are filled depends on
     * load_type, which defaults to "system". The metadata, preference, multilingual and custom
     * data_load_request options are gathered into one DataRequest before the fetch.
     */
    @Path("/{id}/assets")
    @GET
    @ApiOperation(value = "Retrieve assets for job", notes = "Retrieve assets associated with a job by job id" +
            "<p>The fields populated in the returned object is based on the <b>load_type" + 
            "</b> parameter value. The allowable load_type values are (full,system," +
            "metadata,inherited_metadata,custom" +
            "). If the <b>load_type</b> parameter is set to <b>custom" +
            "</b> then you must also provide a <b>data_load_request" +
            "</b> parameter containing the JSON representation of a " +"DataLoadRequest object. " +
            "If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>" +
            "inherited_metadata</b> then you may optionally set the <b>" +
            "metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>" +
            "preference_id</b> parameter is also honored when <b>load_type" + 
            "</b> is <b>custom</b> " +
            "</p>" + "<p>For <b>load_type</b> options that return metadata fields it is possible "
            + "to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter "
            + "<b>level_of_detail</b>." +" The allowed values are <b>slim</b>, or <b>"+ 
            "full</b>(default)</p>" +"<p><b>Note:</b></br>" +    
            "1. The Swagger model schema shows the schema for a complex type without the type name. " +
            "Therefore you must set the type name in the JSON representation enclosing the model schema representation " +
            "when passing complex type as a parameter.</br>" +
            "2. You should specify a 'type' discriminator for sub-types with the fully qualified " +
                    "name of the sub-types. Refer to the model representation " +
                    "for the fully qualified names of the sub-types.", 
                    response = AssetCollectionRepresentation.class, 
                    position = 35)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "The request has been completed successfully"),
            @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAssetsForJob(
            @ApiParam(value = "Process Instance Id of the job to be retrieved", required = true) @PathParam("id")String id,
            @ApiParam(value = "Data load type", allowableValues="full,system,"+
                    "metadata,inherited_metadata,custom", required = true, defaultValue="system") 
                @DefaultValue("system") @QueryParam("load_type") String loadType,
            @ApiParam(value = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type"+
                    "</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false) 
                @QueryParam("metadata_to_return") String metadataFieldsToReturn,
            @ApiParam(value = "Preference Id", required = false) @QueryParam("preference_id") String preferenceId,
            @ApiParam(value = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or "
                    + " <b>preference_id</b> are set in the request.", required = false, allowableValues="true,false", 
                    defaultValue="true") @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
            @ApiParam(value = "Load multilingual values. This parameter is honored only when the <b>load_type" + 
                    "</b> parameter is set to <b>metadata</b> or <b>" 
                    + "full</b>. For the <b>custom" + 
                    "</b> load type multilingual values can be requested using the <b>load_multilingual_field_values" + 
                    "</b> property of the <b>data_load_request</b> parameter.", 
                    required = false, allowableValues="true,false", defaultValue = "false") @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
            @ApiParam(value = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", required = false) 
                @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequest,
           @ApiParam(value = "Controls whether field definitions are suppressed in the metadata fields returned.",  
                   allowableValues = "slim, full",
                    required = false, defaultValue = "full") @DefaultValue("full")  @QueryParam("level_of_detail") String levelOfDetail,
            @ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters "
                    + "are specified this is equivlent to <b>after=0</b> and will retrieve items "
                    + "starting at the beginning of the collection", required = false) @QueryParam("after") String afterIndex,
            @ApiParam(value = "Retrieve collection starting at the position before the specfied "
                    + "value and going backwards", required = false) @QueryParam("before") String beforeIndex,    
            @ApiParam(value = "Maximum number of items to retrieve.", required = false) @QueryParam("limit") String paginationLimit,
            @Context HttpServletRequest httpServletRequest) {
        // Stays null until the manager call succeeds; it is returned only after both catch blocks
        // have been passed.
        AssetCollectionRepresentation assetsRep = null;
        try {
            // The session is fetched once and reused, for both the DataRequest and the manager
            // call, so both use the same user context.
            SecuritySession securitySession = getOTMMSession(httpServletRequest);
            
            // Bundles every load option with the resolved media type and the session. Query
            // defaults apply before this point: filter_fields_by_model is "true",
            // load_multilingual_values is "false", and metadata_to_return, preference_id and
            // data_load_request stay null when they are omitted.
            DataRequest dataRequest = new DataRequest(loadType, 
                    metadataFieldsToReturn,
                    preferenceId,  
                    filterFieldsByModel,  
                    dataLoadRequest,
                    loadMultilingualMetadata, 
                    checkMediaType(), 
                    securitySession);

            // Applies level_of_detail ("full" by default) to the DataRequest, using the load type.
            // This runs before the assets are loaded, so whatever it sets on dataRequest is
            // already in place when JobsManager reads it.
            LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
            // Paging stays as raw strings here as well. The session is passed again next to the
            // DataRequest that already contains it.
            assetsRep = new JobsManager().getAssetsForJob(id, dataRequest, afterIndex, beforeIndex, paginationLimit, securitySession);
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Retrieving assets failed for the job:" + id, t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(assetsRep).type(checkMediaType()).build();
    }
    
    /**
     * Returns the job graph as a binary stream. Unlike the other reads, the HTTP response,
     * including its headers, is built here from the stream rather than from a representation
     * object.
     */
    @Path("/{id}/contents")
    @GET
    @ApiOperation(value = "Retrieve job graph for a job", notes = "Retrieve job graph for a job by job id", response = InputStream.class, position = 40)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "The request has been completed successfully"),
            @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getGraphForJob(
            @ApiParam(value = "Process Instance Id of the job to be retrieved", required = true) @PathParam("id") String id,
            @ApiParam(value = "User-Agent HTTP header", required = false) @HeaderParam("user-agent") String userAgent,
            @ApiParam(value = "Is caching enabled for this request", allowableValues="true,false", defaultValue = "false", required=false) 
                @QueryParam("enable_caching") @DefaultValue("false") String isCachingEnabled,
            @Context HttpServletRequest httpServletRequest) {
        // Both locals start as null. iStream is tested for null below, and response is returned
        // after the try block once it has been set.
        InputStream iStream = null;
        Response response = null;
        try {
            iStream = new JobsManager().getGraphForJob(id,
                    getOTMMSession(httpServletRequest));

            // With no graph for the job, the method returns 204 No Content at once, so
            // createResponseWithHeaders is never called with a null stream.
            if (null == iStream) {
                return Response.noContent().build();
            }
            // The blank check runs first, so a null value never reaches equalsIgnoreCase. With the
            // default "false" the flag is false; "TRUE" or "true" gives true, and "yes" or ""
            // gives false.
            boolean cacheFlag = (StringUtils.isNotBlank(isCachingEnabled) && 
                    isCachingEnabled.equalsIgnoreCase("true")) 
                    ? true  : false;
            // The stream is handed to the response builder with a fixed image/jpeg type, the job
            // id, "inline", the caching flag and the client's User-Agent header. The response set
            // here is what the method returns.
            response = ResponseBuilderUtils.createResponseWithHeaders(iStream, "image/jpeg", id,
                    "inline", cacheFlag, userAgent);
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Retrieving assets failed for the job:" + id, t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return response;
    }


    /**
     * Creates an empty import job for the caller and returns its handle with 200. There is no
     * try/catch, so any exception from JobsManager or the session lookup propagates unmapped. The
     * media type is not set through checkMediaType as the other endpoints do.
     */
    @Path("/imports")
    @POST
    @ApiOperation(value = "Create an import job", notes = "Create an import job to upload content and create asset(s) against. The Job Id in the "
            + "returned job handle can be used to upload content for the import job against the 'renditions' resource.", response = JobHandle.class, 
            position = 20)
    @ApiResponses(value =
            { @ApiResponse(code = 200, message = "The request has been completed successfully"), 
            @ApiResponse(code = 401, message = "Unauthorized access to the resource"), 
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    @Produces(
            { MediaType.APPLICATION_JSON })
    public Response createImportJob(@Context HttpServletRequest request) {
        
        JobsManager jobsManager = new JobsManager();
        // super.getOTMMSession resolves to the same inherited method that the other endpoints call
        // without the prefix, because this class does not override it.
        JobHandle jobHandle = jobsManager.createImportJob(super.getOTMMSession(request));
        Response response = Response.status(Status.OK).entity(jobHandle).build();
        return response;
    }

    
    /**
     * Starts asset creation for an existing import job from a multipart request. The template
     * asset, the import template id and the parent folder are all optional; the manifest is the
     * only part required. Validation runs from top to bottom, so a request with a bad template id
     * and no manifest fails on the template first.
     */
    @Path("/imports/{import_job_id}")
    @PUT
    @Consumes(
            { MediaType.MULTIPART_FORM_DATA })
    @Produces(
            { MediaType.APPLICATION_JSON })
    @ApiOperation(value = "Register Assets for creation", 
        notes = "Register Asset(s) for creation with the specified asset representation or import template. This should be a multipart/form-data request. "
                + "The operation creates an import process and returns the job handle. Using the process instance id in "
                + "job handle, you can query the 'jobs' resource for completion status."
                + "<p>If only an asset representation is specified the user is required to have "
                + "Apply/Remove Security Policy permission for all security policies assigned. If only an import template is "
                + "specified the user is not required to have Apply/Remove Security Policy permission for the security policies inherited from the import template. "
                + "If both an asset representation and an import template are specified the metadata, security policies, and "
                + "categories populated into the assets will be determined by the asset representation, but the user will only "
                + "be required to have Apply/Remove Security Policy permission for the security policies not present in the import template."
                + "<p><b>Note:</b></br>"
                + "1. The Swagger model schema shows the schema for a complex type without the type name. " +
                "Therefore you must set the type name in the JSON representation enclosing the model schema representation " +
                "when passing complex type as a parameter.</br>" +
                    "2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation " +
                    "for the fully qualified names of the sub-types.", response = JobHandle.class, position = 25)
    @ApiResponses(value =
            { @ApiResponse(code = 202, message = 
                "The request has been accepted for processing. "
                + "The returned job handle can be used to check for completion status."), 
                @ApiResponse(code = 404, message = "No Import job found for the given import job id."), 
            @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"), 
            @ApiResponse(code = 401, message = "Unauthorized access to the resource"), 
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    public Response createAsset(
            @ApiParam(value = "The asset representation to use as template. One needs to specify just the metadata, security policies and "
                    + "category associations. Please note that as this is a complex object, the content-type must be specified for this part as either application/json or "
                    + "application/xml based on the representation used. Additionally even the charset encoding needs to be set to UTF-8 to support any unicode characters in the metadata.", required = false) @FormDataParam("asset_representation") AssetRepresentation assetRepresentation,
            @ApiParam(value = "Id of the import template to use", required = false) @FormDataParam("import_template_id") String importTemplateId,
            @ApiParam(value = "The parent folder id", required = false) @FormDataParam("parent_folder_id") String parentFolderId,
            @ApiParam(value = "The upload manifest that lists and describes the relationship between uploaded files. Please note that as this is a complex object, the content-type must be specified for this part as either application/json or "
                            + "application/xml based on the representation used. Further if any of the attached files has any unicode characters in its file name, the charset "
                            + "encoding needs to be specified as UTF-8", required = false) @FormDataParam("manifest") UploadManifest uploadManifestParam,
           @PathParam("import_job_id") String importJobId,
            @ApiParam(value = "Transfer details parameter holding information about transfer files on the transfer server. This parameter is not required for HTTP transfer.", 
                    required = false) @FormDataParam("transfer_details") TransferDetailsParam transferDetails,
            @ApiParam(value = "Name of the process to be triggered on the server. If this parameter is not set, the default value will be picked from settings. " +
                "This parameter has highest precedence while deciding the process to trigger.", required = false) @FormDataParam("process_name") String processName,
            @Context HttpServletRequest httpServletRequest) {
        
        // Left unassigned; every path through the catch below throws, so the compiler can see the
        // variable is assigned before it is first read.
        ImportJob importJob;
        // Both stay null when their optional form parts are absent, and are passed to the import
        // request as null in that case.
        Asset templateAsset = null;
        TeamsIdentifier importTemplateIdentifier = null;
      
        try {
            // Resolves the path id to an import job with the caller's session. Failures from the
            // lookup arrive as BaseTeamsException and are handled just below.
            importJob = ImportHelper.retrieveImportJob(importJobId, getOTMMSession(httpServletRequest));
        } catch (BaseTeamsException ex) {
            // Only the non-existent-job error code is turned into 404. Any other
            // BaseTeamsException is wrapped with the status OTMMRestException chooses by default.
            if (ex.getErrorCode() == ErrorCode.IMPORT.ERROR_NON_EXISTENT_IMPORT_JOB) {
                OTMMRestException otmmRestException = new OTMMRestException(ex);
                otmmRestException.setStatus(Status.NOT_FOUND);
                throw otmmRestException;
            }
            throw new OTMMRestException(ex);
        }

        // A recorded process instance id means the import job already has a process attached. A
        // second PUT against that job is therefore refused with 400 instead of starting another
        // import.
        if(importJob.getProcessInstanceId() != null){
            throw new OTMMRestException(Status.BAD_REQUEST
                    , "This import job is already fulfilled."
                    , "restapi.error.content.cannot-create-rendition-for-processed-import");
        }
        
        // When an asset representation is supplied, it must contain an Asset with at least one
        // security policy. For example, a representation whose policy array is empty fails the
        // second assertion.
        if(assetRepresentation != null ){
            templateAsset = assetRepresentation.getAsset();
            ParamValidationUtils.assertParameter("asset_representation", templateAsset != null, "Asset data should be specified.");    
            SecurityPolicy[] securityPolicies = templateAsset.getSecurityPolicies();
            ParamValidationUtils.assertParameter("asset_representation", securityPolicies != null && securityPolicies.length > 0, "Atleast one security policy should be specified.");
        }

         // A non-null id, even an empty string, is turned into a TeamsIdentifier and checked
         // against the templates this user can retrieve. The fetched template itself is not kept;
         // only the identifier goes into the import request.
         if(importTemplateId != null ){
            importTemplateIdentifier = new TeamsIdentifier(importTemplateId);
                
            //Perform null check on the importTemplate Identifier
            //As part of doing that we can also check if there is atleast
            //one permissable ImportTemplate for the user
            AssetImportServices assetImportServices = AssetImportServices.getInstance();
            try {
                // The second argument is passed as null. A null result is treated as "no such
                // template for this user" and answered with 400.
                ImportTemplate importTemplate = assetImportServices.retrieveImportTemplateById(importTemplateIdentifier, 
                        null,getOTMMSession(httpServletRequest));
                if(importTemplate == null)
                    throw new OTMMRestException(Status.BAD_REQUEST
                            , "No import template with given id exists for the user"
                            , "restapi.error.importtemplate.no-permissable-import-template-with-given-id");
            } catch (BaseTeamsException ex) {
                // Lookup failures reported as BaseTeamsException are wrapped so the client gets a
                // REST error and not the raw service exception.
                throw new OTMMRestException(ex);
            }
        }
         
        // The manifest is mandatory for this endpoint; without it the else branch answers 400, and
        // that happens only after all the checks above have passed.
        if(uploadManifestParam != null ){
            
            // The parameter is used directly as the manifest; unlike check-in and attach, no
            // per-file id check is made for new assets.
            UploadManifest uploadManifest = uploadManifestParam;
            
            // Starts as the caller's transfer details. It becomes null for HTTP, so null here
            // means an HTTP upload downstream.
            TransferDetailsParam modifiedTransferDetails = transferDetails;
            // No transfer details at all also means HTTP, and the value simply stays null.
            if(transferDetails != null){
                // A scheme that is null or only whitespace is rejected with 400 before any scheme
                // comparison, so equalsIgnoreCase is never called on null.
                if(StringUtils.isBlank(transferDetails.getTransferScheme())){
                    throw new OTMMRestException(Status.BAD_REQUEST
                            , "Transfer scheme can't be empty"
                            , "restapi.error.asset.creation-failed");
                } else if(transferDetails.getTransferScheme().equalsIgnoreCase("HTTP")){
                    // Any casing of HTTP, such as "http" or "Http", is accepted. The warning is
                    // logged and the details are dropped, so the request is handled as if no
                    // transfer details had been sent.
                    log.warn("Transfer scheme is set to HTTP in the transfer details parameter, assuming HTTP transfer scheme is used");
                    // transferDetails with HTTP scheme are treated as no transfer details
                    modifiedTransferDetails = null;
                } else if(!transferDetails.getTransferScheme().equalsIgnoreCase("HTTP") && 
                        (transferDetails.getTransferFileItems() == null || transferDetails.getTransferFileItems().isEmpty())){
                    // Reached only for a scheme other than HTTP. It needs at least one transfer
                    // file item: scheme "FTP" with a null or empty item list gets 400.
                    throw new OTMMRestException(Status.BAD_REQUEST
                            , "No transfer file items specified as part of the request"
                            , "restapi.error.asset.creation-failed");
                }               
            }

            // Builds the request that JobsManager turns into the import process. Every field is
            // set explicitly, including those set to null or false.
            AssetImportJobRequest request = new AssetImportJobRequest();
            request.setTemplateAsset(templateAsset);
            request.setImportTemplateIdentifier(importTemplateIdentifier);
            request.setParentFolderId(parentFolderId);
            // noContent is false and no file body parts are attached; the files to import are
            // described by the manifest and, where given, the transfer details, not by parts of
            // this request.
            request.setNoContent(false);
            request.setFileBodyParts(null);
            request.setUploadManifest(uploadManifest);
            request.setImportJob(importJob);
            request.setProcessName(processName);
            request.setTransferDetails(modifiedTransferDetails);
            // Asset staging directory is always the content folder
            request.setAssetStagingDirectory("content");
            // The session is resolved again for this call; the resulting handle identifies the
            // process that was started for the import job.
            JobHandle importJobHandle = new JobsManager().createAsset(request, getOTMMSession(httpServletRequest));   
            
            // Answers 202 Accepted rather than 200, matching the documented response. Callers use
            // the returned handle to check completion through the jobs endpoints.
            return Response.status(Status.ACCEPTED).entity(importJobHandle).build();
        } else{
            throw new OTMMRestException(Status.BAD_REQUEST
                    , "No Upload Manifest supplied."
                    , "restapi.error.asset.creation-failed");
        }    
    }
    
    /**
     * Returns the contents that can be downloaded for a job. JobsManager builds the whole
     * Response, so the caching flag and the User-Agent header are passed through as raw strings
     * instead of being parsed here as getGraphForJob does.
     */
    @Path("/{id}/exports/contents")
    @GET
    @ApiOperation(value = "Get job contents", notes = "Get contents of a job by job id", 
            response = InputStream.class, position = 45)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "The request has been completed successfully"),
            @ApiResponse(code = 204, message = "The request has been completed successfully"),
            @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDownloadableContentForJob(
            @ApiParam(value = "Process Instance Id of the job to be retrieved", required = true) @PathParam("id") String id,
            @ApiParam(value = "User-Agent HTTP header", required = false) @HeaderParam("user-agent") String userAgent,
            @ApiParam(value = "Is caching enabled for this request", allowableValues="true,false", defaultValue = "false", required=false) 
                @QueryParam("enable_caching") @DefaultValue("false") String isCachingEnabled,
            @Context HttpServletRequest httpServletRequest) {
        // Stays null unless the manager returns; whatever Response the manager built is returned
        // unchanged, including a null one.
        Response response = null;
        try {
            response = new JobsManager().getDownloadableContentForJob(id, userAgent, isCachingEnabled, getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            // The job id is logged next to the failure because the client only receives the
            // exception message.
            log.error("Retrieving downloadble contents failed for the job:" + id, t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        return response;
    }
    
    
    /** 
     * Api for version creation
     * */
    @Path("/checkins/{import_job_id}")
    @PUT
    @Consumes(
            { MediaType.MULTIPART_FORM_DATA })
    @Produces(
            { MediaType.APPLICATION_JSON })
    @ApiOperation(value = "Create version for specified Asset(s)", 
        notes = "Create Asset(s) version for the specified asset(s). This should be a multipart/form-data request. "
                + "The operation creates an checkin process and returns the job handle. Using the process instance id in "
                + "job handle, you can query the 'jobs' resource for completion status."
                +"<p><b>Note:</b></br>"+    
                "1. The Swagger model schema shows the schema for a complex type without the type name. " +
                "Therefore you must set the type name in the JSON representation enclosing the model schema representation " +
                "when passing complex type as a parameter.</br>" +
                    "2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation " +
                    "for the fully qualified names of the sub-types.", response = JobHandle.class, position = 10)
    @ApiResponses(value =
            { @ApiResponse(code = 202, message = 
                "The request has been accepted for processing. "
                + "The returned job handle can be used to check for completion status."), 
            @ApiResponse(code = 404, message = "No Import job found for the given import job id."), 
            @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"), 
            @ApiResponse(code = 401, message = "Unauthorized access to the resource"), 
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    public Response createAssetVersion(
            @ApiParam(value = "The upload manifest that lists and describes the relationship between uploaded files. Please note that as this is a complex object, the content-type must be specified for this part as either application/json or "
                            + "application/xml based on the representation used. Further if any of the attached files has any unicode characters in its file name, the charset "
                            + "encoding needs to be specified as UTF-8", required = false) @FormDataParam("manifest") UploadManifest uploadManifestParam,
           @PathParam("import_job_id") String importJobId,
            @ApiParam(value = "Transfer details parameter holding information about transfer files on the transfer server. This parameter is not required for HTTP transfer.", required = false) @FormDataParam("transfer_details") TransferDetailsParam transferDetails,
            @ApiParam(value = "Name of the process to be triggered on the server. If this parameter is not set, the default value will be picked from settings. " +
                "This parameter has highest precedence while deciding the process to trigger.", required = false) @FormDataParam("process_name") String processName,
           @Context HttpServletRequest httpServletRequest) {
        
        // Assigned only by the lookup below; both catch paths throw, so it is always assigned
        // after the try.
        ImportJob importJob;
      
        try {
            // Same lookup and 404 mapping as for asset creation: only the non-existent-job error
            // code becomes NOT_FOUND.
            importJob = ImportHelper.retrieveImportJob(importJobId, getOTMMSession(httpServletRequest));
        } catch (BaseTeamsException ex) {
            if (ex.getErrorCode() == ErrorCode.IMPORT.ERROR_NON_EXISTENT_IMPORT_JOB) {
                OTMMRestException otmmRestException = new OTMMRestException(ex);
                otmmRestException.setStatus(Status.NOT_FOUND);
                throw otmmRestException;
            }
            throw new OTMMRestException(ex);
        }

        // An import job that already carries a process instance id cannot start another check-in,
        // so the request is refused with 400.
        if(importJob.getProcessInstanceId() != null){
            throw new OTMMRestException(Status.BAD_REQUEST
                    , "This import job is already fulfilled."
                    , "restapi.error.content.cannot-create-rendition-for-processed-import");
        }
         
        // For check-in, the manifest must be present and each of its master files must name the
        // existing asset to version.
        if(uploadManifestParam != null ){
            
            UploadManifest uploadManifest = uploadManifestParam;
            // Every entry is checked in order and the first blank id stops the request. With three
            // master files whose second has a blank UoiId, index 0 passes and the assertion fails
            // at index 1.
            for (int i = 0; i < uploadManifest.getMasterFiles().length; i++) {
                ParamValidationUtils.assertParameter(
                        "manifest",
                        StringUtils.isNotBlank(uploadManifest.getMasterFiles()[i].getUoiId()),
                        "One or more assets part of checkin don't have original asset id for creating new version");
            }
            
            // Transfer details follow the same rules as asset creation: a blank scheme gives 400,
            // HTTP becomes null, and any other scheme needs file items.
            TransferDetailsParam modifiedTransferDetails = transferDetails;
            if(transferDetails != null){
                if(StringUtils.isBlank(transferDetails.getTransferScheme())){
                    throw new OTMMRestException(Status.BAD_REQUEST
                            , "Transfer scheme can't be empty"
                            , "restapi.error.asset.creation-failed");
                } else if(transferDetails.getTransferScheme().equalsIgnoreCase("HTTP")){
                    log.warn("Transfer scheme is set to HTTP in the transfer details parameter, assuming HTTP transfer scheme is used");
                    // transferDetails with HTTP scheme are treated as no transfer details
                    modifiedTransferDetails = null;
                } else if(!transferDetails.getTransferScheme().equalsIgnoreCase("HTTP") && 
                        (transferDetails.getTransferFileItems() == null || transferDetails.getTransferFileItems().isEmpty())){
                    // Only schemes other than HTTP reach this branch; a null or empty list of
                    // transfer file items is rejected.
                    throw new OTMMRestException(Status.BAD_REQUEST
                            , "No transfer file items specified as part of the request"
                            , "restapi.error.asset.creation-failed");
                }               
            }

            AssetImportJobRequest request = new AssetImportJobRequest();
            // templateAsset and importTemplateId are used for creating new assets and won't be processed part of checking new version
            request.setTemplateAsset(null);
            // No import template is sent for a version check-in; only the manifest, import job,
            // transfer details and process name describe the work.
            request.setImportTemplateIdentifier(null);
            // parentFolderId is used for creating new assets and won't be processed part of checking new version
            request.setParentFolderId(null);
            // As with creation, no content parts are read from the request; the manifest and
            // transfer details describe the uploaded files.
            request.setNoContent(false);
            request.setFileBodyParts(null);
            request.setUploadManifest(uploadManifest);
            request.setImportJob(importJob);
            // Asset staging directory is always the content folder
            request.setAssetStagingDirectory("content");
            // The normalised details are passed, so an HTTP scheme arrives downstream as null.
            request.setTransferDetails(modifiedTransferDetails);
            request.setProcessName(processName);
            // Calls createVersion instead of createAsset; the rest of the request is built the
            // same way as for creation, apart from the template and folder fields set to null.
            JobHandle importJobHandle = new JobsManager().createVersion(request, getOTMMSession(httpServletRequest));   
            
            // Answers 202 with the check-in handle so the caller can follow the process through
            // the jobs endpoints.
            return Response.status(Status.ACCEPTED).entity(importJobHandle).build();
        } else{
            throw new OTMMRestException(Status.BAD_REQUEST
                    , "No Upload Manifest supplied."
                    , "restapi.error.asset.creation-failed");
        }    
    }
    
    /** 
     * Api for attaching content for all metadata only assets for 
     * the files attached as part of import session.
     * */
    @Path("/attachcontents/{import_job_id}")
    @PUT
    @Consumes(
            { MediaType.MULTIPART_FORM_DATA })
    @Produces(
            { MediaType.APPLICATION_JSON })
    @ApiOperation(value = "Attach Content for specified metadata only asset(s)", 
        notes = "Attach Content for specified metadata only asset(s). This should be a multipart/form-data request. "
                + "The operation creates an attachcontent process and returns the job handle. Using the process instance id in "
                + "job handle, you can query the 'jobs' resource for completion status."
                +"<p><b>Note:</b></br>"+ 
                "1. The Swagger model schema shows the schema for a complex type without the type name. " +
                "Therefore you must set the type name in the JSON representation enclosing the model schema representation " +
                "when passing complex type as a parameter.</br>" +
                    "2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation " +
                    "for the fully qualified names of the sub-types.", 
            response = JobHandle.class, position = 7)
    @ApiResponses(value =
            { @ApiResponse(code = 202, message = 
                "The request has been accepted for processing. "
                + "The returned job handle can be used to check for completion status."), 
                @ApiResponse(code = 404, message = "No Import job found for the given import job id."), 
            @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"), 
            @ApiResponse(code = 401, message = "Unauthorized access to the resource"), 
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    public Response attachContent(
            @ApiParam(value = "The upload manifest that lists and describes the relationship between uploaded files. Please note that as this is a complex object, the content-type must be specified for this part as either application/json or "
                            + "application/xml based on the representation used. Further if any of the attached files has any unicode characters in its file name, the charset "
                            + "encoding needs to be specified as UTF-8", required = false) @FormDataParam("manifest") UploadManifest uploadManifestParam,
           @PathParam("import_job_id") String importJobId,
            @ApiParam(value = "Transfer details parameter holding information about transfer files on the transfer server. This parameter is not required for HTTP transfer.", 
                    required = false) @FormDataParam("transfer_details") TransferDetailsParam transferDetails,
            @ApiParam(value = "Name of the process to be triggered on the server. If this parameter is not set, the default value will be picked from settings. " +
                "This parameter has highest precedence while deciding the process to trigger.", required = false) @FormDataParam("process_name") String processName,
           @Context HttpServletRequest httpServletRequest) {
        
        // Assigned by the lookup below; each catch path throws, so the variable is definitely set
        // afterwards.
        ImportJob importJob;
      
        try {
            // Resolves the import job with the same NOT_FOUND mapping that the creation and
            // check-in endpoints use.
            importJob = ImportHelper.retrieveImportJob(importJobId, getOTMMSession(httpServletRequest));
        } catch (BaseTeamsException ex) {
            if (ex.getErrorCode() == ErrorCode.IMPORT.ERROR_NON_EXISTENT_IMPORT_JOB) {
                OTMMRestException otmmRestException = new OTMMRestException(ex);
                otmmRestException.setStatus(Status.NOT_FOUND);
                throw otmmRestException;
            }
            throw new OTMMRestException(ex);
        }

        // Attachment is refused with 400 once the import job has a process instance id, just as
        // the other two PUTs refuse it.
        if(importJob.getProcessInstanceId() != null){
            throw new OTMMRestException(Status.BAD_REQUEST
                    , "This import job is already fulfilled."
                    , "restapi.error.content.cannot-create-rendition-for-processed-import");
        }
         
        // The manifest is required here too, and every master file in it must carry the id of the
        // existing metadata-only asset that receives the content.
        if(uploadManifestParam != null ){
            
            UploadManifest uploadManifest = uploadManifestParam;
            // Stops at the first master file with a null, empty or whitespace-only UoiId; files
            // after it are not checked.
            for (int i = 0; i < uploadManifest.getMasterFiles().length; i++) {
                ParamValidationUtils.assertParameter("manifest",
                        StringUtils.isNotBlank(uploadManifest.getMasterFiles()[i].getUoiId()),
                        "One or more assets part of attach content don't have original asset id set in the manifest file");
            }
            
            // Starts as the caller's transfer details and is cleared to null for HTTP, exactly as
            // in the other two PUT endpoints.
            TransferDetailsParam modifiedTransferDetails = transferDetails;
            if(transferDetails != null){
                // A missing or blank scheme is a 400 before any comparison, so the HTTP test below
                // never runs on null.
                if(StringUtils.isBlank(transferDetails.getTransferScheme())){
                    throw new OTMMRestException(Status.BAD_REQUEST
                            , "Transfer scheme can't be empty"
                            , "restapi.error.asset.creation-failed");
                } else if(transferDetails.getTransferScheme().equalsIgnoreCase("HTTP")){
                    // The HTTP scheme in any casing is logged as a warning and treated as if no
                    // transfer details had been sent.
                    log.warn("Transfer scheme is set to HTTP in the transfer details parameter, assuming HTTP transfer scheme is used");
                    // transferDetails with HTTP scheme are treated as no transfer details
                    modifiedTransferDetails = null;
                } else if(!transferDetails.getTransferScheme().equalsIgnoreCase("HTTP") && 
                        (transferDetails.getTransferFileItems() == null || transferDetails.getTransferFileItems().isEmpty())){
                    // Only schemes other than HTTP get here; at least one transfer file item is
                    // required.
                    throw new OTMMRestException(Status.BAD_REQUEST
                            , "No transfer file items specified as part of the request"
                            , "restapi.error.asset.creation-failed");
                }               
            }

            // Built in the same way as the check-in request: template asset, template id and
            // parent folder stay null because the target assets already exist.
            AssetImportJobRequest request = new AssetImportJobRequest();
            // templateAsset and importTemplateId are used for creating new assets and won't be processed part of importing media or graphical files
            request.setTemplateAsset(null);
            request.setImportTemplateIdentifier(null);
            // parentFolderId is used for creating new assets and won't be processed part of importing media or graphical files
            request.setParentFolderId(null);
            // No file body parts are taken from this request; the manifest and transfer details
            // are what identify the content to attach.
            request.setNoContent(false);
            request.setFileBodyParts(null);
            request.setUploadManifest(uploadManifest);
            request.setImportJob(importJob);
            // Asset staging directory is always the content folder
            request.setAssetStagingDirectory("content");
            request.setTransferDetails(modifiedTransferDetails);
            // The optional process name is passed through as it is; when it is null, the manager's
            // own default applies.
            request.setProcessName(processName);
            
            // Calls attachContent on a new JobsManager, with a freshly resolved session, to start
            // the attachment process for this import job.
            JobHandle importJobHandle = new JobsManager().attachContent(request, getOTMMSession(httpServletRequest));   
            
            // Answers 202 with the handle of the attachment process, which the caller can poll
            // through the jobs endpoints.
            return Response.status(Status.ACCEPTED).entity(importJobHandle).build();
        } else{
            // Reached only when every check above passed but no manifest part was sent; the
            // request fails with 400 and the asset creation-failed key.
            throw new OTMMRestException(Status.BAD_REQUEST
                    , "No Upload Manifest supplied."
                    , "restapi.error.asset.creation-failed");
        }    
    }
}
