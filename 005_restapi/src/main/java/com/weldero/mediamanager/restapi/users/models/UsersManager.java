/*
 * Turns user, session, task and role service calls into REST representations and REST errors. Each
 * method gets a service singleton through getInstance, passes the caller's SecuritySession on to
 * it and wraps the result in a representation object. In every method,
 * InvalidSecuritySessionException becomes an UNAUTHORIZED OTMMRestException and any other
 * BaseTeamsException is wrapped as an OTMMRestException. The class keeps no state apart from its
 * logger, so an instance may be created for each call. updateUserRole declares no throws clause
 * yet throws OTMMRestException, so by Java's rules that exception type is unchecked.
 */
package com.weldero.mediamanager.restapi.users.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.preference.UserPreferenceTemplate;
import com.eldanex.preference.services.UserPreferenceServices;
import com.eldanex.role.Role;
import com.eldanex.role.RoleIdentifier;
import com.eldanex.role.services.RoleServices;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.SessionInfo;
import com.eldanex.security.UserCriteria;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.TeamsUser;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.UsersRecentLogin;
import com.eldanex.user.services.UserServices;
import com.eldanex.usertype.UserType;
import com.eldanex.usertype.services.UserTypeServices;
import com.weldero.job.task.TaskStatus;
import com.weldero.job.task.UserAssignedTasks;
import com.weldero.job.task.UserGroupAssignedTasks;
import com.weldero.job.task.services.TaskServices;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.session.representations.SessionInfoCollectionRepresentation;
import com.weldero.mediamanager.restapi.users.representations.AssignedTasksCollectionRepresentation;
import com.weldero.mediamanager.restapi.users.representations.UserCollectionRepresentation;
import com.weldero.mediamanager.restapi.users.representations.UserRepresentation;

import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UsersManager {

	private static final Log log = LogFactory.getLog(UsersManager.class);

	/**
	 * Get all the users by limit and offset
	 * 
	 * @param userCriteria
	 * @param pageRequest
	 * @param securitySession
	 * @return
	 * @throws OTMMRestException
	 */
	public UserCollectionRepresentation getUsers(UserCriteria userCriteria, PageRequest pageRequest, SecuritySession securitySession) throws OTMMRestException {

		// Assigned only after a non-empty list comes back; every other path throws.
		UserCollectionRepresentation userCollectionRepresentation = null;

		try {
			// Paging is handled by the service: offset and limit are taken from the PageRequest
			// and no slicing is done here.
			List<TeamsUser> userList = UserServices.getInstance().retrieveUserList(userCriteria, pageRequest.getOffset(),
					pageRequest.getLimit(), securitySession);

			// An empty page is reported as NOT_FOUND rather than as an empty collection, so a
			// client paging past the last user gets a 404.
			if(userList == null || userList.isEmpty()){
				throw new OTMMRestException(Response.Status.NOT_FOUND, "Users not found that matched the specified criteria", "restapi.error.user.users-not-found");
			}

			// Create Response
			userCollectionRepresentation = new UserCollectionRepresentation(userList, pageRequest.getReverseOutput());
			log.info("Retrieved users");
		} catch(InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch(BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

		return userCollectionRepresentation;
	}

	/**
	 * Get user with given user name.
	 * 
	 * @param username
	 * @param securitySession
	 * @return
	 * @throws OTMMRestException
	 */
	public UserRepresentation getUserByName(String username, SecuritySession securitySession) throws OTMMRestException {

		UserRepresentation userRepresentation = null;

		try {
			TeamsUser[] teamsUsers = null;

			// The single login name is wrapped in a one-element array because the service takes an
			// array of names.
			teamsUsers = UserServices.getInstance().retrieveTeamsUsersByLoginName(new String[] {username}, securitySession);

			// Only the first match is used, and a null or empty array becomes NOT_FOUND with the
			// loginname-not-found key.
			if (teamsUsers == null || teamsUsers.length == 0) {
				throw new OTMMRestException(Response.Status.NOT_FOUND, "User not found with id " + username, "restapi.error.user.loginname-not-found");
			}

			userRepresentation = new UserRepresentation(teamsUsers[0]);
			log.info("Retrieved user " + username);
		} catch(InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch(BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

		return userRepresentation;
	}

	/**
	 * Get all active sessions of logged in user.
	 * 
	 * @param securitySession
	 * @return
	 * @throws OTMMRestException
	 */
	public SessionInfoCollectionRepresentation getAllActiveSessions(SecuritySession securitySession) throws OTMMRestException {

		// Created before the try, so on success a representation is always returned even if the
		// service gives back no sessions.
		SessionInfoCollectionRepresentation sessionInfoCollectionRepresentation = new SessionInfoCollectionRepresentation();

		try {
			List<SessionInfo> sessionInfoList = AuthenticationServices.getInstance().retrieveAllActiveSessions(securitySession);
			// The recent-login record may be null, and the null check below then sets the last
			// login time to null rather than dereferencing it.
			UsersRecentLogin lastLoginData = AuthenticationServices.getInstance().retrieveUsersRecentLoginInfo(securitySession);

			sessionInfoCollectionRepresentation.setSessionInfo(sessionInfoList);
			sessionInfoCollectionRepresentation.setLastLoginTime(lastLoginData == null ? null : lastLoginData.getLastLoginTime());
			// The count is simply the size of the returned session list, so it always agrees with
			// the sessions set above.
			sessionInfoCollectionRepresentation.setActiveSessionCount(sessionInfoList.size());
		} catch(InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch(BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

		return sessionInfoCollectionRepresentation;
	}

	/**
	 * Logout all active sessions of logged in user.
	 * 
	 * @param securitySession
	 * @throws OTMMRestException
	 */
	public void logoutAllActiveSessions(SecuritySession securitySession) throws OTMMRestException {

		try {
			// Ends every active session of the user behind this session; the method returns
			// nothing, and failures only show up as the mapped exceptions.
			AuthenticationServices.getInstance().logoutAllActiveSessions(securitySession);
		} catch(InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch(BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * Get a user with a specified user name or user id
	 * 
	 * @param userIdentifier
	 * @param securitySession
	 * @return
	 * @throws OTMMRestException
	 */
	public UserRepresentation getUserByUserCriteria(String userIdentifier, SecuritySession securitySession) throws OTMMRestException {
		UserRepresentation userRepresentation = null;

		try {
			TeamsUser[] teamsUsers = null;
			// The same string is used both as a user id and as a login name, and the OR operator
			// matches either one; for example "1001" finds a user whose id is 1001 or whose login
			// name is "1001".
			UserCriteria userCriteria = new UserCriteria();
			userCriteria.setUserId(new UserIdentifier(userIdentifier));
			userCriteria.setLoginName(userIdentifier);
			userCriteria.setOrOperator(true);

			teamsUsers = UserServices.getInstance().retrieveUsers(userCriteria, securitySession);

			if (teamsUsers == null || teamsUsers.length == 0) {
				throw new OTMMRestException(Response.Status.NOT_FOUND, "User not found with Username/id " + userIdentifier, "restapi.error.user.loginname-not-found");
			}

			// When several users match, only the first one is used, so if one user's id and
			// another user's login name are both the given string, the result depends on the order
			// the service returns.
			userRepresentation = new UserRepresentation(teamsUsers[0]);
			log.info("Retrieved user " + userIdentifier);
		} catch(InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch(BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

		return userRepresentation;
	}

	/**
	 * Looks up in-progress tasks for the given users and user groups; a null or empty list leaves
	 * the matching field of the representation null. limit is parsed only when group ids are
	 * present, and it applies only to the group lookup; a null or non-numeric limit then throws
	 * NumberFormatException, which neither catch clause handles.
	 */
	public AssignedTasksCollectionRepresentation getAssignees(List<String> userIdList, List<String> userGroupIdList,  String limit, SecuritySession session) throws OTMMRestException {

		AssignedTasksCollectionRepresentation representation = new AssignedTasksCollectionRepresentation();

		try {

			List<UserAssignedTasks> userAssignedTasks = null;
			List<UserGroupAssignedTasks> userGroupAssignedTasks = null;

			if(userIdList!=null && !userIdList.isEmpty()) {
				userAssignedTasks = TaskServices.getInstance().retrieveUserListAssignedTasksByStatus(userIdList, TaskStatus.INPROGRESS, session);
			}

			if(userGroupIdList!=null && !userGroupIdList.isEmpty()) {
				userGroupAssignedTasks = TaskServices.getInstance().retrieveUserGroupListAssignedTasksByStatus(userGroupIdList, TaskStatus.INPROGRESS, Integer.parseInt(limit), session);
			}

			representation.setUserAssignedTasks(userAssignedTasks);
			representation.setUserGroupAssignedTasks(userGroupAssignedTasks);

		}catch(InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch(BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

		return representation;   	
	}

	/**
	 * Assign Role to a user.
	 * 
	 * @param userId
	 * @param role
	 * @param userTypeName
	 * @param isGroupAdministrator
	 * @param isSecurityAdministrator
	 * @param session
	 * @throws OTMMRestException
	 */
	public void updateUserRole(String userId, String role, String userTypeName, String isGroupAdministrator, String isSecurityAdministrator, SecuritySession session) {
		// The trace markers bracket the method; the closing one is logged only when no exception
		// escapes.
		log.trace(">>updateUserRole()");
		RoleIdentifier roleid = null;
		Boolean isValidUserType = false;
		String validUserTypes = "";
		Long userTypeId = null;
		// This default is sent with the update whenever no template id matches the user's current
		// template.
		String templateName = "Default User Preference Template";

		// The system-administrator check runs before any service call, so other callers are
		// refused without any lookups being made.
		if(!session.isSystemAdministrator()) {
			log.error("User does not have permission to perform this action.");
			throw new OTMMRestException("User does not have permission to perform this action.", "restapi.error.no.permission");
		}

		// Get Role identifier
		try {
			Role[] roles = null;
			roles = RoleServices.getInstance().retrieveRoles(session);
			if (roles != null && roles.length > 0) {
				for (Role r : roles) {
					// Role names are compared without regard to case, and the first role that
					// matches wins.
					if (role.equalsIgnoreCase(r.getName())) {
						roleid = r.getRoleId();
						break;
					}
				}
			}

			if (roleid == null) {
				log.error("Unable to fetch role information for role name : " + role);
				throw new OTMMRestException("Unable to fetch role information for role name : " + role, "restapi.error.unknown.error");
			}

			// For each user type, a name match sets the id and the flag, and every other name is
			// added to a comma-separated list. The loop has no break, so if two types match
			// without regard to case, the last one wins. The list is used only when nothing
			// matched, and it then holds every name; for example, types Standard and Guest with
			// input "Editor" give "Standard, Guest".
			List<UserType> userTypes = com.eldanex.usertype.services.UserTypeServices.getInstance().retrieveAllUserType(session);
			for (int i = 0; i < userTypes.size(); i++) {
				UserType uType = userTypes.get(i);
				if (userTypeName.equalsIgnoreCase(uType.getName())) {
					isValidUserType = true;
					userTypeId = uType.getId().asLong();
				} else {
					validUserTypes += uType.getName();
					if (i < userTypes.size() - 1) {
						validUserTypes += ", ";
					}
				}
			}

			if (!isValidUserType) {
				log.error("Allowed user types are : " + validUserTypes);
				throw new OTMMRestException("Allowed user types are " + validUserTypes, "restapi.error.unknown.error");
			}

			// For the STANDARD type, flag values other than true or false are only logged as
			// warnings and not rejected; Boolean.parseBoolean below turns any such value, blank or
			// null, into false.
			if (userTypeName.equalsIgnoreCase(UserCriteria.UserTypeEnum.STANDARD.name())) {

				if (StringUtils.isNotBlank(isGroupAdministrator) && !isGroupAdministrator.equalsIgnoreCase("true") && !isGroupAdministrator.equalsIgnoreCase("false")) {
					log.warn("isgroupadministrator can only be 'true/false'.");
				}

				if (StringUtils.isNotBlank(isSecurityAdministrator) && !isSecurityAdministrator.equalsIgnoreCase("true") && !isSecurityAdministrator.equalsIgnoreCase("false")) {
					log.warn("issecurityadministrator can only be 'true/false'.");
				}
			}

			// A user id that finds no user leaves user null, and the method then ends without
			// updating anything or raising an error.
			TeamsUser user = UserServices.getInstance().retrieveTeamsUser(new UserIdentifier(userId), session);

			// Finds the template whose id equals the user's current template id so that its name
			// is passed back unchanged; without a match, the default name above is used.
			UserPreferenceTemplate[] template = UserPreferenceServices.getInstance().retrievePreferenceTemplates(session);
			if (user != null && template != null && template.length > 0) {
				for (int i = 0; i < template.length; i++) {
					if (template[i].getId().equals(user.getUserPrefTemplateId())) {
						templateName = template[i].getName();
						break;
					}
				}

			}

			// Besides the new role and user type, the account is always marked as enabled, so this
			// call also re-enables a disabled user.
			if (user != null) {
				user.setRoleId(roleid);
				user.setUserTypeId(new TeamsNumberIdentifier(userTypeId));
				user.setDisabled(false);

				// The two administrator flags are parsed here, so only a value equal to "true",
				// ignoring case, grants either role.
				UserServices.getInstance().updateEldanexUser(user, null, Boolean.parseBoolean(isGroupAdministrator),
						Boolean.parseBoolean(isSecurityAdministrator), templateName, false, session);
			}

		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}

		log.trace("<<updateUserRole()");
	}
}
