/*
 * Wraps one FacetConfiguration for JAXB so it marshals as a facet_configuration element under a
 * facet_configuration_resource root. With field access, JAXB reads and writes the annotated field
 * directly rather than the getter.
 */
package com.weldero.mediamanager.restapi.facetconfigurations.representations;

import com.eldanex.search.facet.FacetConfiguration;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="facet_configuration_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class FacetConfigurationRepresentation extends BaseRepresentation {
	/**
	 * Stays null after the no-argument constructor unless JAXB fills it while unmarshalling.
	 */
	@XmlElement(name="facet_configuration")
	FacetConfiguration facetConfiguration = null;

	/**
	 * JAXB needs a no-argument constructor to create instances when unmarshalling.
	 */
	public FacetConfigurationRepresentation(){
		
	}
	
	/**
	 * @param fc A FacetConfiguration instance
	 */
	public FacetConfigurationRepresentation(FacetConfiguration fc){
		this.facetConfiguration = fc;
	}

	/**
	 * @return a FacetConfiguration instance
	 */
	public FacetConfiguration getFacetConfiguration(){
		return facetConfiguration;
	}
}
