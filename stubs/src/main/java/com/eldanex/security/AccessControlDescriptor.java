/*
 * Stand-in for the media-management server's access control descriptor: the permissions a user
 * holds on an object, as a map of permission name to SecurityPermission. Not the server's own code.
 */
package com.eldanex.security;

import java.io.Serializable;
import java.util.HashMap;

public class AccessControlDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	private HashMap<String, SecurityPermission> permissionsMap = new HashMap<String, SecurityPermission>();

	public AccessControlDescriptor() {
	}

	public HashMap<String, SecurityPermission> getPermissionsMap() {
		return permissionsMap;
	}

	public void setPermissionsMap(HashMap<String, SecurityPermission> permissionsMap) {
		this.permissionsMap = permissionsMap;
	}

	/** Grants or denies the named permission, adding it when it is not in the map yet. */
	public void setPermission(String permName, boolean granted) {
		if (permissionsMap == null) {
			permissionsMap = new HashMap<String, SecurityPermission>();
		}
		SecurityPermission permission = permissionsMap.get(permName);
		if (permission == null) {
			permissionsMap.put(permName, new SecurityPermission(permName, granted));
		} else {
			permission.setGranted(granted);
		}
	}
}
