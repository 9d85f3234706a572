/*
 * Stand-in for the media-management server's user services. Users live in the stand-in store
 * (table "users", seeded with the accounts an administrator set up, keyed by user id); group
 * membership is kept on the groups (table "usergroups", see UserGroupServices); a user's
 * administrator candidacy in table "userproperties". Text filters of a search take '*' (any run of
 * characters) and '?' (one character), ignoring case. Not the server's own code.
 */
package com.eldanex.user.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.preference.UserPreferenceTemplate;
import com.eldanex.preference.services.UserPreferenceServices;
import com.eldanex.role.Role;
import com.eldanex.role.services.RoleServices;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.UserCriteria;
import com.eldanex.security.UserGroup;
import com.eldanex.search.util.SearchServiceUtil;
import com.eldanex.security.services.UserGroupServices;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.ParticipantData;
import com.eldanex.user.TeamsUser;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.UserProperties;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import standin.Store;

public class UserServices {
	private static final UserServices INSTANCE = new UserServices();

	public static UserServices getInstance() {
		return INSTANCE;
	}

	/** The users of the store's table "users", by id (the stored objects). */
	public static Map<String, TeamsUser> users() {
		return Store.get().table("users", TeamsUser.class, u -> u.getUserId().asString());
	}

	static Map<String, UserProperties> userProperties() {
		return Store.get().table("userproperties", UserProperties.class, p -> null);
	}

	private static TeamsUser required(UserIdentifier userId) throws BaseTeamsException {
		TeamsUser user = userId == null ? null : users().get(userId.asString());
		if (user == null) {
			throw new BaseTeamsException("message.error.user.not.found", "No user with id " + userId + ".");
		}
		return user;
	}

	public TeamsUser retrieveTeamsUser(UserIdentifier userId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return required(userId);
	}

	/** The users with those login names (ignoring case), in the order given; unknown names are skipped. */
	public TeamsUser[] retrieveTeamsUsersByLoginName(String[] loginNames, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<TeamsUser> found = new ArrayList<TeamsUser>();
		for (String loginName : loginNames) {
			for (TeamsUser user : users().values()) {
				if (loginName != null && loginName.equalsIgnoreCase(user.getLoginName())) {
					found.add(user);
				}
			}
		}
		return found.toArray(new TeamsUser[0]);
	}

	/** All users that match the criteria, sorted as it says. */
	public TeamsUser[] retrieveUsers(UserCriteria criteria, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return search(criteria).toArray(new TeamsUser[0]);
	}

	/** The matching users from position offset on, at most limit of them. */
	public List<TeamsUser> retrieveUserList(UserCriteria criteria, int offset, int limit, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<TeamsUser> all = search(criteria);
		int from = Math.min(Math.max(offset, 0), all.size());
		int to = (int) Math.min((long) from + Math.max(limit, 0), all.size());
		return new ArrayList<TeamsUser>(all.subList(from, to));
	}

	/** Page number page (from 0) of the matching users, size users a page. */
	public TeamsUser[] retrievePagedUsers(UserCriteria criteria, int page, int size, SecuritySession session)
			throws BaseTeamsException {
		return retrieveUserList(criteria, (int) Math.min((long) page * size, Integer.MAX_VALUE), size, session)
				.toArray(new TeamsUser[0]);
	}

	public UserGroup[] retrieveUsersUserGroups(UserIdentifier userId, SecuritySession session) throws BaseTeamsException {
		return retrieveUsersUserGroups(userId, null, session);
	}

	/** The groups the user belongs to, in id order; with ids given, only those among them. */
	public UserGroup[] retrieveUsersUserGroups(UserIdentifier userId, TeamsNumberIdentifier[] userGroupIds,
			SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		Set<String> wanted = null;
		if (userGroupIds != null) {
			wanted = new HashSet<String>();
			for (TeamsNumberIdentifier id : userGroupIds) {
				wanted.add(id.asString());
			}
		}
		List<UserGroup> groups = new ArrayList<UserGroup>();
		for (UserGroup group : UserGroupServices.getInstance().allGroups()) {
			if (group.getUserIds().contains(userId.asString()) && (wanted == null || wanted.contains(group.getId().asString()))) {
				groups.add(group);
			}
		}
		return groups.toArray(new UserGroup[0]);
	}

	public UserProperties retrieveUserProperties(UserIdentifier userId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		required(userId);
		UserProperties properties = userProperties().get(userId.asString());
		return properties != null ? properties : new UserProperties();
	}

	/**
	 * Stores a new user under a new id and puts it in the given groups. The login name must be new
	 * (ignoring case); the preference template is found by name or id.
	 */
	public TeamsUser createEldanexUser(TeamsUser user, TeamsNumberIdentifier[] userGroupIds,
			Boolean isCandidateUserGroupAdministrator, Boolean isCandidateSecurityPolicyAdministrator,
			String userPrefTemplate, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		if (user.getLoginName() == null || user.getLoginName().trim().isEmpty()) {
			throw new BaseTeamsException("message.error.user.login.name.required", "A user needs a login name.");
		}
		synchronized (users()) {
			if (retrieveTeamsUsersByLoginName(new String[] { user.getLoginName() }, session).length > 0) {
				throw new BaseTeamsException("message.error.user.login.name.exists",
						"A user with login name " + user.getLoginName() + " exists already.");
			}
			user.setUserId(new UserIdentifier(Store.get().newId()));
			if (user.getCreateDate() == null) {
				user.setCreateDate(new Date());
			}
			if (user.getParticipant() == null) {
				user.setParticipant(new ParticipantData());
			}
			if (user.getName() == null) {
				user.setName(displayName(user));
			}
			store(user, userGroupIds, Boolean.TRUE.equals(isCandidateUserGroupAdministrator),
					Boolean.TRUE.equals(isCandidateSecurityPolicyAdministrator), userPrefTemplate);
		}
		return user;
	}

	/**
	 * Stores the changed user. Group ids, when given, replace the user's groups; the template is
	 * found by name or id and kept when there is none of that name.
	 */
	public TeamsUser updateEldanexUser(TeamsUser user, TeamsNumberIdentifier[] userGroupIds,
			boolean isCandidateUserGroupAdministrator, boolean isCandidateSecurityPolicyAdministrator,
			String userPrefTemplateName, boolean resetPassword, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		required(user.getUserId());
		store(user, userGroupIds, isCandidateUserGroupAdministrator, isCandidateSecurityPolicyAdministrator,
				userPrefTemplateName);
		return user;
	}

	/** Removes the user and its group memberships. */
	public void deleteEldanexUser(UserIdentifier userId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		required(userId);
		users().remove(userId.asString());
		userProperties().remove(userId.asString());
		for (UserGroup group : UserGroupServices.getInstance().allGroups()) {
			group.getUserIds().remove(userId.asString());
		}
	}

	private void store(TeamsUser user, TeamsNumberIdentifier[] userGroupIds, boolean userGroupAdmin,
			boolean securityPolicyAdmin, String userPrefTemplate) throws BaseTeamsException {
		UserPreferenceTemplate template = UserPreferenceServices.getInstance().template(userPrefTemplate);
		if (template != null) {
			user.setUserPrefTemplateId(template.getId());
		}
		String id = user.getUserId().asString();
		if (userGroupIds != null) {
			Set<String> wanted = new HashSet<String>();
			for (TeamsNumberIdentifier groupId : userGroupIds) {
				wanted.add(UserGroupServices.getInstance().required(groupId).getId().asString());
			}
			for (UserGroup group : UserGroupServices.getInstance().allGroups()) {
				if (wanted.contains(group.getId().asString())) {
					if (!group.getUserIds().contains(id)) {
						group.getUserIds().add(id);
					}
				} else {
					group.getUserIds().remove(id);
				}
			}
		}
		UserProperties properties = new UserProperties();
		properties.setCandidateUserGroupAdmin(userGroupAdmin);
		properties.setCandidateSecurityPolicyAdmin(securityPolicyAdmin);
		userProperties().put(id, properties);
		users().put(id, user);
	}

	private static String displayName(TeamsUser user) {
		String name = firstAndLastName(user).trim();
		return name.isEmpty() ? user.getLoginName() : name;
	}

	/* ---- search ---- */

	private static List<TeamsUser> search(UserCriteria criteria) {
		List<Predicate<TeamsUser>> tests = new ArrayList<Predicate<TeamsUser>>();
		if (criteria.getUserId() != null) {
			tests.add(wildcard(criteria.getUserId().asString(), u -> u.getUserId().asString()));
		}
		if (criteria.getLoginName() != null) {
			tests.add(wildcard(criteria.getLoginName(), TeamsUser::getLoginName));
		}
		if (criteria.getFirstName() != null) {
			tests.add(wildcard(criteria.getFirstName(), TeamsUser::getFirstName));
		}
		if (criteria.getLastName() != null) {
			tests.add(wildcard(criteria.getLastName(), TeamsUser::getLastName));
		}
		if (criteria.getFirstAndLastName() != null) {
			tests.add(wildcard(criteria.getFirstAndLastName(), UserServices::firstAndLastName));
		}
		if (criteria.getDepartment() != null) {
			tests.add(u -> criteria.getDepartment().asString().equalsIgnoreCase(u.getDepartment()));
		}
		if (criteria.getRoleId() != null) {
			tests.add(u -> criteria.getRoleId().asString().equals(u.getRoleIdAsString()));
		}
		if (criteria.getOtdsUserId() != null) {
			tests.add(u -> criteria.getOtdsUserId().equalsIgnoreCase(u.getOtdsUserId()));
		}
		if (UserCriteria.UserSearchOptionEnum.ACTIVE_ONLY.name().equals(criteria.getUsersToShow())) {
			tests.add(u -> !u.isDisabled());
		} else if (UserCriteria.UserSearchOptionEnum.INACTIVE_ONLY.name().equals(criteria.getUsersToShow())) {
			tests.add(TeamsUser::isDisabled);
		}
		if (criteria.getEmailAddressStatus() != null) {
			boolean active = criteria.getEmailAddressStatus() == UserCriteria.emailAddressStatusEnum.ACTIVE_ONLY;
			tests.add(u -> emailActive(u) == active);
		}
		Predicate<TeamsUser> match = u -> true;
		if (!tests.isEmpty()) {
			match = criteria.isOrOperator() ? u -> tests.stream().anyMatch(t -> t.test(u))
					: u -> tests.stream().allMatch(t -> t.test(u));
		}
		if (criteria.getFetId() != null) {
			String featureId = criteria.getFetId().asString();
			match = match.and(u -> {
				Role role = u.getRoleId() == null ? null : RoleServices.role(u.getRoleId().asString());
				return role != null && role.getEnabledFeatures().contains(featureId);
			});
		}
		List<TeamsUser> found = new ArrayList<TeamsUser>();
		for (TeamsUser user : users().values()) {
			if (match.test(user)) {
				found.add(user);
			}
		}
		Comparator<TeamsUser> order = sortOrder(criteria.getSortByName());
		found.sort(criteria.getSortType() == 1 ? order.reversed() : order);
		return found;
	}

	private static boolean emailActive(TeamsUser user) {
		String email = user.getEmailAddress();
		return user.isEmailEnabled() && (user.getParticipant() == null || user.getParticipant().isEmailEnabled())
				&& email != null && !email.trim().isEmpty();
	}

	private static String firstAndLastName(TeamsUser user) {
		return (user.getFirstName() == null ? "" : user.getFirstName()) + " "
				+ (user.getLastName() == null ? "" : user.getLastName());
	}

	private static Predicate<TeamsUser> wildcard(String pattern, Function<TeamsUser, String> value) {
		Pattern compiled = Pattern.compile(SearchServiceUtil.wildcardRegex(pattern), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		return u -> {
			String v = value.apply(u);
			return v != null && compiled.matcher(v).matches();
		};
	}

	private static Comparator<TeamsUser> sortOrder(String sortByName) {
		Function<TeamsUser, String> key;
		UserCriteria.sortNameEnum sort = sortByName == null ? UserCriteria.sortNameEnum.LOGIN_NAME
				: UserCriteria.sortNameEnum.valueOf(sortByName);
		switch (sort) {
		case FIRST_NAME:
			key = TeamsUser::getFirstName;
			break;
		case LAST_NAME:
			key = TeamsUser::getLastName;
			break;
		case FIRST_AND_LAST_NAME:
			key = UserServices::firstAndLastName;
			break;
		case USER_NAME:
			key = TeamsUser::getName;
			break;
		case ROLE:
			key = u -> u.getRoleId() == null ? null : String.format("%020d", u.getRoleId().asLong());
			break;
		case PREFERENCE:
			key = u -> u.getUserPrefTemplateId() == null ? null : u.getUserPrefTemplateId().asString();
			break;
		case USER_ID:
			key = u -> String.format("%020d", Long.parseLong(u.getUserId().asString()));
			break;
		default:
			key = TeamsUser::getLoginName;
		}
		Comparator<String> text = Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER);
		return Comparator.comparing(key, text).thenComparing(u -> u.getUserId().asString());
	}
}
