/*
 * Agent that hands its base agent a RetrieveFileNamesFromManagedDirectoryAction through getAction.
 */
package com.weldero.mediamanager.bpm.agent.asset;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

/**
 * 
 * @see RetrieveFileNamesFromManagedDirectoryAction
 * 
 */
public class RetieveFileNamesFromManagedDirectoryAgent extends BaseMediaManagerAgent
{
	RetrieveFileNamesFromManagedDirectoryAction action = null;

	@Override
	protected BPMAction getAction()
	{
		// Built on the first call; every later call returns that same instance.
		if (action == null)
			action = new RetrieveFileNamesFromManagedDirectoryAction();
		
		return action;
	}
}
