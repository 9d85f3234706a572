/*
 * Stand-in for the media-management server's user of the BPM server (e.g. the one a process step
 * is assigned to). A plain bean. Not the server's own code.
 */
package com.eldanex.bpm;

import java.io.Serializable;

public class ProcessUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String displayName;
	private String email;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
