/*
 * Stand-in for the media-management server's plain process context: process data, instance id,
 * the server's web services address, the status reported by the process and the user who started
 * it. A plain bean. Not the server's own code.
 */
package com.eldanex.bpm.context;

import com.eldanex.bpm.ProcessInstanceContext;
import com.eldanex.bpm.ProcessInstanceId;

import java.util.Map;

public class BaseProcessInstanceContext implements ProcessInstanceContext {
	private static final long serialVersionUID = 1L;

	private Map<String, Object> processData;
	private ProcessInstanceId processInstanceId;
	private String eldanexWebServicesURL;
	private String status;
	private String statusMessage;
	private String statusMessageId;
	private String statusDetail;
	private String userName;

	public BaseProcessInstanceContext() {
	}

	public Map<String, Object> getProcessData() {
		return processData;
	}

	public void setProcessData(Map<String, Object> processData) {
		this.processData = processData;
	}

	public ProcessInstanceId getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(ProcessInstanceId processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getEldanexWebServicesURL() {
		return eldanexWebServicesURL;
	}

	public void setEldanexWebServicesURL(String eldanexWebServicesURL) {
		this.eldanexWebServicesURL = eldanexWebServicesURL;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getStatusMessageId() {
		return statusMessageId;
	}

	public void setStatusMessageId(String statusMessageId) {
		this.statusMessageId = statusMessageId;
	}

	public String getStatusDetail() {
		return statusDetail;
	}

	public void setStatusDetail(String statusDetail) {
		this.statusDetail = statusDetail;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
