/*
 * Stand-in for the media-management server's sort order of creative reviews: a field and a
 * direction. Not the server's own code.
 */
package com.eldanex.creativereview;

import java.io.Serializable;

public class CreativeReviewSortCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum CreativeReviewSortField {
		NAME("Name"), DUE_DATE("Due date"), PRIORITY("Priority"), STATUS("Status"), TYPE("Type"), DESCRIPTION("Description"), FOLDER_NAME("Folder name"), STARTED_USER_NAME("Started by"), ROLE("Role");

		private final String prompt;

		private CreativeReviewSortField(String prompt) {
			this.prompt = prompt;
		}

		public String getPrompt() {
			return prompt;
		}
	}

	private CreativeReviewSortField sortParameter;
	private boolean sortOrder = true;

	public CreativeReviewSortCriteria() {
	}

	public CreativeReviewSortField getSortParameter() {
		return sortParameter;
	}

	public void setSortParameter(CreativeReviewSortField sortParameter) {
		this.sortParameter = sortParameter;
	}

	/** True for ascending. */
	public boolean getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(boolean sortOrder) {
		this.sortOrder = sortOrder;
	}
}
