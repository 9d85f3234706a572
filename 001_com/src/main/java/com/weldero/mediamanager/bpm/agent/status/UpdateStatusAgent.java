/*
 * Agent that runs an UpdateStatusAction, created on the first getAction call and reused for every
 * later call.
 */
package com.weldero.mediamanager.bpm.agent.status;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class UpdateStatusAgent extends BaseMediaManagerAgent {
    BPMAction _action = null;

    @Override
    protected BPMAction getAction() {
       if(_action == null) {
           _action = new UpdateStatusAction();
       }
       return _action;
    }

}
