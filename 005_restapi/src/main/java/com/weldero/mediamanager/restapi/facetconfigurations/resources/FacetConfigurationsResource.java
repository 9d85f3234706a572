/*
 * Serves read-only REST endpoints for facet configurations under paths versioned v5 or v6. Each
 * handler validates its parameter first, then delegates to a fresh FacetConfigurationsManager with
 * the session taken from the servlet request. It returns the result as an OK response whose media
 * type comes from checkMediaType. Validation runs outside the try block, so its failures reach the
 * exception mappers unchanged. Inside the try block, WebApplicationException passes through, while
 * any other throwable is logged and rethrown as an OTMMRestException with the original message and
 * a generic unknown-error key.
 */
package com.weldero.mediamanager.restapi.facetconfigurations.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.RestApiConstants;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.facetconfigurations.models.FacetConfigurationsManager;
import com.weldero.mediamanager.restapi.facetconfigurations.representations.FacetConfigurationCollectionRepresentation;
import com.weldero.mediamanager.restapi.facetconfigurations.representations.FacetConfigurationRepresentation;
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
 * The version segment is a regex template variable, so only "v5" and "v6" match and a path such as
 * "v7/facetconfigurations" resolves to no method here.
 */
@Path("{version: v(5|6)}/facetconfigurations")
@Tag(name="facetconfigurations", description="Operations on Facet Configurations")
public class FacetConfigurationsResource extends BaseResource {
    private final static Log log = LogFactory.getLog(FacetConfigurationsResource.class);

    @GET
    @Operation(summary = "Retrieve all Facet Configurations",
        description = "Retrieve all Facet Configurations. Facet Configurations are used to configure what facet information is returned with search results.",
        responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = FacetConfigurationCollectionRepresentation.class))),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")
            }
        )
    @Produces(MediaType.APPLICATION_JSON)
    public Response getFacetConfigurations(
        @Parameter(description = "If <b>partial</b> is specified only a subset of the Facet Configuration information will be retrieved. This is intended for use in generating a list of available Facet Configurations",
        required = false,
        schema = @Schema(allowableValues = {
            "full",
            "partial"
        },
        defaultValue = "partial")
        )
        @DefaultValue( "partial" ) @QueryParam( "retrieval_type" ) String retrievalTypeParam,
        @Context HttpServletRequest httpServletRequest
    ) {
        // Every failure path throws before the response is built, so the response is reached only
        // after the manager has returned.
        FacetConfigurationCollectionRepresentation resultRep = null;

        // The value is checked case-insensitively against RestApiConstants.VALID_RETRIEVAL_TYPES,
        // and the value returned here, not the raw parameter, is what the manager receives. When
        // the query parameter is absent, @DefaultValue supplies "partial".
        String retrievalType = ParamValidationUtils.validatedCaseInsensitiveStringParameter( "retrieval_type", retrievalTypeParam, RestApiConstants.VALID_RETRIEVAL_TYPES );

        try {
            // A new manager is created on each call, so this resource holds no manager state
            // between requests.
            resultRep = new FacetConfigurationsManager().retrieveFacetConfigurations( retrievalType,
                getOTMMSession(httpServletRequest) );
        } catch( final WebApplicationException e ) {
            // WebApplicationExceptions can be passed through as they are already mapped
            throw e;
        } catch( final Throwable t ) {
            // The throwable is logged in full here because the OTMMRestException below is built
            // from its message only, not from the throwable itself.
            log.error( "retrieval of facet configurations failed", t );
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
        }

        return Response.ok( resultRep ).type( checkMediaType() ).build();
    }

    @Path("/{id}")
    @GET
    @Operation(summary = "Retrieve a Facet Configuration", description = "Retrieve a Facet Configuration by facet configuration id. Facet Configurations are used to configure what facet information is returned with search results.",
        responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = FacetConfigurationRepresentation.class))),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "404", description = "Facet Configuration not found with the specified id"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")
            }
        )
    @Produces(MediaType.APPLICATION_JSON)
    public Response getFacetConfiguration(
        @Parameter(description = "Facet Configuration Id",
        required = true
        )
        @PathParam( "id" ) String idParam,
        @Context HttpServletRequest httpServletRequest
    ) {
        FacetConfigurationRepresentation resultRep = null;

        // The bounds passed are 1L and Long.MAX_VALUE, so zero and negative ids fall outside the
        // accepted range while "42" becomes 42L.
        Long id = ParamValidationUtils.convertStringParamToLong( idParam, "id", 1L, Long.MAX_VALUE  );

        try {
            resultRep = new FacetConfigurationsManager().retrieveFacetConfiguration( id, getOTMMSession(httpServletRequest) );
        } catch( final WebApplicationException e ) {
            // WebApplicationExceptions can be passed through as they are already mapped
            throw e;
        } catch( final Throwable t ) {
            // Same handling as the collection endpoint: the full throwable goes to the log, and
            // only its message travels in the rethrown exception.
            log.error( "retrieval of facet configuration failed", t );
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error" );
        }

        return Response.ok( resultRep ).type( checkMediaType() ).build();
    }
}
