/*
 * Stand-in for the media-management server's stored system setting: its id, value and whether it
 * is enabled. The system-settings service keeps these in the stand-in store. Not the server's own
 * code.
 */
package com.eldanex.system;

import com.eldanex.common.prefs.PrefDataId;

import java.io.Serializable;

public class SystemConfigurationData implements Serializable {
	private static final long serialVersionUID = 1L;

	private PrefDataId id;
	private String value;
	private boolean enabled = true;

	public SystemConfigurationData() {
	}

	public SystemConfigurationData(PrefDataId id, String value, boolean enabled) {
		this.id = id;
		this.value = value;
		this.enabled = enabled;
	}

	public PrefDataId getId() {
		return id;
	}

	public void setId(PrefDataId id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
