/*
 * Carries a list of FacetFieldRestriction values as a REST parameter;
 * RestApiParamConverterProvider refuses text starting with '<' and unmarshals everything else as
 * JSON.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.search.facet.FacetFieldRestriction;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents a list of field facet restrictions,
 * used for unmarshalling the service input 
*/
@XmlRootElement(name="facet_restriction_list")
@XmlAccessorType(XmlAccessType.FIELD)
public class FacetRestrictionParam extends BaseParameter {

	/**
	 * Each restriction is a repeated facet_field_restriction element with no wrapper; when none
	 * are present, the list stays null.
	 */
	@XmlElement(name="facet_field_restriction")
	private List<FacetFieldRestriction> facetRestrictionList=null;

	public List<FacetFieldRestriction> getFacetRestrictionList() {
		return facetRestrictionList;
	}

	public void setFacetRestrictionList(
			List<FacetFieldRestriction> facetRestrictionList) {
		this.facetRestrictionList = facetRestrictionList;
	}
	
	
	
	
}
