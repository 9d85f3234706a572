/*
 * Wraps a DeepZoomOperationResult in the JAXB root element deep_zoom_operation_result_resource for
 * REST responses. Access is by field, so the one field is marshalled directly and the getter and
 * setter play no part in binding.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.weldero.job.DeepZoomOperationResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="deep_zoom_operation_result_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class DeepZoomOperationResultRepresentation extends BaseRepresentation {

	/**
	 * The XML element name comes from this annotation, not from the Java field name, so renaming
	 * the field leaves the output unchanged.
	 */
	@XmlElement(name="deep_zoom_operation_result")
	private DeepZoomOperationResult assetDZIOperationResult;

	public DeepZoomOperationResultRepresentation() {

	}

	public DeepZoomOperationResultRepresentation(DeepZoomOperationResult assetDZIOperationResult) {
		super();
		this.assetDZIOperationResult = assetDZIOperationResult;
	}

	public DeepZoomOperationResult getAssetDZIOperationResult() {
		return assetDZIOperationResult;
	}

	public void setAssetDZIOperationResult(DeepZoomOperationResult assetDZIOperationResult) {
		this.assetDZIOperationResult = assetDZIOperationResult;
	}

	

}
