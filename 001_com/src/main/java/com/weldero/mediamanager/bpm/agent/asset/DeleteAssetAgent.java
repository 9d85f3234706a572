/*
 * Workflow agent that creates a DeleteAssetAction, held only as a BPMAction, on the first
 * getAction call and returns the same instance on every later call.
 */
package com.weldero.mediamanager.bpm.agent.asset;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class DeleteAssetAgent extends BaseMediaManagerAgent
{
    BPMAction _action = null;

    @Override
    protected BPMAction getAction()
    {
        if ( _action == null )
            _action = new DeleteAssetAction();
        return _action;
    }
}
