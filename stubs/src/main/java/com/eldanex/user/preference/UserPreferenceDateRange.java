/*
 * Stand-in for the media-management server's preference date range: a named span of days back
 * from today (such as "last 7 days") that users can pick in date preferences. Not the server's own
 * code.
 */
package com.eldanex.user.preference;

import java.io.Serializable;

public class UserPreferenceDateRange implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private int days;

	public UserPreferenceDateRange() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}
}
