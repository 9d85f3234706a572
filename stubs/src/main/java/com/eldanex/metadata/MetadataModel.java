/*
 * Stand-in for the media-management server's metadata model: the field groups that objects of
 * the model carry, and the type of object (ASSET, FOLDER …) it is for; a model without a type is
 * for all types. Not the server's own code.
 */
package com.eldanex.metadata;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MetadataModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String description;
	private String objectType;
	private MetadataCategory[] metadataCategories;

	public MetadataModel() {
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

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public MetadataCategory[] getMetadataCategories() {
		return metadataCategories;
	}

	public void setMetadataCategories(MetadataCategory[] metadataCategories) {
		this.metadataCategories = metadataCategories;
	}

	/** The fields of all field groups of the model, each field once, in group order. */
	public MetadataField[] getAllMetadataFields() {
		Map<TeamsIdentifier, MetadataField> fields = new LinkedHashMap<TeamsIdentifier, MetadataField>();
		if (metadataCategories != null) {
			for (MetadataCategory category : metadataCategories) {
				if (category.getMetadataFields() != null) {
					for (MetadataField field : category.getMetadataFields()) {
						fields.putIfAbsent(field.getId(), field);
					}
				}
			}
		}
		List<MetadataField> list = new ArrayList<MetadataField>(fields.values());
		return list.toArray(new MetadataField[0]);
	}
}
