/*
 * Stand-in for the media-management server's user quick list service: keeps the quick lists
 * (table "userquicklists") and their members (table "userquicklistusers", keyed "<list id>/<user
 * id>") in the stand-in store. Every user sees their own lists and the public ones; only the owner
 * changes a list or its members. An unknown or unseen list is reported with
 * ErrorCode.ASSET.RETRIEVAL_FAILED, a change by another user with
 * ErrorCode.SECURITY.SECURITY_PERMISSION_DENIED_FOR_POLICY. Not the server's own code.
 */
package com.eldanex.user.quicklist.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.quicklist.QuickListSortCriteria;
import com.eldanex.user.quicklist.UserQuickList;
import com.eldanex.user.quicklist.UserQuickListUser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.Store;

public class UserQuickListsServices {
	private static final UserQuickListsServices INSTANCE = new UserQuickListsServices();

	private UserQuickListsServices() {
	}

	public static UserQuickListsServices getInstance() {
		return INSTANCE;
	}

	private static Map<String, UserQuickList> lists() {
		return Store.get().table("userquicklists", UserQuickList.class, l -> l.getListId().asString());
	}

	private static Map<String, UserQuickListUser> members() {
		return Store.get().table("userquicklistusers", UserQuickListUser.class,
				u -> u.getListId().asString() + "/" + u.getUserId().asString());
	}

	public TeamsIdentifier createQuickList(UserQuickList quickList, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		UserQuickList stored = new UserQuickList(new TeamsIdentifier(Store.get().newId()), quickList.getModuleId(), session.getUserId(),
				quickList.getName(), quickList.getDescription(), new Date(), quickList.isPublic());
		stored.setUserName(session.getLoginName());
		lists().put(stored.getListId().asString(), stored);
		return stored.getListId();
	}

	/** The list of that id, or null when there is none or it is another user's private list. */
	public UserQuickList retrieveQuickListById(TeamsIdentifier listId, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		UserQuickList list = listId == null ? null : lists().get(listId.asString());
		return list != null && (list.isPublic() || isOwner(list, session)) ? list : null;
	}

	/**
	 * The lists of the owner (another user's only when public) and, when asked, all public lists,
	 * of the module (any module when none is given), sorted as asked, then the page from offset.
	 */
	public List<UserQuickList> getQuickLists(UserIdentifier ownerId, String moduleId, boolean includePublic, QuickListSortCriteria criteria,
			int offset, int limit, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		List<UserQuickList> found = new ArrayList<UserQuickList>();
		for (UserQuickList list : lists().values()) {
			boolean owned = ownerId != null && ownerId.equals(list.getUserId());
			boolean visible = list.isPublic() || isOwner(list, session);
			if (!visible || !(owned || (includePublic && list.isPublic()))) {
				continue;
			}
			if (moduleId != null && !moduleId.isEmpty() && !moduleId.equals(list.getModuleId())) {
				continue;
			}
			found.add(list);
		}
		Comparator<UserQuickList> order = Comparator.comparing(l -> Long.parseLong(l.getListId().asString()));
		if (criteria != null && criteria.getSortParameter() != null) {
			switch (criteria.getSortParameter()) {
			case NAME:
				order = Comparator.comparing(UserQuickList::getName, Comparator.nullsFirst(String::compareToIgnoreCase));
				break;
			case CREATE_DATE:
				order = Comparator.comparing(UserQuickList::getCreateDate, Comparator.nullsFirst(Comparator.naturalOrder()));
				break;
			default:
				order = Comparator.comparing(UserQuickList::getUserName, Comparator.nullsFirst(String::compareToIgnoreCase));
			}
			if (!criteria.getSortOrder()) {
				order = order.reversed();
			}
		}
		found.sort(order);
		int from = Math.min(Math.max(offset, 0), found.size());
		int to = (int) Math.min((long) from + Math.max(limit, 0), found.size());
		return new ArrayList<UserQuickList>(found.subList(from, to));
	}

	/** Changes the name, description and public flag of the owner's list. */
	public void updateQuickList(UserQuickList quickList, SecuritySession session) throws BaseTeamsException {
		UserQuickList stored = ownList(quickList.getListId(), session);
		stored.setName(quickList.getName());
		stored.setDescription(quickList.getDescription());
		stored.setPublic(quickList.isPublic());
	}

	public void deleteQuickList(TeamsIdentifier listId, SecuritySession session) throws BaseTeamsException {
		ownList(listId, session);
		lists().remove(listId.asString());
		members().keySet().removeIf(k -> k.startsWith(listId.asString() + "/"));
	}

	/** Adds the users to the list; a user already in it gets the new data. */
	public void addUsersToQuickList(TeamsIdentifier listId, List<UserQuickListUser> users, SecuritySession session) throws BaseTeamsException {
		ownList(listId, session);
		for (UserQuickListUser user : users) {
			if (user.getUserId() == null || user.getUserId().isEmpty()) {
				throw new BaseTeamsException("message.error.user.not-found", "A user to add has no user id.");
			}
			UserQuickListUser member = new UserQuickListUser();
			member.setListId(listId);
			member.setUserId(user.getUserId());
			member.setData1(user.getData1());
			members().put(key(listId, user.getUserId()), member);
		}
	}

	public void removeUsersFromQuickList(TeamsIdentifier listId, List<UserIdentifier> userIds, SecuritySession session) throws BaseTeamsException {
		ownList(listId, session);
		for (UserIdentifier userId : userIds) {
			members().remove(key(listId, userId));
		}
	}

	/** Changes the data of a member of the list that the member names. */
	public void updateQuickListUser(UserQuickListUser user, SecuritySession session) throws BaseTeamsException {
		ownList(user.getListId(), session);
		UserQuickListUser member = user.getUserId() == null ? null : members().get(key(user.getListId(), user.getUserId()));
		if (member == null) {
			BaseTeamsException e = new BaseTeamsException("message.error.user.not-found", "The user " + user.getUserId() + " is not in the quick list "
					+ user.getListId() + ".");
			e.setErrorCode(ErrorCode.ASSET.RETRIEVAL_FAILED);
			throw e;
		}
		member.setData1(user.getData1());
	}

	/** The members of a list that the user sees, in the order of their user ids. */
	public List<UserQuickListUser> getQuickListUsers(TeamsIdentifier listId, SecuritySession session) throws BaseTeamsException {
		if (retrieveQuickListById(listId, session) == null) {
			throw notFound(listId);
		}
		List<UserQuickListUser> users = new ArrayList<UserQuickListUser>();
		for (UserQuickListUser member : members().values()) {
			if (member.getListId().equals(listId)) {
				users.add(member);
			}
		}
		users.sort(Comparator.comparing(u -> u.getUserId().asString()));
		return users;
	}

	private static String key(TeamsIdentifier listId, UserIdentifier userId) {
		return listId.asString() + "/" + userId.asString().trim();
	}

	private static boolean isOwner(UserQuickList list, SecuritySession session) {
		return session.getUserId() != null && session.getUserId().equals(list.getUserId());
	}

	private UserQuickList ownList(TeamsIdentifier listId, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		UserQuickList list = listId == null ? null : lists().get(listId.asString());
		if (list == null || !(list.isPublic() || isOwner(list, session))) {
			throw notFound(listId);
		}
		if (!isOwner(list, session)) {
			BaseTeamsException e = new BaseTeamsException("message.error.quicklist.not-owner", "Only the owner of the quick list " + listId
					+ " may change it.");
			e.setErrorCode(ErrorCode.SECURITY.SECURITY_PERMISSION_DENIED_FOR_POLICY);
			throw e;
		}
		return list;
	}

	private static BaseTeamsException notFound(TeamsIdentifier listId) {
		BaseTeamsException e = new BaseTeamsException("message.error.quicklist.not-found", "There is no quick list with the id " + listId + ".");
		e.setErrorCode(ErrorCode.ASSET.RETRIEVAL_FAILED);
		return e;
	}

	private static void checkSession(SecuritySession session) throws InvalidSecuritySessionException {
		AuthenticationServices.getInstance().checkSession(session);
	}
}
