/*
 * Carries the elements to export, together with a map from string keys to TransformerArguments,
 * both read from one JSON parameter through RestApiParamConverterProvider.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.export.ExportElement;
import com.eldanex.transformer.TransformerArguments;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Used for unmarshalling the input listing export elements
 */
@XmlRootElement(name="export_elements")
@XmlAccessorType(XmlAccessType.FIELD)
public class ExportElementListParam extends BaseParameter {

	/**
	 * Each ExportElement arrives as a repeated export_element_list element; the field is null when
	 * none are present.
	 */
	@XmlElement(name="export_element_list")
	private List<ExportElement> exportElementList;

	/**
	 * Clients must send this element name exactly as written here, because JAXB matches names
	 * literally; the map is null when the element is absent.
	 */
	@XmlElement(name="content_type_transoformer_map")
	private Map<String, TransformerArguments> contentToTransformerArgs;

	public Map<String, TransformerArguments> getContentToTransformerArgs() {
		return contentToTransformerArgs;
	}

	public void setContentToTransformerArgs(Map<String, TransformerArguments> contentToTransformerArgs) {
		this.contentToTransformerArgs = contentToTransformerArgs;
	}

	public List<ExportElement> getExportElementList() {
		return exportElementList;
	}

	public void setExportElementList(List<ExportElement> exportElementList) {
		this.exportElementList = exportElementList;
	}

	
	
}
