/*
 * Stand-in for the media-management server's search helpers: turns the folder given to a search
 * filter into the folder's identifier. Not the server's own code.
 */
package com.eldanex.search.util;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

public class SearchServiceUtil {

	private SearchServiceUtil() {
	}

	/**
	 * Resolves a folder id or folder path ("/..." ) into the folder's identifier. An id is taken as
	 * it is. A path needs the stored folder tree, which this stand-in does not hold yet, so a path
	 * gives null (no known folder).
	 */
	public static AssetIdentifier getContainerFilterIdentifier(SecuritySession securitySession, String folderIdOrPath)
			throws InvalidSecuritySessionException {
		if (!AuthenticationServices.getInstance().validateSession(securitySession)) {
			throw new InvalidSecuritySessionException("ComponentMsg393219", "The security session is invalid.");
		}
		if (folderIdOrPath == null || folderIdOrPath.trim().isEmpty()) {
			return null;
		}
		String value = folderIdOrPath.trim();
		if (value.startsWith("/")) {
			return null;
		}
		return new AssetIdentifier(value);
	}
}
