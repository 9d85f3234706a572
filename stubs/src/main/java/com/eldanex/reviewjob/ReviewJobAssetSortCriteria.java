/*
 * Stand-in for the media-management server's sort order of the assets of a review job: a field and a direction.
 * Not the server's own code.
 */
package com.eldanex.reviewjob;

import java.io.Serializable;

public class ReviewJobAssetSortCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum ReviewJobAssetSortField {
		NAME("Name"), TYPE("Type"), IMPORT_DT("Import date"), IMPORT_USER("Imported by"), STATUS("Review status");

		private final String prompt;

		private ReviewJobAssetSortField(String prompt) {
			this.prompt = prompt;
		}

		public String getPrompt() {
			return prompt;
		}
	}

	private ReviewJobAssetSortField sortField;
	private boolean sortOrder = true;

	public ReviewJobAssetSortCriteria() {
	}

	public ReviewJobAssetSortField getSortField() {
		return sortField;
	}

	public void setSortField(ReviewJobAssetSortField sortField) {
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
