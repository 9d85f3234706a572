/*
 * Agent that supplies RetrieveMimeTypeAction as its action and creates it lazily; executeWorkItem
 * adds no behaviour and passes all its arguments straight to the base agent.
 */
package com.weldero.mediamanager.bpm.agent.mimetype;

import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.ecm.bpm.types.WorkItemEntity;
import com.weldero.ecm.mservices.user.UMSException;
import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

import ixos.sec.sso.AccessInfo;

import javax.ejb.SessionContext;
import javax.persistence.EntityManager;

public class RetrieveMimeTypeAgent extends BaseMediaManagerAgent {

	BPMAction _action = null;

	@Override
	public void executeWorkItem(AccessInfo accessInfo, SessionContext ctx, EntityManager em, WorkItemEntity workItem) throws BpmException, UMSException {
		super.executeWorkItem(accessInfo, ctx, em, workItem);
	}

	@Override
	protected BPMAction getAction() {
		// The action is built once per agent on first request and reused afterwards; the field has
		// package access.
		if (_action == null) {
			_action = new RetrieveMimeTypeAction();
		}
		return _action;
	}
}
