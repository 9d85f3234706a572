package com.weldero.mediamanager.bpm.user.management;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.UserCriteria;
import com.eldanex.security.UserGroup;
import com.eldanex.security.services.UserGroupServices;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.TeamsUser;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.services.UserServices;

import ixos.base.log4j.Log;

import javax.naming.NamingException;

/**
 * Default implementation of {@link EldanexUserServices} backed by the
 * Eldanex service APIs.
 *
 */
class DeafultEldanexUserServices implements EldanexUserServices {

    //
    // Static variables
    //
    //------------------------------------------------------------------
    
   /**
    * Logger
    */
   private static final transient Log.Context log =
           new Log.Context() ;

     /**
     * Logs in with provided credentials.
     * @param name
     * @param password
     * @return
     * @throws NamingException
     */
    public SecuritySession login(String name, String password) throws NamingException {
        try {
            SecuritySession securitySession =
                    AuthenticationServices.getInstance().login(name, password);
            return securitySession;
        } catch (BaseTeamsException e) {
			// The failure is both printed to standard error and logged. The NamingException
			// carries only the login name, never the password or the original exception.
			e.printStackTrace();
            log.error("initialize", "Error in initialization", e);
            // this may mean that the service locator is not properly configured
            throw new NamingException("(name: " + name + ") Unable to login to Eldanex as " + name);
        }
    }
    
     /**
     * Retrieve the Eldanex users matching the criteria.
     * 
     * @param userAttributes  the criteria for retrieving the users
     * @return TeamsUser an array of TeamsUser objects
     * @throws NamingException 
     *
     */
    public TeamsUser[] retrieveUsers(UserCriteria userAttributes,
            SecuritySession sessionObj) throws NamingException {
    	
        try {
            TeamsUser[] users =
                    UserServices.getInstance().retrieveUsers(userAttributes,
							sessionObj);
            // The count is logged before the array is returned. The Eldanex error message is
            // passed on in the NamingException if retrieval fails.
            log.debug("getEldanexUsers", "Num of Users retrieved: " + users.length);
            return users;
        } catch (BaseTeamsException e) {
            log.error("getAllUsers", "Error in getAllUsers()", e);
            throw new NamingException(e.getMessage());
        }
    }

     /**
     * Retrieve all the Eldanex user groups.
     */
    public UserGroup[] retrieveAllUserGroups(SecuritySession sessionObj) throws NamingException {
        try {
            UserGroup[] groups =
                    UserGroupServices.getInstance().retrieveAllUserGroups(sessionObj);
            log.debug("getEldanexGroups", "Num of Groups retrieved: " + groups.length);
            return groups;
        } catch (BaseTeamsException e) {
            log.error("getAllGroups", "Error in getAllGroups()", e);
            // Only a fixed message is passed on. The cause is available only in the log.
            throw new NamingException("Error in getAllGroups()");
        }
    }

    /**
     * Retrieve the groups for the user.
     * @param userKeyStr
     * @param sessionObj
     * @return
     */
    public UserGroup[] retrieveUsersUserGroups(String userKeyStr, SecuritySession sessionObj) throws NamingException {

        try {
            UserIdentifier userId = new UserIdentifier( userKeyStr );
            UserGroup[] userGroups =
                    UserServices.getInstance().retrieveUsersUserGroups(userId, sessionObj );

            log.debug("getEldanexGroups", "Num of Groups retrieved: " + userGroups.length);
            return userGroups;
        } catch (BaseTeamsException e) {
            log.error("getAllGroups", "Error in getAllGroups()", e);
            throw new NamingException("Error in getAllGroups()");
        }
    }

     /**
     * Retreive all users assigned to the user Group.
     * @param teamsGroupId
     * @param sessionObj
     * @return
     * @throws NamingException
     */
    public TeamsUser[] retrieveUsersAssignedToUserGroup(TeamsNumberIdentifier teamsGroupId,
            SecuritySession sessionObj) throws NamingException {

        try {
            TeamsUser[] teamsUsers =
                    UserGroupServices.getInstance().retrieveUsersAssignedToUserGroup(
                            teamsGroupId, sessionObj);
            return teamsUsers;
        } catch (BaseTeamsException e) {
            log.error("retrieveUsersAssignedToUserGroup", "Error retrieving users assigned to groups", e);
            // The Eldanex message is kept in the NamingException, but the original exception is
            // not attached.
            throw new NamingException(e.getMessage());
        }
    }

    /**
     * Retreive the child groups of the user Group.
     * @param teamsGroupId
     * @param sessionObj
     * @return
     * @throws NamingException
     */
    public UserGroup[] retrieveUserGroupChildern(TeamsNumberIdentifier teamsGroupId,
            SecuritySession sessionObj) throws NamingException {

        try {
            UserGroup[] userGroups =
                    UserGroupServices.getInstance().retrieveUserGroupChildern(teamsGroupId, sessionObj);
            return userGroups;
        } catch (BaseTeamsException e) {
            log.error("retrieveUserGroupChildern", "Error retrieving users group children", e);
            throw new NamingException(e.getMessage());
        }
    }

    /**
     * Log out.
     * @param securitySession
     * @throws NamingException
     */
    public void logOut(SecuritySession securitySession) throws NamingException {
        try {
            AuthenticationServices.getInstance().logout(securitySession);
        } catch (BaseTeamsException e) {
			// The failure is printed and logged. The NamingException message reads the session's
			// user name and id, so it needs the session that failed to close.
			e.printStackTrace();
            log.error("finalize", "Error in closing session", e);
            throw new NamingException("(name: " + securitySession.getUserFullName() + ") Unable to login out from Eldanex as " + securitySession.getUserId());
        }
    }

}
