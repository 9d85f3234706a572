/*
 * Stand-in for the media-management server's collection template: a named kind of collection.
 * Not the server's own code.
 */
package com.weldero.collection;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class CollectionTemplate implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String description;

	public CollectionTemplate() {
	}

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
