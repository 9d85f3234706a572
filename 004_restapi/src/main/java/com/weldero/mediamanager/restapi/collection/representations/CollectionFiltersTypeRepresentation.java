/*
 * Wraps a list of CollectionFilterTypes for JAXB under the root collection_filters_type_resource.
 * Only the implicit no-arg constructor exists, so the list is set through the setter after
 * construction.
 */
package com.weldero.mediamanager.restapi.collection.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.CollectionFilterTypes;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "collection_filters_type_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionFiltersTypeRepresentation extends BaseRepresentation {

	public List<CollectionFilterTypes> getCollectionFiltersType() {
		return collectionFiltersType;
	}

	public void setCollectionFiltersType(List<CollectionFilterTypes> collectionFiltersType){
		this.collectionFiltersType = collectionFiltersType;
	}

	/**
	 * This field is package-private but still bound by JAXB under FIELD access; each list entry
	 * becomes one collection_filters_type element, and a null list writes none.
	 */
	@XmlElement(name="collection_filters_type")
	List<CollectionFilterTypes> collectionFiltersType = null;

}
