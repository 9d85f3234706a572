package com.weldero.mediamanager.restapi.facetconfigurations.representations;

import com.eldanex.search.facet.FacetConfiguration;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With FIELD access JAXB reads and writes facetConfigurationList directly, so the getter plays no
 * part in marshalling.
 */
@XmlRootElement(name="facet_configurations_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class FacetConfigurationCollectionRepresentation extends BaseRepresentation{
	@XmlElement(name="facet_configuration_list")
	List<FacetConfiguration> facetConfigurationList = null;
	
	/**
	 * JAXB needs this for unmarshalling. It leaves the list null, while the other constructors
	 * always set a list.
	 */
	public FacetConfigurationCollectionRepresentation(){
		
	}
	/**
	 * @param facetConfigurationList A List of FacetConfigurations
	 * @param reverseOutput true to reverse the list order, false otherwise
	 */
	public FacetConfigurationCollectionRepresentation(List<FacetConfiguration> facetConfigurationList, boolean reverseOutput){
		initialize(facetConfigurationList, reverseOutput);
	}
	/**
	 * @param facetConfigurationList A List of FacetConfigurations
	 * @param pageRequest A PageRequest object representing paging details for pages of the objectList
	 */
	public FacetConfigurationCollectionRepresentation(List<FacetConfiguration> facetConfigurationList, PageRequest pageRequest){
		int startIdx = pageRequest.getOffset();
		// A null list, or an offset at or past the end, gives an empty page instead of an
		// exception.
		if((facetConfigurationList==null) ||
		   (startIdx >= facetConfigurationList.size())){
			initialize(null, pageRequest.getReverseOutput());
		} else {
			// Clamps the page to the list end. With size 10, offset 8 and limit 5 this gives
			// subList(8, 10), which holds two items. A negative offset makes subList throw.
			int endIdx = Math.min(facetConfigurationList.size(), startIdx + pageRequest.getLimit());
			// subList is a view of the caller's list; initialize reverses a copy of it, so the
			// caller's list keeps its order.
			initialize(facetConfigurationList.subList(startIdx, endIdx), pageRequest.getReverseOutput());
		}
	}
	/**
	 * @return A List of FacetConfigurations
	 */
	public List<FacetConfiguration> getFacetConfigurationList(){
		return this.facetConfigurationList;
	}
	
	/**
	 * Passes on parameter work of the public constructors. Takes a list and if it is not null, 
	 * 	orders it by reverseOutput (if true), and assigns it to this list, otherwise an empty list is assigned to this list. 
	 * <br/>
	 * Initializes this FacetConfigurationCollectionRepresentation object with facetConfigurationList passed in, with the outcome of reverse 
	 * 	being according to reverseOutput as in the below determination that if reverseOutput is true the facetConfigurationList will be 
	 * 	assigned in reverse order otherwise it will not be:
	 *  <br/> <ul>
	 *  		<li>	<strong>If</strong> the facetConfigurationList that was passed in is <strong>not null:</strong></li>
	 *  		<li>	<strong>AND reverse output is true</strong> -> reverse a copy of the facetConfigurationList that was passed in</li>
	 *  		<li>	Assign the facetConfigurationList to this list</li>
	 *  		<li>	<strong>Otherwise</strong></li>
	 *  		<li>	<strong></strong>Assign an empty list to this list.</li>
	 *  	</ul>
	 * <br/>
	 * @param facetConfigurationList A List of FacetConfigurations
	 */
	private void initialize(List<FacetConfiguration> facetConfigurationList, boolean reverseOutput){
		if(null != (facetConfigurationList)){
			if(reverseOutput){
				// Reverses a copy of the passed list, so the caller's list keeps its order.
				facetConfigurationList = new ArrayList<FacetConfiguration>(facetConfigurationList);
				Collections.reverse(facetConfigurationList);
			}
			this.facetConfigurationList = facetConfigurationList;
		} else {
			this.facetConfigurationList = new ArrayList<FacetConfiguration>();
		}
	}
}
