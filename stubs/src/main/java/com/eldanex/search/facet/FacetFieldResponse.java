/*
 * Stand-in for the media-management server's facet of a search result: a field and, for each of
 * its values among the hits, how many hits carry it. Not the server's own code.
 */
package com.eldanex.search.facet;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class FacetFieldResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	@XmlElement(name = "field_id")
	private TeamsIdentifier fieldId;
	@XmlElement(name = "facet_value_list")
	private List<FacetValue> facetValueList;

	public FacetFieldResponse() {
	}

	public TeamsIdentifier getFieldId() {
		return fieldId;
	}

	public void setFieldId(TeamsIdentifier fieldId) {
		this.fieldId = fieldId;
	}

	public List<FacetValue> getFacetValueList() {
		return facetValueList;
	}

	public void setFacetValueList(List<FacetValue> facetValueList) {
		this.facetValueList = facetValueList;
	}
}
