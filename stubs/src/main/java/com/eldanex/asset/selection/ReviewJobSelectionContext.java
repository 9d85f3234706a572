/*
 * Stand-in for the media-management server's selection context that picks the assets of a review job or of one of its tasks. Not the server's own code.
 */
package com.eldanex.asset.selection;

import com.eldanex.entity.TeamsIdentifier;

public class ReviewJobSelectionContext extends SelectionContext {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier reviewJobId;
	private TeamsIdentifier taskId;
	private boolean includeAllVersions;
	private String contentFilter;
	private String sortField;
	private boolean sortAscending;

	public ReviewJobSelectionContext() {
	}

	public TeamsIdentifier getReviewJobId() {
		return reviewJobId;
	}

	public void setReviewJobId(TeamsIdentifier reviewJobId) {
		this.reviewJobId = reviewJobId;
	}

	public TeamsIdentifier getTaskId() {
		return taskId;
	}

	public void setTaskId(TeamsIdentifier taskId) {
		this.taskId = taskId;
	}

	public boolean isIncludeAllVersions() {
		return includeAllVersions;
	}

	public void setIncludeAllVersions(boolean includeAllVersions) {
		this.includeAllVersions = includeAllVersions;
	}

	public String getContentFilter() {
		return contentFilter;
	}

	public void setContentFilter(String contentFilter) {
		this.contentFilter = contentFilter;
	}

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public boolean isSortAscending() {
		return sortAscending;
	}

	public void setSortAscending(boolean sortAscending) {
		this.sortAscending = sortAscending;
	}
}
