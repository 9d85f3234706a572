/*
 * Exposes version-1 folder endpoints over JAX-RS. Requests under the folders path that no method
 * here matches go to a FoldersResourceCommon built from the inherited request and API version. The
 * state endpoint runs in three steps: it checks the action against the folder transition set,
 * hands the change to AssetsManager along with the caller's session, and turns a non-zero bulk
 * result code into an OTMMRestException for this folder's id.
 */
package com.weldero.mediamanager.restapi.folders.resources;

import com.eldanex.asset.AssetIdentifier;
import com.weldero.mediamanager.restapi.assets.models.AssetsManager;
import com.weldero.mediamanager.restapi.assets.representations.BulkAssetResultRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.folders.models.FoldersManager;
import com.weldero.mediamanager.restapi.params.AssetStateOptionsParam;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

/**
 * The template regex admits only the literal segment "v1", so a request to v2/folders never
 * reaches this class.
 */
@Path("{version: v(1)}/folders")
@Api(value = "{version: v(1)}/folders", description = "Operations on Folders", position = 60)
public class FoldersResourceV1 extends BaseResource {

    /**
     * A JAX-RS sub-resource locator with an empty path. Each call builds a new
     * FoldersResourceCommon, which then resolves the rest of the URI under /folders.
     */
    @Path("")
    public FoldersResourceCommon foldersResourceCommon() {
        return new FoldersResourceCommon(request, apiVersion);
    }

    /**
     * This method changes the state (lock, unlock, delete, un-delete) of a folder.
     *
     * @param folderID                The business identifier of the folder.
     * @param action                  The action to perform on the folder.
     * @param assetStateOptionsParam  The optional folder/asset state options.
     * @param httpServletRequest      The HttpServletRequest.
     * @return An empty OK response.
     */
    @PUT
    @Path("/{id}/state")
    @Consumes("application/x-www-form-urlencoded")
    @ApiOperation(value = "Lock or unlock or un-delete of a folder", notes = "Lock or unlock or un-delete of a folder",
            response = BulkAssetResultRepresentation.class, position = 70)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The request has been completed successfully"),
            @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    public Response updateFolderState(@PathParam("id") String folderID,
                                    @ApiParam(value = "Folder 'state change' action; " + "allowed values are lock, unlock, delete, un_delete",
                                            allowableValues = "lock, unlock, un_delete,delete", required = true) @FormParam("action") String action,
                                    @ApiParam(value = "Folder/Assets options are not applicable for all the operations",
                                            required = false) @FormParam("asset_state_options") AssetStateOptionsParam assetStateOptionsParam,
                                    @Context HttpServletRequest httpServletRequest) {

        // The value returned here, not the raw form field, is passed on. It is checked against
        // FoldersManager.VALID_FOLDER_STATE_TRANSITION_ACTIONS, ignoring case.
        String validatedAction = ParamValidationUtils.validatedCaseInsensitiveStringParameter("action", action,
                FoldersManager.VALID_FOLDER_STATE_TRANSITION_ACTIONS);
        // Folder state changes reuse the asset state machinery, so the folder id is passed where
        // an asset id is expected.
        AssetsManager assetManager = new AssetsManager();


        // When the optional asset_state_options field is absent, null is passed in its place
        // rather than an empty options object.
        BulkAssetResultRepresentation bulkAssetResultRepresentation = assetManager.changeAssetState(folderID, validatedAction,
                (assetStateOptionsParam != null) ? assetStateOptionsParam.getAssetStateOptions() : null, getOTMMSession(httpServletRequest));

        // Any non-zero result code is treated as failure. The exception thrown is the one the bulk
        // result recorded against this folder's id, so the client sees that folder's own error
        // rather than a generic one.
        if (bulkAssetResultRepresentation.getBulkAssetResult().getResultCode() != 0)
            throw new OTMMRestException(bulkAssetResultRepresentation.getBulkAssetResult().getExceptionForAssetId(new AssetIdentifier(folderID)));
        // On success the body is empty. The BulkAssetResultRepresentation named in the Swagger
        // annotation is not returned.
        return Response.ok().build();
    }

}
