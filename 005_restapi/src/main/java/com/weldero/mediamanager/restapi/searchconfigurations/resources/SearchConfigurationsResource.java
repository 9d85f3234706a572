/*
 * Exposes two read-only GET endpoints under v5 or v6/searchconfigurations: one lists the search
 * configurations and the other fetches one configuration by numeric id. Each handler first
 * validates its request parameter. It then creates a new SearchConfigurationsManager for the call
 * and passes it the session that BaseResource derives from the servlet request. The instance holds
 * no per-request state besides the static logger. Both handlers follow the same error pattern: a
 * WebApplicationException passes through unchanged, and any other Throwable is logged and replaced
 * by an OTMMRestException that carries a generic message key.
 */
package com.weldero.mediamanager.restapi.searchconfigurations.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.RestApiConstants;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.searchconfigurations.models.SearchConfigurationsManager;
import com.weldero.mediamanager.restapi.searchconfigurations.representations.SearchConfigurationCollectionRepresentation;
import com.weldero.mediamanager.restapi.searchconfigurations.representations.SearchConfigurationRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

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
 * REST Resource for accessing all Search Configurations.
 * Class is partially thread safe (methods are stateless). 
 * It can be instantiated once and used by multiple threads/objects for calling methods.
 **/
@Path("{version: v(5|6)}/searchconfigurations")
@Tag(name = "searchconfigurations", description = "Operations on Search Configurations")
public class SearchConfigurationsResource extends BaseResource {

    private static final Log log = LogFactory.getLog(SearchConfigurationsResource.class);

    /**
     * Lists configurations in either "full" or "partial" form. Partial is the default when
     * retrieval_type is absent, and it leaves out the search criteria.
     */
    @GET
    @Operation(summary = "Retrieve all Search Configurations",
            description = "Retrieve all Search Configurations. Search Configurations are used to implement Advanced Search. Either the full Search Configuration representation can be retrieved, or just a partial representation. A partial representation does not include the search criteria, and is intended for use in generating a list of available Search Configurations.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = { @Content(mediaType = "application/json", schema = @Schema(implementation = SearchConfigurationCollectionRepresentation.class)) }),
                    @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"), 
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSearchConfigurations(
            @Parameter(description = "The retrieval type", schema=@Schema(allowableValues = {"full", "partial"}, defaultValue = "partial"), required = false) 
            @DefaultValue("partial")@QueryParam("retrieval_type")String retrievalTypeParam, 
                                     @Context HttpServletRequest httpServletRequest) {
        SearchConfigurationCollectionRepresentation resultRep = null;
        // Validation sits outside the try block. Whatever it throws for a value outside
        // RestApiConstants.VALID_RETRIEVAL_TYPES therefore reaches the client directly, instead of
        // being turned into the generic unknown-error exception.
        String retrievalType = ParamValidationUtils.validatedCaseInsensitiveStringParameter("retrieval_type", retrievalTypeParam, RestApiConstants.VALID_RETRIEVAL_TYPES);
        try {
            // The session lookup is inside the try block, so a failure while obtaining the session
            // is handled the same way as a failure in the manager.
            resultRep = new SearchConfigurationsManager().retrieveSearchConfigurations(retrievalType, getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            // Rethrown unchanged to keep the HTTP status the exception already carries; otherwise
            // the broad Throwable branch below would replace it with the generic error.
            throw e;
        } catch (Throwable t) {
            // The full stack trace goes only to the log. The client receives the original message
            // text together with the fixed key "restapi.error.unknown.error".
            log.error("retrieval of search configurations failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // The response content type comes from BaseResource.checkMediaType and is not fixed to the
        // JSON value declared in @Produces.
        return Response.ok(resultRep).type(checkMediaType()).build();
    }
    
    /**
     * This method does not itself test for a missing configuration. A WebApplicationException
     * raised by the manager keeps its own status through the rethrow branch.
     */
    @GET
    @Path("/{id}")
    @Operation(summary = "Retrieve a Search Configuration",
            description = "Retrieve a Search Configuration by search configuration id. Search Configurations are used to implement Advanced Search.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = { @Content(mediaType = "application/json", schema = @Schema(implementation = SearchConfigurationRepresentation.class)) }),
                    @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"), 
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "404", description = "Search Configuration not found with the specified id"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSearchConfiguration(@Parameter(description = "Search Configuration Id.", required = true) @PathParam("id")String idParam, 
                                     @Context HttpServletRequest httpServletRequest) {
        SearchConfigurationRepresentation resultRep = null;
        // The path segment is converted to a Long bounded to the range 1 through Long.MAX_VALUE.
        // An id such as 0 or -5 is therefore refused here, before any session or manager work
        // happens.
        Long id = ParamValidationUtils.convertStringParamToLong(idParam, "id", 1L, Long.MAX_VALUE);
        try {
            resultRep = new SearchConfigurationsManager().retrieveSearchConfiguration(id, getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("retrieval of search configuration failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        return Response.ok(resultRep).type(checkMediaType()).build();
    }

}
