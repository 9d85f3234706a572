/*
 * Bundles a list of Collection objects with a RestApiCollectionSummary into one JAXB document
 * rooted at collection_resource. The list-taking constructor fills only the collections and turns
 * null into an empty list. The summary must be set separately through its setter; otherwise it
 * stays null and is left out of the output.
 */
package com.weldero.mediamanager.restapi.collection.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="collection_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionsCollectionRepresentation extends BaseRepresentation {

    public CollectionsCollectionRepresentation() {  
    }
    /**
     * For example, passing null yields an empty ArrayList, so getCollections returns a list of
     * size 0 rather than null.
     */
    public CollectionsCollectionRepresentation(List<com.weldero.collection.Collection> collectionsList) {
        if (collectionsList == null)
            collections = new ArrayList<com.weldero.collection.Collection>();
        else
            collections = collectionsList;
    }

    public List<com.weldero.collection.Collection> getCollections() {
        return collections;
    }

    /**
     * Unlike the constructor, this stores null as given, so the getter can then return null.
     */
    public void setCollections(List<com.weldero.collection.Collection> collections) {
        this.collections = collections;
    }

    /**
     * Neither constructor assigns this field, so it stays null until setCollectionSummary runs.
     */
    @XmlElement(name="collection_summary")
    private RestApiCollectionSummary collectionSummary;
    /**
     * Each Collection in the list is written as its own collection element.
     */
    @XmlElement(name="collection")
    private List<com.weldero.collection.Collection> collections;

	public RestApiCollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(RestApiCollectionSummary collectionSummary) {
		this.collectionSummary = collectionSummary;
	}
}
