/*
 * Stand-in for the media-management server's sort order of review jobs: a field and a direction.
 * Not the server's own code.
 */
package com.eldanex.reviewjob;

import java.io.Serializable;

public class ReviewJobSortCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum ReviewJobSortField {
		NAME("Name"), CREATE_DATE("Create date"), DUE_DATE("Due date"), PRIORITY("Priority"), STATUS("Status"), TYPE("Type"), DESCRIPTION("Description"), FOLDER_NAME("Folder name"), INITIATOR_USER_NAME("Initiator");

		private final String prompt;

		private ReviewJobSortField(String prompt) {
			this.prompt = prompt;
		}

		public String getPrompt() {
			return prompt;
		}
	}

	private ReviewJobSortField sortField;
	private boolean sortOrder = true;

	public ReviewJobSortCriteria() {
	}

	public ReviewJobSortField getSortField() {
		return sortField;
	}

	public void setSortField(ReviewJobSortField sortField) {
		this.sortField = sortField;
	}

	/** True for ascending. */
	public boolean getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(boolean sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getSortFieldName() {
		return sortField == null ? null : sortField.name();
	}
}
