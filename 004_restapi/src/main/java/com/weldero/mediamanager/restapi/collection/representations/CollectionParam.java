package com.weldero.mediamanager.restapi.collection.representations;

import com.weldero.collection.Collection;
import com.weldero.mediamanager.restapi.params.RestApiMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Wraps the collection sent to create or update a collection: the collection_resource form
 * parameter, or the request body of a partial update.
 */
@XmlRootElement(name="collection_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionParam extends RestApiMessage {

	@XmlElement(name="collection")
	private Collection collection = null;

	public Collection getCollection() {
		return collection;
	}

	public void setCollection(Collection collection) {
		this.collection = collection;
	}
}
