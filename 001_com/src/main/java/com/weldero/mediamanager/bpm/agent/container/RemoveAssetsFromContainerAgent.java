/*
 * Workflow agent that hands its base class a RemoveAssetsFromContainerAction, created on the first
 * getAction call and returned unchanged on later calls.
 */
package com.weldero.mediamanager.bpm.agent.container;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class RemoveAssetsFromContainerAgent extends BaseMediaManagerAgent {

    private RemoveAssetsFromContainerAction _removeAssetFromContainerAction;

    protected BPMAction getAction() {

        if (_removeAssetFromContainerAction == null) {
            _removeAssetFromContainerAction = new RemoveAssetsFromContainerAction();
        }

        return _removeAssetFromContainerAction;
    }
}
