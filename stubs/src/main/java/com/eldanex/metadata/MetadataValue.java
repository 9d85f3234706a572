/*
 * Stand-in for the media-management server's metadata value: the value held by one metadata field. Not the server's own code.
 */
package com.eldanex.metadata;

import java.io.Serializable;

public class MetadataValue implements Serializable {
	private static final long serialVersionUID = 1L;

	private String value;

	public MetadataValue() {
	}

	public MetadataValue(String value) {
		this.value = value;
	}

	/** A value of any kind, held in its text form. */
	public MetadataValue(Object value) {
		this.value = value == null ? null : value.toString();
	}

	/** The value in its text form. */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** The value as text, the same as getValue(). */
	@javax.xml.bind.annotation.XmlTransient
	public String getStringValue() {
		return value;
	}
}
