/*
 * Agent that runs a ProcessFailedAction, created on the first getAction call and reused for every
 * later call.
 */
package com.weldero.mediamanager.bpm.agent.status;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class ProcessFailedAgent extends BaseMediaManagerAgent {

    ProcessFailedAction _action = null;

    @Override
    protected BPMAction getAction() {
       if(_action == null) {
           _action = new ProcessFailedAction();
       }
       return _action;
    }

}
