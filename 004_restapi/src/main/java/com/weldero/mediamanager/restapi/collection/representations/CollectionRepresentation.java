/*
 * Returns or accepts one collection under the collection_resource root, with JAXB binding the
 * collection field as the collection element.
 */
package com.weldero.mediamanager.restapi.collection.representations;

import com.weldero.collection.Collection;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A class representing a single collection resource.
 */
@XmlRootElement(name="collection_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionRepresentation extends BaseRepresentation {

	@XmlElement(name="collection")
	private Collection collection;

	/**
	 * Needed by JAXB; it leaves the collection null, and JAXB omits a null collection from the
	 * output.
	 */
	public CollectionRepresentation() {
	}

	/**
	 * Stores the given collection itself, not a copy, so later changes to it show in the
	 * marshalled output.
	 */
	public CollectionRepresentation(Collection collection) {
		this.collection = collection;
	}

	public Collection getCollection() {
		return collection;
	}

	public void setCollection(Collection collection) {
		this.collection = collection;
	}
}
