/*
 * Supplies the media manager agent base with its action, a RetrieveAndUpdateVideoAssetAction,
 * which is created on the first getAction call and then kept in _action and returned on every
 * later call.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class RetrieveAndUpdateVideoAssetAgent extends BaseMediaManagerAgent
{
	BPMAction _action = null;
	
    // ---------------------------------------------------------------
    // Protected methods
    // ---------------------------------------------------------------
	
	@Override
	protected BPMAction getAction() {
		if (_action == null)
			_action = new RetrieveAndUpdateVideoAssetAction();
		
		return _action;
	}
}
