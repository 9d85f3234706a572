/*
 * Stand-in for the media-management server's search configuration: a stored, named set of search
 * criteria. Not the server's own code.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsNumberIdentifier;

import java.io.Serializable;

public class SearchConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsNumberIdentifier id;
	private String name;
	private String description;
	private TeamsNumberIdentifier facetConfigurationId;
	private Search search;

	public SearchConfiguration() {
	}

	public Search getSearch() {
		return search;
	}

	public void setSearch(Search search) {
		this.search = search;
	}

	public TeamsNumberIdentifier getId() {
		return id;
	}

	public void setId(TeamsNumberIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public TeamsNumberIdentifier getFacetConfigurationId() {
		return facetConfigurationId;
	}

	public void setFacetConfigurationId(TeamsNumberIdentifier facetConfigurationId) {
		this.facetConfigurationId = facetConfigurationId;
	}
}
