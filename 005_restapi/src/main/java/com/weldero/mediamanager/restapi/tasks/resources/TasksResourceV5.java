package com.weldero.mediamanager.restapi.tasks.resources;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.tasks.models.TasksManager;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class TasksResourceV5.
 * 
 * Handles all requests for tasks resource
 */

@Path("{version: v(5)}/tasks")
public class TasksResourceV5 extends BaseResource {

    /** The Constant log. */
    private static final Log log = LogFactory.getLog(TasksResourceV5.class);

    /**
     * Gets the task resource common.
     * 
     * @return the task resource common
     */
    @Path("")
    public TasksResourceCommon taskResourceCommon() {
        // Sub-resource locator for v5: unmatched requests under the v5 tasks path go to a new
        // TasksResourceCommon built from the current request and API version.
        return new TasksResourceCommon(request, apiVersion);
    }

    /**
     * Gets the assets for task.
     * 
     * @param id                       the id
     * @param loadType                 the load type
     * @param metadataFieldsToReturn   the metadata fields to return
     * @param preferenceId             the preference id
     * @param filterFieldsByModel      the filter fields by model
     * @param loadMultilingualMetadata the load multilingual metadata
     * @param dataLoadRequestParam     the data load request param
     * @param levelOfDetail            the level of detail
     * @param httpRequest              the http request
     * @return the assets for task
     */
    @Path("/{id}/assets")
    @GET
    @Produces(value = { MediaType.APPLICATION_JSON })
    public Response getAssetsForTask(@PathParam("id") String id,
            @DefaultValue("system") @QueryParam("load_type") String loadType,
            @QueryParam("metadata_to_return") String metadataFieldsToReturn,
            @QueryParam("preference_id") String preferenceId,
            @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
            @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
            @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequestParam,
            @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,
            @QueryParam("after") String afterIndex, @QueryParam("before") String beforeIndex,
            @QueryParam("limit") String paginationLimit, @Context HttpServletRequest httpRequest) {
        // Assigned only inside the try. Every failure path throws.
        AssetCollectionRepresentation assetsRep = null;
        try {
            SecuritySession securitySession = getOTMMSession(httpRequest);
            DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId,
                    filterFieldsByModel, dataLoadRequestParam, loadMultilingualMetadata, checkMediaType(),
                    securitySession);
            // The level of detail is applied after the DataRequest is built, using loadType
            // together with level_of_detail.
            LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
            // Same lookup as in v6 but without the task asset summary flag. It returns a plain
            // AssetCollectionRepresentation, and pagination strings pass through unparsed.
            assetsRep = new TasksManager().getAssetsForTask(id, dataRequest, afterIndex, beforeIndex, paginationLimit,
                    securitySession);
        } catch (WebApplicationException e) {
            // Rethrown unchanged so its HTTP status is kept.
            throw e;
        } catch (Throwable t) {
            // Other Throwables are logged with the task id and wrapped with the generic
            // unknown-error key.
            log.error("Retrieving assets failed for the task:" + id, t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(assetsRep).type(checkMediaType()).build();
    }
}
