/*
 * Exposes REST endpoints, under a path versioned as v3 or v4, for creating, listing, reading,
 * updating and deleting user quick lists and for managing the users held in each list. Every
 * handler follows the same path: it validates or converts the raw request values into flags,
 * identifiers or sort and page objects, gets the caller's security session from the servlet
 * request through the inherited getOTMMSession, and hands the work to a fresh
 * UserQuickListsManager. The resource keeps no fields, so no state is shared between requests.
 * Each successful call returns HTTP 200, with a JSON representation when the manager returns one
 * and an empty body otherwise.
 */
package com.weldero.mediamanager.restapi.userquicklists.resources;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.quicklist.QuickListSortCriteria;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.userquicklists.models.UserQuickListsManager;
import com.weldero.mediamanager.restapi.userquicklists.representations.UserQuickListCollectionRepresentation;
import com.weldero.mediamanager.restapi.userquicklists.representations.UserQuickListRepresentation;
import com.weldero.mediamanager.restapi.userquicklists.representations.UserQuickListUserCollectionRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import com.wordnik.swagger.jaxrs.PATCH;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Provides access to operations on User Quick Lists collection
 *
 */
@Path("{version: v(3|4)}/userquicklists")
@Api(value = "{version: v(3|4)}/userquicklists", description = "Operations on User Quick Lists", position = 280)
public class UserQuickListsResource extends BaseResource {

	/**
	 * Creates a list from form fields. Because every field has a DefaultValue, a missing name,
	 * module_id or description reaches the manager as an empty string rather than null, and a
	 * missing is_public arrives as the string false.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Create a user quick list", notes = "Create a user quick list. User quick list is used to store a list of users  with associated data that can be used for future Reviews / Shares.", response = UserQuickListRepresentation.class, position = 1)
	@ApiResponses(value = {
			@ApiResponse(code = HttpURLConnection.HTTP_OK, message = "The request has been completed successfully"),
			@ApiResponse(code = HttpURLConnection.HTTP_BAD_REQUEST, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse(code = HttpURLConnection.HTTP_UNAUTHORIZED, message = "Unauthorized access to the resource"),
			@ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "An internal server error occurred, refer to the response for more information") })
	public Response createUserQuickList(
			@ApiParam(value = "Name of the user quick list.", required = true) @FormParam("name") @DefaultValue("") String name,
			@ApiParam(value = "The module indicates what area the user quick list is used", required = true) @FormParam("module_id") @DefaultValue("") String moduleId,
			@ApiParam(value = "Indicate whether or not the user quick list is public.", required = false, allowableValues = "true,false") @FormParam("is_public") @DefaultValue("false") String isPublic,
			@ApiParam(value = "Description of the user quick list.", required = false) @FormParam("description") @DefaultValue("") String description,
			@Context final HttpServletRequest request) {

		// The form value is a string, so it is turned into a boolean here, before the manager is
		// called, since the manager takes a primitive flag.
		boolean isPublicFlag = ParamValidationUtils.convertBooleanStringParameter("is_public", isPublic, false);
		// The manager receives the session tied to this request and returns the representation of
		// the new list, which becomes the response body.
		UserQuickListRepresentation uqlRep = new UserQuickListsManager().createUserQuickList(name, moduleId, isPublicFlag, description, getOTMMSession(request));

		return Response.ok(uqlRep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Lists the quick lists for one owner and module. Sorting and paging are optional, while
	 * where_user_id and where_module_id default to empty strings when absent.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Get associated user quick lists.", notes = "Get all  quick lists  by owner id and  module ,optionally sorted on a quick list attribute. The 'include_public' parameter controls whether or not include public quick lists.", response = UserQuickListCollectionRepresentation.class, position = 2)
	@ApiResponses(value = {
			@ApiResponse(code = HttpURLConnection.HTTP_OK, message = "The request has been completed successfully"),
			@ApiResponse(code = HttpURLConnection.HTTP_BAD_REQUEST, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse(code = HttpURLConnection.HTTP_UNAUTHORIZED, message = "Unauthorized access to the resource"),
			@ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "An internal server error occurred, refer to the response for more information") })
	public Response getQuickLists(
			@ApiParam(value = "The ID of a user who owns the quick list. Value must be specified as user id of the user in media management", required = true) @QueryParam("where_user_id") @DefaultValue("") String user,
			@ApiParam(value = "The module indicates what area the user quick list is used", required = true) @QueryParam("where_module_id") @DefaultValue("") String moduleId,
			@ApiParam(value = "Indicate whether or not include the public quicklists", required = true, allowableValues = "true,false") @QueryParam("include_public") @DefaultValue("true") String includePublic,
			@ApiParam(value = "Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).", allowableValues = "name, create_date, user_name") @QueryParam("sort") String sortExpression,
			@ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterIndex,
			@ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false) @QueryParam("before") String beforeIndex,
			@ApiParam(value = "Maximum number of items to retrieve. If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts.", required = false) @QueryParam("limit") String paginationLimit,
			@Context final HttpServletRequest request) {

		final SecuritySession otmmSession = getOTMMSession(request);

		// Both start as null so that, when no sort is requested, null criteria go to the manager
		// and this layer imposes no ordering of its own.
		QuickListSortCriteria sortCriteria = null;
		UserQuickListsManager.SortingInfo sortingInfo = null;
		// parseSortingInfo runs only when a sort parameter is present.
		if (sortExpression != null) {
			sortingInfo = UserQuickListsManager.SortingInfo.parseSortingInfo(sortExpression);
		}
		// The guard checks the parsed result rather than the raw string, so it also covers a parse
		// that yields null, and in that case sortCriteria stays null.
		if (sortingInfo != null) {
			sortCriteria = new QuickListSortCriteria();
			// The direction comes from the parsed info; for example, the API text says a desc_
			// prefix asks for descending order and that a field with no prefix is ascending.
			sortCriteria.setSortOrder(sortingInfo.isAscending());
			// The field name is upper-cased to match the enum constant, so create_date becomes
			// CREATE_DATE. Enum.valueOf throws IllegalArgumentException when no constant has that
			// name.
			sortCriteria.setSortParameter(QuickListSortCriteria.QuickListSortField.valueOf(sortingInfo.getSortField().toUpperCase()));
		}

		// The raw after, before and limit strings are passed through unparsed, and PageRequest
		// works out the page from them; any of them may be null when the query leaves it out.
		PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);

		// The query value defaults to true through DefaultValue, so a request that omits
		// include_public asks for public lists as well as the owner's own lists.
		boolean includePublicFlag = ParamValidationUtils.convertBooleanStringParameter("include_the_public_quicklists", includePublic, false);
		// The owner id is wrapped as given. When where_user_id is absent, the identifier holds an
		// empty string.
		UserIdentifier userId = new UserIdentifier(user);

		// All inputs, including the possibly null sort criteria, go to the manager, which builds
		// the paged collection returned as the body.
		UserQuickListCollectionRepresentation quicklists = new UserQuickListsManager().getQuickLists(userId, moduleId, includePublicFlag, sortCriteria, pageRequest, otmmSession);

		return Response.ok(quicklists, MediaType.APPLICATION_JSON_TYPE).build();
	}

	// ---- Single User Quick List ---- //

	@GET
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Retrieve the quick list by id.", notes = "Retrieve the quick list by id.", response = UserQuickListRepresentation.class, position = 3)
	@ApiResponses(value = {
			@ApiResponse(code = HttpURLConnection.HTTP_OK, message = "The request has been completed successfully"),
			@ApiResponse(code = HttpURLConnection.HTTP_UNAUTHORIZED, message = "Unauthorized access to the resource"),
			@ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "An internal server error occurred, refer to the response for more information") })
	public Response retrieveUserQuickList(
			@PathParam("id") String strQuickListId,
			@Context final HttpServletRequest request) {

		// The path segment is wrapped as a TeamsIdentifier without further checks, and the manager
		// looks up the list with the caller's session.
		UserQuickListRepresentation rep = new UserQuickListsManager().retrieveUserQuickList(new TeamsIdentifier(strQuickListId), getOTMMSession(request));

		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Partial update of one list from a JSON body. The API notes say only name, description and
	 * is_public may change.
	 */
	@PATCH
	@Path("/{id}")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Update quick list info.", notes = "Update quick list info - Only the quickl ist's name,description, and is_public can be updated.", response = UserQuickListRepresentation.class, position = 4)
	@ApiResponses(value = {
			@ApiResponse(code = HttpURLConnection.HTTP_OK, message = "The request has been completed successfully"),
			@ApiResponse(code = HttpURLConnection.HTTP_BAD_REQUEST, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse(code = HttpURLConnection.HTTP_UNAUTHORIZED, message = "Unauthorized access to the resource"),
			@ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "An internal server error occurred, refer to the response for more information") })
	public Response updateUserQuickList(
			@PathParam("id") String strQuickListId,
			UserQuickListRepresentation updatedRepresentation,
			@Context final HttpServletRequest request) {
		// The body is checked for null first, because the next check dereferences it; the two
		// checks must stay in this order.
		ParamValidationUtils.assertParameter("UserQuickListRepresentation", updatedRepresentation != null, "Updated quick list representation is not specified in request body.");
		// A body that parses but holds no inner quick list is rejected under the same parameter
		// name, with a separate message.
		ParamValidationUtils.assertParameter("UserQuickListRepresentation", updatedRepresentation.getUserQuickList() != null, "Updated quick list representation specified in request body is invalid.");
		// The id from the URL overwrites any id sent in the body, so the path alone decides which
		// list the update targets.
		updatedRepresentation.getUserQuickList().setListId(new TeamsIdentifier(strQuickListId));

		// Only the inner quick list object, now carrying the path id, is passed on, and the
		// manager's updated representation becomes the response.
		UserQuickListRepresentation rep = new UserQuickListsManager().updateUserQuickList(updatedRepresentation.getUserQuickList(), getOTMMSession(request));

		return Response.ok(rep, MediaType.APPLICATION_JSON_TYPE).build();
	}

	/**
	 * Deletes one list by id. On success the response is an empty 200 with no entity.
	 */
	@DELETE
	@Path("/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Delete the quick list.", notes = "Delete the quick list.", position = 5)
	@ApiResponses(value = {
			@ApiResponse(code = HttpURLConnection.HTTP_OK, message = "The request has been completed successfully"),
			@ApiResponse(code = HttpURLConnection.HTTP_UNAUTHORIZED, message = "Unauthorized access to the resource"),
			@ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "An internal server error occurred, refer to the response for more information") })
	public Response deleteUserQuickList(
			@PathParam("id") String strQuicklistId,
			@Context final HttpServletRequest request) {

		// The list id comes straight from the path; the manager performs the delete with the
		// caller's session.
		new UserQuickListsManager().deleteUserQuickList(new TeamsIdentifier(strQuicklistId), getOTMMSession(request));

		return Response.ok().build();
	}

	/**
	 * Adds users to a list from a JSON collection body. An empty collection is rejected before
	 * anything reaches the manager.
	 */
	@POST
	@Path("/{id}/users")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Add users to the quick list", notes = "Add users to  the quick list", position = 6)
	@ApiResponses(value = {
			@ApiResponse(code = HttpURLConnection.HTTP_OK, message = "The request has been completed successfully"),
			@ApiResponse(code = HttpURLConnection.HTTP_BAD_REQUEST, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse(code = HttpURLConnection.HTTP_UNAUTHORIZED, message = "Unauthorized access to the resource"),
			@ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "An internal server error occurred, refer to the response for more information") })
	public Response addUsersToQuickList(
			@PathParam("id") String strQuickListId,
			@ApiParam(value = "User list", required = true) UserQuickListUserCollectionRepresentation users,

			@Context final HttpServletRequest request) {

		// The && short-circuits, so a null body fails the check without getUserQuickListUsers
		// being called on it. A body with zero users fails as well.
		ParamValidationUtils.assertParameter("users", users != null && users.getUserQuickListUsers().size() > 0, "Users to add/remove are not specified in the request body");

		// The whole user collection from the body is passed along with the list id taken from the
		// path.
		new UserQuickListsManager().addUsersToQuickList(new TeamsIdentifier(strQuickListId), users.getUserQuickListUsers(), getOTMMSession(request));

		return Response.ok().build();
	}

	/**
	 * Removes users named in the user_ids query parameter, given as a comma-separated list.
	 */
	@DELETE
	@Path("/{id}/users")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Remove users from the quick list", notes = "Remove users from  the quick list", position = 7)
	@ApiResponses(value = {
			@ApiResponse(code = HttpURLConnection.HTTP_OK, message = "The request has been completed successfully"),
			@ApiResponse(code = HttpURLConnection.HTTP_BAD_REQUEST, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse(code = HttpURLConnection.HTTP_UNAUTHORIZED, message = "Unauthorized access to the resource"),
			@ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "An internal server error occurred, refer to the response for more information") })
	public Response removeUsersFromQuickList(
			@PathParam("id") String strQuickListId,
			@ApiParam(value = "Comma separated list of user ids", required = true) @QueryParam("user_ids") String commaSeparatedUserIds,
			@Context final HttpServletRequest request) {
		// A null or all-whitespace value is rejected. The null test comes first, so trim is never
		// called on null.
		ParamValidationUtils.assertParameter("user ids", commaSeparatedUserIds != null && commaSeparatedUserIds.trim().length() > 0, "User Ids to add/remove are not specified in the request body");
		// The outer whitespace is trimmed before splitting, so " u1,u2 " becomes the two ids u1
		// and u2. String.split drops trailing empty strings, so "u1,u2," also yields two ids.
		String[] userIds = commaSeparatedUserIds.trim().split(",");
		// The ids are collected in a list first and turned into the array form the manager takes
		// below.
		List<UserIdentifier> userList = new ArrayList<UserIdentifier>();
		// Each piece becomes one UserIdentifier, in the order given, with no removal of
		// duplicates.
		for (String userId : userIds) {
			userList.add(new UserIdentifier(userId));
		}

		// toArray with a zero-length array returns a new array of the right size and type, here
		// UserIdentifier.
		new UserQuickListsManager().removeUsersFromQuickList(new TeamsIdentifier(strQuickListId), userList.toArray(new UserIdentifier[0]), getOTMMSession(request));

		return Response.ok().build();
	}

	/**
	 * Updates the per-user data held in a list from a JSON collection body.
	 */
	@PATCH
	@Path("/{id}/users")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Update the quicklist user data ", notes = "Update the quicklist user data ", position = 8)
	@ApiResponses(value = {
			@ApiResponse(code = HttpURLConnection.HTTP_OK, message = "The request has been completed successfully"),
			@ApiResponse(code = HttpURLConnection.HTTP_BAD_REQUEST, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse(code = HttpURLConnection.HTTP_UNAUTHORIZED, message = "Unauthorized access to the resource"),
			@ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "An internal server error occurred, refer to the response for more information") })
	public Response updateQuickListUsers(
			@PathParam("id") String strQuickListId,
			@ApiParam(value = "User list", required = true) UserQuickListUserCollectionRepresentation users,
			@Context final HttpServletRequest request) {

		// Only the body is checked for null. Unlike the add endpoint, an empty user collection
		// passes this check.
		ParamValidationUtils.assertParameter("users", users != null, "Users to update are not specified in the request body");

		// The user entries are handed over as they are, and this call passes only the users and
		// the session to the manager.
		new UserQuickListsManager().updateQuickListUser(users.getUserQuickListUsers(), getOTMMSession(request));

		return Response.ok().build();
	}

	/**
	 * Returns the users stored in one list.
	 */
	@GET
	@Path("/{id}/users")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Retrieve a list of users from a quick list", notes = "Retrieve a list of users from a quick list", response = UserQuickListUserCollectionRepresentation.class, position = 9)
	@ApiResponses(value = {
			@ApiResponse(code = HttpURLConnection.HTTP_OK, message = "The request has been completed successfully"),
			@ApiResponse(code = HttpURLConnection.HTTP_BAD_REQUEST, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse(code = HttpURLConnection.HTTP_UNAUTHORIZED, message = "Unauthorized access to the resource"),
			@ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "An internal server error occurred, refer to the response for more information") })
	public Response getUsersInQuickList(
			@PathParam("id") String strQuickListId,
			@Context final HttpServletRequest request) {

		// The session is taken from the request before the manager call, as in the other handlers.
		final SecuritySession otmmSession = getOTMMSession(request);

		// The manager builds the user collection for the list named by the path id, and it is
		// returned as the JSON body.
		UserQuickListUserCollectionRepresentation users = new UserQuickListsManager().getUsersInQuickList(new TeamsIdentifier(strQuickListId), otmmSession);

		return Response.ok(users, MediaType.APPLICATION_JSON_TYPE).build();
	}

}
