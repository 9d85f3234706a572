/*
 * Stand-in for the media-management server's search suggestion request: the text typed so far,
 * the index (field) to suggest from, the language, and the search plug-in. Not the server's own
 * code.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class SearchSuggestionRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private String input;
	private String indexId;
	private String languageCode;
	private TeamsIdentifier pluginId;

	public SearchSuggestionRequest() {
	}

	public SearchSuggestionRequest(String input, String indexId, String languageCode) {
		this.input = input;
		this.indexId = indexId;
		this.languageCode = languageCode;
	}

	public String getInput() {
		return input;
	}

	public String getIndexId() {
		return indexId;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public TeamsIdentifier getPluginId() {
		return pluginId;
	}

	public void setPluginId(TeamsIdentifier pluginId) {
		this.pluginId = pluginId;
	}
}
