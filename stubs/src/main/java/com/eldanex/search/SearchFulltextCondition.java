/*
 * Stand-in for the media-management server's fulltext (keyword) search condition: a keyword query
 * and the id of the search scope it is evaluated in. A filter condition is one added by a keyword
 * filter rather than by the keyword query itself. Not the server's own code.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsIdentifier;

public class SearchFulltextCondition extends SearchCondition {
	private static final long serialVersionUID = 1L;

	private String keyword;
	private TeamsIdentifier scopeId;

	public SearchFulltextCondition() {
	}

	public SearchFulltextCondition(String keyword, TeamsIdentifier scopeId) {
		this.keyword = keyword;
		this.scopeId = scopeId;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public TeamsIdentifier getScopeId() {
		return scopeId;
	}

	public void setScopeId(TeamsIdentifier scopeId) {
		this.scopeId = scopeId;
	}
}
