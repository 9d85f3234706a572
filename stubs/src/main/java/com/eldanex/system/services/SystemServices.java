/*
 * Stand-in for the media-management server's system-settings service: it answers from the
 * settings that Preferences reads. Not the server's own code.
 */
package com.eldanex.system.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.system.Announcement;
import com.eldanex.system.AnnouncementCriteria;
import com.eldanex.system.AnnouncementList;
import com.eldanex.system.SystemConfigurationData;
import com.eldanex.system.SystemServiceConstants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import standin.Store;

public class SystemServices {
	private static final SystemServices INSTANCE = new SystemServices();

	public static SystemServices getInstance() {
		return INSTANCE;
	}

	/** The setting with the given id; an unknown setting is an error. The session may be null. */
	public PrefData retrieveSystemSettingsByPrefDataId(PrefDataId prefDataId, SecuritySession session)
			throws BaseTeamsException {
		String value = Preferences.getPreference(prefDataId.getComponent(), prefDataId.getKey(), prefDataId.getName());
		if (value == null) {
			throw new BaseTeamsException("message.error.system.setting.not.found",
					"No system setting " + prefDataId + ".");
		}
		return new PrefData(prefDataId, value);
	}

	/**
	 * The stored settings (table "systemsettings", id COMPONENT.KEY.NAME -> setting), filled on
	 * first use from the settings that Preferences read.
	 */
	private Map<String, SystemConfigurationData> settings() {
		Map<String, SystemConfigurationData> table = Store.get().table("systemsettings", SystemConfigurationData.class,
				d -> d.getId().toString());
		synchronized (table) {
			if (table.isEmpty()) {
				for (Map.Entry<String, String> e : Preferences.getPreferences().entrySet()) {
					String[] parts = e.getKey().split("\\.", 3);
					if (parts.length == 3) {
						PrefDataId id = new PrefDataId(parts[0], parts[1], parts[2]);
						table.put(id.toString(), new SystemConfigurationData(id, e.getValue(), true));
					}
				}
			}
		}
		return table;
	}

	private static PrefData prefData(SystemConfigurationData data) {
		PrefDataId id = data.getId();
		return new PrefData(new PrefDataId(id.getComponent(), id.getKey(), id.getName()), data.getValue());
	}

	/** The enabled settings, ordered by id. */
	public Map<PrefDataId, PrefData> retrievePublicSystemConfiguration() throws BaseTeamsException {
		Map<PrefDataId, PrefData> result = new LinkedHashMap<PrefDataId, PrefData>();
		for (SystemConfigurationData data : new TreeMap<String, SystemConfigurationData>(settings()).values()) {
			if (data.isEnabled()) {
				result.put(data.getId(), prefData(data));
			}
		}
		return result;
	}

	/** The enabled setting with the given id, or null when there is none. */
	public PrefData retrievePublicSystemSetting(SecuritySession session, PrefDataId prefDataId) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		SystemConfigurationData data = settings().get(prefDataId.toString());
		return data != null && data.isEnabled() ? prefData(data) : null;
	}

	/** The enabled settings of the given component and key. */
	public Map<PrefDataId, PrefData> retrieveSystemSettingsUnderComponent(String component, String key, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		Map<PrefDataId, PrefData> result = new LinkedHashMap<PrefDataId, PrefData>();
		for (Map.Entry<PrefDataId, PrefData> e : retrievePublicSystemConfiguration().entrySet()) {
			if (e.getKey().getComponent().equals(component) && e.getKey().getKey().equals(key)) {
				result.put(e.getKey(), e.getValue());
			}
		}
		return result;
	}

	/** A copy of the stored setting with the given id, enabled or not, or null when there is none. */
	public SystemConfigurationData retrieveSystemSettingDataByPrefDataId(PrefDataId prefDataId, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		SystemConfigurationData data = settings().get(prefDataId.toString());
		return data == null ? null : new SystemConfigurationData(data.getId(), data.getValue(), data.isEnabled());
	}

	/** Stores the setting; the server then reads its value, or none while it is disabled. */
	public void addOrUpdateSystemSetting(SystemConfigurationData data, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		PrefDataId id = data.getId();
		settings().put(id.toString(), new SystemConfigurationData(id, data.getValue(), data.isEnabled()));
		Preferences.setPreference(id.getComponent(), id.getKey(), id.getName(), data.isEnabled() ? data.getValue() : null);
	}

	/**
	 * The supported locales of the setting COMMON.CONFIG.SUPPORTED_LOCALES (tokens such as "en_US",
	 * comma separated) as English display name -> token, or null when the setting is unset.
	 */
	public Map<String, String> getLocaleDisplayNameToTokenMap() throws BaseTeamsException {
		String tokens = Preferences.getPreference("COMMON", "CONFIG", SystemServiceConstants.SUPPORTED_LOCALES);
		if (tokens == null) {
			return null;
		}
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (String token : tokens.split(",")) {
			token = token.trim();
			if (!token.isEmpty()) {
				String[] parts = token.split("_", 3);
				Locale locale = parts.length == 1 ? new Locale(parts[0])
						: parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
				result.put(locale.getDisplayName(Locale.ENGLISH), token);
			}
		}
		return result;
	}

	/** The details of this server: the settings SYSTEM.DETAILS.* as name -> value, in a new map. */
	public Map<String, String> retrieveSystemDetails() throws BaseTeamsException {
		Map<String, String> details = new HashMap<String, String>();
		for (Map.Entry<String, String> e : Preferences.getPreferences().entrySet()) {
			if (e.getKey().startsWith("SYSTEM.DETAILS.")) {
				details.put(e.getKey().substring("SYSTEM.DETAILS.".length()), e.getValue());
			}
		}
		return details;
	}

	/**
	 * The announcements (table "announcements", seeded by an administrator), newest release first:
	 * all of them, or for CURRENT_USER_PREVIOUS_LOGIN those released since the user's previous
	 * login (all when the user has not logged in before).
	 */
	public AnnouncementList retrieveAnnouncements(AnnouncementCriteria criteria, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		Map<String, Announcement> table = Store.get().table("announcements", Announcement.class, a -> a.getId().asString());
		List<Announcement> result = new ArrayList<Announcement>();
		for (Announcement announcement : table.values()) {
			if (criteria.getCriteriaType() == AnnouncementCriteria.ANNOUNCEMENT_CRITIERIA_TYPE.CURRENT_USER_PREVIOUS_LOGIN
					&& session.getPreviousLoginTime() != null && announcement.getReleaseTime() != null
					&& !announcement.getReleaseTime().after(session.getPreviousLoginTime())) {
				continue;
			}
			result.add(announcement);
		}
		result.sort(Comparator.comparing(Announcement::getReleaseTime, Comparator.nullsLast(Comparator.reverseOrder())));
		return new AnnouncementList(result);
	}
}
