/*
 * Stand-in for the media-management server's metadata collection: the metadata fields that an
 * asset (or a template of one) carries. Not the server's own code.
 */
package com.eldanex.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MetadataCollection implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<MetadataField> metadataFields = new ArrayList<MetadataField>();

	public MetadataCollection() {
	}

	public List<MetadataField> getMetadataFields() {
		return metadataFields;
	}

	public void setMetadataFields(List<MetadataField> metadataFields) {
		this.metadataFields = metadataFields;
	}

	/** The field of that id, or null when the collection has none. */
	public MetadataField findElementById(com.eldanex.entity.TeamsIdentifier id) {
		if (metadataFields != null && id != null) {
			for (MetadataField field : metadataFields) {
				if (field.getId() != null && java.util.Objects.equals(field.getId().asString(), id.asString())) {
					return field;
				}
			}
		}
		return null;
	}

	/** All fields of the collection, as an array (empty when there are none). */
	public MetadataField[] getAllMetadataFields() {
		return metadataFields == null ? new MetadataField[0] : metadataFields.toArray(new MetadataField[0]);
	}
}
