/*
 * Workflow agent that supplies AddAssetsIntoContainerAction to its base class; getAction creates
 * that action on first request and returns the same instance thereafter.
 */
package com.weldero.mediamanager.bpm.agent.container;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class AddAssetsIntoContainerAgent extends BaseMediaManagerAgent {

	private AddAssetsIntoContainerAction _addAssetsIntoContainerAction;
	
	@Override
	protected BPMAction getAction() {
		
		if (_addAssetsIntoContainerAction == null)
		{
			_addAssetsIntoContainerAction = new AddAssetsIntoContainerAction();			
		}
		
		return _addAssetsIntoContainerAction;
	}

}
