/*
 * Stand-in for the media-management server's status of one assignee on a review job task (an id and a name); the stand-in's option lists are in ReviewJobServices. Not the server's own code.
 */
package com.eldanex.reviewjob;

import java.io.Serializable;

public class ReviewJobTaskUserStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

	public ReviewJobTaskUserStatus() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ReviewJobTaskUserStatus(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
