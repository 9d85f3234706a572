/*
 * Marshaller for tags that get no form argument. createArgument ignores the tag attributes,
 * container, server and step, and returns null, so a caller using this marshaller gets nothing
 * back to place on the form.
 */
package com.weldero.mediamanager.bpm.common;

import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessFormArgument;
import com.eldanex.bpm.ProcessStepId;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import org.xml.sax.Attributes;

public class DoNotSupport implements ProcessFormArgumentMarshler {

	@Override
	public ProcessFormArgument createArgument(Attributes attrs,
			IBPMContainer workItemContainer, BaseBPMServer baseBPMServer,ProcessStepId processStepId)
			throws BpmAuthenticationException, BpmException,
			BpmConnectionException {
		// A null result here is the whole behaviour: no server call is made and no exception is
		// thrown, whatever the inputs.
		return null;
	}

}
