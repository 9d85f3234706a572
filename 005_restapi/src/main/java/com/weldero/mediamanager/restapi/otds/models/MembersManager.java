/*
 * Maps member records from a push connector onto the platform's user and group services.
 * createUser, updateUser and createUserGroup read the member's connector properties; where a value
 * is absent they fall back to system settings of the OTDS component. addUsersToUserGroups and
 * removeUsersFromUserGroups first reduce the incoming group ids to the groups the user-group
 * service returns, then change membership one group at a time under a shared JVM-wide lock. The
 * static helpers convert between flat membership lists and users and groups, marking group ids
 * with the "__mm.grp.id__" suffix. getUserGroupUsers pages through the users of one group.
 */
package com.weldero.mediamanager.restapi.otds.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.role.RoleIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.UserCriteria;
import com.eldanex.security.UserGroup;
import com.eldanex.security.services.UserGroupServices;
import com.eldanex.system.services.SystemServices;
import com.eldanex.user.ParticipantData;
import com.eldanex.user.TeamsUser;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.UserProperties;
import com.eldanex.user.preference.services.UserPreferencesServices;
import com.eldanex.user.services.UserServices;
import com.weldero.mediamanager.otds.ConnectorConstants;
import com.weldero.mediamanager.restapi.otds.common.ConnectorUtil;
import com.weldero.mediamanager.restapi.otds.representations.MemberRepresentation;
import com.weldero.mediamanager.restapi.otds.representations.MembersCollectionRepresentation;
import com.weldero.mediamanager.restapi.otds.representations.MembershipRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MembersManager {

	private static final Log log = LogFactory.getLog(MembersManager.class);

	/**
	 * Parent group under which createUserGroup creates every new group.
	 */
	private static final TeamsNumberIdentifier ROOT_GROUP_IDENTIFIER = new TeamsNumberIdentifier(
			ConnectorConstants.EVERYONE_GRP_ID);

	/**
	 * Static, so membership changes from every instance of this class run one at a time in this
	 * JVM; it is held around the service-level group lock and unlock as well as the change itself.
	 */
	private static final Object LOCK = new Object();

	/**
	 * Builds a user from the connector properties and creates it. An explicit "_isUserGroupAdmin"
	 * or "_isSecurityPolicyAdmin" property wins over the synchronization default. Boolean.valueOf
	 * yields true only for "true" in any case, so a value of "yes" gives false, while an absent
	 * property with a default of "true" gives true.
	 */
	public TeamsUser createUser(MemberRepresentation member, SecuritySession session) throws BaseTeamsException {

		Map<String, String> memberProperties = ConnectorUtil.getMemberConnectorProperties(member);

		String isUserGroupAdminStr = memberProperties.get("_isUserGroupAdmin");
		String isSecPolicyAdminStr = memberProperties.get("_isSecurityPolicyAdmin");
		String userGrpIds = memberProperties.get("_userGroupIds");

		// Read once per call and used both to build the user and to look up every default below;
		// each default lookup expects its key to be present in this map.
		Map<PrefDataId, PrefData> otdsSyncPreferences = SystemServices.getInstance()
				.retrieveSystemSettingsUnderComponent("OTDS",
						"SYNCHRONIZATION", session);

		PrefDataId IS_USER_GROUP_ADMIN_PREF = new PrefDataId("OTDS",
				"SYNCHRONIZATION", "DEFAULT_USER_CANDIDATEUSERGROUPADMINISTRATOR");
		PrefDataId IS_SEC_POLICY_ADMIN_PREF = new PrefDataId("OTDS",
				"SYNCHRONIZATION", "DEFAULT_USER_CANDIDATESECURITYPOLICYADMINISTRATOR");
		PrefDataId DEF_USER_PREF_TEMPLATE_PREF = new PrefDataId("OTDS",
				"SYNCHRONIZATION", "DEFAULT_USER_PREFERENCETEMPLATE");

		TeamsUser user = ConnectorUtil.getTeamsUser(memberProperties, otdsSyncPreferences);

		Boolean isUserGroupAdmin = isUserGroupAdminStr != null ? Boolean.valueOf(isUserGroupAdminStr)
				: Boolean.valueOf(otdsSyncPreferences.get(IS_USER_GROUP_ADMIN_PREF).getValue());
		Boolean isSecurityPolicyAdmin = isSecPolicyAdminStr != null ? Boolean.valueOf(isSecPolicyAdminStr)
				: Boolean.valueOf(otdsSyncPreferences.get(IS_SEC_POLICY_ADMIN_PREF).getValue());

		// A template id carried by the mapped user wins; otherwise the configured default template
		// is used.
		String userPrefTemplate = user.getUserPrefTemplateId() != null ? user.getUserPrefTemplateId().getTeamsId()
				: otdsSyncPreferences.get(DEF_USER_PREF_TEMPLATE_PREF).getValue();

		TeamsNumberIdentifier[] groupIds = ConnectorUtil.convertCSVGroupIdsToTeamsNumberIdentifierArray(userGrpIds);

		user = UserServices.getInstance().createEldanexUser(user, groupIds, isUserGroupAdmin, isSecurityPolicyAdmin,
				userPrefTemplate, session);

		return user;
	}

	/**
	 * Creates the group under ROOT_GROUP_IDENTIFIER and returns the new group's id.
	 */
	public TeamsNumberIdentifier createUserGroup(MemberRepresentation member, SecuritySession session)
			throws BaseTeamsException {

		Map<String, String> memberProperties = ConnectorUtil.getMemberConnectorProperties(member);

		UserGroup userGroup = ConnectorUtil.getTeamsUserGroup(memberProperties);

		TeamsNumberIdentifier userGroupId = UserGroupServices.getInstance().createUserGroup(ROOT_GROUP_IDENTIFIER,
				userGroup, session);

		return userGroupId;
	}

	/**
	 * Copies connector values onto existingUser, which is then saved and returned; the freshly
	 * mapped user is only a source of values. How much is overwritten depends on the
	 * USE_USER_ATTRIBUTES_FROM_OTDS setting further down.
	 */
	public TeamsUser updateUser(MemberRepresentation member, TeamsUser existingUser, SecuritySession session)
			throws BaseTeamsException {

		Map<String, String> memberProperties = ConnectorUtil.getMemberConnectorProperties(member);

		String isUserGroupAdminStr = memberProperties.get("_isUserGroupAdmin");
		String isSecPolicyAdminStr = memberProperties.get("_isSecurityPolicyAdmin");
		String userGrpIds = memberProperties.get("_userGroupIds");

		TeamsNumberIdentifier[] groupIds = null;

		Map<PrefDataId, PrefData> otdsSyncPreferences = SystemServices.getInstance()
				.retrieveSystemSettingsUnderComponent("OTDS",
						"SYNCHRONIZATION", session);

		TeamsUser user = ConnectorUtil.getTeamsUser(memberProperties, otdsSyncPreferences);

		PrefDataId IS_USER_GROUP_ADMIN_PREF = new PrefDataId("OTDS",
				"SYNCHRONIZATION", "DEFAULT_USER_CANDIDATEUSERGROUPADMINISTRATOR");
		PrefDataId IS_SEC_POLICY_ADMIN_PREF = new PrefDataId("OTDS",
				"SYNCHRONIZATION", "DEFAULT_USER_CANDIDATESECURITYPOLICYADMINISTRATOR");
		PrefDataId DEF_USER_PREF_TEMPLATE_PREF = new PrefDataId("OTDS",
				"SYNCHRONIZATION", "DEFAULT_USER_PREFERENCETEMPLATE");
		// These two keys sit in the GENERAL section, not in the SYNCHRONIZATION map fetched above,
		// so they are read one at a time with retrieveSystemSettingsByPrefDataId.
		PrefDataId DEF_USER_PARTITION_PREF = new PrefDataId("OTDS",
				"GENERAL", "OTMM_USER_PARTITION");
		PrefDataId OVERRIDE_USER_DISABLED_PREF = new PrefDataId("OTDS",
				"SYNCHRONIZATION", "OVERRIDE_USER_DISABLED_ATTRIBUTE");

		PrefDataId USE_OTDS_ATTRIBUTES_PREF = new PrefDataId("OTDS",
				"GENERAL", "USE_USER_ATTRIBUTES_FROM_OTDS");

		Boolean isUserGroupAdmin = isUserGroupAdminStr != null ? Boolean.valueOf(isUserGroupAdminStr)
				: Boolean.valueOf(otdsSyncPreferences.get(IS_USER_GROUP_ADMIN_PREF).getValue());
		Boolean isSecurityPolicyAdmin = isSecPolicyAdminStr != null ? Boolean.valueOf(isSecPolicyAdminStr)
				: Boolean.valueOf(otdsSyncPreferences.get(IS_SEC_POLICY_ADMIN_PREF).getValue());

		String userPrefName = user.getUserPrefTemplateId() != null ? user.getUserPrefTemplateId().getTeamsId()
				: otdsSyncPreferences.get(DEF_USER_PREF_TEMPLATE_PREF).getValue();

		String defaultUserPartition = SystemServices.getInstance()
				.retrieveSystemSettingsByPrefDataId(DEF_USER_PARTITION_PREF, session).getValue();

		// Domain precedence: a non-blank "__DOMAINNAME__" from the connector, else the user's
		// current domain if non-blank, else the default partition. For example, a blank connector
		// domain, a current domain "corp" and partition "p1" give "corp"; if the current domain is
		// also blank, the result is "p1".
		String userDomainFromOtmm = StringUtils.isBlank(existingUser.getDomainName()) ? defaultUserPartition
				: existingUser.getDomainName();
		String userDomainFromOtds = memberProperties.get("__DOMAINNAME__");

		String userDomain = StringUtils.isNotBlank(userDomainFromOtds) ? userDomainFromOtds : userDomainFromOtmm;

		if (log.isDebugEnabled()) {
			log.debug("Current domain name for the user with login name:" + existingUser.getLoginName() + " is:"
					+ existingUser.getDomainName());
			log.debug("Domain name for the user with login name:" + existingUser.getLoginName() + " from source is:"
					+ userDomainFromOtds);
		}
		// First name, last name, email, department and work phone on the existing user's
		// participant data always follow the connector values.
		ParticipantData pData = existingUser.getParticipant();
		pData.setFirstName(user.getFirstName());
		pData.setLastName(user.getLastName());

		// A whitespace-only address becomes null, and email is enabled only when an address
		// remains. For example, "  " gives a null address and email disabled.
		String emailAdd = user.getEmailAddress();
		if (emailAdd != null && StringUtils.isBlank(emailAdd)) {
			emailAdd = null;
		}
		boolean isEmailEnabled = (emailAdd != null) ? true : false;

		pData.setEmailEnabled(isEmailEnabled);
		pData.setEmailAddress(emailAdd);
		pData.setDepartment(user.getDepartment());
		pData.setWorkPhone(user.getWorkPhone());

		existingUser.setDescription(user.getDescription());

		// When this setting is "true", the stored disabled flag is kept and the connector value is
		// ignored.
		String overrideUserDisabled = otdsSyncPreferences.get(OVERRIDE_USER_DISABLED_PREF).getValue();
		if ( !Boolean.valueOf(overrideUserDisabled) ) {
			existingUser.setDisabled(user.isDisabled());
		}
		
		existingUser.setDomainName(userDomain);
		// The login name is always replaced by the connector's "__USERNAME__" value.
		existingUser.setLoginName(memberProperties.get("__USERNAME__"));

		// The OTDS user id is replaced only when the stored one is non-blank and differs; a user
		// whose stored id is blank keeps it blank.
		if (StringUtils.isNotBlank(existingUser.getOtdsUserId())
				&& !existingUser.getOtdsUserId().equals(user.getOtdsUserId())) {
			existingUser.setOtdsUserId(user.getOtdsUserId());
		}

		String USE_ATTRIBUTES_FROM_OTDS = SystemServices.getInstance()
				.retrieveSystemSettingsByPrefDataId(USE_OTDS_ATTRIBUTES_PREF, session).getValue();
		// A blank setting counts as "N". Only "Y", in any case, enables the branch below.
		USE_ATTRIBUTES_FROM_OTDS = StringUtils.isBlank(USE_ATTRIBUTES_FROM_OTDS) ? "N"
				: USE_ATTRIBUTES_FROM_OTDS;

		UserProperties userProperties = null;
		String userPrefTemplateId = null;

		// Role and user type come from the connector, falling back to the current values.
		// Long.valueOf throws NumberFormatException on a non-numeric id, which leaves this method
		// before anything is saved.
		if ("Y".equalsIgnoreCase(USE_ATTRIBUTES_FROM_OTDS)) {
			String userRole = memberProperties.get("_userRole");
			userRole = userRole != null ? userRole : existingUser.getRoleIdAsString();
			Long userRoleIdentifier = Long.valueOf(userRole);

			existingUser.setRoleId(new RoleIdentifier(userRoleIdentifier));

			String userTypeId = memberProperties.get("_userTypeId");
			userTypeId = userTypeId != null ? userTypeId : existingUser.getUserTypeId().asString();

			Long userTypeIdLng = Long.valueOf(userTypeId);
			existingUser.setUserTypeId(new TeamsNumberIdentifier(userTypeIdLng));
			// Admin flags come from the connector or the synchronization defaults, computed above.
			userProperties = new UserProperties();
			userProperties.setCandidateSecurityPolicyAdmin(isSecurityPolicyAdmin);
			userProperties.setCandidateUserGroupAdmin(isUserGroupAdmin);

			// Group ids are set only in this branch. In the other branch, null is passed to
			// updateEldanexUser.
			groupIds = ConnectorUtil.convertCSVGroupIdsToTeamsNumberIdentifierArray(userGrpIds);

			pData.setBusinessUnitId(user.getBusinessUnitId());
			pData.setCostCenter(user.getCostCenter());
			pData.setCountryCode(user.getCountryCode());
			pData.setStateProvince(user.getStateProvince());

			userPrefTemplateId = memberProperties.get("_userPrefTemplateId");

			if (StringUtils.isBlank(userPrefTemplateId)) {
				userPrefTemplateId = Preferences.getPreference("OTDS", "SYNCHRONIZATION",
						"DEFAULT_USER_PREFERENCETEMPLATE");
			}

		} else {

			// Keeps the stored admin flags and resolves the template name from the user's current
			// template id, so the connector's flags, groups and template are not applied on this
			// path.
			userProperties = UserServices.getInstance().retrieveUserProperties(existingUser.getUserId(), session);
			Map<Long, String> userPrefTemplates = UserPreferencesServices.getInstance().getAllUserPreferenceTemplateData(session);
			userPrefName = userPrefTemplates.get(Long.valueOf(existingUser.getUserPrefTemplateId().toString()));
		}

		// userPrefName here is either the mapped or default template from above, or the stored
		// template name from the else branch.
		existingUser = UserServices.getInstance().updateEldanexUser(existingUser, groupIds,
				userProperties.isCandidateUserGroupAdmin(), userProperties.isCandidateSecurityPolicyAdmin(),
				userPrefName, false, session);

		return existingUser;
	}

	/**
	 * Looks up by internal user id when the member carries one; otherwise matches the member name
	 * against the stored OTDS user id. Returns the first match, or null when none is found.
	 */
	public static TeamsUser retrieveUser(MemberRepresentation member , SecuritySession session) throws 
	BaseTeamsException {
		TeamsUser existingUser = null;		
		UserCriteria criteria = new UserCriteria();
		if ( StringUtils.isNotBlank(member.getId()) ) {
			log.debug("Retrieving user with id:"+ member.getId());
			criteria.setUserId(new UserIdentifier(member.getId()));
		}else {
			log.debug("Retrieving user wiht otds login name:"+ member.getName());
			criteria.setOtdsUserId(member.getName());
		}
		
		TeamsUser[] users = UserServices.getInstance().retrieveUsers(criteria, session);			
		if ( users.length > 0 ) {
			existingUser = users[0];
		}
		return existingUser;
	}
	
	public static UserGroup[] retrieveUserGroupsWithOtdsMapping(String otdsId, SecuritySession session) throws
	BaseTeamsException {
		log.debug("Retrieving user groups mapped to otds group:" + otdsId);
		UserGroup[] userGroups = UserGroupServices.getInstance().retrieveUserGroupsByOtdsGroupMapping(otdsId,session);
		return userGroups;
	}

	/**
	 * 
	 * @param userGroupIds
	 * @param userIds
	 * @param session
	 * @throws BaseTeamsException
	 * 
	 * This method adds the user id's that are passed in to all the user groups (valid) that
	 * are passed in the inputs. All invalid groups (not relevant for media management) and 
	 * wrong group id's (non existent in MM) are ignored.  
	 */
	public void addUsersToUserGroups(String[] userGroupIds, String[] userIds, SecuritySession session) throws
	BaseTeamsException {
		// Null input does nothing. The group list is cut down to the groups the service returns; a
		// NumberFormatException from that step is not caught here and reaches the caller. After
		// that, a failure in one group is only logged, so the remaining groups are still
		// processed.
		if ( userGroupIds != null && userIds != null) {
			userGroupIds = retrieveValidUserGroups(userGroupIds, session);
			for ( String userGrpId : userGroupIds) {
				try {
					log.debug("Adding users to group:" + userGrpId );
					addUsersToUserGroup(userGrpId, userIds, session);
				}catch(NumberFormatException nfe) {
					log.error("Invalid Group Id :" + userGrpId);
				}catch(BaseTeamsException uge) {
					log.error("Unable to add users to group:"+ userGrpId, uge);
				}
			}
		}
		
	}
	
	/**
	 * 
	 * @param groupId
	 * @param userIds
	 * @param session
	 * @return
	 * @throws BaseTeamsException
	 * 
	 * Method adds all the users that are passed in the inputs in to the user group id that is
	 * passed in as the first argument. 
	 */
	public String addUsersToUserGroup(String groupId, String[] userIds, SecuritySession session) throws BaseTeamsException {
		TeamsNumberIdentifier teamsGroupIdentifier = null;
		boolean isGroupLockSuccessful = false;
		synchronized (LOCK) {
			try {
				if ( groupId != null && userIds != null) {
					log.debug("Adding users to the group:" +groupId);
					teamsGroupIdentifier = new TeamsNumberIdentifier(
							Long.valueOf(groupId));
					UserGroupServices.getInstance().lockUserGroup(teamsGroupIdentifier,
							session);
					isGroupLockSuccessful = true;
					UserGroupServices.getInstance().addEldanexUserGroupUsers(teamsGroupIdentifier, userIds, session);
				}
			}catch(NumberFormatException nfe) {
				log.error("Invalid Group Id :" + groupId);
			}catch(BaseTeamsException bte) {
				// The lock is still held here; the finally block releases it after the per-user
				// retries.
				if (isGroupLockSuccessful) {
					for ( String userId: userIds) {
						try {
							UserGroupServices.getInstance().addEldanexUserGroupUsers(teamsGroupIdentifier, new String[] {userId}, session);
						}catch(BaseTeamsException e) {
							log.error("Unable to add user:"+ userId + " to the group:" + teamsGroupIdentifier.asString());
						}						
					}					
				}else {
					throw bte;
				}
			}finally {
				// Unlocks only a group that this call locked, so a failed lock never releases
				// another caller's lock.
				try {
					if (isGroupLockSuccessful && teamsGroupIdentifier != null
							&& session != null) {
						UserGroupServices.getInstance().unlockUserGroup(
								teamsGroupIdentifier, session);
					}
				}catch(BaseTeamsException bte) {
					throw bte;
				}
			}			
		}
		return groupId;		
	}

	/**
	 * 
	 * @param userGroupIds
	 * @param session
	 * @return
	 * @throws BaseTeamsException
	 * 
	 * Method returns all the valid user group ids passed in the input and logs a warning for the others.
	 * The valid group id's are only user groups that are relevant for Media Management
	 */
	private String[] retrieveValidUserGroups(String[] userGroupIds, SecuritySession session) throws BaseTeamsException {
		// Every input id is parsed with Long.valueOf; a non-numeric id throws
		// NumberFormatException to the caller. Ids that the service does not return count as
		// invalid and are logged in one warning. For example, input ["5","7","9"] with groups 5
		// and 9 returned gives ["5","9"] and a warning naming 7. The result follows the order in
		// which the service returns groups, not the input order.
		String[] userGrpIds = new String[0];
		TeamsNumberIdentifier[] teamsUserGrpNumberIds = new TeamsNumberIdentifier[userGroupIds.length];
		for(int i = 0; i < userGroupIds.length ; i++ ) {
			teamsUserGrpNumberIds[i] = new TeamsNumberIdentifier(Long.valueOf(userGroupIds[i]));
		}
		UserGroup[] teamsUserGroup = UserGroupServices.getInstance().retrieveUserGroups(teamsUserGrpNumberIds, session);
		if ( teamsUserGroup != null ) {
			userGrpIds = new String[teamsUserGroup.length];
			for(int i= 0; i < teamsUserGroup.length ; i++) {
				userGrpIds[i] = teamsUserGroup[i].getId().asString();
			}
		}
		if ( teamsUserGroup == null || teamsUserGroup.length < userGroupIds.length ) {
			List<String> inputGroupList = new ArrayList<String>();
			Collections.addAll(inputGroupList, userGroupIds);
			List<String> validGroupList = new ArrayList<String>();
			Collections.addAll(validGroupList, userGrpIds);	
			inputGroupList.removeAll(validGroupList);
			if (!inputGroupList.isEmpty()) {
				// The builder starts with a space and each id adds a trailing comma; the substring
				// drops the final comma, so the message reads " 7".
				StringBuilder commaSepGroupIds = new StringBuilder(" ");
				for (String groupId : inputGroupList) {
					commaSepGroupIds.append(groupId).append(",");
				}
				log.warn("The user groups with ids :" + commaSepGroupIds.toString().substring(0,commaSepGroupIds.length()-1)
						+ " are not relevant for MediaManagement. So membership changes from push connector won't be handled for these groups.");
			}
		}
		
		return userGrpIds;
	}
	
	
	/**
	 * Method removes all the users that are passed in the inputs from the user groups passed in
	 * the inputs of the user groups mentioned. Invalid groups and invalid group id's are ignored
	 * @param userGroupIds
	 * @param userIds
	 * @param session
	 * @throws BaseTeamsException
	 */
	public void removeUsersFromUserGroups(String[] userGroupIds, String[] userIds, SecuritySession session) throws
	BaseTeamsException {
		// Same structure as addUsersToUserGroups: invalid groups are filtered out first, and a
		// failure in one group is logged without stopping the rest.
		if ( userGroupIds != null && userIds != null) {
			userGroupIds = retrieveValidUserGroups(userGroupIds, session);
			for ( String userGrpId : userGroupIds) {
				try {
					log.debug("Removing users from group:" + userGrpId );
					removeUsersFromUserGroup(userGrpId, userIds, session);
				}catch(NumberFormatException nfe) {
					log.error("Invalid Group Id :" + userGrpId);
				}catch(BaseTeamsException bte) {
					log.error("Unable to remove users from group:"+ userGrpId, bte);
				}
			}
		}		
	}
	
	/**
	 * 
	 * @param groupId
	 * @param userIds
	 * @param session
	 * @return
	 * @throws BaseTeamsException
	 * 
	 * Method removes all the user id's passed in as the input from the user group id
	 * that is passed in as the first argument of this method.
	 */
	public String removeUsersFromUserGroup( String groupId, String[] userIds, SecuritySession session) throws
	BaseTeamsException {
		// Same locking and fallback sequence as addUsersToUserGroup, with removal in place of
		// addition: bulk removal, then per-user retries if the bulk call fails after locking, and
		// an unlock only of a lock this call took.
		TeamsNumberIdentifier teamsGroupIdentifier = null;
		boolean isGroupLockSuccessful = false;
		synchronized (LOCK) {
			try {
				if ( groupId != null && userIds != null) {
					log.debug("Removing users from the group:" +groupId);
					teamsGroupIdentifier = new TeamsNumberIdentifier(
							Long.valueOf(groupId));
					UserGroupServices.getInstance().lockUserGroup(teamsGroupIdentifier,
							session);
					isGroupLockSuccessful = true;
					UserGroupServices.getInstance().removeEldanexUserGroupUsers(teamsGroupIdentifier, userIds, session);
				}
			}catch(NumberFormatException nfe) {
				log.error("Invalid Group Id :" + groupId);
			}catch(BaseTeamsException bte) {
				if (isGroupLockSuccessful) {
					for ( String userId: userIds) {
						try {
							UserGroupServices.getInstance().removeEldanexUserGroupUsers(teamsGroupIdentifier, new String[] {userId}, session);
						}catch(BaseTeamsException e) {
							log.error("Unable to remove user:"+ userId + " from the group:" + teamsGroupIdentifier.asString());
						}
					}					
				}else {
					throw bte;
				}
			}finally {
				try {
					if (isGroupLockSuccessful && teamsGroupIdentifier != null
							&& session != null) {
						UserGroupServices.getInstance().unlockUserGroup(
								teamsGroupIdentifier, session);
					}
				}catch(BaseTeamsException bte) {
					throw bte;
				}
			}			
		}
		return groupId;		
	}

	/**
	 * 
	 * @param membership
	 * @param userIds
	 * @param userGroupIds
	 * 
	 * Method removes the __mm.grp.id__ from the member id and put it in to the usergroupids.
	 * That is member id can map to groups and users. Groups will have this string appended
	 * to it . So list of membership will be split in to users and groups here
	 */
	public static void getOtmmMemberIdsFromMembership(MembershipRepresentation membership, List<String> userIds, List<String> userGroupIds) {
		// Appends to the caller's lists, which must be non-null and mutable. An entry containing
		// the marker anywhere goes to userGroupIds with every occurrence replaced by
		// ConnectorConstants.EMPTY_STR; every other entry goes to userIds unchanged. A null member
		// list adds nothing.
		List<String> members = membership.getMembers();		
		if (members != null) {
			for (String val : members) {
				if (val.indexOf("__mm.grp.id__") != -1) {
					userGroupIds.add(val.replace("__mm.grp.id__",
							ConnectorConstants.EMPTY_STR));
				} else {
					userIds.add(val);
				}
			}
		}	
	}

	/**
	 * 
	 * @param users
	 * @param userGroups
	 * @return
	 * 
	 * Method joins the users and groups into list of memberships
	 */
	public static MembershipRepresentation getMembershipFromMembers(List<TeamsUser> users, List<UserGroup> userGroups) {
		// The reverse of getOtmmMemberIdsFromMembership: user ids are added first, then group ids
		// with the marker appended. For example, user 17 and group 42 give ["17",
		// "42__mm.grp.id__"]. Null lists add nothing, so the result always has a non-null list.
		MembershipRepresentation membership = new MembershipRepresentation();
		membership.setMembers(new ArrayList<>());
		if (users != null ) {
			users.stream().forEach(x->membership.getMembers().add(x.getUserId().asString()));
		}
		if ( userGroups != null ) {
			userGroups.stream().forEach(x->membership.getMembers().add(x.getId().asString() + "__mm.grp.id__"));
		}
		return membership;
	}
	
	/**
	 * 
	 * @param users
	 * @param userGroups
	 * @return
	 * 
	 * Method joins the users and groups list into list of MemberRepresentations
	 */
	public static MembersCollectionRepresentation getMembersRepresentationFromMembers(List<TeamsUser> users, List<UserGroup> userGroups) {
		// Each user is passed with its OTDS user id as the first constructor argument and its
		// internal id as the second. Each group is passed with its marked id as both arguments.
		MembersCollectionRepresentation members = new MembersCollectionRepresentation();
		members.setMembers(new ArrayList<>());
		if ( users != null ) {
			users.stream().forEach(x->members.getMembers().add(new MemberRepresentation(x.getOtdsUserId(),x.getUserId().asString())));
		}
		if ( userGroups != null ) {
			userGroups.stream().forEach(x->members.getMembers().add(new MemberRepresentation(x.getId().asString() + "__mm.grp.id__",x.getId().asString() + "__mm.grp.id__")));
		}
		return members;
	}
	
	/**
	 * 	
	 * @param groupIds
	 * @param lastId
	 * @param limit
	 * @param session
	 * @return
	 * @throws BaseTeamsException
	 * This method retrieves the list of users assigned to the first valid user group
	 * in the list that is passed in as the first parameter.
	 * 
	 * Paging is taken care of by using the lastId and limit parameters
	 */
	public List<TeamsUser> getUserGroupUsers(List<String> groupIds, String lastId , String limit, SecuritySession session) throws BaseTeamsException {
		// Only the first group that survives retrieveValidUserGroups is read; any other valid
		// groups are ignored. The result is null when no group is valid.
		int size = ParamValidationUtils.convertStringParamToInteger(limit, "limit", 1, Integer.MAX_VALUE);
		TeamsUser[] users = null;
		String[] validUserGroups = retrieveValidUserGroups(groupIds.toArray(new String[0]), session);
		int start = 0;
		int end = 0;
		if ( validUserGroups != null && validUserGroups.length > 0 ) {
			users = UserGroupServices.getInstance().retrieveUsersAssignedToUserGroup(new TeamsNumberIdentifier(Long.valueOf(validUserGroups[0])), session);	
			// A lastId that is not found leaves previous at 0, so paging starts at index 1, not at
			// 0. For example, with 10 users, lastId at index 3 and a limit of 4, the range is
			// start 4, end 8.
			if (StringUtils.isNotBlank(lastId)) {
				int previous = 0;
				for (int i = 0; i < users.length; i++) {
					if (users[i].getUserId().asString().equals(lastId)) {
						previous = i;
						break;
					}
				}
				start = Math.min(previous + 1, users.length);
				// end is capped at the array length. For example, with 10 users, start 8 and size
				// 4: 4 > 10 - 8, so end is 10 and two users are returned.
				end = size > users.length - start ? users.length : start
						+ size;
			} else {
				start = 0;
				end = size > users.length ? users.length : size;
			}
		}
		// The list returned is a fixed-size subList view over the retrieved array, so it does not
		// support add or remove.
		return users != null ? Arrays.asList(users).subList(start, end) : null; 
	}
}
