/*
 * Workflow agent whose action is an UpdateVideoAssetAction, created on the first getAction call
 * and reused on every later call.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class UpdateVideoAssetAgent extends BaseMediaManagerAgent {

    BPMAction _action = null;

    @Override
    protected BPMAction getAction() {

        if (_action == null) {
            _action = new UpdateVideoAssetAction();
        }
        return _action;
    }
}
