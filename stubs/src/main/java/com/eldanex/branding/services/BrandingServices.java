/*
 * Stand-in for the media-management server's branding service: the brandings an administrator
 * set up (table "brandings", seeded). Not the server's own code.
 */
package com.eldanex.branding.services;

import com.eldanex.branding.Branding;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.Store;

public class BrandingServices {
	private static final BrandingServices INSTANCE = new BrandingServices();

	public static BrandingServices getInstance() {
		return INSTANCE;
	}

	private static Map<String, Branding> brandings() {
		return Store.get().table("brandings", Branding.class, b -> b.getId().asString());
	}

	/** The brandings for the session's user (those naming the user and those for everyone), by id. */
	public List<Branding> retrieveBrandingsInfoForCurrentUser(Boolean loadContent, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<Branding> result = new ArrayList<Branding>();
		for (Branding branding : new TreeMap<String, Branding>(brandings()).values()) {
			if (branding.getUserLoginNames().isEmpty() || branding.getUserLoginNames().contains(session.getLoginName())) {
				result.add(new Branding(branding, Boolean.TRUE.equals(loadContent)));
			}
		}
		return result;
	}

	/** All brandings, by id. */
	public List<Branding> retrieveAllBrandingsInfo(Boolean loadContent, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<Branding> result = new ArrayList<Branding>();
		for (Branding branding : new TreeMap<String, Branding>(brandings()).values()) {
			result.add(new Branding(branding, Boolean.TRUE.equals(loadContent)));
		}
		return result;
	}

	/** The branding with the given id; an unknown id is an error. */
	public Branding retrieveBrandingInfoById(TeamsIdentifier id, Boolean loadContent, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		Branding branding = id == null ? null : brandings().get(id.asString());
		if (branding == null) {
			throw new BaseTeamsException("message.error.branding.not.found", "No branding with id " + id + ".");
		}
		return new Branding(branding, Boolean.TRUE.equals(loadContent));
	}
}
