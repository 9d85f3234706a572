/*
 * Stand-in for the media-management server's changes sent when a review job task is edited. Not the server's own code.
 */
package com.eldanex.reviewjob;

import java.io.Serializable;
import java.util.Date;

public class ReviewJobTaskEditData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private Date dueDate;

	public ReviewJobTaskEditData() {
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

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
}
