/*
 * Stand-in for the media-management server's user group: a named group under a parent group, the
 * directory-server group it is mapped to, and the ids of its member users. Not the server's own
 * code.
 */
package com.eldanex.security;

import com.eldanex.entity.TeamsNumberIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsNumberIdentifier id;
	private String name;
	private String description;
	private TeamsNumberIdentifier parentId;
	private String path;
	private String otdsGroupMapping;
	private List<String> userIds = new ArrayList<String>();

	public UserGroup() {
	}

	public TeamsNumberIdentifier getId() {
		return id;
	}

	public void setId(TeamsNumberIdentifier id) {
		this.id = id;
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

	public TeamsNumberIdentifier getParentId() {
		return parentId;
	}

	public void setParentId(TeamsNumberIdentifier parentId) {
		this.parentId = parentId;
	}

	/** The names of the group's ancestors and its own, joined by "/"; only loaded on request. */
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getOtdsGroupMapping() {
		return otdsGroupMapping;
	}

	public void setOtdsGroupMapping(String otdsGroupMapping) {
		this.otdsGroupMapping = otdsGroupMapping;
	}

	public List<String> getUserIds() {
		return userIds;
	}

	public void setUserIds(List<String> userIds) {
		this.userIds = userIds == null ? new ArrayList<String>() : userIds;
	}
}
