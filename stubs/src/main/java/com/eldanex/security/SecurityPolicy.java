/*
 * Stand-in for the media-management server's security policy: a named set of user group
 * permissions that assets and folders carry (table "securitypolicies" of the stand-in store, seeded
 * from standin/seed/securitypolicies.json). Not the server's own code.
 */
package com.eldanex.security;

import com.eldanex.entity.TeamsNumberIdentifier;

import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.XmlTransient;

public class SecurityPolicy implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsNumberIdentifier id;
	private String name;
	private String description;
	/** The permissions the policy grants, by user group id (table "usergroups"). */
	private Map<String, String[]> groupPermissions;

	public SecurityPolicy() {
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

	@XmlTransient
	public Map<String, String[]> getGroupPermissions() {
		return groupPermissions;
	}

	public void setGroupPermissions(Map<String, String[]> groupPermissions) {
		this.groupPermissions = groupPermissions;
	}
}
