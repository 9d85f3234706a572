/*
 * Agent that supplies SearchAssetAction as its action.
 */
package com.weldero.mediamanager.bpm.agent.search;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class SearchAssetAgent extends BaseMediaManagerAgent {

	private SearchAssetAction _searchAssetsAction;

	

	@Override
	protected BPMAction getAction() {
		// The action is created on the first call and reused for every later call on this agent.
		if (_searchAssetsAction == null) {
			_searchAssetsAction = new SearchAssetAction();
		}
		return _searchAssetsAction;
	}

	
	
}
