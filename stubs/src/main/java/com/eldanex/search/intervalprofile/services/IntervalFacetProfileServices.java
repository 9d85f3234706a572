/*
 * Stand-in for the media-management server's interval facet profile service: reads the interval
 * profiles that an administrator set up (table "intervalfacetprofiles" of the stand-in store,
 * seeded from standin/seed/intervalfacetprofiles.json). Not the server's own code.
 */
package com.eldanex.search.intervalprofile.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.search.intervalprofile.IntervalFacetProfile;
import com.eldanex.search.intervalprofile.IntervalProfileConstants;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.Store;

public class IntervalFacetProfileServices {
	private static final IntervalFacetProfileServices INSTANCE = new IntervalFacetProfileServices();

	private IntervalFacetProfileServices() {
	}

	public static IntervalFacetProfileServices getInstance() {
		return INSTANCE;
	}

	public static Map<String, IntervalFacetProfile> table() {
		return Store.get().table("intervalfacetprofiles", IntervalFacetProfile.class, p -> p.getId().asString());
	}

	/**
	 * The profiles of the given type (all for ALL), by name; without their intervals unless
	 * {@code full} is set.
	 */
	public List<IntervalFacetProfile> retrieveIntervalFacetProfileList(boolean full, IntervalProfileConstants.PROFILE_TYPES types,
			SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<IntervalFacetProfile> profiles = new ArrayList<IntervalFacetProfile>();
		for (IntervalFacetProfile stored : table().values()) {
			if (types != null && types != IntervalProfileConstants.PROFILE_TYPES.ALL && types != stored.getProfileType()) {
				continue;
			}
			IntervalFacetProfile profile = new IntervalFacetProfile();
			profile.setId(stored.getId());
			profile.setName(stored.getName());
			profile.setDescription(stored.getDescription());
			profile.setProfileType(stored.getProfileType());
			if (full) {
				profile.setIntervals(stored.getIntervals());
			}
			profiles.add(profile);
		}
		profiles.sort(Comparator.comparing(IntervalFacetProfile::getName, Comparator.nullsLast(String::compareToIgnoreCase)));
		return profiles;
	}

	/** The profile of that id with its intervals, or null when there is none. */
	public IntervalFacetProfile retrieveIntervalFacetProfileById(TeamsIdentifier id, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return id == null || id.asString() == null ? null : table().get(id.asString());
	}}
