/*
 * Carries one CollectionSearchFilters object in a request body under the root element
 * collection_search_filters_param. FIELD access takes the element name collection_search_filters
 * from the field, not from the getFilters/setFilters accessors, which only read and replace it.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.search.CollectionSearchFilters;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "collection_search_filters_param")
@XmlAccessorType(XmlAccessType.FIELD)

public class CollectionSearchFiltersParam extends BaseParameter {

	@XmlElement(name = "collection_search_filters")
	private CollectionSearchFilters collectionSearchFilters = null;

	public CollectionSearchFilters getFilters() {
		return collectionSearchFilters;
	}

	public void setFilters(CollectionSearchFilters collectionSearchFilters) {
		this.collectionSearchFilters = collectionSearchFilters;
	}
}
