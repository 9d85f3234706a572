/*
 * Wraps a list of MetadataField objects, marshalled by JAXB as metadata_field_list under a
 * metadata_fields_resource root. The list-taking constructor replaces null with an empty list and
 * can reverse the order. The no-argument constructor leaves the field null for JAXB.
 */
package com.weldero.mediamanager.restapi.metadatafields.representations;

import com.eldanex.metadata.MetadataField;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representation that represents a list of MetadataField objects.
 * 
 */
@XmlRootElement(name="metadata_fields_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class MetadataFieldsCollectionRepresentation extends BaseRepresentation {
	@XmlElement(name="metadata_field_list")
	List<MetadataField> metadataFieldList = null;

	public MetadataFieldsCollectionRepresentation() {
		super();
	}

	public MetadataFieldsCollectionRepresentation(List<MetadataField> metadataFields, boolean reverseOutput) {
		super();

		// Replacing null with an empty ArrayList means this constructor always leaves a list to
		// marshal.
		if (metadataFields == null) {
			metadataFieldList = new ArrayList<MetadataField>();
		} else {
			// The same list object the caller passed is stored. When reverseOutput is true,
			// Collections.reverse changes its order in place, for example [a, b, c] becomes [c, b,
			// a] in the caller's list as well.
			metadataFieldList = metadataFields;
			if (reverseOutput) {
				Collections.reverse(metadataFieldList);
			}
		}
		
	}

	public List<MetadataField> getMetadataFieldList() {
		return metadataFieldList;
	}

	public void setMetadataFieldList(List<MetadataField> metadataFields) {
		this.metadataFieldList = metadataFields;
	}
}
