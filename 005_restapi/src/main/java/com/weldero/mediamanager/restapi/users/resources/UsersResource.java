/*
 * Serves the JAX-RS endpoints under /v5/users and /v6/users: searching users, reading the
 * logged-on user and that user's sessions, ending those sessions, fetching one user by name or id,
 * listing assignees and changing a user's role. Each handler first gets the caller's
 * SecuritySession from the request through the inherited getOTMMSession, then hands the actual
 * work to a fresh UsersManager. Several handlers first record a privilege level through the static
 * UserPrivilegeLevel setter. A WebApplicationException thrown inside a handler's try block passes
 * through unchanged; any other failure there is logged and rethrown as an OTMMRestException.
 * getUsers turns its query parameters into a UserCriteria and then calls addSortOrder before
 * querying.
 */
package com.weldero.mediamanager.restapi.users.resources;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.role.RoleIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.UserCriteria;
import com.eldanex.user.UserIdentifier;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.session.representations.SessionInfoCollectionRepresentation;
import com.weldero.mediamanager.restapi.users.models.UsersManager;
import com.weldero.mediamanager.restapi.users.representations.AssignedTasksCollectionRepresentation;
import com.weldero.mediamanager.restapi.users.representations.UserCollectionRepresentation;
import com.weldero.mediamanager.restapi.users.representations.UserRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.weldero.mediamanager.restapi.util.UserPrivilegeLevel;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The template variable only matches the literal segments v5 or v6, so /v6/users is served here
 * while /v7/users does not match this resource.
 */
@Path("{version: v(5|6)}/users")
@Tag(name = "users", description = "Operations on Users")
public class UsersResource extends BaseResource {

    /**
     * One logger is shared by all handlers; getAssignees wraps failures without writing to it.
     */
    private static final Log log = LogFactory.getLog(UsersResource.class);

    // allowed values for where_user_status parameter
    private static final String[] VALID_USER_STATUS_OPTIONS = { UserCriteria.UserSearchOptionEnum.ACTIVE_ONLY.name(),
            UserCriteria.UserSearchOptionEnum.INACTIVE_ONLY.name() };
    /**
     * Used only in the Swagger allowableValues annotation. Request values are checked against
     * VALID_USER_STATUS_OPTIONS, so a change here must be mirrored there by hand.
     */
    private static final String ALLOWED_USER_STATUS = "active_only,inactive_only";

    // allowed values for where_email_status parameter
    private static final String[] VALID_EMAIL_STATUS_OPTIONS = { UserCriteria.emailAddressStatusEnum.ACTIVE_ONLY.name(),
            UserCriteria.emailAddressStatusEnum.INACTIVE_ONLY.name() };
    /**
     * Also used only for documentation; where_email_status is checked against
     * VALID_EMAIL_STATUS_OPTIONS, which must list the same options.
     */
    private static final String ALLOWED_EMAIL_STATUS = "active_only,inactive_only";

    // allowed values for sort parameter
    private static final String ALLOWED_SORT_FIELDS = "first_name,first_and_last_name,last_name,login_name,preference,role,user_id,user_name";
    /**
     * Used only as the documented default. addSortOrder falls back to sortNameEnum.LOGIN_NAME
     * itself, so changing this string does not change the real default.
     */
    private static final String DEFAULT_SORT_FIELD = "login_name";

    /**
     * getUsers
     * 
     * @param firstNameParam
     * @param lastNameParam
     * @param firstAndLastNameParam
     * @param loginNameParam
     * @param userIdParam
     * @param departmentParam
     * @param roleIdParam
     * @param fetIdParam
     * @param userStatusParam
     * @param emailStatusParam
     * @param sortParam
     * @param afterIndex
     * @param beforeIndex
     * @param paginationLimit
     * @param httpServletRequest
     * @return Response with UserCollectionRepresentation
     */
    @GET
    @Operation(summary = "Retrieve Users", 
    		 description = "Retrieve all Users with filters.<p>Filters are case-insensitive. "
    			      + "For those filter parameters documented as supporting wildcards below, "
    			      + "a '*' in the parameter value will match 0 or more characters "
    			      + "and a '?' will match exactly 1 character. If multiple filters are specified, all filters must be matched.",
             responses = {
            @ApiResponse(responseCode = "200",
         	            description = "The request has been completed successfully",
         	            content = @Content(mediaType = MediaType.APPLICATION_JSON,
         	            schema = @Schema(implementation = UserCollectionRepresentation.class))),
            @ApiResponse(responseCode = "401",
                   description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "404",
                   description = "Security Policy not found with the specified id"),
            @ApiResponse(responseCode = "500",
                   description = "An internal server error occurred, refer to the response for more information") 
    })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getUsers(
            @Parameter(description = "Filter by user's first name. This parameter supports wildcards.", required = false)
            @QueryParam("where_first_name") String firstNameParam,

            @Parameter(description = "Filter by user's last name. This parameter supports wildcards.", required = false)
            @QueryParam("where_last_name") String lastNameParam,

            @Parameter(description = "Filter by user's first and last name. This parameter supports wildcards.", required = false)
            @QueryParam("where_first_and_last_name") String firstAndLastNameParam,

            @Parameter(description = "Filter by user's login name. This parameter supports wildcards.", required = false)
            @QueryParam("where_login_name") String loginNameParam,

            @Parameter(description = "Filter by user's login id. This parameter supports wildcards.", required = false)
            @QueryParam("where_user_id") String userIdParam,

            @Parameter(description = "Filter by user's department.", required = false)
            @QueryParam("where_department") String departmentParam,

            @Parameter(description = "Filter by numeric representation of user's role id.", required = false)
            @QueryParam("where_role_id") String roleIdParam,

            @Parameter(description = "Filter by FET id. Only users who have been granted the specified FET will be returned.", required = false)
            @QueryParam("where_fet_id") String fetIdParam,

            @Parameter(description = "First by user's status (active, inactive).", schema = @Schema(allowableValues={ALLOWED_USER_STATUS}, required = false))
            @QueryParam("where_user_status") String userStatusParam,
            
            @Parameter(description = "First by user's email status (active, inactive). To be considered active both the email_enabled property must be set to true, and the email_address property must have a value populated.", schema = @Schema(allowableValues={ALLOWED_EMAIL_STATUS}, required = false))
            @QueryParam("where_email_status") String emailStatusParam,
            
            @Parameter(description = "Property to sort the users returned by. Sort option can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).", 
                       schema = @Schema(allowableValues={ALLOWED_SORT_FIELDS}, defaultValue = DEFAULT_SORT_FIELD, required = false))
            @QueryParam("sort") String sortParam,
            
            @Parameter(description = "Retrieve collection starting at the position after the specified value. " + 
                "If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and " +
                "will retrieve items starting at the beginning of the collection", required = false) 
            @QueryParam("after") String afterIndex,
            
            @Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required = false) 
            @QueryParam("before") String beforeIndex,
            
            @Parameter(description = "Maximum number of items to retrieve.", required = false)
            @QueryParam("limit") String paginationLimit,

            @Context HttpServletRequest httpServletRequest) {

        // Stays null unless the manager call succeeds; on failure an exception is thrown before
        // the return.
        UserCollectionRepresentation userCollectionRepresentation = null;

        // retrieve the otmm session from the http servlet request object
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        // Sets the privilege level from the caller's system-administrator flag before the manager
        // builds the collection, so it must be set before the UsersManager call.
        UserPrivilegeLevel.setUserPrivilegeLevel(securitySession.isSystemAdministrator());
        // Built from the raw after, before and limit strings before any filter is parsed. Any
        // error it raises occurs outside the try block below and is not wrapped.
        PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);

        UserCriteria userCriteria = new UserCriteria();

        // Records whether any search filter was applied. When no filter is set, a wildcard user id
        // is added below.
        boolean haveCriteria = false;

        // Each text filter follows the same pattern: blank or null values are skipped, and other
        // values are trimmed before use. For example, where_first_name= "  Jo*  " is stored as
        // "Jo*".
        if (StringUtils.isNotBlank(firstNameParam)) {
            userCriteria.setFirstName(firstNameParam.trim());
            haveCriteria = true;
        }

        if (StringUtils.isNotBlank(lastNameParam)) {
            userCriteria.setLastName(lastNameParam.trim());
            haveCriteria = true;
        }

        if (StringUtils.isNotBlank(firstAndLastNameParam)) {
            userCriteria.setFirstAndLastName(firstAndLastNameParam.trim());
            haveCriteria = true;
        }

        if (StringUtils.isNotBlank(loginNameParam)) {
            userCriteria.setLoginName(loginNameParam.trim());
            haveCriteria = true;
        }

        // The trimmed string is wrapped in a UserIdentifier as it is, so wildcard patterns such as
        // 12* are passed through to the criteria.
        if (StringUtils.isNotBlank(userIdParam)) {
            userCriteria.setUserId(new UserIdentifier(userIdParam.trim()));
            haveCriteria = true;
        }

        // The department is passed as a TeamsIdentifier, the same identifier type the FET filter
        // uses below.
        if (StringUtils.isNotBlank(departmentParam)) {
            userCriteria.setDepartment(new TeamsIdentifier(departmentParam.trim()));
            haveCriteria = true;
        }

        // The role id is parsed as a long within the range 0 to Long.MAX_VALUE. The parameter name
        // is handed to the converter for its messages. For example, where_role_id=12 becomes
        // RoleIdentifier(12). This runs outside the try block, so a parse failure is not converted
        // into the generic error.
        if (StringUtils.isNotBlank(roleIdParam)) {
            userCriteria.setRoleId(new RoleIdentifier(
                    ParamValidationUtils.convertStringParamToLong(roleIdParam, "where_role_id", 0L, Long.MAX_VALUE)));
            haveCriteria = true;
        }

        // The validated string is stored directly as the "users to show" option. The email filter
        // below converts its value to an enum instead.
        if (StringUtils.isNotBlank(userStatusParam)) {
            userCriteria.setUsersToShow(ParamValidationUtils.validatedCaseInsensitiveStringParameter(
                    "where_user_status", userStatusParam, VALID_USER_STATUS_OPTIONS));
            haveCriteria = true;
        }

        if (StringUtils.isNotBlank(emailStatusParam)) {
            String emailStatus = ParamValidationUtils.validatedCaseInsensitiveStringParameter("where_email_status",
                    emailStatusParam, VALID_EMAIL_STATUS_OPTIONS);
            // valueOf needs an exact enum constant name. It throws IllegalArgumentException for
            // anything else, and that exception would escape outside the try block below.
            userCriteria.setEmailAddressStatus(UserCriteria.emailAddressStatusEnum.valueOf(emailStatus));
            haveCriteria = true;
        }

        // This value is not trimmed, and it does not set haveCriteria. A request with only
        // where_fet_id therefore still gets the wildcard user id added below.
        if (StringUtils.isNotBlank(fetIdParam)) {
            userCriteria.setFetId(new TeamsIdentifier(fetIdParam));
        }

        // For example, a plain GET /v6/users?sort=desc_role sets no filter, so the criteria
        // searches user id "*" and sorts by ROLE in descending order.
        if (!haveCriteria) {
            userCriteria.setUserId(new UserIdentifier("*")); // sort function
                                                             // need a point of
                                                             // search, so
                                                             // search all
        }
        // Sorting is applied whether or not filters were set. An invalid sort value ends the
        // request with 400 before the manager is called.
        addSortOrder(userCriteria, sortParam);

        // Only the manager call is guarded; validation errors raised above reach the client as
        // thrown.
        try {

            // delegate data retrieval to the UsersManager class
            userCollectionRepresentation = new UsersManager().getUsers(userCriteria, pageRequest, securitySession);

        } catch (WebApplicationException e) {
            // Rethrown unchanged so that the status it carries, such as 404 from the manager, is
            // not replaced by the generic error.
            throw e;

        } catch (Throwable t) {

            log.error("Retrieval of users failed", t);
            // Catches every other Throwable, including Errors. The exception keeps only the
            // cause's message plus the generic error key; the full stack trace is only in the log
            // line above.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // The response type comes from the inherited checkMediaType, not only from the @Produces
        // annotation.
        return Response.ok(userCollectionRepresentation).type(checkMediaType()).build();
    }

    /**
     * getUserDetails
     * 
     * @param httpServletRequest
     * @return Response with UserRepresentation
     */
    @Path("/me")
    @GET
    @Operation(summary = "Retrieve the current User", 
    	description = "Retrieve the currently logged on User.",
    	responses = {
        @ApiResponse(responseCode = "200",
        	            description = "The request has been completed successfully",
        	            content = @Content(mediaType = MediaType.APPLICATION_JSON,
        	            schema = @Schema(implementation = UserRepresentation.class))),
        @ApiResponse(responseCode = "401",
               description = "Unauthorized access to the resource"),
        @ApiResponse(responseCode = "500",
               description = "An internal server error occurred, refer to the response for more information") 
    })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getUserDetails(@Context HttpServletRequest httpServletRequest) {

        // Filled only by a successful lookup; every failure path throws.
        UserRepresentation userRepresentation = null;

        // retrieve the otmm session from the http servlet request object
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        // return all user info for the current user
        UserPrivilegeLevel.setUserPrivilegeLevel(true);

        // The lookup uses the session's own login name, so this endpoint can only return the
        // caller. The privilege level is set to true regardless of administrator status.
        try {

            // delegate data retrieval to the UsersManager class
            userRepresentation = new UsersManager().getUserByName(securitySession.getLoginName(), securitySession);

        } catch (WebApplicationException e) {
            // Kept as is so that the manager's chosen HTTP status reaches the client.
            throw e;

        } catch (Throwable t) {

            // Unexpected failures are logged with their cause and then reported under the generic
            // error key.
            log.error("Retrieval of user failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        return Response.ok(userRepresentation).type(checkMediaType()).build();
    }

    /**
     * getAllActiveSessions
     * 
     * @param httpServletRequest
     * @return Response with SessionInfoCollectionRepresentation
     */
    @Path("/me/sessions")
    @GET
    @Operation(summary = "Retrieve all active session info for currently logged on User", 
    	description = "Retrieve all active session info for currently logged on User.<p> The response of the operation does not include the internal sessions created by Media Management and the current logged in session</p>",
    	responses = {
          @ApiResponse(responseCode = "200",
        	            description = "The request has been completed successfully",
        	            content = @Content(mediaType = MediaType.APPLICATION_JSON,
        	            schema = @Schema(implementation = SessionInfoCollectionRepresentation.class))),
          @ApiResponse(responseCode = "401",
               description = "Unauthorized access to the resource"),
          @ApiResponse(responseCode = "500",
               description = "An internal server error occurred, refer to the response for more information") 
    })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllActiveSessions(@Context HttpServletRequest httpServletRequest) {
        // Unlike the user lookups, neither session endpoint sets UserPrivilegeLevel; the session
        // alone identifies whose sessions are listed.
        SessionInfoCollectionRepresentation sessionInfoCollectionRepresentation = null;

        // retrieve the otmm session from the http servlet request object
        SecuritySession securitySession = getOTMMSession(httpServletRequest);

        // Which sessions are included is decided entirely in UsersManager.getAllActiveSessions;
        // this method only adapts the result to a response.
        try {
            // delegate data retrieval to the UsersManager class
            sessionInfoCollectionRepresentation = new UsersManager().getAllActiveSessions(securitySession);
        } catch (WebApplicationException e) {
            // Rethrown unchanged to keep the status chosen by the manager.
            throw e;
        } catch (Throwable t) {

            log.error("Retrieval of session info failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // The type is resolved through checkMediaType, as in the other read endpoints.
        return Response.ok(sessionInfoCollectionRepresentation).type(checkMediaType()).build();
    }

    /**
     * deleeAllActiveSessions
     * 
     * @param httpServletRequest
     * @return Response with status OK
     */
    @Path("/me/sessions")
    @DELETE
    @Operation(summary = "Delete all the active sessions for currently logged on User", 
    	description = "Delete all the active sessions for currently logged on User.<p> This operation will not delete the internal sessions associated with the user.",
    	responses = {
        @ApiResponse(responseCode = "200",
        	            description = "The request has been completed successfully",
        	            content = @Content(mediaType = MediaType.APPLICATION_JSON)),
        @ApiResponse(responseCode = "401",
               description = "Unauthorized access to the resource"),
        @ApiResponse(responseCode = "500",
               description = "An internal server error occurred, refer to the response for more information") 
  })
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleeAllActiveSessions(@Context HttpServletRequest httpServletRequest) {
        // retrieve the otmm session from the http servlet request object
        SecuritySession securitySession = getOTMMSession(httpServletRequest);

        // Uses the caller's own session. Which sessions end is decided by
        // UsersManager.logoutAllActiveSessions.
        try {
            // delegate the logout of the sessions to the UsersManager class
            new UsersManager().logoutAllActiveSessions(securitySession);
        } catch (WebApplicationException e) {
            // Its status is kept instead of being turned into the generic error.
            throw e;
        } catch (Throwable t) {
            // Other failures are logged with their cause before being wrapped.
            log.error("Deletion of active sessions failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // Returns 200 with no body, and without the checkMediaType call that the read endpoints
        // make.
        return Response.status(Response.Status.OK).build();
    }

    /**
     * getUserByLoginName
     * 
     * @param userIdentifier
     * @param httpServletRequest
     * @return Response with UserRepresentation
     */
    @Path("/{userIdentifier}")
    @GET
    @Operation(summary = "Retrieve a User",
    	description = "Retrieve a User by username or userId.<br>"
    			    + "For example if a user <b>ABC</b> is having username as <b>abc</b> and userId as <b>1234</b>, "
    			    + "then you can either pass <b>abc</b> or <b>1234</b> in place of userIdentifier to get the details of that particular user.",
        responses = {
        @ApiResponse(responseCode = "200",
        	            description = "The request has been completed successfully",
        	            content = @Content(mediaType = MediaType.APPLICATION_JSON,
        	            schema = @Schema(implementation = UserRepresentation.class))),
        @ApiResponse(responseCode = "401",
               description = "Unauthorized access to the resource"),
        @ApiResponse(responseCode = "404",
               description = "Security Policy not found with the specified id"),
        @ApiResponse(responseCode = "500",
               description = "An internal server error occurred, refer to the response for more information") 
   })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getUserByLoginName(
    		@Parameter(description = "UserName/UserId", required = true)
            @PathParam("userIdentifier") String userIdentifier, 
    		@Context HttpServletRequest httpServletRequest) {
        // Holds the representation built for the caller's privilege level, which is set just
        // below.
        UserRepresentation userRepresentation = null;

        // retrieve the otmm session from the http servlet request object
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        // As in getUsers, the level follows the caller's administrator flag, unlike /me, which
        // always passes true.
        UserPrivilegeLevel.setUserPrivilegeLevel(securitySession.isSystemAdministrator());

        // The raw path segment is passed untrimmed. Deciding whether it is a user name or a user
        // id, for example abc or 1234, happens inside getUserByUserCriteria.
        try {

            // delegate data retrieval to the UsersManager class
            userRepresentation = new UsersManager().getUserByUserCriteria(userIdentifier, securitySession);

        } catch (WebApplicationException e) {
            // Passed through so that, for example, a not-found status raised by the manager
            // survives.
            throw e;

        } catch (Throwable t) {

            log.error("Retrieval of user failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // Sent with the type from checkMediaType, like the other read endpoints.
        return Response.ok(userRepresentation).type(checkMediaType()).build();
    }

    /**
     * addSortOrder
     * 
     * @param userCriteria
     * @param sortParam
     */
    private void addSortOrder(UserCriteria userCriteria, String sortParam) {

        // Ascending is the default; only a desc_ prefix changes it.
        boolean isAsc = true;
        String sortField = null;

        // For example, "desc_last_name" gives isAsc=false and sortField "last_name", which becomes
        // "LAST_NAME". A blank or null value falls through to the LOGIN_NAME default.
        if (StringUtils.isNotBlank(sortParam)) {
            sortParam = sortParam.trim();
            sortField = sortParam;

            // The prefix check is case-sensitive. "ASC_role" keeps its prefix and is checked as
            // the whole name "ASC_ROLE".
            if (sortParam.startsWith("asc_")) {
                sortField = sortParam.substring("asc_".length());
            } else if (sortParam.startsWith("desc_")) {
                isAsc = false;
                sortField = sortParam.substring("desc_".length());
            }

            // Catches a bare prefix such as "asc_" or "desc_", which would otherwise leave an
            // empty name to validate.
            if (sortField.isEmpty()) {
                throw new OTMMRestException(Status.BAD_REQUEST, "sort parameter has empty sort option (" + sortParam + ")",
                        "restapi.error.invalid-param-value");
            }

            try {
                // Upper-casing makes field names case-insensitive: "Login_Name" and "login_name"
                // both become "LOGIN_NAME".
                sortField = sortField.toUpperCase();
                // The result is discarded; the call is there only to reject names that are not
                // sortNameEnum constants. valueOf throws IllegalArgumentException for those, and
                // that is turned into a 400 below.
                UserCriteria.sortNameEnum.valueOf(sortField);
            } catch (Exception e) {
                throw new OTMMRestException(Status.BAD_REQUEST, "sort parameter has invalid sort option (" + sortParam + ")",
                        "restapi.error.invalid-param-value");
            }

        } else {
            // With no sort value, the default is LOGIN_NAME ascending.
            sortField = UserCriteria.sortNameEnum.LOGIN_NAME.name();
        }

        // The criteria keeps the upper-cased enum name as a string, not the enum value.
        userCriteria.setSortByName(sortField);

        if (!isAsc) {
            // Sort type 1 is set only for a descending sort. For an ascending sort the criteria's
            // existing sort type is left as it is.
            userCriteria.setSortType(1);
        }

    }

    /**
     * Both parameters are comma-separated lists. At least one must give a non-empty list,
     * otherwise the request fails with 400.
     */
    @Path("/assignees")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAssignees(@QueryParam("user_ids") String userIds, @QueryParam("user_group_ids") String userGroupIds,
            @QueryParam("limit") String limit, @Context HttpServletRequest httpServletRequest) {
        // These stay null when their parameter is blank; the manager may receive null for either
        // list.
        List<String> userIdList = null;
        List<String> userGroupIdList = null;
        AssignedTasksCollectionRepresentation representation = null;

        // Splitting is left to ParamValidationUtils. A list that comes back empty counts the same
        // as a missing parameter in the check below.
        if (StringUtils.isNotBlank(userIds)) {
            userIdList = ParamValidationUtils.splitCommaSeperatedParameter(userIds);
        }
        if (StringUtils.isNotBlank(userGroupIds)) {
            userGroupIdList = ParamValidationUtils.splitCommaSeperatedParameter(userGroupIds);
        }

        // && binds tighter than ||, so this reads as (user list non-empty) OR (group list
        // non-empty). For example, user_ids=1,2 with no user_group_ids passes.
        if ((userIdList != null) && (!userIdList.isEmpty()) || (userGroupIdList != null) && (!userGroupIdList.isEmpty())) {

            // A blank limit defaults to the string "20". Any other value goes to the manager
            // without being parsed here.
            if (StringUtils.isBlank(limit)) {
                limit = "20";
            }
            // The session is only fetched once the parameters pass, so a request with no ids gets
            // 400 before the session lookup.
            SecuritySession securitySession = getOTMMSession(httpServletRequest);
            try {
                representation = new UsersManager().getAssignees(userIdList, userGroupIdList, limit, securitySession);
            } catch (WebApplicationException e) {
                throw e;
            } catch (Throwable t) {
                // Other failures are wrapped under the generic error key without being logged.
                throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
            }
            // Built without checkMediaType, so the response type comes from @Produces.
            return Response.ok(representation).build();
        } else {
            // Reached when both lists are missing or empty, for example when only limit is given.
            throw new OTMMRestException(Status.BAD_REQUEST, "Parameter cannot be null", "restapi.error.invalid-param-value");
        }
    }

    /**
     * Takes form-encoded fields. All role fields are passed as raw strings, and they are checked
     * and applied inside UsersManager.updateUserRole.
     */
    @Path("{userid}/updaterole")
    @PATCH
    @Operation(responses = { @ApiResponse(responseCode = "200",
            description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON)),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "404", description = "Security Policy not found with the specified id"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response updateRole(@PathParam("userid") String userId, @FormParam("role_name") String roleName,
            @FormParam("user_type") String userType, @FormParam("is_group_administrator") String isGroupAdministrator,
            @FormParam("is_security_administrator") String isSecurityAdministrator,
            @Context HttpServletRequest httpServletRequest) {
        // The trace markers bracket the update; the closing marker is written only on success.
        log.trace(">>updateRole()");
        SecuritySession session = getOTMMSession(httpServletRequest);
        // Only Exception is caught, so Errors propagate as they are. A WebApplicationException
        // from the manager keeps its status.
        try {
            // No privilege level is set here; permission checks for the change are left to the
            // manager and the session.
            new UsersManager().updateUserRole(userId, roleName, userType, isGroupAdministrator, isSecurityAdministrator, session);

        } catch (WebApplicationException e) {
            throw e;
        } catch (Exception e) {
            // Only a fixed message is logged; the cause's text travels in the thrown exception
            // instead.
            log.error("Error while Updating role.");
            throw new OTMMRestException(e.getMessage(), "restapi.error.unknown.error");
        }
        log.trace("<<updateRole()");
        // Success returns 200 with no entity, typed through checkMediaType.
        return Response.ok().type(checkMediaType()).build();
    }
}
