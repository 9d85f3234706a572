/*
 * Workflow agent that runs RemoveContainerAction through its base class. getAction creates the
 * action once and reuses it. executeWorkItem is overridden but only forwards its arguments, so
 * execution follows BaseMediaManagerAgent.
 */
package com.weldero.mediamanager.bpm.agent.container;

import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.ecm.bpm.types.WorkItemEntity;
import com.weldero.ecm.mservices.user.UMSException;
import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

import ixos.sec.sso.AccessInfo;

import javax.ejb.SessionContext;
import javax.persistence.EntityManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoveContainerAgent extends BaseMediaManagerAgent {
	private RemoveContainerAction _removeContainerAction;
	private final static Log log = LogFactory
			.getLog(RemoveContainerAgent.class);

	/**
	 * Adds no work of its own; the access info, session context, entity manager and work item
	 * reach the base implementation unchanged.
	 */
	@Override
	public void executeWorkItem(AccessInfo pAccessObj, 
                                     SessionContext pSessionContext, 
                                     EntityManager pEntityManager, 
                                     WorkItemEntity pWorkItem) 
                                     throws BpmException, UMSException {
		super.executeWorkItem(pAccessObj, pSessionContext, pEntityManager, pWorkItem);
	}
	
	@Override
	protected BPMAction getAction() {
		if (_removeContainerAction == null) {
			_removeContainerAction = new RemoveContainerAction();
		}

		return _removeContainerAction;
	}
}
