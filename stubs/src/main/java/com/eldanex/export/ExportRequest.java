/*
 * Stand-in for the media-management server's export request: what to export and how. Not the server's own code.
 */
package com.eldanex.export;

import java.io.Serializable;
import com.eldanex.asset.services.AssetDataLoadRequest;

@javax.xml.bind.annotation.XmlType
public class ExportRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	public ExportRequest() {
	}

	private String jobType;

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	private String jobName;

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	private String processName;

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	private AssetDataLoadRequest assetDataLoadRequest;

	public AssetDataLoadRequest getAssetDataLoadRequest() {
		return assetDataLoadRequest;
	}

	public void setAssetDataLoadRequest(AssetDataLoadRequest assetDataLoadRequest) {
		this.assetDataLoadRequest = assetDataLoadRequest;
	}

	private ExportContentRequest contentRequest = new ExportContentRequest();

	public ExportContentRequest getContentRequest() {
		return contentRequest;
	}

	public void setContentRequest(ExportContentRequest contentRequest) {
		this.contentRequest = contentRequest;
	}

	private DeliveryTemplate deliveryTemplate;

	public DeliveryTemplate getDeliveryTemplate() {
		return deliveryTemplate;
	}

	public void setDeliveryTemplate(DeliveryTemplate deliveryTemplate) {
		this.deliveryTemplate = deliveryTemplate;
	}

	private boolean preserveFolderHierarchy;

	public boolean isPreserveFolderHierarchy() {
		return preserveFolderHierarchy;
	}

	public void setPreserveFolderHierarchy(boolean preserveFolderHierarchy) {
		this.preserveFolderHierarchy = preserveFolderHierarchy;
	}

	private boolean writeXls;

	public boolean isWriteXls() {
		return writeXls;
	}

	public void setWriteXls(boolean writeXls) {
		this.writeXls = writeXls;
	}

	private com.eldanex.bpm.ProcessInstanceId processInstanceId;

	public com.eldanex.bpm.ProcessInstanceId getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(com.eldanex.bpm.ProcessInstanceId processInstanceId) {
		this.processInstanceId = processInstanceId;
	}
}
