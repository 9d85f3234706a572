/*
 * Supplies the base agent with its action: getAction builds one
 * RetrieveAssetIdsFromContainerAction on its first call and returns that same instance on every
 * later call.
 */
package com.weldero.mediamanager.bpm.agent.container;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class RetrieveAssetIdsFromContainerAgent extends BaseMediaManagerAgent {	
	private RetrieveAssetIdsFromContainerAction _retrieveAssetIdsFromContainerAction;
	
	
	@Override
	protected BPMAction getAction(){
		if( _retrieveAssetIdsFromContainerAction == null ) 
			_retrieveAssetIdsFromContainerAction = new RetrieveAssetIdsFromContainerAction();
		
		return _retrieveAssetIdsFromContainerAction;
	}
	
}
