/*
 * Carries one ExportRequest as a REST parameter, unmarshalled from JSON by
 * RestApiParamConverterProvider through ParamUnmarshaller.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.export.ExportRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="export_request_param")
@XmlAccessorType( XmlAccessType.FIELD )
public class ExportRequestParam extends BaseParameter {

	/**
	 * Bound under export_request by field access, and null when the input does not contain that
	 * element.
	 */
	@XmlElement(name="export_request")
	private ExportRequest exportRequest;
	
	public ExportRequest getExportRequest() {
		return exportRequest;
	}

	public void setExportRequest(ExportRequest exportRequest) {
		this.exportRequest = exportRequest;
	}

	
}
