/*
 * Agent that passes its work to a RetrieveSecurityPolicyAction, created on the first getAction
 * call and reused for every later call on the same agent.
 */
package com.weldero.mediamanager.bpm.agent.securitypolicy;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class RetrieveSecurityPolicyAgent extends BaseMediaManagerAgent {

	RetrieveSecurityPolicyAction action = null;
	
    @Override
    protected BPMAction getAction() {
       if(action == null) {
    	   action = new RetrieveSecurityPolicyAction();
       }
       return action;
    }

}
