/*
 * Handles POST on {version}/exports/schedules with version v5 or v6. It checks the form
 * parameters, builds the asset data load request for the export, and passes everything to
 * ExportSchedulerManager, which returns the name of the created or updated schedule. Only folder
 * and saved-search selection contexts are accepted. Parameter problems are rejected with 400
 * before the manager runs. Errors the manager raises as web exceptions keep their status, and any
 * other failure is wrapped in a generic error.
 */
package com.weldero.mediamanager.restapi.scheduler.resources;

import com.eldanex.asset.selection.FolderSelectionContext;
import com.eldanex.asset.selection.SearchSelectionContext;
import com.eldanex.export.ContentTypeTransformerMap;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.ContentTypeTransformerMapParam;
import com.weldero.mediamanager.restapi.params.ExportRequestParam;
import com.weldero.mediamanager.restapi.params.ScheduleRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.scheduler.models.ExportSchedulerManager;
import com.weldero.mediamanager.restapi.scheduler.representations.SchedulerHandle;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * These methods are used for creating export schedulers.
 */
@Path("{version: v(5|6)}/exports")
@Tag(name = "exports", description = "Operations on export schedules")
public class ExportSchedulerResource extends BaseResource {
    private static final Log log = LogFactory.getLog(ExportSchedulerResource.class);

    /**
     * Validation runs in a fixed order: selection context, export request, schedule request, then
     * export_contents. The first failure decides the error the caller sees.
     */
    @POST
    @Path("/schedules")
    @Operation(summary = "Create a export schedule",
            description = "Create a new export schedule. " +
                    "If the <b>export_contents</b> parameter is set to <b>assets_and_assets_list</b> then asset " +
                    "metadata will not be included in the export schedule. If metadata is exported then metadata file " +
                    "format to export schedule should be specified in <b>export_request</b> parameter." +
                    "<p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context. The valid permission filters are " +
                    "{ASSETVIEW_PERM, SUMMARYVIEW_PERM, PREVIEWVIEW_PERM, EXPORT_PERM, SUBSCRIBE_PERM," +
                    "METAEDIT_PERM, CONTENTEDIT_PERM, MEMBERSHIPEDIT_PERM, DELETEASSET_PERM, EDITPARENTS_PERM, " +
                    "CUSTOM01_PERM, CUSTOM02_PERM, CUSTOM03_PERM, CUSTOM04_PERM}" +
                    "<P>If delivery template is set to 'Email Asset URL' in export request and FolderSelectionContext is provided for the selection_context parameter then 'include_descendants' and 'child_type' flags in the selection_context object are overridden to 'IMMEDIATE' and 'ASSETS_AND_CONTAINERS' respectively. Similarly, when AssetIdsSelectionContext or SearchSelectionContext is provided for the selection_context parameter then 'include_descendants' flag is set to 'NONE' in the selection_context object</P>",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "The request has been completed successfully",
                            content = @Content(mediaType = "application/json",
                                    schema = @Schema(implementation = SchedulerHandle.class))
                    ),
                    @ApiResponse(
                            responseCode = "400",
                            description = "A required parameter is not specified or has null or invalid value"
                    ),
                    @ApiResponse(
                            responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information"
                    )
            })
    @Produces("application/json")
    @Consumes("application/x-www-form-urlencoded")
    public Response createExportJob(
            @Parameter(description = "Data load type", schema = @Schema(allowableValues = { "ASSETS_AND_METADATA",
                    "ASSETS_AND_ASSETS_LIST" }, defaultValue = "assets_and_metadata"), required = false)
            @DefaultValue("assets_and_metadata") @FormParam("export_contents") String loadType,
            @Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless " +
                    "the <b>load_type</b> parameter is set to <b>metadata</b>", required = false)
            @FormParam("metadata_to_return") String metadataFieldsToReturn,
            @Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b>.", required = false , schema=@Schema (allowableValues = { "true",
                    "false" }, defaultValue = "false"))
            @DefaultValue("false") @FormParam("load_multilingual_values") String loadMultilingualMetadata,
            @Parameter(description = "List of Elements to be export scheduled. Currently API supports for SearchSelectionContext and FolderSelectionContext", required = true)
            @FormParam("selection_context") SelectionContextParam selectionContext,
            @FormParam("export_request") @Parameter(description = "Request for creating the export job", required = true) ExportRequestParam exportRequest,
            @FormParam("schedule_request") @Parameter(description = "Request for creating the export schedule, For inputs of schedular job refer programmers guide", required = true) ScheduleRequestParam scheduleRequest,
            @FormParam("content_type_to_transformers_map") @Parameter(description = "Content type to transformers list holding information about transformations to be performed on each content type for contents being exported.", required = false) ContentTypeTransformerMapParam contentToTransformerMap,
            @Parameter(description = "User defined name of the export schedule. If this parameter is not set, the default value is export schedule class name.", required = false) @FormParam("export_schedule_name") String scheduleName,
            @FormParam(ExportSchedulerManager.PARAM_LOAD_FORCE_MODE) @Parameter(description = "Create an export schedule in force mode, by updating an existing schedule delivery if it is matched with given folder id or search id", required = false , schema=@Schema (allowableValues = { "true",
                    "false" }, defaultValue = "false")) @DefaultValue("false") String forceMode,
            @Context HttpServletRequest httpServletRequest) {
        // The session comes from the servlet request through BaseResource and is used both for the
        // data request and by the manager.
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        List<ContentTypeTransformerMap> contentTypeTransformerMapList = null;
        SchedulerHandle response = null;
        ParamValidationUtils.assertParameterNotNull("selection_context", selectionContext);

        // A parameter that parsed but holds no context is rejected separately from a missing
        // parameter.
        if (selectionContext.getSelectionContext() == null)
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The selection context passed in request is either null or invalid", "restapi.error.invalid-selection-context");

        // Other context types, such as asset id lists, are refused here because the manager only
        // handles folder and search contexts.
        if (!(selectionContext.getSelectionContext() instanceof FolderSelectionContext ) && !(selectionContext.getSelectionContext() instanceof SearchSelectionContext)) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The selection context passed in request is either FolderSelectionContext or SearchSelectionContext type", "restapi.error.invalid-selection-context");
        }

        // Both the wrapper and its parsed ExportRequest must be present, since the manager sets
        // the job type and name on the inner object.
        if (exportRequest == null || exportRequest.getExportRequest() == null) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The export request parameter is either null or invalid", "restapi.error.invalid-export-request");
        }

        // The scheduler job inside the request supplies the recurrence and the disabled flag that
        // the manager copies into the delivery job.
        if (scheduleRequest == null || scheduleRequest.getSchedulerJob() == null) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The scheduler request parameter is either null or invalid", "restapi.error.invalid-schedule-request");
        }

        // Matching against DataRequest.VALID_EXPORTLOAD_DATA_TYPES ignores case, so
        // "ASSETS_AND_METADATA" and "assets_and_metadata" both pass.
        ParamValidationUtils.validatedCaseInsensitiveStringParameter("loadType", loadType, DataRequest.VALID_EXPORTLOAD_DATA_TYPES);
        // Build the app specific properties of export request
        String loadTypeStr = "SYSTEM";
        // Only assets_and_metadata loads METADATA. Any other accepted value, for example
        // "ASSETS_AND_ASSETS_LIST", stays "SYSTEM", so asset metadata is left out, as the
        // operation description states.
        if ("assets_and_metadata".equalsIgnoreCase(loadType)) {
            loadTypeStr = "METADATA";
        }
        // metadata_only is refused even if it passed the check above, because a schedule must
        // export assets.
        if ("metadata_only".equalsIgnoreCase(loadType)) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The export_contents parameter is either null or invalid", "restapi.error.invalid-param-value");
        }
        // The data request combines the load type, the requested field ids, the multilingual flag
        // and the response media type. Its load request replaces any load request sent inside
        // export_request.
        DataRequest dataRequest = new DataRequest(true, loadTypeStr, metadataFieldsToReturn, null, "true", null, loadMultilingualMetadata, checkMediaType(), securitySession);
        exportRequest.getExportRequest().setAssetDataLoadRequest(dataRequest.getDataLoadRequest());

        // Keeping the folder hierarchy requires asset paths, so path loading is switched on for
        // that case.
        if (exportRequest.getExportRequest().isPreserveFolderHierarchy()) {
            exportRequest.getExportRequest().getAssetDataLoadRequest().setLoadPath(true);
        }

        // The transformer map is optional; when it is absent the manager receives null and skips
        // argument population.
        if (contentToTransformerMap != null)
            contentTypeTransformerMapList = contentToTransformerMap.getContentTypeTransformerMap();

        try {
            // The schedule name is set from export_schedule_name, so that form field decides the
            // name. When it is absent, the manager generates one.
            scheduleRequest.getSchedulerJob().setName(scheduleName);
            response = new ExportSchedulerManager().createExportScheduler(selectionContext.getSelectionContext(), contentTypeTransformerMapList, exportRequest.getExportRequest(), scheduleRequest.getSchedulerJob(), securitySession, scheduleRequest.isDeliveryModifiedAssetsOnly(), forceMode);
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Error creating export schedule:", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // The handle is returned with 200 in the media type negotiated by checkMediaType.
        return Response.ok(response).type(checkMediaType()).build();

    }
}
