/*
 * Stand-in for the media-management server's branding: a look (logo, colours ...) given to the
 * web client, for the users it names (none named: for everyone). Not the server's own code.
 */
package com.eldanex.branding;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Branding implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String description;
	private List<String> userLoginNames = new ArrayList<String>();
	private String content;

	public Branding() {
	}

	/** A copy, with or without the content. */
	public Branding(Branding other, boolean withContent) {
		this.id = other.id;
		this.name = other.name;
		this.description = other.description;
		this.userLoginNames = new ArrayList<String>(other.userLoginNames);
		this.content = withContent ? other.content : null;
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

	/** The users the branding is for; empty: everyone. */
	public List<String> getUserLoginNames() {
		return userLoginNames;
	}

	public void setUserLoginNames(List<String> userLoginNames) {
		this.userLoginNames = userLoginNames;
	}

	/** The branding's content (its style sheet), loaded only on request. */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
