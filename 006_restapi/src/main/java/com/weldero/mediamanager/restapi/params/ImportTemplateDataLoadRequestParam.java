/*
 * Carries one ImportTemplateDataLoadRequest as a REST parameter, unmarshalled from JSON by
 * RestApiParamConverterProvider.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.asset.imprt.services.ImportTemplateDataLoadRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="data_load_request_param")
@XmlAccessorType( XmlAccessType.FIELD )
public class ImportTemplateDataLoadRequestParam extends BaseParameter {

	/**
	 * The element name data_load_request matches the root name of DataLoadRequestParam, but here
	 * it binds an ImportTemplateDataLoadRequest; the field is null when the element is absent.
	 */
	@XmlElement(name="data_load_request")
	private ImportTemplateDataLoadRequest dataLoadRequest = null;

	public ImportTemplateDataLoadRequest getDataLoadRequest() {
		return dataLoadRequest;
	}

	public void setDataLoadRequest(ImportTemplateDataLoadRequest dataLoadRequest) {
		this.dataLoadRequest = dataLoadRequest;
	}
	
	
	
}
