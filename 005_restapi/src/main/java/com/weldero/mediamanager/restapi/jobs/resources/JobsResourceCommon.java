/*
 * Exposes job operations over JAX-RS: creating import jobs and then registering assets, new
 * versions or attached content against them; validating imports; starting exports; and reading
 * jobs, their assets and contents, option lists, job definitions, step names and pre-launch forms.
 * Every endpoint resolves a SecuritySession from the servlet request with getOTMMSession, builds a
 * fresh JobsManager for the real work, and wraps the result in a Response. The import-side PUT
 * methods share one sequence: clean string fields, resolve the import job (404 when unknown),
 * require a manifest, check transfer details, assemble an AssetImportJobRequest and reply 202. No
 * instance state is shared between calls beyond the constructor-set fields and the static logger.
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
import com.eldanex.common.xsscleaner.ObjectXSSCleaner;
import com.eldanex.container.Container;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.export.AssetIdTransformerMap;
import com.eldanex.export.ContentTypeTransformerMap;
import com.eldanex.export.StartExportProcessResponse;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecuritySession;
import com.weldero.activity.ActivityForm;
import com.weldero.job.JobDefinitionCriteria;
import com.weldero.mediamanager.restapi.activities.representations.ActivityFormRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetRepresentation;
import com.weldero.mediamanager.restapi.common.AssetImportJobRequest;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.ConfigurationOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.folders.representations.FolderRepresentation;
import com.weldero.mediamanager.restapi.jobs.models.JobsManager;
import com.weldero.mediamanager.restapi.jobs.representations.ExportJobHandle;
import com.weldero.mediamanager.restapi.jobs.representations.ImportValidationsRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.JobDefinitionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.JobHandle;
import com.weldero.mediamanager.restapi.jobs.representations.JobRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.JobStepsNameRepresentation;
import com.weldero.mediamanager.restapi.params.AssetIdTransformerMapParam;
import com.weldero.mediamanager.restapi.params.ContentTypeTransformerMapParam;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.ExportRequestParam;
import com.weldero.mediamanager.restapi.params.JobDataParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.params.TransferDetailsParam;
import com.weldero.mediamanager.restapi.params.UploadManifestParam;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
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
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.media.multipart.FormDataParam;

/**
 * 
 * The Jobs resource is used for operations on user jobs.
 * 
 */
@Tag(name = "", description = "Operations on user jobs" )
public class JobsResourceCommon extends BaseResource {

    /**
     * Shared by every method. It records failures before they are wrapped or rethrown, and it logs
     * a warning when a transfer scheme of HTTP is dropped from the transfer details.
     */
    private static final Log log = LogFactory.getLog( JobsResourceCommon.class );

    /**
     * The main constructor of the JobsResource which has to be provided with a http request.
     * 
     * @param request
     * @param apiVersion
     */
    public JobsResourceCommon( Request request, String apiVersion ) {
        super();
        // request and apiVersion are fields inherited from BaseResource, not declared in this
        // class. No method here reads them directly. The createAsset, createAssetVersion and
        // attachContent methods each declare a local AssetImportJobRequest that is also named
        // request, and that local hides this field inside its block.
        this.request = request;
        this.apiVersion = apiVersion;
    }

    /**
     * Creates an import job whose id can be used to upload content for the import.
     * 
     * @param httpServletRequest
     * @return the handle of the created import job.
     */
    @Path( value = "/imports" )
    @POST
    @Operation(
            summary = "Create an import job",
            description = "Create an import job to upload content and create asset(s) against. The Job Id in the returned job handle can be used "
                    + "to upload content for the import job against the 'renditions' resource.", responses = {
                    @ApiResponse(
                            description = "The request has been completed successfully", responseCode = "200" ),
                    @ApiResponse(
                            description = "Unauthorized access to the resource", responseCode = "401" ),
                    @ApiResponse(
                            description = "Service is unavailable, refer to the response for more information", responseCode = "503" ),
                    @ApiResponse(
                            description = "An internal server error occurred, refer to the response for more information", responseCode = "500" ) } )
    @Produces( MediaType.APPLICATION_JSON )
    public Response createImportJob(
            @Parameter(
                    description = "User defined name of the job. If this parameter is not set, the default value is job class name.",
                    required = false)
            @Context
            HttpServletRequest httpServletRequest ) {

        // The session comes from the servlet request and is passed to a new JobsManager. The
        // returned handle carries the job id that the PUT methods for /imports/{import_job_id},
        // /checkins/{import_job_id} and /attachcontents/{import_job_id} later resolve through
        // ImportHelper.retrieveImportJob.
        JobHandle jobHandle = new JobsManager().createImportJob( getOTMMSession( httpServletRequest ) );
        // Replies 200 with the handle as the entity. Unlike most other methods, no
        // checkMediaType() type is set here, so the single JSON type declared in @Produces
        // applies.
        Response response = Response.status( Status.OK ).entity( jobHandle ).build();

        return response;
    }

    /**
     * Registers assets for creation against an existing import job. The steps run in a fixed
     * order: clean the string fields, resolve the import job, validate the optional template asset
     * and template folder, confirm that the import template is visible, and only then require the
     * manifest and check transfer details before JobsManager.createAsset is called. Because of
     * this order, an unknown job id sent without a manifest produces 404, not the 400 for the
     * missing manifest.
     */
    @Path( value = "/imports/{import_job_id}" )
    @PUT
    @Consumes( MediaType.MULTIPART_FORM_DATA )
    @Produces( MediaType.APPLICATION_JSON )
    @Operation(
            summary = "Register Assets for creation",
            description = "Register Asset(s) for creation with the specified asset representation or import template. This should be a multipart/form-data request. "
                    + "The operation creates an import job and returns the job handle. Using the job id in job handle, "
                    + "you can query the 'jobs' resource for completion status.", responses = {
                    @ApiResponse(
                            description = "The request has been accepted for processing. The returned job handle can be used to check for completion status.",
                            responseCode = "202",
                            content = @Content(
                                    mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(
                                            implementation = JobHandle.class ) ) ),
                    @ApiResponse(
                            description = "Unauthorized access to the resource", responseCode = "401" ),
                    @ApiResponse(
                            description = "A required parameter is not specified or has null or invalid value", responseCode = "400" ),
                    @ApiResponse(
                            description = "No Import job found for the given import job id.", responseCode = "404" ),
                    @ApiResponse(
                            description = "Service is unavailable, refer to the response for more information", responseCode = "503" ),
                    @ApiResponse(
                            description = "An internal server error occurred, refer to the response for more information", responseCode = "500" ) } )
    public Response createAsset(
            @Parameter(
                    description = "The asset representation to use as template. One needs to specify just the metadata, security policies and category associations. "
                            + "Please note that as this is a complex object, the content-type must be specified for this part as either application/json or application/xml based "
                            + "on the representation used. Additionally even the charset encoding needs to be set to UTF-8 to support any unicode characters in the metadata.",
                    required = false )
            @FormDataParam( "asset_representation" )
            AssetRepresentation assetRepresentation,

            @Parameter(
                    description = "Id of the import template to use", required = false )
            @FormDataParam( "import_template_id" )
            String importTemplateId,

            @Parameter(
                    description = "The parent folder id", required = false )
            @FormDataParam( "parent_folder_id" )
            String parentFolderId,

            @Parameter(
                    description = "JSON representation of FolderRepresentation object to use for creating a folder in the hierarchy", required = false )
            @FormDataParam( "folder_representation" )
            FolderRepresentation folderRepresentation,

            @Parameter(
                    description = "The review job id", required = false )
            @FormDataParam( "review_job_id" )
            String reviewJobId,

            @Parameter(
                    description = "The review job task id", required = false )
            @FormDataParam( "review_task_id" )
            String reviewTaskId,

            @Parameter(
                    description = "The id of the job from where import is initiated.", required = false )
            @FormDataParam( "job_id" )
            String jobId,

            @Parameter(
                    description = "The id of the task from where import is initiated.", required = false )
            @FormDataParam( "task_id" )
            String taskId,

            @Parameter(
                    description = "The upload manifest that lists and describes the relationship between uploaded files. Please note that as this is a complex object, the content-type "
                            + "must be specified for this part as either application/json or application/xml based "
                            + "on the representation used. Further if any of the attached files has any unicode characters in its file name, the charset encoding needs to be specified as UTF-8",
                    required = false )
            @FormDataParam( "manifest" )
            UploadManifestParam uploadManifestParam,

            @PathParam( "import_job_id" )
            String importJobId,

            @Parameter(
                    description = "Transfer details parameter holding information about transfer files on the transfer server. This parameter is not required for HTTP transfer.",
                    required = false )
            @FormDataParam( "transfer_details" )
            TransferDetailsParam transferDetails,

            @Parameter(
                    description = "User defined name of the job. If this parameter is not set, the default value is job class name.",
                    required = false)
            @FormDataParam(value = "job_name")
            String jobName,
            
            @Parameter(
                    description = "Name of the job to be triggered on the server. If this parameter is not set, the default value will be picked from settings. "
                            + "This parameter has highest precedence while deciding the job to trigger.",
                    required = false)
            @FormDataParam(value = "job_type")
            String jobType,

            @Parameter(
              		description = "Callback URL in the encoded form, which needs to be notified once the job is complete. For more information on the format of callbackURl , refer to integration guide.",
            		required = false)
            @FormDataParam(value = "callback_url")
            String callbackUrl,

            @Parameter(
                    description = "Flag indicating whether folder hierarchies should be merged with existing hierarchies. Default is create hierarchies without merging into existing hierarchies. This flag is optional and will be considered only if assets are uploaded with hierarchy.",
                    schema = @Schema(
                            allowableValues = { "true", "false" }, defaultValue = "false" ), required = false )
            @FormDataParam( "merge_folder_hierarchies" )
            String isMergeHierarchies,
            @Context
            HttpServletRequest httpServletRequest ) {

        // A new cleaner is built for every request from /WEB-INF/xss-config.xml, which is resolved
        // to a real path through the servlet context. The no-argument getSession() creates an HTTP
        // session if the caller has none yet.
        ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner( httpServletRequest.getSession().getServletContext()
                .getRealPath( "/WEB-INF/xss-config.xml" ) );
        // Each cleaned value is assigned back to its parameter, so every later lookup,
        // TeamsIdentifier wrap or Long.parseLong works on the cleaned form. These eight fields are
        // reassigned before any of them is used.
        importTemplateId = objectXSSCleaner.cleanString( importTemplateId );
        parentFolderId = objectXSSCleaner.cleanString( parentFolderId );
        reviewJobId = objectXSSCleaner.cleanString( reviewJobId );
        reviewTaskId = objectXSSCleaner.cleanString( reviewTaskId );
        jobId = objectXSSCleaner.cleanString( jobId );
        taskId = objectXSSCleaner.cleanString( taskId );
        jobName = objectXSSCleaner.cleanString( jobName );
        jobType = objectXSSCleaner.cleanString( jobType );

        // The three template values stay null when their optional parts are absent, and they are
        // then set on the import request as null. importJob is filled from the lookup that
        // follows.
        Asset templateAsset = null;
        Container templateFolder = null;
        TeamsIdentifier importTemplateIdentifier = null;
        ImportJob importJob = null;
        try {
            // The job lookup runs before any parameter validation. A bad import job id is
            // therefore reported ahead of any malformed multipart part.
            importJob = ImportHelper.retrieveImportJob( importJobId, getOTMMSession( httpServletRequest ) );
        }
        catch ( BaseTeamsException ex ) {
            // Only the non-existent-import-job error code is mapped to 404 NOT_FOUND. Every other
            // BaseTeamsException from the lookup is wrapped in OTMMRestException without setting a
            // status here.
            if ( ex.getErrorCode() == ErrorCode.IMPORT.ERROR_NON_EXISTENT_IMPORT_JOB ) {
                OTMMRestException otmmRestException = new OTMMRestException( ex );
                otmmRestException.setStatus( Status.NOT_FOUND );
                throw otmmRestException;
            }
            throw new OTMMRestException( ex );
        }

        // The asset template is optional. When the part is sent, it must unwrap to a non-null
        // Asset that carries at least one security policy. A null policy array and an empty one
        // both fail the assertion, which names asset_representation.
        if ( assetRepresentation != null ) {
            templateAsset = assetRepresentation.getAsset();
            ParamValidationUtils.assertParameter( "asset_representation", templateAsset != null,
                    "Asset data should be specified." );
            SecurityPolicy[] securityPolicies = templateAsset.getSecurityPolicies();
            ParamValidationUtils.assertParameter( "asset_representation",
                    securityPolicies != null && securityPolicies.length > 0,
                    "Atleast one security policy should be specified." );
        }

        // The folder template follows the same rule: a present part must give a Folder container
        // with one or more security policies. For example, a folder_representation whose folder
        // has an empty policy array fails under the folder_representation name.
        if ( folderRepresentation != null ) {
            templateFolder = folderRepresentation.getFolder();
            ParamValidationUtils.assertParameter( "folder_representation", templateFolder != null,
                    "Folder data should be specified." );
            SecurityPolicy[] securityPolicies = folderRepresentation.getFolder().getSecurityPolicies();
            ParamValidationUtils.assertParameter( "folder_representation",
                    securityPolicies != null && securityPolicies.length > 0,
                    "Atleast one security policy should be specified." );
        }

        // The import template id is checked here only for visibility. The template is fetched with
        // the caller's session, and a null answer becomes 400 with the
        // no-permissable-import-template key. The fetched ImportTemplate is not kept; only its
        // TeamsIdentifier is placed on the request.
        if ( importTemplateId != null ) {
            importTemplateIdentifier = new TeamsIdentifier( importTemplateId );
            AssetImportServices assetImportServices = AssetImportServices.getInstance();
            try {
                ImportTemplate importTemplate = assetImportServices.retrieveImportTemplateById(
                        importTemplateIdentifier, null, getOTMMSession( httpServletRequest ) );
                if ( importTemplate == null ) {
                    throw new OTMMRestException( Status.BAD_REQUEST,
                            "No import template with given id exists for the user",
                            "restapi.error.importtemplate.no-permissable-import-template-with-given-id" );
                }
            }
            catch ( BaseTeamsException ex ) {
                // Any service failure during the template lookup is wrapped as it is, with no
                // specific status mapping. This differs from the import job lookup, which singles
                // out the non-existent case.
                throw new OTMMRestException( ex );
            }
        }

        // The manifest is required. Without it, control falls through to the 400 at the end of the
        // method after all the earlier checks have passed.
        if ( uploadManifestParam != null ) {
            // Only the master files are copied from the parameter into a fresh UploadManifest.
            // That new object, not the parameter, is cleaned and attached to the request.
            UploadManifest uploadManifest = new UploadManifest();
            uploadManifest.setMasterFiles( uploadManifestParam.getMasterFiles() );
            // The return value of cleanObject is not used. The uploadManifest instance is the one
            // attached to the request.
            objectXSSCleaner.cleanObject( uploadManifest );

            // Transfer details choose where content comes from. A blank scheme gives 400. HTTP in
            // any letter case is logged and replaced by null, so the request carries no transfer
            // details. Any other scheme needs a non-empty list of file items. For example, 'http'
            // gives null details, 'FTP' with no items gives 400, and 'FTP' with two items is
            // passed on unchanged. When the transfer_details part is absent, the value also stays
            // null.
            TransferDetailsParam modifiedTransferDetails = transferDetails;
            if ( transferDetails != null ) {
                if ( StringUtils.isBlank( transferDetails.getTransferScheme() ) ) {
                    throw new OTMMRestException( Status.BAD_REQUEST, "Transfer scheme can't be empty",
                            "restapi.error.asset.creation-failed" );
                }
                else if ( transferDetails.getTransferScheme().equalsIgnoreCase( "HTTP" ) ) {
                    log.warn( "Transfer scheme is set to HTTP in the transfer details parameter, "
                            + "assuming HTTP transfer scheme is used" );
                    modifiedTransferDetails = null;
                }
                else if ( !transferDetails.getTransferScheme().equalsIgnoreCase( "HTTP" )
                        && ( transferDetails.getTransferFileItems() == null || transferDetails.getTransferFileItems()
                                .isEmpty() ) ) {
                    throw new OTMMRestException( Status.BAD_REQUEST,
                            "No transfer file items specified as part of the " + "request",
                            "restapi.error.asset.creation-failed" );
                }
            }

            // From here to the end of the block, request means this AssetImportJobRequest, not the
            // inherited JAX-RS Request field.
            AssetImportJobRequest request = new AssetImportJobRequest();
            request.setTemplateAsset( templateAsset );
            request.setTemplateFolder( templateFolder );
            request.setImportTemplateIdentifier( importTemplateIdentifier );
            request.setParentFolderId( parentFolderId );
            // noContent is false and no file body parts are attached. The files are described by
            // the manifest, plus the transfer details when present, rather than carried in this
            // multipart request.
            request.setNoContent( false );
            request.setFileBodyParts( null );
            request.setUploadManifest( uploadManifest );
            request.setImportJob( importJob );
            request.setJobName( jobName );
            request.setJobType( jobType );
            request.setTransferDetails( modifiedTransferDetails );
            // The staging directory is the fixed literal 'content', the same value the check-in
            // and attach methods use.
            request.setAssetStagingDirectory( "content" );
            // Boolean.valueOf returns true only for 'true', ignoring case. An absent value (null),
            // 'yes' or '1' all give false, so merging into existing hierarchies happens only when
            // a client asks for it explicitly.
            request.setMergeFolderHierarchies( Boolean.valueOf( isMergeHierarchies ) );

            // The review job id and review task id are optional. Each is wrapped as a
            // TeamsIdentifier only when sent; otherwise the request keeps whatever it holds by
            // default.
            if ( reviewJobId != null ) {
                request.setReviewJobId( new TeamsIdentifier( reviewJobId ) );
            }
            if ( reviewTaskId != null ) {
                request.setReviewTaskId( new TeamsIdentifier( reviewTaskId ) );
            }
            // job_id and task_id must be decimal longs: '42' becomes 42L, while 'abc' or '' throws
            // NumberFormatException. This method does not catch that exception.
            if ( jobId != null ) {
            	request.setJobId( Long.parseLong( jobId ) );
            }
            if ( taskId != null ) {
            	request.setTaskId( Long.parseLong( taskId ) );
            }

            // The callback URL is passed on exactly as received.
            request.setCallbackUrl( callbackUrl );

            // JobsManager.createAsset starts the work. The 202 Accepted reply returns the handle,
            // whose job id clients can pass to GET /{id} to follow progress.
            JobHandle importJobHandle = new JobsManager().createAsset( request, getOTMMSession( httpServletRequest ) );
            return Response.status( Status.ACCEPTED ).entity( importJobHandle ).build();
        }

        // This is reached only when no manifest part was sent, and only after the job lookup, the
        // template validations and the import template check have all passed.
        throw new OTMMRestException( Status.BAD_REQUEST, "No Upload Manifest supplied.",
                "restapi.error.asset.creation-failed" );
    }

    /**
     * Performs a dry-run check of an import. It repeats the asset-template and import-template
     * checks from createAsset, then asks JobsManager for validation errors on the target folder
     * and path list. No job is created. The reply is 200 with an ImportValidationsRepresentation
     * whenever no exception occurs, whatever findings that representation holds; only malformed
     * input ends in an exception.
     */
    @Path( "/imports/validations" )
    @POST
    @Consumes( MediaType.MULTIPART_FORM_DATA )
    @Produces( MediaType.APPLICATION_JSON )
    public Response validateImportRequest( @FormDataParam( "asset_representation" )
    AssetRepresentation assetRepresentation, @FormDataParam( "import_template_id" )
    String importTemplateId, @FormDataParam( "parent_folder_id" )
    String parentFolderId, @FormDataParam( "folder_representation" )
    FolderRepresentation folderRepresentation,
            @FormDataParam( "merge_folder_hierarchies" )
            String isMergeHierarchies,
            @FormDataParam( "path_list" )
    List<String> assetPathList, @Context
    HttpServletRequest httpServletRequest ) {

        // A cleaner is built the same way as in createAsset. Here only the template id and parent
        // folder id are reassigned with cleaned values.
        ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner( httpServletRequest.getSession().getServletContext()
                .getRealPath( "/WEB-INF/xss-config.xml" ) );
        importTemplateId = objectXSSCleaner.cleanString( importTemplateId );
        parentFolderId = objectXSSCleaner.cleanString( parentFolderId );

        // Parsed the same way as in createAsset: only a case-insensitive 'true' enables merging,
        // and null or any other text gives false.
        boolean mergeHierarchies = Boolean.valueOf( isMergeHierarchies );

        Asset templateAsset = null;
        TeamsIdentifier importTemplateIdentifier = null;

        // A present asset_representation without asset data or without security policies is
        // rejected with the same messages createAsset uses. A client therefore sees the same
        // errors here as it would when registering.
        if ( assetRepresentation != null ) {
            templateAsset = assetRepresentation.getAsset();
            ParamValidationUtils.assertParameter( "asset_representation", templateAsset != null,
                    "Asset data should be specified." );
            SecurityPolicy[] securityPolicies = templateAsset.getSecurityPolicies();
            ParamValidationUtils.assertParameter( "asset_representation",
                    securityPolicies != null && securityPolicies.length > 0,
                    "Atleast one security policy should be specified." );
        }

        // The template must be retrievable with the caller's session. A null result becomes 400,
        // and a service exception is wrapped as it is.
        if ( importTemplateId != null ) {
            importTemplateIdentifier = new TeamsIdentifier( importTemplateId );
            AssetImportServices assetImportServices = AssetImportServices.getInstance();
            try {
                ImportTemplate importTemplate = assetImportServices.retrieveImportTemplateById(
                        importTemplateIdentifier, null, getOTMMSession( httpServletRequest ) );
                if ( importTemplate == null ) {
                    throw new OTMMRestException( Status.BAD_REQUEST,
                            "No import template with given id exists for the user",
                            "restapi.error.importtemplate.no-permissable-import-template-with-given-id" );
                }
            }
            catch ( BaseTeamsException ex ) {
                throw new OTMMRestException( ex );
            }
        }

        // JobsManager receives the cleaned parent folder id, the path list, the folder
        // representation, the merge flag and the session, and it builds the validation result.
        ImportValidationsRepresentation rep = new JobsManager().getAssetCreationValiationErrors( parentFolderId,
                assetPathList, folderRepresentation, mergeHierarchies, getOTMMSession( httpServletRequest ) );

        // The reply is always 200 when no exception occurs. Any validation findings travel inside
        // the entity.
        Response response = Response.status( Status.OK ).entity( rep ).build();

        return response;

    }

    /**
     * This method will create a new export job when passed along with the criteria to selecting the contents for
     * exporting.
     * 
     * @param loadType
     *            the name of the REST API data load type representing the data to be returned from exporting the
     *            assets. This will be used to contruct the DataLoadRequest object that will be passed along as part of
     *            the export request.
     * @param metadataFieldsToReturn
     *            a comma separated list of metadata field IDs to include in the metadata exported for each asset. This
     *            parameter is only honored if the loadType parameter is metadata
     * @param preferenceId
     *            if set specifies which preference set to apply to the metadata returned. This parameter is only
     *            honored if the loadType parameter is custom or metadata.
     * @param loadMultilingualMetadata
     *            if set specifies whether values for multilingual metadata fields are returned. This parameter is only
     *            honored if the loadType parameter is metadata
     * @param selectionContext
     *            the main metadata criteria set by the client. This object contains all the criteria parameters that
     *            must be considered when performing selection.
     * @param exportRequest
     *            the representation of the export request csontaining details such as the delivery template to be used
     *            and the selection criteria for elements to export.
     * @return the handle of the created export job.
     */
    @POST
    @Path( value = "/exports" )
    @Operation(
            summary = "Create a new export job",
            description = "Create a new export job. If the <b>export_contents</b> parameter is set to <b>assets_and_assets_list</b> then asset metadata will not be " +
                    "included in the export. If metadata is exported then metadata file format to export should be specified in " +
                    "<b>export_request</b> parameter." +
                    "<p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in " +
                    "selection context. The valid permission filters are {ASSETVIEW_PERM, SUMMARYVIEW_PERM, PREVIEWVIEW_PERM, EXPORT_PERM, " +
                    "SUBSCRIBE_PERM," +
                    "METAEDIT_PERM, CONTENTEDIT_PERM, MEMBERSHIPEDIT_PERM, DELETEASSET_PERM, EDITPARENTS_PERM, CUSTOM01_PERM, CUSTOM02_PERM, " +
                    "CUSTOM03_PERM, CUSTOM04_PERM}" +
                    "<P>If delivery template is set to 'Email Asset URL' in export request and FolderSelectionContext is provided for the" +
                    " selection_context parameter then 'include_descendants' and 'child_type' flags in the selection_context object are" +
                    " overridden to 'IMMEDIATE' and 'ASSETS_AND_CONTAINERS' respectively. Similarly, when AssetIdsSelectionContext or" +
                    " SearchSelectionContext is provided for the selection_context parameter then 'include_descendants' flag is set to" +
                    " 'NONE' in the selection_context object</P>",
            responses = {
                    @ApiResponse(
                            description = "The request has been completed successfully",
                            responseCode = "200",
                            content = @Content(
                                    mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema( implementation = ExportJobHandle.class ) ) ),
                    @ApiResponse(
                            description = "Unauthorized access to the resource",
                            responseCode = "401" ),
                    @ApiResponse(
                            description = "A required parameter is not specified or has null or invalid value",
                            responseCode = "400" ),
                    @ApiResponse(
                            description = "Service is unavailable, refer to the response for more information",
                            responseCode = "503" ),
                    @ApiResponse(
                            description = "An internal server error occurred, refer to the response for more information",
                            responseCode = "500" ) } )
    @Produces( MediaType.APPLICATION_JSON )
    @Consumes( MediaType.APPLICATION_FORM_URLENCODED )
    public Response createExportJob(
            @Parameter(
                    description = "Data load type",
                    required = false,
                    schema = @Schema(
                            allowableValues = { "ASSETS_AND_METADATA",
                                    "ASSETS_AND_ASSETS_LIST",
                                    "METADATA_ONLY" }, defaultValue = "metadata" ) )
            @DefaultValue( "assets_and_metadata" )
            @FormParam( value = "export_contents" )
            String loadType,

            @Parameter(
                    description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b>",
                    required = false )
            @FormParam( value = "metadata_to_return" )
            String metadataFieldsToReturn,

            @Parameter(
                    description = "Preference id to be honored during operation on assets and metadata during an export job. "
                            + "This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b>",
                    required = false )
            @FormParam( value = "preference_id" )
            String preferenceId,

            @Parameter(
                    description = "Load multilingual values. This parameter is honored only when "
                            + "the <b>load_type</b> parameter is set to <b>metadata</b>.",
                    required = false,
                    schema = @Schema(
                            allowableValues = { "true", "false" }, defaultValue = "false" ) )
            @DefaultValue( "false" )
            @FormParam( value = "load_multilingual_values" )
            String loadMultilingualMetadata,

            @Parameter(
                    description = "List of Elements to be exported",
                    required = true )
            @FormParam( value = "selection_context" )
            SelectionContextParam selectionContext,

            @FormParam( value = "export_request" )
            @Parameter(
                    description = "Request for creating the export job",
                    required = true )
            ExportRequestParam exportRequest,

            @FormParam( value = "content_type_to_transformers_map" )
            @Parameter(
                    description = "Content type to transformers list holding information about transformations to be performed " +
                            "on each content type for contents being exported.",
                    required = false )
            ContentTypeTransformerMapParam contentToTransformerMap,

            @FormParam( value = "asset_id_to_transformers_map" )
            @Parameter(
                    description = "Asset id to transformers list holding information about transformations to be performed " +
                            "on specific assets for contents being exported.",
                    required = false )
            AssetIdTransformerMapParam assetIdToTransformerMap,

            @Parameter(
                    description = "User defined name of the job. If this parameter is not set, the default value is job class name.",
                    required = false)
            @FormParam(value = "job_name")
            String jobName,
            
            @Parameter(
                    description = "Name of the job to be triggered on the server. If this parameter is not set, the default value will be picked from settings. "
                            + "This parameter has highest precedence while deciding the job to trigger.",
                    required = false)
            @FormParam(value = "job_type")
            String jobType,
            
            @Context
            HttpServletRequest httpServletRequest ) {
    	// The session is resolved once and reused for both the DataRequest and the export call.
    	// The order of work is: validate the selection context and export request, map
    	// export_contents to a load type, build and attach the asset data load request, adjust it
    	// from the export request flags, collect the optional transformer maps, then start the
    	// export and wrap the response in an ExportJobHandle.
    	SecuritySession securitySession = getOTMMSession( httpServletRequest );
        // These lists stay null when the optional transformer map parameters are absent, and they
        // are then passed to JobsManager as null.
        List<ContentTypeTransformerMap> contentTypeTransformerMapList = null;
        List<AssetIdTransformerMap> assetIdTransformerMapList = null;
        StartExportProcessResponse exportResponse = null;

        // Both the wrapper and its inner selection context must exist. A null wrapper fails
        // assertParameterNotNull. A wrapper whose content is null gets an explicit 400 with the
        // invalid-selection-context key.
        ParamValidationUtils.assertParameterNotNull( "selection_context", selectionContext );
        if ( selectionContext.getSelectionContext() == null ) {
            throw new OTMMRestException( Status.BAD_REQUEST,
                    "The selection context passed in request is either null or invalid",
                    "restapi.error.invalid-selection-context" );
        }

        // A null wrapper and a null inner ExportRequest share a single 400. Every later step reads
        // and changes exportRequest.getExportRequest(), so both must be present.
        if ( exportRequest == null || exportRequest.getExportRequest() == null ) {
            throw new OTMMRestException( Status.BAD_REQUEST,
                    "The export request parameter is either null or invalid", "restapi.error.invalid-param-value" );
        }

        // The export_contents value is checked against DataRequest.VALID_EXPORTLOAD_DATA_TYPES
        // before it is mapped. When the form field is absent, it defaults to 'assets_and_metadata'
        // through @DefaultValue.
        ParamValidationUtils.validatedCaseInsensitiveStringParameter( "loadType", loadType,
                DataRequest.VALID_EXPORTLOAD_DATA_TYPES );

        // Create a DataLoadRequest for the system or metadata data load type
        String loadTypeStr = "SYSTEM";
        // The mapping ignores case. 'assets_and_metadata' becomes METADATA. 'metadata_only' also
        // becomes METADATA, through the next check. Any other value that passed validation, such
        // as 'assets_and_assets_list', keeps the initial SYSTEM.
        if ( "assets_and_metadata"
                .equalsIgnoreCase( loadType ) ) {
            loadTypeStr = "METADATA";

        }
        
        if ( "metadata_only"
                .equalsIgnoreCase( loadType ) ) {
            loadTypeStr = "METADATA";
            // metadata_only also switches off master and preview content on the content request,
            // so only metadata is exported. getContentRequest() is dereferenced without a null
            // check, so for this load type the export request must carry a content request.
            exportRequest.getExportRequest().getContentRequest().setExportMasterContent( false );
            exportRequest.getExportRequest().getContentRequest().setExportPreviewContent( false );
        }

        // The DataRequest is built from the mapped load type, the metadata field list, the
        // preference id, the multilingual flag, checkMediaType() and the session. Only its
        // DataLoadRequest is kept, and it becomes the export request's asset data load request.
        DataRequest dataRequest = new DataRequest( true, loadTypeStr, metadataFieldsToReturn, preferenceId, "true",
                null, loadMultilingualMetadata, checkMediaType(), securitySession );
        exportRequest.getExportRequest().setAssetDataLoadRequest(
        		dataRequest.getDataLoadRequest() );

        // These flag-driven changes must come after setAssetDataLoadRequest, because they modify
        // the load request just attached through its getter. Preserving the folder hierarchy turns
        // on path loading.
        if ( exportRequest.getExportRequest().isPreserveFolderHierarchy() ) {
        	exportRequest.getExportRequest().getAssetDataLoadRequest().setLoadPath( true );
        }

        // When XLS output is requested, subscription state is also loaded into the asset data load
        // request.
        if ( exportRequest.getExportRequest().isWriteXls() ) {
        	exportRequest.getExportRequest().getAssetDataLoadRequest().setLoadIsSubscribed( true );
        }

        // Each transformer map parameter is unwrapped into its list only when it was sent.
        if ( contentToTransformerMap != null ) {
            contentTypeTransformerMapList = contentToTransformerMap.getContentTypeTransformerMap();
        }

        if ( assetIdToTransformerMap != null ) {
            assetIdTransformerMapList = assetIdToTransformerMap.getAssetIdTransformerMap();
        }

        try {
        	// Job name and type are placed on the export request itself. The import methods
        	// instead set them on AssetImportJobRequest.
        	exportRequest.getExportRequest().setJobName( jobName );
        	exportRequest.getExportRequest().setJobType( jobType );

            // Everything the export needs goes into one call: the selection context, the two
            // transformer lists, the prepared export request and the session.
            exportResponse = new JobsManager().createAndInitiateExportJob( selectionContext.getSelectionContext(),
                    contentTypeTransformerMapList, assetIdTransformerMapList, exportRequest.getExportRequest(),
                    securitySession );
            
        } catch (Throwable t) {
            // Any failure from setting the names or starting the export is logged and then
            // rethrown as the same throwable, not wrapped, so its own type and status reach the
            // caller. Java permits this rethrow because the try body throws no checked exceptions.
            log.error("createExportJob<<Error creating export job: ", t);
            throw t;
        }
        
        // The StartExportProcessResponse is wrapped in an ExportJobHandle to form the entity.
        ExportJobHandle exportJobHandle = new ExportJobHandle();
        exportJobHandle.setExportResponse( exportResponse );

        // The response type comes from checkMediaType() rather than from @Produces alone.
        return Response.ok( exportJobHandle ).type( checkMediaType() ).build();
    }

    /**
     * This method retrieves the available jobs Sort Options.
     * 
     * @return
     */
    @Path( value = "/sortoptions" )
    @GET
    @Operation(
            summary = "Retrieve all jobs Sort Options",
            description = "Retrieves all Sort Options available for sorting jobs contents.",
            responses = {
                    @ApiResponse(
                            description = "The request has been completed successfully",
                            responseCode = "200",
                            content = @Content(
                                    mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(
                                            implementation = ConfigurationOptionsCollectionRepresentation.class ) ) ),
                    @ApiResponse(
                            description = "Unauthorized access to the resource",
                            responseCode = "401" ),
                    @ApiResponse(
                            description = "Service is unavailable, refer to the response for more information",
                            responseCode = "503" ),
                    @ApiResponse(
                            description = "An internal server error occurred, refer to the response for more information",
                            responseCode = "500" ) } )
    @Produces( MediaType.APPLICATION_JSON )
    public Response getSortOptions( @Context
    HttpServletRequest httpServletRequest ) {

        // Reads the available sort options for the session. A WebApplicationException is rethrown
        // untouched so that its status survives. Any other throwable is logged and wrapped, with
        // its message and the generic 'restapi.error.unknown.error' key, into an
        // OTMMRestException. The status option, job, job asset, content, state, definition, job
        // data, step status, step name and form methods all follow this same two-branch pattern.
        ConfigurationOptionsCollectionRepresentation sortOptionCollectionRep = null;
        try {
            sortOptionCollectionRep = new JobsManager().getSortOptions( getOTMMSession( httpServletRequest ) );
        }
        catch ( WebApplicationException e ) {
            throw e;
        }
        catch ( Throwable t ) {
            log.error( "Retrieval of jobs sort options failed", t );
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
        }

        // The entity type comes from checkMediaType().
        return Response.ok( sortOptionCollectionRep ).type( checkMediaType() ).build();
    }

    /**
     * This method retrieves the available jobs status Options.
     * 
     * @return
     */
    @Path( value = "/statusoptions" )
    @GET
    @Operation(
            summary = "Retrieve all Status Options for Jobs",
            description = "Retrieves all supported Status Options available for retrieving Jobs.",
            responses = {
                    @ApiResponse(
                            description = "The request has been completed successfully",
                            responseCode = "200",
                            content = @Content(
                                    mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(
                                            implementation = ConfigurationOptionsCollectionRepresentation.class ) ) ),
                    @ApiResponse(
                            description = "Unauthorized access to the resource",
                            responseCode = "401" ),
                    @ApiResponse(
                            description = "Service is unavailable, refer to the response for more information",
                            responseCode = "503" ),
                    @ApiResponse(
                            description = "An internal server error occurred, refer to the response for more information",
                            responseCode = "500" ) } )
    @Produces( MediaType.APPLICATION_JSON )
    public Response getStatusOptions( @Context
    HttpServletRequest httpServletRequest ) {

        ConfigurationOptionsCollectionRepresentation statusOptionCollectionRep = null;
        try {
            // Uses the same delegation and error handling as getSortOptions, but reads the job
            // status options.
            statusOptionCollectionRep = new JobsManager().getStatusOptions( getOTMMSession( httpServletRequest ) );
        }
        catch ( WebApplicationException e ) {
            throw e;
        }
        catch ( Throwable t ) {
            log.error( "Retrieval of jobs status options failed", t );
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
        }

        return Response.ok( statusOptionCollectionRep ).type( checkMediaType() ).build();
    }

    /**
     * Reads a single job by id. Five optional flags, plus an asset id limit, choose how much of
     * the job is loaded.
     */
    @Path( value = "/{id}" )
    @GET
    @Operation(
            summary = "Retrieve a specific user job", description = "Retrieve user job by id. This operation is allowed for user who triggered the job and system administrator", responses = {
                    @ApiResponse(
                            description = "The request has been completed successfully",
                            responseCode = "200",
                            content = @Content(
                                    mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(
                                            implementation = JobRepresentation.class ) ) ),
                    @ApiResponse(
                            description = "Unauthorized access to the resource",
                            responseCode = "401" ),
                    @ApiResponse(
                            description = "Service is unavailable, refer to the response for more information",
                            responseCode = "503" ),
                    @ApiResponse(
                            description = "An internal server error occurred, refer to the response for more information",
                            responseCode = "500" ) } )
    @Produces( MediaType.APPLICATION_JSON )
    public Response getJobById(
            @Parameter(
                    description = "Id of the job to be retrieved", required = true )
            @PathParam( "id" )
            String id,
            @Parameter(
                    description = "Flag to load job data",
                    required = false,
                    schema = @Schema(
                            allowableValues = { "true", "false" }, defaultValue = "false" ) )
            @QueryParam( value = "load_job_data" )
            String isLoadJobData,
            @Parameter(
                    description = "Flag to load job details. If set to true, will load job details.",
                    required = false,
                    schema = @Schema(
                            allowableValues = { "true", "false" }, defaultValue = "false" ) )
            @QueryParam( value = "load_job_details" )
            String isLoadJobDetails,
            @Parameter(
                    description = "Flag to load asset ids and asset count are part of job. If set to true, will load asset details.",
                    required = false,
                    schema = @Schema(
                            allowableValues = { "true", "false" }, defaultValue = "false" ) )
            @QueryParam( value = "load_asset_details" )
            String isLoadAssetDetails,
            @Parameter(
                    description = "Maximum number of asset ids to retrieve. This parameter is honored only when load_asset_details is set to true. "
                            + "If limit is not passed, the default limit will be picked from the 'ASSET_IDS_TO_LOAD_INTO_JOB' setting. ", required = false )
            @QueryParam( value = "asset_ids_limit" )
            String assetIdsLimit,
            @Parameter(
                    description = "Flag to load steps",
                    required = false,
                    schema = @Schema(
                            allowableValues = { "true", "false" }, defaultValue = "false" ) )
            @QueryParam( value = "load_steps" )
            String isLoadSteps,
            @Parameter(
                    description = "Flag to load in-progress tasks information. "
                            + "The return object includes user assignment details of the task",
                    required = false,
                    schema = @Schema(
                            allowableValues = { "true", "false" }, defaultValue = "false" ) )
            @QueryParam( value = "load_task_details" )
            String isLoadTaskDetails,
            @Context
            HttpServletRequest httpServletRequest ) {

        JobRepresentation jobRepresentation = null;
        try {
            // Each load_* flag is converted with its own parameter name and a default of false, so
            // an absent query parameter means the part is not loaded.
            boolean loadJobContext = ParamValidationUtils.convertBooleanStringParameter( "load_job_data",
                    isLoadJobData, false );
            boolean loadJobDetails = ParamValidationUtils.convertBooleanStringParameter( "load_job_details",
                    isLoadJobDetails, false );
            boolean loadAssetDetails = ParamValidationUtils.convertBooleanStringParameter( "load_asset_details",
                    isLoadAssetDetails, false );
            boolean loadSteps = ParamValidationUtils.convertBooleanStringParameter( "load_steps", isLoadSteps, false );
            boolean loadTaskDetails = ParamValidationUtils.convertBooleanStringParameter( "load_task_details",
                    isLoadTaskDetails, false );
            // limit stays 0 when asset_ids_limit is absent. When present, it must parse as an int;
            // the bounds Integer.MIN_VALUE to Integer.MAX_VALUE accept any int, negatives
            // included. For example, '50' gives 50 and a missing value gives 0.
            Integer limit = 0;
            if ( assetIdsLimit != null ) {
                limit = ParamValidationUtils.convertStringParamToInteger( assetIdsLimit, "asset_ids_limit",
                        Integer.MIN_VALUE, Integer.MAX_VALUE );
            }

            // The arguments are passed in a different order from the flags above: loadTaskDetails
            // comes before limit, and loadSteps comes after it. Any reordering must still match
            // the parameter order of JobsManager.getJobById.
            jobRepresentation = new JobsManager().getJobById( id, loadJobContext, loadJobDetails, loadAssetDetails,
                    loadTaskDetails, limit, loadSteps, getOTMMSession( httpServletRequest ) );

        }
        catch ( WebApplicationException e ) {
            throw e;
        }
        catch ( Throwable t ) {
            // The job id appears in the log line. The client receives only the message of the
            // wrapped throwable.
            log.error( "Retrieving job by id is failed. Job Id:" + id, t );
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
        }

        return Response.ok( jobRepresentation ).type( checkMediaType() ).build();
    }

    /**
     * This method retrieves the assets associated by job id according to the filtering arguments provided.
     * 
     * @param id
     * @param metadataFieldsToReturn
     * @param preferenceId
     * @param loadMultilingualMetadata
     * @param filterFieldsByModel
     * @param dataLoadRequest
     * @param afterIndex
     * @param beforeIndex
     * @param paginationLimit
     * @param httpServletRequest
     * @return
     */

    @Path( value = "/{id}/assets" )
    @GET
    @Operation(
            summary = "Retrieve assets for job",
            description = "Retrieve assets associated with a job by job id. This operation is allowed for user who triggered the job and system administrator" +
                    "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable " +
                    "load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to " +
                    "<b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of " +
                    "a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or " +
                    "<b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> " +
                    "parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when " +
                    "<b>load_type</b> is <b>custom</b> " +
                    "</p>" +
                    "<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and " +
                    "retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The " +
                    "allowed values are <b>slim</b>, or <b>full</b>(default)</p>" ,
            responses = {
                    @ApiResponse(
                            description = "The request has been completed successfully",
                            responseCode = "200",
                            content = @Content(
                                    mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(
                                            implementation = AssetCollectionRepresentation.class ) ) ),
                    @ApiResponse(
                            description = "Unauthorized access to the resource",
                            responseCode = "401" ),
                    @ApiResponse(
                            description = "A required parameter is not specified or has null or invalid value",
                            responseCode = "400" ),
                    @ApiResponse(
                            description = "Service is unavailable, refer to the response for more information",
                            responseCode = "503" ),
                    @ApiResponse(
                            description = "An internal server error occurred, refer to the response for more information",
                            responseCode = "500" ) } )
    @Produces( MediaType.APPLICATION_JSON )
    @Consumes( MediaType.APPLICATION_JSON )
    public Response getAssetsForJob(
            @Parameter(
                    description = "Id of the job to be retrieved", required = true )
            @PathParam( "id" )
            String id,

            @Parameter(
                    description = "Data load type",
                    schema = @Schema(
                            allowableValues = { "full",
                                    "system",
                                    "metadata",
                                    "inherited_metadata",
                                    "custom" }, required = true, defaultValue = "system" ) )
            @DefaultValue( "system" )
            @QueryParam( value = "load_type" )
            String loadType,

            @Parameter(
                    description = "Comma separated list of metadata field ids. This parameter is ignored unless the "
                            + "<b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>",
                    required = false )
            @QueryParam( value = "metadata_to_return" )
            String metadataFieldsToReturn,

            @Parameter(
                    description = "Preference Id", required = false )
            @QueryParam( value = "preference_id" )
            String preferenceId,

            @Parameter(
                    description = "Filter metadata fields relevant to asset model. This parameter is honored only "
                            + "when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.",
                    required = false,
                    schema = @Schema(
                            allowableValues = { "true", "false" }, defaultValue = "true" ) )
            @DefaultValue( "true" )
            @QueryParam( value = "filter_fields_by_model" )
            String filterFieldsByModel,

            @Parameter(
                    description = "Load multilingual values. This parameter is honored only when "
                            + "the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. "
                            + "For the <b>custom</b> load type multilingual values can be requested using "
                            + "the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> "
                            + "parameter.",
                    required = false,
                    schema = @Schema(
                            allowableValues = { "true", "false" }, defaultValue = "false" ) )
            @DefaultValue( "false" )
            @QueryParam( value = "load_multilingual_values" )
            String loadMultilingualMetadata,

            @Parameter(
                    description = "JSON representation of DataLoadRequest object. This parameter is "
                            + "ignored unless the <b>load_type</b> parameter is set to <b>custom</b>",
                    required = false )
            @QueryParam( value = "data_load_request" )
            DataLoadRequestParam dataLoadRequest,

            @Parameter(
                    description = "Controls whether field definitions are suppressed in the metadata fields returned.",
                    schema = @Schema(
                            allowableValues = { "slim",
                                    "full" }, required = false, defaultValue = "full" ) )
            @DefaultValue( "full" )
            @QueryParam( value = "level_of_detail" )
            String levelOfDetail,

            @Parameter(
                    description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or "
                            + "<b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the "
                            + "beginning of the collection", required = false )
            @QueryParam( value = "after" )
            String afterIndex,

            @Parameter(
                    description = "Retrieve collection starting at the position before the specified value and going backwards", required = false )
            @QueryParam( value = "before" )
            String beforeIndex,

            @Parameter(
                    description = "Maximum number of items to retrieve."
                            + "If limit is set to zero then only collection summary is returned assuming that the "
                            + "request is made only to retrieve the counts.",
                    required = false )
            @QueryParam( value = "limit" )
            String paginationLimit,

            @Parameter(
                    description = "Specify the task id to skip the assets which are present in the task while retrieving the job assets.", required = false )
            @QueryParam( value = "task_id" )
            String taskId,

            @Context
            HttpServletRequest httpServletRequest ) {

        AssetCollectionRepresentation assetsRep = null;
        try {
            // The session is resolved inside the try, so any failure from it goes through the same
            // two catch branches as the rest of the work.
            SecuritySession securitySession = getOTMMSession( httpServletRequest );
            // The DataRequest combines load_type (default 'system'), the field list, the
            // preference id, filter_fields_by_model (default 'true'), the custom data_load_request
            // and the multilingual flag (default 'false').
            DataRequest dataRequest = new DataRequest( loadType, metadataFieldsToReturn, preferenceId,
                    filterFieldsByModel, dataLoadRequest, loadMultilingualMetadata, checkMediaType(), securitySession );

            // level_of_detail (default 'full') is applied to the DataRequest before the query
            // runs, so the JobsManager call that follows sees the adjusted request.
            LevelOfDetail.setDegree( loadType, dataRequest, levelOfDetail );

            // The after, before and limit pagination values are forwarded as raw strings, together
            // with task_id. This method does not parse them.
            assetsRep = new JobsManager().getAssetsForJob( id, taskId, dataRequest, afterIndex, beforeIndex,
                    paginationLimit, securitySession );
        }
        catch ( WebApplicationException e ) {
            throw e;
        }
        catch ( Throwable t ) {
            // Failures that are not WebApplicationException are logged with the job id, then
            // wrapped under the generic unknown-error key.
            log.error( "Retrieving assets failed for the job:" + id, t );
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
        }

        return Response.ok( assetsRep ).type( checkMediaType() ).build();
    }

    /**
     * This method retrieves the downloadable contents associated with the given job id.
     * 
     * @param id
     * @param httpServletRequest
     * @return
     */
    @Path( value = "/{id}/exports/contents" )
    @GET
    @Operation(
            summary = "Get job contents", description = "Get contents of a job by job id", responses = {
                    @ApiResponse(
                            description = "The request has been completed successfully",
                            responseCode = "200",
                            content = @Content(
                                    mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(
                                            implementation = InputStream.class ) ) ),
                    @ApiResponse(
                            description = "Unauthorized access to the resource",
                            responseCode = "401" ),
                    @ApiResponse(
                            description = "No content was found",
                            responseCode = "204" ),
                    @ApiResponse(
                            description = "A required parameter is not specified or has null or invalid value",
                            responseCode = "400" ),
                    @ApiResponse(
                            description = "Service is unavailable, refer to the response for more information",
                            responseCode = "503" ),
                    @ApiResponse(
                            description = "An internal server error occurred, refer to the response for more information",
                            responseCode = "500" ) } )
    @Produces( MediaType.APPLICATION_JSON )
    public Response getDownloadableContentForJob(
            @Parameter(
                    description = "Id of the job to be retrieved", required = true )
            @PathParam( "id" )
            String id, @Parameter(
                    description = "User-Agent HTTP header", required = false )
                    @HeaderParam( "user-agent" )
                    String userAgent, 
                    @Parameter(
                            description = "Is caching enabled for this request",
                            schema = @Schema(
                                    allowableValues = {
                                            "true", "false" }, defaultValue = "false", required = false ) )
                                            @QueryParam( value = "enable_caching" )
                                            @DefaultValue( "false" )
                                            String isCachingEnabled,
                                            @Context HttpServletRequest httpServletRequest )
                                            {

        // The Response comes whole from JobsManager, which sets its status, headers and entity.
        // This method only adds the error wrapping.
        Response response = null;
        try {
            // userAgent is null when the header is missing. enable_caching is passed on as the raw
            // string, 'false' by default.
            response = new JobsManager().getDownloadableContentForJob( id, userAgent, isCachingEnabled,
                    getOTMMSession( httpServletRequest ) );
        }
        catch ( WebApplicationException e ) {
            throw e;
        }
        catch ( Throwable t ) {
            // The same logging and wrapping pattern is used as for the other job reads, with the
            // job id in the log text.
            log.error( "Retrieving downloadble contents failed for the job:" + id, t );
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
        }

        return response;
    }

    /**
     * Creates new versions of existing assets against an import job. It uses the same job lookup,
     * manifest requirement and transfer rules as createAsset, but every master file must name the
     * asset it versions through its uoi id. No template, parent folder or review ids are involved.
     * The request goes to JobsManager.createVersion, and the reply is 202.
     */
    @Path( value = "/checkins/{import_job_id}" )
    @PUT
    @Consumes( MediaType.MULTIPART_FORM_DATA )
    @Produces( MediaType.APPLICATION_JSON )
    @Operation(
            summary = "Create version for specified Asset(s)",
            description = "Create Asset(s) version for the specified asset(s). This should be a multipart/form-data request. "
                    + "The operation creates an checkin job and returns the job handle. Using the job id in job handle, "
                    + "you can query the 'jobs' resource for completion status.", responses = {
                    @ApiResponse(
                            description = "The request has been accepted for processing. The returned job handle can be used to check for completion status.",
                            responseCode = "202",
                            content = @Content(
                                    mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(
                                            implementation = JobHandle.class ) ) ),
                    @ApiResponse(
                            description = "Unauthorized access to the resource", responseCode = "401" ),
                    @ApiResponse(
                            description = "No job found for the given import job id.", responseCode = "404" ),        	
                    @ApiResponse(
                            description = "A required parameter is not specified or has null or invalid value", responseCode = "400" ),
                    @ApiResponse(
                            description = "Service is unavailable, refer to the response for more information", responseCode = "503" ),
                    @ApiResponse(
                            description = "An internal server error occurred, refer to the response for more information", responseCode = "500" ) } )
    public Response createAssetVersion(
            @Parameter(
                    description = "The upload manifest that lists and describes the relationship between uploaded files. Please note that as this is a complex object, the content-type "
                            + "must be specified for this part as either application/json or application/xml based "
                            + "on the representation used. Further if any of the attached files has any unicode characters in its file name, the charset encoding needs to be specified as UTF-8",
                    required = false )
            @FormDataParam( "manifest" )
            UploadManifestParam uploadManifestParam,

            @PathParam( "import_job_id" )
            String importJobId,

            @Parameter(
                    description = "Transfer details parameter holding information about transfer files on the transfer server. This parameter is not required for HTTP transfer.",
                    required = false )
            @FormDataParam( "transfer_details" )
            TransferDetailsParam transferDetails,

            @Parameter(
                    description = "User defined name of the job. If this parameter is not set, the default value is job class name.",
                    required = false)
            @FormDataParam(value = "job_name")
            String jobName,
            
            @Parameter(
                    description = "Name of the job to be triggered on the server. If this parameter is not set, the default value will be picked from settings. "
                            + "This parameter has highest precedence while deciding the job to trigger.",
                    required = false)
            @FormDataParam(value = "job_type")
            String jobType,

            @Parameter(
                    description = "The id of the job from where import is initiated.", required = false )
            @FormDataParam( "job_id" )
            String jobId,

            @Parameter(
                    description = "The id of the task from where import is initiated.", required = false )
            @FormDataParam( "task_id" )
            String taskId,
            
            @Parameter(
              		description = "Callback URL in the encoded form, which needs to be notified once the job is complete. For more information on the format of callbackURl , refer to integration guide.",
            		required = false)
            @FormDataParam(value = "callback_url")
            String callbackUrl,
            
            @Context
            HttpServletRequest httpServletRequest ) {

        // A cleaner is built the same way as in createAsset. Here only the job name, job type, job
        // id and task id are reassigned with cleaned values.
        ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner( httpServletRequest.getSession().getServletContext()
                .getRealPath( "/WEB-INF/xss-config.xml" ) );
        jobName = objectXSSCleaner.cleanString( jobName );
        jobType = objectXSSCleaner.cleanString( jobType );

        jobId = objectXSSCleaner.cleanString( jobId );
        taskId = objectXSSCleaner.cleanString( taskId );
                
        ImportJob importJob = null;
        try {
            // As in createAsset, an unknown import job id becomes 404 before the manifest is
            // examined. Any other lookup error is wrapped without a status.
            importJob = ImportHelper.retrieveImportJob( importJobId, getOTMMSession( httpServletRequest ) );
        }
        catch ( BaseTeamsException ex ) {
            if ( ex.getErrorCode() == ErrorCode.IMPORT.ERROR_NON_EXISTENT_IMPORT_JOB ) {
                OTMMRestException otmmRestException = new OTMMRestException( ex );
                otmmRestException.setStatus( Status.NOT_FOUND );
                throw otmmRestException;
            }
            throw new OTMMRestException( ex );
        }
        
        if ( uploadManifestParam != null ) {
            // Only the master files are copied into a fresh UploadManifest, which is then checked
            // entry by entry.
            UploadManifest uploadManifest = new UploadManifest();
            uploadManifest.setMasterFiles( uploadManifestParam.getMasterFiles() );
            // Every master file is checked for an original asset id (uoiId). An empty master file
            // list skips the check entirely.
            for ( int i = 0; i < uploadManifest.getMasterFiles().length; i++ ) {
            	// isNotBlank fails for null, empty and whitespace-only ids. For example, with
            	// master files whose uoi ids are 'a1' and '  ', the second entry fails the check.
            	ParamValidationUtils.assertParameter( "manifest", StringUtils.isNotBlank( uploadManifest.getMasterFiles()[ i ].getUoiId() ),
            			"One or more assets part of checkin don't have original asset id for creating new version" );
            }

            // The transfer rules are identical to createAsset: a blank scheme gives 400, HTTP in
            // any case is dropped to null with a warning, and any other scheme without file items
            // gives 400.
            TransferDetailsParam modifiedTransferDetails = transferDetails;
            if ( transferDetails != null ) {
                if ( StringUtils.isBlank( transferDetails.getTransferScheme() ) ) {
                    throw new OTMMRestException( Status.BAD_REQUEST, "Transfer scheme can't be empty",
                            "restapi.error.asset.creation-failed" );
                }
                else if ( transferDetails.getTransferScheme().equalsIgnoreCase( "HTTP" ) ) {
                    log.warn( "Transfer scheme is set to HTTP in the transfer details parameter, "
                            + "assuming HTTP transfer scheme is used" );
                    modifiedTransferDetails = null;
                }
                else if ( !transferDetails.getTransferScheme().equalsIgnoreCase( "HTTP" )
                        && ( transferDetails.getTransferFileItems() == null || transferDetails.getTransferFileItems()
                                .isEmpty() ) ) {
                    throw new OTMMRestException( Status.BAD_REQUEST,
                            "No transfer file items specified as part of the " + "request",
                            "restapi.error.asset.creation-failed" );
                }
            }

            // Template asset, import template and parent folder are set explicitly to null. The
            // version request therefore depends on the manifest's uoi ids to identify its assets,
            // and there is no template folder, review id or merge flag.
            AssetImportJobRequest request = new AssetImportJobRequest();
            request.setTemplateAsset( null );
            request.setImportTemplateIdentifier( null );
            request.setParentFolderId( null );
            request.setNoContent( false );
            request.setFileBodyParts( null );
            request.setUploadManifest( uploadManifest );
            request.setImportJob( importJob );
            // The same fixed staging directory 'content' is used here as for asset creation.
            request.setAssetStagingDirectory( "content" );
            request.setTransferDetails( modifiedTransferDetails );
            request.setJobName( jobName );
            request.setJobType( jobType );
            request.setCallbackUrl( callbackUrl );
            
            // Parsed the same way as in createAsset: numeric strings become longs, and any other
            // value throws NumberFormatException, which is not caught here.
            if ( jobId != null ) {
            	request.setJobId( Long.parseLong( jobId ) );
            }
            if ( taskId != null ) {
            	request.setTaskId( Long.parseLong( taskId ) );
            }

            // createVersion receives the request, and the reply is 202 with the handle. Its job id
            // can be followed through GET /{id}.
            JobHandle importJobHandle = new JobsManager().createVersion( request, getOTMMSession( httpServletRequest ) );
            return Response.status( Status.ACCEPTED ).entity( importJobHandle ).build();
        }

        // This is reached when the manifest part is missing and the import job lookup has already
        // succeeded.
        throw new OTMMRestException( Status.BAD_REQUEST, "No Upload Manifest supplied.",
                "restapi.error.asset.creation-failed" );
    }
    
    /**
     * Attaches content to existing metadata-only assets through an import job. The flow matches
     * createAssetVersion, including the uoi id check on every master file. The differences are
     * that only the job name and type are cleaned, no job or task id is read, and
     * JobsManager.attachContent does the work.
     */
    @Path( value = "/attachcontents/{import_job_id}" )
    @PUT
    @Consumes( MediaType.MULTIPART_FORM_DATA )
    @Produces( MediaType.APPLICATION_JSON )
    @Operation(
            summary = "Attach Content for specified metadata only asset(s)",
            description = "Attach Content for specified metadata only asset(s). This should be a multipart/form-data request. "
                    + "The operation creates an attachcontent job and returns the job handle. Using the job id in job handle, "
                    + "you can query the 'jobs' resource for completion status.", responses = {
                    @ApiResponse(
                            description = "The request has been accepted for processing. The returned job handle can be used to check for completion status.",
                            responseCode = "202",
                            content = @Content(
                                    mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(
                                            implementation = JobHandle.class ) ) ),
                    @ApiResponse(
                            description = "Unauthorized access to the resource", responseCode = "401" ),
                    @ApiResponse(
                            description = "No job found for the given import job id.", responseCode = "404" ),        	
                    @ApiResponse(
                            description = "A required parameter is not specified or has null or invalid value", responseCode = "400" ),
                    @ApiResponse(
                            description = "Service is unavailable, refer to the response for more information", responseCode = "503" ),
                    @ApiResponse(
                            description = "An internal server error occurred, refer to the response for more information", responseCode = "500" ) } )
    public Response attachContent(
            @Parameter(
                    description = "The upload manifest that lists and describes the relationship between uploaded files. Please note that as this is a complex object, the content-type "
                            + "must be specified for this part as either application/json or application/xml based "
                            + "on the representation used. Further if any of the attached files has any unicode characters in its file name, the charset encoding needs to be specified as UTF-8",
                    required = false )
            @FormDataParam( "manifest" )
            UploadManifestParam uploadManifestParam,

            @PathParam( "import_job_id" )
            String importJobId,

            @Parameter(
                    description = "Transfer details parameter holding information about transfer files on the transfer server. This parameter is not required for HTTP transfer.",
                    required = false )
            @FormDataParam( "transfer_details" )
            TransferDetailsParam transferDetails,

            @Parameter(
                    description = "User defined name of the job. If this parameter is not set, the default value is job class name.",
                    required = false)
            @FormDataParam(value = "job_name")
            String jobName,
            
            @Parameter(
                    description = "Name of the job to be triggered on the server. If this parameter is not set, the default value will be picked from settings. "
                            + "This parameter has highest precedence while deciding the job to trigger.",
                    required = false)
            @FormDataParam(value = "job_type")
            String jobType,
            
            @Parameter(
              		description = "Callback URL in the encoded form, which needs to be notified once the job is complete. For more information on the format of callbackURl , refer to integration guide.",
            		required = false)
            @FormDataParam(value = "callback_url")
            String callbackUrl,

            @Context
            HttpServletRequest httpServletRequest ) {

        ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner( httpServletRequest.getSession().getServletContext()
                .getRealPath( "/WEB-INF/xss-config.xml" ) );
        jobName = objectXSSCleaner.cleanString( jobName );
        jobType = objectXSSCleaner.cleanString( jobType );
               
        // An unknown import job id gives 404, and other lookup failures are wrapped without a
        // status. Both happen before the manifest is examined.
        ImportJob importJob = null;
        try {
            importJob = ImportHelper.retrieveImportJob( importJobId, getOTMMSession( httpServletRequest ) );
        }
        catch ( BaseTeamsException ex ) {
            if ( ex.getErrorCode() == ErrorCode.IMPORT.ERROR_NON_EXISTENT_IMPORT_JOB ) {
                OTMMRestException otmmRestException = new OTMMRestException( ex );
                otmmRestException.setStatus( Status.NOT_FOUND );
                throw otmmRestException;
            }
            throw new OTMMRestException( ex );
        }
        
        if ( uploadManifestParam != null ) {
            UploadManifest uploadManifest = new UploadManifest();
            // As in check-in, only the master files are carried into the new UploadManifest, and
            // each one must hold a non-blank uoi id.
            uploadManifest.setMasterFiles( uploadManifestParam.getMasterFiles() );
            // Same check of every entry as for check-in. An empty master file list skips it, and
            // only the error text differs.
            for ( int i = 0; i < uploadManifest.getMasterFiles().length; i++ ) {
            	ParamValidationUtils.assertParameter( "manifest", StringUtils.isNotBlank( uploadManifest.getMasterFiles()[ i ].getUoiId() ),
            			"One or more assets part of attach content don't have original asset id set in the manifest file" );
            }

            // The same three-way transfer scheme rule applies as in the import and check-in
            // methods.
            TransferDetailsParam modifiedTransferDetails = transferDetails;
            if ( transferDetails != null ) {
                if ( StringUtils.isBlank( transferDetails.getTransferScheme() ) ) {
                    throw new OTMMRestException( Status.BAD_REQUEST, "Transfer scheme can't be empty",
                            "restapi.error.asset.creation-failed" );
                }
                else if ( transferDetails.getTransferScheme().equalsIgnoreCase( "HTTP" ) ) {
                    log.warn( "Transfer scheme is set to HTTP in the transfer details parameter, "
                            + "assuming HTTP transfer scheme is used" );
                    modifiedTransferDetails = null;
                }
                else if ( !transferDetails.getTransferScheme().equalsIgnoreCase( "HTTP" )
                        && ( transferDetails.getTransferFileItems() == null || transferDetails.getTransferFileItems()
                                .isEmpty() ) ) {
                    throw new OTMMRestException( Status.BAD_REQUEST,
                            "No transfer file items specified as part of the " + "request",
                            "restapi.error.asset.creation-failed" );
                }
            }

            // The request fields mirror the check-in request except for the job and task ids,
            // which this endpoint does not accept.
            AssetImportJobRequest request = new AssetImportJobRequest();
            request.setTemplateAsset( null );
            request.setImportTemplateIdentifier( null );
            request.setParentFolderId( null );
            request.setNoContent( false );
            request.setFileBodyParts( null );
            request.setUploadManifest( uploadManifest );
            request.setImportJob( importJob );
            request.setAssetStagingDirectory( "content" );
            request.setTransferDetails( modifiedTransferDetails );
            request.setJobName( jobName );
            request.setJobType( jobType );
            request.setCallbackUrl(callbackUrl);

            // Replies 202 with the attach job handle, which can be followed like any other job.
            JobHandle importJobHandle = new JobsManager().attachContent( request, getOTMMSession( httpServletRequest ) );
            return Response.status( Status.ACCEPTED ).entity( importJobHandle ).build();
        }

        // This is reached only when no manifest part was sent.
        throw new OTMMRestException( Status.BAD_REQUEST, "No Upload Manifest supplied.",
                "restapi.error.asset.creation-failed" );
    }    

    /**
     * Sets a job's state. The only accepted value is 'end', and it is passed on to
     * JobsManager.endJob together with the job id.
     */
    @Path( value = "/{id}/state" )
    @PUT
    @Operation(
            summary = "Sets status of a specific user job",
            description = "Sets job status for a user job and all sub jobs instantiated from current job. "
                    + "This operation is allowed for user who triggered the job.",
            responses = {
                    @ApiResponse(
                            description = "The request has been completed successfully",
                            responseCode = "200"),
                    @ApiResponse(
                            description = "Unauthorized access to the resource",
                            responseCode = "401" ),
                    @ApiResponse(
                            description = "A required parameter is not specified or has null or invalid value",
                            responseCode = "400" ),
                    @ApiResponse(
                            description = "Service is unavailable, refer to the response for more information",
                            responseCode = "503" ),
                    @ApiResponse(
                            description = "An internal server error occurred, refer to the response for more information",
                            responseCode = "500" ) } )
    @Produces( MediaType.APPLICATION_JSON )
    public Response setJobStatus(
            @Parameter(
                    description = "Id of the job to be retrieved", required = true )
            @PathParam( "id" )
            String id,
            
            @Parameter(
                    description = "Job State to set. Current allowed value is 'end' only.",
                    schema = @Schema( required = true, allowableValues = "end")
            )
            @FormParam( "job_state" )
            String jobState,
            
            @Context
            HttpServletRequest httpServletRequest ) {

        // id and job_state are both required. job_state must equal 'end' exactly,
        // case-sensitively, so 'END' or 'End' fails. Validation sits inside the try, so its
        // exceptions pass through the same two catch branches as the endJob call.
        try {
            ParamValidationUtils.assertParameterNotNull( "id", id );
            ParamValidationUtils.assertParameterNotNull( "job_state", jobState );
            ParamValidationUtils.assertParameter( "job_state",
                    jobState.equals( "end" ),
                    "Current implementation supports only setting job state as 'end'" );

            // The validated state string is still passed on, along with the id and the session.
            new JobsManager().endJob( id, jobState, getOTMMSession( httpServletRequest ) );
        }
        catch ( WebApplicationException e ) {
            throw e;
        }
        catch ( Throwable t ) {
            log.error( "Setting job status by id failed for the job:" + id, t );
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
        }

        // A successful call returns no entity, only status 200 with the type from
        // checkMediaType().
        return Response.ok().type( checkMediaType() ).build();
    }

    /**
     * Lists the job definitions visible to the caller, optionally filtered by job type and widened
     * to include steps or all versions.
     */
    @Path( value = "/definitions" )
    @GET
    @Operation(
            summary = "Retrieve all Job definitions.",
            description = "Retrieves all Job definitions that the user has access to. User can instantiate only those jobs returned by this api.",
            responses = {
                    @ApiResponse(
                            description = "The request has been completed successfully",
                            responseCode = "200",
                            content = @Content(
                                    mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(
                                            implementation = JobDefinitionsCollectionRepresentation.class ) ) ),
                    @ApiResponse(
                            description = "Unauthorized access to the resource",
                            responseCode = "401" ),
                    @ApiResponse(
                            description = "Service is unavailable, refer to the response for more information",
                            responseCode = "503" ),
                    @ApiResponse(
                            description = "An internal server error occurred, refer to the response for more information",
                            responseCode = "500" ) } )
    @Produces( MediaType.APPLICATION_JSON )
    public Response getJobDefinitions( @Parameter(
            description = "Name of the job to filter jobs.", required = false )
            @QueryParam( value = "job_type" )
            String jobType,
            @Parameter(
                    description = "Flag to load steps",
                    required = false,
                    schema = @Schema(
                            allowableValues = { "true", "false" }, defaultValue = "false" ) )
            @QueryParam( value = "load_steps" )
            String isLoadSteps,
            @Parameter(
                    description = "Flag to load all versions of the job definitions",
                    required = false,
                    schema = @Schema(
                            allowableValues = { "true", "false" }, defaultValue = "false" ) )
            @QueryParam( value = "load_all_versions" )
            String isLoadAllVersions,
            @Context
            HttpServletRequest httpServletRequest ) {

        JobDefinitionsCollectionRepresentation jobDefinitionsRepresentation = null;
        try {
    
            // Criteria are built only when at least one query parameter is present; with none,
            // null goes to JobsManager. For example, '?load_steps=true' gives criteria with a null
            // job type, loadSteps true and loadAllVersions false. '?job_type=X' alone gives both
            // flags false.
            JobDefinitionCriteria jobDefinitionCriteria = null;
            if ( jobType != null || isLoadSteps != null || isLoadAllVersions != null ) {
                jobDefinitionCriteria = new JobDefinitionCriteria();
                jobDefinitionCriteria.setJobType( jobType );

                // Both flags default to false when their parameter is absent. An unparsable value
                // is handled by ParamValidationUtils, inside the try.
                boolean loadSteps = ParamValidationUtils.convertBooleanStringParameter( "load_steps", isLoadSteps,
                        false );
                boolean loadAllVersions = ParamValidationUtils.convertBooleanStringParameter( "load_all_versions",
                        isLoadAllVersions, false );
                jobDefinitionCriteria.setLoadSteps( loadSteps );
                jobDefinitionCriteria.setLoadAllVersions( loadAllVersions );
            }

            jobDefinitionsRepresentation = new JobsManager().getJobDefinitions( jobDefinitionCriteria,
                    getOTMMSession( httpServletRequest ) );

        }
        catch ( WebApplicationException e ) {
            throw e;
        }
        catch ( Throwable t ) {
            log.error( "Retrieval of job definitions failed.", t );
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
        }

        return Response.ok( jobDefinitionsRepresentation ).type( checkMediaType() ).build();
    }

    /**
     * Updates stored job data from a JSON body. The JobDataParam has no parameter annotation, so
     * JAX-RS binds it to the request entity.
     */
    @Path( value = "/{id}" )
    @PATCH
    @Operation(
            summary = "Updates the Job data.",
            description = "Updates the Job data.<br/><b>Note :</b><br/>1. Currently it only updates content downloaded flag, anything else passed will be ignored. ",
            responses = {
                    @ApiResponse(
                            description = "The request has been completed successfully",
                            responseCode = "200"),
                    @ApiResponse( description = "Unauthorized access to the resource",
                            responseCode = "401" ),
                    @ApiResponse( description = "No content was found",
                            responseCode = "204" ),
                    @ApiResponse( description = "A required parameter is not specified or has null or invalid value",
                            responseCode = "400" ),
                    @ApiResponse( description = "Service is unavailable, refer to the response for more information",
                            responseCode = "503" ),
                    @ApiResponse( description = "An internal server error occurred, refer to the response for more information",
                            responseCode = "500" ) } )
    @Produces( MediaType.APPLICATION_JSON )
    @Consumes( MediaType.APPLICATION_JSON )
    public Response updateJobData(
            @Parameter(
                    description = "Id of the job to be updated",
                    required = true )
            @PathParam( "id" )
            String id,

            @Parameter(
                    description = "JSON representation of job data",
                    required = true )
            JobDataParam jobDataParam,

            @Context
            HttpServletRequest httpServletRequest ) {

        try {
            // The body is passed through unchanged, with no check in this method.
            // JobsManager.updateJobData decides which fields take effect.
            new JobsManager().updateJobData( id, jobDataParam, getOTMMSession( httpServletRequest ) );
        }
        catch ( WebApplicationException e ) {
            throw e;
        }
        catch ( Throwable t ) {
            // The log text names the downloaded flag, and the job id is appended to it.
            log.error( "Updating downloaded flag failed for the job:" + id, t );
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
        }

        // Replies with a plain 200, no entity and no explicit type. The other methods here set the
        // type with checkMediaType().
        return Response.ok().build();
    }

    /**
     * This method retrieves the available job step status Options.
     * 
     * @return
     */
    @Path( value = "/stepstatusoptions" )
    @GET
    @Operation(
            summary = "Retrieve all Status Options for Jobs",
            description = "Retrieves all supported Status Options available for retrieving Jobs.",
            responses = {
                    @ApiResponse(
                            description = "The request has been completed successfully",
                            responseCode = "200",
                            content = @Content(
                                    mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(
                                            implementation = ConfigurationOptionsCollectionRepresentation.class ) ) ),
                    @ApiResponse(
                            description = "Unauthorized access to the resource",
                            responseCode = "401" ),
                    @ApiResponse(
                            description = "Service is unavailable, refer to the response for more information",
                            responseCode = "503" ),
                    @ApiResponse(
                            description = "An internal server error occurred, refer to the response for more information",
                            responseCode = "500" ) } )
    @Produces( MediaType.APPLICATION_JSON )
    public Response getStepStatusOptions( 
            @Context
            HttpServletRequest httpServletRequest ) {

        ConfigurationOptionsCollectionRepresentation statusOptionCollectionRep = null;
        try {
            // Follows the same pattern as getStatusOptions, but reads the job step status options.
            statusOptionCollectionRep = new JobsManager().getStepStatusOptions( getOTMMSession( httpServletRequest ) );
        }
        catch ( WebApplicationException e ) {
            throw e;
        }
        catch ( Throwable t ) {
            log.error( "Retrieval of jobs steps status options failed", t );
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
        }

        return Response.ok( statusOptionCollectionRep ).type( checkMediaType() ).build();
    }
 
    /**
     * Returns every job step name known to JobsManager for the session, with no filtering
     * parameters.
     */
    @Path( value = "/jobstepnames" )
    @GET
    @Produces( MediaType.APPLICATION_JSON )
    public Response getAllStepName( @Context HttpServletRequest httpServletRequest ) {
    	 
    	List<String> retrievedJobStepNames = null;
        try {
        	retrievedJobStepNames = new JobsManager().getAllJobStepsName( getOTMMSession( httpServletRequest ) );
        }
        catch ( WebApplicationException e ) {
            throw e;
        }
        catch ( Throwable t ) {
            log.error( "Retrieval of jobs steps names failed", t );
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" ); 
        }
        // The list of names is wrapped in JobStepsNameRepresentation to form the entity, with the
        // type taken from checkMediaType().
        return Response.ok( new JobStepsNameRepresentation( retrievedJobStepNames) ).type( checkMediaType() ).build();
    }
    
    @Path( "/{name}/forms" )
    @GET
    @Operation(
            summary = "Retrieve pre launch form.",
            description = "Retrieve pre launch form associated with the given activity name",
            responses = {
                    @ApiResponse(
                            description = "The request has been completed successfully",
                            responseCode = "200",
                            content = @Content(
                                    mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(
                                            implementation = ActivityFormRepresentation.class ) ) ),
                    @ApiResponse(
                            description = "Unauthorized access to the resource",
                            responseCode = "401" ),
                    @ApiResponse(
                            description = "Service is unavailable, refer to the response for more information",
                            responseCode = "503" ),
                    @ApiResponse(
                            description = "An internal server error occurred, refer to the response for more information",
                            responseCode = "500" ) } )
    
    @Produces( MediaType.APPLICATION_JSON )
    public Response getForms(
            @Parameter(
                    description = "Name of the activity to retrieve pre launch form which is configured to the activity",
                    schema = @Schema(
                            required = true, defaultValue = "USER" ) )
            @PathParam( "name" )
            String activityName,
            @Context
            HttpServletRequest httpServletRequest ) {

       ActivityFormRepresentation formRepresentation = null;
       // This null check runs before the try, so a failure here is neither logged nor passed
       // through the catch branches.
       ParamValidationUtils.assertParameterNotNull( "activityName", activityName );
       try {
    	   // The form is looked up by activity name and wrapped in ActivityFormRepresentation,
    	   // both inside the try. A failure in either step is therefore logged and wrapped under
    	   // the generic unknown-error key.
    	   ActivityForm activityForm = new JobsManager().retrieveActivityFormByActivityName( activityName, getOTMMSession( httpServletRequest ) );
    	   formRepresentation = new ActivityFormRepresentation( activityForm );
        }
        catch ( WebApplicationException e ) {
            throw e;
        }
        catch ( Throwable t ) {
            log.error( "Retrieval of activity forms failed", t );
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
        }

        // The form representation is returned with the type from checkMediaType().
        return Response.ok( formRepresentation ).type( checkMediaType() ).build();
    }
}
