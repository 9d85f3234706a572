/*
 * Holds one MetadataField so JAXB can marshal it as metadata_field inside a
 * metadata_field_resource root. FIELD access means JAXB reads the private field directly.
 */
package com.weldero.mediamanager.restapi.metadatafields.representations;

import com.eldanex.metadata.MetadataField;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representation that represents a MetadataField object.
 * 
 */
@XmlRootElement(name="metadata_field_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class MetadataFieldRepresentation extends BaseRepresentation {
	/**
	 * Left null by the no-argument constructor. The other constructor and the setter store the
	 * passed field as is, with no null check.
	 */
	@XmlElement(name="metadata_field")
	private MetadataField metadataField = null;

	public MetadataFieldRepresentation() {
		super();
	}

	public MetadataFieldRepresentation(MetadataField metadataField) {
		super();
		
		this.metadataField = metadataField;
	}

	public MetadataField getMetadataField() {
		return metadataField;
	}

	public void setMetadataField(MetadataField metadataField) {
		this.metadataField = metadataField;
	}

}
