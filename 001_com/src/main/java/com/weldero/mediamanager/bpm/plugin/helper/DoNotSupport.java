/*
 * Marshaller for control types that have no class of their own; the factory caches it for them,
 * and its null result makes the form handler log the control type and add no argument.
 */
package com.weldero.mediamanager.bpm.plugin.helper;

import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessFormArgument;
import com.eldanex.bpm.ProcessStepId;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.server.ProcessWebServiceClient;

import org.xml.sax.Attributes;

public class DoNotSupport implements ProcessFormArgumentMarshler {

	
	/**
	 * Ignores all of its inputs, so it never calls the server client.
	 */
	@Override
	public ProcessFormArgument createArgument(Attributes attrs,
			IBPMContainer workItemContainer,
			ProcessWebServiceClient baseBPMServer, ProcessStepId processStepId)
			throws BpmAuthenticationException, BpmException,
			BpmConnectionException {
		// We do not support this.
		return null;
	}

}
