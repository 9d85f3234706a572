/*
 * Stand-in for the media-management server's creative review status (an id and a name). Not the server's own code.
 */
package com.eldanex.creativereview;

import java.io.Serializable;

public class ReviewStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;

	public ReviewStatus() {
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

	public ReviewStatus(Integer id, String name) {
		this.id = id;
		this.name = name;
	}
}
