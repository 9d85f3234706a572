/*
 * Serves three read-only GET endpoints under v5/usergroups or v6/usergroups, which the version
 * template matches. Each handler gets the caller's SecuritySession from the request, hands the
 * parameters to a new UserGroupsManager and wraps the returned collection in a 200 response. The
 * three handlers share one error pattern: a WebApplicationException passes through unchanged so
 * its status survives, and any other Throwable is logged and rewrapped as an OTMMRestException.
 * The handlers share no state beyond the static logger.
 */
package com.weldero.mediamanager.restapi.usergroups.resources;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.usergroups.models.UserGroupsManager;
import com.weldero.mediamanager.restapi.usergroups.representations.UserGroupCollectionRepresentation;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Hidden;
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

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains the implementation for user group related operations on the REST API
 */
@Path("{version: v(5|6)}/usergroups")
@Tag(name = "usergroups", description = "Operations on UserGroups")
public class UserGroupsResource extends BaseResource {

    /**
     * Shared by all three handlers; it is written to only when a failure reaches the generic
     * Throwable catch, not for exceptions that pass through as WebApplicationException.
     */
    private static final Log log = LogFactory.getLog(UserGroupsResource.class);

    /**
     * To retrieve the user groups for the currently logged in user
     *
     * @param userGroupIdsParam, optional param for the user groups to retrieve
     * @param httpServletRequest
     * @return The Response containing the list of user groups for the user
     */
    @Path("/me")
    @GET
    @Operation(
            summary = "Retrieve User Group(s) for the currently logged in user",
            description = "Retrieve User Group(s) for the currently logged in user. Optionally comma separated list of user group ids associated with a user can be passed.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "The request has been completed successfully",
                            content = @Content(
                                    mediaType = "application/json",
                                    schema = @Schema(implementation = UserGroupCollectionRepresentation.class)
                            )
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "Unauthorized access to the resource"
                    ),
                    @ApiResponse(
                            responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information"
                    )
            }
    )
    @Produces(MediaType.APPLICATION_JSON)
    public Response getUserGroupDetailsForUser(@Parameter(description = "User Group Id", required = false)
                                                   @QueryParam("id")
                                                   final String userGroupIdsParam,
                                               @Context HttpServletRequest httpServletRequest) {
        UserGroupCollectionRepresentation userGroupCollectionRepresentation = null;
        // The session lookup sits outside the try block, so a failure here skips the logging and
        // rewrapping below and leaves the method as thrown.
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        try {
            // Only an absent id query parameter takes this branch; an empty value such as "id=" is
            // not null and goes to the split branch instead.
            if (userGroupIdsParam == null) {
                // When the user has no groups, the manager throws a NOT_FOUND OTMMRestException
                // rather than returning an empty collection.
                userGroupCollectionRepresentation = new UserGroupsManager().getUserGroupByUserId(securitySession);
            } else {
                // The split happens here, but numeric checking happens later in the manager, which
                // parses each piece with Long.valueOf; for "12,abc" the second piece makes it
                // throw BAD_REQUEST.
                List<String> userGroupIds = ParamValidationUtils.splitCommaSeperatedParameter(userGroupIdsParam);
                // The array is sized exactly to the list, so toArray fills the given array instead
                // of allocating another; the manager then reports NOT_FOUND, listing the requested
                // ids, when none of them come back for this user.
                userGroupCollectionRepresentation = new UserGroupsManager().getUserGroupByUserGroupIds(userGroupIds.toArray(new String[userGroupIds.size()]), securitySession);
            }
        } catch (WebApplicationException e) { // Handle Web Application Exception Separately
            // Rethrowing before the Throwable clause keeps statuses set deeper down, such as 400
            // or 404, from being turned into an unknown error.
            throw e;
        } catch (Throwable t) { // Generic catch for all exceptions - internal server error
            log.error("Retrieval of user group failed ", t);
            // The client-facing message is the caught exception's own message, which can be null
            // for exceptions created without one.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The body is never null at this point, because every manager path either returns a new
        // representation or throws.
        return Response.ok(userGroupCollectionRepresentation).type(checkMediaType()).build();
    }

    /**
     * This operation is hidden from the swagger API output
     *
     * To retrieve the user groups by name filter
     *
     * @param nameLike, filter on the user group name
     * @param loadPath, whether to load the user group path
     * @param httpServletRequest
     * @return The Response containing the list of user groups matching the name like filter
     */
    @GET
    @Hidden
    @Operation(
            summary = "Retrieve User Group(s) by name",
            description = "Retrieve User Group(s) by name",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "The request has been completed successfully",
                            content = @Content(
                                    mediaType = "application/json",
                                    schema = @Schema(implementation = UserGroupCollectionRepresentation.class)
                            )
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "Unauthorized access to the resource"
                    ),
                    @ApiResponse(
                            responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information"
                    )
            }
    )
    @Produces(MediaType.APPLICATION_JSON)
    public Response getUserGroupDetails(
            @Parameter(description = "User Group Name like filter", required = false)
                                               @QueryParam("name")
                                               final String nameLike,
                                       @Parameter(description = "Flag to decide if user group path should be loaded",
                                               schema = @Schema(allowableValues = "true,false", defaultValue = "false"),
                                               required = false)
                                               @DefaultValue("false")
                                               @QueryParam("load_path")
                                               final String loadPath,
                                       @Context HttpServletRequest httpServletRequest) {
        UserGroupCollectionRepresentation userGroupCollectionRepresentation = null;
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        // Boolean.valueOf is true only for "true" in any letter case; "1", "yes" or a misspelling
        // all give false rather than an error.
        boolean isLoadPath = Boolean.valueOf(loadPath);
        try {
            // isNotBlank sends null, empty and whitespace-only names to the else branch, so a
            // request such as "name=%20" lists the caller's own groups instead of searching.
            if (StringUtils.isNotBlank(nameLike)) {
                // A name search that matches nothing returns an empty collection with status 200,
                // unlike the else branch.
                userGroupCollectionRepresentation = new UserGroupsManager().getUserGroupsByName(nameLike, isLoadPath, securitySession);
            } else {
                // In this branch load_path is ignored, and a user with no groups gets NOT_FOUND
                // from the manager rather than an empty list.
                userGroupCollectionRepresentation = new UserGroupsManager().getUserGroupByUserId(securitySession);
            }
            // Of the three handlers here, only this one sets the degree, and only after a lookup
            // has succeeded; the call comes before the response below is built.
            LevelOfDetail.setDegree(LevelOfDetail.DEGREE.SLIM);
        } catch (WebApplicationException e) { // Handle Web Application Exception Separately
            throw e;
        } catch (Throwable t) { // Generic catch for all exceptions - internal server error
            log.error("Retrieval of user group failed ", t);
            // Same rewrapping as the /me handler, so the generic failure path gives the same error
            // key for both endpoints.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(userGroupCollectionRepresentation).type(checkMediaType()).build();
    }

    /**
     * To retrieve the child user groups for a user group.
     *
     * @param userGroupIdParam, the user group id for the parent user group
     * @param httpServletRequest
     * @return The Response containing the list of child user groups for the parent group
     */
    @Path("/{id}/children")
    @GET
    @Operation(
            summary = "Retrieve User Group(s) for a given parent group",
            description = "Retrieve a User Group's child group(s). This will return only user groups" +
                    " which are immediate children of the given parent user group.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "The request has been completed successfully",
                            content = @Content(
                                    mediaType = "application/json",
                                    schema = @Schema(implementation = UserGroupCollectionRepresentation.class)
                            )
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "Unauthorized access to the resource"
                    ),
                    @ApiResponse(
                            responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information"
                    )
            }
    )
    @Produces(MediaType.APPLICATION_JSON)
    public Response getUserGroupChildren(@Parameter(description = "User Group Id", required = true)
                                             @PathParam("id")
                                             final String userGroupIdParam,
                                         @Context HttpServletRequest httpServletRequest) {
        UserGroupCollectionRepresentation userGroupCollectionRepresentation = null;
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        try {
            // The check runs inside the try block, so whatever it throws goes through the same two
            // handlers below as failures from the manager.
            ParamValidationUtils.assertStringParameterNotNull("id", userGroupIdParam);
            // The manager parses the id with Long.valueOf and answers BAD_REQUEST for a value such
            // as "abc"; a parent with no children yields an empty collection and status 200, not
            // NOT_FOUND.
            userGroupCollectionRepresentation = new UserGroupsManager().getUserGroupChildren(userGroupIdParam,
                    securitySession);
        } catch (WebApplicationException e) { // Handle Web Application Exception Separately
            throw e;
        } catch (Throwable t) { // Generic catch for all exceptions - internal server error
            log.error("Retrieval of user groups failed ", t);
            // The generic failure path is the same as in the other two handlers apart from the log
            // text.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // As in the other handlers, the representation is non-null here because the manager either
        // returns one or throws.
        return Response.ok(userGroupCollectionRepresentation).type(checkMediaType()).build();
    }

}
