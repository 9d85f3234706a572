/*
 * Serves a single GET on v5 or v6 "linktypes" that returns the link types LinkTypesManager reads
 * under the caller's session. The Swagger annotations only document the operation.
 * WebApplicationException passes through, and any other failure becomes a generic
 * OTMMRestException.
 */
package com.weldero.mediamanager.restapi.linktypes.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.linktypes.models.LinkTypesManager;
import com.weldero.mediamanager.restapi.linktypes.representations.LinkTypeCollectionRepresentation;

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
 * The version template accepts both "v5" and "v6", so one class serves both API versions.
 */
@Path("{version: v(5|6)}/linktypes")
@Tag(name = "linktypes", description = "Operations on Link Types")
public class LinkTypesResource extends BaseResource {

    private static final Log log = LogFactory.getLog(LinkTypesResource.class);

    @GET
    @Operation(
            summary = "Retrieve all Link Types",
            description = "Retreive all Link Types.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "The request has been completed successfully",
                            content = @Content(
                                    mediaType = "application/json",
                                    schema = @Schema(implementation = LinkTypeCollectionRepresentation.class))),
                    @ApiResponse(
                            responseCode = "401",
                            description = "Unauthorized access to the resource"
                    ),
                    @ApiResponse(
                            responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information"
                    )
            }
    )
    @Produces(MediaType.APPLICATION_JSON)
    public Response getLinkTypes(@Context HttpServletRequest httpServletRequest) {

        LinkTypeCollectionRepresentation linkTypesRep = null;

        try {
            // The session lookup is inside the try, so its failures follow the same two catch
            // paths as the manager call.
            linkTypesRep = new LinkTypesManager().getLinkTypes(getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            // Rethrown unchanged so its status code reaches the client rather than becoming the
            // generic error below.
            throw e;
        } catch (Throwable t) {
            log.error("Retrieval of Link Types failed", t);
            // The exception is logged with its stack trace before only its message and the
            // unknown-error key are sent back.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The response type comes from checkMediaType() rather than being fixed to JSON.
        return Response.ok(linkTypesRep).type(checkMediaType()).build();
    }

}
