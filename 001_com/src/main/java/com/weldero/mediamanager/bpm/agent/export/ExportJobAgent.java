/*
 * Runs export job submission as a BPM agent. The base agent handles work items and gets its action
 * from getAction, which creates one ExportJobAction lazily and then reuses it.
 */
package com.weldero.mediamanager.bpm.agent.export;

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

/**
 * ExportJob
 *
 * This agent calls the submitLegacyExportJob web service call.
 */
public class ExportJobAgent extends BaseMediaManagerAgent {
   private ExportJobAction exportJobAction;

   private static final Log log = LogFactory.getLog(ExportJobAgent.class);


	/**
	 * Adds nothing to the inherited handling; the call to the base implementation is the whole
	 * body.
	 */
	@Override
	public void executeWorkItem(AccessInfo accessInfo, SessionContext ctx, EntityManager em, WorkItemEntity workItem) throws BpmException, UMSException {
		super.executeWorkItem(accessInfo, ctx, em, workItem);
	}	

	@Override
	protected BPMAction getAction() {
		if( exportJobAction == null )
			exportJobAction = new ExportJobAction();
		return exportJobAction;
	}	
}
