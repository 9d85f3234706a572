/*
 * Stand-in for the media-management server's user preference services. Each user's preference
 * data is kept in memory (a thread-safe map, user id -> preference id -> data); a user or
 * preference id that was never stored yields nothing. Returned data are copies.
 * Not the server's own code.
 */
package com.eldanex.user.preference.services;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.preference.UserPreferenceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserPreferencesServices {
	private static final UserPreferencesServices INSTANCE = new UserPreferencesServices();

	private final Map<UserIdentifier, Map<TeamsIdentifier, UserPreferenceData>> preferencesByUser =
			new ConcurrentHashMap<UserIdentifier, Map<TeamsIdentifier, UserPreferenceData>>();

	protected UserPreferencesServices() {
	}

	public static UserPreferencesServices getInstance() {
		return INSTANCE;
	}

	/**
	 * The stored data of the given user for each of the given preference ids. Ids with no stored
	 * data are left out of the map; an unknown user gives an empty map.
	 */
	public Map<TeamsIdentifier, List<UserPreferenceData>> retrieveUserPreferenceDataByIds(UserIdentifier userId,
			List<TeamsIdentifier> preferenceIds, SecuritySession securitySession) {
		Map<TeamsIdentifier, List<UserPreferenceData>> result = new HashMap<TeamsIdentifier, List<UserPreferenceData>>();
		Map<TeamsIdentifier, UserPreferenceData> stored = userId == null ? null : preferencesByUser.get(userId);
		if (stored == null || preferenceIds == null) {
			return result;
		}
		for (TeamsIdentifier preferenceId : preferenceIds) {
			UserPreferenceData data = preferenceId == null ? null : stored.get(preferenceId);
			if (data != null) {
				result.put(preferenceId, Collections.singletonList(copy(data)));
			}
		}
		return result;
	}

	private static UserPreferenceData copy(UserPreferenceData data) {
		return new UserPreferenceData(data.getPreferenceId(), new ArrayList<String>(data.getValues()));
	}
}
