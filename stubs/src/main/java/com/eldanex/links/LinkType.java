/*
 * Stand-in for the media-management server's link type: a kind of link between two assets (such as
 * "variant of"), read from the source asset to the target and back. Not the server's own code.
 */
package com.eldanex.links;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class LinkType implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String description;
	private String forwardName;
	private String reverseName;

	public LinkType() {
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

	/** How the link reads from the source asset to the target. */
	public String getForwardName() {
		return forwardName;
	}

	public void setForwardName(String forwardName) {
		this.forwardName = forwardName;
	}

	/** How the link reads from the target asset back to the source. */
	public String getReverseName() {
		return reverseName;
	}

	public void setReverseName(String reverseName) {
		this.reverseName = reverseName;
	}
}
