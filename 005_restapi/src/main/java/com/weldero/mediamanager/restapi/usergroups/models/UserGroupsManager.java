package com.weldero.mediamanager.restapi.usergroups.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.UserGroup;
import com.eldanex.security.services.UserGroupServices;
import com.eldanex.user.services.UserServices;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.usergroups.representations.UserGroupCollectionRepresentation;

import javax.ws.rs.core.Response.Status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains the logic to be performed on the ui user group entity
 */
public class UserGroupsManager {

    /**
     * Shared by all instances; the manager holds no other state, so a new instance per request is
     * enough.
     */
    private static final Log log = LogFactory.getLog(UserGroupsManager.class);

    /**
     * API to retrieve the user groups for a given user.
     *
     * @param securitySession The OTMM session
     * @return The UserGroupCollectionRepresentation object containing the user group details.
     */
    public UserGroupCollectionRepresentation getUserGroupByUserId(
            SecuritySession securitySession) throws OTMMRestException {
        UserGroupCollectionRepresentation userGroupCollectionRepresentation = null;
        try {
            UserGroup[] userGroups = null;
            userGroups = UserServices.getInstance().retrieveUsersUserGroups(securitySession.getUserId(), securitySession);

            // A user with no groups is an error here (404), unlike the name and children lookups,
            // which return an empty collection.
            if (userGroups == null || userGroups.length == 0) {
                throw new OTMMRestException(Status.NOT_FOUND, "User Group(s) not found for User " + securitySession.getLoginName(), "restapi.error.usergroup.usergroup-not-found");
            }
            userGroupCollectionRepresentation = new UserGroupCollectionRepresentation(userGroups);
            log.info("Retrieved User Group(s) for User " + securitySession.getLoginName());
            return userGroupCollectionRepresentation;

        } catch (InvalidSecuritySessionException se) {
            // Placed ahead of the BaseTeamsException handler so an invalid session is reported as
            // 401 UNAUTHORIZED rather than through the generic mapping.
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
    }

    /**
     * API to retrieve the user groups with ids.
     *
     * @param userGroupIds, the list of group ids to retrieve
     * @param securitySession The OTMM session
     * @return The UserGroupCollectionRepresentation object containing the user group details.
     */
    public UserGroupCollectionRepresentation getUserGroupByUserGroupIds(String[] userGroupIds,
            SecuritySession securitySession) throws OTMMRestException {
        UserGroupCollectionRepresentation userGroupCollectionRepresentation = null;
        StringBuffer strBuffUserGroupIds = new StringBuffer();
        try {
            UserGroup[] userGroups = null;
            // Every id must parse as a long. A non-numeric id throws NumberFormatException, which
            // the handler below turns into 400 BAD_REQUEST, and a null array fails on its length.
            TeamsNumberIdentifier[] userGroupTeamIds = new TeamsNumberIdentifier[userGroupIds.length];
            for (int i = 0; i < userGroupIds.length; i++) {
                userGroupTeamIds[i] = new TeamsNumberIdentifier(Long.valueOf(userGroupIds[i]));
                // Only feeds the 404 message, e.g. ids "12" and "34" give "12 34 " with a trailing
                // space.
                strBuffUserGroupIds.append(userGroupIds[i]).append(" ");
            }
            // The lookup is made for the session's user together with the requested ids, not for
            // the ids alone.
            userGroups = UserServices.getInstance().retrieveUsersUserGroups(
                    securitySession.getUserId(), userGroupTeamIds, securitySession);
            if (userGroups == null || userGroups.length == 0) {
                throw new OTMMRestException(Status.NOT_FOUND, "User Groups not found with id(s) "
                        + strBuffUserGroupIds.toString(), "restapi.error.usergroup.usergroup-not-found");
            }
            userGroupCollectionRepresentation = new UserGroupCollectionRepresentation(userGroups);
        } catch (NumberFormatException nfe) {
            throw new OTMMRestException(Status.BAD_REQUEST,
                    "Invalid parameter value type specified for user group id", "restapi.error.invalid-param-value");
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        // Reached only on success; the 404 path throws before this point.
        log.info("Retrieved User Group(s)");
        return userGroupCollectionRepresentation;
    }

    /**
     * API to retrieve the user groups by name like filter.
     *
     * Note: This API is currently hidden from the swagger API output
     *
     * @param nameLike like filter of user group names to retrieve
     * @param loadPath load the path for the user groups
     * @param securitySession The OTMM session
     * @return The UserGroupCollectionRepresentation object containing the user group details.
     */
    public UserGroupCollectionRepresentation getUserGroupsByName(
            String nameLike, boolean loadPath, SecuritySession securitySession) throws OTMMRestException {
        UserGroupCollectionRepresentation userGroupCollectionRepresentation = null;
        try {
            UserGroup[] userGroups = null;
            userGroups = UserGroupServices.getInstance().retrieveUserGroupsByNameFilter(nameLike,
                    loadPath, securitySession);
            // No match is not an error: the caller gets an empty collection and a 200.
            if (userGroups == null || userGroups.length == 0) {
                userGroupCollectionRepresentation = new UserGroupCollectionRepresentation();
            } else {
                userGroupCollectionRepresentation = new UserGroupCollectionRepresentation(userGroups);
            }
            log.info("Retrieved User Group(s) for User " + securitySession.getLoginName());
            return userGroupCollectionRepresentation;

        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
    }

    /**
     * API to retrieve the child user groups for a given parent user group.
     *
     * @param id parent user group id
     * @param session The OTMM session
     * @return The UserGroupCollectionRepresentation object containing the user group details.
     */
    public UserGroupCollectionRepresentation getUserGroupChildren(
            String id, SecuritySession session) throws OTMMRestException {
        UserGroupCollectionRepresentation userGroupCollectionRepresentation = null;
        try {
            UserGroup[] userGroups = null;
            // Long.valueOf throws NumberFormatException for a non-numeric or null id, which the
            // handler below turns into 400 BAD_REQUEST.
            userGroups = UserGroupServices.getInstance().retrieveUserGroupChildern(
                    new TeamsNumberIdentifier(Long.valueOf(id)), session);
            // A group without children yields an empty collection, not a 404.
            if (userGroups == null || userGroups.length == 0) {
                userGroupCollectionRepresentation = new UserGroupCollectionRepresentation();
            } else {
                userGroupCollectionRepresentation = new UserGroupCollectionRepresentation(userGroups);
            }
            return userGroupCollectionRepresentation;
        } catch (NumberFormatException nfe) {
            throw new OTMMRestException(Status.BAD_REQUEST,
                    "Invalid parameter value type specified for user group id", "restapi.error.invalid-param-value");
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
    }
}
