/*
 * Stand-in for the media-management server's system setting: its id and its value.
 * Not the server's own code.
 */
package com.eldanex.common.prefs;

import java.io.Serializable;

public class PrefData implements Serializable {
	private static final long serialVersionUID = 1L;

	private PrefDataId id;
	private String value;

	public PrefData() {
	}

	public PrefData(PrefDataId id) {
		this.id = id;
	}

	public PrefData(PrefDataId id, String value) {
		this.id = id;
		this.value = value;
	}

	public PrefDataId getId() {
		return id;
	}

	public void setId(PrefDataId id) {
		this.id = id;
	}

	/** The setting's name (the last part of its id). */
	public String getName() {
		return id == null ? null : id.getName();
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** The kinds of value a setting holds. */
	public enum PrefDataType {
		STRING, INTEGER, BOOLEAN
	}

	private Boolean cacheable;
	private PrefDataType dataType;
	private boolean publicSystemConfiguration;

	/** The same as setId. */
	public void setPrefDataId(PrefDataId id) {
		this.id = id;
	}

	@javax.xml.bind.annotation.XmlTransient
	public Boolean getCacheable() {
		return cacheable;
	}

	public void setCacheable(Boolean cacheable) {
		this.cacheable = cacheable;
	}

	@javax.xml.bind.annotation.XmlTransient
	public PrefDataType getDataType() {
		return dataType;
	}

	public void setDataType(PrefDataType dataType) {
		this.dataType = dataType;
	}

	@javax.xml.bind.annotation.XmlTransient
	public boolean isPublicSystemConfiguration() {
		return publicSystemConfiguration;
	}

	public void setPublicSystemConfiguration(boolean publicSystemConfiguration) {
		this.publicSystemConfiguration = publicSystemConfiguration;
	}
}
