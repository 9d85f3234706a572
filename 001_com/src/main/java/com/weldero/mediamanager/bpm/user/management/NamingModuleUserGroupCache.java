/*
 * Builds an in-memory copy of all users and groups from EldanexUserServices as JNDI Attributes,
 * plus the membership links between them, for lookups without further service calls. init must run
 * first: it caches every user, then every group, then fills the relationship sets, and each stage
 * depends on the one before it. Users and groups are keyed by the string form of their numeric
 * ids. Two maps hold the links in opposite directions: _members maps any id to the groups it
 * belongs to, and _memberships maps a group to its users and child groups. The maps are plain
 * HashMaps with no locking.
 */
package com.weldero.mediamanager.bpm.user.management;

import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.UserCriteria;
import com.eldanex.security.UserGroup;
import com.eldanex.user.TeamsUser;

import ixos.base.log4j.Log;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

import org.apache.commons.lang.builder.ToStringBuilder;

class NamingModuleUserGroupCache {

	private static final transient Log.Context log = new Log.Context();

	/**
	 * Source of all user, group and relationship data. It is used only by init and by the
	 * relationship builders.
	 */
	private EldanexUserServices _eldanexUserServices = null;

	/**
	 * Keyed by user id as text. It holds the attributes built by cacheUser.
	 */
	private Map<String, Attributes> _userIdToUserAttributes;

	private Map<String, Attributes> _groupIdToGroupAttributes;

	/**
	 * Keyed by group id. Each value holds the group's direct members: both user ids and child
	 * group ids.
	 */
	private Map<String, Collection<String>> _memberships;
	/**
	 * Keyed by user id or group id, so both kinds share one key space. Each value holds the ids of
	 * the groups that id directly belongs to.
	 */
	private Map<String, Collection<String>> _members;
	/**
	 * Maps a login name to a user id. A later user with the same login name replaces the earlier
	 * entry.
	 */
	private Map<String, String> _loginNameToUserIdMap;

	public NamingModuleUserGroupCache(EldanexUserServices eldanexUserServices) {

		_userIdToUserAttributes = new HashMap<String, Attributes>();
		_groupIdToGroupAttributes = new HashMap<String, Attributes>();
		_memberships = new HashMap<String, Collection<String>>();
		_members = new HashMap<String, Collection<String>>();
		_loginNameToUserIdMap = new HashMap<String, String>();
		_eldanexUserServices = eldanexUserServices;
	}

	/**
	 * Loads everything through service calls. If any relation names an id that was not cached, a
	 * NamingException stops init part way, and the maps keep whatever had been filled by then.
	 */
	void init(String domain, SecuritySession session) throws NamingException {
		log.debug("init", "Initializing Cache");

		UserCriteria criteria = new UserCriteria();
		criteria.setLoginName("*");

		TeamsUser[] users = _eldanexUserServices.retrieveUsers(criteria,
				session);
		cacheUsers(domain, users);

		UserGroup[] groups = _eldanexUserServices
				.retrieveAllUserGroups(session);
		cacheGroups(domain, groups);

		// Relationships come last because both builders throw on any user or group id that is not
		// already a key in the attribute or _members maps.
		initRelationShipCache(session);
	}

	boolean isUserCached(String userId) {
		return _userIdToUserAttributes.containsKey(userId);
	}

	boolean isUserNameCached(String loginName) {
		return _loginNameToUserIdMap.containsKey(loginName);
	}

	Attributes getUserAttributes(String userId) {
		return _userIdToUserAttributes.get(userId);
	}

	String getUserIdForUserName(String loginName) {
		String userId = _loginNameToUserIdMap.get(loginName);
		return userId;
	}

	Collection<Attributes> getAllUsersAttributes() {
		// Returns the map's live values view, so users cached later also appear in it.
		return _userIdToUserAttributes.values();
	}

	boolean isGroupCached(String groupId) {
		return _groupIdToGroupAttributes.containsKey(groupId);
	}

	Attributes getGroupAttributes(String groupId) {
		return _groupIdToGroupAttributes.get(groupId);
	}

	Collection<Attributes> getAllGroupAttributes() {
		return _groupIdToGroupAttributes.values();
	}

	/**
	 * Returns the group's direct users and child groups, not nested ones. It returns null for a
	 * group id that is not cached.
	 */
	Collection<String> getMembersOf(String groupId) {
		return _memberships.get(groupId);
	}

	Collection<String> getMembers(String id) {
		// ids of the groups the given user or group belongs to
		return _members.get(id);
	}

	String getUserId(String userLogin) {
		return _loginNameToUserIdMap.get(userLogin);
	}

	void cacheUsers(String domain, TeamsUser[] users) {
		int length = users.length;
		for (int i = 0; i < length; i++) {
			TeamsUser user = users[i];
			cacheUser(domain, user);
		}
	}

	/**
	 * The display name comes from getName().toString(), so a user without a name fails here with a
	 * NullPointerException.
	 */
	void cacheUser(String domain, TeamsUser user) {
		Attributes attrs = new BasicAttributes();

		attrs.put("_name", user.getLoginName());
		attrs.put("ixDisplayName", user.getName().toString());
		attrs.put("_domain", domain);
		attrs.put("objectClass", "ixUser");

		String email = user.getEmailAddress();
		if (email != null)
			attrs.put("mail", email);

		String description = user.getDescription();
		if (description != null)
			attrs.put("description", description);

		String department = user.getDepartment();
		if (department != null)
			attrs.put("department", department);

		String userId = user.getUserId().toString();

		log.debug("cacheUser",
				"Caching User Attributes: "
						+ ToStringBuilder.reflectionToString(attrs));
		_userIdToUserAttributes.put(userId, attrs);

		// Replaces any existing set, so caching a user again discards the groups already recorded
		// for it.
		_members.put(userId, new HashSet<String>());

		_loginNameToUserIdMap.put(user.getLoginName(), userId);
	}

	void cacheGroups(String domain, UserGroup[] groups) {
		// A null group array leaves the group maps unchanged.
		if (groups == null) {
			return;
		}

		int length = groups.length;
		for (int i = 0; i < length; i++) {
			UserGroup group = groups[i];
			cacheGroup(domain, group);
		}
	}

	private void cacheGroup(String domain, UserGroup group) {
		Attributes attrs = new BasicAttributes();
		String groupId = group.getId().toString();
		// _name holds the group id, not the group name, unlike users, whose _name is the login
		// name.
		attrs.put("_name", groupId);
		attrs.put("ixDisplayName", group.getName());
		attrs.put("_domain", domain);
		attrs.put("objectClass", "ixGroup");
		
		//optional
		attrs.put("description", group.getDescription());
		_groupIdToGroupAttributes.put(groupId, attrs);

		// Gives every group an empty entry in both link maps, so that the builders can look them
		// up and add to them.
		_members.put(groupId, new HashSet<String>());
		_memberships.put(groupId, new HashSet<String>());
	}

	private void initRelationShipCache(SecuritySession session) throws NamingException {

		buildUserGroupMemberShips(session);
		buildGroupUserMembers(session);
	}

	/**
	 * Fills the groups of each user in _members. It throws when a user has no set, or when the
	 * service names a group that was not cached. A null group list simply leaves the user's set
	 * empty.
	 */
	private void buildUserGroupMemberShips(SecuritySession session) throws NamingException
			{

		Set<String> userKeySet = _userIdToUserAttributes.keySet();
		for (String userKeyStr : userKeySet) {

			Collection<String> members = _members.get(userKeyStr);
			log.debug("buildUserGroupMemberShips",
					"Building Members for : " + userKeyStr);
			if (members == null) {
				throw new NamingException(
						"memberships-set is not initialized for user "
								+ userKeyStr);
			}
			UserGroup[] groups = _eldanexUserServices
					.retrieveUsersUserGroups(userKeyStr, session);
			if (groups != null) {
				int length = groups.length;
				for (int i = 0; i < length; i++) {
					String groupId = groups[i].getId().toString();

					if (!_members.containsKey(groupId)) {
						throw new NamingException(
								"invalid relation (group unknown): " + groupId);
					}

					log.debug("buildUserGroupMemberShips",
							"Adding group to members : " + groupId);
					members.add(groupId);
				}
			}
		}
	}

	/**
	 * For each group, adds its assigned users and child groups to its _memberships set. It also
	 * records the group as a parent in each child's _members set, so group nesting appears in both
	 * directions.
	 */
	private void buildGroupUserMembers(SecuritySession session) throws NamingException {
		Set<String> groupKeySet = _groupIdToGroupAttributes.keySet();
		for (String groupKeyStr : groupKeySet) {
			log.debug("buildGroupUserMembers", "Building Membership for : "
					+ groupKeyStr);
			Collection<String> memberships = _memberships.get(groupKeyStr);
			if (memberships == null) {
				throw new NamingException(
						"members-set is not initialized for group "
								+ groupKeyStr);
			}

			// Long.valueOf requires the cached group id to be numeric. A non-numeric id throws
			// NumberFormatException rather than NamingException.
			TeamsNumberIdentifier teamsGroupId = new TeamsNumberIdentifier(Long
					.valueOf(groupKeyStr));
			TeamsUser[] users = _eldanexUserServices
					.retrieveUsersAssignedToUserGroup(teamsGroupId, session);

			int length = users.length;
			for (int i = 0; i < length; i++) {
				String userId = users[i].getUserId().toString();
				if (!_userIdToUserAttributes.containsKey(userId)) {
					throw new NamingException("User " + userId
							+ " does not exist");
				}
				log.debug("buildGroupUserMembers",
						"Adding user to memberships : " + userId);
				memberships.add(userId);
			}

			UserGroup[] groups = _eldanexUserServices
					.retrieveUserGroupChildern(teamsGroupId, session);
			length = groups.length;
			for (int i = 0; i < length; i++) {
				String groupId = groups[i].getId().toString();
				if (!_members.containsKey(groupId)) {
					throw new NamingException(
							"invalid relation (group unknown): " + groupId);
				}

				Collection<String> members = _members.get(groupId);
				log.debug("buildGroupUserMembers",
						"Adding group members : " + groupKeyStr);
				// The child group now lists this group as one of its parents. For example, child 7
				// under group 3 gives _members[7] containing 3 and _memberships[3] containing 7.
				members.add(groupKeyStr);

				log.debug("buildGroupUserMembers",
						"Adding group memberships : " + groupId);
				memberships.add(groupId);
			}
		}
	}

}
