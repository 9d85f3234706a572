/*
 * Stand-in for the media-management server's access type of a shared collection: VIEW (see it
 * and its assets), EDIT (also change it and its assets) or MANAGE (also share it). Not the
 * server's own code.
 */
package com.weldero.collection.security;

import java.io.Serializable;

public class AccessType implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String description;

	public AccessType() {
	}

	public AccessType(String id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
