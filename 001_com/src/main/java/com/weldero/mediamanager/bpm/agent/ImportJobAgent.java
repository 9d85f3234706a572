/*
 * Agent that supplies an ImportJobAction to its base class, creating it on the first getAction
 * call and returning that same instance afterwards.
 */
package com.weldero.mediamanager.bpm.agent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportJobAgent extends BaseMediaManagerAgent 
{
	private ImportJobAction importJobAction;
	
	
    private static final Log log = LogFactory.getLog(ImportJobAgent.class);
    
	@Override
	protected BPMAction getAction() 
	{
		
		if(importJobAction == null)
			importJobAction = new ImportJobAction();
		
		return importJobAction;
	}
}
