package com.weldero.mediamanager.bpm.user.management;

import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.UserCriteria;
import com.eldanex.security.UserGroup;
import com.eldanex.user.TeamsUser;

import javax.naming.NamingException;

/**
 * Access to the Eldanex user and group services.
 * 
 */
interface EldanexUserServices {

    /**
     * Login to Eldanex as the user from the credenials.
     * 
     * @param name
     * @param password
     * @return
     * @throws NamingException
     * 			If unable to login to Eldanex or connect to Eldanex.
     */
    SecuritySession login(String name, String password) throws NamingException;

    /**
     * Retrieve the users from Eldanex matching the criteria.
     * 
     * @param userAttributes
     * @param sessionObj
     * @return
     * @throws NamingException
     *             If unable to retrieve the users.
     */
    TeamsUser[] retrieveUsers(UserCriteria userAttributes, SecuritySession sessionObj)
            throws NamingException;

    /**
     * Retrieve all groups from Eldanex
     * 
     * @param sessionObj the user credentials to the Eldanex server to do all
     * the actions against
     * @return array of all of the groups in eldanex
     * @throws NamingException
	 *		   If unable to retrieve the Groups in eldanex.
	 *
     */
    UserGroup[] retrieveAllUserGroups(SecuritySession sessionObj) throws NamingException;

    /**
     * Retrieve all children of this group from Eldanex
     * 
     * @param teamsGroupId the id of the group to retrieve the children for
     * @param sessionObj the user credentials to the Eldanex server to do all
     * the actions against
     * @return array of all of the groups for the parent passed in
     * @throws NamingException
	 *		   If unable to retrieve the child Groups in eldanex.
	 *
     */
    UserGroup[] retrieveUserGroupChildern(TeamsNumberIdentifier teamsGroupId,
            SecuritySession sessionObj) throws NamingException;

    /**
     * Retrieve all the users Assigned to this group.
     * 
     * @param teamsGroupId
     * @param sessionObj
     * @throws NamingException
     * 		If there is a problem.
     */
    TeamsUser[] retrieveUsersAssignedToUserGroup(TeamsNumberIdentifier teamsGroupId,
            SecuritySession sessionObj) throws NamingException;

    /**
     * Return the groups that the specific user is assigned to in Eldanex.
     * 
     * @param userKeyStr the loginName to resolve and return the group for....
     * @param sessionObj the user credentials to the Eldanex server to do all
     * the actions against
     * @return array of the groups for the user
     * @throws NamingException
	 *		   If unable to retrieve the Groups for the user in eldanex.
	 *
     */
    UserGroup[] retrieveUsersUserGroups(String userKeyStr, SecuritySession sessionObj) throws NamingException;

    /**
     * Loggout the user from Eldanex.
     *
     */
    void logOut(SecuritySession securitySession) throws NamingException;
}
