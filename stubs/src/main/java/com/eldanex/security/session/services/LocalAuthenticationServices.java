/*
 * Stand-in for the media-management server's sign-in of a user whom single sign-on has already
 * identified: no password is asked, but the user must have an account. Not the server's own code.
 */
package com.eldanex.security.session.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecuritySession;

public class LocalAuthenticationServices {
	private static final LocalAuthenticationServices INSTANCE = new LocalAuthenticationServices();

	public static LocalAuthenticationServices getInstance() {
		return INSTANCE;
	}

	public SecuritySession createLocalSession(String userName) throws BaseTeamsException {
		return AuthenticationServices.getInstance().createTrustedSession(userName);
	}
}
