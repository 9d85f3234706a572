/*
 * Wraps a list of MetadataModel objects for JAXB as metadata_model_list under a
 * metadata_models_resource root, optionally reversed. The PageRequest constructor first cuts the
 * list to one page. Both list-taking constructors finish in initialize, which replaces a null list
 * with an empty ArrayList. The no-argument constructor leaves the field null for JAXB.
 */
package com.weldero.mediamanager.restapi.metadatamodels.representations;

import com.eldanex.metadata.MetadataModel;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representation that represents a list of MetadataModel objects.
 * 
 */
@XmlRootElement(name="metadata_models_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class MetadataModelsCollectionRepresentation extends BaseRepresentation {
	@XmlElement(name="metadata_model_list")
	List<MetadataModel> metadataModelList = null;

	public MetadataModelsCollectionRepresentation() {
		super();
	}

	public MetadataModelsCollectionRepresentation(List<MetadataModel> metadataModels, boolean reverseOutput) {
		super();

		initialize(metadataModels, reverseOutput);
	}

	public MetadataModelsCollectionRepresentation(List<MetadataModel> metadataModels, PageRequest pr) {
		super();

		// Example: with 7 models, offset 5 and limit 10, endIdx is min(7, 15) = 7, giving models 5
		// and 6. An offset of 7 or more, or a null list, takes the else branch and gives an empty
		// list.
		int startIdx = pr.getOffset();
		if ((metadataModels != null) && (startIdx < metadataModels.size())) {
			int endIdx = Math.min(metadataModels.size(), startIdx + pr.getLimit());
			// subList is a view backed by the caller's list, so reversing the page in initialize
			// also reorders those positions of the caller's list.
			initialize(metadataModels.subList(startIdx, endIdx), pr.getReverseOutput());
		} else {
			initialize(null, pr.getReverseOutput());
		}
	}

	public List<MetadataModel> getMetadataModelList() {
		return metadataModelList;
	}

	public void setMetadataModelList(List<MetadataModel> metadataModelList) {
		this.metadataModelList = metadataModelList;
	}

	/**
	 * Keeps the passed list rather than a copy. Collections.reverse reorders it in place, so the
	 * caller, or the backing list of a subList page, sees the new order too.
	 */
	private void initialize(List<MetadataModel> metadataModels, boolean reverseOutput) {
		if (metadataModels == null) {
			metadataModelList = new ArrayList<MetadataModel>();
		} else {
			metadataModelList = metadataModels;
			if(reverseOutput){
				Collections.reverse(metadataModelList);
			}
		}
	}
}
