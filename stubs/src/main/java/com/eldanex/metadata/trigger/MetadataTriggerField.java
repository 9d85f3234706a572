/*
 * Stand-in for the media-management server's trigger metadata field: one field of an asset whose
 * change starts a process, with its id, name and data type. A plain bean; its subclasses carry
 * the old and new values. Not the server's own code.
 */
package com.eldanex.metadata.trigger;

import com.eldanex.entity.TeamsIdentifier;

public class MetadataTriggerField implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier metadataFieldId;
	private String name;
	private String dataType;

	public MetadataTriggerField() {
	}

	public TeamsIdentifier getMetadataFieldId() {
		return metadataFieldId;
	}

	public void setMetadataFieldId(TeamsIdentifier metadataFieldId) {
		this.metadataFieldId = metadataFieldId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
}
