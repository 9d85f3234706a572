/*
 * Stand-in for the media-management server's metadata category (a metadata field group): a named
 * group of metadata fields. Not the server's own code.
 */
package com.eldanex.metadata;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class MetadataCategory implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String description;
	private MetadataField[] metadataFields;

	public MetadataCategory() {
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public MetadataField[] getMetadataFields() {
		return metadataFields;
	}

	public void setMetadataFields(MetadataField[] metadataFields) {
		this.metadataFields = metadataFields;
	}
}
