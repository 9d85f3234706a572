package com.weldero.mediamanager.restapi.common.sso;

import com.eldanex.security.SecuritySession;

import javax.servlet.http.HttpServletRequest;

/**
 * Resolves session from an SSO request
 *
 */
public interface ISessionResolver {

	/**
	 * Resolves the request to a SecuritySession
	 * @return The session or null
	 */
	public SecuritySession resolveSecuritySession(HttpServletRequest request);
	
}
