/*
 * Serves the BPMServicePlugin contract on top of a BPM web-service client. Most read methods build
 * a PMQL XML query as a string, run it through runListResultPMQL, runUniqueResultPMQL or
 * getHitCount, and turn each returned IBPMContainer into a ProcessInstance, ProcessStep or
 * ProcessDefinition through the shared BPMProcessObjectFactory. Other methods call the client
 * directly to create, route, accept or update work items and to save process context. bpmServer
 * must be set, either by the one-argument constructor or by initialize, before any other call,
 * because the queries read the login name from it. Instance statuses can be overridden from the
 * "MediaManager.OTMMStatus" process data value, and static preferences read once at class load
 * control callback routing and custom inbox sorting.
 */
package com.weldero.mediamanager.bpm.plugin.server;

import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.bpm.BPMServicePlugin;
import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessDefinition;
import com.eldanex.bpm.ProcessDefinitionId;
import com.eldanex.bpm.ProcessFormArgument;
import com.eldanex.bpm.ProcessInstance;
import com.eldanex.bpm.ProcessInstanceCollection;
import com.eldanex.bpm.ProcessInstanceContext;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessInstanceRequestCriteria;
import com.eldanex.bpm.ProcessInstanceStatus;
import com.eldanex.bpm.ProcessNotification;
import com.eldanex.bpm.ProcessStep;
import com.eldanex.bpm.ProcessStepCollection;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.bpm.ProcessStepRequestCriteria;
import com.eldanex.bpm.ProcessStepStatus;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataValue;
import com.weldero.ecm.transactionalcontentprocessing.TcpObject;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMObject;
import com.weldero.mediamanager.bpm.plugin.helper.BPMProcessHelper;
import com.weldero.mediamanager.bpm.plugin.helper.ProcessArgumentId;
import com.weldero.mediamanager.bpm.plugin.helper.ProcessArgumentType;
import com.weldero.mediamanager.bpm.plugin.user.AccessTokenWrapper;
import com.weldero.mediamanager.bpm.plugin.user.UMServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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

/**
 * Each instance keeps its own client, and through it a single login name, so an instance serves
 * the user it was initialized for. The factory and helper singletons come from the no-argument
 * constructor, which the other constructor also runs.
 */
public class OpenTextBPMService implements BPMServicePlugin {

	private static final Log log = LogFactory.getLog(OpenTextBPMService.class);

	/**
	 * Used in processNotificationResponse, where it copies edited form values into a process data
	 * object container before that container is saved back.
	 */
	ProcessInstanceContextFactory processInstanceContextFactory;
	/**
	 * Null until initialize builds it or the one-argument constructor injects it. The query
	 * builders call getLoginName on it, so they need it to be set first.
	 */
	ProcessWebServiceClient bpmServer;
	BPMProcessObjectFactory bpmObjectFactory;
	BPMProcessHelper processHelper;
	/**
	 * Boolean.valueOf returns false for a missing preference or any text other than "true" (case
	 * ignored), so callback routing in routeActiveStep is off unless the preference is set.
	 */
	public static final Boolean ROUTE_WORKSTEP_ENABLED;
	/**
	 * Null when the ROUTE_PROCESS_FILTER_LIST preference is absent; otherwise a fixed-size list
	 * compared with the process class name of an instance before callback routing.
	 */
	public static final List<String> PROCESS_ROUTE_FILETER_LIST;
	/**
	 * Defaults to the empty string, so it is never null. It is expected in "object.variable" form
	 * and is split at the first dot by the inbox queries and matched again in createSortOrder.
	 */
	public static final String CUSTOM_SORT_ATTRIBUTE;

	/**
	 * Leaves bpmServer null, so initialize must build the client before the service is used.
	 */
	public OpenTextBPMService() {
		super();
		this.processInstanceContextFactory = new ProcessInstanceContextFactory();
		this.bpmObjectFactory = BPMProcessObjectFactory.getInstance();
		this.processHelper = BPMProcessHelper.getInstance();
    }

	/**
	 * Runs the no-argument constructor first so the factories are set, then injects the client;
	 * initialize sees a non-null bpmServer and builds nothing.
	 */
	public OpenTextBPMService(ProcessWebServiceClient bpmServer) {
		this();
		this.bpmServer = bpmServer;
    }

	/**
	 * Runs once when the class loads, so preference changes made later are not seen by these
	 * constants until the class is loaded again.
	 */
	static
	{
		ROUTE_WORKSTEP_ENABLED = Boolean.valueOf(Preferences
				.getPreference("BPM", "SERVER", "ROUTE_ACTIVE_STEPS_ENABLED"));
		PROCESS_ROUTE_FILETER_LIST = getProcessRouteFilterList();
		CUSTOM_SORT_ATTRIBUTE = Preferences.getPreference("BPM", "SERVER", "CUSTOM_PROCESS_ATTRIBUTE", "");
    }

	/**
	 * Returns a list of the process names that should not be routed when asked to.
	 */
	private static List<String> getProcessRouteFilterList() {
		List<String> procesFilterList = null;
		String processFilterString = Preferences
			      .getPreference(
			        "BPM",
			        "SERVER", "ROUTE_PROCESS_FILTER_LIST");
		// Entries are not trimmed, so "A, B" yields "A" and " B" and the second matches only a
		// class name with a leading space. A value of "," splits to an empty array and leaves the
		// result null, while an empty string splits to one empty entry.
		if (processFilterString != null) {
			String[] processNames = processFilterString.split(",");
			if (processNames.length > 0) {
				procesFilterList = Arrays.asList(processNames);
			}
	    }
		return procesFilterList;
    }

	/**
	 * Exchanges the resource ticket for an access token and builds the client only when none
	 * exists yet, so a second call with another login keeps the first client and login.
	 */
	public void initialize(String domainLoginName, String resourceTicket)
			throws BpmAuthenticationException {

		log.debug("Initializing.");

		// Read on every call but only used when a new client is built.
		String server = Preferences.getPreference("BPM", "SERVER", "BPM_WEBSERVICES_URL");

		if (bpmServer == null) {

			log.debug("Building instance of BPM server.");

			AccessTokenWrapper accToken = null;

			int domianNamePos;
			accToken = UMServices.getAccessToken(domainLoginName, resourceTicket);

			bpmServer = new ProcessWebServiceClient(accToken, server);
			bpmServer.setOtdsLoginName(domainLoginName);
			// The realm part after the last '@' is removed for the plain login name used in PMQL:
			// "user@realm" becomes "user", "a@b@c" becomes "a@b", and a name with no '@' is kept
			// whole. The full name is passed to setOtdsLoginName.
			domianNamePos = domainLoginName.lastIndexOf('@');
			String loginName = domianNamePos != -1 ? domainLoginName.substring(0, domianNamePos) : domainLoginName;
			bpmServer.setLoginName(loginName);
        }
    }

	@Override
	public List<ProcessInstance> retrieveProcessInstancesByStatus(
			ProcessInstanceStatus[] status, int page, int count)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {
		// Defaults: contexts are not loaded, no summary receives the total, and with no sort
		// fields the query orders by creation time, newest first.
		return retrieveProcessInstancesByStatus(status, page, count, false, null, null);
    }

	@Override
	public List<ProcessInstance> retrieveProcessInstancesByStatus(
			ProcessInstanceStatus[] status, int page, int count, boolean loadProcessContext,
			CollectionSummary summary, Map<ProcessInstanceRequestCriteria.SortByField, String> sortByFields)throws EldanexBpmException, 
				BpmConnectionException, BpmAuthenticationException {

		log.debug("retrieveProcessInstancesByStatus called");

		// The page and count values go into the Select element's Page and Count attributes.
		StringBuilder pmqlString = createPMQLForProcessInstanceByStatusQuery(
				status, page, count, sortByFields, false);

		List<IBPMContainer> result = runListResultPMQL(pmqlString.toString(), summary);

		List<ProcessInstance> processInstances = new ArrayList<ProcessInstance>();

		// A null result means the server reported zero hits, and the method then returns an empty
		// list.
		if (result != null) {
			for (IBPMContainer bpmContainer : result) {
				// Any exception from the factory or from context loading, including an
				// EldanexBpmException, is wrapped in a new EldanexBpmException, so callers see a
				// single error type here.
				try {
					ProcessInstance processInstance = bpmObjectFactory
							.createProcessInstance(bpmContainer);
					processInstances.add(processInstance);
					
					// Loading the context costs one server call per instance, and the status is
					// then overridden from the context's process data. Without it, the batched
					// setProcessStatus query below does that work for all completed instances at
					// once.
					if (loadProcessContext)
						setProcessInstanceContext(processInstance);					
                } catch (Exception e) {
					throw new EldanexBpmException(
							"message.error.bpm.unable-to-instantitate-process-instance",
							"Unable to create ProcessInstance from results.", e);
                }
            }
			// Runs only when contexts were not loaded, because setProcessInstanceContext has
			// already applied the process data status to every instance.
			if (!loadProcessContext)
				setProcessStatus(processInstances);
        }
		log.debug("retrieveProcessInstancesByStatus returned");

		return processInstances;
    }

	@Override
	public Long retrieveProcessInstancesCountByStatus(
			ProcessInstanceStatus[] status) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveProcessInstancesCountByStatus called");

		// Page and count of zero, an Id-only property list and no Order element keep the count
		// query small. getHitCount reads only AllHits from the reply.
		StringBuilder pmqlString = createPMQLForProcessInstanceByStatusQuery(
				status, 0, 0, null, true);

		Long result = getHitCount(pmqlString.toString());

		log.debug("retrieveProcessInstancesCountByStatus returned");

		return result;
    }
	
	/**
	 * Gets the status of the ProcessInstance from BPM. If the status is
	 * Completed, this function gets the OTMM status from the process data and
	 * sets the status of the process based on this.
	 */
	private void setProcessStatus(ProcessInstance processInstance)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {

		// Wraps the instance in a list so the single and batch cases share one query path.
		List<ProcessInstance> processInstances = new ArrayList<ProcessInstance>();
		processInstances.add(processInstance);
		setProcessStatus(processInstances);
	}

	/**
	 * Collects the completed instances, fetches their "MediaManager.OTMMStatus" values with one
	 * query, then matches each hit back to its instance by id string. Instances that are not
	 * completed keep the status the server reported.
	 */
	private void setProcessStatus(List<ProcessInstance> processInstances)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {

		List<ProcessInstanceId> processInstanceIds = new ArrayList<ProcessInstanceId>();
		for (ProcessInstance processInstance : processInstances) {
			ProcessInstanceStatus processStatus = processInstance.getStatus();
			if (processStatus.equals(ProcessInstanceStatus.COMPLETED)) {
				processInstanceIds.add(processInstance.getId());
			}
        }
		
		//Do not execute PMQL if no Process Instance is completed
		if (processInstanceIds.size() == 0)
			return;

		StringBuilder pmqlStr = createPMQLForProcessInstanceByStatus(processInstanceIds);
		
		List<IBPMContainer> statusResult = runListResultPMQL(pmqlStr.toString(), null);
		
		if (statusResult != null) {
			for (IBPMContainer container : statusResult) {
				String otmmStatus = bpmObjectFactory.getProcessInstanceWithStatus(container);
				String processInstanceId = bpmObjectFactory.getProcessInstanceId(container);
				
				for (ProcessInstance processInstance : processInstances) {
					// Compares the raw id string of the instance with the id the factory reads
					// from the container. Every instance with an equal id is updated, so
					// duplicates in the list all receive the status.
					if (processInstance.getId().getId().equals(processInstanceId))
						//Set the Status of the Process Instance based on OTMM Status
						setProcessInstanceStatus(processInstance, otmmStatus);
				}
            }
        }
    }
	
	/**
	 * Case-insensitive mapping: "UNSUCCESS" sets ERROR and clears the end time, while "ERROR" or
	 * "FAILED" sets WARN and renames the instance, so a process named "Ingest" becomes "Ingest
	 * with Errors". Any other value, or null, leaves the instance unchanged.
	 */
	private void setProcessInstanceStatus(ProcessInstance processInstance, String otmmStatusInProcessData)
	{
		//First check if we have received Unsuccess in OTMM Status variable
		if ("UNSUCCESS".equalsIgnoreCase(otmmStatusInProcessData))
        {
	        processInstance.setStatus(ProcessInstanceStatus.ERROR);
	        processInstance.setEndDateTime(null);
        }
		//If BPM reports Failure instead of Unsuccess, we get FAILED or ERROR in the OTMM Status variable
		else if ("ERROR".equalsIgnoreCase(otmmStatusInProcessData) || "FAILED".equalsIgnoreCase(otmmStatusInProcessData))
        {
            processInstance.setStatus(ProcessInstanceStatus.WARN);
			processInstance.setName(processInstance.getProcessName() + " with Errors");
        }

			}
			
	/**
	 * Limits results to instances whose initiator is the principal named by the current login.
	 * When isRetrieveCount is true, only the Id property is selected and the Order element is left
	 * out, so the list and count queries apply the same filter.
	 */
	private StringBuilder createPMQLForProcessInstanceByStatusQuery(
			ProcessInstanceStatus[] status, int page, int count, Map<ProcessInstanceRequestCriteria.SortByField, String> sortByFields,
			boolean isRetrieveCount) {
		StringBuilder pmqlString = new StringBuilder();
		
		pmqlString.append("<PMQL>");
		pmqlString.append("<Select Page='");
		pmqlString.append(page);
		pmqlString.append("' Count='");
		pmqlString.append(count);
		pmqlString.append("'>");
		pmqlString.append("<Properties>");
		if(isRetrieveCount) {
			pmqlString.append("<ProcessInstance.Id/>");
		} else {
			pmqlString.append(this.bpmObjectFactory
					.getPMQLPrpertiesForProcessInstance());
		}
		pmqlString.append("</Properties>");
		pmqlString.append("<From><ProcessInstance/><Principal/>");
		pmqlString.append("</From>");
		pmqlString.append("<Where>");
		pmqlString.append("<And>");
		// A null status array adds no status condition, so the query matches instances in every
		// status for this initiator.
		if (status != null) {
			pmqlString.append(this.bpmObjectFactory
					.getPMQLProcessStatusWhere(status));
        }
		pmqlString
				.append("<ProcessInstance.InitiatorId Condition='='><Principal.Id/></ProcessInstance.InitiatorId>");		
		pmqlString
				.append("<Principal.Name Condition='='>");
		pmqlString.append(bpmServer.getLoginName());
		pmqlString.append("</Principal.Name>");
		pmqlString.append("</And>");
		pmqlString.append("</Where>");
		if (!isRetrieveCount) {
			StringBuilder sortByString = new StringBuilder();
			// Caller sort fields are turned into PMQL by the factory. Without any, creation time
			// descending is used, which puts the newest instances first.
			if (sortByFields != null && sortByFields.size() > 0) {
				sortByString.append(this.bpmObjectFactory
						.getPMQLProcessInstanceOrderBy(sortByFields));
			} else {
				sortByString = sortByString
						.append("<ProcessInstance.CreationTime Type='DESC'/>");
			}
			pmqlString.append("<Order>");
			pmqlString.append(sortByString.toString());
			pmqlString.append("</Order>");
		}
		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");

		return pmqlString;
    }

	/**
	 * Joins each listed instance to its instance object named "MediaManager" (alias OTMM) and to
	 * that object's Fields (alias MediaManager) through ObjectId, so the select can read the
	 * OTMMStatus variable. Callers must pass at least one id.
	 */
	private StringBuilder createPMQLForProcessInstanceByStatus(
			List<ProcessInstanceId> processInstanceIds) {
		StringBuilder pmqlString = new StringBuilder();
		
        pmqlString.append("<PMQL>");
        pmqlString.append("<Select>");
        pmqlString.append("<Properties>");
		pmqlString.append("<ProcessInstance.Id/><");
		pmqlString.append("MediaManager.OTMMStatus");
		pmqlString.append("/>");
		pmqlString.append("</Properties>");
		pmqlString.append("<From><ProcessInstance/>");
		pmqlString.append("<Fields Alias='");
		pmqlString.append("MediaManager");
		pmqlString.append("'></Fields>");
		pmqlString.append("<InstanceObject Alias='OTMM'/>");
		pmqlString.append("</From>");
		pmqlString.append("<Where>");
		pmqlString.append("<And>");
        pmqlString.append("<ProcessInstance.Id Condition='In'>");
      		
		for (ProcessInstanceId processInstanceId : processInstanceIds) {
			pmqlString.append("<Literal>");
			// The id is appended through its toString form, while other builders in this class use
			// getId().
			pmqlString.append(processInstanceId);
			pmqlString.append("</Literal>");
        }		
        pmqlString.append("</ProcessInstance.Id>");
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
	 * Has no paging and no status filter. Each instance's status is corrected by its own
	 * setProcessStatus call, so every completed instance costs one extra query.
	 */
	@Override
	public <Context extends ProcessInstanceContext> List<ProcessInstance<Context>> retrieveAllProcessInstances()
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {

		log.debug("retrieveAllProcessInstances");

		StringBuilder pmqlString = new StringBuilder();

		// Build the tag that will tell the BPM server what group to look in
		// to acquire the Process instances
		pmqlString.append("<PMQL>");
		pmqlString.append("<Select>");
		pmqlString.append("<Properties>");
		pmqlString.append(bpmObjectFactory.getPMQLPrpertiesForProcessInstance());
		pmqlString.append("</Properties>");
		pmqlString.append("<From><ProcessInstance/><Principal/>");
		pmqlString.append("<ProcessClass/><ProcessClassGroup/>");
		pmqlString.append("</From>");
		pmqlString.append("<Where>");
		pmqlString.append("<And>");
		pmqlString
				.append("<ProcessClass.Id Condition='='><ProcessInstance.ProcessClassId/></ProcessClass.Id>");
		pmqlString
				.append("<ProcessClassGroup.Id Condition='='><ProcessClass.ProcessClassGroup/></ProcessClassGroup.Id>");
		pmqlString
				.append("<ProcessInstance.InitiatorId Condition='='><Principal.Id/></ProcessInstance.InitiatorId>");
		pmqlString.append("<Principal.Name Condition='='>");
		pmqlString.append(bpmServer.getLoginName());
		pmqlString.append("</Principal.Name>");
		pmqlString.append("</And>");
		pmqlString.append("</Where>");
		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");

		List<IBPMContainer> result = runListResultPMQL(pmqlString.toString(), null);

		List<ProcessInstance<Context>> processInstances = new ArrayList<ProcessInstance<Context>>();

		if (result != null) {
			for (IBPMContainer bpmContainer : result) {
				try {
					ProcessInstance<Context> processInstance = bpmObjectFactory
							.createProcessInstance(bpmContainer);
					// Runs inside the try, so a failing status query is also reported as a failure
					// to build the instance.
					setProcessStatus(processInstance);
					processInstances.add(processInstance);
				} catch (Exception e) {
					throw new EldanexBpmException(
							"message.error.bpm.unable-to-instantitate-process-instance",
							"Unable construct the Process Instance from the result information.",
							e);
				}
			}
		}

		log.debug("retrieveAllProcessInstances returned");

		return processInstances;
	}

	/**
	 * Returns every work item of the instance whose status value is 11, with no user or initiator
	 * condition. isProcessStepActive and the retry loop in retrieveActiveProcessStepIdForCallBack
	 * both rely on it, and it returns an empty list rather than null when nothing matches.
	 */
	@Override
	public List<ProcessStep> retrieveActiveProcessSteps(
			ProcessInstanceId processInstanceId) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException {

		log.debug("retrieveProcessSteps for " + processInstanceId);
		String processId = processInstanceId.getId();

		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");
		pmqlString.append("<Select>");
		pmqlString.append("<Properties>");
		pmqlString.append(this.bpmObjectFactory
				.getPMQLPropertiesForProcessStep());
		pmqlString.append("</Properties>");
		pmqlString.append("<From>");
		pmqlString.append("<WorkItem/>");
		pmqlString.append("</From>");
		pmqlString.append("<Where>");
		pmqlString.append("<And>");
		pmqlString
				.append("<WorkItem.ProcessInstance Condition='='>");
		pmqlString.append(processId);
		pmqlString.append("</WorkItem.ProcessInstance>");
		pmqlString.append("<WorkItem.Status Condition='='>");
		// Uses the same status value 11 that retrieveActiveProcessStepIdForCallBack and the AGENT
		// branch of retrieveActiveProcessStepId use.
		pmqlString.append(11);
		pmqlString.append("</WorkItem.Status>");
		pmqlString.append("</And>");
		pmqlString.append("</Where>");
		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");

		List<IBPMContainer> hitContainers = runListResultPMQL(pmqlString.toString(), null);

		List<ProcessStep> processSteps = new ArrayList<ProcessStep>();

		if (hitContainers != null) {
			for (IBPMContainer container : hitContainers) {
				ProcessStep processStep = this.bpmObjectFactory.createProcessStep(container);
				processSteps.add(processStep);
			}

		}
		log.debug("retrieveProcessSteps for " + processInstanceId + " returned");
		return processSteps;
	}

	/**
	 * Three steps in order: create the instance, which returns its first step; store the context
	 * against that step, which also yields the instance id; then route the step onward only if it
	 * has no form arguments. The context is written while the first step still exists, before it
	 * can be routed away.
	 */
	@Override
	public <ContextType extends ProcessInstanceContext> ProcessInstanceId instantiateProcess(
			ProcessDefinitionId process, ContextType context)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {

		log.debug("Running process: " + process);
		ProcessInstanceId processInstanceId = null;
		try {
			ProcessDefinitionId processDefinitionId = process;
			ProcessStepId processStepId = bpmServer
					.createProcessInstance(processDefinitionId);
			processInstanceId = saveProcessContext(processStepId, context);
			routeIfNotAUserStep(processStepId);
		} catch (BpmException e) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-instantitate-process-instance",
					"Unable to instantitate process definition.", e);
		} catch (NullPointerException e) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-instantitate-process-instance",
					"Unable to instantitate process definition.", e);
		}

		log.debug("Running process: " + process + " returned");

		return processInstanceId;
	}

	/**
	 * Same sequence as instantiateProcess, with the process definition chosen by name on the
	 * server.
	 */
	@Override
	public <ContextType extends ProcessInstanceContext> ProcessInstanceId instantiateProcessByName(
			String processName, ContextType context)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {

		log.debug("Running process: " + processName);
		ProcessInstanceId processInstanceId = null;
		try {
			ProcessStepId processStepId = bpmServer
					.createProcessInstanceByName(processName);
			processInstanceId = saveProcessContext(processStepId, context);
			routeIfNotAUserStep(processStepId);
		} catch (BpmException e) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-instantitate-process-instance",
					"Unable to instantitate process definition.", e);
		} catch (NullPointerException e) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-instantitate-process-instance",
					"Unable to instantitate process definition.", e);
		}

		log.debug("Running process: " + processName + " returned");

		return processInstanceId;
	}

	/**
	 * Builds the full notification for the new step, including its form and process data, only to
	 * test whether it has form arguments. A null notification or an empty or missing argument list
	 * routes the step immediately, with true as the second argument.
	 */
	private void routeIfNotAUserStep(ProcessStepId processStepId)
			throws BpmException, EldanexBpmException, 
			BpmConnectionException, BpmAuthenticationException {

		long startTime = System.currentTimeMillis();
		ProcessNotification processNotification = retrieveProcessNotification(processStepId);
		log.debug("Time taken to retrieve the Process Notification "
				+ (System.currentTimeMillis() - startTime));
		if ((processNotification == null)
				|| (processNotification.getFormArguments() == null)
				|| (processNotification.getFormArguments().size() == 0)) {
			// Detected no user interaction.
			bpmServer.routeWorkItem(processStepId, true);
        }
    }

	/**
	 * Routes with false as the second argument, unlike the other routing calls in this class,
	 * which pass true. The log lines before and after let the two ends of the server call be told
	 * apart.
	 */
	private void routeStepByCallback(ProcessStep processStep,
			ProcessInstanceId processInstanceId) throws BpmException,
			EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		
		log.debug("Routing Workitem :" + processStep.getId().getId()
				+ " With Agent Id :: " + processStep.getAgentId()
				+ " Of Process name:: " + processStep.getName()
				+ " With Process id ::" + processInstanceId.getId());
		
		bpmServer.routeWorkItem(processStep.getId(), false);
		
		log.debug("Routed Workitem :" + processStep.getId().getId()
				+ " With Agent Id :: " + processStep.getAgentId()
				+ " Of Process name:: " + processStep.getName()
				+ " With Process id ::" + processInstanceId.getId());
		

	}

	/**
	 * Lookup may sleep up to about 15 seconds and throws when no active step is found. A null
	 * result, meaning the process class is filtered or the instance is already completed, makes
	 * the call do nothing. Otherwise steps are routed in list order.
	 */
	@Override
	public void routeActiveStep(ProcessInstanceId processInstanceId)
			throws BpmAuthenticationException, EldanexBpmException,
			BpmConnectionException {
		long startTime = System.currentTimeMillis();
		List<ProcessStep> processSteps = retrieveActiveProcessStepIdForCallBack(processInstanceId);
		log.trace("Time taken to retrieve the Active Step is : "
				+ (System.currentTimeMillis() - startTime));
		try {
			if (processSteps != null && processSteps.size() > 0) {
				if (processSteps.size() > 1)
					log.warn("Routing all the active workitems. This is unfortunate to get into this state for Process instace with id :" + processInstanceId.getId());
				else
					log.debug("Routing only available active workitem for Process instance with id :" + processInstanceId.getId());
				for (ProcessStep processStep : processSteps) {
					ProcessStepId processStepId = processStep.getId();
					ProcessStepStatus processStepStatus = processStep
							.getStatus();
					String processName = processStep.getName();
					// If routing is disabled, or a step is already COMPLETED, the loop logs a
					// warning and stops at that step, so later steps in the list are not routed
					// either.
					if (ROUTE_WORKSTEP_ENABLED
							&& !ProcessStepStatus.COMPLETED
									.equals(processStepStatus)) {
						if (processStepId != null) {
							routeStepByCallback(processStep, processInstanceId);
						}
					} else {
						log.warn("The process step "
								+ processStepId.getId() + " Status is '"
								+ processStepStatus
								+ "' and name of the Process is '"
								+ processName
								+ "' is already COMPLETED or the agent is set to AutoRoute true and route of the active step is skipped.");
						processStepId = null;
						break;
                    }
                }
            }

		} catch (BpmException e) {
			throw new EldanexBpmException("Unable to route the work item ",
					e.getMessage(), e);
		}
    }
			
	/**
	 * Looks up the step to learn its process instance id, sets that id on the caller's context
	 * object, and then saves the context through the step. The null language means the step's
	 * workplace URL gets no LNG parameter, though the URL lookup still runs.
	 */
	private <ContextType extends ProcessInstanceContext> ProcessInstanceId saveProcessContext(
			ProcessStepId processStepId, ContextType context)
			throws BpmException, EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {
		ProcessStep processNode = retrieveProcessStep(processStepId,null);
		ProcessInstanceId processInstanceId = processNode
				.getProcessInstanceId();
		log.debug(".....saveProcessContext processStepId "
				+ processStepId.getId() + " processInstanceId "
				+ processInstanceId.getId());
		context.setProcessInstanceId(processInstanceId);
		bpmServer.saveProcessInstanceContext(context, processStepId);
		return processInstanceId;
	}

	/**
	 * Saves the context against the instance's current step of the given status and retries up to
	 * five times. After a failure, if the step is no longer active, a new step id is fetched and
	 * the save is tried again. If the step is still active, the failure is treated as a lock and
	 * reported at once.
	 */
	@Override
	public void updateProcessContext(ProcessInstanceId processInstanceId,
			ProcessInstanceContext context, ProcessStepStatus status)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {

		log.debug("updateProcessContext called " + processInstanceId);
		// Throws when no matching work item exists, before any save is tried.
		ProcessStepId processStepId = retrieveActiveProcessStepId(processInstanceId, status);
		int attempts=0;
		while (attempts<5) {
			try {
				attempts++;
				bpmServer.saveProcessInstanceContext(context, processStepId);
				attempts=5;
				break;
			} catch (BpmException e) {
				// After the fifth failed attempt the method gives up without checking step
				// activity again.
				if (attempts == 5)
					throw new EldanexBpmException(
							"message.error.bpm.unable-to-update-context",
							"Unable to update process instance context.");
				// Each activity check queries the status-11 work items of the instance, so one
				// retry costs up to three server calls: save, check and new lookup.
				if (!isProcessStepActive(processStepId, processInstanceId)) {
					log.warn("ProcessStep no longer active, attempting to retrieve another active step. Attempt # "
							+ attempts);
					// Check if there was context update or routing asynchronosly from another thread
					processStepId = retrieveActiveProcessStepId(
							processInstanceId, status);
					continue;
				} else {
					throw new EldanexBpmException(
							"message.error.bpm.unable-to-update-context",
							" Unable to update process instance context, due to a locking exception.",
							e);
                }
            }
        }
		log.debug("updateProcessContext returned");
    }

	/**
	 * Compares with ProcessStepId.equals against the active work items. An instance with no active
	 * items gives false.
	 */
	private boolean isProcessStepActive(ProcessStepId processStepId,
			ProcessInstanceId processInstanceId) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException {
		List<ProcessStep> activeSteps = retrieveActiveProcessSteps(processInstanceId);
		for (ProcessStep processStep : activeSteps) {
			if (processStep.getId().equals(processStepId))
				return true;
        }
		return false;
    }

	/**
	 * Finds the work items to route for a callback, on the first pass with status 11 under an
	 * initiator join. A null return tells routeActiveStep to skip routing. When the count is not
	 * exactly one, it re-queries up to five times, 3 seconds apart, and throws only if none are
	 * found; several steps are returned as they are.
	 */
	private List<ProcessStep> retrieveActiveProcessStepIdForCallBack(
			ProcessInstanceId processInstanceId) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException {
		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");
		pmqlString.append("<Select>");
		pmqlString.append("<Properties>");
		pmqlString.append("<ProcessInstance.ProcessClassName/>");
		pmqlString.append("<ProcessInstance.Status/>");
		pmqlString.append(this.bpmObjectFactory.getPMQLPropertiesForProcessStep());
		pmqlString.append("</Properties>");
		pmqlString.append("<From><ProcessInstance/><Principal/><WorkItem/></From>");
		pmqlString.append("<Where>");
		pmqlString.append("<And>");
		pmqlString.append("<ProcessInstance.InitiatorId Condition='='><Principal.Id/></ProcessInstance.InitiatorId>");
		pmqlString.append("<ProcessInstance.Id Condition='='>");
		pmqlString.append("<WorkItem.ProcessInstance/>");
		pmqlString.append("</ProcessInstance.Id>");
		pmqlString.append("<WorkItem.ProcessInstance Condition='='>");
		// The instance id is appended through its toString form.
		pmqlString.append(processInstanceId);
		pmqlString.append("</WorkItem.ProcessInstance>");
		pmqlString.append("<WorkItem.Status Condition='='>");
		pmqlString.append(11);
		pmqlString.append("</WorkItem.Status>");
		pmqlString.append("</And>");
		pmqlString.append("</Where>");
		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");

		List<IBPMContainer> hitContainers = runListResultPMQL(pmqlString.toString(), null);
		List<ProcessStep> activeSteps = new ArrayList<ProcessStep>();

		// A non-null list holds at least one hit, so get(0) is valid. All hits belong to the same
		// instance, so the first hit's class name stands for all of them.
		if (hitContainers != null) {			
			//Check if the process instance is to be filtered out from routing by checking the process class name
			if (PROCESS_ROUTE_FILETER_LIST != null && PROCESS_ROUTE_FILETER_LIST.contains(bpmObjectFactory
			        .nullSafeGetValueString("ProcessInstance.ProcessClassName", hitContainers.get(0)))) {
				log.info("Process with process instance id "
				        + processInstanceId
				        + " will not be routed as the corresponding process class is in the filtered list of processes for routing");
				// skip the filtered process from routing by its process instance id
				return null;
	        }
			
			//Routing Completed Process will throw errors. It can happen when two or more threads are trying to route 
			//the same task. In first thread routing will be successful and then second will get process is completed as exception.
			//Hence skipping routing of second thread
			if (ProcessInstanceStatus.COMPLETED.equals(bpmObjectFactory
			        .nullSafeGetValueString("ProcessInstance.Status", hitContainers.get(0)))) {
				log.info("The Process has been completed. This could be because EPS might have tried to re-route the Active work items, "
				        + "which could not be handled in first pass");
				// skip routing for the process instance id
				return null;
	        }
 
			for (IBPMContainer container : hitContainers) {

				ProcessStep processStep = this.bpmObjectFactory
						.createProcessStep(container);
				activeSteps.add(processStep);
            }
        }
		// Only logs the agent and work item ids; the retry below decides what to do with several
		// steps.
		if (activeSteps.size() > 1) {
			log.info("Multiple steps identified which are active for process id:"
					+ processInstanceId.getId());

            for (ProcessStep tmpProcessStep : activeSteps) {
                log.trace("Agent Id " + tmpProcessStep.getAgentId()
                        + " Workitem Id " + tmpProcessStep.getId());
            }
        }

		if (activeSteps.size() == 0) {
			log.info("No active steps found for the process instance with id:"
					+ processInstanceId.getId());
        }
		if (activeSteps.size() != 1) {
			// Its possible to receive an empty list or multiple list. In both
			// cases, there can be a potential to have an active work item for
			// the instance. In such cases we should wait for predefined seconds
			// and then retry the call again.
			for (int i = 1; i <= 5; i++) {
				try {
					log.trace("Wait for 3 seconds befor retrying for active workitems");
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					log.error(e);
					// Restores the interrupt flag so the caller can still see the interruption.
					// The retries stop, and the current list is then judged by the empty check
					// below.
					Thread.currentThread().interrupt();
					break;
                }
				log.debug("Retry finding Active Process Steps for the process instance '"
						+ processInstanceId.getId() + "' iteration # " + i);
				// The retry uses retrieveActiveProcessSteps, which has no initiator join and does
				// not repeat the filter-list or completion checks of the first pass.
				activeSteps = retrieveActiveProcessSteps(processInstanceId);
				// Stops retrying once exactly one step is found. After five retries with several
				// steps, that last list is returned as it is. Worst case before giving up: 5 ×
				// 3000 ms = 15 seconds of sleeping plus five queries.
				if (activeSteps != null && activeSteps.size() == 1)
					break;
            }
			if (activeSteps == null || activeSteps.size() == 0) {
				log.warn("No Active work items found for the process instance "
						+ processInstanceId.getId() + " after 5 retries");
				throw new EldanexBpmException(
						"message.error.bpm.unable-to-retireve-process-steps",
						"Unable to retrieve Process steps. "
								+ "No active work item found.");
            }
        }
		return activeSteps;
    }

	/**
	 * For ACTIVE, finds work items of the instance assigned to the user named by the login, with
	 * status value 1. For AGENT, it takes status value 11 with no user condition. The first hit
	 * with a non-empty WorkItem.Id wins, and the method throws if there is none.
	 */
	private ProcessStepId retrieveActiveProcessStepId(
			ProcessInstanceId processInstanceId, ProcessStepStatus status)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {

		log.debug("retrieveProcessSteps for " + processInstanceId);

		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");
		pmqlString.append("<Select>");
		pmqlString.append("<Properties>");
		pmqlString.append("<WorkItem.Id/>");
		pmqlString.append("</Properties>");
		pmqlString.append("<From>");
		pmqlString.append("<WorkItem/>");
		// The User join is added only for ACTIVE, because only that branch filters on the assigned
		// user.
		if (status.equals(ProcessStepStatus.ACTIVE)) {
			pmqlString.append("<User/>");
		}
		pmqlString.append("</From>");
		pmqlString.append("<Where>");
		pmqlString.append("<And>");
		pmqlString
				.append("<WorkItem.ProcessInstance Condition='='>");
		pmqlString.append(processInstanceId.getId());
		pmqlString.append("</WorkItem.ProcessInstance>");
		if (status.equals(ProcessStepStatus.ACTIVE)) {
			pmqlString
					.append("<WorkItem.UserId Condition='='>");
			pmqlString.append(" <User.Id/></WorkItem.UserId>");
			pmqlString.append("<User.Name Condition='='>");
			pmqlString.append(bpmServer.getLoginName());
			pmqlString.append("</User.Name>");
			pmqlString.append("<WorkItem.Status Condition='='>");
			pmqlString.append("1");
		} else if (status.equals(ProcessStepStatus.AGENT)) {
			pmqlString.append("<WorkItem.Status Condition='='>");
			pmqlString.append("11");
		}
		pmqlString.append("</WorkItem.Status>");
		pmqlString.append("</And>");
		pmqlString.append("</Where>");
		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");

		List<IBPMContainer> hitContainers = runListResultPMQL(pmqlString.toString(), null);

		ProcessStepId workItemId = null;

		if (hitContainers != null) {
			for (IBPMContainer container : hitContainers) {
				String workItemIdString = container.get("WorkItem.Id")
						.getValueString();
				// Hits with a null or empty id are skipped, so a later valid hit can still be
				// used.
				if (workItemIdString != null && !workItemIdString.isEmpty()) {
					workItemId = new ProcessStepId(workItemIdString);
					break;
                }
            }
        }

		log.debug("retrieveProcessSteps for " + processInstanceId
				+ " returned");

		if (workItemId == null) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-update-context",
					"Unable to update process instance context. "
							+ "No active work item found.");
		}

		return workItemId;
    }

	/**
	 * Uses the client's process class listing instead of PMQL: page 1, selecting Id, Name and
	 * Description, sorted by class name ascending. Each container goes to the factory with false
	 * as the second argument, where the PMQL-based definition lookups pass true.
	 */
	@Override
	public List<ProcessDefinition> retrieveAllProcessDefinitions()
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {

		log.debug("retrieveAllProcessDefinitions called");

		String xml = "<ProcessClass><Id/><Name/><Description/></ProcessClass>";
		String pageSorting = "<Properties SortProperty='ProcessClass.Name' SortOrder='Asc'/>";
		List<IBPMContainer> processes = null;
		try {
			processes = bpmServer.getProcessClasses(
					1, xml,
					pageSorting);
		} catch (BpmException e) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-retrieve-process-definitions",
					"Unable to retrieve process definitions from BPM Server", e);
		}
		List<ProcessDefinition> processDefinitions = new ArrayList<ProcessDefinition>();
		if (processes != null) {
			log.debug("Number of active processes:" + processes.size());
			Iterator<IBPMContainer> it = processes.iterator();
			ProcessDefinition processDefinition = null;
			while (it.hasNext()) {
				// A new definition is created for each container, and the factory's return value
				// replaces it, so the list holds whatever the factory returns.
				processDefinition = new ProcessDefinition();
				IBPMContainer bmpContainer = it.next();
				processDefinition = this.bpmObjectFactory
						.createProcessDefinition(bmpContainer, false,
								processDefinition);
				processDefinitions.add(processDefinition);
            }
		} else {
			log.debug("No active process definitions found.");
        }
		log.debug("retrieveAllProcessDefinitions returned");

		return processDefinitions;
	}

	@Override
	public <ContextType extends ProcessInstanceContext> ProcessInstance<ContextType> retrieveProcessInstance(
			ProcessInstanceId processInstanceId) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException {

		log.debug("Retrieving Process Instance : " + processInstanceId);

		// The single-argument form always loads the context, so the status override from process
		// data applies.
		return retrieveProcessInstance(processInstanceId, true);
	}

	/**
	 * Fetches exactly one instance by id. Unlike the list queries, it has no Principal.Name
	 * condition, so the instance is found whichever login started it. runUniqueResultPMQL throws
	 * on zero or several hits. The id is passed to the factory separately because the property
	 * list leaves it out.
	 */
	@Override
	public <ContextType extends ProcessInstanceContext> ProcessInstance<ContextType> retrieveProcessInstance(
			ProcessInstanceId processInstanceId, boolean loadProcessContext)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {

		log.debug("Retrieving Process Instance : " + processInstanceId);
		
		ProcessInstance<ContextType> processInstance = null;

		String processId = processInstanceId.getId();

		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");
		pmqlString.append("<Select>");
		pmqlString.append("<Properties>");
		pmqlString
				.append(this.bpmObjectFactory
						.getPMQLPropertiesWithOutProcessInstanceId());
		pmqlString.append("</Properties>");
		pmqlString.append("<From><ProcessInstance/><Principal/></From>");
		pmqlString.append("<Where>");
		pmqlString.append("<And>");
		pmqlString
				.append("<ProcessInstance.InitiatorId Condition='='><Principal.Id/></ProcessInstance.InitiatorId>");
		pmqlString
				.append("<ProcessInstance.Id Condition='='>");
		pmqlString.append(processId);
		pmqlString.append("</ProcessInstance.Id>");
		pmqlString.append("</And>");
		pmqlString.append("</Where>");
		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");

		IBPMContainer result = runUniqueResultPMQL(pmqlString.toString());

		if (result == null) {
			throw new EldanexBpmException(
					"message.error.bpm.no-results-found",
					"No process instance found for the id [" + processId + "]");
		} else {
			processInstance = this.bpmObjectFactory
					.createProcessInstance(result, processId);
			log.debug("Loading process instance [" + processInstance + "]");
			// When the context is loaded, a non-null "MediaManager.OTMMStatus" value overrides the
			// status even if the server does not report the instance as completed. This differs
			// from the batched path, which looks only at completed instances.
			if (loadProcessContext) {
				try {
					ContextType context = bpmServer
							.getProcessInstanceContext(processInstanceId);
					processInstance.setProcessInstanceContext(context);
					Map<String, Object> processData = processInstance.getProcessInstanceContext().getProcessData();
					String otmmStatusInProcessData = null;
					if (processData != null)
						otmmStatusInProcessData = (String)processInstance.getProcessInstanceContext().getProcessData()
							.get("MediaManager.OTMMStatus");
					if (otmmStatusInProcessData != null)
						setProcessInstanceStatus(processInstance, otmmStatusInProcessData);
				} catch (BpmException e) {
					throw new EldanexBpmException(
							"message.error.bpm.unable-to-retireve-process-instance",
							"Unable to retrieve process instance from BPM Server.",
							e);
                }
            }
        }
		return processInstance;
	}
	
	/**
	 * Lists active process classes (status 1) in one class group. The group name comes from a
	 * preference keyed by the context class's upper-cased simple name and falls back to the simple
	 * name itself, so a type named FooContext reads key "FOOCONTEXT" and defaults to group
	 * "FooContext".
	 */
	@Override
	public <ContextType extends ProcessInstanceContext> List<ProcessDefinition> retrieveProcessesDefinitions(
			Class<ContextType> contextType) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException {
		if (contextType == null)
			throw new EldanexBpmException("CONTEXT.TYPE.MAY.NOT.BE.NULL",
					"Context type may not be null.");
		log.debug("Retrieve process of type " + contextType.getClass().getName());
		String groupName = null;
		String className = contextType.getSimpleName();

		groupName = Preferences.getPreference("BPM", "SERVER", className.toUpperCase(), className);

		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");
		pmqlString.append("<Select>");
		pmqlString.append("<Properties>");
		pmqlString
				.append(this.bpmObjectFactory.getPMQLPropertiesForProcessDefinition());
		pmqlString.append("</Properties>");
		pmqlString.append("<From>");
		pmqlString.append("<ProcessClass/><ProcessClassGroup/>");
		pmqlString.append("</From>");
		pmqlString.append("<Where>");
		pmqlString.append("<And>");
		pmqlString
				.append("<ProcessClassGroup.Name Condition='='>");
		pmqlString.append(groupName);
		pmqlString.append("</ProcessClassGroup.Name>");
		pmqlString
				.append("<ProcessClassGroup.Id Condition='='><ProcessClass.ProcessClassGroup/></ProcessClassGroup.Id>");
		pmqlString
				.append("<ProcessClass.Status Condition='='>1</ProcessClass.Status>");
		pmqlString.append("</And>");
		pmqlString.append("</Where>");
		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");
		List<ProcessDefinition> processDefinitions = new ArrayList<ProcessDefinition>();	
		List<IBPMContainer> hitContainers = runListResultPMQL(pmqlString.toString(), null);
		if (hitContainers != null) {
			ProcessDefinition processDefinition = null;
			for (IBPMContainer container : hitContainers) {
				// Any exception from the factory is wrapped, so one bad container fails the whole
				// call.
				try {
					processDefinition = new ProcessDefinition();
					processDefinition = bpmObjectFactory.createProcessDefinition(container, true, processDefinition);
					processDefinitions.add(processDefinition);
				} catch (Exception e) {
					throw new EldanexBpmException("message.error.bpm.unable-to-retrieve-process-definitions",
							"Unable to retrieve process definitions from BPM Server", e);
				}
			}
		}

		log.debug("Retrieve process of type " + contextType.getClass().getName() + " returned");
		return processDefinitions;	

	}

	/**
	 * Fetches one work item by id and sets the workplace URL on the step, using the language
	 * preference when one is given.
	 */
	@Override
	public ProcessStep retrieveProcessStep(ProcessStepId processStepId, String languagePreference)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {
		log.debug("RetrieveProcessStep called :" + processStepId);

		try {
			String processId = processStepId.getId();

			StringBuilder pmqlString = new StringBuilder();
			pmqlString.append("<PMQL>");
			pmqlString.append("<Select>");
			pmqlString.append("<Properties>");
			pmqlString
					.append(this.bpmObjectFactory
							.getPMQLPropertiesForProcessStep());
			pmqlString.append("</Properties>");
			pmqlString.append("<From><WorkItem/></From>");
			pmqlString.append("<Where>");

			pmqlString
					.append("<WorkItem.Id Condition='='>");
			pmqlString.append(processId);
			pmqlString.append("</WorkItem.Id>");

			pmqlString.append("</Where>");
			pmqlString.append("</Select>");
			pmqlString.append("</PMQL>");

			IBPMContainer result = runUniqueResultPMQL(pmqlString.toString());

			if (result == null) {
				throw new EldanexBpmException(
						"message.error.bpm.no-results-found",
						"No process step found for the id [" + processId + "]");
			} else {
				log.debug("RetrieveProcessStep called :" + processStepId
						+ " returned");

				ProcessStep processStep = this.bpmObjectFactory
						.createProcessStep(result);
				// The URL stays null when the WEB_PROCESS_MANAGER_URL preference is empty or
				// missing.
				processStep.setWorkPlaceURL(getProcessWorkplaceBaseURL(
						processStep.getId(),languagePreference));
				return processStep;
            }
		} catch (BpmException e) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-retireve-process-steps",
					"Unable to retrieve ProcessStep from results.", e);
        }

    }

	/**
	 * Passes the status to the client's inbox sorting update and returns its result unchanged.
	 */
	@Override
	public boolean setSortingProcess(ProcessStepStatus status)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {

		log.debug("retrieveProcessStepsByStatus called");

		boolean result = false;

		try {
			result = bpmServer.updateSortingOfInbox(status);
		} catch (BpmException e) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-sort-process-steps",
					"Unable to retrieve ProcessSteps from results.", e);
        }
		log.debug("retrieveProcessStepsByStatus returned");
		return result;
    }

	/**
	 * Passes the field name, placeholder and status to the client's inbox sort-field update and
	 * returns its result unchanged.
	 */
	@Override
	public boolean setSortFieldProcess(String fieldName,
			String recordPlaceholder, ProcessStepStatus status)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {

		log.debug("retrieveProcessStepsByStatus called");

		boolean result = false;

		try {
			result = bpmServer.updateSortFieldOfInbox(fieldName,
					recordPlaceholder, status);
		} catch (BpmException e) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-retireve-process-steps",
					"Unable to retrieve ProcessSteps from results.", e);
        }
		log.debug("retrieveProcessStepsByStatus returned");
		return result;
    }

	@Override
	public List<ProcessStep> retrieveProcessStepsByStatus(
			ProcessStepStatus status, int page, int count, String prefLanguage)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {
		log.debug("retrieveProcessStepsByStatus called");
		List<ProcessStep> processSteps = new ArrayList<ProcessStep>();
		// Empty sort field and order strings leave the sort map null further down, so
		// createSortOrder uses its default ordering.
		processSteps = retrieveProcessStepsByStatusWithSort(new ProcessStepStatus[]{status}, "", "", page, count, prefLanguage);
		log.debug("retrieveProcessStepsByStatus returned");
		return processSteps;
    }
	
	@Override
	public Long retrieveProcessStepsCountByStatus(ProcessStepStatus status)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {
		
		// Wraps the single status in an array so both overloads share one count query.
		return retrieveProcessStepsCountByStatus(new ProcessStepStatus[]{status});
    }

	/**
	 * Splits CUSTOM_SORT_ATTRIBUTE the same way the list query does, so the count uses the same
	 * joins and exclusions as the inbox page. For example, "Job.Priority" gives object "Job" and
	 * variable "Priority", while a value without a dot gives no join at all.
	 */
	@Override
	public Long retrieveProcessStepsCountByStatus(ProcessStepStatus[] status)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {

		log.debug("retrieveProcessStepsCountByStatus called");

		String customDataAttr = CUSTOM_SORT_ATTRIBUTE;
		String processDataObject = null;
        String customAttrValString = null;
		if (StringUtils.isNotEmpty(customDataAttr)) {
			int processDataObjectIndex = customDataAttr.indexOf(".");
			if (processDataObjectIndex != -1) {
				processDataObject = customDataAttr.substring(0, processDataObjectIndex);
				customAttrValString = customDataAttr.substring(processDataObjectIndex + 1);
            }
        }
		
		// The count flag selects only WorkItem.Id and leaves out the Order element. Page and count
		// are zero because only AllHits is read.
		String pmqlString = createProcessStepsByStatusPMQLWithCustomAttribute(status, processDataObject, customAttrValString, null, 
				0, 0, true);
		Long result = getHitCount(pmqlString.toString());

		log.debug("retrieveProcessStepsByStatus returned");

		return result;
    }

	/**
	 * Runs the query, copies AllHits into the summary when one is given (even when it is zero),
	 * and returns the Hits list only when AllHits is positive. Otherwise it returns null, so every
	 * caller has to treat null as no results.
	 */
	protected List<IBPMContainer> runListResultPMQL(String pmqlString, CollectionSummary summary) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		List<IBPMContainer> hitContainers = null;
		if (log.isDebugEnabled()) 
		{
			log.debug("PMQL query is :: " + pmqlString);
		}
		IBPMContainer result;
		try {
			result = bpmServer.executePMQL(pmqlString);
		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-process-request", "Unable to process the request in BPM Server :"+pmqlString, e);
		}

		long hitCount = result.get("AllHits").getValueLong();
		if (summary != null)
			summary.setTotalNumberOfItems(hitCount);
		if (hitCount > 0) {
			IBPMObject hits = result.get("Hits");
			// The cast is unchecked, so the method relies on the client storing a list of
			// containers under "Hits".
			hitContainers = (List<IBPMContainer>) hits.getValue();
        }
		return hitContainers;
    }

	/**
	 * Sends the due dates and the offset in minutes to the server and returns its raw result. The
	 * inbox method reads the DATE_VALUES entry from that result.
	 */
	protected TcpObject calculateDateTimeForDueDateIndicator(List<Calendar> dates, int dueDateIndicatorDaysInMin)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {

		log.debug("calculateDateTimeForDueDateIndicator called");
		TcpObject result;
		try {
			result = bpmServer.calculateDateTimeForDueDateIndicator(dates, dueDateIndicatorDaysInMin);
		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-process-request", "Unable to process the request in BPM Server :"+dates, e);
		}

		log.debug("calculateDateTimeForDueDateIndicator returned");
		return result;
	}

	/**
	 * Returns only the AllHits value; the Hits element is not turned into objects.
	 */
	private Long getHitCount(String pmqlString) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException {
		try {
			if (log.isDebugEnabled()) 
			{
				log.debug("PMQL query is :: " + pmqlString);
			}
			IBPMContainer result = bpmServer.executePMQL(pmqlString);

			long hitCount = result.get("AllHits").getValueLong();

			result.get("Hits");
			return hitCount;
		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-process-request",
					"Unable to process the request in BPM Server :" + pmqlString, e);
		}
	}

	/**
	 * Requires exactly one hit. Zero hits raises a no-results error, more than one an
	 * expected-unique error, and a negative count (for example -1) falls through to a
	 * RuntimeException.
	 */
	private IBPMContainer runUniqueResultPMQL(String pmqlString) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException {
		IBPMContainer result;
		try {
			if (log.isDebugEnabled()) 
			{
				log.debug("PMQL query is :: " + pmqlString);
			}
			result = bpmServer.executePMQL(pmqlString.toString());
		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-process-request", "Unable to process the request in BPM Server", e);
		}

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
	 * Builds the form for a work item. The helper sets the step id, attachment references and form
	 * definition. Process data values are then loaded into the form arguments, a disposition
	 * argument is added when the item has a disposition reference, and accept arguments are added
	 * based on the item's status value. A null work item gives an empty notification.
	 */
	@Override
    public ProcessNotification retrieveProcessNotification(
			ProcessStepId notificationId) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveProcessNotification called");
		String properties = bpmObjectFactory.getWorkItemProperties();
		IBPMContainer workItemContainer;
		try {
			workItemContainer = bpmServer.getWorkItem(notificationId, properties);
		} catch (BpmException e) {
			throw new EldanexBpmException("UNABLE_TO_RETRIVE_WORK_ITEM", "Unable to retrieve work item.", e);
		}
		
		ProcessNotification notificationObj = new ProcessNotification();
		if (workItemContainer != null) {
			processHelper.setProcessStepId(workItemContainer, notificationObj);
			List<String> attachemntRefList = processHelper.getAttachementReferences(workItemContainer);
			processHelper.setFormDefnition(workItemContainer, notificationObj, attachemntRefList, bpmServer, notificationId);
			try {
				// A set, so each data object is loaded once however many fields use it:
				// "Asset.title" and "Asset.owner" both add only "Asset".
				Set<String> dataObjectsToLoad = new HashSet<String>();
				List<ProcessFormArgument> formArguments = notificationObj.getFormArguments();
				if (formArguments != null && !formArguments.isEmpty()) {
					for (ProcessFormArgument processFormArgument : formArguments) {
						if (processFormArgument.getField() != null) {
							MetadataField metadataField = processFormArgument.getField();
							if (metadataField.getId() != null) {
								String variableName = metadataField.getId().asString();
								// indexOf must be greater than zero, which skips ids with no dot
								// and ids that begin with one.
								if (variableName != null && variableName.indexOf(".") > 0) {
									String objectName = variableName.substring(0, variableName.indexOf("."));
									dataObjectsToLoad.add(objectName);
                                }
                            }
                        }
                    }

					ProcessInstanceContext context = bpmServer.getProcessInstanceContext(notificationId);
					String processInstanceId = processHelper.getValueString(workItemContainer, "ProcessInstanceId");
					// The instance id is taken from the work item, because the context here is
					// fetched through the step id.
					context.setProcessInstanceId(new ProcessInstanceId(processInstanceId));
					// Every data object is added to the context before any field value is read, so
					// the lookups in setProcessFormArgument can find variables from all of them.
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

			String dispositionRef = processHelper.getValueString(workItemContainer, "DispositionReference");
			if (StringUtils.isNotEmpty(dispositionRef)) {
				IBPMContainer dispositionObj = null;
				try {
					// The disposition object is fetched by the notification's step id string under
					// the name "_dispositionRef".
					dispositionObj = bpmServer.getObject(notificationObj.getId().toString(),"_dispositionRef");
				} catch (BpmException e) {
					throw new EldanexBpmException(
							"UNABLE_TO_RETRIVE_WORK_ITEMS_DISPOSITION", "Unable to retrieve work items disposition.", e);
                }

				// The helper may return null, and then no argument is added.
				ProcessFormArgument dispostionArgument = processHelper
						.createDispositionArgument(dispositionRef, dispositionObj);
				if (dispostionArgument != null) {
					notificationObj.getFormArguments().add(dispostionArgument);
                }
            }

			int statusInteger = workItemContainer.get("Status")
					.getValueInt();

			// For status value 2, every existing field becomes read-only and an accept argument is
			// put first in the list. For status value 3, an auto-accept argument is appended and
			// the fields stay editable. Other values add nothing.
			if (statusInteger == 2) {
                ProcessFormArgument processFormArgument = processHelper.createAcceptArugment(notificationId);
				List<ProcessFormArgument> arguments = notificationObj.getFormArguments();
				for (ProcessFormArgument formArgument : arguments) {
                    formArgument.getField().setEditable(false);
                }
				notificationObj.getFormArguments().add(0, processFormArgument);
			} else if (statusInteger == 3) {
                ProcessFormArgument processFormArgument = processHelper.createAutoAcceptArugment(notificationId);
				notificationObj.getFormArguments().add(processFormArgument);
            }

        }
		log.debug("retrieveProcessNotification returned");
		return notificationObj;
    }

	/**
	 * Copies a process data value into both the argument and its field. The variable is looked up
	 * by its full id first, then by the part after the first dot: "Asset.title" falls back to
	 * "title". A found key with a null value clears all three values, while a key found under
	 * neither name leaves the argument unchanged.
	 */
	private void setProcessFormArgument(ProcessInstanceContext context,
			ProcessFormArgument processFormArgument) {

		MetadataField field = processFormArgument.getField();
		if (field != null) {
			String processDataVariable = field.getId().asString();
			if (processDataVariable != null) {
				boolean hasVariable = context.getProcessData().containsKey(
						processDataVariable);
				if (!hasVariable) {
					// Remove the data object name and check if this is present
					int indexOfDot = processDataVariable.indexOf(".") + 1;
					if (indexOfDot > 0) {
						processDataVariable = processDataVariable
								.substring(indexOfDot);
						hasVariable = context.getProcessData().containsKey(
								processDataVariable);
                    }
                }
				if (hasVariable) {
					Object value = context.getProcessData().get(
							processDataVariable);
					if (value != null) {
						processFormArgument.setValue(value);
						// Update the process field
						field.setValue(new MetadataValue(value));
						String valueString = value.toString();
						// The default value is the value's toString text, so non-string values are
						// shown as text.
						field.setDefaultValue(valueString);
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
	 * Makes three passes over the arguments. First, accept arguments accept the item; ACCEPT stops
	 * routing, AUTO_ACCEPT turns it back on, and the last one seen wins. Second, editable, enabled
	 * process data arguments are written back, grouped by data object. Third, a non-null
	 * disposition is set and routing is forced. The item is then routed if the flag is still set.
	 * For example, ACCEPT alone accepts without routing, while ACCEPT plus disposition "2"
	 * accepts, sets 2 and routes.
	 */
	@Override
    public void processNotificationResponse(
			ProcessNotification notificationResponse) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("processNotificationResponse called");
		
		try {
			boolean routeWorkItem = true;
			List<ProcessFormArgument> processFormArgumetns = notificationResponse.getFormArguments();
			if (processFormArgumetns != null && processFormArgumetns.size() > 0) {
				for (ProcessFormArgument processFormArgument : processFormArgumetns) {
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
				// Groups values by the object name before the first dot, so each data object is
				// read and saved once however many of its fields changed.
				Map<String, HashMap<String, Object>> argumentsByObjectName = new HashMap<String, HashMap<String, Object>>();
				for (ProcessFormArgument processFormArgument : processFormArgumetns) {
					if (processFormArgument != null) {
						String id = processFormArgument.getId();
						ProcessArgumentId processArgumentId = processHelper.getArgumentId(id);
						if (processFormArgument.getField().isEditable()
								&& processFormArgument.getField().isEnabled()
								&& ProcessArgumentType.PROCESS_DATA.equals(processArgumentId.getType())) {
							// Uses getTeamsId for the variable name, while
							// retrieveProcessNotification reads field ids with asString.
							String variable = processFormArgument.getField().getId().getTeamsId();
							if (variable != null && variable.indexOf(".") > 0) {
								String objectName = variable.substring(0, variable.indexOf("."));
								if (!argumentsByObjectName.containsKey(objectName)) {
									argumentsByObjectName.put(objectName, new HashMap<String, Object>());
                                }
								HashMap<String, Object> attributes = argumentsByObjectName.get(objectName);
								Object value = processFormArgument.getValue();
								// The full "object.variable" name is kept as the key for
								// setAttributes.
								attributes.put(variable, value);
                            }
                        }
                    }
                }
				Set<String> keys = argumentsByObjectName.keySet();
				// Each group is fetched from the server, has its attributes applied, and is saved
				// back through the same step.
				for (String key : keys) {
					ProcessStepId processStepId = notificationResponse.getId();
					IBPMContainer bpmObjectConatiner = bpmServer.getObject(processStepId, key);
					HashMap<String, Object> attributes = argumentsByObjectName.get(key);
					processInstanceContextFactory.setAttributes(attributes, bpmObjectConatiner, key);
					bpmServer.saveObjectContainer(key, processStepId, bpmObjectConatiner);
                }
				for (ProcessFormArgument processFormArgument : processFormArgumetns) {
					if (processFormArgument != null) {
						String id = processFormArgument.getId();
						ProcessArgumentId processArgumentId = processHelper.getArgumentId(id);
						if (processFormArgument.getField().isEditable()
						        && processFormArgument.getField().isEnabled()
						        && ProcessArgumentType.DISPOSITION.equals(processArgumentId.getType())) {
							Object value = processFormArgument.getValue();
							if (value != null) {
								int result = 0;
								if (value instanceof String) {
                                    // A non-numeric string raises NumberFormatException, which
                                    // this method does not catch. A value that is neither a String
                                    // nor an Integer sends 0 as the disposition.
                                    result = Integer.valueOf((String) value);
								} else if (value instanceof Integer) {
									result = ((Integer)value).intValue();
                                }
								bpmServer.setDisposition(notificationResponse.getId(), result);
								routeWorkItem = true;
                            }
                        }
                    }
                }
            }
			// The routing flag starts true, so a response with no arguments at all is routed
			// straight away.
			if (routeWorkItem)
				bpmServer.routeWorkItem(notificationResponse.getId(), true);
		} catch (BpmException e) {
			throw new EldanexBpmException("message.error.bpm.unable-to-set-disposition-status",
					"Unable to set the Disposition status of a workitem in BPM Server", e);
		}
		log.debug("processNotificationResponse returned");
    }

	/**
	 * Requires exactly one active (status 1) process class with this name and throws on none or
	 * several. The name is set before the factory fills in the rest of the definition.
	 */
	@Override
	public ProcessDefinition retrieveProcessesDefinitionByName(
	        String processName)
	        throws EldanexBpmException, BpmConnectionException,
	        BpmAuthenticationException {

		log.debug("retrieveProcessesDefinitionByName " + processName);
		try {

			StringBuilder pmqlString = new StringBuilder();
			pmqlString.append("<PMQL>");
			pmqlString.append("<Select>");
			pmqlString.append("<Properties>");
			pmqlString
			        .append(this.bpmObjectFactory.getPMQLPropertiesForProcessDefinitionByName());
			pmqlString.append("</Properties>");
			pmqlString.append("<From>");
			pmqlString.append("<ProcessClass/>");
			pmqlString.append("</From>");
			pmqlString.append("<Where>");
			pmqlString.append("<And>");
			pmqlString
			        .append("<ProcessClass.Status Condition='='>1</ProcessClass.Status>");
			pmqlString
			        .append("<ProcessClass.Name Condition='='>");
			// Escaping keeps the query well-formed for names with XML characters: "R&D" is sent as
			// "R&amp;D".
			pmqlString.append(StringEscapeUtils.escapeXml(processName));
			pmqlString.append("</ProcessClass.Name>");
			pmqlString.append("</And>");
			pmqlString.append("</Where>");
			pmqlString.append("</Select>");
			pmqlString.append("</PMQL>");

			List<IBPMContainer> hitContainers = runListResultPMQL(pmqlString.toString(), null);

			if (hitContainers == null || hitContainers.size() == 0) {
				throw new EldanexBpmException(
				        "message.error.bpm.unable-to-retrieve-process-definitions",
				        "No active processes definitions found on server with name [ "
				                + processName + "] from BPM Server");
			} else if (hitContainers.size() > 1) {
				throw new EldanexBpmException(
				        "message.error.bpm.unable-to-retrieve-process-definitions",
				        "More than one active process definitions found on server with name [ "
				                + processName + "] from BPM Server");
			}

			ProcessDefinition processDefinition = new ProcessDefinition();
			processDefinition.setName(processName);
			processDefinition = this.bpmObjectFactory.createProcessDefinition(
			        hitContainers.get(0), true, processDefinition);

			log.debug("retrieveProcessesDefinitionByName " + processName
			        + " returned");
			return processDefinition;
		} catch (NullPointerException e) {
			throw new EldanexBpmException(
			        "message.error.bpm.unable-to-retrieve-process-definitions",
			        "Unable to retrieve process definitions from BPM Server", e);
		}
    }

	/**
	 * Same exactly-one rule as the by-name lookup, keyed by the definition's process class id,
	 * with the id set on the definition before the factory fills it.
	 */
	@Override
	public ProcessDefinition retrieveProcessesDefinition(
	        ProcessDefinitionId processDefinitionId)
	        throws EldanexBpmException, BpmConnectionException,
	        BpmAuthenticationException {

		log.debug("retrieveProcessesDefinition " + processDefinitionId);
		new ArrayList<String>();
		try {
			StringBuilder pmqlString = new StringBuilder();
			pmqlString.append("<PMQL>");
			pmqlString.append("<Select>");
			pmqlString.append("<Properties>");
			pmqlString
			        .append(this.bpmObjectFactory.getPMQLPropertiesForProcessDefinitionById());
			pmqlString.append("</Properties>");
			pmqlString.append("<From>");
			pmqlString.append("<ProcessClass />");
			pmqlString.append("</From>");
			pmqlString.append("<Where>");
			pmqlString.append("<And>");
			pmqlString
			        .append("<ProcessClass.Status Condition='='>1</ProcessClass.Status>");
			pmqlString
			        .append("<ProcessClass.Id Condition='='>");
			pmqlString.append(processDefinitionId.getProcessClassId());
			pmqlString.append("</ProcessClass.Id>");
			pmqlString.append("</And>");
			pmqlString.append("</Where>");
			pmqlString.append("</Select>");
			pmqlString.append("</PMQL>");

			List<IBPMContainer> hitContainers = runListResultPMQL(pmqlString.toString(), null);

			if (hitContainers == null || hitContainers.size() == 0) {
				throw new EldanexBpmException(
				        "message.error.bpm.unable-to-retrieve-process-definitions",
				        "No Active process definitions found on server with id [ "
				                + processDefinitionId + "] from BPM Server");
			} else if (hitContainers.size() > 1) {
				throw new EldanexBpmException(
				        "message.error.bpm.unable-to-retrieve-process-definitions",
				        "More than one Active process definitions found on server with id [ "
				                + processDefinitionId + "] from BPM Server");
			}

			ProcessDefinition processDefinition = new ProcessDefinition();
			processDefinition.setProcessDefinitionId(processDefinitionId);
			processDefinition = this.bpmObjectFactory.createProcessDefinition(
			        hitContainers.get(0), true, processDefinition);

			log.debug("retrieveProcessesDefinition " + processDefinitionId
			        + " returned");
			return processDefinition;

		} catch (NullPointerException e) {
			throw new EldanexBpmException(
			        "message.error.bpm.unable-to-retrieve-process-definitions",
			        "Unable to retrieve process definitions from BPM Server", e);
		}
    }
	
	/**
	 * Selects the listed instances with an Or of id equalities, limited to instances with an
	 * initiator. Statuses are not corrected from process data here. Unlike the other list methods,
	 * zero hits raises an exception instead of returning an empty list.
	 */
	@Override
	public List<ProcessInstance> retrieveProcessInstances(List<ProcessInstanceId> processInstanceIds)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {
		
		log.debug("retrieveProcessInstances list of ids.");
		
		ProcessInstance processInstance = null;
		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");
		pmqlString.append("<Select>");
		pmqlString.append("<Properties>");
		pmqlString.append(bpmObjectFactory.getPMQLPrpertiesForProcessInstance());
		pmqlString.append("</Properties>");
		pmqlString.append("<From><ProcessInstance/><Principal/>");
		pmqlString.append("<ProcessClass/><ProcessClassGroup/>");
		pmqlString.append("</From>");
		pmqlString.append("<Where>");
		pmqlString.append("<And>");
		pmqlString
				.append("<ProcessClass.Id Condition='='><ProcessInstance.ProcessClassId/></ProcessClass.Id>");
		pmqlString
				.append("<ProcessClassGroup.Id Condition='='><ProcessClass.ProcessClassGroup/></ProcessClassGroup.Id>");
		pmqlString
				.append("<ProcessInstance.InitiatorId Condition='='><Principal.Id/></ProcessInstance.InitiatorId>");
		pmqlString.append("<Or>");
		for(ProcessInstanceId processInstanceId : processInstanceIds) {
			pmqlString
					.append("<ProcessInstance.Id Condition='='>");
			// The instance id is appended through its toString form.
			pmqlString.append(processInstanceId);
			pmqlString.append("</ProcessInstance.Id>");
        }
			
		pmqlString.append("</Or>");
		pmqlString.append("</And>");
		pmqlString.append("</Where>");
		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");

		List<IBPMContainer> results = runListResultPMQL(pmqlString.toString(), null);
		if (results == null)
			throw new EldanexBpmException(
					"message.error.bpm.no-results-found",
					"No process instance found for the ids [" + processInstanceIds + "]");
		
		List<ProcessInstance> processInstances = new ArrayList<ProcessInstance>();
		for (IBPMContainer container : results) {
			processInstance = bpmObjectFactory
					.createProcessInstance(container);
			processInstances.add(processInstance);
        }
			
		log.debug("retrieveProcessInstances list of ids. returned");
		return processInstances;
	}

	/**
	 * Finds instances of a process class by its escaped name and loads each one's context, which
	 * costs one server call per instance. It returns null, not an empty list, when there are no
	 * hits, and the status override from process data is not applied.
	 */
	@Override
	public <ContextType extends ProcessInstanceContext> List<ProcessInstance<ContextType>> retrieveProcessInstance(String processClassName) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveProcessInstance " + processClassName);

		List<ProcessInstance<ContextType>> processInstances = null;
		try {
			StringBuilder pmqlString = new StringBuilder();
			pmqlString.append("<PMQL>");
			pmqlString.append("<Select>");
			pmqlString.append("<Properties>");
			pmqlString.append(this.bpmObjectFactory
					.getPMQLPrpertiesForProcessInstance());
			pmqlString.append("</Properties>");
			pmqlString.append("<From><ProcessInstance/><Principal/></From>");
			pmqlString.append("<Where>");
			pmqlString.append("<And>");
			pmqlString
					.append("<ProcessInstance.InitiatorId Condition='='><Principal.Id/></ProcessInstance.InitiatorId>");
			pmqlString
					.append("<ProcessInstance.ProcessClassName Condition='='>");
			pmqlString.append(StringEscapeUtils.escapeXml(processClassName));
			pmqlString.append("</ProcessInstance.ProcessClassName>");
			pmqlString.append("</And>");
			pmqlString.append("</Where>");
			pmqlString.append("</Select>");
			pmqlString.append("</PMQL>");

			List<IBPMContainer> result = runListResultPMQL(pmqlString.toString(), null);
			if (result != null) {
				processInstances = new ArrayList<ProcessInstance<ContextType>>();
				for (IBPMContainer bpmContainer : result) {
					ProcessInstance<ContextType> processInstance = this.bpmObjectFactory
							.createProcessInstance(bpmContainer);
					log.debug("Loading process instance [" + processInstance
							+ "]");
					ContextType context = bpmServer
							.getProcessInstanceContext(processInstance.getId());
					processInstance.setProcessInstanceContext(context);
					processInstances.add(processInstance);
                }
            }
		} catch (BpmException e) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-retireve-process-instance",
					"Unable to retrieve process instance from BPM Server.", e);
		} catch (NullPointerException ne) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-retireve-process-instance",
					"Unable to retrieve process instance from BPM Server.", ne);
        }

		log.debug("retrieveProcessInstance " + processClassName + " returned");
		return processInstances;
	}

	/**
	 * Wraps the string in a ProcessInstanceId. A server or null failure is reported as a context
	 * retrieval error.
	 */
	@Override
	public <ContextType extends ProcessInstanceContext> ContextType getProcessInstanceContext(
			String processInstanceId) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException {
		log.debug("getProcessInstanceContext " + processInstanceId);

		ContextType context;
		try {
			context = bpmServer
					.getProcessInstanceContext(new ProcessInstanceId(
							processInstanceId));
		} catch (BpmException e) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-retireve-process-instance",
					"Unable to retrieve process context from BPM Server.", e);
		} catch (NullPointerException ne) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-retireve-process-instance",
					"Unable to retrieve process context from BPM Server.", ne);
        }

		log.debug("getProcessInstanceContext for " + processInstanceId
				+ " returned");
		return context;
    }

	/**
	 * Returns the graph bytes exactly as the client produces them.
	 */
	@Override
	public byte[] retrieveProcessInstanceGraph(
			ProcessInstanceId processInstanceId) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException {
		log.debug("retrieveProcessInstanceGraph ");
		try {
			return bpmServer.getProcessInstanceGraph(processInstanceId);
		} catch (BpmException e) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-retireve-process-instance",
					"Unable to retrieve process graph from BPM Server.", e);
        }
    }

    /**
     * Adds the optional parameters and the language to the web URL built for the step. For
     * example, parameters "a=1,b=2" and language "en_US" add "&a=1&b=2&LNG=en-US". When the base
     * URL preference is empty or missing, null is returned and nothing is appended.
     */
    private String getProcessWorkplaceBaseURL(ProcessStepId processStepId,String languagePreference)
			throws BpmConnectionException, BpmException {
		String url = null;

		String PwURL = Preferences.getPreference("BPM", "SERVER", "WEB_PROCESS_MANAGER_URL");
		String pwOptionalParam = Preferences.getPreference("BPM", "SERVER", "WEB_PROCESS_MANAGER_URL_PARAMETERS", "");

		// Every comma becomes '&', so the preference lists parameters separated by commas.
		pwOptionalParam = pwOptionalParam.replace(',', '&');

		if ((PwURL != null) && !(PwURL.equals(""))) {
			url = bpmServer.getBPMWebUrl(processStepId, PwURL);
			if (!pwOptionalParam.isEmpty())
				url = url + "&" + pwOptionalParam;

			if ((languagePreference != null) 
					&& !(languagePreference.equals(""))) {
				// Locale style "en_US" becomes "en-US" for the LNG parameter.
				String pwLanguage = languagePreference.replace('_', '-');
				url = url + "&LNG=" + pwLanguage;
            }
        }
		return url;
    }

	/**
	 * Turns a sort field name and order text into a one-entry sort map. "desc" in any case gives
	 * "Desc", and anything else gives "Asc". Unknown names map to CUSTOM, so for example "Foo"
	 * sorts by the configured custom attribute. A blank name leaves the map null, which gives the
	 * default order.
	 */
	@Override
	public List<ProcessStep> retrieveProcessStepsWithCustomAttribute(ProcessStepStatus[] status, String sortByField, String sortOrder, int page,
			int count, String prefLanguage) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException, BpmException {
		
		Map<ProcessStepRequestCriteria.SortByField, String> sortFields = null;
		
		if (StringUtils.isNotBlank(sortByField)) {
			ProcessStepRequestCriteria.SortByField field = getStepSortByFieldFromSortByField(sortByField);
			if (null != field) {
				String sOrder = (StringUtils.isNotBlank(sortOrder) && sortOrder.equalsIgnoreCase("Desc")) ? "Desc" : "Asc";
				sortFields = new HashMap<ProcessStepRequestCriteria.SortByField, String>();
				sortFields.put(field, sOrder);
				log.debug("Sorting process steps by custom field '" + sortByField + "'. The results will be sorted in order:" + sortOrder);
			} else {
				log.warn("Invalid sort by field passed '" + sortByField + "'. The results will be returned in default sort order");
           }
        }
		return retrieveProcessStepsWithCustomAttribute(status, sortFields, page, count, prefLanguage).getProcessSteps();
	}
	
	/**
	 * Builds and runs the inbox query and fills the collection's total. It creates each step with
	 * the custom attribute value and its own workplace URL, which is one URL lookup per step. It
	 * then works out next-to-due flags for open steps whose due date has not passed.
	 */
	@Override
	public ProcessStepCollection retrieveProcessStepsWithCustomAttribute(ProcessStepStatus[] status, Map<ProcessStepRequestCriteria.SortByField, String> sortFields, 
			int page, int count, String prefLanguage) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException, BpmException {
		
		log.debug("retrieveProcessStepsWithCustomAttribute called");
		
		ProcessStepCollection psSummary = new ProcessStepCollection();
			    
		String customDataAttr = CUSTOM_SORT_ATTRIBUTE;
	    String processDataObject = null;
	    String customAttrValString = null;
	    if (StringUtils.isNotEmpty(customDataAttr)) {
		    int processDataObjectIndex = customDataAttr.indexOf(".");
			if (processDataObjectIndex != -1) {
				processDataObject = customDataAttr.substring(0, processDataObjectIndex);
				customAttrValString = customDataAttr.substring(processDataObjectIndex + 1);
            }
	    }
		    
		String pmqlString = createProcessStepsByStatusPMQLWithCustomAttribute(status, processDataObject, customAttrValString, 
				    sortFields, page, count, false);
				    
		// The collection summary receives AllHits as its total, even when the page itself is
		// empty.
		List<IBPMContainer> hitContainers = runListResultPMQL(pmqlString.toString(), psSummary.getCollectionSummary());
				    
		List<ProcessStep> processSteps = new ArrayList<ProcessStep>();
		psSummary.setProcessSteps(processSteps);
				    
		if (hitContainers != null) {
			List<Calendar> dueDates = new ArrayList<Calendar>();
						
			for (IBPMContainer container : hitContainers) {
				ProcessStep processStep = this.bpmObjectFactory.createProcessStepWithCustomAttribute(container, customAttrValString);
				processStep.setWorkPlaceURL(getProcessWorkplaceBaseURL(processStep.getId(), prefLanguage));
				processSteps.add(processStep);
				// Due dates are collected under the same condition and in the same order as the
				// marking loop below, so resultDates[i] lines up with the i-th matching step.
				if (!processStep.getStatus().equals(ProcessStepStatus.COMPLETED)
						&& processStep.getDueDate() != null && !processStep.getPastDue()) {
				    dueDates.add(processStep.getDueDate());
	            }
	        }
					
			// The next-to-due indicator only applies to steps that are not completed, so it is
			// computed only when no status or a non-completed status was requested and such a step was returned.
			boolean showNextToDue = (status == null);
			// Any requested status other than COMPLETED turns the indicator on. {COMPLETED} alone
			// keeps it off, while {ACTIVE, COMPLETED} turns it on.
			for (ProcessStepStatus stepStatus : (status != null ? status : new ProcessStepStatus[0])) {
				
				if (!stepStatus.equals(ProcessStepStatus.COMPLETED)) {
					showNextToDue = true;
		            break;
	            }
	        }
				    
		    // Even when allowed by the requested statuses, the indicator is computed only if this
		    // page holds at least one step that is not completed.
		    if (showNextToDue) {
			    showNextToDue = false;
				for (ProcessStep step : processSteps) {
					if (!step.getStatus().equals(ProcessStepStatus.COMPLETED)) {
						showNextToDue = true;
						break;
                    }
                }
            }
				    
			// The early return skips the due-date server call and leaves every step's next-to-due
			// flag as the factory set it.
			if (!showNextToDue) {
				return psSummary;
			}
				    
			// The default of -1 leaves the indicator off unless a positive number of days is
			// configured.
			int dueDateIndicatorDays = Preferences.getIntPreference("UX", "GENERAL", "DUE_DATE_INDICATOR_DAYS", -1);
							    
			if (dueDates.size() > 0 && dueDateIndicatorDays > 0) {
				// Days become negative minutes: 2 days gives 2 × 24 × 60 × -1 = -2880.
				int dueDateIndicatorDaysInMin = dueDateIndicatorDays * 24 * 60 * -1;
				log.debug("Calling the BPM for calculating the indicator for due date approach");
				// call BPM to calculate relative due datetime for each process
				// based on pref
						
				TcpObject result = calculateDateTimeForDueDateIndicator(dueDates, dueDateIndicatorDaysInMin);
							
				// When no DATE_VALUES entry is present, resultDates stays null and each parse
				// below fails into the catch.
				List<TcpObject> objectValues = result.getObjectValues();
				String[] resultDates = null;
				for (TcpObject obj : objectValues) {
					if ("DATE_VALUES".equals(obj.getName()))
						resultDates = obj.getStringValues().toArray(new String[0]);
	            }
							
				int i = 0;
				// Server dates are parsed as 14-digit year-to-second text with no separators, in
				// the default time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				Calendar currentDate = Calendar.getInstance();
				for (ProcessStep processStep : processSteps) {
					if (!processStep.getStatus().equals(ProcessStepStatus.COMPLETED)
							&& processStep.getDueDate() != null && !processStep.getPastDue()) {
		                    	
						Calendar resultDateDueApproach = Calendar.getInstance();
						try {
							// The index advances even when parsing fails, so later steps stay
							// aligned. After a failure, the calendar keeps the time it was
							// created, which is not before currentDate, so that step is marked not
							// next-to-due.
							resultDateDueApproach.setTime(sdf.parse(resultDates[i++]));
						} catch (Exception e) {
							log.error("Exception in Parsing teh result due date for indicator due date approach" + e);
	                    }
		
						// A step is next-to-due once the current time is past the threshold the
						// server calculated for its due date.
						if (currentDate.after(resultDateDueApproach))
							processStep.setNextToDue(true);
						else
							processStep.setNextToDue(false);
	    		    }
	            }
	        }
		}
		log.debug("retrieveProcessStepsWithCustomAttribute returned");
		return psSummary;
    }

	/**
	 * Limits work items to those assigned to the principal named by the login, using the factory's
	 * status clause. It leaves out process classes listed in AUTORUN_PROCESSES and joins the
	 * configured data object when one is given. With isRetrieveCount set, it selects only
	 * WorkItem.Id and has no Order element.
	 */
	private String createProcessStepsByStatusPMQLWithCustomAttribute(ProcessStepStatus[] status, String processDataObject, String customAttrVal,
	        Map<ProcessStepRequestCriteria.SortByField, String> sortByFields, int page, int count, boolean isRetrieveCount) {
		
		String autorunProcessAttribute = Preferences.getPreference("BPM", "SERVER",
				"AUTORUN_PROCESSES");
		String[] autorunProcesses = null;
		if (StringUtils.isNotEmpty(autorunProcessAttribute)) {
			// Split on commas without trimming, so each entry must match a class name exactly.
			autorunProcesses = autorunProcessAttribute.split(",");
        }
		
		log.debug("createProcessStepsByStatusPMQLWithCustomAttribute called");
		
		StringBuilder pmqlString = new StringBuilder();
        pmqlString.append("<PMQL>");
		pmqlString.append("<Select Page='");
		pmqlString.append(page);
        pmqlString.append("' Count='");
		pmqlString.append(count);
		pmqlString.append("'>");
		pmqlString.append("<Properties>");
		if(isRetrieveCount) {
	        pmqlString.append("<WorkItem.Id/>");
		} else {
		    pmqlString.append(this.bpmObjectFactory.getPMQLPropertiesForProcessStepAndWorkItem());
		    // The custom property is added only when the variable part is non-empty, while the
		    // join below depends only on the object part. A setting of "Job." therefore joins
		    // "Job" without selecting a field.
		    if (StringUtils.isNotEmpty(customAttrVal)) {
			    pmqlString.append("<fieldAlias.");
			    pmqlString.append(customAttrVal);
			    pmqlString.append("/>");
            }
        }
		pmqlString.append("</Properties>");
        pmqlString.append("<From>");
		pmqlString.append("<WorkItem/><ProcessInstance/><Principal/>");
		    
		if (processDataObject != null) {
			pmqlString.append("<Fields Alias='fieldAlias'></Fields>");
			pmqlString.append("<InstanceObject Alias='instObjAlias'/>");
        }

		pmqlString.append("</From>");
        pmqlString.append("<Where>");
		pmqlString.append("<And>");
        pmqlString.append("<Principal.Name Condition='='>");
		pmqlString.append(bpmServer.getLoginName());
        pmqlString.append("</Principal.Name>");
		pmqlString.append(bpmObjectFactory.getPMQLProcessStepStatusWhere(status));
        pmqlString.append("<WorkItem.UserId Condition='='><Principal.Id/></WorkItem.UserId>");
        pmqlString.append("<ProcessInstance.Id Condition='='><WorkItem.ProcessInstance/></ProcessInstance.Id >");
			    
		// Excluded classes never appear in the list or the count, because both queries are built
		// here.
		if (autorunProcesses != null && autorunProcesses.length != 0) {
			pmqlString.append("<Not><ProcessInstance.ProcessClassName Condition='In'>");
			for (String autorunProcess : autorunProcesses) {
				pmqlString.append("<Literal>");
				pmqlString.append(autorunProcess);
				pmqlString.append("</Literal>");
            }
			pmqlString.append("</ProcessInstance.ProcessClassName></Not>");
        }

		// Links the work item's instance to its instance object with the configured name, then
		// that object's Fields by ObjectId, so fieldAlias.<variable> can be selected and sorted
		// on.
		if (processDataObject != null) {
       	    pmqlString.append("<instObjAlias.ProcessInstance Condition='='><ProcessInstance.Id/></instObjAlias.ProcessInstance>");
       	    pmqlString.append("<instObjAlias.Name Condition='='>");
       	    pmqlString.append(processDataObject);
       	    pmqlString.append("</instObjAlias.Name>");
       	    pmqlString.append("<fieldAlias.ObjectId Condition='='><instObjAlias.ObjectId/></fieldAlias.ObjectId>");
        }
			    
		pmqlString.append("</And>");
		pmqlString.append("</Where>");
			    
		if(!isRetrieveCount) {
			pmqlString.append(createSortOrder(status, sortByFields, customAttrVal));
		}
			    
		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");
		log.debug("createProcessStepsByStatusPMQLWithCustomAttribute ended");
		return pmqlString.toString();
    }
		
	/**
	 * Emits one PMQL sort element per mapped field, prefixing WorkItem., ProcessInstance. or
	 * fieldAlias.<variable>; fields that map to a blank name are skipped. With several entries,
	 * the order follows the map's iteration order. Without sort fields, a lone COMPLETED status
	 * sorts by SentTime and anything else by ReceivedTime, newest first.
	 */
	private String createSortOrder(ProcessStepStatus[] status, Map<ProcessStepRequestCriteria.SortByField, String> sortByFields, String customAttrVal) {
		log.debug("createSortOrder called");
		String sortByField = "";
		String sortOrder = "Asc";
		StringBuilder pmqlString = new StringBuilder();	
		pmqlString.append("<Order>");
		if (sortByFields != null && !sortByFields.isEmpty()) {
			ProcessStepRequestCriteria.SortByField field = null;
			Iterator<ProcessStepRequestCriteria.SortByField> iterator = sortByFields.keySet().iterator();
			
			while (iterator.hasNext()) {
				field = iterator.next();
				sortByField = getSortByFieldFromStepSortField(field);
				if (StringUtils.isBlank(sortByField))
					continue;
				
				sortOrder = sortByFields.get(field);
				// "DESC" in any case becomes "Desc", and every other value becomes "Asc". For
				// example, {DUE_DATE: "desc"} gives <WorkItem.DueTime Type='Desc'/>.
				sortOrder = (sortOrder.equalsIgnoreCase("Desc")) ? "Desc" : "Asc"; 

				if (("LocalTitle").equals(sortByField) || ("DueTime").equals(sortByField) || ("SentTime").equals(sortByField)
			        || ("Priority").equals(sortByField) || ("CurrentStep").equals(sortByField) || ("ReceivedTime").equals(sortByField) 
			        || ("Status").equals(sortByField)) {
					sortByField  = ("WorkItem." + sortByField);
				} else if ("ProcessClassName".equals(sortByField)) {
					sortByField = ("ProcessInstance." + sortByField);
				} else if (CUSTOM_SORT_ATTRIBUTE.equalsIgnoreCase(sortByField)){
						sortByField = ("fieldAlias." + customAttrVal);
		        }
				pmqlString.append("<");
				pmqlString.append(sortByField);
				pmqlString.append(" Type='");
				pmqlString.append(sortOrder);
				pmqlString.append("'");
				pmqlString.append("/>");
	        }
        } else {
			if (status != null && status.length == 1 && ProcessStepStatus.COMPLETED.equals(status[0])) {
				sortByField = "WorkItem.SentTime";
			} else {
				sortByField = "WorkItem.ReceivedTime";
	        }
			sortOrder = "Desc";
			pmqlString.append("<");
			pmqlString.append(sortByField);
			pmqlString.append(" Type='");
			pmqlString.append(sortOrder);
			pmqlString.append("'");
			pmqlString.append("/>");
        }
		
		pmqlString.append("</Order>");
		log.debug("createSortOrder called");
		return pmqlString.toString();
    }

	/**
	 * Gets the corresponding sort by field to be passed 
	 * to the BPM server PMQL query.
	 * 
	 * @param field ProcessStepRequestCriteria.SortByField
	 * @return sort by field string for the SortByField field
	 */
	private String getSortByFieldFromStepSortField(ProcessStepRequestCriteria.SortByField field) {
		String sortByField = "";
		// Returns the bare property name that createSortOrder prefixes. A value not listed keeps
		// the empty string, which createSortOrder skips.
		switch (field) {
		    case STEP_LOCAL_NAME :
		        sortByField = "LocalTitle";
	            break;
		    case STEP_NAME :
		        sortByField = "CurrentStep";
	            break;
		    case DUE_DATE :
		        sortByField = "DueTime";
	            break;
		    case COMPLETED_DATE :
		        sortByField = "SentTime";
	            break;
		    case PRIORITY :
		        sortByField = "Priority";
	            break;
		    case CREATED_DATE :
		        sortByField = "ReceivedTime";
	            break;
		    case PROCESS_NAME :
		        sortByField = "ProcessClassName";
	            break;
		    case STATUS :
		        sortByField = "Status";
	            break;
		    case CUSTOM :
		        sortByField = CUSTOM_SORT_ATTRIBUTE;
	            break;
	        default:
		}
		return sortByField;
    }
	
	/**
	 * Maps a BPM sort by field name to the corresponding
	 * ProcessStepRequestCriteria.SortByField; unknown names map to CUSTOM.
	 * 
	 * @param sortByField sort by field name
	 * @return SortByField for the given name
	 */
	private ProcessStepRequestCriteria.SortByField getStepSortByFieldFromSortByField(String sortByField) {
		ProcessStepRequestCriteria.SortByField field = null;
		// Callers pass only non-blank names, because a switch on a null String throws
		// NullPointerException.
		switch (sortByField) {
		    case "CurrentStep" :
		        field = ProcessStepRequestCriteria.SortByField.STEP_NAME;
	            break;
		    case "LocalTitle" :
		        field = ProcessStepRequestCriteria.SortByField.STEP_LOCAL_NAME;
	            break;
		    case "DueTime" :
		        field = ProcessStepRequestCriteria.SortByField.DUE_DATE;
	            break;
		    case "SentTime" :
		        field = ProcessStepRequestCriteria.SortByField.COMPLETED_DATE;
	            break;
		    case "Priority" :
		        field = ProcessStepRequestCriteria.SortByField.PRIORITY;
	            break;
		    case "ReceivedTime" :
		        field = ProcessStepRequestCriteria.SortByField.CREATED_DATE;
	            break;
		    case "ProcessClassName" :
		        field = ProcessStepRequestCriteria.SortByField.PROCESS_NAME;
	            break;
		    case "Status" :
		        field = ProcessStepRequestCriteria.SortByField.STATUS;
	            break;
	        default:
		        // Because unknown names fall to CUSTOM, this method never returns null.
		        field = ProcessStepRequestCriteria.SortByField.CUSTOM;
		}
		return field;
    }

	@Override
	public List<ProcessStep> retrieveProcessStepsByStatusWithSort(
			ProcessStepStatus[] status, String sortOrderFieldName, String sortOrder, int page, int count, String prefLanguage)
			throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {
		
		log.debug("retrieveProcessStepsByStatusWithSort called");
		
		List<ProcessStep> processSteps = new ArrayList<ProcessStep>();
			    
		try {   
			// Only BpmException is converted here; other EldanexBpmException errors from the inbox
			// query pass through unchanged.
			processSteps = retrieveProcessStepsWithCustomAttribute(status, sortOrderFieldName, sortOrder, page, count, prefLanguage);
		}  catch (BpmException e) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-retireve-process-steps",
					"Unable to retrieve ProcessSteps from results.", e);
        }
		log.debug("retrieveProcessStepsByStatusWithSort returned");
		return processSteps;
	}

	@Override
	public String getBpmAcessToken() throws BpmConnectionException {
		try {
			// Returns null instead of failing when no client has been built yet or the token
			// cannot be obtained.
			if(bpmServer == null) 
				return null;
			return bpmServer.getAccessTokenWrapper().getAccessToken();
        } catch (BpmException e) {
			log.error(e);
			return null;
        }
    }

	@Override
	public List<ProcessInstance> retrieveProcessInstancesByProcessDataValue(String processDataObjectName, String processDataVariableName,
			String processDataVariableValue, boolean loadProcessContext) throws EldanexBpmException, BpmConnectionException, 
				BpmAuthenticationException {
		// Passes no summary, no status filter and no sort, so every matching instance is returned
		// in server order.
		return retrieveProcessInstancesByProcessDataValue(processDataObjectName, processDataVariableName, processDataVariableValue, loadProcessContext, null, null, null);
	}

	/**
	 * Finds instances whose named data object has a variable equal to the given value, limited to
	 * instances with an initiator and optionally by status and sort. The object name and value are
	 * XML-escaped, and a null value is sent as the text "null". There is no paging, and an empty
	 * list comes back when nothing matches.
	 */
	@Override
	public List<ProcessInstance> retrieveProcessInstancesByProcessDataValue(String processDataObjectName, String processDataVariableName,
			Object processDataVariableValue, boolean loadProcessContext, CollectionSummary summary, List<ProcessInstanceStatus> status, 
			Map<ProcessInstanceRequestCriteria.SortByField, String> sortByFields)throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException {
		List<ProcessInstance> processInstances = null;
		// The variable name becomes part of an element name where escaping is not possible, so it
		// must pass isPmqlFieldName. A null name skips this check.
		if (processDataVariableName != null && !isPmqlFieldName(processDataVariableName)) {
			throw new EldanexBpmException("message.error.bpm.unable-process-request",
					"Invalid process data variable name [" + processDataVariableName + "]");
		}
	
		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<PMQL>");
		pmqlString.append("<Select>");
		pmqlString.append("<Properties>");
		pmqlString.append(bpmObjectFactory.getPMQLPrpertiesForProcessInstance());
		pmqlString.append("</Properties>");
		pmqlString.append("<From><ProcessInstance/><Principal/><Fields Alias='fieldAlias'></Fields><InstanceObject Alias='instObjAlias'/></From>");
		pmqlString.append("<Where>");
		pmqlString.append("<And>");
		if (status != null && !status.isEmpty()) {
			pmqlString.append(this.bpmObjectFactory.getPMQLProcessStatusWhere(status.toArray(new ProcessInstanceStatus[0])));
        }
		pmqlString.append("<ProcessInstance.InitiatorId Condition='='><Principal.Id/></ProcessInstance.InitiatorId>");
		pmqlString.append("<instObjAlias.ProcessInstance Condition='='><ProcessInstance.Id/></instObjAlias.ProcessInstance>");
		pmqlString.append("<fieldAlias.ObjectId Condition='='><instObjAlias.ObjectId/></fieldAlias.ObjectId>");
		pmqlString.append("<instObjAlias.Name Condition='='>");
		pmqlString.append(StringEscapeUtils.escapeXml(processDataObjectName));
		pmqlString.append("</instObjAlias.Name>");
		pmqlString.append("<fieldAlias." + processDataVariableName + " Condition='='>"
				+ StringEscapeUtils.escapeXml(String.valueOf(processDataVariableValue)) + "</fieldAlias." + processDataVariableName + ">");
		pmqlString.append("</And>");
		pmqlString.append("</Where>");
		if (sortByFields != null && !sortByFields.isEmpty()) {
			pmqlString.append("<Order>");
			pmqlString.append(this.bpmObjectFactory.getPMQLProcessInstanceOrderBy(sortByFields));
			pmqlString.append("</Order>");
		}
		pmqlString.append("</Select>");
		pmqlString.append("</PMQL>");
		if (log.isDebugEnabled()) 
		{
			log.debug("PMQL for retriving process instance ids by process data:" + pmqlString.toString());
        }
		
		List<IBPMContainer> hitContainers = runListResultPMQL(pmqlString.toString(), summary);
			
		processInstances = new ArrayList<ProcessInstance>();
		if (hitContainers == null) {
			log.info("No process instances found for the processDataVariableName [" + processDataVariableName + "]"
					+ " and Process Data Variable Value [" + processDataVariableValue + "] for provided status");
		} else {
			for (IBPMContainer bpmContainer : hitContainers) {
					
				// The instance id is read from the container and passed to the factory separately.
				String processInstanceId = bpmObjectFactory.getProcessInstanceId(bpmContainer);
				ProcessInstance processInstance = bpmObjectFactory.createProcessInstance(bpmContainer, processInstanceId);
				log.debug("Loading process instance [" + processInstance + "]");
	
				// Without context loading, statuses are left as the server reported them, unlike
				// retrieveProcessInstancesByStatus, which runs the batch status query in that
				// case.
				if (loadProcessContext)
					setProcessInstanceContext(processInstance);
				processInstances.add(processInstance);	
            }
        }
		return processInstances;
    }
	/**
	 * Accepts only non-empty names made of letters, digits, '_', '-', '.' and ':'. "Asset.title"
	 * passes, while "a b" and "" fail. Letters and digits follow Character.isLetterOrDigit, so
	 * non-ASCII letters also pass.
	 */
	private static boolean isPmqlFieldName(String name) {
		if (name.isEmpty())
			return false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!(Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == ':'))
				return false;
		}
		return true;
	}

	/**
	 * Fetches the instance's context with one server call and attaches it. Any non-null
	 * "MediaManager.OTMMStatus" value then overrides the status, whatever status the server
	 * reported.
	 */
	private void setProcessInstanceContext(ProcessInstance processInstance) throws BpmConnectionException, BpmAuthenticationException, EldanexBpmException {
		try {
			ProcessInstanceContext context = bpmServer.getProcessInstanceContext(processInstance.getId());
			processInstance.setProcessInstanceContext(context);
			Map<String, Object> processData = processInstance.getProcessInstanceContext().getProcessData();
			String otmmStatusInProcessData = null;
			if (processData != null)
				otmmStatusInProcessData = (String)processInstance.getProcessInstanceContext().getProcessData()
				.get("MediaManager.OTMMStatus");
			if (otmmStatusInProcessData != null)
				setProcessInstanceStatus(processInstance, otmmStatusInProcessData);
		} catch (BpmException e) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-retireve-process-instance",
					"Unable to retrieve process instance from BPM Server.",
					e);
        }
    }
	
	/**
	 * Serves one of three paths. Counts-only runs the status count and leaves the instance list
	 * null. With process data variables, only the first one is used, and page number and size are
	 * not applied. Otherwise the paged status query fills both the list and the collection total.
	 */
	@Override
	public ProcessInstanceCollection retrieveProcessInstances(ProcessInstanceRequestCriteria criteria) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException {
		log.trace(">>retrieveProcessInstances by criteria");
		
		ProcessInstanceCollection piSummary = new ProcessInstanceCollection();
		List<ProcessInstanceStatus> piStatuses = criteria.getProcessInstanceStatus();
		ProcessInstanceStatus[] statuses = null;
		List<ProcessInstance> processInstances = null;
		if (piStatuses != null && !piStatuses.isEmpty())
			statuses = piStatuses.toArray(new ProcessInstanceStatus[0]);
		
		if (criteria.isLoadCountsOnly()) {
			log.debug("Request is made to load the counts only for the given criteria");
			Long count = retrieveProcessInstancesCountByStatus(statuses);
			// intValue narrows the Long count to an int for the summary.
			piSummary.getCollectionSummary().setTotalNumberOfItems(count.intValue());
        } else {
			if (criteria.getProcessDataVariables() != null && !criteria.getProcessDataVariables().isEmpty()) {
				// Later process data variables in the criteria are ignored.
				ProcessInstanceRequestCriteria.ProcessDataField field = criteria.getProcessDataVariables().get(0);
				processInstances = retrieveProcessInstancesByProcessDataValue(field.getObjectName(), field.getVariableName(),
					field.getValue(), criteria.isLoadProcessData(),	piSummary.getCollectionSummary(),
					criteria.getProcessInstanceStatus(), criteria.getSortByFields());
			} else {
				processInstances = retrieveProcessInstancesByStatus(statuses, criteria.getPageNumber(),
		                criteria.getPageSize(), criteria.isLoadProcessData(), piSummary.getCollectionSummary(), criteria.getSortByFields());
			}
        }
		piSummary.setProcessInstances(processInstances);
		log.trace(">>retrieveProcessInstances by criteria");
		return piSummary;
    }

	/**
	 * Counts-only runs the step count query and returns a collection holding only the total.
	 * Otherwise the paged inbox query fills both the steps and the total. An empty status list is
	 * passed on as null to the status clause builder.
	 */
	@Override
	public ProcessStepCollection retrieveInboxItems(ProcessStepRequestCriteria criteria) throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException {
		log.trace(">>retrieveInboxItems by criteria");
		
		ProcessStepCollection psSummary = null;
		ProcessStepStatus [] statuses = null;
		List<ProcessStepStatus> psStatuses = criteria.getProcessStepStatus();
		// An empty or null status list becomes a null array, so both paths receive the same input.
		statuses = ((psStatuses != null) && !psStatuses.isEmpty()) ? psStatuses.toArray(new ProcessStepStatus[0]) : statuses;
			
		if (criteria.isLoadCountsOnly()) {
			log.debug("Request is made to load the counts only for the given criteria");
		    Long stepCount = retrieveProcessStepsCountByStatus(statuses);
		    psSummary = new ProcessStepCollection();
			psSummary.getCollectionSummary().setTotalNumberOfItems(stepCount.intValue());
        } else {
			try {       
				psSummary = retrieveProcessStepsWithCustomAttribute(statuses, 
					criteria.getSortByFields(), criteria.getPageNumber(), criteria.getPageSize(), criteria.getLanguagePreference());
			} catch (BpmException e) {
			throw new EldanexBpmException(
					"message.error.bpm.unable-to-retireve-process-steps",
					"Unable to retrieve ProcessSteps summary", e);
            }
        }
		log.trace("<<retrieveInboxItems by criteria");
		return psSummary;
    }
}
