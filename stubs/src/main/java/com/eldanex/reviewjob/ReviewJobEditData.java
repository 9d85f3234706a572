/*
 * Stand-in for the media-management server's changes sent when a review job is edited: every editable property is set from it. Not the server's own code.
 */
package com.eldanex.reviewjob;

import com.eldanex.entity.TeamsIdentifier;
import java.io.Serializable;
import java.util.Date;

public class ReviewJobEditData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private Date dueDate;
	private TeamsIdentifier folderId;
	private ReviewJobPriority priority;
	private ReviewJobType type;

	public ReviewJobEditData() {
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

	public TeamsIdentifier getFolderId() {
		return folderId;
	}

	public void setFolderId(TeamsIdentifier folderId) {
		this.folderId = folderId;
	}

	public ReviewJobPriority getPriority() {
		return priority;
	}

	public void setPriority(ReviewJobPriority priority) {
		this.priority = priority;
	}

	public ReviewJobType getType() {
		return type;
	}

	public void setType(ReviewJobType type) {
		this.type = type;
	}
}
