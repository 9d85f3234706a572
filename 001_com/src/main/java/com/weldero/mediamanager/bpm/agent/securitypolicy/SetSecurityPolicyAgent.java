/*
 * Agent that runs SetSecurityPolicyAction for its work items; its executeWorkItem only delegates
 * to the base agent.
 */
package com.weldero.mediamanager.bpm.agent.securitypolicy;

import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.ecm.bpm.types.WorkItemEntity;
import com.weldero.ecm.mservices.user.UMSException;
import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

import ixos.sec.sso.AccessInfo;

import javax.ejb.SessionContext;
import javax.persistence.EntityManager;

public class SetSecurityPolicyAgent extends BaseMediaManagerAgent {

	SetSecurityPolicyAction action = null;
	
    /**
     * Passes all four arguments straight to the base implementation without adding behaviour.
     */
    @Override
    public void executeWorkItem(AccessInfo accessInfo,
            SessionContext sessionContext, EntityManager em,
            WorkItemEntity workItem) throws BpmException, UMSException {
        super.executeWorkItem(accessInfo, sessionContext, em, workItem);
    }

	/**
	 * Creates the action lazily on first use, so the same instance serves every later work item
	 * handled by this agent.
	 */
	@Override
	protected BPMAction getAction() {
	   if(action == null) {
		   action = new SetSecurityPolicyAction();
	   }
	   return action;
	}

}
