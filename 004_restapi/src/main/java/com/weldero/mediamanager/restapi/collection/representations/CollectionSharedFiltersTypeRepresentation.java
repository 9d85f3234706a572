/*
 * Wraps a list of CollectionSharedFilterTypes for JAXB under the root
 * collection_shared_filters_type_resource. There is no explicit constructor, so instances start
 * with a null list that the setter fills.
 */
package com.weldero.mediamanager.restapi.collection.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.CollectionSharedFilterTypes;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "collection_shared_filters_type_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionSharedFiltersTypeRepresentation extends BaseRepresentation {

	public List<CollectionSharedFilterTypes> getCollectionSharedFiltersType() {
		return collectionSharedFiltersType;
	}

	public void setCollectionSharedFiltersType(List<CollectionSharedFilterTypes> collectionSharedFiltersType){
		this.collectionSharedFiltersType = collectionSharedFiltersType;
	}

	/**
	 * JAXB binds this despite it being package-private, since FIELD access covers all non-static,
	 * non-transient fields; each entry becomes one collection_shared_filters_type element.
	 */
	@XmlElement(name="collection_shared_filters_type")
	List<CollectionSharedFilterTypes> collectionSharedFiltersType = null;
}
