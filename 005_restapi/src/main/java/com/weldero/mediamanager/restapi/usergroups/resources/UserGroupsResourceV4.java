/*
 * Serves the version 4 usergroups path as JSON. Without an id parameter it returns the groups of
 * the user behind the request's session; with one, it returns the groups whose ids appear in that
 * comma-separated list. Each call builds a new UserGroupsManager. A WebApplicationException passes
 * through unchanged, and any other failure is logged and rethrown as an OTMMRestException with a
 * generic error key.
 */
package com.weldero.mediamanager.restapi.usergroups.resources;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.usergroups.models.UserGroupsManager;
import com.weldero.mediamanager.restapi.usergroups.representations.UserGroupCollectionRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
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

@Path("{version: v(4)}/usergroups")
@Api(value = "{version: v(4|5)}/usergroups", description = "Operations on UserGroups", position = 270)
public class UserGroupsResourceV4 extends BaseResource {

	private static final Log log = LogFactory.getLog(UserGroupsResourceV4.class);
	@GET
	@ApiOperation(value = "Retrieve User Group(s) for the currently logged in user", notes = "Retrieve User Group(s) for the currently logged in user. Optionally comma separated list of user group ids associated with a user can be passed.", response = UserGroupCollectionRepresentation.class, position = 2)
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The request has been completed successfully"),
			@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
			@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getUserGroupDetails(
			@ApiParam(value = "User Group Id", required = false) @QueryParam("id") String userGroupIdsParam,
			@Context HttpServletRequest httpServletRequest) {

		UserGroupCollectionRepresentation userGroupCollectionRepresentation = null;
		// The session is read outside the try, so a failure while getting it skips both catch
		// blocks below and is not logged here.
		SecuritySession securitySession = getOTMMSession(httpServletRequest);
		try {
			// Only a missing parameter takes this branch; a parameter that is present but empty
			// goes to the id-list branch.
			if (userGroupIdsParam == null) {
				userGroupCollectionRepresentation = new UserGroupsManager()
						.getUserGroupByUserId(securitySession);
			} else {
				// For example "g1,g2" becomes a two-element list, which is copied into a String
				// array of the same size for the manager call.
				List<String> userGroupIds = ParamValidationUtils
						.splitCommaSeperatedParameter(userGroupIdsParam);
				userGroupCollectionRepresentation = new UserGroupsManager()
						.getUserGroupByUserGroupIds(
								userGroupIds.toArray(new String[userGroupIds
										.size()]), securitySession);
			}
		} catch (WebApplicationException e) {
			// Rethrown unchanged so that its own HTTP status and entity reach the client instead
			// of being replaced by the generic error below.
			throw e;
		} catch (Throwable t) {
			// This also catches Errors and runtime exceptions; the message of the original
			// throwable is kept in the rethrown exception.
			log.error("Retrieval of user group failed ", t);
			throw new OTMMRestException(t.getMessage(),
					"restapi.error.unknown.error");
		}
		// The content type comes from the base class's checkMediaType rather than being fixed
		// here.
		return Response.ok(userGroupCollectionRepresentation).type(checkMediaType()).build();
	}

}
