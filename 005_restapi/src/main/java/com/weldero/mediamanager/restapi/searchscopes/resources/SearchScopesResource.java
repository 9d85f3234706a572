/*
 * Serves GET v5 or v6/searchscopes and lists the scopes that determine which data a keyword search
 * covers. The handler takes no query or path parameters, so its only input is the servlet request.
 * BaseResource derives a session from that request, and the session is handed to a new
 * SearchScopesManager. Errors use the same scheme as the other search resources: pass a
 * WebApplicationException through, otherwise log and wrap.
 */
package com.weldero.mediamanager.restapi.searchscopes.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.searchscopes.models.SearchScopesManager;
import com.weldero.mediamanager.restapi.searchscopes.representations.SearchScopeCollectionRepresentation;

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
 * REST Resource for accessing all Search Scopes.
 * Class is partially thread safe (methods are stateless). 
 * It can be instantiated once and used by multiple threads/objects for calling methods.
 **/
@Path("{version: v(5|6)}/searchscopes")
@Tag(name = "searchscopes", description = "Operations on Search Scopes")
public class SearchScopesResource extends BaseResource {

    private static final Log log = LogFactory.getLog(SearchScopesResource.class);

    /**
     * There is no parameter validation step in this handler, which is why the documented responses
     * contain no 400 entry.
     */
    @GET
    @Operation(summary = "Retrieve all Search Scopes",
            description = "Retrieve all Search Scopes. Search Scopes are used when performing keyword searches to specify what data will be searched.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = { @Content(mediaType = "application/json", schema = @Schema(implementation = SearchScopeCollectionRepresentation.class)) }),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSearchScopes(@Context HttpServletRequest httpServletRequest) {
        SearchScopeCollectionRepresentation resultRep = null;
        try {
            // Session lookup and retrieval both run inside the try block, so a failure in either
            // one is logged and wrapped in the same way.
            resultRep = new SearchScopesManager().retrieveSearchScopes(getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            // Rethrown before the catch-all branch so that the exception keeps its own HTTP
            // status.
            throw e;
        } catch (Throwable t) {
            log.error("retrieval of search scopes failed", t);
            // Any other failure becomes an OTMMRestException that carries the original message and
            // the fixed key "restapi.error.unknown.error".
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        return Response.ok(resultRep).type(checkMediaType()).build();
    }

}
