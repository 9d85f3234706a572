/*
 * Exposes metadata field groups read-only over JAX-RS under paths whose version segment is v5 or
 * v6, with one GET for a single group by id and one for all groups. Each handler gets the session
 * from the request through getOTMMSession, delegates to a new MetadataFieldGroupsManager and
 * returns its representation in a 200 response typed by checkMediaType. A WebApplicationException
 * is rethrown unchanged and without logging. Any other throwable is logged with its stack trace
 * and wrapped in an OTMMRestException with the key restapi.error.unknown.error.
 */
package com.weldero.mediamanager.restapi.metadatafieldgroups.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.metadatafieldgroups.models.MetadataFieldGroupsManager;
import com.weldero.mediamanager.restapi.metadatafieldgroups.representations.MetadataFieldGroupRepresentation;
import com.weldero.mediamanager.restapi.metadatafieldgroups.representations.MetadataFieldGroupsCollectionRepresentation;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Path("{version: v(5|6)}/metadatafieldgroups")
@Tag(name = "metadatafieldgroups", description = "Operations on Metadata Field Groups")
public class MetadataFieldGroupsResource extends BaseResource {

    private static final Log log = LogFactory.getLog(MetadataFieldGroupsResource.class);

    /**
     * The id segment is required by the path template, so a request without it is matched by the
     * collection handler below instead.
     */
    @Path("/{id}")
    @GET
    @Operation(summary = "Retrieve a Metadata Field Group",
        description = "Retrieve a Metadata Field Group by metadata field group id.",
        responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                content = @Content(mediaType = MediaType.APPLICATION_JSON,
                    schema = @Schema(implementation = MetadataFieldGroupRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "404", description = "Metadata Field Group not found with the specified id"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMetadataField(
            @Parameter(description = "Metadata Field Group Id", required = true) @PathParam(("id")) String id,
            @Context HttpServletRequest httpServletRequest) {
        MetadataFieldGroupRepresentation metadataFieldGroupRepresentation = null;
        try {
            // The id string goes to the manager as received; this layer neither wraps it in a
            // TeamsIdentifier nor runs a parameter check on it.
            metadataFieldGroupRepresentation = new MetadataFieldGroupsManager().getMetadataFieldGroup(id, getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Retrieval of Metadata Field Group failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The media type is set through type() on the builder rather than passed to ok(); either
        // way it becomes the response's Content-Type.
        return Response.ok(metadataFieldGroupRepresentation).type(checkMediaType()).build();
    }

    @GET
    @Operation(summary = "Retrieve all Metadata Field Groups",
        description = "Retrieve all Metadata Field Groups.",
        responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                content = @Content(mediaType = MediaType.APPLICATION_JSON,
                    schema = @Schema(implementation = MetadataFieldGroupsCollectionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMetadataFields(@Context HttpServletRequest httpServletRequest) {
        MetadataFieldGroupsCollectionRepresentation metadataFieldGroupsCollectionRepresentation = null;
        try {
            // The session is resolved inside the try block, so a failure there falls into the same
            // catch clauses as a failure in the manager.
            metadataFieldGroupsCollectionRepresentation = new MetadataFieldGroupsManager().getMetadataFieldGroups(getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Retrieval of Metadata Field Groups failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(metadataFieldGroupsCollectionRepresentation).type(checkMediaType()).build();
    }
}
