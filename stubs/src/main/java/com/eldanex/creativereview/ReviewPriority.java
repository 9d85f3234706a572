/*
 * Stand-in for the media-management server's creative review priority (an id and a name), set up by an administrator (seed file reviewpriorities.json). Not the server's own code.
 */
package com.eldanex.creativereview;

import java.io.Serializable;

public class ReviewPriority implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;

	public ReviewPriority() {
	}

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
}
