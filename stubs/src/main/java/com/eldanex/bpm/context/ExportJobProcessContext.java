/*
 * Stand-in for the media-management server's process context of an export job: the request, the list of what is exported, the delivery template and the result. A plain bean. Not the server's own code.
 */
package com.eldanex.bpm.context;

import com.eldanex.export.ExportList;
import com.eldanex.export.ExportRequest;
import com.eldanex.export.ExportResult;
import com.eldanex.export.templates.DeliveryTemplate;

public class ExportJobProcessContext extends AssetListProcessContext {
	private static final long serialVersionUID = 1L;

	private ExportRequest exportRequest;
	private ExportList exportList;
	private DeliveryTemplate deliveryTemplate;
	private ExportResult exportResult;

	public ExportJobProcessContext() {
	}

	public ExportRequest getExportRequest() {
		return exportRequest;
	}

	public void setExportRequest(ExportRequest exportRequest) {
		this.exportRequest = exportRequest;
	}

	public ExportList getExportList() {
		return exportList;
	}

	public void setExportList(ExportList exportList) {
		this.exportList = exportList;
	}

	public DeliveryTemplate getDeliveryTemplate() {
		return deliveryTemplate;
	}

	public void setDeliveryTemplate(DeliveryTemplate deliveryTemplate) {
		this.deliveryTemplate = deliveryTemplate;
	}

	public ExportResult getExportResult() {
		return exportResult;
	}

	public void setExportResult(ExportResult exportResult) {
		this.exportResult = exportResult;
	}
}
