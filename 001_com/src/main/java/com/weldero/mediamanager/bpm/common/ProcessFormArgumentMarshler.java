package com.weldero.mediamanager.bpm.common;

import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessFormArgument;
import com.eldanex.bpm.ProcessStepId;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import org.xml.sax.Attributes;

/**
 * Implementations turn one tag's attributes into a form argument. Callers must handle a null
 * result, because DoNotSupport always returns null.
 */
public interface ProcessFormArgumentMarshler {
	
	/**
	 * Create a ProcessFormArgument from a string based attributes and return the argument.
	 * @param attrs - of the MediaManager Tag. Subclasses will select the correct one.
	 * @param baseBPMServer - for looking up an discovered process
	 * @param processStepId 
	 * @return - the process form argument to attach to the form.
	 * @throws BpmAuthenticationException
	 * @throws BpmException
	 * @throws BpmConnectionException
	 */
	public ProcessFormArgument createArgument(Attributes attrs,
			IBPMContainer workItemContainer, BaseBPMServer baseBPMServer, ProcessStepId processStepId)
			throws BpmAuthenticationException, BpmException,
			BpmConnectionException;



}
