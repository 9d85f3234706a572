/*
 * Workflow agent that creates its WaitForAssetsToBeStagedAction on the first getAction call and
 * reuses that same instance on later calls.
 */
package com.weldero.mediamanager.bpm.agent;

public class WaitForAssetsToBeStagedAgent extends BaseMediaManagerAgent
{
    WaitForAssetsToBeStagedAction _waitForAssetsToBeStagedAction = null;

    @Override
    protected BPMAction getAction()
    {
        if ( _waitForAssetsToBeStagedAction == null )
            _waitForAssetsToBeStagedAction = new WaitForAssetsToBeStagedAction();
        return _waitForAssetsToBeStagedAction;
    }
}
