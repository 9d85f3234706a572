/*
 * Connects the host application's BPM plug-in interface to a remote BPM server. Every public call
 * works through the shared bpmServer field, so initialize or the one-argument constructor must run
 * before any query. Most reads build a PMQL XML query and send it through runListResultPMQL or
 * runUniqueResultPMQL, and the shared BPMProcessObjectFactory turns each hit container into a
 * ProcessInstance, ProcessStep or ProcessDefinition. Starting a process creates its first work
 * item, stores the caller's context on it and routes it on when it has no form arguments.
 * Notifications become forms filled from process data, and responses write edited values back,
 * accept, set a disposition and route the work item.
 */
package com.weldero.mediamanager.bpm.server;

import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.bpm.BPMServicePlugin;
import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessDefinition;
import com.eldanex.bpm.ProcessDefinitionId;
import com.eldanex.bpm.ProcessFormArgument;
import com.eldanex.bpm.ProcessInstance;
import com.eldanex.bpm.ProcessInstanceContext;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessInstanceStatus;
import com.eldanex.bpm.ProcessNotification;
import com.eldanex.bpm.ProcessStep;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.bpm.ProcessStepStatus;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataValue;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.ecm.bpm.service.TcpObject;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMObject;
import com.weldero.mediamanager.bpm.plugin.helper.BPMProcessHelper;
import com.weldero.mediamanager.bpm.plugin.helper.ProcessArgumentId;
import com.weldero.mediamanager.bpm.plugin.helper.ProcessArgumentType;
import com.weldero.mediamanager.bpm.plugin.user.AccessTokenWrapper;
import com.weldero.mediamanager.bpm.user.management.UMServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * Notification corresponds to a work item.  Additional information needs to be retrieved to determine
 * if the work item is waiting for a user response.
 * 
 * A Process Step is a Work Item.  Process Steps are loaded based on query criteria.
 */
public class OpenTextBPMService implements BPMServicePlugin {

	private final static Log log = LogFactory.getLog(OpenTextBPMService.class);

	/**
	 * Used only by processNotificationResponse, which copies edited form values onto each data
	 * object container before saving it.
	 */
	ProcessInstanceContextFactory processInstanceContextFactory = new ProcessInstanceContextFactory();

	/**
	 * Shared by every method, directly or through the PMQL helpers and getLoginName. It is null
	 * after the no-argument constructor until initialize builds it, so a query before that fails
	 * with a NullPointerException, which some callers rewrap.
	 */
	BaseBPMServer bpmServer;

	/**
	 * Obtained from getInstance in the constructor. It supplies the PMQL property lists and
	 * where-clauses and also builds domain objects from hit containers.
	 */
	BPMProcessObjectFactory bpmObjectFactory;

	/**
	 * Obtained from getInstance in the constructor. retrieveProcessNotification uses it to build
	 * form arguments from work items, and processNotificationResponse uses it to decode argument
	 * ids.
	 */
	BPMProcessHelper processHelper;

	/**
	 * Sets only the factory and helper. bpmServer stays null, so this instance cannot query
	 * anything until initialize runs.
	 */
	public OpenTextBPMService() {
		bpmObjectFactory = BPMProcessObjectFactory.getInstance();
		processHelper = BPMProcessHelper.getInstance();
	}

	/**
	 * The no-argument constructor runs first, so the factory and helper are set. The supplied
	 * server is then kept, and initialize will not replace it or request an access token.
	 */
	public OpenTextBPMService(BaseBPMServer bpmServer) {
		this();
		this.bpmServer = bpmServer;
	}

	/**
	 * Host and port are read from preferences on every call but are used only when no server
	 * exists yet. A second call, or a call on an instance built with a server, changes nothing.
	 * Order inside the branch matters: the token must exist before the remote server is built, and
	 * the login name must be set before validate runs and before any query that filters on it.
	 */
	public void initialize(String loginName) throws BpmAuthenticationException, BpmConnectionException {
		log.debug("Initializing.");

		String server = Preferences.getPreference("BPM", "SERVER", "BPM_SERVER");
		String port = Preferences.getPreference("BPM", "SERVER", "BPM_SERVER_PORT");

		if (bpmServer == null) {
			AccessTokenWrapper accToken = null;

			try {
				// A token failure is logged at fatal level with configuration hints, and the same
				// exception is rethrown unchanged. Nothing is assigned, so bpmServer stays null.
				accToken = UMServices.getAcessToken(loginName);
			} catch (BpmAuthenticationException e) {
				StringBuilder sb = new StringBuilder();
				sb.append("Unable to construct the access token.  ");
				sb
						.append("Check your UMS configuration.  ");
				sb
						.append("Check the crypto.properties file.  Which is configured in the ");
				sb
						.append("BPM\\SSO\\CRYPTO_FILENAME TResource variable. Make sure the pseStoreName and certStoreName ");
				sb
						.append("reference the correct key store for the bpm server.  In addition the CRYPTO_PASSWORD and CERTIFICATE_ALIAS ");
				sb
						.append("in the TResource file must be correct for the key store file.");

				log.fatal(sb.toString());
				throw e;
			}

			// The login name set here is what createPMQLForProcessInstanceByStatusQuery and
			// retrieveAllProcessInstances later escape into their User.Name filter.
			bpmServer = new BPMServerRemote(accToken, server, port);
			bpmServer.setLoginName(loginName);
			bpmServer.validate();
		}

	}

	/**
	 * Returns one page of the login user's process instances in the given statuses, newest first.
	 * Each hit is built by the factory and then passed through setProcessStatus, which can issue
	 * one extra query per COMPLETED instance.
	 */
	public List<ProcessInstance> retrieveProcessInstancesByStatus(ProcessInstanceStatus[] status, int page, int count) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveProcessInstancesByStatus called");

		StringBuilder pmqlString = createPMQLForProcessInstanceByStatusQuery(status, page, count);

		List<IBPMContainer> result = runListResultPMQL(pmqlString.toString());

		List<ProcessInstance> processInstances = new ArrayList<ProcessInstance>();
		// runListResultPMQL returns null when AllHits is zero, so that case yields an empty list
		// rather than an exception.
		if (result != null) {
			for (IBPMContainer bpmContainer : result) {
				// The catch takes any Exception, including connection or authentication failures
				// raised inside setProcessStatus. Each is rewrapped as EldanexBpmException, and
				// the first failing hit aborts the whole list.
				try {
					ProcessInstance processInstance = bpmObjectFactory.createProcessInstance(bpmContainer);
					setProcessStatus(processInstance);
					processInstances.add(processInstance);

				} catch (Exception e) {
					throw new EldanexBpmException("message.error.bpm.unable-to-instantitate-process-instance", "Unable to create ProcessInstance from results.", e);
				}
			}
		}
		log.debug("retrieveProcessInstancesByStatus returned");
		return processInstances;
	}
	
	/**
	 * Uses the same status and login filter as the paged query with Page and Count both 0, and
	 * returns only the server's AllHits figure. The count and the paged list therefore agree on
	 * which instances match.
	 */
	public Long retrieveProcessInstancesCountByStatus(ProcessInstanceStatus[] status) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveProcessInstancesCountByStatus called");

		StringBuilder pmqlString = createPMQLForProcessInstanceByStatusQuery(status, 0, 0);

		Long result = getHitCount(pmqlString.toString());
		
		log.debug("retrieveProcessInstancesCountByStatus returned");

		return result;
	}

	// A COMPLETED process instance is checked for failures reported
	// through the MediaManager status; otherwise the status is kept.
	private void setProcessStatus(ProcessInstance processInstance) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		// Only COMPLETED instances trigger the extra status query. Other statuses return at once
		// with no server call.
		ProcessInstanceStatus processStatus = (ProcessInstanceStatus) processInstance.getStatus();
		if (processStatus.equals(ProcessInstanceStatus.COMPLETED)) {

			// The query is keyed by this instance's id and reads the OTMMStatus value from the
			// MediaManager data object.
			StringBuilder pmqlStr = createPMQLForProcessInstanceByStatus(processInstance.getId());
			List<IBPMContainer> statusResult = runListResultPMQL(pmqlStr.toString());

			if (statusResult != null) {
				// Every returned row is applied in turn, so when several rows come back the last
				// one that matches a branch sets the final outcome.
				for (IBPMContainer container : statusResult) {
					String otmmStatus = bpmObjectFactory.getProcessInstanceWithStatus(container);

					// The comparisons ignore case, so "unsuccess" also matches. This branch turns
					// the instance into ERROR and clears its end time. The other branch keeps
					// COMPLETED and only renames the instance: a process named "Ingest" becomes
					// "Ingest with Errors".
					if ("UNSUCCESS".equalsIgnoreCase(otmmStatus)) {
						processInstance.setStatus(ProcessInstanceStatus.ERROR);
						processInstance.setEndDateTime(null);
						
					} else if ("ERROR".equalsIgnoreCase(otmmStatus) || "FAILED".equalsIgnoreCase(otmmStatus)) {
						processInstance.setName(processInstance.getProcessName() + " with Errors");

					}
				}
			}
		}
	}

	/**
	 * Builds a paged query joining ProcessInstance, User and ProcessClass. It filters on the
	 * factory's status clause and on the initiator's user name equal to the login, and orders by
	 * creation time descending. For example, page 2 and count 25 produce "<Select Page='2'
	 * Count='25'>".
	 */
	private StringBuilder createPMQLForProcessInstanceByStatusQuery(ProcessInstanceStatus[] status, int page, int count) {
		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");

		pmqlString.append("<Select Page='");
		pmqlString.append(String.valueOf(page));
		pmqlString.append("' Count='");
		pmqlString.append(String.valueOf(count));
		pmqlString.append("'>");

		pmqlString.append("<Properties>");
		pmqlString.append(bpmObjectFactory.getPMQLPrpertiesForProcessInstance());
		pmqlString.append("</Properties>");

		pmqlString.append("<From>");
		pmqlString.append("<ProcessInstance/>");
		pmqlString.append("<User/>)");
		pmqlString.append("<ProcessClass/>");
		pmqlString.append("</From>");

		pmqlString.append("<Where>");
		
		pmqlString.append("<And>");


		// This join condition ties each instance to its ProcessClass row. Without it, the
		// ProcessClass entry in From would pair every instance with every class.
		pmqlString.append("<ProcessClass.Id Condition='='><ProcessInstance.ProcessClassId/></ProcessClass.Id>");
		
		// The factory turns the status array into the where-clause fragment, so how several
		// statuses are combined is decided there.
		pmqlString.append(bpmObjectFactory.getPMQLProcessStatusWhere(status));

		// These two conditions restrict results to instances started by the logged-in user: the
		// initiator id must match a User row whose Name equals the login.
		pmqlString.append("<ProcessInstance.InitiatorId Condition='='><User.Id/></ProcessInstance.InitiatorId>");
		pmqlString.append("<User.Name Condition='='>");
		// escapeXml keeps a login containing &, < or quote characters from breaking the XML. For
		// example, "a&b" is sent as "a&amp;b".
		pmqlString.append(StringEscapeUtils.escapeXml(bpmServer.getLoginName()));
		pmqlString.append("</User.Name>");

		pmqlString.append("</And>");
		pmqlString.append("</Where>");

		pmqlString.append("<Order>");
		pmqlString.append("<ProcessInstance.CreationTime Type='DESC'/>");
		pmqlString.append("</Order>");

		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");
		return pmqlString;
	}

	/**
	 * Builds the single-instance query used by setProcessStatus. It reads MediaManager.OTMMStatus
	 * by joining the instance to an instance object aliased OTMM, named MediaManager, whose
	 * ObjectId matches the MediaManager fields object.
	 */
	private StringBuilder createPMQLForProcessInstanceByStatus(ProcessInstanceId processInstanceId) {
		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");

		pmqlString.append("<Select>");

		// Properties
		pmqlString.append("<Properties>");
		pmqlString.append("<ProcessInstance.Id/><");
		pmqlString.append("MediaManager.OTMMStatus");
		pmqlString.append("/>");
		pmqlString.append("</Properties>");

		pmqlString.append("<From>");
		pmqlString.append("<ProcessInstance/>");
		pmqlString.append("<Fields Alias='");
		pmqlString.append("MediaManager");
		pmqlString.append("'></Fields>");

		pmqlString.append("<InstanceObject Alias='OTMM'/>");

		pmqlString.append("</From>");

		pmqlString.append("<Where>");
		pmqlString.append("<And>");

		pmqlString.append("<ProcessInstance.Id Condition='='>");
		// String.valueOf calls the id's toString, so the id's printed form must be the bare
		// instance id the server expects. Other queries here use getId() instead.
		pmqlString.append(StringEscapeUtils.escapeXml(String.valueOf(processInstanceId)));
		pmqlString.append("</ProcessInstance.Id>");

		// The OTMM alias must belong to this same process instance. Otherwise another instance's
		// MediaManager object could supply the status.
		pmqlString.append("<OTMM.ProcessInstance Condition='='><ProcessInstance.Id/></OTMM.ProcessInstance>");

		pmqlString.append("<OTMM.Name Condition='='>");
		pmqlString.append("MediaManager");
		pmqlString.append("</OTMM.Name>");

		pmqlString.append("<MediaManager");
		pmqlString.append(".ObjectId Condition='='><OTMM.ObjectId/></");
		pmqlString.append("MediaManager.ObjectId>");

		pmqlString.append("</And>");
		pmqlString.append("</Where>");

		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");
		return pmqlString;
	}

	/**
	 * Returns all of the login user's instances with no status filter and no paging. It adds the
	 * ProcessClassGroup join condition, and each instance goes through setProcessStatus as in the
	 * paged variant.
	 */
	public <Context extends ProcessInstanceContext> List<ProcessInstance<Context>> retrieveAllProcessInstances() throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveAllProcessInstances");

		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");

		pmqlString.append("<Select>");

		// Properties
		pmqlString.append("<Properties>");
		pmqlString.append(bpmObjectFactory.getPMQLPrpertiesForProcessInstance());
		pmqlString.append("</Properties>");

		pmqlString.append("<From>");
		pmqlString.append("<ProcessInstance/>");
		pmqlString.append("<User/>)");
		pmqlString.append("<ProcessClass/><ProcessClassGroup/>");
		pmqlString.append("</From>");

		pmqlString.append("<Where>");
		pmqlString.append("<And>");

		pmqlString.append("<ProcessClass.Id Condition='='><ProcessInstance.ProcessClassId/></ProcessClass.Id>");
		pmqlString.append("<ProcessClassGroup.Id Condition='='><ProcessClass.ProcessClassGroup/></ProcessClassGroup.Id>");

		pmqlString.append("<ProcessInstance.InitiatorId Condition='='><User.Id/></ProcessInstance.InitiatorId>");
		pmqlString.append("<User.Name Condition='='>");
		pmqlString.append(StringEscapeUtils.escapeXml(bpmServer.getLoginName()));
		pmqlString.append("</User.Name>");
		pmqlString.append("</And>");
		pmqlString.append("</Where>");
		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");

		List<IBPMContainer> result = runListResultPMQL(pmqlString.toString());

		List<ProcessInstance<Context>> processInstances = new ArrayList<ProcessInstance<Context>>();
		// No hits gives an empty list. Any failure while building or checking an instance is
		// rewrapped and stops the whole call.
		if (result != null) {
			for (IBPMContainer bpmContainer : result) {
				try {
					ProcessInstance<Context> processInstance = bpmObjectFactory.createProcessInstance(bpmContainer);
					setProcessStatus(processInstance);
					processInstances.add(processInstance);

				} catch (Exception e) {
					throw new EldanexBpmException("message.error.bpm.unable-to-instantitate-process-instance", "Unable construct the Process Instance from the result information.", e);
				}
			}
		}
		log.debug("retrieveAllProcessInstances returned");
		return processInstances;
	}

	/**
	 * Returns the work items of one process instance that match the status condition below.
	 * isProcessStepActive and retrieveActiceProcessStepId use this as their definition of an
	 * active step. No hits yields an empty list, not null.
	 */
	public List<ProcessStep> retrieveProcessSteps(ProcessInstanceId processInstanceId) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {

		log.debug("retrieveProcessSteps for " + processInstanceId);

		// getId() supplies the raw id string, which is escaped before insertion. A null
		// processInstanceId fails here with a NullPointerException before any query runs.
		String processId = processInstanceId.getId();

		// Unprocessed work items (status 11) of the process instance
		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");

		pmqlString.append("<Select>");
		pmqlString.append("<Properties>");

		pmqlString.append(bpmObjectFactory.getPMQLPropertiesForProcessStep());

		pmqlString.append("</Properties>");

		pmqlString.append("<From>");
		pmqlString.append("<WorkItem/>");
		pmqlString.append("</From>");

		pmqlString.append("<Where>");
		pmqlString.append("<And>");
		pmqlString.append("<WorkItem.ProcessInstance Condition='='>");
		pmqlString.append(StringEscapeUtils.escapeXml(processId));
		pmqlString.append("</WorkItem.ProcessInstance>");
		pmqlString.append("<WorkItem.Status");
		pmqlString.append(" Condition='='>");
		pmqlString.append("11");
		pmqlString.append("</WorkItem.Status>");
		pmqlString.append("</And>");
		pmqlString.append("</Where>");

		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");

		List<IBPMContainer> hitContainers = runListResultPMQL(pmqlString.toString());

		List<ProcessStep> processSteps = new ArrayList<ProcessStep>();
		ProcessStep processStep;
		if (hitContainers != null) {

			// Factory failures here are not caught or rewrapped, unlike the instance list methods.
			for (IBPMContainer container : hitContainers) {
				processStep = bpmObjectFactory.createProcessStep(container);
				processSteps.add(processStep);
			}
		}
		log.debug("retrieveProcessSteps for " + processInstanceId + " returned");

		return processSteps;
	}

	/**
	 * Creating the process returns the id of its first work item, not the instance.
	 * saveProcessContext then finds the instance id through that step and stamps it on the
	 * context. Routing comes last, so the context is already stored on the item before it can move
	 * on.
	 */
	public <ContextType extends ProcessInstanceContext> ProcessInstanceId instantiateProcess(ProcessDefinitionId process, ContextType context) throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {
		log.debug("Running process: " + process);

		ProcessInstanceId processInstanceId;
		try {
			ProcessDefinitionId processDefinitionId = process;
			ProcessStepId processStepId = bpmServer.createProcessInstance(processDefinitionId);

			processInstanceId = saveProcessContext(processStepId, context);
			routeIfNotAUserStep(processStepId);

		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-to-instantitate-process-instance", "Unable to instantitate process definition.", e);

		} catch (NullPointerException e) {
			throw new EldanexBpmException("message.error.bpm.unable-to-instantitate-process-instance", "Unable to instantitate process definition.", e);

		}

		log.debug("Running process: " + process + " returned");

		return processInstanceId;
	}

	/**
	 * Same sequence as instantiateProcess, except the server resolves the process by name. The
	 * same rules hold: save the context before routing, and rewrap both BpmException and
	 * NullPointerException.
	 */
	public <ContextType extends ProcessInstanceContext> ProcessInstanceId instantiateProcessByName(String processName, ContextType context) throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {
		log.debug("Running process: " + processName);
		ProcessInstanceId processInstanceId;
		try {
			ProcessStepId processStepId = bpmServer.createProcessInstanceByName(processName);

			processInstanceId = saveProcessContext(processStepId, context);
			routeIfNotAUserStep(processStepId);

		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-to-instantitate-process-instance", "Unable to instantitate process definition.", e);

		} catch (NullPointerException e) {
			throw new EldanexBpmException("message.error.bpm.unable-to-instantitate-process-instance", "Unable to instantitate process definition.", e);

		}

		log.debug("Running process: " + processName + " returned");

		return processInstanceId;
	}

	/**
	 * Builds the full notification for the new work item, including process data reads and
	 * disposition lookup, only to count its form arguments. The accept, auto-accept and
	 * disposition arguments added by retrieveProcessNotification also count, so a work item that
	 * gets any of them is not routed here even with no form fields.
	 */
	private void routeIfNotAUserStep(ProcessStepId processStepId) throws BpmException, EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		// determine if we must auto route the process instance
		// based on the number of form arguments.
		ProcessNotification processNotification = retrieveProcessNotification(processStepId);
		if (processNotification == null || processNotification.getFormArguments() == null || processNotification.getFormArguments().size() == 0)
			bpmServer.routeWorkItem(processStepId, true);

	}

	/**
	 * Mutates the caller's context by setting its instance id before saving it against the step.
	 * If the step is missing, retrieveProcessStep throws before anything is saved.
	 */
	private <ContextType extends ProcessInstanceContext> ProcessInstanceId saveProcessContext(ProcessStepId processStepId, ContextType context) throws BpmException, EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException {
		ProcessStep processNode = retrieveProcessStep(processStepId);
		ProcessInstanceId processInstanceId = processNode.getProcessInstanceId();
		context.setProcessInstanceId(processInstanceId);
		bpmServer.saveProcessInstanceContext(context, processStepId);
		return processInstanceId;
	}

	/**
	 * Saves the context against the instance's first active work item, retrying up to 5 times.
	 * Suppose step A fails, and A is no longer in the active list: the first active step, say B,
	 * is fetched and tried on attempt 2, and success there ends the loop. If A is still active
	 * after a failure, the failure is treated as a lock conflict and thrown at once without
	 * retrying.
	 */
	public void updateProcessContext(ProcessInstanceId processInstanceId, ProcessInstanceContext context) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("updateProcessContext called");

		ProcessStepId processStepId = retrieveActiceProcessStepId(processInstanceId);

		int attempts = 0;
		while (attempts < 5) {
			try {
				attempts++;
				bpmServer.saveProcessInstanceContext(context, processStepId);
				// Forcing the counter to 5 is what exits the loop after a successful save.
				attempts = 5;
			} catch (BpmException e) {
				// Reached only when the fifth save fails. This exception carries no cause, unlike
				// the locking one below.
				if (attempts == 5) {
					// Too many attempts.
					throw new EldanexBpmException("message.error.bpm.unable-to-update-context", "Unable to update process instance context.");
				}

				// Check to see if the step has been processed.
				if (isProcessStepActive(processStepId, processInstanceId)) {
					throw new EldanexBpmException("message.error.bpm.unable-to-update-context", " Unable to update process instance context, due to a locking exception.", e);

				} else {
					// Get the next ProcessStepId.
					log.warn("ProcessStep no longer active, attempting to retrieve another active step. Attempt # " + attempts);
					// Throws "No active work item found" if the instance has no active steps left,
					// which also ends the retries.
					processStepId = retrieveActiceProcessStepId(processInstanceId);
				}
			}
		}
		log.debug("updateProcessContext returned");
	}

	/**
	 * A step counts as active when its id equals the id of a step returned by
	 * retrieveProcessSteps. This relies on ProcessStepId.equals, and each call costs one query.
	 */
	private boolean isProcessStepActive(ProcessStepId processStepId, ProcessInstanceId processInstanceId) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {

		List<ProcessStep> activeSteps = retrieveProcessSteps(processInstanceId);
		for (ProcessStep processStep : activeSteps) {
			if (processStep.getId().equals(processStepId))
				return true;
		}
		return false;
	}

	/**
	 * When several steps are active, the first one returned is used. The query has no Order
	 * element, so which step comes first is up to the server.
	 */
	private ProcessStepId retrieveActiceProcessStepId(ProcessInstanceId processInstanceId) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		List<ProcessStep> activeSteps = retrieveProcessSteps(processInstanceId);

		if (activeSteps == null || activeSteps.size() == 0) {
			throw new EldanexBpmException("message.error.bpm.unable-to-update-context", "Unable to update process instance context. No active work item found.");
		}

		ProcessStep processStep = activeSteps.get(0);
		ProcessStepId processStepId = processStep.getId();
		return processStepId;
	}

	/**
	 * Lists process classes through the server's getProcessClasses call rather than PMQL, sorted
	 * by class name ascending. It passes false as the factory's second argument, while the
	 * PMQL-based definition lookups pass true.
	 */
	public List<ProcessDefinition> retrieveAllProcessDefinitions() throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveAllProcessDefinitions called");

		String xml = "<ProcessClass><Id/><Name/><Description/></ProcessClass>";
		String pageSorting = "<Properties SortProperty='ProcessClass.Name' SortOrder='Asc'/>";
		List<IBPMContainer> processes;

		try {
			processes = bpmServer.getProcessClasses(1, xml, pageSorting);
		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-to-retrieve-process-definitions", "Unable to retrieve process definitions from BPM Server", e);
		}

		List<ProcessDefinition> processDefinitions = new ArrayList<ProcessDefinition>();
		// Null from the server is logged and yields an empty list. Factory failures in the loop
		// are not rewrapped.
		if (processes != null) {
			log.debug("Number of active processes:" + processes.size());

			Iterator<IBPMContainer> it = processes.iterator();

			while (it.hasNext()) {
				IBPMContainer bmpContainer = it.next();
				ProcessDefinition processDefinition = bpmObjectFactory.createProcessDefinition(bmpContainer, false);
				processDefinitions.add(processDefinition);
			}
		} else {
			log.debug("No active process definitions found.");
		}

		log.debug("retrieveAllProcessDefinitions returned");

		return processDefinitions;
	}

	/**
	 * Looks up one instance by id with no user-name filter, so any initiator's instance can be
	 * returned. runUniqueResultPMQL throws if zero or several instances match. The status check
	 * runs before the context is loaded in a separate server call.
	 */
	public <ContextType extends ProcessInstanceContext> ProcessInstance<ContextType> retrieveProcessInstance(ProcessInstanceId processInstanceId) throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {
		log.debug("Retrieving Process Instance : " + processInstanceId);
		ProcessInstance<ContextType> processInstance = null;
		String processId = processInstanceId.getId();

		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");

		pmqlString.append("<Select>");
		pmqlString.append("<Properties>");
		pmqlString.append(bpmObjectFactory.getPMQLPrpertiesForProcessInstance());
		pmqlString.append("</Properties>");

		pmqlString.append("<From>");
		pmqlString.append("<ProcessInstance/>");
		pmqlString.append("<User/>)");
		pmqlString.append("<ProcessClass/><ProcessClassGroup/>");
		pmqlString.append("</From>");

		pmqlString.append("<Where>");
		pmqlString.append("<And>");

		pmqlString.append("<ProcessClass.Id Condition='='><ProcessInstance.ProcessClassId/></ProcessClass.Id>");
		pmqlString.append("<ProcessClassGroup.Id Condition='='><ProcessClass.ProcessClassGroup/></ProcessClassGroup.Id>");
		pmqlString.append("<ProcessInstance.InitiatorId Condition='='><User.Id/></ProcessInstance.InitiatorId>");
		pmqlString.append("<ProcessInstance.Id Condition='='>");
		pmqlString.append(StringEscapeUtils.escapeXml(processId));
		pmqlString.append("</ProcessInstance.Id>");

		pmqlString.append("</And>");
		pmqlString.append("</Where>");
		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");

		IBPMContainer result = runUniqueResultPMQL(pmqlString.toString());
		if (result == null) {
			throw new EldanexBpmException("message.error.bpm.no-results-found", "No process instance found for the id [" + processId + "]");

		}

		processInstance = bpmObjectFactory.createProcessInstance(result);
		log.debug("Loading process instance [" + processInstance + "]");
		setProcessStatus(processInstance);
		try {
			// The cast is unchecked because of erasure, so a context of another concrete type
			// fails only where the caller uses it as ContextType.
			ContextType context = (ContextType) bpmServer.getProcessInstanceContext(processInstanceId);
			processInstance.setProcessInstanceContext(context);

		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-to-retireve-process-instance", "Unable to retrieve process instance from BPM Server.", e);

		}
		return processInstance;

	}

	/**
	 * Finds active process definitions in the group tied to the context class. The group name is
	 * read from preferences under the upper-cased simple class name, and the simple name itself is
	 * the default. For example, a class named ReviewContext looks up key "REVIEWCONTEXT" and falls
	 * back to "ReviewContext".
	 */
	public <ContextType extends ProcessInstanceContext> List<ProcessDefinition> retrieveProcessesDefinitions(Class<ContextType> contextType) throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {
		if (contextType == null) {
			throw new EldanexBpmException("CONTEXT.TYPE.MAY.NOT.BE.NULL", "Context type may not be null.");
		}
		log.debug("Retrieve process of type " + contextType.getClass().getName());
		String groupName = null;

		String className = contextType.getSimpleName();
		groupName = Preferences.getPreference("BPM", "SERVER", className.toUpperCase(), className);

		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");

		pmqlString.append("<Select>");
		pmqlString.append("<Properties>");
		pmqlString.append(bpmObjectFactory.getPMQLPropertiesForProcessDefinition());
		pmqlString.append("</Properties>");

		pmqlString.append("<From>");
		pmqlString.append("<ProcessClass/><ProcessClassGroup/>");
		pmqlString.append("</From>");

		pmqlString.append("<Where>");
		pmqlString.append("<And>");
		pmqlString.append("<ProcessClassGroup.Name Condition='='>");
		pmqlString.append(groupName);
		pmqlString.append("</ProcessClassGroup.Name>");
		pmqlString.append("<ProcessClassGroup.Id Condition='='><ProcessClass.ProcessClassGroup/></ProcessClassGroup.Id>");
		// Restricts to ProcessClass rows whose Status equals 1. retrieveProcessesDefinitionByName
		// and retrieveProcessesDefinition apply the same filter.
		pmqlString.append("<ProcessClass.Status Condition='='>1</ProcessClass.Status>");
		pmqlString.append("</And>");
		pmqlString.append("</Where>");
		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");
		List<ProcessDefinition> processDefinitions = new ArrayList<ProcessDefinition>();
		ProcessDefinition processDefinition;
		List<IBPMContainer> hitContainers = runListResultPMQL(pmqlString.toString());
		if (hitContainers != null) {
			for (IBPMContainer container : hitContainers) {
				// The catch rewraps any exception from the factory, so one bad container fails the
				// whole lookup.
				try {
					processDefinition = bpmObjectFactory.createProcessDefinition(container, true);
					processDefinitions.add(processDefinition);
				} catch (Exception e) {
					throw new EldanexBpmException("message.error.bpm.unable-to-retrieve-process-definitions", "Unable to retrieve process definitions from BPM Server", e);

				}
			}
		}
		log.debug("Retrieve process of type " + contextType.getClass().getName() + " returned");

		return processDefinitions;
	}

	/**
	 * Loads exactly one work item by id, whatever its status. A missing or duplicate id becomes an
	 * EldanexBpmException inside runUniqueResultPMQL.
	 */
	public ProcessStep retrieveProcessStep(ProcessStepId processStepId) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("RetrieveProcessStep called :" + processStepId);
		String processId = processStepId.getId();

		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");

		pmqlString.append("<Select>");

		pmqlString.append("<Properties>");
		pmqlString.append(bpmObjectFactory.getPMQLPropertiesForProcessStep());
		pmqlString.append("</Properties>");

		pmqlString.append("<From>");
		pmqlString.append("<WorkItem/>");
		pmqlString.append("</From>");

		pmqlString.append("<Where>");
		pmqlString.append("<WorkItem.Id");
		pmqlString.append(" Condition='='>");
		pmqlString.append(StringEscapeUtils.escapeXml(processId));
		pmqlString.append("</WorkItem.Id>");
		pmqlString.append("</Where>");

		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");
		IBPMContainer result = runUniqueResultPMQL(pmqlString.toString());
		// This null check is a guard behind runUniqueResultPMQL, which itself throws instead of
		// returning null when there are no hits.
		if (result == null) {
			throw new EldanexBpmException("message.error.bpm.no-results-found", "No process step found for the id [" + processId + "]");
		}
		log.debug("RetrieveProcessStep called :" + processStepId + " returned");
		ProcessStep processStep = bpmObjectFactory.createProcessStep(result);
		return processStep;
	}

	/**
	 * Uses the server's work queue API instead of PMQL. getWorkQueue takes the status and paging
	 * and returns queue ids, and each queue's Hits entries hold an Items object that the factory
	 * turns into one ProcessStep.
	 */
	public List<ProcessStep> retrieveProcessStepsByStatus(ProcessStepStatus status, int page, int count) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveProcessStepsByStatus called");
		List<ProcessStep> processSteps = new ArrayList<ProcessStep>();
		try {
			String[] workQueueIds = bpmServer.getWorkQueue(status, page, count);

			// Steps from every returned queue are appended in queue order, so the list can mix
			// several queues.
			for (String workQueueId : workQueueIds) {
				TcpObject workQueueItems = bpmServer.getWorkQueueItems(workQueueId);
				TcpObject hits = (TcpObject) workQueueItems.get("Hits");
				for (TcpObject hit : hits.getObjectValues()) {
					TcpObject items = (TcpObject) hit.get("Items");

					ProcessStep processStep = BPMProcessObjectFactory.getInstance().createProcessStep(items);
					processSteps.add(processStep);
				}
			}
		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-to-retireve-process-steps", "Unable to retrieve ProcessSteps from results.", e);

		}
		log.debug("retrieveProcessStepsByStatus returned");
		return processSteps;
	}

	private String createProcessStepsByStatusPMQL(ProcessStepStatus[] statuses, int page, int count) {
		StringBuilder pmqlString;

		pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");

		pmqlString.append("<Select Page='");
		pmqlString.append(String.valueOf(page));
		pmqlString.append("' Count='");
		pmqlString.append(String.valueOf(count));
		pmqlString.append("'>");

		pmqlString.append("<Properties>");
		pmqlString.append(bpmObjectFactory.getPMQLPropertiesForProcessStep());
		pmqlString.append("</Properties>");

		pmqlString.append("<From>");
		pmqlString.append("<WorkItem/>");
		pmqlString.append("</From>");

		pmqlString.append("<Where>");
		pmqlString.append("<And>");

		pmqlString.append(bpmObjectFactory.getPMQLProcessStepStatusWhere(statuses));

		pmqlString.append("</And>");
		pmqlString.append("</Where>");
		pmqlString.append(bpmObjectFactory.getPMQLProcessStepOrderBy(statuses));

		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");
		return pmqlString.toString();
	}

	/**
	 * Adds up the Count value of each queue returned for the status, asking getWorkQueue for page
	 * 0 and count 0. For example, two queues with counts 3 and 4 return 7. No work items are
	 * loaded.
	 */
	public Long retrieveProcessStepsCountByStatus(ProcessStepStatus status) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveProcessStepsByStatus called");

		List<ProcessStep> processSteps = new ArrayList<ProcessStep>();

		Long totalItems = new Long(0);
		try {
			String[] workQueueIds = bpmServer.getWorkQueue(status, 0, 0);

			for (String workQueueId : workQueueIds) {
				TcpObject workQueueItems = bpmServer.getWorkQueueItems(workQueueId);
				TcpObject hitCount = (TcpObject) workQueueItems.get("Count");
				// Each int is unboxed, added and boxed back into the Long total.
				totalItems += hitCount.getIntValue();
			}
		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-to-instantitate-process-instance", "Unable to retrieve ProcessSteps from results.", e);

		}
		log.debug("retrieveProcessStepsByStatus returned");
		return totalItems;
	}

	/**
	 * Returns the Hits list when AllHits is above zero and null otherwise, which is why every
	 * caller checks for null. The failing PMQL text goes into the exception message. The method is
	 * protected, so a subclass can replace how queries reach the server.
	 */
	protected List<IBPMContainer> runListResultPMQL(String pmqlString) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		IBPMContainer result;
		List<IBPMContainer> hitContainers = null;

		try {
			result = bpmServer.executePMQL(pmqlString);
			
		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-process-request", "Unable to process the request in BPM Server :" + pmqlString, e);

		}
		// A result without an AllHits entry would fail here with a NullPointerException, outside
		// the BpmException catch.
		long hitCount = result.get("AllHits").getValueLong();

		if (hitCount > 0) {
			IBPMObject hits = result.get("Hits");
			// The cast is unchecked, so the server must put a list of containers under Hits.
			hitContainers = (List<IBPMContainer>) hits.getValue();
		}
		return hitContainers;
	}

	/**
	 * Used only by retrieveProcessInstancesCountByStatus. It reads just the AllHits total of a
	 * query built with Page and Count 0.
	 */
	private Long getHitCount(String pmqlString) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		IBPMContainer result;

		try {
			result = bpmServer.executePMQL(pmqlString);
			long hitCount = result.get("AllHits").getValueLong();

			IBPMObject hits = result.get("Hits");
			
			return hitCount;
		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-process-request", "Unable to process the request in BPM Server :" + pmqlString, e);
		}
	}

	private IBPMContainer runUniqueResultPMQL(String pmqlString) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		IBPMContainer result;
		try {
			result = bpmServer.executePMQL(pmqlString.toString());
		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-process-request", "Unable to process the request in BPM Server", e);

		}
		// Exactly one hit is returned. Zero and several hits are EldanexBpmExceptions, and only a
		// negative count reaches the RuntimeException.
		long hitCount = result.get("AllHits").getValueLong();

		if (hitCount == 0) {
			throw new EldanexBpmException("message.error.bpm.no-results-found", "No results found in BPM Server");

		} else if (hitCount > 1) {

			throw new EldanexBpmException("message.error.bpm.expected-unique-result", "Expected a unique result from BPM Server.");

		} else if (hitCount == 1) {
			IBPMObject hits = result.get("Hits");
			List<IBPMContainer> hitContainers = (List<IBPMContainer>) hits.getValue();
			IBPMContainer bpmContainer = hitContainers.get(0);
			return bpmContainer;
		} else {
			throw new RuntimeException("Unexpected hit count [" + hitCount + "]");
		}
	}

	/**
	 * Builds a form for one work item. The steps run in order: fetch the item with the factory's
	 * property list, set the step id and form definition, fill fields from process data, add a
	 * disposition argument, then add accept arguments by work item status. If the server returns
	 * no work item, an empty ProcessNotification is returned instead of an exception.
	 */
	public ProcessNotification retrieveProcessNotification(ProcessStepId notificationId) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveProcessNotification called");
		IBPMContainer workItemContainer;
		String properties = bpmObjectFactory.getWorkItemProperties();
		try {
			workItemContainer = bpmServer.getWorkItem(notificationId, properties);
		} catch (BpmException e) {
			throw new EldanexBpmException("UNABLE_TO_RETRIVE_WORK_ITEM", "Unable to retrieve work item.", e);
		}
		ProcessNotification notificationObj = new ProcessNotification();
		if (workItemContainer != null) {
			processHelper.setProcessStepId(workItemContainer, notificationObj);
			// The attachment references are read first because setFormDefnition takes them as an
			// argument.
			List<String> attachemntRefList = processHelper.getAttachementReferences(workItemContainer);
			// BPMProcessHelper stands only in bpm.plugin.helper, whose form marshallers take the SOAP
			// client; this plug-in has none, so controls that need a server (links, drop-downs) are
			// skipped by the form handler.
			processHelper.setFormDefnition(workItemContainer, notificationObj, attachemntRefList, null, notificationId);

			try {
				// Field ids of the form "Object.property" name data objects that must be added to
				// the context before values can be read. For example, "Asset.title" adds "Asset".
				// Ids with no dot, or with the dot first, are skipped.
				Set<String> dataObjectsToLoad = new HashSet<String>();
				List<ProcessFormArgument> formArguments = notificationObj.getFormArguments();
				// collect the data objects referenced by the form fields
				if (formArguments != null && !formArguments.isEmpty()) {
					for (ProcessFormArgument processFormArgument : formArguments) {
						if (processFormArgument.getField() != null) {
							MetadataField metadataField = processFormArgument.getField();
							if (metadataField.getId() != null) {
								String variableName = metadataField.getId().asString();
								if (variableName != null && variableName.indexOf(".") > 0) {
									String objectName = variableName.substring(0, variableName.indexOf("."));
									dataObjectsToLoad.add(objectName);
								}
							}
						}

					}
					// The context is requested with the step id. The instance id is then taken
					// from the work item's ProcessInstanceId value, because this context came from
					// the step rather than the instance.
					ProcessInstanceContext context = bpmServer.getProcessInstanceContext(notificationId);
					String processInstanceId = processHelper.getValueString(workItemContainer, "ProcessInstanceId");

					context.setProcessInstanceId(new ProcessInstanceId(processInstanceId));
					// Each distinct data object is added once, since dataObjectsToLoad is a set.
					// All are loaded before any argument is filled, so fields of every object can
					// find their values.
					for (String dataObject : dataObjectsToLoad) {
						bpmServer.addDataObjectToContext(dataObject, notificationId, context);
					}

					for (ProcessFormArgument processFormArgument : formArguments) {
						setProcessFormArgument(context, processFormArgument);
					}

				}
			} catch (BpmException e) {
				throw new EldanexBpmException("UNABLE_TO_RETRIVE_PROCESS_DATA", "Unable to retrieve Process Data.", e);

			}
			// An empty or null DispositionReference skips this block. Otherwise the
			// _dispositionRef object is loaded for the notification's id and the helper's
			// argument, if any, is appended after the form fields.
			String dispositionRef = processHelper.getValueString(workItemContainer, "DispositionReference");
			if (StringUtils.isNotEmpty(dispositionRef)) {
				IBPMContainer dispositionObj = null;
				try {
					dispositionObj = bpmServer.getObject(notificationObj.getId().toString(), "_dispositionRef");
				} catch (BpmException e) {

					throw new EldanexBpmException("UNABLE_TO_RETRIVE_WORK_ITEMS_DISPOSITION", "Unable to retrieve work items disposition.", e);

				}
				ProcessFormArgument dispostionArgument = processHelper.createDispositionArgument(dispositionRef, dispositionObj);
				if (dispostionArgument != null) {
					notificationObj.getFormArguments().add(dispostionArgument);
				}
			}

			// The numeric work item status selects which extra argument is added. Any status other
			// than 2 or 3 adds none.
			int statusInteger = workItemContainer.get("Status").getValueInt();

			// Every existing form argument is made non-editable. The accept argument is then
			// inserted at index 0 so it is first in the list.
			if (statusInteger == 2) {
				// create the accept argument
				ProcessFormArgument processFormArgument = processHelper.createAcceptArugment(notificationId);
				List<ProcessFormArgument> arguments = notificationObj.getFormArguments();
				for (ProcessFormArgument processFormArgument2 : arguments) {
					processFormArgument2.getField().setEditable(false);
				}
				notificationObj.getFormArguments().add(0, processFormArgument);
			} else if (statusInteger == 3) {
				// create the auto accept argument
				ProcessFormArgument processFormArgument = processHelper.createAutoAcceptArugment(notificationId);
				notificationObj.getFormArguments().add(processFormArgument);

			}
		}
		log.debug("retrieveProcessNotification returned");
		return notificationObj;
	}

	/**
	 * Copies one process data value into a form argument. The full field id is tried first, then
	 * the part after the first dot: "Asset.title" falls back to "title". If neither key exists,
	 * the argument is left unchanged. A key that exists with a null value clears the argument
	 * value, the field value and the default.
	 */
	private void setProcessFormArgument(ProcessInstanceContext context, ProcessFormArgument processFormArgument) {
		MetadataField field = processFormArgument.getField();
		if (field != null) {
			String processDataVariable = field.getId().asString();
			if (processDataVariable != null) {
				boolean hasVariable = context.getProcessData().containsKey(processDataVariable);
				if (!hasVariable) {
					// try to get it without the data object prefix
					int indexOfDot = processDataVariable.indexOf(".") + 1;
					// indexOf returns -1 when there is no dot, and adding 1 turns that into 0, so
					// this test is false and the stripped lookup is skipped for ids like "title".
					if (indexOfDot > 0) {
						processDataVariable = processDataVariable.substring(indexOfDot);

						hasVariable = context.getProcessData().containsKey(processDataVariable);
					}
				}
				if (hasVariable) {
					Object value = context.getProcessData().get(processDataVariable);
					if (value != null) {
						processFormArgument.setValue(value);

						// The field gets the raw value wrapped in MetadataValue, and its default
						// is the value's toString. For example, an Integer 5 becomes default "5".
						field.setValue(new MetadataValue(value));
						field.setDefaultValue(value.toString());
					} else {
						processFormArgument.setValue(null);
						field.setValue(null);
						field.setDefaultValue(null);
					}
				}
			}
		}
	}

	/**
	 * Handles a submitted form in a fixed order: accept, then save edited data objects, then set
	 * the disposition, then route. Routing is on by default and is skipped only when an ACCEPT
	 * argument was the last to change the flag, so it is not cleared afterward. Any BpmException
	 * at any stage is rewrapped under the disposition message key.
	 */
	public void processNotificationResponse(ProcessNotification notificationResponse) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("processNotificationResponse called");
		try {
			boolean routeWorkItem = true;

			List<ProcessFormArgument> processFormArgumetns = notificationResponse.getFormArguments();
			if (processFormArgumetns != null && processFormArgumetns.size() > 0) {
				// Accept argument
				for (ProcessFormArgument processFormArgument : processFormArgumetns) {
					// Each ACCEPT or AUTO_ACCEPT argument calls acceptWorkItem. The last one in
					// list order sets the routing flag, ACCEPT to false and AUTO_ACCEPT to true.
					if (processFormArgument != null) {
						String id = processFormArgument.getId();
						ProcessArgumentId processArgumentId = processHelper.getArgumentId(id);
						if (ProcessArgumentType.ACCEPT.equals(processArgumentId.getType())) {
							log.debug("Accepting workitem.");
							routeWorkItem = false;
							bpmServer.acceptWorkItem(notificationResponse.getId());
						} else if (ProcessArgumentType.AUTO_ACCEPT.equals(processArgumentId.getType())) {
							log.debug("Auto accepting workitem.");
							routeWorkItem = true;
							bpmServer.acceptWorkItem(notificationResponse.getId());
						}
					}
				}

				// retrieve the Data objects to edit
				Map<String, HashMap<String, Object>> argumentsByObjectName = new HashMap<String, HashMap<String, Object>>();
				// Collects editable, enabled PROCESS_DATA values, grouped by the object prefix of
				// the field's getTeamsId value. Inside each group the key is the full dotted
				// variable. For example, "Asset.title" = "X" lands in group "Asset" under key
				// "Asset.title". Variables with no dot, or with the dot first, are ignored.
				for (ProcessFormArgument processFormArgument : processFormArgumetns) {
					if (processFormArgument != null) {
						String id = processFormArgument.getId();
						ProcessArgumentId processArgumentId = processHelper.getArgumentId(id);
						if (processFormArgument.getField().isEditable() && processFormArgument.getField().isEnabled() && ProcessArgumentType.PROCESS_DATA.equals(processArgumentId.getType())) {
							String variable = processFormArgument.getField().getId().getTeamsId();
							if (variable != null && variable.indexOf(".") > 0) {
								String objectName = variable.substring(0, variable.indexOf("."));
								String property = variable.substring(variable.indexOf(".") + 1);

								if (!argumentsByObjectName.containsKey(objectName)) {
									argumentsByObjectName.put(objectName, new HashMap<String, Object>());
								}
								HashMap<String, Object> attributes = argumentsByObjectName.get(objectName);
								Object value = processFormArgument.getValue();
								attributes.put(variable, value);
							}
						}
					}
				}

				// Load each data object container, set the edited attributes and save it.
				Set<String> keys = argumentsByObjectName.keySet();

				// Each data object is loaded from the responding work item, updated with only the
				// collected attributes and saved back. This happens before any routing call, so
				// the values are written while the work item is still there to hold them.
				for (String key : keys) {
					ProcessStepId processStepId = notificationResponse.getId();
					IBPMContainer bpmObjectConatiner = bpmServer.getObject(processStepId, key);
					HashMap<String, Object> attributes = argumentsByObjectName.get(key);
					processInstanceContextFactory.setAttributes(attributes, bpmObjectConatiner);
					bpmServer.saveObjectContainer(key, processStepId, bpmObjectConatiner);
				}

				// Change disposition;
				boolean updateProcessData = false;
				// A String value is parsed as an int, so "3" becomes 3. A non-numeric string
				// throws NumberFormatException, which the BpmException catch does not cover. A
				// value of any other type sends 0. Every matching argument calls setDisposition
				// and turns routing back on.
				for (ProcessFormArgument processFormArgument : processFormArgumetns) {
					if (processFormArgument != null) {
						String id = processFormArgument.getId();
						ProcessArgumentId processArgumentId = processHelper.getArgumentId(id);
						if (processFormArgument.getField().isEditable() && processFormArgument.getField().isEnabled() && ProcessArgumentType.DISPOSITION.equals(processArgumentId.getType())) {

							Object value = processFormArgument.getValue();
							if (value != null) {
								int result = 0;
								if (value instanceof String) {
									result = Integer.valueOf((String) value);
								} else if (value instanceof Integer) {
									result = ((Integer) value).intValue();
								}

								bpmServer.setDisposition(notificationResponse.getId(), result);
								routeWorkItem = true;
							}
						}
					}
				}

			}
			// Routing is on when nothing changed the flag, including a response with no arguments,
			// or when AUTO_ACCEPT or a disposition set it last.
			if (routeWorkItem) {
				bpmServer.routeWorkItem(notificationResponse.getId(), true);
			}
		} catch (BpmException e) {

			throw new EldanexBpmException("message.error.bpm.unable-to-set-disposition-status", "Unable to set the Disposition status of a workitem in BPM Server", e);

		}
		log.debug("processNotificationResponse returned");

	}

	/**
	 * Requires exactly one ProcessClass with Status 1 and exactly this name. Zero or several
	 * matches throw with the name in the message. A NullPointerException, for example from a
	 * failed factory build, is rewrapped the same way.
	 */
	public ProcessDefinition retrieveProcessesDefinitionByName(String name) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveProcessesDefinitionByName " + name);
		try {
			StringBuilder pmqlString = new StringBuilder();
			pmqlString.append("<PMQL>");

			pmqlString.append("<Select>");

			pmqlString.append("<Properties>");
			pmqlString.append(bpmObjectFactory.getPMQLPropertiesForProcessDefinition());
			pmqlString.append("</Properties>");

			pmqlString.append("<From>");
			pmqlString.append("<ProcessClass/>");
			pmqlString.append("</From>");

			pmqlString.append("<Where>");

			pmqlString.append("<And>");
			pmqlString.append("<ProcessClass.Status Condition='='>1</ProcessClass.Status>");
			pmqlString.append("<ProcessClass.Name Condition='='>");
			// The name is escaped before insertion, so names with & or < still form valid XML. The
			// comparison is exact equality as sent to the server.
			pmqlString.append(StringEscapeUtils.escapeXml(name));
			pmqlString.append("</ProcessClass.Name>");
			pmqlString.append("</And>");

			pmqlString.append("</Where>");

			pmqlString.append("</Select>");
			pmqlString.append("</PMQL>");
			List<IBPMContainer> hitContainers = runListResultPMQL(pmqlString.toString());
			if (hitContainers == null || hitContainers.size() == 0) {
				throw new EldanexBpmException("message.error.bpm.unable-to-retrieve-process-definitions", "No active processes definitions found on server with name [ " + name + "] from BPM Server");

			} else if (hitContainers.size() > 1) {
				throw new EldanexBpmException("message.error.bpm.unable-to-retrieve-process-definitions", "More than one active process definitions found on server with name [ " + name + "] from BPM Server");

			} else {
				IBPMContainer container = hitContainers.get(0);
				ProcessDefinition processDefinition = bpmObjectFactory.createProcessDefinition(container, true);
				log.debug("retrieveProcessesDefinitionByName " + name + " returned");

				return processDefinition;
			}

		} catch (NullPointerException e) {
			throw new EldanexBpmException("message.error.bpm.unable-to-retrieve-process-definitions", "Unable to retrieve process definitions from BPM Server", e);
		}

	}

	/**
	 * Same exact-one rule as the by-name lookup, but matches ProcessClass.Id against
	 * processDefinitionId.getProcessClassId() and keeps the Status 1 filter.
	 */
	public ProcessDefinition retrieveProcessesDefinition(ProcessDefinitionId processDefinitionId) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveProcessesDefinition " + processDefinitionId);

		List<ProcessDefinition> processDefinitions = new ArrayList<ProcessDefinition>();
		try {

			StringBuilder pmqlString = new StringBuilder();
			pmqlString.append("<PMQL>");

			pmqlString.append("<Select>");

			pmqlString.append("<Properties>");
			pmqlString.append(bpmObjectFactory.getPMQLPropertiesForProcessDefinition());
			pmqlString.append("</Properties>");

			pmqlString.append("<From>");
			pmqlString.append("<ProcessClass />");
			pmqlString.append("</From>");

			pmqlString.append("<Where>");

			pmqlString.append("<And>");
			pmqlString.append("<ProcessClass.Status Condition='='>1</ProcessClass.Status>");
			pmqlString.append("<ProcessClass.Id Condition='='>");
			pmqlString.append(StringEscapeUtils.escapeXml(String.valueOf(processDefinitionId.getProcessClassId())));
			pmqlString.append("</ProcessClass.Id>");
			pmqlString.append("</And>");

			pmqlString.append("</Where>");

			pmqlString.append("</Select>");
			pmqlString.append("</PMQL>");
			List<IBPMContainer> hitContainers = runListResultPMQL(pmqlString.toString());

			if (hitContainers == null || hitContainers.size() == 0) {
				throw new EldanexBpmException("message.error.bpm.unable-to-retrieve-process-definitions", "No Active process definitions found on server with id [ " + processDefinitionId
						+ "] from BPM Server");

			} else if (hitContainers.size() > 1) {
				throw new EldanexBpmException("message.error.bpm.unable-to-retrieve-process-definitions", "More than one Active process definitions found on server with id [ " + processDefinitionId
						+ "] from BPM Server");

			} else {
				IBPMContainer container = hitContainers.get(0);
				ProcessDefinition processDefinition = bpmObjectFactory.createProcessDefinition(container, true);
				log.debug("retrieveProcessesDefinition " + processDefinitionId + " returned");
				return processDefinition;
			}

		} catch (NullPointerException e) {
			throw new EldanexBpmException("message.error.bpm.unable-to-retrieve-process-definitions", "Unable to retrieve process definitions from BPM Server", e);
		}

	}

	/**
	 * Fetches several instances in one query by OR-ing one id condition per entry, with no
	 * user-name filter. Unlike the other list methods, no hits throws an exception instead of
	 * returning an empty list. Neither setProcessStatus nor context loading is applied. An empty
	 * id list sends an empty Or element, and the server decides what that matches.
	 */
	public List<ProcessInstance> retrieveProcessInstances(List<ProcessInstanceId> processInstanceIds) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveProcessInstances list of ids.");

		ProcessInstance processInstance = null;

		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");

		pmqlString.append("<Select>");
		pmqlString.append("<Properties>");
		pmqlString.append(bpmObjectFactory.getPMQLPrpertiesForProcessInstance());
		pmqlString.append("</Properties>");

		pmqlString.append("<From>");
		pmqlString.append("<ProcessInstance/>");
		pmqlString.append("<User/>)");
		pmqlString.append("<ProcessClass/><ProcessClassGroup/>");
		pmqlString.append("</From>");

		pmqlString.append("<Where>");
		pmqlString.append("<And>");

		pmqlString.append("<ProcessClass.Id Condition='='><ProcessInstance.ProcessClassId/></ProcessClass.Id>");

		pmqlString.append("<ProcessClassGroup.Id Condition='='><ProcessClass.ProcessClassGroup/></ProcessClassGroup.Id>");

		pmqlString.append("<ProcessInstance.InitiatorId Condition='='><User.Id/></ProcessInstance.InitiatorId>");

		pmqlString.append("<Or>");
		// Each id goes through String.valueOf, that is its toString, and escaping before being
		// appended inside the Or.
		for (ProcessInstanceId processInstanceId : processInstanceIds) {
			// add id
			pmqlString.append("<ProcessInstance.Id Condition='='>");
			pmqlString.append(StringEscapeUtils.escapeXml(String.valueOf(processInstanceId)));
			pmqlString.append("</ProcessInstance.Id>");
		}
		pmqlString.append("</Or>");

		pmqlString.append("</And>");
		pmqlString.append("</Where>");

		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");

		List<IBPMContainer> results = runListResultPMQL(pmqlString.toString());

		if (results == null) {
			throw new EldanexBpmException("message.error.bpm.no-results-found", "No process instance found for the ids [" + processInstanceIds + "]");
		}
		List<ProcessInstance> processInstances = new ArrayList<ProcessInstance>();
		for (IBPMContainer container : results) {

			processInstance = bpmObjectFactory.createProcessInstance(container);
			processInstances.add(processInstance);
		}
		log.debug("retrieveProcessInstances list of ids. returned");
		return processInstances;
	}

	/**
	 * Finds instances by process class name and loads each one's context in a separate server
	 * call, so n hits cost n+1 server calls. With no hits it returns null, not an empty list.
	 * setProcessStatus is not applied here.
	 */
	public <ContextType extends ProcessInstanceContext> List<ProcessInstance<ContextType>> retrieveProcessInstance(String processClassName) throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {
		log.debug("retrieveProcessInstance " + processClassName);
		List<ProcessInstance<ContextType>> processInstances = null;

		try {
			StringBuilder pmqlString = new StringBuilder();
			pmqlString.append("<PMQL>");

			pmqlString.append("<Select>");
			pmqlString.append("<Properties>");
			pmqlString.append(bpmObjectFactory.getPMQLPrpertiesForProcessInstance());
			pmqlString.append("</Properties>");

			pmqlString.append("<From>");
			pmqlString.append("<ProcessInstance/>");
			pmqlString.append("<User/>");
			pmqlString.append("</From>");

			pmqlString.append("<Where>");
			pmqlString.append("<And>");

			pmqlString.append("<ProcessInstance.InitiatorId Condition='='><User.Id/></ProcessInstance.InitiatorId>");
			pmqlString.append("<ProcessInstance.ProcessClassName Condition='='>");
			pmqlString.append(StringEscapeUtils.escapeXml(processClassName));
			pmqlString.append("</ProcessInstance.ProcessClassName>");

			pmqlString.append("</And>");
			pmqlString.append("</Where>");

			pmqlString.append("</Select>");
			pmqlString.append("</PMQL>");

			List<IBPMContainer> result = runListResultPMQL(pmqlString.toString());
			if (result != null) {
				processInstances = new ArrayList<ProcessInstance<ContextType>>();
				for (IBPMContainer bpmContainer : result) {
					ProcessInstance<ContextType> processInstance = bpmObjectFactory.createProcessInstance(bpmContainer);

					log.debug("Loading process instance [" + processInstance + "]");

					// The unchecked cast follows the same erasure rule as in the single-instance
					// lookup. A NullPointerException inside the loop is rewrapped by the catch
					// below.
					ContextType context = (ContextType) bpmServer.getProcessInstanceContext(processInstance.getId());
					processInstance.setProcessInstanceContext(context);
					processInstances.add(processInstance);
				}
			}
		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-to-retireve-process-instance", "Unable to retrieve process instance from BPM Server.", e);

		} catch (NullPointerException ne) {
			throw new EldanexBpmException("message.error.bpm.unable-to-retireve-process-instance", "Unable to retrieve process instance from BPM Server.", ne);

		}
		log.debug("retrieveProcessInstance " + processClassName + " returned");
		return processInstances;
	}

	/**
	 * Returns the server's graph bytes for the instance unchanged. A server failure is rewrapped
	 * with the process-instance message key.
	 */
	public byte[] retrieveProcessInstanceGraph(ProcessInstanceId processInstanceId) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveProcessInstanceGraph ");

		try {
			return bpmServer.getProcessInstanceGraph(processInstanceId);
		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-to-retireve-process-instance", "Unable to retrieve process graph from BPM Server.", e);
		}
	}
}
