/*
 * Serves the asset REST endpoints: reading single assets, versions, related assets, parents,
 * collections and recent assets; editing one or many assets; creating assets through an import
 * job; changing state; subscriptions; duplication; links; renditions; notifier links;
 * smart-compose jobs; and client event logging. Nearly every handler follows the same path: it
 * resolves the caller's SecuritySession with getOTMMSession, checks parameters with
 * ParamValidationUtils, and builds a DataRequest and/or PageRequest where data is read. It then
 * calls a manager (AssetsManager, FoldersManager, RenditionsManager or CollectionsManager) or a
 * service singleton and wraps the result in a JAX-RS Response. Managers are created fresh inside
 * each call, so the only instance state is what the constructor stores. Several handlers pass
 * WebApplicationException through unchanged and turn any other Throwable into an OTMMRestException
 * with the key restapi.error.unknown.error.
 */
package com.weldero.mediamanager.restapi.assets.resources;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetConstants;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.BulkEditDataSet;
import com.eldanex.asset.EditDataSet;
import com.eldanex.asset.imprt.ImportTemplate;
import com.eldanex.asset.imprt.MasterFile;
import com.eldanex.asset.imprt.UploadManifest;
import com.eldanex.asset.imprt.services.AssetImportServices;
import com.eldanex.asset.notifier.EventNotifierAssetMapping;
import com.eldanex.asset.notifier.services.AssetEventNotifierServices;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.NameValue;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.xsscleaner.ObjectXSSCleaner;
import com.eldanex.content.ContentInfo;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.event.Event;
import com.eldanex.event.EventPublisher;
import com.eldanex.metadata.MetadataValue;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecuritySession;
import com.weldero.job.JobClass;
import com.weldero.job.JobContext;
import com.weldero.job.JobRequest;
import com.weldero.job.services.JobServices;
import com.weldero.mediamanager.restapi.assets.models.AssetsManager;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetSortOptionCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.BulkAssetResultRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.EditedAsset;
import com.weldero.mediamanager.restapi.collection.models.CollectionsManager;
import com.weldero.mediamanager.restapi.collection.representations.CollectionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.AssetImportJobRequest;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.ContentConstants;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.ResponseBuilderUtils;
import com.weldero.mediamanager.restapi.common.RestApiConstants;
import com.weldero.mediamanager.restapi.events.representations.EventsCollectionRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.folders.models.FoldersManager;
import com.weldero.mediamanager.restapi.folders.representations.FolderCollectionRepresentation;
import com.weldero.mediamanager.restapi.folders.representations.ParentsOperationRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.JobHandle;
import com.weldero.mediamanager.restapi.params.AssetCopyRequestParam;
import com.weldero.mediamanager.restapi.params.AssetIdToPathMapParam;
import com.weldero.mediamanager.restapi.params.AssetStateOptionsParam;
import com.weldero.mediamanager.restapi.params.BulkEditRequestParam;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.DeleteLinksParam;
import com.weldero.mediamanager.restapi.params.DuplicateCheckRequestParam;
import com.weldero.mediamanager.restapi.params.LinkListParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.params.UploadManifestParam;
import com.weldero.mediamanager.restapi.renditions.models.RenditionsManager;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.media.multipart.FormDataBodyPart;
import org.glassfish.jersey.media.multipart.FormDataParam;

import ttsg_teams.common.common.WorkflowEvents;

/**
 * JAX-RS resource class for assets, built on BaseResource. It uses BaseResource's getOTMMSession
 * to get the caller's session and checkMediaType to choose the response media type. It does not
 * declare the request and apiVersion fields it fills; they come from BaseResource.
 */
@Tag(name = "assets", description = "Operations on Assets")
public class AssetResourceCommon extends BaseResource {
    /**
     * Shared by all instances. It logs a failure just before the failure is rethrown as an
     * OTMMRestException, logs the unsupported type in removeParents at debug level, and logs the
     * job id of a started smart-compose job at info level.
     */
    private static final Log log = LogFactory.getLog(AssetResourceCommon.class);

    /**
     * Stores the JAX-RS Request and the API version in fields inherited from BaseResource. Nothing
     * else is set up here, because every handler creates its own managers and looks up its own
     * session.
     */
    public AssetResourceCommon(Request request, String apiVersion) {
        this.request = request;
        this.apiVersion = apiVersion;
    }

    /**
     * Loads one asset by id. The id, the optional collection ids and the optional container-path
     * expansion map go to AssetsManager.getAsset together with a DataRequest that says which parts
     * of the asset to fill in. The result is returned with the media type chosen by
     * checkMediaType.
     */
    @GET
    @Path("/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Retrieve an Asset", description = "Retrieve an Asset by asset id.<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = AssetRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "404", description = "Asset not found with the specified id"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response getAsset(
            @Parameter(description="Asset Id",required=true) @PathParam(value = "id") String id,
            @Parameter(description="Data load type",schema=@Schema(defaultValue = "system", required = true, allowableValues = {"full","system", "metadata","inherited_metadata","custom"}) ) @DefaultValue("system") @QueryParam("load_type") String loadType,
            @Parameter(description="Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>"  ,required=false)@QueryParam("metadata_to_return") String metadataFieldsToReturn,
            @Parameter(description="Preference Id",required=false)@QueryParam("preference_id") String preferenceId,
            @Parameter(description="Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request." ,required=false,schema=@Schema(defaultValue = "true", allowableValues = {"true","false"}))  @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
            @Parameter(description="Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter." ,required=false,schema=@Schema(defaultValue = "false", allowableValues = {"true","false"}))  @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
            @Parameter(description="JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>" ,required=false)@QueryParam("data_load_request")DataLoadRequestParam dataLoadRequest,
            @Parameter(description="Controls whether field definitions are suppressed in the metadata fields returned.",required=false,schema=@Schema(defaultValue = "full", allowableValues = {"slim","full"})) @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,
            @Parameter(description="Map of asset id and container path to expand. The given path will be expanded to have children of path elements." ,required=false) @QueryParam("asset_id_container_path_map") AssetIdToPathMapParam assetIdToPathMapParam,
            @Parameter(description="A comma separated list of Collection Ids" ,required=false)@QueryParam("collection_id")String collectionIdListParam,
            @Context HttpServletRequest httpServletRequest) {

        AssetRepresentation assetRep = null;
        // The session is resolved first because the DataRequest constructor takes it along with
        // the load type, field list, preference id, model filter flag, custom load request and
        // multilingual flag.
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest,loadMultilingualMetadata,checkMediaType(),securitySession);
        // LevelOfDetail.setDegree adjusts the DataRequest that was just built, using load_type and
        // level_of_detail. It must run after the constructor and before the manager reads the
        // request, or the slim/full choice is lost.
        LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
        List<TeamsIdentifier> collectionIdList= null;
        // Each string returned by the comma splitter becomes its own TeamsIdentifier. If the
        // parameter is absent, or the splitter returns null or an empty list, collectionIdList
        // stays null, so the manager receives null rather than an empty list.
        List<String> collectionIdStrList = ParamValidationUtils.splitCommaSeperatedParameter(collectionIdListParam);
        if(collectionIdStrList != null && !collectionIdStrList.isEmpty()) {
             collectionIdList =  new ArrayList<TeamsIdentifier>();
            for (String collectionIdStr : collectionIdStrList) {
                collectionIdList.add(new TeamsIdentifier(collectionIdStr));
            }
        }
        // A WebApplicationException from the manager is rethrown as is, so its status, such as a
        // 404 for an unknown id, reaches the client. Any other Throwable is logged and replaced by
        // an OTMMRestException that carries only its message and the unknown-error key.
        try {
            AssetsManager assetsManager = new AssetsManager();
            assetRep = assetsManager.getAsset(id,collectionIdList ,dataRequest,assetIdToPathMapParam,securitySession);

        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Retrieval of asset failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // checkMediaType() is called again here, as it was for the DataRequest, so the response
        // type matches the representation the manager was asked to build.
        return Response.ok(assetRep).type(checkMediaType()).build();
    }

    /**
     * Replaces an asset's editable data with the posted representation and returns the asset
     * reloaded at the system load type. It has no OpenAPI operation annotation, unlike the PATCH
     * handler on the same path.
     */
    @PUT
    @Path("/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    public Response saveAsset(
            @Parameter(description="Asset Id",required=true) @PathParam(value = "id") String id,
            @Parameter(description="The asset representation to use as template. One needs to specify just the metadata, security policies and category associations. Please note that as this is a complex object, the content-type must be specified for this part as either application/json or application/xml based on the representation used. Additionally even the charset encoding needs to be set to UTF-8 to support any unicode characters in the metadata.",required=true) AssetRepresentation assetRep,
            @Context HttpServletRequest httpServletRequest) {
        AssetsManager assetsManager = new AssetsManager();
        // The path id is written into the posted asset before the update, so any asset id carried
        // in the body is overwritten and the path decides which asset changes. A body with no
        // asset object fails here with a NullPointerException before the session is even looked
        // up.
        assetRep.getAsset().setAssetId(new AssetIdentifier(id));
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        assetsManager.updateAsset(assetRep.getAsset(),securitySession);
        // The reload after the update uses a fixed "system" DataRequest, whatever was posted, and
        // passes null for the container-path map. The response therefore shows system fields as
        // stored, not the posted representation.
        DataRequest dataRequest = new DataRequest("system");
        AssetRepresentation assetRepresentation = assetsManager.getAsset(id,dataRequest,null,securitySession);
        return Response.ok(assetRepresentation).build();
    }

    /**
     * Applies an EditedAsset to the asset named in the path and returns the asset reloaded at the
     * system load type. lock_strategy picks whether the caller must already hold the lock
     * ("default") or whether the manager takes it ("optimistic").
     */
    @PATCH
    @Path("/{id}")
    @Operation(summary = "Update an Asset", description = "Update metadata and/or reassign applicable security policies and/or associated categories for the specified Asset.<br/>For metadata fields, only the type, id and value need to be specified.</br>The asset must be locked by the user who is performing the edit operation.</br>If the value for lockStrategy parameter passed is optimistic, then the user doesn't need to lock the asset prior to calling.The API will obtain the lock internally and perform the asset update",responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = AssetRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A metadata field id / lookup domain id is invalid"),
            @ApiResponse(responseCode = "403", description = "Permission denied to update given asset"),
            @ApiResponse(responseCode = "404", description = "Asset not found with the specified id"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    public Response updateAsset(
            @Parameter(description="Asset Id",required=true) @PathParam(value = "id") String id,
            @Parameter(description="JSON representation of the EditedAsset object",required=true)EditedAsset editedAsset,
            @Parameter(description="Lock Strategy: allowed values are optimistic,default. ", required=false,schema=@Schema(defaultValue = "default", allowableValues = {"optimistic","default"}))@QueryParam("lock_strategy") String lockStrategy,
            @Context HttpServletRequest httpServletRequest) {
        AssetsManager assetsManager = new AssetsManager();
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        // The body is checked before its data because the second assertion dereferences
        // editedAsset. Swapping the two lines would turn a missing body into a
        // NullPointerException instead of a parameter error.
        ParamValidationUtils.assertParameter("EditedAsset",editedAsset != null, "EditedAsset representation should be specified in the request body");
        ParamValidationUtils.assertParameter("EditedAsset",editedAsset.getData() != null, "Invalid/Incomplete EditedAsset representation specified in the request body");
        // An absent or blank lock_strategy becomes "default". Any other value must match
        // "optimistic" or "default" ignoring case, but the helper's return value is not assigned
        // here. "OPTIMISTIC" therefore passes the check and reaches the manager spelled
        // "OPTIMISTIC".
        if(StringUtils.isBlank(lockStrategy))
            lockStrategy = "default";
        else
            ParamValidationUtils.validatedCaseInsensitiveStringParameter("lockStrategy",lockStrategy, new String[] {"optimistic", "default"});
        // The asset identifier from the path is written into the edit data, so the body cannot aim
        // the edit at another asset.
        editedAsset.getData().setAssetIdentifier(new AssetIdentifier(id));
        assetsManager.updateAsset(editedAsset.getData(),lockStrategy,securitySession);
        // The update result is not returned. Instead a second lookup with a "system" DataRequest
        // reads the asset back, so the response reflects what the manager stored.
        DataRequest dataRequest = new DataRequest("system");
        AssetRepresentation assetRepresentation = assetsManager.getAsset(id,dataRequest,null,securitySession);
        return Response.ok(assetRepresentation).build();
    }

    /**
     * Returns every version of the asset as an AssetCollectionRepresentation. The DataRequest is
     * built and given its level of detail just as in getAsset, but this handler has no collection
     * filter, no path expansion and no try/catch wrapper, so manager exceptions propagate
     * unchanged.
     */
    @GET
    @Path("/{id}/versions")
    @Operation(summary = "Retrieve all versions of an Asset", description = "Retrieve all versions of the specified Asset.<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = AssetCollectionRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response getVersions(
            @Parameter(description="Asset Id",required=true) @PathParam(value = "id") String id,
            @Parameter(description="Data load type",schema=@Schema(defaultValue = "system", required = true, allowableValues = {"full","system", "metadata","inherited_metadata","custom"}) ) @DefaultValue("system") @QueryParam("load_type") String loadType,
            @Parameter(description="Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>"  ,required=false)@QueryParam("metadata_to_return") String metadataFieldsToReturn,
            @Parameter(description="Preference Id",required=false)@QueryParam("preference_id") String preferenceId,
            @Parameter(description="Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request." ,required=false,schema=@Schema(defaultValue = "true", allowableValues = {"true","false"}))  @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
            @Parameter(description="Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter." ,required=false,schema=@Schema(defaultValue = "false", allowableValues = {"true","false"}))  @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
            @Parameter(description="JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>" ,required=false)@QueryParam("data_load_request")DataLoadRequestParam dataLoadRequest,
            @Parameter(description="Controls whether field definitions are suppressed in the metadata fields returned.",required=false,schema=@Schema(defaultValue = "full", allowableValues = {"slim","full"})) @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,
            @Context HttpServletRequest httpServletRequest) {
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest,loadMultilingualMetadata,checkMediaType(),securitySession);
        LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
        AssetsManager assetsManager = new AssetsManager();
        AssetCollectionRepresentation assetCollectionRepresentation = assetsManager.getAssetVersions(id, dataRequest,securitySession);
        return Response.ok(assetCollectionRepresentation).type(checkMediaType()).build();
    }

    /**
     * Starts an import job that creates one or more assets from a multipart form and answers 202
     * with a JobHandle instead of the asset. Metadata and security come from asset_representation,
     * an import template, or both. The file structure comes from the upload manifest, or a single
     * placeholder master file when no_content is true.
     */
    @POST
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Create Assets", description = "Create Asset(s) with the specified asset representation or import template. This should be a multipart/form-data request. Please use the utf-8 charset encoding so that any unicode characters in names of the attached files are interpreted properly. The operation creates a job and returns the job handle. Using the job id in job handle, you can query the 'jobs' resource for completion status.<p>If only an asset representation is specified the user is required to have Apply/Remove Security Policy permission for all security policies assigned. If only an import template is specified the user is not required to have Apply/Remove Security Policy permission for the security policies inherited from the import template. If both an asset representation and an import template are specified the metadata, security policies, and categories populated into the assets will be determined by the asset representation, but the user will only be required to have Apply/Remove Security Policy permission for the security policies not present in the import template.",responses = {
            @ApiResponse(responseCode = "202", description = "The request has been accepted for processing. The returned job handle can be used to check for completion status.",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = JobHandle.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response createAsset(
            @Parameter(description="The asset representation to use as template. One needs to specify just the metadata, security policies and category associations. Please note that as this is a complex object, the content-type must be specified for this part as either application/json or application/xml based on the representation used. Additionally even the charset encoding needs to be set to UTF-8 to support any unicode characters in the metadata." ,required=false) @FormDataParam("asset_representation") AssetRepresentation assetRepresentation,
            @Parameter(description="Id of the import template to use",required=false) @FormDataParam("import_template_id") String importTemplateId,
            @Parameter(description="The parent folder id",required=false) @FormDataParam("parent_folder_id") String parentFolderId,
            @Parameter(description="The review job id",required=false) @FormDataParam("review_job_id") String reviewJobId,
            @Parameter(description="The review job task id",required=false) @FormDataParam("review_task_id") String reviewTaskId,
            @Parameter(description="The id of the job from where import is initiated." ,required=false) @FormDataParam("job_id") String jobId,
            @Parameter(description="The id of the task from where import is initiated." ,required=false) @FormDataParam("task_id") String taskId,
            @Parameter(description="Optional flag that indicates whether this asset has content or not. Set to true if the asset is not associated with content and false if associated with content. If set to true then any attached files and upload manifest will be ignored."
                    ,required=false,hidden = false,
                    schema=@Schema(defaultValue = "false", required = false)) @FormDataParam("no_content") boolean noContent,
            @Parameter(description="The upload manifest that lists and describes the relationship between uploaded files. Please note that as this is a complex object, the content-type must be specified for this part as either application/json or application/xml based on the representation used. Further if any of the attached files has any unicode characters in its file name, the charset encoding needs to be specified as UTF-8" ,required=false) @FormDataParam("manifest") UploadManifestParam uploadManifestParam,
            @Parameter(description="The file attachments that form the physical content of the asset. Each of the attached files should be bound with the form parameter name 'files'" ,required=false, array=@ArraySchema()) @FormDataParam("files") List<FormDataBodyPart> files,
            @Parameter(description="User defined name of the job. If this parameter is not set, the default value is job class name.",required=false)@FormDataParam("job_name") String jobName,
            @Parameter(description="Name of the job to be triggered on the server. If this parameter is not set, the default value will be picked from settings. This parameter has highest precedence while deciding the job to trigger.",required=false)@FormDataParam("job_type") String jobType,
            @Parameter(description="Callback URL in the encoded form, which needs to be notified once the job is complete. For more information on the format of callbackURl , refer to integration guide." ,required=false)@FormDataParam("callback_url")String callbackUrl,
            @Context HttpServletRequest httpServletRequest) {

        // The cleaner is configured from xss-config.xml under WEB-INF, resolved through the
        // servlet context. Calling getSession() creates an HTTP session if none exists yet. The
        // same cleaner instance is later handed to AssetsManager.createAsset for the parts cleaned
        // there.
        ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner(httpServletRequest.getSession().getServletContext().getRealPath("/WEB-INF/xss-config.xml"));
        // Each text form field is replaced by its cleaned version before any of them is used. The
        // checks and identifier parsing further down therefore see cleaned values. The asset
        // representation, the files and callback_url are not cleaned in this method.
        importTemplateId = objectXSSCleaner.cleanString(importTemplateId);
        // The boolean goes through the cleaner as a string and is parsed back. For example, true
        // becomes "true", is cleaned, and Boolean.valueOf returns true again. Any cleaned string
        // other than a case-insensitive "true" would yield false.
        noContent = Boolean.valueOf(objectXSSCleaner.cleanString(String.valueOf(noContent)));
        parentFolderId = objectXSSCleaner.cleanString(parentFolderId);
        reviewJobId = objectXSSCleaner.cleanString(reviewJobId);
        reviewTaskId = objectXSSCleaner.cleanString(reviewTaskId);
        jobName = objectXSSCleaner.cleanString(jobName);
        jobType = objectXSSCleaner.cleanString(jobType);
        jobId = objectXSSCleaner.cleanString(jobId);
        taskId = objectXSSCleaner.cleanString(taskId);
        // The manifest parameter object is passed to cleanObject, but the variable is not
        // reassigned, so whatever the cleaner does happens on that same object.
        objectXSSCleaner.cleanObject(uploadManifestParam);

        Asset templateAsset = null;
        TeamsIdentifier importTemplateIdentifier = null;
        // A representation is optional. When one is given it must wrap an asset with at least one
        // security policy, so a present representation with a null or empty policy array is
        // rejected with a parameter error before any template lookup or job creation.
        if (assetRepresentation != null) {
            templateAsset = assetRepresentation.getAsset();
            ParamValidationUtils.assertParameter("asset_representation", templateAsset != null, "Asset data should be specified.");
            SecurityPolicy[] securityPolicies = templateAsset.getSecurityPolicies();
            ParamValidationUtils.assertParameter("asset_representation", securityPolicies != null && securityPolicies.length > 0, "Atleast one security policy should be specified.");
        }
        // With an import template id, the template is looked up with the caller's session, passing
        // null as the second argument. A null result means the id is unknown or not visible to
        // this user and becomes a 400. A BaseTeamsException from the lookup is converted by the
        // OTMMRestException constructor that takes the exception.
        if (importTemplateId != null) {
            importTemplateIdentifier = new TeamsIdentifier(importTemplateId);
            AssetImportServices assetImportServices = AssetImportServices.getInstance();
            ImportTemplate importTemplate = null;
            try {
                importTemplate = assetImportServices.retrieveImportTemplateById(importTemplateIdentifier, null, getOTMMSession(httpServletRequest));
                if(importTemplate == null) {
                    throw new OTMMRestException(Response.Status.BAD_REQUEST, "No import template with given id exists for the user",
                            "restapi.error.importtemplate.no-permissable-import-template-with-given-id");
                }
            } catch (BaseTeamsException ex) {
                throw new OTMMRestException(ex);
            }
        }

        // With no_content the uploaded manifest is ignored and replaced by a manifest holding one
        // empty MasterFile, giving the import a single content-less asset to create. Otherwise a
        // manifest is required, and only its master files are copied into a new UploadManifest.
        UploadManifest uploadManifest;
        if(noContent) {
            uploadManifest = new UploadManifest();
            MasterFile masterFile = new MasterFile();
            MasterFile[] masterFiles = {masterFile};
            uploadManifest.setMasterFiles(masterFiles);
        } else {
            if(uploadManifestParam == null)
                throw new OTMMRestException(Response.Status.BAD_REQUEST, "No Upload Manifest supplied.", "restapi.error.asset.creation-failed");
            uploadManifest = new UploadManifest();
            uploadManifest.setMasterFiles(uploadManifestParam.getMasterFiles());
        }
        // The job request gathers everything the import needs. Template asset and import template
        // identifier may each be null. The file parts are set even when no_content is true. The
        // existing import job and the staging directory are set to null.
        AssetImportJobRequest request = new AssetImportJobRequest();
        request.setTemplateAsset(templateAsset);
        request.setImportTemplateIdentifier(importTemplateIdentifier);
        request.setParentFolderId(parentFolderId);
        request.setNoContent(noContent);
        request.setFileBodyParts(files);
        request.setUploadManifest(uploadManifest);
        request.setImportJob(null);
        request.setAssetStagingDirectory(null);
        request.setJobName(jobName);
        request.setJobType(jobType);
        request.setCallbackUrl(callbackUrl);
        // Each optional id is converted only when present. Review ids become TeamsIdentifiers,
        // while job_id and task_id go through Long.parseLong. A non-numeric value such as "12a"
        // throws NumberFormatException, which leaves this method unhandled.
        if(reviewJobId != null) {
            request.setReviewJobId(new TeamsIdentifier(reviewJobId));
        }
        if (reviewTaskId != null) {
            request.setReviewTaskId(new TeamsIdentifier(reviewTaskId));
        }
        if (jobId != null) {
            request.setJobId(Long.parseLong(jobId));
        }
        if (taskId != null) {
            request.setTaskId(Long.parseLong(taskId));
        }
        AssetsManager assetsManager = new AssetsManager();
        JobHandle importJobHandle = assetsManager.createAsset(request, objectXSSCleaner, getOTMMSession(httpServletRequest));
        // 202 ACCEPTED signals that the assets are created asynchronously. The client polls the
        // jobs resource with the id in the returned handle.
        return Response.status(Response.Status.ACCEPTED).entity(importJobHandle).build();
    }

    /**
     * Returns assets linked to the given asset, optionally restricted by the repeated
     * link_type_ids query parameter. A missing parameter reaches the manager as whatever list
     * JAX-RS injects for an absent List parameter. Data loading and level of detail are set up as
     * in getAsset.
     */
    @GET
    @Path("/{id}/relatedassets")
    @Operation(summary = "Retrieve related assets of an asset", description = "Retrieve related assets of an asset.<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = AssetCollectionRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response getRelationShips(
            @Parameter(description="Asset Id",required=true) @PathParam(value = "id") String id,
            @Parameter(description="Data load type",schema=@Schema(defaultValue = "system", required = true, allowableValues = {"full","system", "metadata","inherited_metadata","custom"}) ) @DefaultValue("system") @QueryParam("load_type") String loadType,
            @Parameter(description="Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>"  ,required=false)@QueryParam("metadata_to_return") String metadataFieldsToReturn,
            @Parameter(description="Preference Id",required=false)@QueryParam("preference_id") String preferenceId,
            @Parameter(description="Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request." ,required=false,schema=@Schema(defaultValue = "true", allowableValues = {"true","false"}))  @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
            @Parameter(description="Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter." ,required=false,schema=@Schema(defaultValue = "false", allowableValues = {"true","false"}))  @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
            @Parameter(description="JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>" ,required=false)@QueryParam("data_load_request")DataLoadRequestParam dataLoadRequest,
            @Parameter(description="Controls whether field definitions are suppressed in the metadata fields returned.",required=false,schema=@Schema(defaultValue = "full", allowableValues = {"slim","full"})) @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,
            @Parameter(description="List of asset relations to retrieve assets" ,required=false) @QueryParam("link_type_ids") List<String> linkTypes,
            @Context HttpServletRequest httpServletRequest) {
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest,loadMultilingualMetadata,checkMediaType(),securitySession);
        LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
        AssetsManager assetsManager = new AssetsManager();
        AssetCollectionRepresentation assetCollectionRepresentation = assetsManager.getRelatedAssets(id, dataRequest,linkTypes, securitySession);
        return Response.ok(assetCollectionRepresentation).type(checkMediaType()).build();
    }

    /**
     * Returns a page of assets chosen by a selection context, optionally grouped and counted by
     * content type, metadata model or data type. Both load settings and paging are built before
     * the required selection_context is checked, so invalid values in them are reported first.
     */
    @GET
    @Operation(summary = "Retrieve assets based on the provided selection context.", description = "Retrieve assets based on the provided selection context. The request needs the pagination parameters to be passed. The asset collection will also include summary about the collection. To load only collection summary pass limit as 0.<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p><p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context. The valid permission filters are {ASSETVIEW_PERM, SUMMARYVIEW_PERM, PREVIEWVIEW_PERM, EXPORT_PERM, SUBSCRIBE_PERM,METAEDIT_PERM, CONTENTEDIT_PERM, MEMBERSHIPEDIT_PERM, DELETEASSET_PERM, EDITPARENTS_PERM, CUSTOM01_PERM, CUSTOM02_PERM, CUSTOM03_PERM, CUSTOM04_PERM}",responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = AssetCollectionRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response getAssets(
            @Parameter(description="Data load type",schema=@Schema(defaultValue = "system", required = true, allowableValues = {"full","system", "metadata","inherited_metadata","custom"}) ) @DefaultValue("system") @QueryParam("load_type") String loadType,
            @Parameter(description="Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>"  ,required=false)@QueryParam("metadata_to_return") String metadataFieldsToReturn,
            @Parameter(description="Preference Id",required=false)@QueryParam("preference_id") String preferenceId,
            @Parameter(description="Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request." ,required=false,schema=@Schema(defaultValue = "true", allowableValues = {"true","false"}))  @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
            @Parameter(description="Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter." ,required=false,schema=@Schema(defaultValue = "false", allowableValues = {"true","false"}))  @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
            @Parameter(description="JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>" ,required=false)@QueryParam("data_load_request")DataLoadRequestParam dataLoadRequest,
            @Parameter(description="Controls whether field definitions are suppressed in the metadata fields returned.",required=false,schema=@Schema(defaultValue = "full", allowableValues = {"slim","full"})) @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,
            @Parameter(description="The selection context for the assets. " ,required=true) @QueryParam("selection_context") SelectionContextParam context,
            @Parameter(description="Map of asset id and container path to expand. The given path will be expanded to have children of path elements." ,required=false) @QueryParam("asset_id_container_path_map") AssetIdToPathMapParam assetIdToPathMapParam,
            @Parameter(description="Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection"  ,required=false)@QueryParam("after") String afterIndex,
            @Parameter(description="Retrieve collection starting at the position before the specified value and going backwards"  ,required=false)@QueryParam("before") String beforeIndex,
            @Parameter(description="Maximum number of items to retrieve."  ,required=false)@QueryParam("limit") String paginationLimit,
            @Parameter(description="Attribute to group and count the assets in a asset collection"  ,required=false,schema=@Schema(allowableValues = {"content_type","metadata_model","data_type"})) @QueryParam("group_by") String groupBy,
            @Context HttpServletRequest httpServletRequest) {

        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest,loadMultilingualMetadata,checkMediaType(),securitySession);
        LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
        // after, before and limit arrive as raw strings; PageRequest turns them into the paging
        // window used by the manager.
        PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);

        // Two checks are needed. The parameter object itself may be missing
        // (assertParameterNotNull), or it may be present but hold no parsed selection context,
        // which gives a 400 with the invalid-selection-context key.
        ParamValidationUtils.assertParameterNotNull("selection_context", context);
        if (context.getSelectionContext() == null) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The selection context passed in request is either null or invalid", "restapi.error.invalid-selection-context");
        }
        // group_by is checked case-insensitively against AssetsManager.validGroupByAttributes. The
        // returned value is then fed to Enum.valueOf, which needs the exact constant name, so the
        // helper's returned spelling must match a GroupingAttribute constant. Without group_by the
        // attribute stays null and no grouping is requested.
        AssetConstants.GroupingAttribute groupingAttribute = null;
        if (groupBy != null) {
            groupBy = ParamValidationUtils.validatedCaseInsensitiveStringParameter("group_by",groupBy, AssetsManager.validGroupByAttributes);
            groupingAttribute = AssetConstants.GroupingAttribute.valueOf(groupBy);
        }
        AssetsManager assetsManager = new AssetsManager();
        AssetCollectionRepresentation representation = assetsManager.retrieveAssetsForContext(context.getSelectionContext(), dataRequest,assetIdToPathMapParam, groupingAttribute, pageRequest, getOTMMSession(httpServletRequest));
        return Response.ok(representation).type(checkMediaType()).build();
    }

	
    /**
     * Applies one state action to every asset in a selection context and reports per-asset
     * outcomes in a BulkAssetResultRepresentation. The asset_state_options parameter is optional
     * and only some actions use it.
     */
    @PUT
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Path("/state")
    @Operation(summary = "Lock or unlock or check-out or cancel check-out or delete or un-delete of an asset", description = "Lock or unlock or check-out or cancel check-out or delete or un-delete of an asset<p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context. The valid permission filters are {ASSETVIEW_PERM, SUMMARYVIEW_PERM, PREVIEWVIEW_PERM, EXPORT_PERM, SUBSCRIBE_PERM,METAEDIT_PERM, CONTENTEDIT_PERM, MEMBERSHIPEDIT_PERM, DELETEASSET_PERM, EDITPARENTS_PERM, CUSTOM01_PERM, CUSTOM02_PERM, CUSTOM03_PERM, CUSTOM04_PERM}",responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = BulkAssetResultRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response updateAssetsState(@Parameter(description = "The selection context for the assets. ", required = true) @FormParam("selection_context") SelectionContextParam selectionContext, @Parameter(description = "Folder/Assets options are not applicable for all the operations", required = false) @FormParam("asset_state_options") AssetStateOptionsParam assetStateOptionsParam,
                                      @Parameter(description = "Asset 'state change' action; allowed values are check_out, cancel_check_out, lock, unlock, delete, un_delete",
                                              schema = @Schema(allowableValues = {"check_out", "cancel_check_out", "lock", "unlock", "delete", "un_delete", "expire"}, required = true)) @FormParam("action") String action,
                                      @Context HttpServletRequest request) {
        // The action is validated before the selection context, so a request with both a bad
        // action and no context reports the action. The validated value, not the raw form field,
        // is what the manager receives.
        String validatedAction = ParamValidationUtils.validatedCaseInsensitiveStringParameter("action",action, AssetsManager.VALID_ASSET_STATE_TRANSITION_ACTIONS);
        ParamValidationUtils.assertParameterNotNull("selection_context", selectionContext);
        if (selectionContext.getSelectionContext() == null) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The selection context passed in request is either null or invalid", "restapi.error.invalid-selection-context");

        }

        // The two branches differ only in the options argument: the wrapped options when
        // asset_state_options was sent, null otherwise.
        if (assetStateOptionsParam != null) {
            AssetsManager assetsManager = new AssetsManager();
            BulkAssetResultRepresentation bulkAssetResultRepresentation = assetsManager.changeAssetsState(selectionContext.getSelectionContext(),assetStateOptionsParam.getAssetStateOptions(), validatedAction, getOTMMSession(request));
            return Response.ok(bulkAssetResultRepresentation).type(checkMediaType()).build();
        }
        AssetsManager assetsManager = new AssetsManager();
        BulkAssetResultRepresentation bulkAssetResultRepresentation = assetsManager.changeAssetsState(selectionContext.getSelectionContext(),null, validatedAction, getOTMMSession(request));
        return Response.ok(bulkAssetResultRepresentation).type(checkMediaType()).build();

    }

    /**
     * Subscribes the caller to one asset. The id from the path is passed unchecked to
     * AssetsManager.subscribeToAsset with the action string "subscribe". The same manager method
     * handles unsubscribe, told apart only by that string.
     */
    @POST
    @Path("/{id}/subscriptions")
    @Operation(summary = "subscribe of an asset", description = "subscribe of an asset",responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = BulkAssetResultRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response subscribeToAsset(@PathParam("id") String assetId, @Context HttpServletRequest request) {

        BulkAssetResultRepresentation bulkAssetResultRepresentation = new AssetsManager().subscribeToAsset(assetId,"subscribe", getOTMMSession(request));
        return Response.ok(bulkAssetResultRepresentation).type(checkMediaType()).build();
    }

    /**
     * Counterpart of subscribeToAsset. It calls the same manager method with the action string
     * "un_subscribe" instead of "subscribe".
     */
    @DELETE
    @Path("/{id}/subscriptions")
    @Operation(summary = "un-subscribe of an asset", description = "un-subscribe of an asset", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = BulkAssetResultRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response unsubscribeToAsset(@PathParam("id") String assetId, @Context HttpServletRequest request) {

        BulkAssetResultRepresentation bulkAssetResultRepresentation = new AssetsManager().subscribeToAsset(assetId,"un_subscribe", getOTMMSession(request));
        return Response.ok(bulkAssetResultRepresentation).type(checkMediaType()).build();
    }

    /**
     * Subscribes the caller to the assets of a selection context, taking one page at a time. It
     * reads form fields, while the DELETE counterpart reads the same names from the query string
     * because a DELETE carries them there.
     */
    @POST
    @Path("/subscriptions")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Operation(summary = "subscribe of assets", description = "subscribe of assets<p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context. The valid permission filters are {ASSETVIEW_PERM, SUMMARYVIEW_PERM, PREVIEWVIEW_PERM, EXPORT_PERM, SUBSCRIBE_PERM,METAEDIT_PERM, CONTENTEDIT_PERM, MEMBERSHIPEDIT_PERM, DELETEASSET_PERM, EDITPARENTS_PERM, CUSTOM01_PERM, CUSTOM02_PERM, CUSTOM03_PERM, CUSTOM04_PERM}",responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = BulkAssetResultRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response subscribeToAssets(@Parameter(description = "The selection context for the assets. ", required = true) @FormParam("selection_context") SelectionContextParam selectionContext,
                                      @Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @FormParam("after") String afterString,
                                      @Parameter(description = "Maximum number of items to retrieve.", required = false) @FormParam("limit") String limitString,
                                      @Context HttpServletRequest request) {

        ParamValidationUtils.assertParameterNotNull("selection_context", selectionContext);
        if (selectionContext.getSelectionContext() == null) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The selection context passed in request is either null or invalid", "restapi.error.invalid-selection-context");

        }

        // Paging for bulk subscription only moves forward: before is fixed to null, so only after
        // and limit shape the window.
        PageRequest pageRequest = new PageRequest(afterString, null, limitString);

        BulkAssetResultRepresentation bulkAssetResultRepresentation = new AssetsManager().subscribeToAssets(selectionContext.getSelectionContext(),"subscribe", pageRequest, getOTMMSession(request));
        return Response.ok(bulkAssetResultRepresentation).type(checkMediaType()).build();
    }

    /**
     * Unsubscribes the caller from the assets of a selection context. The validation and paging
     * match subscribeToAssets, but the action string is "un_subscribe".
     */
    @DELETE
    @Path("/subscriptions")
    @Operation(summary = "un-subscribe of assets", description = "un-subscribe of assets<p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context. The valid permission filters are {ASSETVIEW_PERM, SUMMARYVIEW_PERM, PREVIEWVIEW_PERM, EXPORT_PERM, SUBSCRIBE_PERM,METAEDIT_PERM, CONTENTEDIT_PERM, MEMBERSHIPEDIT_PERM, DELETEASSET_PERM, EDITPARENTS_PERM, CUSTOM01_PERM, CUSTOM02_PERM, CUSTOM03_PERM, CUSTOM04_PERM}", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = BulkAssetResultRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})

    public Response unsubscribeToAssets(@Parameter(description = "The selection context for the assets. ", required = true) @QueryParam("selection_context") SelectionContextParam selectionContext,
                                        @Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterString,
                                        @Parameter(description = "Maximum number of items to retrieve.", required = false) @QueryParam("limit") String limitString,
                                        @Context HttpServletRequest request) {

        ParamValidationUtils.assertParameterNotNull("selection_context", selectionContext);
        if (selectionContext.getSelectionContext() == null) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The selection context passed in request is either null or invalid", "restapi.error.invalid-selection-context");

        }

        // As with subscribing, only after and limit are honoured; before is passed as null.
        PageRequest pageRequest = new PageRequest(afterString, null, limitString);
        BulkAssetResultRepresentation bulkAssetResultRepresentation = new AssetsManager().subscribeToAssets(selectionContext.getSelectionContext(),"un_subscribe", pageRequest, getOTMMSession(request));
        return Response.ok(bulkAssetResultRepresentation).type(checkMediaType()).build();
    }

    /**
     * Duplicates one asset or folder into a destination folder and returns the new copies loaded
     * per the DataRequest. Placement is either absolute (a numeric index) or relative (before or
     * after a sibling named by relative_asset_id).
     */
    @POST
    @Path("/{id}/duplicate")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Operation(summary = "Duplicate the given asset/folder.", description = "Duplicate the given asset/folder to the destination folder.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = AssetCollectionRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response duplicateAsset(@PathParam("id") String assetId,
                                   @Parameter(description="Destination folder id to move, copy or duplicate assets"  ,required=false) @FormParam("destination_folder_id") String destinationFolderId,
                                   @Parameter(description="Method used to determine the position of the new children in the Folder" ,required=false,schema=@Schema(defaultValue = "absolute",allowableValues = {"absolute","relative"})) @FormParam("position_type") @DefaultValue(value = "absolute") String positionType,
                                   @Parameter(description="If <b>position_type</b> is <b>absolute</b> the numeric position where the new children should be inserted into the existing children. If not specified the new children will be position after all existing children. If <b>position_type</b> is <b>relative</b> then you must specify either <b>before</b> or <b>after</b> to determine where the new children are inserted relative to the existing child identified by the <b>relative_asset_id</b> parameter.")  @FormParam("position") String position,
                                   @Parameter(description="If <b>position_type</b> is <b>relative</b> then this parameter must be set to the asset id of the existing child relative to which new children should be added or moved. If <b>position_type</b> is <b>absolute</b> this parameter is ignored"  ,required=false) @FormParam("relative_asset_id") String relativeAssetId,
                                   @Parameter(description="Object that controls the behavior of duplicating assets",required=true) @FormParam("asset_copy_request") AssetCopyRequestParam assetCopyRequest,
                                   @Parameter(description="Depth to traverse when duplicating containers. Less than zero means traverse all the way down.",required=false, schema = @Schema(defaultValue = "-1") ) @DefaultValue("-1") @FormParam("depth") String depth,
                                   @Parameter(description="Data load type",schema=@Schema(defaultValue = "system", required = true, allowableValues = {"full","system", "metadata","inherited_metadata","custom"}) ) @DefaultValue("system") @QueryParam("load_type") String loadType,
                                   @Parameter(description="Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>"  ,required=false)@QueryParam("metadata_to_return") String metadataFieldsToReturn,
                                   @Parameter(description="Preference Id",required=false)@QueryParam("preference_id") String preferenceId,
                                   @Parameter(description="Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request." ,required=false,schema=@Schema(defaultValue = "true", allowableValues = {"true","false"}))  @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
                                   @Parameter(description="Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter." ,required=false,schema=@Schema(defaultValue = "false", allowableValues = {"true","false"}))  @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
                                   @Parameter(description="JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>" ,required=false)@QueryParam("data_load_request")DataLoadRequestParam dataLoadRequest,
                                   @Parameter(description="Controls whether field definitions are suppressed in the metadata fields returned.",required=false,schema=@Schema(defaultValue = "full", allowableValues = {"slim","full"})) @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,
                                   @Context HttpServletRequest request) {
        SecuritySession securitySession = getOTMMSession(request);
        // Unlike the read handlers, this DataRequest does not get LevelOfDetail.setDegree, so
        // level_of_detail is accepted but does not adjust the request here.
        DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest,loadMultilingualMetadata,checkMediaType(),securitySession);
        // depth defaults to "-1" and is range-checked over the whole int range, so any integer is
        // accepted. Per the parameter description, a negative value means traverse all the way
        // down and 0 or more limits the depth.
        Integer depthToDuplicate = ParamValidationUtils.convertStringParamToInteger(depth, "Depth", Integer.MIN_VALUE, Integer.MAX_VALUE);
        ParamValidationUtils.assertParameterNotNull("asset_copy_request", assetCopyRequest);
        // The validated value replaces positionType, and the branches below compare it with
        // equals. They therefore rely on the spelling the helper returns, not on the client's
        // casing.
        positionType = ParamValidationUtils.validatedCaseInsensitiveStringParameter("position_type",positionType, RestApiConstants.VALID_FOLDER_POSITION_TYPES);
        // Relative placement needs position to be one of the allowed relative positions and a
        // non-null relative_asset_id, which is trimmed before use. For example, " A1 " is passed
        // to the manager as "A1".
        if (positionType.equals("relative")) {
            position = ParamValidationUtils.validatedCaseInsensitiveStringParameter("position",position, RestApiConstants.VALID_RELATIVE_POSITIONS);
            ParamValidationUtils.assertParameterNotNull("relative_asset_id", relativeAssetId);
            relativeAssetId = relativeAssetId.trim();
        } else if (positionType.equals("absolute")) {
            ParamValidationUtils.convertStringParamToLong(position, "position", 0L, Long.MAX_VALUE);
            if (position != null) {
                position = position.trim();
            }
        }

        AssetsManager assetsManager = new AssetsManager();
        // The manager receives the wrapped copy request, the converted depth and the DataRequest.
        // It returns the new assets, which are sent back with the negotiated media type.
        AssetCollectionRepresentation assetCollection = assetsManager.duplicateAsset(assetId,destinationFolderId,positionType,position,relativeAssetId,assetCopyRequest.getAssetCopyRequest(),depthToDuplicate,dataRequest,securitySession);
        return Response.ok(assetCollection).type(checkMediaType()).build();
    }


    /**
     * Creates links from the comma-separated source asset ids using the LinkListParam. Neither
     * parameter is checked here; both go straight to the manager, and a 200 with no body is
     * returned when it completes.
     */
    @POST
    @Path("/links")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Operation(summary = "Create one or more links between assets.", description = "Create one or more links between assets.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response createLinksForAssets(
            @Parameter(description="Comma separated list of source asset ids" ,required=true) @FormParam("asset_ids") String assetIds,
            @Parameter(description = "JSON representation of the LinkListParam object.", required = true) @FormParam("link_list_param") LinkListParam linksListParam,
            @Context HttpServletRequest request) {
        new AssetsManager().createLinksforAssets(assetIds, linksListParam, getOTMMSession(request));
        return Response.status(Response.Status.OK).build();
    }


    /**
     * Removes links as described by delete_links_param, read from the query string since this is a
     * DELETE. It returns 200 with no body when the manager finishes.
     */
    @DELETE
    @Path("/links")
    @Operation(summary = "Remove the links between assets", description = "Remove the links between assets", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})

    public Response deleteLinks(@Parameter(description = "Delete links parameter holding information about mode of removing the links between the assets and assetIds.AssetIds specified must be source of given links", required = true)@QueryParam("delete_links_param") DeleteLinksParam deleteLinksParam,
                                @Context HttpServletRequest httpServletRequest) {

        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        // The parameter must be present. Its inner object is then rejected only when it exists,
        // has no delete mode and has an empty asset id list. When getDeleteLinks() returns null
        // that check is skipped and null is passed to the manager.
        ParamValidationUtils.assertParameterNotNull("delete_links_param", deleteLinksParam);
        if (deleteLinksParam.getDeleteLinks() != null && deleteLinksParam.getDeleteLinks().getDeleteLinksMode() == null && deleteLinksParam.getDeleteLinks().getAssetIdList().isEmpty()) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The delete link param passed in request is either null or invalid", "restapi.error.invalid-param-value");
        }


        AssetsManager assetsManager = new AssetsManager();
        assetsManager.deleteLinks(deleteLinksParam.getDeleteLinks(), securitySession);

        return Response.status(Response.Status.OK).build();
    }

    /**
     * Bulk edit of metadata and/or security policies over a selection context, on the collection
     * path with no id. It answers 202 with the JobHandle returned by AssetsManager.updateAssets
     * instead of the edited assets.
     */
    @PATCH
    @Operation(summary = "Update an Asset", description = "Update metadata and/or reassign applicable security policies and/or associated categories for the specified Asset.<br/>For metadata fields, only the type, id and value need to be specified.</br>The asset must be locked by the user who is performing the edit operation.</br>If the value for lockStrategy parameter passed is optimistic, then the user doesn't need to lock the asset prior to calling.The API will obtain the lock internally and perform the asset update",responses = {
            @ApiResponse(responseCode = "202", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = JobHandle.class))
            ),
            @ApiResponse(responseCode = "400", description = "A metadata field id / lookup domain id is invalid"),
            @ApiResponse(responseCode = "403", description = "Permission denied to update given asset"),
            @ApiResponse(responseCode = "404", description = "Asset not found with the specified id"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    public Response updateAssets(
            @Parameter(description="An uploaded file to serve as content of asset renditions",required=false) BulkEditRequestParam bulkEditRequestParam,
            @Context HttpServletRequest httpServletRequest) {
        AssetsManager assetsManager = new AssetsManager();
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        // The assertions run in dependency order. The inner bulk edit request must exist before
        // its context and edit sections can be read, and both assertions report under the name
        // "SelectionContext".
        ParamValidationUtils.assertParameter("SelectionContext", bulkEditRequestParam.getBulkEditRequest() != null,"BulkEditRequest must be provided");
        ParamValidationUtils.assertParameter("SelectionContext", bulkEditRequestParam.getBulkEditRequest().getContext() != null,"Selection context should be provided to bulk edit assets");
        Map<BulkEditDataSet.METADATA_SECTION_ID,Map<TeamsIdentifier,List<MetadataValue>>> metadataEdits = bulkEditRequestParam.getBulkEditRequest().getMetadataValues();
        EditDataSet.SecurityPolicySection securityPolicyEdits = bulkEditRequestParam.getBulkEditRequest().getSecurityPolicies();
        // A request must change something: at least one of the metadata map (keyed by section id,
        // then field id) or the security policy section must be non-null. An empty but non-null
        // map still passes.
        ParamValidationUtils.assertParameter("Metadata or security policy", metadataEdits != null || securityPolicyEdits != null, "Metadata or security policy modifications must be provided to bulk edit assets");
        JobHandle jobHandle = assetsManager.updateAssets(bulkEditRequestParam.getBulkEditRequest(),securitySession);
        // Response.accepted() gives 202, since the edit is handed to a job that runs after this
        // call returns.
        return Response.accepted().entity(jobHandle).build();
    }

    /**
     * Changes the state of one asset with an action such as lock, unlock, check_out or delete. The
     * result is still a BulkAssetResultRepresentation, which matches the selection-context form of
     * this operation.
     */
    @PUT
    @Path("/{id}/state")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Operation(summary = "Lock or unlock or check-out or cancel check-out or delete or un-delete of an asset", description = "Lock or unlock or check-out or cancel check-out or delete or un-delete of an asset",responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = BulkAssetResultRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response updateAssetState(@PathParam("id") String assetId,
                                     @Parameter(description="Asset 'state change' action; allowed values are check_out, cancel_check_out, lock, unlock, delete, un_delete",
                                             schema=@Schema(allowableValues ={"check_out","cancel_check_out, lock","unlock","delete","un_delete","expire"}, required = true)) @FormParam("action") String action,
                                     @Parameter(description = "Folder/Assets options are not applicable for all the operations", required = false) @FormParam("asset_state_options") AssetStateOptionsParam assetStateOptionsParam,
                                     @Context HttpServletRequest request) {
        String validatedAction = ParamValidationUtils.validatedCaseInsensitiveStringParameter("action",action, AssetsManager.VALID_ASSET_STATE_TRANSITION_ACTIONS);
        // The validated action is used, and the wrapped state options are passed only when the
        // form field was sent; otherwise null.
        BulkAssetResultRepresentation bulkAssetResultRepresentation = new AssetsManager().changeAssetState(assetId,validatedAction,assetStateOptionsParam!=null?assetStateOptionsParam.getAssetStateOptions():null,getOTMMSession(request));
        return Response.ok(bulkAssetResultRepresentation).type(checkMediaType()).build();
    }


    /**
     * Returns the folders that contain the given asset, paged by after, before and limit, with
     * each folder loaded per the DataRequest. FoldersManager does the lookup.
     */
    @GET
    @Path("/{id}/parents")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Retrieve the parents for given asset id.", description = "Retrieve the parents for given asset id.<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = FolderCollectionRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "404", description = "Asset not found with the specified id"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response getParentFolders(
            @Parameter(description="Asset Id",required=true) @PathParam(value = "id") String id,
            @Parameter(description="Data load type",schema=@Schema(defaultValue = "system", required = true, allowableValues = {"full","system", "metadata","inherited_metadata","custom"}) ) @DefaultValue("system") @QueryParam("load_type") String loadType,
            @Parameter(description="Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>"  ,required=false)@QueryParam("metadata_to_return") String metadataFieldsToReturn,
            @Parameter(description="Preference Id",required=false)@QueryParam("preference_id") String preferenceId,
            @Parameter(description="Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request." ,required=false,schema=@Schema(defaultValue = "true", allowableValues = {"true","false"}))  @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
            @Parameter(description="Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter." ,required=false,schema=@Schema(defaultValue = "false", allowableValues = {"true","false"}))  @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
            @Parameter(description="JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>" ,required=false)@QueryParam("data_load_request")DataLoadRequestParam dataLoadRequest,
            @Parameter(description="Controls whether field definitions are suppressed in the metadata fields returned.",required=false,schema=@Schema(defaultValue = "full", allowableValues = {"slim","full"})) @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,
            @Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterIndex,
            @Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required = false) @QueryParam("before") String beforeIndex,
            @Parameter(description = "Maximum number of items to retrieve.", required = false) @QueryParam("limit") String paginationLimit,
             @Context HttpServletRequest httpServletRequest) {
        FolderCollectionRepresentation foldersRep = null;

        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);
        DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest,loadMultilingualMetadata,checkMediaType(),securitySession);
        LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
        // As in getAsset, WebApplicationException passes through and anything else becomes an
        // unknown-error OTMMRestException, but without a log entry here.
        try {
            FoldersManager foldersManager = new FoldersManager();
            foldersRep = foldersManager.getParentFolders(id, pageRequest, dataRequest, securitySession);

        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        return Response.ok(foldersRep).type(checkMediaType()).build();
    }


    /**
     * Detaches the asset from the listed parents when type is "remove". The comma-separated
     * parent_ids string is handed to FoldersManager.detachParentsFromFolder unparsed.
     */
    @PUT
    @Path("/{id}/parents")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_FORM_URLENCODED})
    @Operation(summary = "Remove list of specified parents for Asset Id.",
            description = "Remove parents which are mentioned in comma separated parentIds string for current asset resource.",
            responses = {@ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = ParentsOperationRepresentation.class))),
                         @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
                         @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                         @ApiResponse(responseCode = "404", description = "Folder not found with the specified id"),
                         @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})

    public Response removeParents(
            @Parameter(description="Asset Id",required=true) @PathParam(value = "id") String id,
            @Parameter(description="Type of operation.",schema=@Schema(allowableValues ={"remove"}, required = true)) @FormParam(value = "type") String type,
            @Parameter(description="Comma separated list of the parent's ids to be detached",required=true) @FormParam(value = "parent_ids")String parentIds,
            @Context HttpServletRequest httpServletRequest){
        ParentsOperationRepresentation parentsOperationRepresentation = null;
        try {
            // Only the type "remove", in any case, detaches parents. Any other type is logged at
            // debug level and rejected as a bad request.
            if(type != null && type.equalsIgnoreCase("remove")){
                parentsOperationRepresentation = new FoldersManager().detachParentsFromFolder(id,parentIds,getOTMMSession(httpServletRequest));
            } else {
                log.debug("Type "+type+" is not supported for this operation on asset resource as of now...");
                throw new OTMMRestException(Response.Status.BAD_REQUEST, "Type "+type+" is not supported for this operation on asset resource", "restapi.error.invalid-param-value");
            }
            // The outcome is tagged with the type exactly as the client sent it, so "REMOVE" comes
            // back as "REMOVE".
            parentsOperationRepresentation.setType(type);
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            // Failures other than WebApplicationException are logged with the asset id before
            // being rewrapped as an unknown-error OTMMRestException.
            log.error("Unable to detach parents for "+id, t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(parentsOperationRepresentation).type(checkMediaType()).build();
    }


    /**
     * Returns the caller's recently accessed assets. The paging, the DataRequest and the raw sort
     * string are passed to AssetsManager.getRecentAccessAssets, which interprets the asc_/desc_
     * prefixes.
     */
    @GET
    @Path("/recent")
    @Operation(summary = "Retrieve all recent Asset", description = "Retrieve all recently accessed assets of the logged in user.<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = AssetCollectionRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response getRecentAccessAssets(
            @Parameter(description="Data load type",schema=@Schema(defaultValue = "system", required = true, allowableValues = {"full","system", "metadata","inherited_metadata","custom"}) ) @DefaultValue("system") @QueryParam("load_type") String loadType,
            @Parameter(description="Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>"  ,required=false)@QueryParam("metadata_to_return") String metadataFieldsToReturn,
            @Parameter(description="Preference Id",required=false)@QueryParam("preference_id") String preferenceId,
            @Parameter(description="Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request." ,required=false,schema=@Schema(defaultValue = "true", allowableValues = {"true","false"}))  @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
            @Parameter(description="Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter." ,required=false,schema=@Schema(defaultValue = "false", allowableValues = {"true","false"}))  @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
            @Parameter(description="JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>" ,required=false)@QueryParam("data_load_request")DataLoadRequestParam dataLoadRequest,
            @Parameter(description="Controls whether field definitions are suppressed in the metadata fields returned.",required=false,schema=@Schema(defaultValue = "full", allowableValues = {"slim","full"})) @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,
            @Parameter(description="Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection"  ,required=false)@QueryParam("after") String afterIndex,
            @Parameter(description="Retrieve collection starting at the position before the specified value and going backwards"  ,required=false)@QueryParam("before") String beforeIndex,
            @Parameter(description="Maximum number of items to retrieve."  ,required=false)@QueryParam("limit") String paginationLimit,
            @Parameter(description="Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending)."  ,required=false) @QueryParam("sort") String sortParam,
            @Context HttpServletRequest httpServletRequest) {

        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest,loadMultilingualMetadata,checkMediaType(),securitySession);
        LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
        PageRequest pageRequest = new PageRequest(afterIndex,beforeIndex,paginationLimit);

        AssetsManager assetsManager = new AssetsManager();
        AssetCollectionRepresentation assetCollectionRepresentation = assetsManager.getRecentAccessAssets(sortParam, dataRequest, pageRequest, securitySession);

        return Response.ok(assetCollectionRepresentation).type(checkMediaType()).build();
    }

    /**
     * Lists the sort options that apply to the recent-assets listing, as returned by
     * AssetsManager.getRecentAssetsSortOptions for the caller's session.
     */
    @GET
    @Path("/recent/sortoptions")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Retrieve all recent assets sort options", description = "Retrieves all sort options to sort recently accessed assets of the logged in user.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = AssetSortOptionCollectionRepresentation.class))
            ),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource")})
    public Response getSortOptions(
            @Context HttpServletRequest httpServletRequest) {
        AssetSortOptionCollectionRepresentation sortOptionCollectionRep = null;
        try {
            AssetsManager assetsManager = new AssetsManager();
            sortOptionCollectionRep = assetsManager.getRecentAssetsSortOptions(getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            // Unexpected failures are logged here and then rewrapped as an unknown-error
            // OTMMRestException, like the other guarded handlers.
            log.error("Retrieval of folder sort options failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        return Response.ok(sortOptionCollectionRep).type(checkMediaType()).build();
    }


    /**
     * Associates one asset with one event notifier through AssetEventNotifierServices. When
     * notifier_id is absent, the fixed default in the annotation is used. It returns an empty 200.
     */
    @POST
    @Path("/{id}/notifier")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Produces(MediaType.APPLICATION_JSON)
    public Response addToNotifier(
            @PathParam("id") String id,
            @FormParam(value = "notifier_id") @DefaultValue(value = "ELDANEX.CHANNEL.ADAPTIVE.MEDIA.DELIVERY") String notifierId,
            @Context HttpServletRequest httpServletRequest) {

        // The session is fetched outside the try block, so a failure while resolving it escapes
        // without being rewrapped as an unknown error.
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        try {
            // The service takes a list of mappings, so the single asset-to-notifier pair is
            // wrapped in a one-element list.
            List<EventNotifierAssetMapping> notifierAssetMapping = new ArrayList<>();
            EventNotifierAssetMapping mapping = new EventNotifierAssetMapping();
            mapping.setAssetId(new TeamsIdentifier(id));
            mapping.setNotifierID(new TeamsIdentifier(notifierId));
            notifierAssetMapping.add(mapping);

            AssetEventNotifierServices eventNotifier = AssetEventNotifierServices.getInstance();
            eventNotifier.createNotifierAssetAssociation(notifierAssetMapping, securitySession);
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Creating assocition between asset id and notifier failed.", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok().type(checkMediaType()).build();
    }

    /**
     * Starts a smart-compose job for one asset and answers 202 without a body. The job id is only
     * logged, so the caller gets no handle to poll.
     */
    @POST
    @Path("/{id}/crop")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response generateImageCrop(
            @PathParam("id") String assetId,
            @Context HttpServletRequest httpServletRequest) {

        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        try {
            // The job runs on behalf of the caller's login name. Job type and job name are both
            // the literal "SmartCompose", and the class is JobClass.SMART_COMPOSE.
            JobRequest jobRequest = new JobRequest();
            jobRequest.setInitiatorLoginId(securitySession.getLoginName());
            jobRequest.setJobType("SmartCompose");
            jobRequest.setJobName("SmartCompose");
            jobRequest.setJobClass(JobClass.SMART_COMPOSE);
            // The job context carries the asset id and overrideData set to false.
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("assetId", assetId);
            data.put("overrideData", false);
            JobContext jobContext = new JobContext();
            jobContext.setData(data);
            jobRequest.setJobContext(jobContext);
            // createAndInitiateJob both creates and starts the job. The returned id only appears
            // in the info log line below.
            Long jobId = JobServices.getInstance().createAndInitiateJob(jobRequest, securitySession);
            log.info("Initiated a job for generating smart compose data for asset with job id:" + jobId);
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Generating of smart crop coordinates for the asset is failed.", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.status(Response.Status.ACCEPTED).type(checkMediaType()).build();
    }


    /**
     * Streams an asset's content or one named rendition. With no rendition_type the content itself
     * is fetched; otherwise the rendition of that type is fetched. Caching, disposition and the
     * User-Agent header feed into the response headers.
     */
    @GET
    @Path("/{id}/contents")
    @io.swagger.v3.oas.annotations.Operation(summary = "Retrieve the content or a rendition of an Asset", description = "Retrieve the content or a rendition for the specified Asset. If no <b>rendition_type</b> parameter is specified the content of the asset will be returned.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = InputStream.class, format = "java.io.InputStream"))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "404", description = "Asset not found with the specified id"),
            @ApiResponse(responseCode = "404", description = "No content could be found for given asset"),
            @ApiResponse(responseCode = "404", description = "No rendition of given rendition type for the specified id"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    @Consumes(MediaType.APPLICATION_JSON)
    public Response getRenditions(
            @io.swagger.v3.oas.annotations.Parameter(description = "Asset Id", required = true) @PathParam(value = "id") String id,
            @io.swagger.v3.oas.annotations.Parameter(description = "Collection Id", required = false) @QueryParam("collection_id") String collectionId,
            @io.swagger.v3.oas.annotations.Parameter(description = "The rendition type", required = false, schema = @Schema(allowableValues = {"thumbnail", "preview", "pdf_preview", "mac_resource", "default_thumbnail", "default_preview", "video_rollover", "3d_preview"}) ) @QueryParam("rendition_type") String renditionParam,
            @io.swagger.v3.oas.annotations.Parameter(description = "The disposition type", required = false ,schema = @Schema(allowableValues = {"attachment"}) ) @QueryParam("disposition") String dispositionParam,
            @io.swagger.v3.oas.annotations.Parameter(description="Is caching enabled for this request",required=false, schema=@Schema(defaultValue = "true", allowableValues = {"true", "false"}) ) @QueryParam("enable_caching") String enableCachingParam,
            @io.swagger.v3.oas.annotations.Parameter(description = "User-Agent HTTP header", required = false) @HeaderParam("user-agent") String userAgentParam,
            @Context HttpServletRequest httpServletRequest) {

        ContentInfo contentInfo = null;
        // Both optional parameters are checked case-insensitively against fixed sets, and their
        // validated forms are used from here on. A missing rendition_type leaves rendition null,
        // which selects the content branch below.
        String rendition = ParamValidationUtils.validatedCaseInsensitiveStringParameter("rendition_type",renditionParam, ContentConstants.VALID_ASSET_RENDITION_TYPES);
        String disposition = ParamValidationUtils.validatedCaseInsensitiveStringParameter("disposition",dispositionParam, ContentConstants.VALID_DISPOSITION_TYPES);
        // enable_caching is parsed as a boolean with true passed as the fallback value, and the
        // result controls the caching headers later.
        boolean cacheFlag = ParamValidationUtils.convertBooleanStringParameter("enable_caching", enableCachingParam, true);
        try {
            // Both branches pass the optional collection id and disposition. The rendition branch
            // also names the rendition and the literal object kind "asset", letting
            // RenditionsManager tell asset renditions apart from other owners.
            if (rendition == null) {
                contentInfo = new RenditionsManager().retrieveContent(id, collectionId, disposition,getOTMMSession(httpServletRequest));
            } else {
                contentInfo = new RenditionsManager().retrieveRenditionByType(id,collectionId, rendition, disposition, "asset", getOTMMSession(httpServletRequest));
            }
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("retrieval of contents failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // ResponseBuilderUtils turns the ContentInfo into the actual response, using the
        // disposition, caching flag and User-Agent to set headers. This handler does not build the
        // Response itself.
        return ResponseBuilderUtils.createResponseWithHeaders(contentInfo, disposition, cacheFlag, userAgentParam);
    }

    /**
     * Uploads a file as a thumbnail, preview or similar rendition of an asset. The file must be
     * present, and RenditionsManager builds the returned Response.
     */
    @POST
    @Path("/{id}/contents")
    @Operation(summary = "Add Or Update Renditions of an Asset", description = "Add Or Update Renditions of an Asset. Supported Rendtion types are Thumbnail or Preview. The content image supported as a multipart/form-data format. If the rendition sent other than png file, the file name with extension must be set to FormDataBodyPart.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    public Response addRenditions(
            @Parameter(description = "Asset Id", required = true) @PathParam(value = "id") String id,
            @Parameter(description = "The rendition type", schema = @Schema(allowableValues = {"thumbnail", "preview", "pdf_preview", "mac_resource"}, required = true) ) @FormDataParam("rendition_type") String renditionParam,
            @Parameter(description = "User defined name of the job. If this parameter is not set, the default value is job class name.", required = false) @FormDataParam("job_name") String jobName,
            @Parameter(description = "An uploaded file to serve as content of asset renditions", required = false) @FormDataParam("file") FormDataBodyPart filePart,
            @Context HttpServletRequest request) {

        // As in createAsset, the cleaner is built from the WEB-INF XSS config via the HTTP
        // session's servlet context. Only the rendition type and job name are cleaned.
        ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner(request.getSession().getServletContext().getRealPath("/WEB-INF/xss-config.xml"));
        renditionParam = objectXSSCleaner.cleanString(renditionParam);
        jobName = objectXSSCleaner.cleanString(jobName);
        // The job name is defaulted after cleaning, so a blank or absent value, or one cleaned
        // down to blank, becomes "Attach Preview".
        jobName =StringUtils.isBlank(jobName)?"Attach Preview":jobName;
        // The rendition type is checked against the POST-specific set, which can differ from the
        // set allowed for GET.
        String rendition=ParamValidationUtils.validatedCaseInsensitiveStringParameter("rendition_type",renditionParam,ContentConstants.VALID_ASSET_RENDITION_TYPES_POST);
        ParamValidationUtils.assertParameterNotNull("file", filePart);
        // The manager's Response is returned directly, so its status and body depend entirely on
        // addOrUpdateAssetRendition.
        return new RenditionsManager().addOrUpdateAssetRendition(id, rendition, jobName, filePart,getOTMMSession(request));
    }


    /**
     * Looks for assets that duplicate the ones described in the duplicateCheckRequestParam query
     * parameter and returns the matches as a collection. The parameter is passed to the manager
     * without checks here.
     */
    @GET
    @Path("/duplicate")
    @Produces(MediaType.APPLICATION_JSON)
    public Response checkDuplicateAssets(@QueryParam("duplicateCheckRequestParam") DuplicateCheckRequestParam duplicateCheckRequestParam,
                                         @Context HttpServletRequest httpServletRequest) {
        // The empty representation placed here is always replaced, because the only paths out of
        // the try block either assign the manager's result or throw.
        AssetCollectionRepresentation result = new AssetCollectionRepresentation();
        try {
            SecuritySession session = getOTMMSession(httpServletRequest);
            AssetsManager assetsManager = new AssetsManager();
            result = assetsManager.checkDuplicateAssets(duplicateCheckRequestParam, session);
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // Unlike most handlers here, the response type is not set through checkMediaType(); the
        // @Produces JSON declaration governs it.
        return Response.ok(result).build();

    }


    /**
     * Duplicates every asset matched by a selection context into a destination folder and reports
     * per-asset results. Placement and depth follow the same rules as duplicateAsset, but no
     * DataRequest is built because only the bulk result is returned.
     */
    @POST
    @Path("/duplicate")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Operation(summary = "Duplicate the given set of assets.", description = "Duplicate assets based on the selection context to the given destination folder.\n" +
            " For duplicating the hierarchy of folders, use the depth parameter. Using selection context to expand will flatten out the asset structure and duplicate it.\n" +
            " Using selection context parameter to duplicate hierarchy of asset will result in validation error.<p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context. The valid permission filters are {ASSETVIEW_PERM, SUMMARYVIEW_PERM, PREVIEWVIEW_PERM, EXPORT_PERM, SUBSCRIBE_PERM,METAEDIT_PERM, CONTENTEDIT_PERM, MEMBERSHIPEDIT_PERM, DELETEASSET_PERM, EDITPARENTS_PERM, CUSTOM01_PERM, CUSTOM02_PERM, CUSTOM03_PERM, CUSTOM04_PERM}", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                    content = @Content(mediaType = "application/json", schema = @Schema(implementation = BulkAssetResultRepresentation.class))
            ),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response duplicateAssets(
            @Parameter(description = "The selection context for the assets. ", required = true) @FormParam("selection_context") SelectionContextParam selectionContext,
            @Parameter(description = "Destination folder id to move, copy or duplicate assets", required = false) @FormParam("destination_folder_id") String destinationFolderId,
            @Parameter(description = "Method used to determine the position of the new children in the Folder", required = false, schema = @Schema(defaultValue = "absolute", allowableValues = {"absolute", "relative"})) @FormParam("position_type") @DefaultValue(value = "absolute") String positionType,
            @Parameter(description = "If <b>position_type</b> is <b>absolute</b> the numeric position where the new children should be inserted into the existing children. If not specified the new children will be position after all existing children. If <b>position_type</b> is <b>relative</b> then you must specify either <b>before</b> or <b>after</b> to determine where the new children are inserted relative to the existing child identified by the <b>relative_asset_id</b> parameter.") @FormParam("position") String position,
            @Parameter(description = "If <b>position_type</b> is <b>relative</b> then this parameter must be set to the asset id of the existing child relative to which new children should be added or moved. If <b>position_type</b> is <b>absolute</b> this parameter is ignored", required = false) @FormParam("relative_asset_id") String relativeAssetId,
            @Parameter(description = "Object that controls the behavior of duplicating assets", required = true) @FormParam("asset_copy_request") AssetCopyRequestParam assetCopyRequest,
            @Parameter(description = "Depth to traverse when duplicating containers. Less than zero means traverse all the way down.", required = false, schema = @Schema(defaultValue = "-1")) @DefaultValue("-1") @FormParam("depth") String depth,
            @Context HttpServletRequest request) {

        // The two required parameters and the depth are checked before the inner selection
        // context, so a missing asset_copy_request is reported even when the context is also
        // unusable.
        ParamValidationUtils.assertParameterNotNull("selection_context", selectionContext);
        ParamValidationUtils.assertParameterNotNull("asset_copy_request", assetCopyRequest);
        Integer depthToDuplicate = ParamValidationUtils.convertStringParamToInteger(depth, "Depth", Integer.MIN_VALUE, Integer.MAX_VALUE);
        if (selectionContext.getSelectionContext() == null) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The selection context passed in request is either null or invalid", "restapi.error.invalid-selection-context");
        }
        // Same placement rules as duplicateAsset. A relative placement needs a valid position word
        // and a trimmed relative_asset_id. An absolute placement only checks that position
        // converts to a non-negative long, while the trimmed string is what goes on.
        positionType = ParamValidationUtils.validatedCaseInsensitiveStringParameter("position_type",positionType, RestApiConstants.VALID_FOLDER_POSITION_TYPES);
        if (positionType.equals("relative")) {
            position = ParamValidationUtils.validatedCaseInsensitiveStringParameter("position",position, RestApiConstants.VALID_RELATIVE_POSITIONS);
            ParamValidationUtils.assertParameterNotNull("relative_asset_id", relativeAssetId);
            relativeAssetId = relativeAssetId.trim();
        } else if (positionType.equals("absolute")) {
            ParamValidationUtils.convertStringParamToLong(position, "position", 0L, Long.MAX_VALUE);
            if (position != null) {
                position = position.trim();
            }
        }

        AssetsManager assetsManager = new AssetsManager();
        // The manager gets the parsed selection context and the wrapped copy request, and returns
        // a BulkAssetResultRepresentation that is sent with the negotiated media type.
        BulkAssetResultRepresentation bulkAssetResult = assetsManager.duplicateAssetsReturnBulkAssetResultRepresentation(selectionContext.getSelectionContext(), destinationFolderId, positionType, position, relativeAssetId, assetCopyRequest.getAssetCopyRequest(), depthToDuplicate, getOTMMSession(request));
        return Response.ok(bulkAssetResult).type(checkMediaType()).build();

    }

    /**
     * Removes one rendition of an asset. Unlike the GET and POST handlers on this path, it does no
     * parameter checks of its own. The id and raw rendition_type go straight to RenditionsManager,
     * whose Response is returned as is.
     */
    @DELETE
    @Path("/{id}/contents")
    public Response deleteAssetRendition(
            @Parameter(description = "Asset Id", required = true) @PathParam(value = "id") String id,
            @Parameter(description = "The rendition type", schema = @Schema(allowableValues =  {"thumbnail", "preview", "pdf_preview", "mac_resource"}, required = true) )@QueryParam("rendition_type") String renditionParam,
            @Context HttpServletRequest request) {

        return new RenditionsManager().deleteAssetRendition(id, renditionParam, getOTMMSession(request));
    }

    /**
     * Takes a batch of client-reported events and publishes each one whose object id resolves to
     * an asset. Before sending, it rewrites the event's object fields and, depending on the event
     * id, its data.
     */
    @POST
    @Path("/event")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    public Response logEvent(@FormDataParam("event_collection_representation") EventsCollectionRepresentation eventCollectionRepresentation,
                             @Context HttpServletRequest httpServletRequest) {

        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        try {
            // If the representation or its event list is null, the loop throws a
            // NullPointerException. The Throwable branch below catches it and reports it as an
            // unknown-error OTMMRestException.
            List<Event> eventList = eventCollectionRepresentation.getEventList();
            // One default AssetDataLoadRequest is shared by every lookup in the loop, so each
            // asset is retrieved with the same load settings.
            AssetDataLoadRequest request = new AssetDataLoadRequest();
            for (Event event : eventList) {
                String assetId = event.getObjectId();
                Asset asset = AssetServices.getInstance().retrieveAsset(new AssetIdentifier(assetId), request, securitySession);
                // Events whose object id does not resolve to an asset are skipped without being
                // sent and without any error, so the response is still 200.
                if (asset != null) {
                    // The event's object fields are overwritten from the loaded asset. The type
                    // becomes "ASSET", the id becomes the asset identifier's string form, and the
                    // name becomes the asset name, whatever the client sent.
                    event.setObjectType("ASSET");
                    event.setObjectId(asset.getAssetId().asString());
                    event.setObjectName(asset.getName());
                    // Event ids are compared as strings ignoring case. An export event gets its
                    // data replaced by the single pair "1-Click Download" = "true".
                    if ((event.getEventId().toString()).equalsIgnoreCase(WorkflowEvents.ASSET_EXPORTED_EVENT_ID.toString())) {
                        NameValue [] nameValues = new NameValue[1];

                        NameValue nameValue =new NameValue("1-Click Download", "true");
                        nameValues[0] = nameValue;
                        event.setData(nameValues);

                    } else if ((!event.getEventId().toString().equalsIgnoreCase(WorkflowEvents.ASSET_PLACED_EVENT_ID.toString()) && !event.getEventId().toString().equalsIgnoreCase(WorkflowEvents.ASSET_PLACEMENT_REMOVED_EVENT_ID.toString()))) {
                        NameValue [] nameValues = new NameValue[1];
                        NameValue nameValue =new NameValue("contentType", asset.getContentType());
                        nameValues[0] = nameValue;
                        event.setData(nameValues);
                    }

                    //finally send event
                    EventPublisher.sendTeamsEvent(event, true, securitySession);
                }
            }
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("An error occurred sending events.", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.status(Response.Status.OK).build();
    }


    /**
     * Returns, page by page, the collections that contain the given asset, sorted by the raw sort
     * string. level_of_detail is accepted but not used here.
     */
    @GET
    @Path("/{id}/collections")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Retrieve the collections associated for the given asset id.",
            description = "Retrieve the collections associated for the given asset id.<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                            content = @Content(mediaType = "application/json", schema = @Schema(implementation = CollectionsCollectionRepresentation.class))
                    ),
                    @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "404", description = "Asset not found with the specified id"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    public Response getAssetCollections(
            @Parameter(description = "Asset Id", required = true) @PathParam(value = "id") String id,
            @Parameter(description = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).", required = false) @QueryParam("sort") String sortParam,
            @Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned.", required = false, schema = @Schema(defaultValue = "full", allowableValues = {"slim", "full"})) @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,
            @Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterIndex,
            @Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required = false) @QueryParam("before") String beforeIndex,
            @Parameter(description = "Maximum number of items to retrieve.", required = false) @QueryParam("limit") String paginationLimit,
            @Context HttpServletRequest httpServletRequest) {
        // The id comes from the path and is checked for null before the session lookup and the
        // paging setup.
        ParamValidationUtils.assertParameterNotNull("asset_id", id);
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);
        CollectionsCollectionRepresentation collectionRepresentation = null;
        try {
            CollectionsManager collectionsManager = new CollectionsManager();
            // CollectionsManager receives the asset id, paging and sort string. As in other
            // guarded handlers, failures that are not WebApplicationException become an
            // unknown-error OTMMRestException, here without logging.
            collectionRepresentation = collectionsManager.retrieveAssetCollections(id,pageRequest,sortParam, securitySession);
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return  Response.ok(collectionRepresentation).type(checkMediaType()).build();

    }

}
