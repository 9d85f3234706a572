/*
 * Stand-in for the media-management server's color filter option: a color (name and RGB value)
 * that a text search's result can be filtered by. Not the server's own code.
 */
package com.eldanex.search.colorfilter;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class ColorFilterOption implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String rgbValue;

	public ColorFilterOption() {
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The color as #RRGGBB. */
	public String getRgbValue() {
		return rgbValue;
	}

	public void setRgbValue(String rgbValue) {
		this.rgbValue = rgbValue;
	}
}
