package com.weldero.ecm.bpm.service;

import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;

import java.util.List;
import java.util.Set;

/**
 * Stand-in for the BPM server's process service: the calls that its local (in the engine) and its
 * remote (looked up by name) forms share. Every call but the work-queue ones takes the caller's
 * access token first; the work-queue calls take an ACCESS_CONTEXT object that holds it.
 */
public interface IProcessServiceBase {

	List<IBPMContainer> getProcessClasses(String accessToken, int status, String wxml, String sorting) throws BpmException;

	Set<IBPMContainer> getProcessClassGroups(String accessToken) throws BpmException;

	/** Starts an instance of the process class and answers the id of its first work item. */
	String createProcessInstance(String accessToken, String processClassId) throws BpmException;

	String createProcessInstanceByName(String accessToken, String processName) throws BpmException;

	void routeWorkItem(String accessToken, String workItemId, boolean terminator) throws BpmException;

	void acceptWorkItem(String accessToken, String workItemId) throws BpmException;

	void setDisposition(String accessToken, String workItemId, int disposition) throws BpmException;

	IBPMContainer executePMQL(String accessToken, String projectId, String pmql) throws BpmException;

	Set<IBPMContainer> getObjects(String accessToken, String workItemId) throws BpmException;

	IBPMContainer getObject(String accessToken, String workItemId, String objectName, boolean lock) throws BpmException;

	IBPMContainer getInstanceObject(String accessToken, String processInstanceId, String objectName, boolean lock) throws BpmException;

	void setObject(String accessToken, String workItemId, String objectName, String objectClass, IBPMContainer object, String lockId, String options) throws BpmException;

	IBPMContainer getWorkItem(String accessToken, String workItemId, String properties) throws BpmException;

	IBPMContainer getProcessInstance(String accessToken, String id, String properties) throws BpmException;

	void setProcessInstanceStatus(String accessToken, String processInstanceId, int status) throws BpmException;

	String getTitle(String accessToken, String workItemId) throws BpmException;

	void setTitle(String accessToken, String workItemId, String title) throws BpmException;

	/** The process instance's graph. */
	ISoapContent getStatusInfoStr(String accessToken, String processInstanceId) throws BpmException;

	/** Refuses a token that the server does not accept. */
	void validate(String accessToken) throws BpmException;

	TcpObject getWorkQueues(TcpObject accessContext) throws BpmException;

	TcpObject getWorkQueue(TcpObject accessContext, String workQueueId) throws BpmException;

	void resetWorkQueue(TcpObject accessContext, String workQueueId) throws BpmException;

	void setWorkQueue(TcpObject accessContext, String workQueueId, TcpObject columns, TcpObject sortFields, int pageSize, TcpObject filterFields) throws BpmException;

	TcpObject getWorkQueueItems(TcpObject accessContext, String workQueueId, int page) throws BpmException;
}
