/*
 * Stand-in for the media-management server's role: its id, name and the ids of the features (FETs) it enables. Not the server's own code.
 */
package com.eldanex.role;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Role implements Serializable {
	private static final long serialVersionUID = 1L;

	private RoleIdentifier roleId;
	private String name;
	private String description;
	private List<String> enabledFeatures = new ArrayList<String>();

	public Role() {
	}

	public RoleIdentifier getRoleId() {
		return roleId;
	}

	public void setRoleId(RoleIdentifier roleId) {
		this.roleId = roleId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<String> getEnabledFeatures() {
		return enabledFeatures;
	}

	public void setEnabledFeatures(List<String> enabledFeatures) {
		this.enabledFeatures = enabledFeatures == null ? new ArrayList<String>() : enabledFeatures;
	}
}
