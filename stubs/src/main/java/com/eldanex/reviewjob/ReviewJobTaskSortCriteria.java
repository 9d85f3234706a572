/*
 * Stand-in for the media-management server's sort order of review job tasks: a field and a direction.
 * Not the server's own code.
 */
package com.eldanex.reviewjob;

import java.io.Serializable;

public class ReviewJobTaskSortCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum ReviewJobTaskSortField {
		NAME("Name"), DUE_DATE("Due date"), PRIORITY("Priority"), STATUS("Status"), TYPE("Type"), DESCRIPTION("Description"), REVIEW("Review job");

		private final String prompt;

		private ReviewJobTaskSortField(String prompt) {
			this.prompt = prompt;
		}

		public String getPrompt() {
			return prompt;
		}
	}

	private ReviewJobTaskSortField sortField;
	private boolean sortOrder = true;

	public ReviewJobTaskSortCriteria() {
	}

	public ReviewJobTaskSortField getSortField() {
		return sortField;
	}

	public void setSortField(ReviewJobTaskSortField sortField) {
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
