/*
 * Stand-in for the media-management server's array of metadata fields as its web services carry it. A plain bean that the web services (com.eldanex.ws) send and receive. Not the server's own code.
 */
package com.eldanex.metadata;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class MetadataFieldArray implements Serializable {
	private static final long serialVersionUID = 1L;

	private MetadataField[] metadataFields;

	public MetadataFieldArray() {
	}

	public MetadataField[] getMetadataFields() {
		return metadataFields;
	}

	public void setMetadataFields(MetadataField[] metadataFields) {
		this.metadataFields = metadataFields;
	}
}
