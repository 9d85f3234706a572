/*
 * Exposes the Hightail integration as JAX-RS endpoints: creating spaces, searching contacts,
 * validating and logging out tokens, and receiving the OAuth2 callback. Each endpoint reads its
 * parameters, gets the OTMM session from the servlet request through BaseResource.getOTMMSession,
 * and delegates to a new HightailManager. In the endpoints that call the manager inside a try, a
 * WebApplicationException is rethrown unchanged and any other Throwable is logged and rethrown as
 * an OTMMRestException with the unknown-error key. The OAuth2 callback is the exception: it
 * catches failures and answers with a redirect whose query carries the outcome.
 */
package com.weldero.mediamanager.restapi.hightail.resources;

import com.eldanex.hightail.HightailSpace;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.hightail.models.HightailManager;
import com.weldero.mediamanager.restapi.hightail.representations.HightailSpaceRepresentation;
import com.weldero.mediamanager.restapi.hightail.representations.TokenValidationRepresentation;
import com.weldero.mediamanager.restapi.hightail.representations.UserContactCollectionRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.net.URI;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The version segment matches only v5 or v6, so a request for any other version is not routed
 * here.
 */
@Path("{version: v(5|6)}/hightail")
@Tag(name = "hightail", description = "Operations used by the Hightail Integration")
public class HightailResource extends BaseResource {

    private static final Log log = LogFactory.getLog(HightailResource.class);

    /**
     * String forms of the space types; createSpace validates against the enum constants through
     * HightailManager.validateSpaceType, not against this array.
     */
    public static final String[] VALID_SPACE_TYPES = new String[] { "SHARE", "APPROVAL" };


    /**
     * Only space_type is checked here; name and description are optional form values passed on as
     * given, possibly null.
     */
    @Path("/spaces")
    @POST
    @Operation(summary = "Create a Hightail Space", description = "Create a Hightail Space.",
        responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                content = @Content(mediaType = MediaType.APPLICATION_JSON,
                    schema = @Schema(implementation = HightailSpaceRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500",
                description = "An internal server error occurred, refer to the response for more information")
        })
    @Produces(MediaType.APPLICATION_JSON)
    public Response createSpace(
        @Parameter(description = "Space type",
            schema = @Schema(allowableValues = "share,approval"), required = true)
        @FormParam("space_type") String spaceTypeParam,
        @Parameter(description = "Space name", required = false)
        @FormParam("name") String nameParam,
        @Parameter(description = "Space description", required = false)
        @FormParam("description") String descriptionParam,
        @Context HttpServletRequest httpServletRequest) {
        HightailSpaceRepresentation spaceRep = null;

        // Validation runs outside the try, so a bad space_type goes straight to the client without
        // being logged as a creation failure.
        HightailSpace.SpaceType spaceType = HightailManager.validateSpaceType(spaceTypeParam);

        try {
            spaceRep = new HightailManager().createSpace(spaceType, nameParam, descriptionParam, getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            // An exception that already carries an HTTP response passes through untouched so its
            // status reaches the client.
            throw e;
        } catch (Throwable t) {
            log.error("Creation of Hightail Space failed", t);
            // Anything else, such as a NullPointerException, is logged with its stack trace and
            // replaced by an exception built from its message and the unknown-error key.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // The response content type comes from BaseResource.checkMediaType rather than being fixed
        // here.
        return Response.ok(spaceRep).type(this.checkMediaType()).build();
    }


    /**
     * The name filter is required, where_for_job defaults to 'false' and limit is optional; only
     * the limit from the page request ends up capping the service search.
     */
    @Path("/contacts")
    @GET
    @Operation(summary = "Retrieve User Contacts", description = "Retrieve User Contacts.<br/>" +
        "Contacts will be retrieved from both Hightail send/share address book and users configured in OTMM.",
        responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                content = @Content(mediaType = MediaType.APPLICATION_JSON,
                    schema = @Schema(implementation = UserContactCollectionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "404", description = "No contacts found that match the specified string"),
            @ApiResponse(responseCode = "500",
                description = "An internal server error occurred, refer to the response for more information")
        })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getContacts(
        @Parameter(description = "Filter by user's first and last name. This parameter supports wildcards.",
            required = true)
        @QueryParam("where_first_and_last_name") String firstAndLastNameParam,
        @Parameter(
            description = "Indicates whether to retrieve contacts for use with a Hightail based Review Job",
            required = false, schema = @Schema(allowableValues = "true,false", defaultValue = "false"))
        @DefaultValue("false")
        @QueryParam("where_for_job") String isForJobParam,
        @Parameter(description = "Maximum number of items to retrieve.", required = false)
        @QueryParam("limit") String paginationLimit,
        @Context HttpServletRequest httpServletRequest) {
        UserContactCollectionRepresentation userContactsRep = null;

        // Ensure that the filter by name is not blank
        ParamValidationUtils.assertStringParameterNotNull("where_first_and_last_name", firstAndLastNameParam);
        // Trimming relies on the assertion above having rejected null, otherwise it would throw
        // NullPointerException.
        firstAndLastNameParam = firstAndLastNameParam.trim();

        // Get boolean flag for the where_for_job parameter
        boolean isForJobFlag = ParamValidationUtils.convertBooleanStringParameter("where_for_job",
            isForJobParam, false);

        //Construct PageRequest with defaults and a limit override (if required or passed in)
        PageRequest pageRequest = new PageRequest("0", null, paginationLimit);

        try {
            // The trimmed filter and the parsed flag go to the manager together with the session
            // of this request.
            userContactsRep = new HightailManager().getContacts(firstAndLastNameParam,
                isForJobFlag, pageRequest, getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Retrieval of Contacts failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        return Response.ok(userContactsRep).type(this.checkMediaType()).build();
    }


    /**
     * Takes no parameters: the tokens checked are those tied to the session found in the request.
     */
    @Path("/tokens/validations")
    @POST
    @Operation(summary = "Validate Hightail Access Token", description = "Validate that the cached Hightail Access Token is valid.",
        responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                content = @Content(mediaType = MediaType.APPLICATION_JSON,
                    schema = @Schema(implementation = TokenValidationRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500",
                description = "An internal server error occurred, refer to the response for more information")
        })
    @Produces(MediaType.APPLICATION_JSON)
    public Response validateTokens(@Context HttpServletRequest httpServletRequest) {
        TokenValidationRepresentation validationRep = null;

        try {
            // A null validation result from the service surfaces as the manager's exception,
            // handled by the same two catch branches as the other endpoints.
            validationRep = new HightailManager().validateTokens(getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Validation of Hightail access token failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        return Response.ok(validationRep).type(this.checkMediaType()).build();
    }


    /**
     * Target of the OAuth2 redirect from Hightail: rather than an error response it answers with a
     * 307 temporary redirect to the Hightail redirect page, passing success, status and error text
     * as query values.
     */
    @Path("/tokens/oauth2")
    @GET
    @Operation(summary = "Callback to generate Hightail Oauth2 Tokens", description = "Callback to generate Hightail Oauth2 Tokens.",
        responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500",
                description = "An internal server error occurred, refer to the response for more information")
        })
    @Produces(MediaType.APPLICATION_JSON)
    public Response oauth2Callback(
        @Parameter(description = "Oauth2 Code", required = false)
        @QueryParam("code") String code,
        @Parameter(description = "Oauth2 State", required = false)
        @QueryParam("state") String state,
        @Parameter(description = "Oauth2 Error", required = false)
        @QueryParam("error") String error,
        @Parameter(description = "Oauth2 Error Description", required = false)
        @QueryParam("description") String errorDescription,
        @Context HttpServletRequest httpServletRequest) {
        // These defaults describe success; the catch blocks below overwrite all three when
        // anything fails.
        int status = Response.Status.OK.getStatusCode();
        boolean success = true;
        String errorMessage = null;

        try {
            // With no provider error, code and state are both required; a blank error such as ''
            // is set to null so that generateTokens, which tests error against null, treats it as
            // absent.
            if (StringUtils.isBlank(error)) {
                error = null;
                ParamValidationUtils.assertStringParameterNotNull("code", code);
                ParamValidationUtils.assertStringParameterNotNull("state", state);
            }

            // A callback carrying both a code and an error is rejected; with a non-blank error,
            // code and state are not otherwise required here.
            if (code != null && error != null) {
                ParamValidationUtils.assertParameter("code", false, "Both code and error parameters cannot be non-null");
            }

            try {
                // The caller's session is read here and compared by generateTokens with the state
                // value.
                new HightailManager().generateTokens(code, state, error, errorDescription,
                    getOTMMSession(httpServletRequest));
            } catch (WebApplicationException e) {
                throw e;
            } catch (Throwable t) {
                log.error("Oauth2 callback failed", t);
                throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
            }
        } catch (OTMMRestException e) {
            // OTMMRestException is caught first so its own status is kept; a state that does not
            // match the caller's session, for example, reports 401 in the redirect.
            success = false;
            errorMessage = e.getLocalizedMessage();
            status = e.getStatus().getStatusCode();
        } catch (WebApplicationException e) {
            success = false;
            errorMessage = e.getLocalizedMessage();
            // Without a response object there is no status to read, so 500 is reported instead.
            if (e.getResponse() != null) {
                status = e.getResponse().getStatus();
            } else {
                status = Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
            }
        }

        // Built for both outcomes; a successful call gives the base URL followed by
        // '/otmm/ux-html/otmm/view/hightail/hightailRedirectPage.html?success=true&status=200'.
        String uri = new HightailManager().constructTemporaryRedirectUri(success, status, errorMessage);

        // URI.create throws IllegalArgumentException if the assembled string is not a valid URI,
        // for example when the configured base URL contains a space.
        return Response.temporaryRedirect(URI.create(uri)).build();
    }


    /**
     * Answers 204 with no body when the manager returns without throwing; failures take the same
     * two catch branches as the other endpoints.
     */
    @Path("/tokens")
    @DELETE
    @Operation(summary = "Logout Hightail Access Token", description = "Logout the cached Hightail Access Token.",
        responses = {
            @ApiResponse(responseCode = "204", description = "The request has been completed successfully"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "404", description = "No access token found for the current user"),
            @ApiResponse(responseCode = "500",
                description = "An internal server error occurred, refer to the response for more information")
        })
    @Produces(MediaType.APPLICATION_JSON)
    public Response logoutTokens(@Context HttpServletRequest httpServletRequest) {

        try {
            // The manager reports a user with no tokens as its own exception, so this call either
            // finishes the logout or throws.
            new HightailManager().logoutTokens(getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Logout of Hightail access token failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        return Response.noContent().build();
    }
}
