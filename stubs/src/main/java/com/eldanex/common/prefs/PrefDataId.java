/*
 * Stand-in for the media-management server's system-setting id: component, key and name.
 * Not the server's own code.
 */
package com.eldanex.common.prefs;

import java.io.Serializable;

public class PrefDataId implements Serializable {
	private static final long serialVersionUID = 1L;

	private String component;
	private String key;
	private String name;

	public PrefDataId() {
	}

	public PrefDataId(String component, String key, String name) {
		this.component = component;
		this.key = key;
		this.name = name;
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PrefDataId)) {
			return false;
		}
		PrefDataId other = (PrefDataId) o;
		return java.util.Objects.equals(component, other.component) && java.util.Objects.equals(key, other.key)
				&& java.util.Objects.equals(name, other.name);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(component, key, name);
	}

	@Override
	public String toString() {
		return component + "." + key + "." + name;
	}
}
