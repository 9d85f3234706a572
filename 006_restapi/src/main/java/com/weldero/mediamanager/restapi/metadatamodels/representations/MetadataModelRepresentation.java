/*
 * Holds one MetadataModel so JAXB can marshal it as metadata_model inside a
 * metadata_model_resource root. FIELD access makes JAXB read the field directly.
 */
package com.weldero.mediamanager.restapi.metadatamodels.representations;

import com.eldanex.metadata.MetadataModel;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representation that represents a MetadataModel object.
 * 
 */
@XmlRootElement(name="metadata_model_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class MetadataModelRepresentation extends BaseRepresentation {
	/**
	 * Null after the no-argument constructor. The other constructor and the setter store the given
	 * model as is, with no null check or copy.
	 */
	@XmlElement(name="metadata_model")
	MetadataModel metadataModel = null;

	public MetadataModelRepresentation() {
		super();
	}

	public MetadataModelRepresentation(MetadataModel metadataModel) {
		super();
		
		this.metadataModel = metadataModel;
	}

	public MetadataModel getMetadataModel() {
		return metadataModel;
	}

	public void setMetadataModel(MetadataModel metadataModel) {
		this.metadataModel = metadataModel;
	}
	
}
