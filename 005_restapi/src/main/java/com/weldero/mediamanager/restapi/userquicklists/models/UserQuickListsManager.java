/*
 * Turns quick-list operations into calls on the UserQuickListsServices singleton. It wraps the
 * results in representation objects and logs each BaseTeamsException before rethrowing it as an
 * OTMMRestException. Create and update write first and then read the list back by id, so the
 * response shows the stored state. Before adding users, it merges entries that share a user id by
 * joining their comma-separated roles held in data1. SortingInfo turns a sort parameter into a
 * field name and a direction.
 */
package com.weldero.mediamanager.restapi.userquicklists.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.quicklist.QuickListSortCriteria;
import com.eldanex.user.quicklist.UserQuickList;
import com.eldanex.user.quicklist.UserQuickListUser;
import com.eldanex.user.quicklist.services.UserQuickListsServices;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.userquicklists.representations.UserQuickListCollectionRepresentation;
import com.weldero.mediamanager.restapi.userquicklists.representations.UserQuickListRepresentation;
import com.weldero.mediamanager.restapi.userquicklists.representations.UserQuickListUserCollectionRepresentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserQuickListsManager {

	private static final Log log = LogFactory
			.getLog(UserQuickListsManager.class);
	/**
	 * Lower-cased names of the three sort fields, giving name, create_date and user_name.
	 */
	public static final String QUICK_LIST_SORT_FIELDS[] = {
			QuickListSortCriteria.QuickListSortField.NAME.name().toLowerCase(),
			QuickListSortCriteria.QuickListSortField.CREATE_DATE.name()
					.toLowerCase(),
			QuickListSortCriteria.QuickListSortField.USER_NAME.name()
					.toLowerCase() };
	/**
	 * A hand-written text form of the array above; it must be edited by hand whenever the array
	 * changes.
	 */
	public static final String STR_QUICK_LIST_SORT_FIELDS = "name, create_date, user_name";
	
	/**
	 * Immutable pair of sort field and direction; instances come from parseSortingInfo.
	 */
	public static class SortingInfo {
		private final String sortField;
		private final boolean ascending;

		SortingInfo(String sortField, boolean ascending) {
			this.sortField = sortField;
			this.ascending = ascending;
		}

		/**
		 * Examples: "asc_name" gives name ascending, "desc_create_date" gives create_date
		 * descending, "-name" gives name descending, and "name" gives name ascending. The field is
		 * not checked against QUICK_LIST_SORT_FIELDS here. A null argument fails on isEmpty with a
		 * NullPointerException.
		 */
		public static SortingInfo parseSortingInfo(String sortExpression) {
			SortingInfo sortingInfo = null;
			String sortField = null;
			boolean ascending = true;
			if (sortExpression.isEmpty()) {
				// An empty expression is a 400 error rather than a default sort.
				throw new OTMMRestException(Response.Status.BAD_REQUEST,
						"sort parameter has empty sort option ("
								+ sortExpression + ")",
						"restapi.error.invalid-param-value");
			} else if (sortExpression
					.startsWith("asc_")) {
				ascending = true;
				// "asc_" on its own yields an empty field name, not null.
				sortField = sortExpression
						.substring("asc_"
								.length());
			} else if (sortExpression
					.startsWith("desc_")) {
				ascending = false;
				sortField = sortExpression
						.substring("desc_"
								.length());
			} else if (sortExpression
					.startsWith("-")) {
				// A lone "-" leaves sortField null, so the method returns null. This is the only
				// input that returns null.
				if (sortExpression.length() > 1) {
					ascending = false;
					sortField = sortExpression.substring(1);
				}
			} else {
				ascending = true;
				// substring(0) is the whole expression, so unprefixed input is used as the field
				// name.
				sortField = sortExpression.substring(0);
			}
			if (sortField != null) {
				sortingInfo = new SortingInfo(sortField, ascending);
			}
			return sortingInfo;
		}

		public String getSortField() {
			return sortField;
		}

		public boolean isAscending() {
			return ascending;
		}
	}

	public UserQuickListRepresentation createUserQuickList(String name,
			String moduleId, boolean isPublic, String description,
			SecuritySession otmmSession) {
		try {
			UserQuickListsServices userQuickListServices = UserQuickListsServices
					.getInstance();
			// The list id is null because the service assigns it. The owner is always the
			// session's user, whatever the caller sends.
			UserQuickList quicklist = new UserQuickList(null, moduleId,
					otmmSession.getUserId(), name, description, null, isPublic);
			TeamsIdentifier quicklistIdentifier = userQuickListServices
					.createQuickList(quicklist, otmmSession);
			// Fetch the newly created quick list by its new id
			UserQuickList userQuickList = userQuickListServices
					.retrieveQuickListById(quicklistIdentifier, otmmSession);
			UserQuickListRepresentation rep = new UserQuickListRepresentation();
			rep.setUserQuickList(userQuickList);
			return rep;
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}

	/**
	 * Paging is passed through as offset and limit from pageRequest, which must not be null.
	 */
	public UserQuickListCollectionRepresentation getQuickLists(
			UserIdentifier userId, String moduleId, boolean includePublic,
			QuickListSortCriteria criteria, PageRequest pageRequest,
			SecuritySession otmmSession) {
		List<UserQuickList> userquicklistList = null;
		try {

			UserQuickListsServices userQuickListServices = UserQuickListsServices
					.getInstance();
			userquicklistList = userQuickListServices.getQuickLists(userId,
					moduleId, includePublic, criteria, pageRequest.getOffset(),
					pageRequest.getLimit(), otmmSession);
			
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
		UserQuickListCollectionRepresentation quicklistCollectionRep = new UserQuickListCollectionRepresentation();
		quicklistCollectionRep.setUserQuickLists(userquicklistList);
		return quicklistCollectionRep;
	}

	public UserQuickListRepresentation retrieveUserQuickList(
			TeamsIdentifier quicklistId, SecuritySession otmmSession) {
		UserQuickListRepresentation rep = null;
		try {
			UserQuickListsServices userQuickListServices = UserQuickListsServices
					.getInstance();
			UserQuickList userQuickList = userQuickListServices
					.retrieveQuickListById(quicklistId, otmmSession);
			// A null result from the service becomes a 404 that carries the requested id in its
			// message.
			if (userQuickList == null) {
				throw new OTMMRestException(
						Response.Status.NOT_FOUND,
						"User Quick List not found with the id "
								+ quicklistId,
						"restapi.error.userquicklist.id-not-found");
			}
			rep = new UserQuickListRepresentation();
			rep.setUserQuickList(userQuickList);

			return rep;
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}

	public UserQuickListRepresentation updateUserQuickList(
			UserQuickList quicklist, SecuritySession otmmSession) {

		try {
			UserQuickListsServices userQuickListServices = UserQuickListsServices
					.getInstance();
			userQuickListServices.updateQuickList(quicklist, otmmSession);
			// The re-read uses quicklist.getListId(), so the caller's object must carry the id of
			// the list being updated.
			UserQuickList userQuickList = userQuickListServices
					.retrieveQuickListById(quicklist.getListId(), otmmSession);
			UserQuickListRepresentation rep = new UserQuickListRepresentation();
			rep.setUserQuickList(userQuickList);
			return rep;

		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}

	public void deleteUserQuickList(TeamsIdentifier quicklistId,
			SecuritySession otmmSession) {

		try {
			UserQuickListsServices userQuickListServices = UserQuickListsServices
					.getInstance();
			userQuickListServices.deleteQuickList(quicklistId, otmmSession);

		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}

	public void addUsersToQuickList(TeamsIdentifier quicklistId,
			List<UserQuickListUser> users, SecuritySession otmmSession) {
		try {
			/*
			 * Response will be empty because addUsersToQuickList method of
			 * UserQuickListsServices doesnt return anything.
			 */
		
			/*
			 * The same user may be passed more than once; such entries are
			 * merged into one with the union of their roles.
			 */

			List<UserIdentifier> uniqueUserIdsList = new ArrayList<>();
			List<UserQuickListUser> uniqueUsersList = new ArrayList<>();
			Map<UserIdentifier, UserQuickListUser> map = new HashMap<>();
			
			//grouping of users by user id
			for(UserQuickListUser user : users) {
				// Uniqueness uses UserIdentifier equality. The first entry for an id is kept as
				// the merge target, and later entries only add roles to it.
				if(!uniqueUserIdsList.contains(user.getUserId())) {
					uniqueUsersList.add(user);
					uniqueUserIdsList.add(user.getUserId());
					map.put(user.getUserId(), user);
				}else {

					//newRole being added
					String[] rolesToAddArray = user.getData1().split(",");

					//existing roles for this user
					String rolesFromMapArray[] = (map.get(user.getUserId()).getData1()).split(",");

					// The list is updated as roles are appended, so a role repeated within one
					// entry is added once.
					List<String> existingUserRoles = new ArrayList<>(Arrays.asList(rolesFromMapArray));
					for(String newRole : new ArrayList<>(Arrays.asList(rolesToAddArray))){
						if(!existingUserRoles.contains(newRole)){
							StringBuilder sb = new StringBuilder();
							sb.append(map.get(user.getUserId()).getData1());
							// Avoids a leading comma when the first entry's roles are empty. For
							// example, (u1,"A") followed by (u1,"B,A") leaves u1 with "A,B".
							if(sb.length() > 0){
								sb.append(",").append(newRole);
							}else{
								sb.append(newRole);
							}
							// This changes the caller's first UserQuickListUser object in place.
							map.get(user.getUserId()).setData1(sb.toString());
							
							//add new role to the list of existing user roles.
							existingUserRoles.add(newRole);
						}
					}

				}
			}
			List<UserQuickListUser> finalUsers = new ArrayList<>();
			// Users are sent in HashMap iteration order, not in input order; (u1,"A"), (u1,"B"),
			// (u2,"C") sends two users.
			finalUsers.addAll(map.values());
			UserQuickListsServices userQuickListServices = UserQuickListsServices
					.getInstance();
			userQuickListServices.addUsersToQuickList(quicklistId, finalUsers,
					otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}

	public void removeUsersFromQuickList(TeamsIdentifier quicklistId,
			UserIdentifier[] userIds, SecuritySession otmmSession) {
		try {
			UserQuickListsServices userQuickListServices = UserQuickListsServices
					.getInstance();
			// A null userIds array fails in Arrays.asList before the service is called.
			userQuickListServices.removeUsersFromQuickList(quicklistId,
					Arrays.asList(userIds), otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}

	public void updateQuickListUser(List<UserQuickListUser> users,
			SecuritySession otmmSession) {
		/*
		 * Response will be empty because updateQuickListUser method of
		 * UserQuickListsServices doesnt return anything.
		 */

		try {
			UserQuickListsServices userQuickListServices = UserQuickListsServices
					.getInstance();
			// One service call per user; an exception stops the loop, so later users in the list
			// are not sent.
			for (UserQuickListUser user : users) {
				userQuickListServices.updateQuickListUser(user, otmmSession);
			}

		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}

	}

	public UserQuickListUserCollectionRepresentation getUsersInQuickList(
			TeamsIdentifier quickListId, SecuritySession otmmSession) {
		List<UserQuickListUser> userquicklistuserList = null;
		try {

			UserQuickListsServices userQuickListServices = UserQuickListsServices
					.getInstance();
			userquicklistuserList = userQuickListServices.getQuickListUsers(
					quickListId, otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}

		// The list from the service is set as returned, with no null check or filtering here.
		UserQuickListUserCollectionRepresentation quicklistuserCollectionRep = new UserQuickListUserCollectionRepresentation();
		quicklistuserCollectionRep.setUserQuickListUsers(userquicklistuserList);

		return quicklistuserCollectionRep;
	}
}
