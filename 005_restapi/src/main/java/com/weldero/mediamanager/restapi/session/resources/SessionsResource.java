/*
 * Exposes HTTP endpoints for login, session lookup, logout, OTDS ticket requests and OAuth token
 * generation, under a path versioned v5 or v6. POST stores the SecuritySession returned by
 * SessionsManager in the servlet HttpSession under "otmmsession". GET and DELETE read that same
 * attribute to find the caller's session. Both answer 404 when it is absent. handleSessionDelete
 * invalidates the HttpSession and expires the JSESSIONID cookie; it runs after a successful DELETE
 * and after any failed GET, so a deleted or broken session cannot be looked up again. Each
 * endpoint rethrows WebApplicationException unchanged and wraps any other Throwable in an
 * OTMMRestException with the "restapi.error.unknown.error" id.
 */
package com.weldero.mediamanager.restapi.session.resources;

import com.eldanex.common.exception.ErrorCode;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.common.net.HostnameUtils;
import com.eldanex.security.SecuritySession;
import com.eldanex.user.ClientApplication;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.oauth2.representations.OAuthTokenRepresentation;
import com.weldero.mediamanager.restapi.params.PasswordParameter;
import com.weldero.mediamanager.restapi.session.models.SessionsManager;
import com.weldero.mediamanager.restapi.session.representations.OtdsSessionRepresentation;
import com.weldero.mediamanager.restapi.session.representations.SessionRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.weldero.oauth2.OAuthCredentials;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The regex template accepts only "v5" or "v6" as the first path segment; any other version does
 * not match this resource.
 */
@Path("{version: v(5|6)}/sessions")
@Tag(name = "sessions", description = "Operations on Sessions")
public class SessionsResource extends BaseResource {

    private static final Log log = LogFactory.getLog(SessionsResource.class);

    /**
     * Retrieve the current security Session.
     *
     * @param httpServletRequest     The request instance.
     * @param httpServletResponse    The response instance.
     * @return SessionRepresentation Representation of the security session.
     * @throws OTMMRestException If the request fails.
     * @throws WebApplicationException Restful web service exception.
     */
    @GET
    @Operation(summary = "Retrieve the Session", description = "Retrieve the current security Session.",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully",
                            content = @Content(mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(implementation = SessionRepresentation.class))),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "403", description = "Access forbidden to the resource if user "
                            + "account is disabled or account is locked or password is expired or "
                            + "user has to change password."),
                    @ApiResponse(responseCode = "404", description = "The security session is invalid"),
                    @ApiResponse(responseCode = "503",
                            description = "Service is unavailable, refer to the response for more information"),
                    @ApiResponse(responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information"),
            })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSession(@Context HttpServletRequest httpServletRequest, @Context HttpServletResponse httpServletResponse) {
        SessionRepresentation sessionRepresentation = null;
        try {
            boolean validOtmmSessionFound = false;
            // Passing false means a request without an existing HTTP session does not create one
            // here; it stays null and leads to the 404 path below.
            HttpSession httpSession = httpServletRequest.getSession(false);
            if (null != httpSession) {
                SecuritySession otmmSession = (SecuritySession) httpSession.getAttribute("otmmsession");
                // The attribute holds a SecuritySession only if createSession stored one. It is
                // null if no login happened or a delete removed it.
                if (null != otmmSession) {
                    validOtmmSessionFound = true;
                    sessionRepresentation = new SessionsManager().getSession(otmmSession);
                }
            }

            /* When a Session deletion is successfully done, then any further requests for that particular session(via "/sessions" endpoint) are to be denied. */
            if (!validOtmmSessionFound) {
                // A missing session is reported as 404 NOT_FOUND with the invalid-session error
                // code, matching the DELETE endpoint.
                InvalidSecuritySessionException invalidSecuritySessionException =
                        new InvalidSecuritySessionException(
                                "ComponentMsg393219",
                                "The security session is invalid."
                        );
                invalidSecuritySessionException.setErrorCode(ErrorCode.SECURITY.INVALID_SECURITY_SESSION);
                throw new OTMMRestException(Response.Status.NOT_FOUND, invalidSecuritySessionException);
            }

        } catch (WebApplicationException e) {
            // Every failure, including the 404 thrown just above, clears the HTTP session and
            // cookies before the exception propagates. A session that failed the keep-alive check
            // is therefore dropped on the server and in the browser.
            handleSessionDelete(httpServletRequest, httpServletResponse);
            throw e;
        } catch (Throwable t) {
            // Non-web exceptions also clear the session first; they are then logged and replaced
            // by a generic OTMMRestException carrying only their message.
            handleSessionDelete(httpServletRequest, httpServletResponse);
            log.error("Retrieval of session failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // Reaching this line means a session was found and refreshed, so sessionRepresentation is
        // non-null here.
        return Response.ok(sessionRepresentation).type(checkMediaType()).build();
    }

    /**
     * Create the security Session.
     *
     * @param httpServletRequest     The request instance.
     * @param userName               UserName/UserId.
     * @param password               Password
     * @return SessionRepresentation Representation of the security session.
     * @throws OTMMRestException If the request fails.
     * @throws WebApplicationException Restful web service exception.
     */
    @POST
    @Operation(summary = "Create a Session", description = "Create a security Session in OTMM. It returns a valid SecuritySession object if the provided credentials are valid. This is equivalent to login to OTMM",
    responses = {
                        @ApiResponse(responseCode = "200",
                                description = "The request has been completed successfully",
                                content = @Content(mediaType = MediaType.APPLICATION_JSON,
                                        schema = @Schema(implementation = SessionRepresentation.class))),
                        @ApiResponse(responseCode = "400",
                                description = "A required parameter is not specified or has null or invalid value"),
                        @ApiResponse(responseCode = "401",
                                description = "The username or password is incorrect"),
                        @ApiResponse(responseCode = "401",
                                description = "User is disabled"),
                        @ApiResponse(responseCode = "401",
                                description = "Unauthorized access to the resource"),
                        @ApiResponse(responseCode = "500",
                                description = "An internal server error occurred, refer to the response for more information"),
            })
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({"application/x-www-form-urlencoded"})
    public Response createSession(@Context HttpServletRequest httpServletRequest,
                                  @Parameter(description = "UserName/UserId", required = true)
                                  @FormParam("username") String userName,
                                  @Parameter(description = "Password", required = true)
                                  @FormParam("password") final PasswordParameter password) {
        SessionRepresentation sessionRepresentation = null;

        // Both form fields are checked before any work. A missing username or password is rejected
        // before the try block, so these failures bypass the generic Throwable wrapping.
        ParamValidationUtils.assertParameterNotNull("username", userName);
        ParamValidationUtils.assertParameterNotNull("password", password);


        try {

            // Forwarded headers are passed together with the direct connection values, so the host
            // and IP can be resolved whether or not the request came through a proxy.
            String clientHost = HostnameUtils.getHostName(httpServletRequest.getHeader("X-Forwarded-Host"),
                    httpServletRequest.getRemoteHost());
            String clientIpAddress = HostnameUtils.getIpAddress(httpServletRequest.getHeader("X-Forwarded-For"),
                    httpServletRequest.getRemoteAddr());

            // The third ClientApplication argument is left null; only the host and IP are supplied
            // for this login.
            ClientApplication clientApplication = new ClientApplication(clientHost, clientIpAddress, null);

            // The password parameter object is unwrapped only here, at the point the plain string
            // is handed to the login call.
            sessionRepresentation = new SessionsManager().createSession(userName, password.getPassword(), clientApplication);

            if (null == sessionRepresentation) {
                return null;
            }

            // The HTTP session is created (true) only after login succeeded, so failed logins
            // leave no server-side HTTP session.
            HttpSession httpSession = httpServletRequest.getSession(true);
            // The "otmmsession" key must match the key read by getSession, deleteSession and
            // handleSessionDelete; changing it in one place breaks the others.
            httpSession.setAttribute("otmmsession",sessionRepresentation.getSession());
            // Marks the HTTP session as one created through this API.
            httpSession.setAttribute("sessiontype","api");

        } catch (WebApplicationException e) {
            // Web exceptions, including the status-mapped ones from SessionsManager.createSession,
            // keep their status by being rethrown unchanged.
            throw e;
        } catch (Throwable t) {
            log.error("Create session failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        return Response.ok(sessionRepresentation).type(checkMediaType()).build();
    }

    /**
     * Delete the security Session(Logout from the OTMM).
     *
     * @param httpServletRequest     The request instance.
     * @param httpServletResponse    The response instance.
     * @return The OTMM response instance.
     * @throws OTMMRestException If the request fails.
     * @throws WebApplicationException Restful web service exception.
     */
    @DELETE
    @Operation(summary = "Delete the Session", description = "Delete the current security Session. This is equivalent to logout from OTMM",
            responses = {
                    @ApiResponse(responseCode = "204",
                            description = "The request has been completed successfully"),
                    @ApiResponse(responseCode = "401",
                            description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information"),
            })
    @Produces({MediaType.APPLICATION_JSON})
    public Response deleteSession(@Context HttpServletRequest httpServletRequest, @Context HttpServletResponse httpServletResponse) {
        try {
            // As in getSession, no HTTP session is created here; without one the request falls to
            // the 404 branch.
            HttpSession httpSession = httpServletRequest.getSession(false);
            boolean validOtmmSessionFound = false;
            if (null != httpSession) {
                SecuritySession otmmSession = (SecuritySession) httpSession.getAttribute("otmmsession");
                if (null != otmmSession) {
                    validOtmmSessionFound = true;
                    // Logout happens in SessionsManager before local cleanup. If logout throws,
                    // the HTTP session and cookies are left untouched.
                    new SessionsManager().deleteSession(otmmSession);
                    // Local cleanup runs only after a successful logout. It invalidates the HTTP
                    // session and expires the cookies.
                    handleSessionDelete(httpServletRequest, httpServletResponse);
                }
            }

            // Deleting when no session exists gives 404, the same as a GET without a session; this
            // is what makes a second DELETE fail.
            if (!validOtmmSessionFound) {
                InvalidSecuritySessionException invalidSecuritySessionException =
                        new InvalidSecuritySessionException(
                                "ComponentMsg393219",
                                "The security session is invalid."
                        );
                invalidSecuritySessionException.setErrorCode(ErrorCode.SECURITY.INVALID_SECURITY_SESSION);
                throw new OTMMRestException(Response.Status.NOT_FOUND, invalidSecuritySessionException);
            }
        } catch (WebApplicationException e) {
            // Status-carrying exceptions from SessionsManager.deleteSession, such as 401 for an
            // invalid security session, pass through with their status unchanged.
            throw e;
        } catch (Throwable t) {
            log.error("Delete session failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // A successful logout returns 204 with no body.
        return Response.noContent().build();
    }

    /**
     * Tears down the servlet session and tells the browser to drop its session cookie. This is
     * safe to call when no session exists, since each step first checks for null.
     */
    private void handleSessionDelete(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        // Uses getSession(false) so that cleanup never creates a fresh HTTP session just to
        // invalidate it.
        HttpSession httpSession = httpServletRequest.getSession(false);
        if (httpSession != null) {
            // The attribute is removed before invalidate, so the SecuritySession reference is
            // dropped even while the invalidation is in progress.
            httpSession.removeAttribute("otmmsession");
            httpSession.invalidate();
        }

        // getCookies returns null when the request carried no cookies, so the loop is guarded.
        Cookie[] cookies = httpServletRequest.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                // The match ignores case, and the loop stops after the first JSESSIONID found, so
                // at most one expiring cookie is sent.
                if (cookie.getName().equalsIgnoreCase("JSESSIONID")) {
                    // Expires the cookie by sending a same-named cookie with max age 0. Request
                    // cookies carry no path, so the path is set explicitly to match the one the
                    // browser stored.
                    cookie = new Cookie("JSESSIONID", null);
                    cookie.setMaxAge(0);
                    cookie.setPath("/otmmapi");
                    httpServletResponse.addCookie(cookie);
                    break;
                }
            }
        }

        // Added on every call, even when no JSESSIONID was present, so a client can always read a
        // DELETED state after cleanup.
        Cookie cookie = new Cookie("OTMMSessionState", "DELETED");
        cookie.setPath("/otmmapi");
        httpServletResponse.addCookie(cookie);
    }

    @Path("/otdssessions")
    @POST
    @Operation(summary = "Request otds ticket for given resource", description = "Request otds ticket for given resource id. It returns a new otds ticket for corresponding resource id",
            responses = {
                    @ApiResponse(responseCode = "200",
                            description = "The request has been completed successfully",
                            content = @Content(mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(implementation = OtdsSessionRepresentation.class))),
                    @ApiResponse(responseCode = "400",
                            description = "A required parameter is not specified or has null or invalid value"),
                    @ApiResponse(responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information"),
            })
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({"application/x-www-form-urlencoded"})
    public OtdsSessionRepresentation getTicketForOtdsResource(@Parameter(description = "Target Resource", required = true)
                                                              @FormParam("target_resource") String targetResource,
                                                              @Context HttpServletRequest httpServletRequest) {

        // target_resource must be present before the ticket request; this check runs outside the
        // try, so its failure is not rewrapped.
        ParamValidationUtils.assertStringParameterNotNull("target_resource",targetResource);
        OtdsSessionRepresentation otdssessionrep = null;
        try {
            // The security session comes from the base-class helper getOTMMSession rather than
            // from the "otmmsession" lookup used by the other endpoints.
            otdssessionrep = new SessionsManager().requestTicketForOtdsResource(targetResource,getOTMMSession(httpServletRequest));

        } catch (Throwable t) {
            // The log names the requested resource id. Unlike the other endpoints, this catch has
            // no separate WebApplicationException branch.
            log.error("Retrieval of ticket failed for the specified resource id :" + targetResource, t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        return otdssessionrep;
    }


    @Path("/oauth2/token")
    @POST
    @Operation(summary = "Create/Refresh an access token", description = "Create/Refresh an access token. You need to register an OAuth client in OTDS and obtain the client Id and secret key."
            + "For more info on how to create OAuth client,refer to the OTDS documentation."
            + "Intended for server-to-server authentication."
            + "This is equivalent to login from OTMM",
            responses = {
                    @ApiResponse(responseCode = "200",
                            description = "The request has been completed successfully",
                            content = @Content(mediaType = MediaType.APPLICATION_JSON,
                                    schema = @Schema(implementation = OAuthTokenRepresentation.class))),
                    @ApiResponse(responseCode = "400",
                            description = "A required parameter is not specified or has null or invalid value"),
                    @ApiResponse(responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information"),
            })
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({"application/x-www-form-urlencoded"})
    public OAuthTokenRepresentation generateOAuthToken(
            @Parameter(description = "Grant Type.Allowed values are client_credentials," +
                    "password,refresh_token",
                    required = true, schema = @Schema(allowableValues = {"client_credentials", "password", "refresh_token"}))
            @FormParam("grant_type") String grantType,
            @Parameter(description = "Client Id", required = true)
            @FormParam("client_id") String clientId,
            @Parameter(description = "Client Secret", required = true)
            @FormParam("client_secret") String clientSecret,
            @Parameter(description = "Username. Applicable only if grant_type=password")
            @FormParam("username") String username,
            @Parameter(description = "Password Applicable only if grant_type=password")
            @FormParam("password") String password,
            @Parameter(description = "Refresh Token. Applicable only if grant_type=refresh_token")
            @FormParam("refresh_token") String refreshToken,
            @Context HttpServletRequest httpServletRequest) {

        OAuthTokenRepresentation representation = null;
        try {
            // Inside the try, grant_type must be one of the three listed values, compared without
            // regard to case; for example "Password" is accepted.
            ParamValidationUtils.validatedCaseInsensitiveStringParameter("grant_type",grantType,new String[]{"client_credentials","password","refresh_token"});

            // The password grant requires both username and password; the client_credentials grant
            // needs neither, and no check here covers it.
            if(grantType.equalsIgnoreCase("password")) {
                ParamValidationUtils.assertParameterNotNull("username", username);
                ParamValidationUtils.assertParameterNotNull("password", password);
            }

            // The refresh_token grant needs the refresh_token form value.
            if(grantType.equalsIgnoreCase("refresh_token")) {
                ParamValidationUtils.assertParameterNotNull("refresh_token", refreshToken);
            }

            // All six values are copied as received, including nulls for fields that do not apply
            // to the chosen grant, and the grant type keeps the caller's original case.
            OAuthCredentials oAuthCredentials = new OAuthCredentials();
            oAuthCredentials.setClientId(clientId);
            oAuthCredentials.setClientSecret(clientSecret);
            oAuthCredentials.setGrantType(grantType);
            oAuthCredentials.setPassword(password);
            oAuthCredentials.setUsername(username);
            oAuthCredentials.setRefreshToken(refreshToken);

            // Token generation failures surface from SessionsManager as OTMMRestException after
            // the client id has been logged there.
            representation = new SessionsManager().generateOAuthTokens(oAuthCredentials);

        } catch (WebApplicationException e) {
            // Validation exceptions and SessionsManager's OTMMRestException keep their original
            // response by being rethrown unchanged.
            throw e;
        } catch (Throwable t) {
            log.error("Error in obtaining the access token for clientId :" + clientId, t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // The representation is returned directly, so the JAX-RS runtime serialises it with the
        // declared JSON media type and status 200.
        return representation;
    }
}
