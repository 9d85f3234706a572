/*
 * Stand-in for the media-management server's registered report: its name, type (Dashboards,
 * Assets, Usage, System, AssetInspector, UserProfile) and its location on the reporting server.
 * Not the server's own code.
 */
package com.eldanex.reports;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class Report implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String type;
	private String location;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
