/*
 * Stand-in for a user of an outside collaboration tool (seed file collaborationusers.json). Not the server's own code.
 */
package com.weldero.collaboration;

import java.io.Serializable;

public class CollaborationUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long toolId;
	private String name;
	private String emailAddress;

	public CollaborationUser() {
	}

	public Long getToolId() {
		return toolId;
	}

	public void setToolId(Long toolId) {
		this.toolId = toolId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
}
