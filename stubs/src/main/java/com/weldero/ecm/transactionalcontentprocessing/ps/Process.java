/*
 * Stand-in for the port interface of the BPM server's process web service ("ProcessService"):
 * the calls the media server's BPM client makes. Every call takes the caller's access context.
 * Not the BPM server's own code.
 */
package com.weldero.ecm.transactionalcontentprocessing.ps;

import com.weldero.ecm.transactionalcontentprocessing.SoapContent;
import com.weldero.ecm.transactionalcontentprocessing.TcpObject;

public interface Process {

	String uploadProcessClass(TcpObject accessContext, byte[] content) throws TcpException_Exception;

	String getProcessClassesStr(TcpObject accessContext, int status, String filter, String sorting)
			throws TcpException_Exception;

	String getProcessClassGroupsStr(TcpObject accessContext) throws TcpException_Exception;

	String createProcessInstance(TcpObject accessContext, String processClassId) throws TcpException_Exception;

	String createProcessInstanceByName(TcpObject accessContext, String processName) throws TcpException_Exception;

	String getProcessInstanceStr(TcpObject accessContext, String id, String properties) throws TcpException_Exception;

	void setProcessInstanceStatus(TcpObject accessContext, String processInstanceId, int status)
			throws TcpException_Exception;

	SoapContent getStatusInfoStr(TcpObject accessContext, String processInstanceId) throws TcpException_Exception;

	String getWorkItemStr(TcpObject accessContext, String workItemId, String properties) throws TcpException_Exception;

	void acceptWorkItem(TcpObject accessContext, String workItemId) throws TcpException_Exception;

	void unreserveWorkItem(TcpObject accessContext, String workItemId) throws TcpException_Exception;

	void routeWorkItem(TcpObject accessContext, String workItemId, boolean route) throws TcpException_Exception;

	void setDisposition(TcpObject accessContext, String workItemId, int disposition) throws TcpException_Exception;

	void setTitle(TcpObject accessContext, String workItemId, String title) throws TcpException_Exception;

	String getObjectsStr(TcpObject accessContext, String workItemId) throws TcpException_Exception;

	String getObjectStr(TcpObject accessContext, String workItemId, String objectName, boolean reserve)
			throws TcpException_Exception;

	String getInstanceObjectStr(TcpObject accessContext, String processInstanceId, String objectName,
			boolean reserve) throws TcpException_Exception;

	void setObjectStr(TcpObject accessContext, String workItemId, String objectName, String objectId, String content,
			String attachmentName, String attachmentContent) throws TcpException_Exception;

	String executePMQLStr(TcpObject accessContext, String query) throws TcpException_Exception;

	TcpObject calculateDateTime(TcpObject accessContext, TcpObject dates, int minutes, TcpObject config)
			throws TcpException_Exception;

	TcpObject getWorkQueue(TcpObject accessContext, String workQueueId) throws TcpException_Exception;

	void setWorkQueue(TcpObject accessContext, String workQueueId, TcpObject columns, TcpObject sortFields,
			int pageSize, TcpObject filterFields) throws TcpException_Exception;
}
