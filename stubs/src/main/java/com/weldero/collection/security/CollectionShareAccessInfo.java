/*
 * Stand-in for the media-management server's share of a collection with a user: the user's id
 * and the access type id (VIEW, EDIT or MANAGE). Not the server's own code.
 */
package com.weldero.collection.security;

import java.io.Serializable;

public class CollectionShareAccessInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userId;
	private String accessTypeId;

	public CollectionShareAccessInfo() {
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccessTypeId() {
		return accessTypeId;
	}

	public void setAccessTypeId(String accessTypeId) {
		this.accessTypeId = accessTypeId;
	}
}
