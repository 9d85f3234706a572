/*
 * Serves read-only JSON endpoints for metadata models under a path whose version segment must be
 * v5 or v6: one returns a model by id, the other lists models, optionally narrowed to an object
 * type. Each request builds its own MetadataModelsManager and passes it the session taken from the
 * request through the inherited getOTMMSession. The list handler first normalises the object_type
 * query parameter, then chooses between the manager's unfiltered lookup and its per-type lookup.
 * Errors follow one rule: a WebApplicationException is rethrown as is, anything else is logged and
 * replaced by an OTMMRestException with the unknown-error key.
 */
package com.weldero.mediamanager.restapi.metadatamodels.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.metadatamodels.models.MetadataModelsManager;
import com.weldero.mediamanager.restapi.metadatamodels.representations.MetadataModelRepresentation;
import com.weldero.mediamanager.restapi.metadatamodels.representations.MetadataModelsCollectionRepresentation;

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
 * REST Service for Metadata models resource
 * Resource Path  : metadatamodels
 * 
 */

@Path("{version: v(5|6)}/metadatamodels")
@Tag(name = "metadatamodels", description = "Operations on Metadata Models")
public class MetadataModelsResource extends BaseResource
{
    /**
     * Shared by both handlers; failures are logged here with their stack trace before being
     * rewrapped.
     */
    private static final Log log = LogFactory.getLog(MetadataModelsResource.class);

    /**
     * Matches GET on the collection path plus one segment, for example v5/metadatamodels/abc,
     * which is passed to the manager as raw text.
     */
    @Path("/{id}")
    @GET
    @Operation(summary = "Retrieve a Metadata Model", description = "Retrieve a Metadata Model by metadata model id.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                            content = @Content(mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(implementation = MetadataModelRepresentation.class))),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "404", description = "Metadata Model not found with the specified id"),
                    @ApiResponse(responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information")
            })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMetadataModel(
            @Parameter(description = "Metadata Model Id", required = true) @PathParam("id") String id,
            @Context HttpServletRequest httpServletRequest)
    {
        MetadataModelRepresentation metadataModelRepresentation = null;

        try
        {
            MetadataModelsManager manager = new MetadataModelsManager();
            // The session lookup is inside the try so its failures are handled the same way as the
            // manager's.
            metadataModelRepresentation = manager.getMetadataModel(id, getOTMMSession(httpServletRequest));
        }
        catch(WebApplicationException e)
        {
            throw e;
        }
        catch(Throwable t)
        {
            log.error("Retrieval of Metadata Model failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        return Response.ok(metadataModelRepresentation).type(checkMediaType()).build();
    } // getMetadataModel

    /**
     * The object_type parameter is documented with a default of the text null, so a client built
     * from that description may send object_type=null literally; the check below folds that into
     * the absent case.
     */
    @GET
    @Operation(summary = "Retrieve Metadata Models for specified object type.",
            description = "Retrieve Metadata Models for specified object type. If object type provided is null, it retrieves all models in the system."
                    + " If model doesn't have type been set, then it considered for all.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                            content = @Content(mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(implementation = MetadataModelsCollectionRepresentation.class))),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information")
            })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMetadataModels(@Parameter(description = "Model Object Type", required = false,
            schema = @Schema(defaultValue = "null")) @QueryParam("object_type") String objectType,
            @Context HttpServletRequest httpServletRequest)
    {
        MetadataModelsCollectionRepresentation metadataModelsCollectionRepresentation = null;

        // Only the exact lower-case text matches: a missing parameter and object_type=null both
        // end up null, while object_type=NULL or an empty object_type= stays non-null and goes to
        // the per-type lookup.
        if((objectType != null) && (objectType.equals("null")))
        {
            objectType = null;
        }

        try
        {
            // A null type selects the manager call that takes only the session; any other value,
            // including an empty string, selects the type-specific call.
            if(objectType == null)
            {
                MetadataModelsManager manager = new MetadataModelsManager();
                metadataModelsCollectionRepresentation = manager.getMetadataModels(getOTMMSession(httpServletRequest));
            }
            else
            {
                MetadataModelsManager manager = new MetadataModelsManager();
                // The type string is passed exactly as received, with no trimming or case change.
                metadataModelsCollectionRepresentation =
                        manager.getMetadataModelsForObjectType(objectType, getOTMMSession(httpServletRequest));
            }
        }
        catch(WebApplicationException e)
        {
            // Rethrown unchanged so its status reaches the client instead of the generic error
            // below.
            throw e;
        }
        catch(Throwable t)
        {
            log.error("Retrieval of Metadata Models failed", t);
            // Catching Throwable also captures Errors; the stack trace goes only to the log, and
            // just the message is carried onward.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // Status 200, with the content type taken from checkMediaType rather than only from
        // @Produces.
        return Response.ok(metadataModelsCollectionRepresentation).type(checkMediaType()).build();
    } // getMetadataModels
} // MetadataModelsResource
