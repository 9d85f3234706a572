/*
 * Stand-in for the media-management server's preference template services: the templates an
 * administrator set up, kept in the stand-in store (table "userpreferencetemplates", seeded).
 * Not the server's own code.
 */
package com.eldanex.preference.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.preference.UserPreferenceTemplate;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.Store;

public class UserPreferenceServices {
	private static final UserPreferenceServices INSTANCE = new UserPreferenceServices();

	public static UserPreferenceServices getInstance() {
		return INSTANCE;
	}

	static Map<String, UserPreferenceTemplate> templates() {
		return Store.get().table("userpreferencetemplates", UserPreferenceTemplate.class, t -> t.getId().asString());
	}

	/** All templates, in id order. */
	public UserPreferenceTemplate[] retrievePreferenceTemplates(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<UserPreferenceTemplate> list = new ArrayList<UserPreferenceTemplate>(templates().values());
		list.sort(Comparator.comparingLong(t -> Long.parseLong(t.getId().asString())));
		return list.toArray(new UserPreferenceTemplate[0]);
	}

	/** The template with that name (ignoring case) or id, or null. */
	public UserPreferenceTemplate template(String nameOrId) {
		if (nameOrId == null) {
			return null;
		}
		for (UserPreferenceTemplate template : templates().values()) {
			if (nameOrId.equalsIgnoreCase(template.getName()) || nameOrId.trim().equals(template.getId().asString())) {
				return template;
			}
		}
		return null;
	}
}
