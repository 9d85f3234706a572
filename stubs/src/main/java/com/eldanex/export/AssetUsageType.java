/*
 * Stand-in for the media-management server's kind of asset use (print, web ...) that an export
 * can be recorded under. Not the server's own code.
 */
package com.eldanex.export;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class AssetUsageType implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;

	public AssetUsageType() {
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
}
