/*
 * Wraps a list of CollectionTemplate objects for JAXB under the root
 * collection_templates_resource, with each one written as a collection_templates element. The
 * list-taking constructor guarantees a non-null list, but the no-arg constructor that JAXB uses
 * and the setter do not.
 */
package com.weldero.mediamanager.restapi.collection.representations;

import com.weldero.collection.CollectionTemplate;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="collection_templates_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionTemplateCollectionRepresentation extends BaseRepresentation{

	public CollectionTemplateCollectionRepresentation() { 
	}
	
	/**
	 * A null argument is replaced by a new empty ArrayList, so after this constructor
	 * getCollectionTemplateList can be iterated without a null check; a non-null list is kept by
	 * reference.
	 */
	public CollectionTemplateCollectionRepresentation(List<CollectionTemplate> collectionTList) {
		if (collectionTList == null)
			collectionTemplateList = new ArrayList<CollectionTemplate>();
		else
			collectionTemplateList = collectionTList;
	}
	public List<CollectionTemplate> getCollectionTemplateList() {
		return collectionTemplateList;
	}

	/**
	 * Assigns without the constructor's null guard, so setCollectionTemplateList(null) makes the
	 * getter return null.
	 */
	public void setCollectionTemplateList(List<CollectionTemplate> collectionTemplateList) {
		this.collectionTemplateList = collectionTemplateList;
	}
	
	@XmlElement(name="collection_templates")
	private List<CollectionTemplate> collectionTemplateList;
}
