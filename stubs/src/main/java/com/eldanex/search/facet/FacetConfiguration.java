/*
 * Stand-in for the media-management server's facet configuration: a named list of the fields that
 * facets are computed for in a search result. Not the server's own code.
 */
package com.eldanex.search.facet;

import com.eldanex.entity.TeamsNumberIdentifier;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class FacetConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	@XmlElement(name = "id")
	private TeamsNumberIdentifier id;
	@XmlElement(name = "name")
	private String name;
	@XmlElement(name = "description")
	private String description;
	@XmlElement(name = "facet_field_request_list")
	private List<FacetFieldRequest> facetFieldRequestList;

	public FacetConfiguration() {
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

	public List<FacetFieldRequest> getFacetFieldRequestList() {
		return facetFieldRequestList;
	}

	public void setFacetFieldRequestList(List<FacetFieldRequest> facetFieldRequestList) {
		this.facetFieldRequestList = facetFieldRequestList;
	}
}
