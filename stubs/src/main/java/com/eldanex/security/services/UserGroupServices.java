/*
 * Stand-in for the media-management server's user group services. Groups live in the stand-in
 * store (table "usergroups", seeded with the groups an administrator set up, keyed by id); each
 * group holds the ids of its member users. A group being changed is locked (table
 * "usergrouplocks": group id -> session id) until unlocked. Not the server's own code.
 */
package com.eldanex.security.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.search.util.SearchServiceUtil;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.UserGroup;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.TeamsUser;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.services.UserServices;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import standin.Store;

public class UserGroupServices {
	private static final UserGroupServices INSTANCE = new UserGroupServices();

	public static UserGroupServices getInstance() {
		return INSTANCE;
	}

	static Map<String, UserGroup> groups() {
		return Store.get().table("usergroups", UserGroup.class, g -> g.getId().asString());
	}

	static Map<String, String> locks() {
		return Store.get().table("usergrouplocks", String.class, s -> s);
	}

	/** All groups, in id order (the stored objects). */
	public List<UserGroup> allGroups() {
		List<UserGroup> all = new ArrayList<UserGroup>(groups().values());
		all.sort(Comparator.comparingLong(g -> g.getId().asLong()));
		return all;
	}

	/** All groups, in id order. */
	public UserGroup[] retrieveAllUserGroups(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return allGroups().toArray(new UserGroup[0]);
	}

	/** The group with that id; an unknown id is an error. */
	public UserGroup required(TeamsNumberIdentifier id) throws BaseTeamsException {
		UserGroup group = id == null ? null : groups().get(id.asString());
		if (group == null) {
			throw new BaseTeamsException("message.error.usergroup.not.found", "No user group with id " + id + ".");
		}
		return group;
	}

	/**
	 * The groups whose name contains the filter, ignoring case ('*' and '?' are wildcards); with
	 * loadPath, each carries its path from the root group.
	 */
	public UserGroup[] retrieveUserGroupsByNameFilter(String nameLike, boolean loadPath, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		Pattern pattern = Pattern.compile(".*" + SearchServiceUtil.wildcardRegex(nameLike) + ".*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		List<UserGroup> found = new ArrayList<UserGroup>();
		for (UserGroup group : allGroups()) {
			if (group.getName() != null && pattern.matcher(group.getName()).matches()) {
				found.add(loadPath ? withPath(group) : group);
			}
		}
		return found.toArray(new UserGroup[0]);
	}

	private UserGroup withPath(UserGroup group) {
		StringBuilder path = new StringBuilder(group.getName());
		UserGroup parent = group.getParentId() == null ? null : groups().get(group.getParentId().asString());
		for (int depth = 0; parent != null && depth < 100; depth++) {
			path.insert(0, parent.getName() + "/");
			parent = parent.getParentId() == null ? null : groups().get(parent.getParentId().asString());
		}
		UserGroup copy = new UserGroup();
		copy.setId(group.getId());
		copy.setName(group.getName());
		copy.setDescription(group.getDescription());
		copy.setParentId(group.getParentId());
		copy.setOtdsGroupMapping(group.getOtdsGroupMapping());
		copy.setUserIds(new ArrayList<String>(group.getUserIds()));
		copy.setPath(path.toString());
		return copy;
	}

	/** The immediate children of the group, in id order. */
	public UserGroup[] retrieveUserGroupChildern(TeamsNumberIdentifier parentId, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<UserGroup> children = new ArrayList<UserGroup>();
		for (UserGroup group : allGroups()) {
			if (parentId.equals(group.getParentId())) {
				children.add(group);
			}
		}
		return children.toArray(new UserGroup[0]);
	}

	/** Of the given ids, the groups that exist, in the order given. */
	public UserGroup[] retrieveUserGroups(TeamsNumberIdentifier[] ids, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<UserGroup> found = new ArrayList<UserGroup>();
		for (TeamsNumberIdentifier id : ids) {
			UserGroup group = groups().get(id.asString());
			if (group != null) {
				found.add(group);
			}
		}
		return found.toArray(new UserGroup[0]);
	}

	/** The groups mapped to that directory-server group (ignoring case). */
	public UserGroup[] retrieveUserGroupsByOtdsGroupMapping(String otdsGroupId, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<UserGroup> found = new ArrayList<UserGroup>();
		for (UserGroup group : allGroups()) {
			if (otdsGroupId != null && otdsGroupId.equalsIgnoreCase(group.getOtdsGroupMapping())) {
				found.add(group);
			}
		}
		return found.toArray(new UserGroup[0]);
	}

	/** Stores a new group under the parent; its name must be new among the parent's children. */
	public TeamsNumberIdentifier createUserGroup(TeamsNumberIdentifier parentId, UserGroup userGroup,
			SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		required(parentId);
		if (userGroup.getName() == null || userGroup.getName().trim().isEmpty()) {
			throw new BaseTeamsException("message.error.usergroup.name.required", "A user group needs a name.");
		}
		synchronized (groups()) {
			for (UserGroup sibling : retrieveUserGroupChildern(parentId, session)) {
				if (sibling.getName().equalsIgnoreCase(userGroup.getName())) {
					throw new BaseTeamsException("message.error.usergroup.name.exists",
							"A user group named " + userGroup.getName() + " exists already.");
				}
			}
			TeamsNumberIdentifier id = new TeamsNumberIdentifier(Store.get().newId());
			userGroup.setId(id);
			userGroup.setParentId(parentId);
			groups().put(id.asString(), userGroup);
			return id;
		}
	}

	/** Locks the group for the session; a group locked by another session is refused. */
	public void lockUserGroup(TeamsNumberIdentifier id, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		required(id);
		String holder = locks().putIfAbsent(id.asString(), Long.toString(session.getId()));
		if (holder != null && !holder.equals(Long.toString(session.getId()))) {
			throw new BaseTeamsException("message.error.usergroup.locked", "User group " + id + " is locked.");
		}
	}

	public void unlockUserGroup(TeamsNumberIdentifier id, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		locks().remove(id.asString(), Long.toString(session.getId()));
	}

	/** Adds the users to the group; all of them must exist, else none is added. */
	public void addEldanexUserGroupUsers(TeamsNumberIdentifier id, String[] userIds, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		UserGroup group = required(id);
		for (String userId : userIds) {
			UserServices.getInstance().retrieveTeamsUser(new UserIdentifier(userId), session);
		}
		synchronized (group) {
			for (String userId : userIds) {
				if (!group.getUserIds().contains(userId)) {
					group.getUserIds().add(userId);
				}
			}
		}
	}

	/** Removes the users from the group; users not in it are ignored. */
	public void removeEldanexUserGroupUsers(TeamsNumberIdentifier id, String[] userIds, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		UserGroup group = required(id);
		synchronized (group) {
			for (String userId : userIds) {
				group.getUserIds().remove(userId);
			}
		}
	}

	/** The members of the group, in the order they joined. */
	public TeamsUser[] retrieveUsersAssignedToUserGroup(TeamsNumberIdentifier id, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<TeamsUser> users = new ArrayList<TeamsUser>();
		for (String userId : new ArrayList<String>(required(id).getUserIds())) {
			try {
				users.add(UserServices.getInstance().retrieveTeamsUser(new UserIdentifier(userId), session));
			} catch (BaseTeamsException gone) {
				// a member removed since: skipped
			}
		}
		return users.toArray(new TeamsUser[0]);
	}
}
