/*
 * Carries the attribute mappings list under the metadata_resource root. JAXB binds the field by
 * its own name, so each Mapping appears as a mappings element.
 */
package com.weldero.mediamanager.restapi.otds.representations;

import com.weldero.mediamanager.restapi.common.OtdsRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The default mappings of this server's attributes to the directory server's attributes.
 */
@XmlRootElement(name = "metadata_resource")
@XmlType(name = "")
@XmlAccessorType(XmlAccessType.FIELD)
public class MetadataRepresentation extends OtdsRepresentation {

	/**
	 * Null until set, and a null list gives no mappings elements in the output.
	 */
	private List<Mapping> mappings;

	public List<Mapping> getMappings() {
		return mappings;
	}

	public void setMappings(List<Mapping> mappings) {
		this.mappings = mappings;
	}
}
