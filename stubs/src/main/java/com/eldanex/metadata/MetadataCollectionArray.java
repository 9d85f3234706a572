/*
 * Stand-in for the media-management server's array of metadata collections (one per asset) as its web services carry it. A plain bean that the web services (com.eldanex.ws) send and receive. Not the server's own code.
 */
package com.eldanex.metadata;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class MetadataCollectionArray implements Serializable {
	private static final long serialVersionUID = 1L;

	private MetadataCollection[] metadataCollections;

	public MetadataCollectionArray() {
	}

	public MetadataCollection[] getMetadataCollections() {
		return metadataCollections;
	}

	public void setMetadataCollections(MetadataCollection[] metadataCollections) {
		this.metadataCollections = metadataCollections;
	}
}
