/*
 * Serves read-only JSON endpoints for metadata fields under a path whose version segment must
 * match v5 or v6. Each handler builds a fresh MetadataFieldsManager and passes it the session that
 * the inherited getOTMMSession takes from the request. It then wraps the manager's representation
 * in a response whose content type comes from the inherited checkMediaType. Both handlers share
 * one error rule: a WebApplicationException passes through untouched, and any other Throwable is
 * logged and turned into an OTMMRestException carrying its message and a fixed unknown-error key.
 */
package com.weldero.mediamanager.restapi.metadatafields.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.metadatafields.models.MetadataFieldsManager;
import com.weldero.mediamanager.restapi.metadatafields.representations.MetadataFieldRepresentation;
import com.weldero.mediamanager.restapi.metadatafields.representations.MetadataFieldsCollectionRepresentation;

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
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * REST Service for Metadata Fields resource
 * Resource Path  : metadatafields
 * 
 */

@Path("{version: v(5|6)}/metadatafields")
@Tag(name = "metadatafields", description = "Operations on Metadata Fields")
public class MetadataFieldsResource extends BaseResource
{
    /**
     * Shared by both handlers; failures are logged here with their stack trace before being
     * rewrapped.
     */
    private static final Log log = LogFactory.getLog(MetadataFieldsResource.class);

    /**
     * Matches GET on the collection path plus one segment, for example v6/metadatafields/abc, and
     * hands that segment to the manager as raw text.
     */
    @Path("/{id}")
    @GET
    @Operation(summary = "Retrieve a Metadata Field", description = "Retrieve a Metadata Field by metadata field id.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                            content = @Content(mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(implementation = MetadataFieldRepresentation.class))),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "404", description = "Metadata Field not found with the specified id"),
                    @ApiResponse(responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information")
            })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMetadataField(
            @Parameter(description = "Metadata Field Id", required = true) @PathParam("id") String id,
            @Context HttpServletRequest httpServletRequest)
    {
        // Assigned only inside the try block; if that block throws, the method leaves through the
        // catch clauses and never returns this variable.
        MetadataFieldRepresentation metadataFieldRepresentation = null;

        try
        {
            // A new manager is created per request, so no state is carried between calls through
            // this resource.
            MetadataFieldsManager manager = new MetadataFieldsManager();
            // The session lookup sits inside the try, so its failures take the same error path as
            // the manager call.
            metadataFieldRepresentation = manager.getMetadataField(id, getOTMMSession(httpServletRequest));
        }
        catch(WebApplicationException e)
        {
            // Rethrown unchanged so the status chosen by whoever threw it reaches the client
            // instead of being replaced by the generic error below.
            throw e;
        }
        catch(Throwable t)
        {
            // Catching Throwable also captures Errors; the full stack trace goes only to the log,
            // while just the message travels in the new exception.
            log.error("Retrieval of Metadata Field failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // Response.ok gives status 200, and type() sets the content type from checkMediaType
        // rather than relying only on the @Produces value.
        return Response.ok(metadataFieldRepresentation).type(checkMediaType()).build();
    } // getMetadataField

    /**
     * Matches GET on the collection path itself; the ids query parameter is optional and arrives
     * as null when absent, since no default value is declared for it.
     */
    @GET
    @Operation(summary = "Retrieve all Metadata Fields",
            description = "Retrieve all Metadata Fields. Optionally the Metadata Fields returned can be limited using the <b>id</b> parameter.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                            content = @Content(mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(implementation = MetadataFieldsCollectionRepresentation.class))),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information")
            })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMetadataFields(
            @Parameter(description = "Comma separated list of metadata field ids to retrieve.",
                    required = false) @QueryParam("ids") String ids, @Context HttpServletRequest httpServletRequest)
    {
        MetadataFieldsCollectionRepresentation metadataFieldsCollectionRepresentation = null;

        try
        {
            MetadataFieldsManager manager = new MetadataFieldsManager();
            // The comma-separated ids string is passed through unsplit, so splitting and
            // validating the list is left to the manager.
            metadataFieldsCollectionRepresentation =
                    manager.getMetadataFields(ids, getOTMMSession(httpServletRequest));
        }
        catch(WebApplicationException e)
        {
            throw e;
        }
        catch(Throwable t)
        {
            log.error("Retrieval of Metadata Fields failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        return Response.ok(metadataFieldsCollectionRepresentation).type(checkMediaType()).build();
    } // getMetadataFields
} // MetadataFieldsResource
