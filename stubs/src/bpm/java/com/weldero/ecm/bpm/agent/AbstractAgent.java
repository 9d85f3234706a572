package com.weldero.ecm.bpm.agent;

import com.weldero.ecm.bpm.service.IProcessService;
import com.weldero.ecm.bpm.types.WorkItemEntity;
import com.weldero.ecm.mservices.user.UMSException;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;

import ixos.sec.sso.AccessInfo;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.ejb.SessionContext;
import javax.persistence.EntityManager;

import standin.BpmServer;

/**
 * Stand-in for the BPM engine's agent base class. The engine creates one agent for a work item,
 * calls executeWorkItem, then routeWorkItem. An agent declares its properties in the set of
 * getPropertyInfoSet() (from its constructor); init gives it the step properties of the work
 * item it runs: the values the process model configures for that step, over the declared
 * defaults. routeWorkItem routes the work item on the engine's process service when the step
 * property "AutoRoute" is true, and leaves it where it is otherwise.
 */
public abstract class AbstractAgent {

	private static final String AUTO_ROUTE = "AutoRoute";

	private final Set<IPropertyInfo> propertyInfoSet = new LinkedHashSet<IPropertyInfo>();
	private Map<String, String> stepProperties = new HashMap<String, String>();

	public abstract void executeWorkItem(AccessInfo accessInfo, SessionContext context, EntityManager entityManager,
			WorkItemEntity workItem) throws BpmException, UMSException;

	/** The properties the agent declares; it adds to this set. */
	public Set<IPropertyInfo> getPropertyInfoSet() {
		return propertyInfoSet;
	}

	/** The step properties of the work item in hand (empty before init); the agent may change them. */
	public Map<String, String> getStepProperties() {
		return stepProperties;
	}

	/**
	 * Takes the work item and its step properties: each declared property's default, replaced by
	 * the value the step configures.
	 */
	public void init(EntityManager entityManager, WorkItemEntity workItem) {
		Map<String, String> properties = new HashMap<String, String>();
		for (IPropertyInfo propertyInfo : propertyInfoSet) {
			if (propertyInfo.getDefaultValue() != null) {
				properties.put(propertyInfo.getName(), propertyInfo.getDefaultValue());
			}
		}
		properties.putAll(workItem.getStepProperties());
		this.stepProperties = properties;
	}

	/** The engine's local process service: the BPM server stand-in of this JVM. */
	public IProcessService getProcessService(SessionContext context) {
		return BpmServer.get();
	}

	/** Routes the work item to the next step when the step property AutoRoute is true. */
	public void routeWorkItem(AccessInfo accessInfo, SessionContext context, String workItemId) throws BpmException {
		if (Boolean.valueOf(stepProperties.get(AUTO_ROUTE))) {
			getProcessService(context).routeWorkItem(accessInfo.getToken().getTokenString(), workItemId, false);
		}
	}
}
