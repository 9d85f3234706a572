/*
 * Wraps a list of MetadataCategory objects for JAXB marshalling as metadata_field_group_list under
 * a metadata_field_groups_resource root, with optional reversal. The list-taking constructor does
 * inline what the initialize helpers of the paged collection representations do, but it has no
 * paging. The no-argument constructor leaves the list null for JAXB to fill.
 */
package com.weldero.mediamanager.restapi.metadatafieldgroups.representations;

import com.eldanex.metadata.MetadataCategory;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representation that represents a list of MetadataCategory (Field Group) objects.
 * 
 */
@XmlRootElement(name="metadata_field_groups_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class MetadataFieldGroupsCollectionRepresentation extends BaseRepresentation {
	@XmlElement(name="metadata_field_group_list")
	List<MetadataCategory> metadataFieldGroupList = null;

	public MetadataFieldGroupsCollectionRepresentation() {
		super();
	}

	public MetadataFieldGroupsCollectionRepresentation(List<MetadataCategory> metadataCategories, boolean reverseOutput) {
		super();

		// A null input becomes an empty ArrayList, so this constructor never leaves the field
		// null; only the no-argument constructor or the setter can.
		if (metadataCategories == null) {
			metadataFieldGroupList = new ArrayList<MetadataCategory>();
		} else {
			// The caller's list is kept rather than copied. Collections.reverse reorders it in
			// place, so the caller also sees the reversed order afterwards.
			metadataFieldGroupList = metadataCategories;
			if(reverseOutput){
				Collections.reverse(metadataFieldGroupList);
			}
		}
		
	}

	public List<MetadataCategory> getMetadataFieldGroupList() {
		return metadataFieldGroupList;
	}

	public void setMetadataFieldGroupList(List<MetadataCategory> metadataCategoryList) {
		this.metadataFieldGroupList = metadataCategoryList;
	}
}
