/*
 * Stand-in for the media-management server's security policy service: reads the security policies
 * that an administrator set up (table "securitypolicies" of the stand-in store, seeded from
 * standin/seed/securitypolicies.json), the ones assets and folders carry, with the permissions
 * each grants the user groups (table "usergroups"). A policy is editable by a member when it grants
 * MEMBERSHIPEDIT_PERM to a group the user is a member of. Not the server's own code.
 */
package com.eldanex.security.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecurityPermission;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecurityPolicyPermissionsTreeNode;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.UserGroup;
import com.eldanex.security.session.services.AuthenticationServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.Store;

public class SecurityPolicyServices {
	private static final SecurityPolicyServices INSTANCE = new SecurityPolicyServices();

	/** The permission that lets a member apply the policy to (or remove it from) objects. */
	static final String MEMBER_EDIT_PERMISSION = "MEMBERSHIPEDIT_PERM";

	private SecurityPolicyServices() {
	}

	public static SecurityPolicyServices getInstance() {
		return INSTANCE;
	}

	/** The table of security policies, id -> policy. */
	public static Map<String, SecurityPolicy> table() {
		return Store.get().table("securitypolicies", SecurityPolicy.class, p -> p.getId().asString());
	}

	/** The policy of that id, or null when there is none. */
	public SecurityPolicy retrieveSecurityPolicy(TeamsNumberIdentifier id, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return id == null ? null : table().get(id.asString());
	}

	/** Every policy, by id. */
	public SecurityPolicy[] retrieveAllSecurityPolicies(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return sorted(new ArrayList<SecurityPolicy>(table().values()));
	}

	/** The policies that the user of the session may apply to objects, by id. */
	public SecurityPolicy[] retrieveMemberEditableSecurityPolicies(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		String userId = session.getUserId() == null ? null : session.getUserId().asString();
		List<SecurityPolicy> policies = new ArrayList<SecurityPolicy>();
		for (SecurityPolicy policy : table().values()) {
			for (UserGroup group : UserGroupServices.groups().values()) {
				if (group.getUserIds() != null && group.getUserIds().contains(userId)
						&& granted(policy, group).contains(MEMBER_EDIT_PERMISSION)) {
					policies.add(policy);
					break;
				}
			}
		}
		return sorted(policies);
	}

	/**
	 * The user group hierarchy with the permissions the policy grants each group; with
	 * {@code onlyWithPermissions}, the groups in whose subtree the policy grants nothing are left
	 * out. Several top-level groups hang under a root node without a group.
	 */
	public SecurityPolicyPermissionsTreeNode retrieveAssignedSecurityPolicyPermissionsTree(TeamsNumberIdentifier id,
			boolean onlyWithPermissions, SecuritySession session) throws BaseTeamsException {
		SecurityPolicy policy = retrieveSecurityPolicy(id, session);
		if (policy == null) {
			BaseTeamsException e = new BaseTeamsException("message.error.security.invalid-security-policy-id",
					"No security policy with the id " + (id == null ? null : id.asString()));
			e.setErrorCode(ErrorCode.ASSET.RETRIEVAL_FAILED);
			throw e;
		}
		List<SecurityPolicyPermissionsTreeNode> roots = children(policy, null, onlyWithPermissions);
		if (roots.size() == 1) {
			return roots.get(0);
		}
		SecurityPolicyPermissionsTreeNode root = new SecurityPolicyPermissionsTreeNode();
		root.setChildren(roots.toArray(new SecurityPolicyPermissionsTreeNode[0]));
		return root;
	}

	/** The nodes of the groups under that parent (top-level groups for null), by group id. */
	private static List<SecurityPolicyPermissionsTreeNode> children(SecurityPolicy policy, UserGroup parent,
			boolean onlyWithPermissions) {
		List<UserGroup> groups = new ArrayList<UserGroup>();
		for (UserGroup group : UserGroupServices.groups().values()) {
			if (parent == null ? group.getParentId() == null || group.getParentId().isEmpty()
					: parent.getId().equals(group.getParentId())) {
				groups.add(group);
			}
		}
		groups.sort(Comparator.comparingLong(g -> g.getId().asLong()));
		List<SecurityPolicyPermissionsTreeNode> nodes = new ArrayList<SecurityPolicyPermissionsTreeNode>();
		for (UserGroup group : groups) {
			List<SecurityPolicyPermissionsTreeNode> children = children(policy, group, onlyWithPermissions);
			List<SecurityPermission> permissions = new ArrayList<SecurityPermission>();
			for (String name : granted(policy, group)) {
				permissions.add(new SecurityPermission(name, true));
			}
			if (onlyWithPermissions && permissions.isEmpty() && children.isEmpty()) {
				continue;
			}
			SecurityPolicyPermissionsTreeNode node = new SecurityPolicyPermissionsTreeNode();
			node.setUserGroupId(group.getId());
			node.setUserGroupName(group.getName());
			node.setPermissions(permissions.toArray(new SecurityPermission[0]));
			node.setChildren(children.toArray(new SecurityPolicyPermissionsTreeNode[0]));
			nodes.add(node);
		}
		return nodes;
	}

	/** The names of the permissions the policy grants the group. */
	private static List<String> granted(SecurityPolicy policy, UserGroup group) {
		String[] names = policy.getGroupPermissions() == null ? null : policy.getGroupPermissions().get(group.getId().asString());
		return names == null ? new ArrayList<String>() : Arrays.asList(names);
	}

	private static SecurityPolicy[] sorted(List<SecurityPolicy> policies) {
		policies.sort(Comparator.comparingLong(p -> p.getId().asLong()));
		return policies.toArray(new SecurityPolicy[0]);
	}}
