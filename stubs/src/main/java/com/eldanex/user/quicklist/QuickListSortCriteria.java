/*
 * Stand-in for the media-management server's sort order of user quick lists: a field and a
 * direction (true: ascending). Not the server's own code.
 */
package com.eldanex.user.quicklist;

import java.io.Serializable;

public class QuickListSortCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum QuickListSortField {
		NAME,
		CREATE_DATE,
		USER_NAME
	}

	private QuickListSortField sortParameter;
	private boolean sortOrder = true;

	public QuickListSortCriteria() {
	}

	public QuickListSortField getSortParameter() {
		return sortParameter;
	}

	public void setSortParameter(QuickListSortField sortParameter) {
		this.sortParameter = sortParameter;
	}

	/** true: ascending. */
	public boolean getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(boolean sortOrder) {
		this.sortOrder = sortOrder;
	}
}
