/*
 * Wraps a DZIOperationResult in the JAXB root element asset_dzi_operation_result_resource so a
 * REST response can carry it. Access is by field, so the single field is what gets marshalled,
 * under the asset_dzi_operation_result element.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.weldero.job.DZIOperationResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="asset_dzi_operation_result_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class DZIOperationResultRepresentation extends BaseRepresentation {

	@XmlElement(name="asset_dzi_operation_result")
	private DZIOperationResult assetDZIOperationResult;

	/**
	 * JAXB needs this no-argument constructor to create the object when unmarshalling, after which
	 * it fills the field directly.
	 */
	public DZIOperationResultRepresentation() {

	}

	public DZIOperationResultRepresentation(DZIOperationResult assetDZIOperationResult) {
		super();
		this.assetDZIOperationResult = assetDZIOperationResult;
	}

	public DZIOperationResult getAssetDZIOperationResult() {
		return assetDZIOperationResult;
	}

	public void setAssetDZIOperationResult(DZIOperationResult assetDZIOperationResult) {
		this.assetDZIOperationResult = assetDZIOperationResult;
	}

	

}
