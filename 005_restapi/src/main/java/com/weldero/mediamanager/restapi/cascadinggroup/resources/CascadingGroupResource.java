/*
 * Exposes two read-only JAX-RS GET endpoints for cascading groups under a version segment of v5 or
 * v6. Both endpoints build a fresh CascadingGroupsManager for each request and pass it the session
 * that the inherited getOTMMSession derives from the servlet request, so no state is kept between
 * calls. The single-group lookup converts its boolean flag, wraps failures and maps an empty
 * result to 404. The lookup-values endpoint hands its arguments straight to the manager without
 * catching anything.
 */
package com.weldero.mediamanager.restapi.cascadinggroup.resources;

import com.eldanex.entity.TeamsIdentifier;
import com.weldero.mediamanager.restapi.cascadinggroup.models.CascadingGroupsManager;
import com.weldero.mediamanager.restapi.cascadinggroup.representations.CascadingGroupRepresentation;
import com.weldero.mediamanager.restapi.cascadinggroup.representations.DomainValuesCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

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
 * The regex accepts only the literal segments v5 and v6, so a request such as /v7/cascadinggroups
 * matches no method in this class.
 */
@Path("{version: v(5|6)}/cascadinggroups")
@Tag(name = "cascadinggroups", description = "Operations on Cascading Groups")
public class CascadingGroupResource extends BaseResource {
    /**
     * One static logger is shared by all requests and is used only by the error paths of
     * getCascadingGroup.
     */
    private static final Log log = LogFactory.getLog(CascadingGroupResource.class);

    @Path("/{id}")
    @GET
    @Operation(summary = "Retrieve a Cascading Group", description = "Retrieve a Cascading Group by cascading group id.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                            content = @Content(mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(implementation = CascadingGroupRepresentation.class))),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "404", description = "Cascading group not found with the specified id"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")
            })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getCascadingGroup(
            @Parameter(description = "Cascading Group Id", required = true) @PathParam("id") String cascadingGroupId,
            @Parameter(description = "Load cascading domain values.", schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "true"), required = false)
            @DefaultValue("true") @QueryParam("load_cascading_domain_values") String loadCascadingDomainValues,
            @Context HttpServletRequest httpRequest) {
        Response response;
        // Assigned inside the try block and read after it, which is why it is declared outside the
        // block.
        CascadingGroupRepresentation cascadingGroupRepresentation;

        try {
            // The raw query string is converted here rather than bound as a boolean. When the
            // parameter is absent, @DefaultValue supplies "true", and the parameter name is passed
            // along for use in any validation error.
            boolean loadValues = ParamValidationUtils.convertBooleanStringParameter("load_cascading_domain_values",
                    loadCascadingDomainValues, true);
            // A new manager is created on every call, so concurrent requests share no manager
            // instance.
            CascadingGroupsManager cascadingGroupManager = new CascadingGroupsManager();
            // The raw path id is wrapped in a TeamsIdentifier without any prior check, so whatever
            // that constructor or the manager does with a malformed id surfaces in the catch
            // blocks below.
            cascadingGroupRepresentation =
                    cascadingGroupManager.getCascadingGroupById(new TeamsIdentifier(cascadingGroupId),
                            loadValues, getOTMMSession(httpRequest));
        } catch (WebApplicationException e) {
            // JAX-RS exceptions already carry an HTTP status, so they are logged and rethrown
            // unchanged to keep that status for the client.
            log.error(e);
            throw e;
        } catch (Throwable t) {
            // Every other Throwable, including Errors, is logged with its stack trace. It is then
            // replaced by an OTMMRestException carrying only its message and the generic key
            // "restapi.error.unknown.error", so the cause chain is not passed on.
            log.error("Retrieval of Cascading group failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // A missing group comes back as a representation whose inner group is null rather than as
        // an exception, and it is turned into a bodyless 404 here.
        if (cascadingGroupRepresentation.getCascadingGroup() != null) {
            // The response media type comes from the inherited checkMediaType instead of being
            // fixed to JSON.
            response = Response.ok(cascadingGroupRepresentation, this.checkMediaType()).build();
        } else {
            response = Response.status(Response.Status.NOT_FOUND).build();
        }

        return response;
    }

    @Path("/{id}/lookupvalues")
    @GET
    @Operation(summary = "Retrieve the cascading lookup values for a level based on the values provided for previous levels",
            description = "Retrieve the cascading lookup values for a level based on the values provided for previous levels. " +
                    "The value(s) need to be passed as query parameter(s) named as \"path\" in the same order they were populated.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                            content = @Content(mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(implementation = DomainValuesCollectionRepresentation.class))),
                    @ApiResponse(responseCode = "400", description = "The given values to query the cascading values are not valid"),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "404", description = "Cascading group not found with the specified id"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")
            })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getDomainValues(
            @Parameter(description = "Cascading Group Id", required = true) @PathParam("id") String id,
            @Parameter(description = "List of selected parent cascading domain value(s) as query parameter(s). " +
                    "The values should appear in the same order as they are populated in cascading domain.", required = false)
            @QueryParam("path") List<String> path,
            @Parameter(description = "<b>String for filtering cascading lookup values. If this parameter is provided, " +
                    "it returns only those cascading lookup values whose display field value starts with the value provided " +
                    "for this parameter and one which doesn't start are filtered out.</b>", required = false) @QueryParam("input_filter_string") String searchString,
            @Parameter(description = "<b>String for retrieving cascading lookup value, based on id of the value of lookup domain." +
                    "<br><br>Note : If this value is set then search parameter \"input_filter_string\" will be ignored.</b>", required = false) @QueryParam(
                    "domain_value_id") String domainValueId,
            @Context HttpServletRequest httpServletRequest) {
        DomainValuesCollectionRepresentation domainValues = null;
        // Unlike getCascadingGroup, there is no try/catch here, so any exception from the manager
        // propagates unlogged and unwrapped.
        CascadingGroupsManager cascadingGroupsManager = new CascadingGroupsManager();
        // The path list keeps the order of the repeated "path" query parameters, and JAX-RS
        // supplies an empty list when none are given. The search string and the domain value id
        // are null when they are omitted.
        domainValues = cascadingGroupsManager.getCascadingDomainDomainValues(id, path, searchString,
                domainValueId,
                getOTMMSession(httpServletRequest));
        // The media type is set with a separate type call, while getCascadingGroup passes it to
        // Response.ok directly.
        return Response.ok(domainValues).type(this.checkMediaType()).build();
    }
}
