/*
 * Stand-in for the media-management server's role of a creative reviewer (an id and a name), set up by an administrator (seed file reviewerroles.json). Not the server's own code.
 */
package com.eldanex.creativereview;

import com.eldanex.entity.TeamsNumberIdentifier;
import java.io.Serializable;

public class ReviewerRole implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsNumberIdentifier id;
	private String name;

	public ReviewerRole() {
	}

	public TeamsNumberIdentifier getId() {
		return id;
	}

	public void setId(TeamsNumberIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
