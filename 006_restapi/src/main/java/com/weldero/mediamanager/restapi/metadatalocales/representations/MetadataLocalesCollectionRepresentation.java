/*
 * Wraps a list of MetadataLocale objects, which JAXB marshals as metadata_locale_list under a
 * metadata_locales_resource root. The list-taking constructor swaps null for an empty list and can
 * reverse the entries. The no-argument constructor, needed by JAXB, leaves the field null.
 */
package com.weldero.mediamanager.restapi.metadatalocales.representations;

import com.eldanex.metadata.MetadataLocale;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representation that represents a list of MetadataLocale objects.
 * 
 */
@XmlRootElement(name="metadata_locales_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class MetadataLocalesCollectionRepresentation extends BaseRepresentation {
	@XmlElement(name="metadata_locale_list")
	List<MetadataLocale> metadataLocaleList = null;

	public MetadataLocalesCollectionRepresentation() {
		super();
	}

	public MetadataLocalesCollectionRepresentation(List<MetadataLocale> metadataLocales, boolean reverseOutput) {
		super();

		// Null input yields an empty ArrayList, so the field is non-null once this constructor
		// returns.
		if (metadataLocales == null) {
			metadataLocaleList = new ArrayList<MetadataLocale>();
		} else {
			// The caller's list is stored without copying. Because Collections.reverse works in
			// place, reversing here also reorders the list the caller still holds.
			metadataLocaleList = metadataLocales;
			if(reverseOutput){
				Collections.reverse(metadataLocaleList);
			}
		}
		
	}

	public List<MetadataLocale> getMetadataLocaleList() {
		return metadataLocaleList;
	}

	public void setMetadataLocaleList(List<MetadataLocale> metadataLocales) {
		this.metadataLocaleList = metadataLocales;
	}
}
