/*
 * Stand-in for the media-management server's name-value pair (e.g. the data of an event). Not the
 * server's own code.
 */
package com.eldanex.common;

import java.io.Serializable;

public class NameValue implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public NameValue() {
	}

	public NameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
