package com.weldero.mediamanager.restapi.common;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.ProcessInstanceRequestCriteria;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A binding pojo that represents a job request resource.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class JobRequest implements Serializable {
	/**
	 * The representation of the process name.
	 */
	@XmlElement(name = "process_name", required = true, nillable = false)
	private String processName;

	/**
	 * The representation of the list of asset ids.
	 */
	@XmlElement(name = "asset_ids")
	private List<AssetIdentifier> assetIds;

	/**
	 * The representation of the list of input data fields.
	 */
	@XmlElement(name = "process_data")
	private List<ProcessInstanceRequestCriteria.ProcessDataField> processData;

	/**
	 * Whether to fail on warning.
	 */
	@XmlElement(name = "fail_on_warning")
	private Boolean isFailOnWarning = false;

	/**
	 * Gets the process name.
	 */
	public String getProcessName() {
		// process_name is marked required, but nothing here checks it; the value is null until
		// set.
		return this.processName;
	}

	/**
	 * Sets the process name.
	 */
	public void setProcessName(String processName) {
		this.processName = processName;
	}

	/**
	 * Gets the list of asset ids.
	 */
	public List<AssetIdentifier> getAssetIds() {
		// Null, not empty, when the request has no asset_ids element.
		return this.assetIds;
	}

	/**
	 * Sets the list of asset ids.
	 */
	public void setAssetIds(List<AssetIdentifier> assetIds) {
		this.assetIds = assetIds;
	}

	/**
	 * Gets the list of input data fields.
	 */
	public List<ProcessInstanceRequestCriteria.ProcessDataField> getProcessData() {
		// Null, not empty, when the request has no process_data element.
		return this.processData;
	}

	/**
	 * Sets the list of input data fields.
	 */
	public void setProcessData(List<ProcessInstanceRequestCriteria.ProcessDataField> processData) {
		this.processData = processData;
	}

	/**
	 * Gets whether to fail on warning.
	 */
	public Boolean isFailOnWarning() {
		// Defaults to false, but the setter accepts null, so unboxing the result can throw a
		// NullPointerException.
		return this.isFailOnWarning;
	}

	/**
	 * Sets whether to fail on warning.
	 */
	public void setFailOnWarning(Boolean isFailOnWarning) {
		this.isFailOnWarning = isFailOnWarning;
	}

}
