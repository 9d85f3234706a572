/*
 * Serves two read-only JSON endpoints under version-prefixed paths that return feature
 * permissions: the full supported set, or only those enabled for the caller's session. Each
 * handler builds a new FeaturePermissionsManager per request and passes it the session that the
 * inherited getOTMMSession takes from the servlet request. The result is wrapped in a 200 response
 * whose media type comes from checkMediaType. Both handlers treat errors the same way: a
 * WebApplicationException passes through unchanged, and anything else is logged and turned into a
 * 500.
 */
package com.weldero.mediamanager.restapi.featurepermission.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.featurepermission.models.FeaturePermissionsManager;
import com.weldero.mediamanager.restapi.featurepermission.representations.FeaturesRepresentation;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The template variable accepts only v5 or v6, so v5/featurepermissions matches this class while
 * v4/featurepermissions does not.
 */
@Path("{version: v(5|6)}/featurepermissions")
@Tag(name = "featurepermissions", description = "Operations on feature permissions")
public class FeaturePermissionsResource extends BaseResource {

    private static final Log log = LogFactory.getLog(FeaturePermissionsResource.class);


    @GET
    @Operation(summary = "Get all supported feature permissions",
            description = "Get all supported feature permissions",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                            content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = FeaturesRepresentation.class)))
                    , @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")
            })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getFeaturePermissions(@Context HttpServletRequest httpServletRequest) {
        // Starts as null so the variable is definitely assigned after the try; on any failure the
        // method throws before the return is reached.
        FeaturesRepresentation featurePermissionCollection = null;
        try {
            FeaturePermissionsManager featurePermissionsManager = new FeaturePermissionsManager();
            featurePermissionCollection = featurePermissionsManager.getAllFeaturePermisions(getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e1) {
            throw e1;
        } catch (Throwable t) {
            log.error("Retrieval of feature permissions failed", t);
            throw new WebApplicationException(t, Response.Status.INTERNAL_SERVER_ERROR);
        }

        return Response.ok(featurePermissionCollection).type(checkMediaType()).build();
    }

    /**
     * Resolves to the /me sub-path of the class path, for example v6/featurepermissions/me.
     */
    @Path("/me")
    @GET
    @Operation(summary = "Get feature permissions for logged in user",
            description = "Get feature permissions for logged in user",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                            content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = FeaturesRepresentation.class)))
                    , @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")
            })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getFeaturePermissionsForUser(@Context HttpServletRequest httpServletRequest) {
        FeaturesRepresentation featurePermissionCollection = null;
        try {
            FeaturePermissionsManager featurePermissionsManager = new FeaturePermissionsManager();
            // The result is cast to FeaturesRepresentation by way of Object, so the cast is
            // checked only at run time; a ClassCastException would fall into the Throwable handler
            // and produce a 500.
            featurePermissionCollection = (FeaturesRepresentation) (Object) featurePermissionsManager.getEnabledFeaturePermisionForSession(false, getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e1) {
            throw e1;
        } catch (Throwable t) {
            log.error("Retrieval of feature permissions failed", t);
            throw new WebApplicationException(t, Response.Status.INTERNAL_SERVER_ERROR);
        }

        return Response.ok(featurePermissionCollection).type(checkMediaType()).build();
    }
}
