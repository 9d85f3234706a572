/*
 * Stand-in for the media-management server's user preference services. Each user's preference
 * data is kept in memory (a thread-safe map, user id -> preference id -> data); a user or
 * preference id that was never stored yields nothing. Returned data are copies.
 * Not the server's own code.
 */
package com.eldanex.user.preference.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.preference.UserPreferenceTemplate;
import com.eldanex.preference.services.UserPreferenceServices;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.preference.UserPreferenceData;
import com.eldanex.user.preference.UserPreferenceDateRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.Store;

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
			List<TeamsIdentifier> preferenceIds, SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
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

	/** All stored data of the given user, one entry per preference id; an unknown user gives an empty map. */
	public Map<TeamsIdentifier, List<UserPreferenceData>> retrieveUserPreferenceData(UserIdentifier userId,
			SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		Map<TeamsIdentifier, List<UserPreferenceData>> result = new HashMap<TeamsIdentifier, List<UserPreferenceData>>();
		Map<TeamsIdentifier, UserPreferenceData> stored = userId == null ? null : preferencesByUser.get(userId);
		if (stored != null) {
			for (Map.Entry<TeamsIdentifier, UserPreferenceData> entry : stored.entrySet()) {
				result.put(entry.getKey(), Collections.singletonList(copy(entry.getValue())));
			}
		}
		return result;
	}

	/**
	 * Stores the user's data for each preference id of the map, replacing what was stored for it;
	 * the values of all data given for one id are kept together under that id.
	 */
	public void setUserPreferenceData(UserIdentifier userId, Map<TeamsIdentifier, List<UserPreferenceData>> data,
			SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		Map<TeamsIdentifier, UserPreferenceData> stored = preferencesByUser.computeIfAbsent(userId,
				u -> new ConcurrentHashMap<TeamsIdentifier, UserPreferenceData>());
		for (Map.Entry<TeamsIdentifier, List<UserPreferenceData>> entry : data.entrySet()) {
			List<String> values = new ArrayList<String>();
			if (entry.getValue() != null) {
				for (UserPreferenceData given : entry.getValue()) {
					if (given != null) {
						values.addAll(given.getValues());
					}
				}
			}
			stored.put(entry.getKey(), new UserPreferenceData(entry.getKey(), values));
		}
	}

	/** The date ranges an administrator set up (table "userpreferencedateranges", seeded), by days. */
	public List<UserPreferenceDateRange> getUserPreferenceDateRanges(SecuritySession securitySession)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		List<UserPreferenceDateRange> ranges = new ArrayList<UserPreferenceDateRange>(Store.get()
				.table("userpreferencedateranges", UserPreferenceDateRange.class, r -> r.getId()).values());
		ranges.sort(Comparator.comparingInt(UserPreferenceDateRange::getDays));
		return ranges;
	}

	/** The names of all preference templates by template id. */
	public Map<Long, String> getAllUserPreferenceTemplateData(SecuritySession securitySession) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		Map<Long, String> names = new HashMap<Long, String>();
		for (UserPreferenceTemplate template : UserPreferenceServices.getInstance().retrievePreferenceTemplates(securitySession)) {
			names.put(Long.valueOf(template.getId().asString()), template.getName());
		}
		return names;
	}

	private static UserPreferenceData copy(UserPreferenceData data) {
		return new UserPreferenceData(data.getPreferenceId(), new ArrayList<String>(data.getValues()));
	}
}
