/*
 * Stand-in for the media-management server's sort criteria of a saved search list: the field and
 * the order. Not the server's own code.
 */
package com.eldanex.search;

import com.weldero.common.SortOrder;

import java.io.Serializable;

public class SavedSearchSortCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The fields a list of saved searches can be sorted by, with their display prompts. */
	public enum SavedSearchSortField {
		NAME("Name"), CREATE_DATE("Create Date"), IS_FAVORITE("Favorite");

		private final String prompt;

		SavedSearchSortField(String prompt) {
			this.prompt = prompt;
		}

		public String getPrompt() {
			return prompt;
		}
	}

	private SavedSearchSortField sortField;
	private SortOrder sortOrder;

	public SavedSearchSortCriteria() {
	}

	public SavedSearchSortField getSortField() {
		return sortField;
	}

	public void setSortField(SavedSearchSortField sortField) {
		this.sortField = sortField;
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(SortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}
}
