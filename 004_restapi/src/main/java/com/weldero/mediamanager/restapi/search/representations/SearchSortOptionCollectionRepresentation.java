/*
 * Holds a list of sort options so JAXB can marshal it as an asset_sort_options_resource element.
 * There is no constructor, so the list is filled in only through the setter.
 */
package com.weldero.mediamanager.restapi.search.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.SortOption;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "asset_sort_options_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchSortOptionCollectionRepresentation extends BaseRepresentation {

	/**
	 * Null until set; JAXB leaves the element out while it is null.
	 */
	@XmlElement(name="sort_option_list")
	List<SortOption> sortOptionList=null;

	public List<SortOption> getSortOptionList() {
		return sortOptionList;
	}

	public void setSortOptionList(List<SortOption> sortOptionList) {
		this.sortOptionList = sortOptionList;
	}
}
