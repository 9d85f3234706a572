/*
 * Stand-in for the media-management server's color filter of a search: the id of the color that
 * matching images must show. Not the server's own code.
 */
package com.eldanex.search.colorfilter;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class SearchColorFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier colorId;

	public SearchColorFilter() {
	}

	public SearchColorFilter(TeamsIdentifier colorId) {
		this.colorId = colorId;
	}

	public TeamsIdentifier getColorId() {
		return colorId;
	}

	public void setColorId(TeamsIdentifier colorId) {
		this.colorId = colorId;
	}
}
