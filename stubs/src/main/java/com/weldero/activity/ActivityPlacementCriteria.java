/*
 * Stand-in for the media-management server's data class for the criteria that place an activity. A request body is
 * unmarshalled into it; no file of the build set reads its contents yet. Not the server's own code.
 */
package com.weldero.activity;

import java.io.Serializable;

public class ActivityPlacementCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	public ActivityPlacementCriteria() {
	}
}
