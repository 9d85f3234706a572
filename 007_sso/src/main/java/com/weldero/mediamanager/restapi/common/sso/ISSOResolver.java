package com.weldero.mediamanager.restapi.common.sso;

import javax.servlet.http.HttpServletRequest;

/**
 * Resolves an incoming SSO request to a user name for the REST API.
 */
public interface ISSOResolver {

	/**
	 * Resolves the request to an user name
	 * @return the name of the user from the implementation of the REST API, otherwise null
	 */
	public String resolveToUserName(HttpServletRequest request);
}
