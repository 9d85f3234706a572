/*
 * Carries the list of SortOption values for JAXB under the root collection_sort_options_resource,
 * filled through the setter after the implicit no-arg constructor.
 */
package com.weldero.mediamanager.restapi.collection.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.SortOption;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "collection_sort_options_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionSortOptionCollectionRepresentation extends BaseRepresentation {

	public List<SortOption> getSortOptionList() {
		return sortOptionList;
	}

	public void setSortOptionList(List<SortOption> sortOptionList){
		this.sortOptionList = sortOptionList;
	}

	/**
	 * Each SortOption is written as its own sort_option_list element, and none are written while
	 * the list is null.
	 */
	@XmlElement(name="sort_option_list")
	List<SortOption> sortOptionList = null;
}
