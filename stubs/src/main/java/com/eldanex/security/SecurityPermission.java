/*
 * Stand-in for the media-management server's security permission: one named permission (such as
 * ASSETVIEW_PERM) and whether it is granted. Not the server's own code.
 */
package com.eldanex.security;

import java.io.Serializable;

public class SecurityPermission implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private boolean granted;

	public SecurityPermission() {
	}

	public SecurityPermission(String name, boolean granted) {
		this.name = name;
		this.granted = granted;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getGranted() {
		return granted;
	}

	public void setGranted(boolean granted) {
		this.granted = granted;
	}
}
