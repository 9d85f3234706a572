/*
 * Stand-in for the media-management server's user type services: the user types an administrator
 * set up, kept in the stand-in store (table "usertypes", seeded). Not the server's own code.
 */
package com.eldanex.usertype.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.usertype.UserType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.Store;

public class UserTypeServices {
	private static final UserTypeServices INSTANCE = new UserTypeServices();

	public static UserTypeServices getInstance() {
		return INSTANCE;
	}

	static Map<String, UserType> userTypes() {
		return Store.get().table("usertypes", UserType.class, t -> t.getId().asString());
	}

	/** All user types by id. */
	public List<UserType> retrieveAllUserType(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<UserType> types = new ArrayList<UserType>(userTypes().values());
		types.sort(Comparator.comparingLong(t -> t.getId().asLong()));
		return types;
	}

	/** The user type with that id, or null. */
	public UserType retrieveUserTypeById(Long userTypeId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return userTypeId == null ? null : userTypes().get(userTypeId.toString());
	}
}
