/*
 * Runs one BPM work item through a pluggable action supplied by subclasses, then decides how the
 * work item is routed. executeWorkItem builds a BPMServerLocal from the access token and loads the
 * step's process data, including data objects referenced in step property values. It resolves the
 * user, lets the action edit that data, and saves it back. Action failures are stored rather than
 * thrown. routeWorkItem, which must run afterwards on the same instance, reads that stored failure
 * together with processInstanceId. When SuspendOnError is set, it ends the process instance
 * instead of routing it.
 */
package com.weldero.mediamanager.bpm.agent;

import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessInstanceContext;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.weldero.ecm.bpm.agent.AbstractAgent;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.ecm.bpm.service.IProcessService;
import com.weldero.ecm.bpm.types.WorkItemEntity;
import com.weldero.ecm.mservices.user.UMSException;
import com.weldero.mediamanager.bpm.server.BPMServerLocal;
import com.weldero.mediamanager.bpm.server.context.BaseProcessContextMarshaller;
import com.weldero.mediamanager.bpm.plugin.user.AccessTokenWrapper;

import ixos.sec.sso.AccessInfo;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.ejb.SessionContext;
import javax.persistence.EntityManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseMediaManagerAgent extends AbstractAgent {

	/**
	 * Status code passed to setProcessInstanceStatus when an error was recorded and SuspendOnError
	 * is true. routeWorkItem uses no other status value.
	 */
	private final static int END_STATUS = 2;
	private final static Log log = LogFactory.getLog(BaseMediaManagerAgent.class);
	/**
	 * Set by executeWorkItem and read by routeWorkItem, so routing must follow execution on the
	 * same agent instance.
	 */
	private ProcessInstanceId processInstanceId;
	/**
	 * Holds the failure from the action or from saving process data. A non-null value forces
	 * saveContext to save and changes how routeWorkItem behaves.
	 */
	private Exception exceptionThrown = null;

	protected abstract BPMAction getAction();
	
	/**
	 * Calls the subclass getAction before any subclass constructor code has run, which is why
	 * subclasses create their action lazily inside getAction. The action then adds its property
	 * definitions to this agent's property set.
	 */
	protected BaseMediaManagerAgent() {		
		Set<IPropertyInfo> propertyInfoSet = this.getPropertyInfoSet();
		this.getAction().initializeProperties(propertyInfoSet);
	}

	public void executeWorkItem(AccessInfo accessInfo, SessionContext context, EntityManager entityManager, WorkItemEntity workItem) throws BpmException, UMSException {
		if (log.isDebugEnabled()) {
			log.debug("Execute WorkItem Start:" + System.currentTimeMillis());
		}
		BPMServerLocal bpmLocal = null;
		this.init(entityManager, workItem);
        IProcessService processService = this.getProcessService(context);
		// The token string and expiry both come from the access info. The long expiration time is
		// handed to Date as epoch milliseconds.
		AccessTokenWrapper accessTokenWrapper = new AccessTokenWrapper(accessInfo.getToken().getTokenString(), new Date(accessInfo.getExpirationTime()));
		bpmLocal = new BPMServerLocal(processService, accessTokenWrapper);
		String processNodeIdString = workItem.getId();
		ProcessStepId processStepId = new ProcessStepId(processNodeIdString);
		String processInstanceIdString = workItem.getProcessInstance().getId();
		processInstanceId = new ProcessInstanceId(processInstanceIdString);
		getAction().setStepProperties(this.getStepProperties());		
		Map<String,Object> processData = getProcessAttributes(bpmLocal, processStepId);
		String eldanexUserId = this.getUserId(accessInfo, processData);
		// Failures inside the action do not propagate from here; they are stored in
		// exceptionThrown for routeWorkItem. A BpmException raised while saving does propagate.
		this.executeAction(bpmLocal, processStepId, processInstanceId, processData, eldanexUserId);
		// A missing AutoRoute is defaulted to "True" in the step properties after the action has
		// run, so the work item is still routed.
		if (getStepProperties().get("AutoRoute") == null) {
			log.warn("AutoRoute not set.  Assuming the agent should be routed.");
			getStepProperties().put("AutoRoute", "True");
		}
	}

	@Override
	public void routeWorkItem(AccessInfo accessInfo, SessionContext context, String workItemId) throws BpmException {
		// SuspendOnError only matters when the earlier execution recorded an exception. Otherwise
		// routing uses the inherited behaviour.
		if (exceptionThrown != null) {
			log.debug("Setting status due to error.", exceptionThrown);
			try {
				// Boolean.valueOf yields true only for "true" in any letter case, so a missing or
				// different value routes normally despite the error.
				Boolean suspendOnError = Boolean.valueOf((String) getStepProperties().get("SuspendOnError"));
				if (suspendOnError) {
					IProcessService processService = this.getProcessService(context);
					AccessTokenWrapper accessTokenWrapper = new AccessTokenWrapper(accessInfo.getToken().getTokenString(), new Date(accessInfo.getExpirationTime()));
					BPMServerLocal bpmLocal = new BPMServerLocal(processService, accessTokenWrapper);
					// Instead of routing, the work item is titled FAILED and the process instance
					// receives END_STATUS.
					bpmLocal.setProcessWorkItemTitle(new ProcessStepId(workItemId), "FAILED");
					bpmLocal.setProcessInstanceStatus(processInstanceId, END_STATUS);
				} else {
					super.routeWorkItem(accessInfo, context, workItemId);
				}
			} catch (RuntimeException e) {
				log.error("Error setting suspend status." + e.getMessage());
				throw e;
			} catch (BpmConnectionException e) {
				log.error("Error setting suspend status.", e);
				throw new BpmException(e);
			} catch (BpmAuthenticationException e) {
				log.error("Error setting suspend status.", e);
				throw new BpmException(e);
			}
		} else {
			super.routeWorkItem(accessInfo, context, workItemId);
		}
	}

	/**
	 * Catches every exception from the action, so execution itself never fails here. Process data
	 * is saved in the finally block even after a failure.
	 */
	private void executeAction(BPMServerLocal bpmLocal, ProcessStepId processStepId, ProcessInstanceId processInstanceId, Map<String, Object> processData, String eldanexUserId) throws BpmException {
		try {
			if (log.isDebugEnabled()) {
				log.debug("Execute Action Start:" + System.currentTimeMillis());
			}
			getAction().executeWorkItem(processStepId, processData, processInstanceId, bpmLocal, eldanexUserId);
			if (log.isDebugEnabled()) {
				log.debug("Execute Action End:" + System.currentTimeMillis());
			}
		} catch (Exception e) {
			log.debug("Setting status to message of exception.", e);
			this.exceptionThrown = e;			
		}  finally {
			saveProcessAttributes(bpmLocal, processStepId, processData);
		}
	}

	/**
	 * Feeds every step property value into ReplacementTagFactory and adds each data object it
	 * reports to the step's context. It returns that context's process data map, which the action
	 * edits in place and saveProcessAttributes later writes back.
	 */
	private Map<String, Object> getProcessAttributes(BPMServerLocal bpmLocal, ProcessStepId processStepId) throws BpmException {
		try {
			ProcessInstanceContext processContext = bpmLocal.getProcessInstanceContext(processStepId);
			ReplacementTagFactory replacementTagFactory = new ReplacementTagFactory();
			Collection<String> properties = getStepProperties().values();
			for (String string : properties) {
				replacementTagFactory.append(string);
			}
			Collection<String> dataObjects = replacementTagFactory.getDataObjects();
			for (String dataObject : dataObjects) {
				bpmLocal.addDataObjectToContext(dataObject, processStepId, processContext);
			}
			return processContext.getProcessData();
		} catch (BpmConnectionException e) {
			throw new BpmException(e);
		} catch (BpmAuthenticationException e) {
			throw new BpmException(e);
		}		
	}

	/**
	 * Writes the map back unless saveContext declines. A BpmException from the save is recorded,
	 * its message is stored under PROCESS_STATUS, and it is rethrown. Because this runs in
	 * executeAction's finally block, that exception leaves executeWorkItem.
	 */
	private void saveProcessAttributes(BPMServerLocal bpmLocal, ProcessStepId processStepId, Map<String, Object> processData) throws BpmException {
		log.debug("Saving the process instance.");		
		try {
			if (saveContext()) {
				bpmLocal.saveProcessAttributes(processStepId, processData);
			} else {
				log.debug("Suppressing Context Update.");
			}
		} catch (BpmException e) {
			log.debug("Setting status to message of exception.");
			this.exceptionThrown = e;		
			processData.put(BaseProcessContextMarshaller.PROCESS_STATUS, e.getMessage());
			throw e;
		}
		
	}
	
	/**
	 * For the "_internal" domain, the user comes from the eldanexUser process data and falls back
	 * to "tsuper" when it is null or empty. Other domains use the access-info name.
	 */
	private String getUserId(AccessInfo accessInfo, Map<String, Object> processData) {
		String userName = accessInfo.getName();
		String domain = accessInfo.getDomain();		
		if ("_internal".equals(domain)) {
			userName = (String) processData.get(BaseProcessContextMarshaller.ELDANEX_USER);
			if (userName == null || userName.length() == 0) {
				log.warn("The ProcessService user was passed to an Eldanex Agent and the eldanexUser process data is not set for the process. Please, ensure that the process has the required process data 'eldanexUser' or enable impersonation on the BPM server and makesure that all the agents in the process have userImpersonation enabled. User name being set to tsuper.");
				userName = "tsuper";
			}
		}		
		return userName;
	}

	/**
	 * True unless the action suppresses context updates. A recorded exception forces the save
	 * anyway: with suppression on and a failed action, the data is still saved.
	 */
	private boolean saveContext() {
		return !(this.getAction().isSuppressContextUpdate()) || this.exceptionThrown != null;		
	}
}
