/*
 * Stand-in for the media-management server's search suggestion result: the suggested words for
 * the text typed so far. Not the server's own code.
 */
package com.eldanex.search;

import java.io.Serializable;
import java.util.List;

public class SearchSuggestionResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<String> suggestionList;

	public SearchSuggestionResult() {
	}

	public List<String> getSuggestionList() {
		return suggestionList;
	}

	public void setSuggestionList(List<String> suggestionList) {
		this.suggestionList = suggestionList;
	}
}
