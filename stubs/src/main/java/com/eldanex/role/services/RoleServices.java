/*
 * Stand-in for the media-management server's role services. Roles live in the stand-in store
 * (table "roles", seeded); the features (FETs) known to the server are all those that any role
 * enables, and a session's user has those of the user's role. Not the server's own code.
 */
package com.eldanex.role.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.role.Role;
import com.eldanex.role.RoleFeatureEnablement;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.TeamsUser;
import com.eldanex.user.services.UserServices;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import standin.Store;

public class RoleServices {
	private static final RoleServices INSTANCE = new RoleServices();

	public static RoleServices getInstance() {
		return INSTANCE;
	}

	static Map<String, Role> roles() {
		return Store.get().table("roles", Role.class, r -> r.getRoleId().asString());
	}

	/** The role with that id, or null. */
	public static Role role(String roleId) {
		return roleId == null ? null : roles().get(roleId);
	}

	public Role[] retrieveRoles(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<Role> list = new ArrayList<Role>(roles().values());
		list.sort(Comparator.comparingLong(r -> r.getRoleId().asLong()));
		return list.toArray(new Role[0]);
	}

	/**
	 * Every feature the server knows, in id order, each enabled or not for the role of the
	 * session's user.
	 */
	public List<RoleFeatureEnablement> retrieveFeaturePermissions(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		TreeSet<String> all = new TreeSet<String>();
		for (Role role : roles().values()) {
			all.addAll(role.getEnabledFeatures());
		}
		TeamsUser user = null;
		try {
			user = UserServices.getInstance().retrieveTeamsUser(session.getUserId(), session);
		} catch (BaseTeamsException noSuchUser) {
			// an account without a user record has no role, so no feature is enabled for it
		}
		Role role = user == null || user.getRoleId() == null ? null : role(user.getRoleId().asString());
		List<RoleFeatureEnablement> features = new ArrayList<RoleFeatureEnablement>();
		for (String featureId : all) {
			features.add(new RoleFeatureEnablement(new TeamsIdentifier(featureId),
					role != null && role.getEnabledFeatures().contains(featureId)));
		}
		return features;
	}
}
