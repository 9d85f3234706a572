/*
 * Carries one CollectionFilters object in a request body under the root element
 * collection_filters_param. With FIELD access the element name comes from the field
 * (collection_filters), not from the differently named getFilters/setFilters pair.
 */
package com.weldero.mediamanager.restapi.params;

import com.weldero.collection.CollectionFilters;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "collection_filters_param")
@XmlAccessorType(XmlAccessType.FIELD)

public class CollectionFiltersParam extends BaseParameter {

	@XmlElement(name = "collection_filters")
	private CollectionFilters collectionFilters = null;

	public CollectionFilters getFilters() {
		return collectionFilters;
	}

	public void setFilters(CollectionFilters collectionFilters) {
		this.collectionFilters = collectionFilters;
	}
}
