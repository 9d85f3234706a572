/*
 * Carries a list of ContentTypeTransformerMap entries as a REST parameter, unmarshalled from JSON
 * through RestApiParamConverterProvider.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.export.ContentTypeTransformerMap;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "content_type_transformer_map_list")
@XmlAccessorType(XmlAccessType.FIELD)
public class ContentTypeTransformerMapParam extends BaseParameter {

	/**
	 * With no wrapper element, each list item appears as its own content_type_transformer_map
	 * element; if none appear, the field stays null rather than becoming an empty list.
	 */
	@XmlElement(name = "content_type_transformer_map")
	private List<ContentTypeTransformerMap> contentTypeTransformerMap;

	public List<ContentTypeTransformerMap> getContentTypeTransformerMap() {
		return contentTypeTransformerMap;
	}

	public void setContentTypeTransformerMap(List<ContentTypeTransformerMap> contentTypeTransformerMap) {
		this.contentTypeTransformerMap = contentTypeTransformerMap;
	}

	
	

}
