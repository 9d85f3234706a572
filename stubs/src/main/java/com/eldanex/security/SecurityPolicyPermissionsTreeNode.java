/*
 * Stand-in for the media-management server's node of a security policy's permissions tree: one
 * user group, the permissions the policy grants it, and its child groups. Not the server's own
 * code.
 */
package com.eldanex.security;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class SecurityPolicyPermissionsTreeNode implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier userGroupId;
	private String userGroupName;
	private SecurityPermission[] permissions;
	private SecurityPolicyPermissionsTreeNode[] children;

	public SecurityPolicyPermissionsTreeNode() {
	}

	public TeamsIdentifier getUserGroupId() {
		return userGroupId;
	}

	public void setUserGroupId(TeamsIdentifier userGroupId) {
		this.userGroupId = userGroupId;
	}

	public String getUserGroupName() {
		return userGroupName;
	}

	public void setUserGroupName(String userGroupName) {
		this.userGroupName = userGroupName;
	}

	/** The permissions the policy sets for this group. */
	public SecurityPermission[] getPermissions() {
		return permissions;
	}

	public void setPermissions(SecurityPermission[] permissions) {
		this.permissions = permissions;
	}

	public SecurityPolicyPermissionsTreeNode[] getChildren() {
		return children;
	}

	public void setChildren(SecurityPolicyPermissionsTreeNode[] children) {
		this.children = children;
	}
}
