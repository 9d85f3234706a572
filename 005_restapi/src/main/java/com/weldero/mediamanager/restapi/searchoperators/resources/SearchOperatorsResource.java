/*
 * Serves GET v5 or v6/searchoperators and returns the search operators used in fielded search
 * conditions, optionally narrowed to the subset that is valid for text searches. The single
 * handler validates search_type against SearchOperatorConstants.VALID_SEARCH_TYPES and creates a
 * fresh SearchOperatorsManager. It then passes the manager the session that BaseResource obtains
 * from the servlet request. Apart from the static logger, no state is kept on the instance between
 * calls.
 */
package com.weldero.mediamanager.restapi.searchoperators.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.searchoperators.SearchOperatorConstants;
import com.weldero.mediamanager.restapi.searchoperators.models.SearchOperatorsManager;
import com.weldero.mediamanager.restapi.searchoperators.representations.SearchOperatorCollectionRepresentation;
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
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * REST Resource for accessing all Search Operators.
 * Class is partially thread safe (methods are stateless). 
 * It can be instantiated once and used by multiple threads/objects for calling methods.
 **/
@Path("{version: v(5|6)}/searchoperators")
@Tag(name = "searchoperators", description = "Operations on Search Operators")
public class SearchOperatorsResource extends BaseResource {

    private static final Log log = LogFactory.getLog(SearchOperatorsResource.class);

    /**
     * When search_type is missing it defaults to "database"; the value "text" requests the
     * operators that are valid for text-based searches.
     */
    @GET
    @Operation(summary = "Retrieve all Search Operators",
            description = "Retrieve all Search Operators. Search Operators are used when creating fielded search conditions. Not all Search Operators are supported for text based searches. The subset of operators valid for text based searches can be retrieved by using the <b>search_type</b> parameter.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = { @Content(mediaType = "application/json", schema = @Schema(implementation = SearchOperatorCollectionRepresentation.class)) }),
                    @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"), 
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSearchOperators(@Parameter(description = "The search type", schema=@Schema(allowableValues = {"database", "text"}, defaultValue = "database"), required = false) 
            @DefaultValue("database")@QueryParam("search_type")String searchTypeParam, 
                                     @Context HttpServletRequest httpServletRequest) {
        SearchOperatorCollectionRepresentation resultRep = null;
        // Checked before the try block, so an invalid search_type is reported through the
        // validator's own exception rather than the generic unknown-error wrapper.
        String searchType = ParamValidationUtils.validatedCaseInsensitiveStringParameter("search_type", searchTypeParam, SearchOperatorConstants.VALID_SEARCH_TYPES);
        try {
            resultRep = new SearchOperatorsManager().retrieveSearchOperators(searchType, getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            // This exception already carries an HTTP status, so it is rethrown before the
            // Throwable branch can replace it.
            throw e;
        } catch (Throwable t) {
            // The stack trace is logged here. The client sees only the message and the fixed key
            // "restapi.error.unknown.error".
            log.error("retrieval of search operators failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // The media type of the response is chosen by BaseResource.checkMediaType.
        return Response.ok(resultRep).type(checkMediaType()).build();
    }

}
