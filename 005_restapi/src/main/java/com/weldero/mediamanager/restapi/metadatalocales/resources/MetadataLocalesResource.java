/*
 * Serves one read-only JSON endpoint listing all metadata locales, under a path whose version
 * segment must be v5 or v6. The handler creates a MetadataLocalesManager, asks it for the locales
 * using the session taken from the request, and returns the result with status 200 and a content
 * type from the inherited checkMediaType. A WebApplicationException is rethrown as is; any other
 * Throwable is logged and replaced by an OTMMRestException with the unknown-error key.
 */
package com.weldero.mediamanager.restapi.metadatalocales.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.metadatalocales.models.MetadataLocalesManager;
import com.weldero.mediamanager.restapi.metadatalocales.representations.MetadataLocalesCollectionRepresentation;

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
 * REST Service for Metadata Locales resource
 * Resource Path  : metadatalocales
 * 
 */

@Path("{version: v(5|6)}/metadatalocales")
@Tag(name = "metadatalocales", description = "Operations on Metadata Locales")
public class MetadataLocalesResource extends BaseResource
{
    private static final Log log = LogFactory.getLog(MetadataLocalesResource.class);

    /**
     * Takes no query or path parameters, so the result depends only on the caller's session.
     */
    @GET
    @Operation(summary = "Retrieve all Metadata Locales", description = "Retrieve all Metadata Locales.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                            content = @Content(mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(implementation = MetadataLocalesCollectionRepresentation.class))),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "404", description = "Metadata Locales not found"),
                    @ApiResponse(responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information")
            })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMetadataLocales(@Context HttpServletRequest httpServletRequest)
    {
        MetadataLocalesCollectionRepresentation metadataLocalesCollectionRepresentation = null;

        try
        {
            MetadataLocalesManager manager = new MetadataLocalesManager();
            // The session lookup sits inside the try so that a failure there follows the same
            // error path as the manager call.
            metadataLocalesCollectionRepresentation = manager.getMetadataLocales(getOTMMSession(httpServletRequest));
        }
        catch(WebApplicationException e)
        {
            // Passed on unchanged so its own status reaches the client rather than the generic
            // error below.
            throw e;
        }
        catch(Throwable t)
        {
            log.error("Retrieval of Metadata Locales failed", t);
            // Only the message of the original throwable is kept in the exception sent back; its
            // stack trace exists only in the log line above.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // Status 200, with the content type set from checkMediaType rather than only from
        // @Produces.
        return Response.ok(metadataLocalesCollectionRepresentation).type(checkMediaType()).build();
    } // getMetadataLocales
} // MetadataLocalesResource
