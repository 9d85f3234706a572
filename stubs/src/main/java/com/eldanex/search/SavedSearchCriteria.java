/*
 * Stand-in for the media-management server's saved search selection: either by access type
 * ("public", "private" or "all") or by a list of ids, with how much of each search to load and how
 * to sort. Not the server's own code.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.search.SearchConstants.SaveSearchRetrievalType;

import java.io.Serializable;
import java.util.List;

public class SavedSearchCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private String saveType;
	private List<TeamsNumberIdentifier> searchIdList;
	private SaveSearchRetrievalType retrievalType;
	private SavedSearchSortCriteria sortCriteria;

	public SavedSearchCriteria(String saveType, SaveSearchRetrievalType retrievalType,
			SavedSearchSortCriteria sortCriteria) {
		this.saveType = saveType;
		this.retrievalType = retrievalType;
		this.sortCriteria = sortCriteria;
	}

	public SavedSearchCriteria(List<TeamsNumberIdentifier> searchIdList, SaveSearchRetrievalType retrievalType,
			SavedSearchSortCriteria sortCriteria) {
		this.searchIdList = searchIdList;
		this.retrievalType = retrievalType;
		this.sortCriteria = sortCriteria;
	}

	public String getSaveType() {
		return saveType;
	}

	public List<TeamsNumberIdentifier> getSearchIdList() {
		return searchIdList;
	}

	public SaveSearchRetrievalType getRetrievalType() {
		return retrievalType;
	}

	public SavedSearchSortCriteria getSortCriteria() {
		return sortCriteria;
	}
}
