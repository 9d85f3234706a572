/*
 * Holds one MetadataCategory under the field-group name, so JAXB marshals it as
 * metadata_field_group inside a metadata_field_group_resource root. Because of FIELD access, JAXB
 * reads the private field itself rather than the accessor pair.
 */
package com.weldero.mediamanager.restapi.metadatafieldgroups.representations;

import com.eldanex.metadata.MetadataCategory;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representation that represents a MetadataCategory (Field Group) object.
 * 
 */
@XmlRootElement(name="metadata_field_group_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class MetadataFieldGroupRepresentation extends BaseRepresentation {
	/**
	 * Stays null after the no-argument constructor that JAXB uses. The other constructor and the
	 * setter store whatever category they are given, including null, without a copy.
	 */
	@XmlElement(name="metadata_field_group")
	private MetadataCategory metadataFieldGroup = null;

	public MetadataFieldGroupRepresentation() {
		super();
	}

	public MetadataFieldGroupRepresentation(MetadataCategory metadataCategory) {
		super();
		
		this.metadataFieldGroup = metadataCategory;
	}

	public MetadataCategory getMetadataFieldGroup() {
		return metadataFieldGroup;
	}

	public void setMetadataFieldGroup(MetadataCategory metadataCategory) {
		this.metadataFieldGroup = metadataCategory;
	}
}
