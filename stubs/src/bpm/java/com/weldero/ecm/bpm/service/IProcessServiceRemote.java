package com.weldero.ecm.bpm.service;

import com.weldero.ecm.bpm.statusinfo.IStatusInfo;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;

/**
 * Stand-in for the BPM server's remote process service, looked up by the name
 * "IProcessService-remote" at the server's naming address.
 */
public interface IProcessServiceRemote extends IProcessServiceBase {

	String getSystemName();

	String uploadProcessClass(String accessToken, byte[] processDefinition) throws BpmException;

	IStatusInfo getStatusInfo(String accessToken, String processInstanceId) throws BpmException;
}
