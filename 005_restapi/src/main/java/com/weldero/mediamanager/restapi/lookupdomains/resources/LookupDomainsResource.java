/*
 * Exposes lookup domains over JAX-RS under paths whose version segment is v5 or v6. Clients can
 * GET one domain by id with an optional value search, GET all domains, or POST a value into a
 * domain. Each handler gets the session from the request through getOTMMSession, delegates to a
 * new LookupDomainsManager and returns the result in a 200 response typed by checkMediaType. A
 * WebApplicationException passes through unchanged so the status it carries stands. Any other
 * throwable is logged and wrapped in an OTMMRestException with the message key
 * restapi.error.unknown.error.
 */
package com.weldero.mediamanager.restapi.lookupdomains.resources;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.DomainValue;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.lookupdomains.models.LookupDomainsManager;
import com.weldero.mediamanager.restapi.lookupdomains.representations.DomainValueRepresentation;
import com.weldero.mediamanager.restapi.lookupdomains.representations.LookupDomainRepresentation;
import com.weldero.mediamanager.restapi.lookupdomains.representations.LookupDomainsCollectionRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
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
 * The regex accepts only the literal segments v5 and v6, so a path such as v4/lookupdomains or
 * v7/lookupdomains does not reach this class.
 */
@Path("{version: v(5|6)}/lookupdomains")
@Tag(name = "lookupdomains", description = "Operations on Lookup Domains")
public class LookupDomainsResource extends BaseResource {

    private static Log log = LogFactory.getLog(LookupDomainsResource.class);

    /**
     * The parameter names are taken from the URI template and the query string: search_string
     * narrows the values, and is_prefix_only restricts matching to values that start with the
     * search string.
     */
    @Path("/{id}")
    @GET
    @Operation(summary = "Retrieve a Lookup Domain",
        description = "Retrieve a Lookup Domain by lookup domain id. Only valid domain values are populated. Expired values are excluded. " +
            "\nIf search string is provided it returns only lookup domain id along with domain values matching the search string and other " +
            "information related to lookup domain will be filtered out.",
        responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                content = @Content(mediaType = MediaType.APPLICATION_JSON,
                    schema = @Schema(implementation = LookupDomainRepresentation.class))),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "404", description = "Lookup Domain not found with the specified id"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    @Produces(MediaType.APPLICATION_JSON)
    public Response getLookupDomain(
            @Parameter(description = "Lookup Domain Id", required = true) @PathParam(("id")) String lookupDomainId,
            @Parameter(description = "search string for filtering Lookup Domain values", required = false) @QueryParam("search_string") String searchString,
            @Parameter(description = "If true, search only for domain values starting with search string", required = false, schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "false")) @DefaultValue("false") @QueryParam("is_prefix_only") boolean isPrefixSearch,
            @Context HttpServletRequest httpRequest) {
        LookupDomainRepresentation lookupDomainRepresentation = null;
        try {
            // The raw path string is wrapped in a TeamsIdentifier, and an absent is_prefix_only
            // arrives as false through @DefaultValue, so a request with only search_string runs a
            // non-prefix search.
            lookupDomainRepresentation = new LookupDomainsManager().getLookupDomain(new TeamsIdentifier(lookupDomainId), searchString,
                isPrefixSearch, getOTMMSession(httpRequest));
        } catch (WebApplicationException e) {
            log.error(e);
            throw e;
        } catch (Throwable t) {
            log.error("Retrieval of lookupdomain failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(lookupDomainRepresentation, checkMediaType()).build();
    }

    @GET
    @Operation(summary = "Retrieve all Lookup Domains",
        description = "Retrieve all Lookup Domains. In each of the retrieved Lookup Domains, only the valid domain values are populated. Expired values are excluded.",
        responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                content = @Content(mediaType = MediaType.APPLICATION_JSON,
                    schema = @Schema(implementation = LookupDomainsCollectionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllLookupDomains(@Context HttpServletRequest httpRequest) {
        LookupDomainsCollectionRepresentation lookupDomainCollectionRepresentation;
        try {
            // The session is resolved inside the try block, so a failure there is handled by the
            // same two catch clauses as a failure in the manager.
            lookupDomainCollectionRepresentation = new LookupDomainsManager().getAllLookupDomains(getOTMMSession(httpRequest));
        } catch (WebApplicationException e) {
            log.error(e);
            throw e;
        } catch (Throwable t) {
            log.error("Retrieval of lookupdomains failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(lookupDomainCollectionRepresentation, checkMediaType()).build();
    }    
    
    /**
     * Adds one value to the domain named in the path; the JSON body is read into a
     * DomainValueRepresentation and may be absent.
     */
    @Path("/{id}/lookupvalues")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response updateActivityDefintion(
            @Parameter(description = "Lookup Domain Id", required = true) @PathParam("id") String id,
            @Parameter(description = "Lookup domain value to add", required = false) DomainValueRepresentation domainValueRepresentation,
            @Context HttpServletRequest httpServletRequest) {
        // A missing body gives a null value here instead of a dereference failure, so the absence
        // is reported by the domainValue check under that name.
        DomainValue domainValue = domainValueRepresentation != null ? domainValueRepresentation.getDomainValue() : null;
        // Both checks run before the try block, so whatever they throw reaches the caller directly
        // and bypasses the logging and unknown-error wrapping below.
        ParamValidationUtils.assertParameterNotNull("id", id);
        ParamValidationUtils.assertParameterNotNull("domainValue", domainValue);

        try {
            LookupDomainsManager lookupDomainsManager = new LookupDomainsManager();
            lookupDomainsManager.addDomainValueToDomain(new TeamsIdentifier(id), domainValue, getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Error occurred while adding lookup domain value.", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // Success returns 200 with no entity, only the content type from checkMediaType.
        return Response.ok().type(checkMediaType()).build();
    }
}
