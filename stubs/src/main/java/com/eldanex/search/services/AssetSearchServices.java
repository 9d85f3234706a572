/*
 * Stand-in for the media-management server's asset search service: looks up the search
 * configurations known to the server. Not the server's own code.
 */
package com.eldanex.search.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.search.SearchConfiguration;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AssetSearchServices {
	private static final AssetSearchServices INSTANCE = new AssetSearchServices();

	/** Search configurations by id. Nothing fills it yet: no stored server data holds any. */
	private final Map<Long, SearchConfiguration> searchConfigurations = new ConcurrentHashMap<Long, SearchConfiguration>();

	private AssetSearchServices() {
	}

	public static AssetSearchServices getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns the search configuration with the given id, or null when there is none.
	 */
	public SearchConfiguration retrieveSearchConfiguration(TeamsNumberIdentifier searchConfigId,
			SecuritySession securitySession) throws BaseTeamsException {
		if (!AuthenticationServices.getInstance().validateSession(securitySession)) {
			throw new InvalidSecuritySessionException("ComponentMsg393219", "The security session is invalid.");
		}
		if (searchConfigId == null || searchConfigId.isEmpty()) {
			return null;
		}
		return searchConfigurations.get(searchConfigId.asLong());
	}
}
