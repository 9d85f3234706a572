/*
 * Stand-in for the media-management server's user preference data: the values one user holds for
 * one preference (such as ELDANEX.PREFERENCE.GENERAL.SYSTEM_LOCALE). Not the server's own code.
 */
package com.eldanex.user.preference;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserPreferenceData implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier preferenceId;
	private List<String> values = new ArrayList<String>();

	public UserPreferenceData() {
	}

	public UserPreferenceData(TeamsIdentifier preferenceId, List<String> values) {
		this.preferenceId = preferenceId;
		setValues(values);
	}

	public TeamsIdentifier getPreferenceId() {
		return preferenceId;
	}

	public void setPreferenceId(TeamsIdentifier preferenceId) {
		this.preferenceId = preferenceId;
	}

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values == null ? new ArrayList<String>() : values;
	}
}
