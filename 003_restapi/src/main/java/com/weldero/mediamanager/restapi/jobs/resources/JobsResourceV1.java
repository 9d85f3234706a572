/*
 * Exposes version-1 job endpoints over JAX-RS. Requests under the jobs path that no method here
 * matches go to a JobsResourceCommon. The export endpoint first checks that the selection context
 * and export request are present and parsed, returning 400 otherwise. It then adds a
 * metadata-loading request and the optional process name to the export request. Finally it asks
 * JobsManager to start the export process with the caller's session and returns the resulting
 * JobHandle. Any failure while creating the job is logged and turned into an OTMMRestException.
 */
package com.weldero.mediamanager.restapi.jobs.resources;

import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.export.ContentTypeTransformerMap;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.jobs.models.JobsManager;
import com.weldero.mediamanager.restapi.jobs.representations.JobHandle;
import com.weldero.mediamanager.restapi.params.ContentTypeTransformerMapParam;
import com.weldero.mediamanager.restapi.params.ExportRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * As in the other version-1 resources, the regex matches only the "v1" path segment.
 */
@Path("{version: v(1)}/jobs")
@Api(value = "{version: v(1)}/jobs", description = "Operations on user jobs", position = 90)
public class JobsResourceV1 extends BaseResource {

    /**
     * Used only to record the cause when creating an export job fails.
     */
    private static final Log log = LogFactory.getLog(JobsResourceV1.class);

    /**
     * Empty-path sub-resource locator. It hands any jobs request not matched below to a new
     * JobsResourceCommon built from the inherited request and version.
     */
    @Path("")
    public JobsResourceCommon jobsResourceCommon() {
        return new JobsResourceCommon(request, apiVersion);
    }


    /**
     * Create a export job.
     *
     * @param selectionContextParam      List of elements to be exported
     * @param exportRequest              Request object for creating the job
     * @param contentToTransformerMap    Optional transformations to perform per content type
     * @param processName                Optional name of the process to trigger on the server
     * @param httpServletRequest         The HttpServletRequest.
     * @return The JobHandle.
     */
    @POST
    @Path("/exports")
    @ApiOperation(value = "Create a new export job", notes = "Create a new export job. If delivery template for export is Email asset url," +
            " process instance id returned will be '0' as no process instance is created in BPM server. If the <b>load_type</b> " +
            "parameter is set to <b>metadata</b> asset metadata will be included in the export. If it is set to <b>system</b> " +
            "metadata will not be included." +
            "<p>While using selection context to filter the assets based on permissions, pass permissions_filter " +
            "paramater in selection context. The valid permission filters are {ASSETVIEW_PERM,SUMMARYVIEW_PERM," +
            "PREVIEWVIEW_PERM,EXPORT_PERM,SUBSCRIBE_PERM,COMMENTS_PERM,METAEDIT_PERM,CONTENTEDIT_PERM," +
            "MEMBERSHIPEDIT_PERM, DELETEASSET_PERM,EDITPARENTS_PERM,CUSTOM01_PERM,CUSTOM02_PERM,CUSTOM03_PERM,CUSTOM04_PERM}" +
            "<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. " +
            "Therefore you must set the type name in the JSON representation enclosing the model schema representation " +
            "when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with " +
            "the fully qualified name of the sub-types. Refer to the model representation for the fully qualified " +
            "names of the sub-types."
            , response = JobHandle.class, position = 30)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The request has been completed successfully"),
            @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    @Produces("application/json")
    public Response createExportJob(@ApiParam(value = "List of Elements to be exported",
                                            required = true) @FormParam("selection_context") SelectionContextParam selectionContextParam,
                                    @FormParam("export_request") @ApiParam(value = "Request for creating the export job",  required = true)
                                    ExportRequestParam exportRequest,
                                    @FormParam("content_type_to_transformers_map") @ApiParam(value = "Content type to transformers list holding information about transformations to be performed on each content type for contents being exported.",  required = false)
                                    ContentTypeTransformerMapParam contentToTransformerMap,
                                    @ApiParam(value = "Name of the process to be triggered on the server. If this parameter is not set, " +
                                            "the default value will be picked from settings. This parameter has highest precedence while deciding the process to trigger.",
                                            required = false) @FormParam("process_name") String processName,
                                    @Context HttpServletRequest httpServletRequest) {
        // Stays null when no content_type_to_transformers_map is sent, and is then passed to
        // JobsManager as null.
        List<ContentTypeTransformerMap> contentTypeTransformerMapList= null;
        JobHandle jobHandle = null;

        // Rejects a missing selection_context field before the parsed selection context is read on
        // the next line.
        ParamValidationUtils.assertParameterNotNull("selection_context", selectionContextParam);

        // The parameter wrapper can exist while holding no parsed selection context, for example
        // when the JSON did not map to a known type, so this case is checked separately and
        // returned as 400.
        if (selectionContextParam.getSelectionContext() == null) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST,
                    "The selection context passed in request is either null or invalid",
                    "restapi.error.invalid-selection-context");
        }

        // Covers both a missing export_request field and one whose content did not yield an export
        // request.
        if (exportRequest == null || exportRequest.getExportRequest() == null)
            throw new OTMMRestException(Response.Status.BAD_REQUEST,
                    "The export request parameter is either null or invalid",
                    "restapi.error.invalid-param-value");

        // The transformer map is optional, so it is unwrapped only when the field was sent.
        if(contentToTransformerMap != null){
            contentTypeTransformerMapList = contentToTransformerMap.getContentTypeTransformerMap();
        }

        // This data load request replaces any that the client's export request carried. It loads
        // metadata, including model metadata, for the exported assets.
        AssetDataLoadRequest assetDataLoadRequest = new AssetDataLoadRequest();
        assetDataLoadRequest.setLoadMetadata(true);
        assetDataLoadRequest.getMetadataRequest().setLoadModelMetadata(true);

        exportRequest.getExportRequest().setAssetDataLoadRequest(assetDataLoadRequest);
        try{
            // Sets the process name even when process_name was not sent, in which case the export
            // request's process name becomes null.
            exportRequest.getExportRequest().setProcessName(processName);
            // Uses the unwrapped selection context and export request, with the session resolved
            // from the servlet request.
            jobHandle = new JobsManager().createExportProcessV1(selectionContextParam.getSelectionContext(), contentTypeTransformerMapList, exportRequest.getExportRequest(), getOTMMSession(httpServletRequest));
        }
        catch (Throwable t){
            // The full throwable is logged here because the exception thrown next keeps only its
            // message under a generic error key. That applies to every throwable caught here,
            // including any OTMMRestException raised inside the try block.
            log.error("Error creating export job:", t);
            throw new OTMMRestException(t.getMessage(),
                    "restapi.error.unknown.error");
        }
        // The response's media type comes from the inherited checkMediaType call, not from the
        // @Produces value alone.
        return Response.ok(jobHandle).type(checkMediaType()).build();
    }

}
