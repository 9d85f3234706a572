/*
 * Agent that supplies a StageAssetToManagedDirectoryAction to its base agent, creating it on the
 * first getAction call and returning that instance afterwards.
 */
package com.weldero.mediamanager.bpm.agent.asset;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

/**
 * 
 * @see StageAssetToManagedDirectoryAction
 * 
 */
public class StageAssetToManagedDirectoryAgent extends BaseMediaManagerAgent
{

	StageAssetToManagedDirectoryAction action = null;

	@Override
	protected BPMAction getAction()
	{
		if ( action == null )
			action = new StageAssetToManagedDirectoryAction();

		return action;
	}

}
