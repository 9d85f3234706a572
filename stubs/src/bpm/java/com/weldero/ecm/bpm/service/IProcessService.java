package com.weldero.ecm.bpm.service;

import com.weldero.mediamanager.bpm.plugin.eps.BpmException;

import java.io.InputStream;

/**
 * Stand-in for the BPM engine's local process service, which the engine hands to the agents it
 * hosts.
 */
public interface IProcessService extends IProcessServiceBase {

	String uploadProcessClass(String accessToken, InputStream processDefinition) throws BpmException;
}
