/*
 * Runs the trigger-field iterator action at the position that matches how often the current step
 * has run. Before delegating to the base agent's executeWorkItem, it sets the action's index to
 * that step count minus one.
 */
package com.weldero.mediamanager.bpm.agent.triggerfield;

import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.ecm.bpm.types.WorkItemEntity;
import com.weldero.ecm.mservices.user.UMSException;
import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

import ixos.sec.sso.AccessInfo;

import javax.ejb.SessionContext;
import javax.persistence.EntityManager;

public class TriggerFieldIteratorAgent extends BaseMediaManagerAgent {
	/**
	 * Created on first use by getAction and reused for every later work item handled by this
	 * agent.
	 */
	BPMAction _action = null;

	@Override
	public void executeWorkItem(AccessInfo accessInfo, SessionContext sessionContext, EntityManager entityManager,
			WorkItemEntity workItem) throws BpmException, UMSException {
		TriggerFieldIteratorAction triggerFieldIteratorAction = (TriggerFieldIteratorAction) getAction(); 
		// The step count becomes a zero-based index: a count of 1 selects collection 0, and a
		// count of 3 selects collection 2.
		int currentIndex = workItem.getProcessInstance().getStepCount(workItem.getCurrentStep())-1;
		triggerFieldIteratorAction.setCurrentIndex(currentIndex);
		super.executeWorkItem(accessInfo, sessionContext, entityManager, workItem);
		
	}
	
	/**
	 * executeWorkItem casts the result, so this must return a TriggerFieldIteratorAction.
	 */
	protected BPMAction getAction() {
		if (_action == null) {
			_action = new TriggerFieldIteratorAction();
		}
		
		return _action;
	}

}
