/*
 * Builds query fragments in PMQL, an XML-like syntax covering property lists, ordering and status
 * filters. It also maps query results, delivered as IBPMContainer or TcpObject values, back into
 * ProcessInstance, ProcessStep, ProcessDefinition and ProcessGroup objects. The property lists and
 * the create methods are built around the same keys: createProcessInstance reads exactly the seven
 * properties that getPMQLPrpertiesForProcessInstance requests, and
 * createProcessStepWithCustomAttribute reads what getPMQLPropertiesForProcessStepAndWorkItem adds.
 * Numeric status codes are translated in both directions: the codes a step-status filter emits for
 * ACTIVE are the codes read back as ACTIVE. Every timestamp is parsed from the yyyyMMddHHmmss
 * pattern in GMT.
 */
package com.weldero.mediamanager.bpm.plugin.server;

import com.eldanex.bpm.ProcessDefinition;
import com.eldanex.bpm.ProcessDefinitionId;
import com.eldanex.bpm.ProcessGroup;
import com.eldanex.bpm.ProcessGroupId;
import com.eldanex.bpm.ProcessInstance;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessInstanceRequestCriteria;
import com.eldanex.bpm.ProcessInstanceRequestCriteria.SortByField;
import com.eldanex.bpm.ProcessInstanceStatus;
import com.eldanex.bpm.ProcessStep;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.bpm.ProcessStepStatus;
import com.eldanex.bpm.ProcessUser;
import com.weldero.ecm.transactionalcontentprocessing.TcpObject;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Has no instance fields; every method works only on its arguments and the static logger, so the
 * single shared instance behaves the same for every caller.
 */
class BPMProcessObjectFactory {

	private static final Log log = LogFactory
			.getLog(BPMProcessObjectFactory.class);

	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static final BPMProcessObjectFactory instance = new BPMProcessObjectFactory();

	static BPMProcessObjectFactory getInstance() {
		return instance;
	}

	private BPMProcessObjectFactory() {
	}

	

	/**
	 * Requests the seven instance properties that the one-argument createProcessInstance reads
	 * back; the method name is used as spelled.
	 */
	String getPMQLPrpertiesForProcessInstance() {
		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<ProcessInstance.Id/><ProcessInstance.ProcessClassName/><ProcessInstance.Status/>");
		pmqlString.append("<ProcessInstance.CreationTime/><ProcessInstance.ProcessClassId/>");
		pmqlString.append("<Principal.Name/><ProcessInstance.EndTime/>");
		return pmqlString.toString();
	}

	
	/**
	 * Same list without ProcessInstance.Id, for queries where the caller already knows the id; the
	 * two-argument createProcessInstance reads the container's id only when its argument is empty.
	 */
	String getPMQLPropertiesWithOutProcessInstanceId(){
		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<ProcessInstance.ProcessClassName/><ProcessInstance.Status/>");
		pmqlString.append("<ProcessInstance.CreationTime/><ProcessInstance.ProcessClassId/>");
		pmqlString.append("<Principal.Name/><ProcessInstance.EndTime/>");
		return pmqlString.toString();		
	}
	/**
	 * If any requested status is ACTIVE, late steps sort first, then by due time and creation
	 * time, all descending; otherwise the order is by sent time only, so {COMPLETED} gives
	 * "<Order><WorkItem.SentTime Type='DESC'/></Order>". The array is passed straight to
	 * Arrays.asList and must not be null.
	 */
	String getPMQLProcessStepOrderBy(ProcessStepStatus[] statuses) {
		StringBuilder pmqlString = new StringBuilder();
		List<ProcessStepStatus> statusList = Arrays.asList(statuses);
		if (statusList.contains(ProcessStepStatus.ACTIVE)) {
			pmqlString.append("<Order>");
			pmqlString.append("<WorkItem.StepLate Type='DESC'/>");
			pmqlString.append("<WorkItem.DueTime Type='DESC'/>");
			pmqlString.append("<WorkItem.CreationTime Type='DESC'/>");
			pmqlString.append("</Order>");
		} else {
			pmqlString.append("<Order>");
			pmqlString.append("<WorkItem.SentTime Type='DESC'/>");
			pmqlString.append("</Order>");
		}
		
		return pmqlString.toString();
	}

	// Only ACTIVE or COMPLETED status is returned for steps.
	ProcessStepStatus getProcessStepStatus(int bpmStatusIndex) {
		switch (bpmStatusIndex) {
		case 1:
		case 2:
		case 3:
		case 16:
		case 11:
			return ProcessStepStatus.ACTIVE;
		}

		return ProcessStepStatus.COMPLETED;
	}

	/**
	 * Each requested status expands to one equality condition per code, and duplicates are kept:
	 * {ACTIVE, AGENT} yields six conditions, with 11 appearing twice. {COMPLETED} yields the
	 * single condition "<WorkItem.Status Condition='='>4</WorkItem.Status>". A null array, or one
	 * with no recognised status, returns an empty string.
	 */
	String getPMQLProcessStepStatusWhere(ProcessStepStatus[] statuses) {
		List<Integer> statusValues = new ArrayList<Integer>();
		if (statuses != null) {
			for (ProcessStepStatus status : statuses) {
				if (ProcessStepStatus.ACTIVE.equals(status)) {
					statusValues.add(1);
					statusValues.add(2);
					statusValues.add(3);
					statusValues.add(16);
					statusValues.add(11);
				} else if (ProcessStepStatus.COMPLETED.equals(status)) {
					statusValues.add(4);
				} else if (ProcessStepStatus.AGENT.equals(status)) {
					statusValues.add(11);
				}
			}
		}
		StringBuilder pmqlString = new StringBuilder();
		// The Or wrapper is added only for two or more conditions; a single condition is returned
		// bare.
		if (statusValues.size() > 1) {
			pmqlString.append("<Or>");
		}
		for (Integer status : statusValues) {
			pmqlString.append("<WorkItem.Status Condition='='>");
			pmqlString.append(status.toString());
			pmqlString.append("</WorkItem.Status>");
		}
		if (statusValues.size() > 1) {
			pmqlString.append("</Or>");
		}
		return pmqlString.toString();
	}

	/**
	 * Branches are checked in order: all three statuses gives no condition; COMPLETED plus ERROR
	 * gives status != 1; any other mix containing ACTIVE gives status = 1; anything else gives an
	 * empty string. The array must not be null, because getProcessStatusCodes iterates it
	 * directly.
	 */
	String getPMQLProcessStatusWhere(ProcessInstanceStatus[] status) {
		StringBuilder pmqlString = new StringBuilder();
		List<ProcessInstanceStatus> statuses = getProcessStatusCodes(status);

		if (statuses.contains(ProcessInstanceStatus.ACTIVE)
				&& statuses.contains(ProcessInstanceStatus.COMPLETED)
				&& statuses.contains(ProcessInstanceStatus.ERROR)) {
			return "";
		} else if (statuses.contains(ProcessInstanceStatus.COMPLETED)
				&& statuses.contains(ProcessInstanceStatus.ERROR)) {
			pmqlString
					.append("<ProcessInstance.Status Condition='!='>1</ProcessInstance.Status>");
		} else if (statuses.contains(ProcessInstanceStatus.ACTIVE)) {
			pmqlString
					.append("<ProcessInstance.Status Condition='='>1</ProcessInstance.Status>");
		}
		return pmqlString.toString();
	}

	/**
	 * Appends one sort element per map entry, in the map's key iteration order. Any value other
	 * than "Desc" (ignoring case) sorts ascending, and every value must be non-null because
	 * equalsIgnoreCase is called on it. For example, {START_DATE: "desc"} gives
	 * "<ProcessInstance.CreationTime Type='Desc' />".
	 */
	public String getPMQLProcessInstanceOrderBy(
			Map<SortByField, String> sortByFields) {
		StringBuffer pmqlString = new StringBuffer();
		if (sortByFields != null && !sortByFields.isEmpty()) {
			String sortByField = null;
			String sortOrder = "Asc";
			SortByField sortField = null;
			for (Iterator<SortByField> iterator = sortByFields.keySet()
					.iterator(); iterator.hasNext();) {
				sortField = iterator.next();
				sortOrder = ((sortByFields.get(sortField))
						.equalsIgnoreCase("Desc")) ? "Desc" : "Asc";
				sortByField = getSortByFieldFromInstanceSortField(sortField);
				// Fields that map to an empty name are skipped, so an unmapped SortByField adds
				// nothing to the result.
				if (StringUtils.isNotBlank(sortByField)) {
					pmqlString.append("<ProcessInstance.")
							.append(sortByField).append(" Type='")
							.append(sortOrder).append("' />");
				}
			}
		}
		return pmqlString.toString();
	}

	/**
	 * Calculates and returns the <code>SortByField</code> name passed in as an
	 * argument.
	 * 
	 * @param field
	 *            ProcessInstance <code>SortByField</code>.
	 * @return String The sort by field based on the sort by field name
	 *         requested.
	 */
	private String getSortByFieldFromInstanceSortField(
			ProcessInstanceRequestCriteria.SortByField field) {

		// Any constant without a case below returns this empty string, which the caller's
		// isNotBlank check then drops.
		String sortByField = "";
		switch (field) {
		case NAME:
			sortByField = "ProcessClassName";
			break;
		case START_DATE:
			sortByField = "CreationTime";
			break;
		case END_DATE:
			sortByField = "EndTime";
			break;
		case STATUS:
			sortByField = "Status";
			break;
		}

		return sortByField;

	}

	/**
	 * ProcessInstance.Id is dereferenced directly, so it must be present. The dates and the status
	 * go through getCalendarValue and getStatus, which also call get without a null check, so
	 * those three properties must exist, though their values may be null. The remaining strings
	 * may be absent and come back null.
	 */
	ProcessInstance createProcessInstance(IBPMContainer bpmContainer) {
		ProcessInstance processInstance = new ProcessInstance();
		ProcessInstanceId processInstanceId = new ProcessInstanceId(
				bpmContainer.get("ProcessInstance.Id").getValueString());
		processInstance.setId(processInstanceId);
		String processDefinitionIdString = nullSafeGetValueString("ProcessInstance.ProcessClassId" ,
				bpmContainer);
		ProcessDefinitionId processDefinitionId = new ProcessDefinitionId(
				processDefinitionIdString);
		processInstance.setProcessDefinitionId(processDefinitionId);
		processInstance.setInitatorId(nullSafeGetValueString("Principal.Name" ,
				bpmContainer));
		processInstance.setName(nullSafeGetValueString("ProcessInstance.ProcessClassName",
				bpmContainer));
		Calendar createDate = getCalendarValue(bpmContainer,
				"ProcessInstance.CreationTime");
		processInstance.setStartDateTime(createDate);
		processInstance.setStatus(getStatus(bpmContainer,
				"ProcessInstance.Status"));

		Calendar endDate = getCalendarValue(bpmContainer,
				"ProcessInstance.EndTime");
		processInstance.setEndDateTime(endDate);
		return processInstance;
	}

	/**
	 * Same mapping as the one-argument version, except that the id comes from processInstanceVal.
	 * The container's ProcessInstance.Id is read only when that argument is null or empty.
	 */
	ProcessInstance createProcessInstance(IBPMContainer bpmContainer,
			String processInstanceVal) {
		ProcessInstance processInstance = new ProcessInstance();
		if (StringUtils.isEmpty(processInstanceVal)) {
			processInstanceVal = bpmContainer.get("ProcessInstance.Id")
					.getValueString();
		}
		ProcessInstanceId processInstanceId = new ProcessInstanceId(
				processInstanceVal);
		processInstance.setId(processInstanceId);
		String processDefinitionIdString = nullSafeGetValueString("ProcessInstance.ProcessClassId" ,
				bpmContainer);
		ProcessDefinitionId processDefinitionId = new ProcessDefinitionId(
				processDefinitionIdString);
		processInstance.setProcessDefinitionId(processDefinitionId);
		processInstance.setInitatorId(nullSafeGetValueString("Principal.Name" ,
				bpmContainer));
		processInstance.setName(nullSafeGetValueString("ProcessInstance.ProcessClassName" ,
				bpmContainer));
		Calendar createDate = getCalendarValue(bpmContainer,
				"ProcessInstance.CreationTime");
		processInstance.setStartDateTime(createDate);
		processInstance.setStatus(getStatus(bpmContainer,
				"ProcessInstance.Status"));

		Calendar endDate = getCalendarValue(bpmContainer,
				"ProcessInstance.EndTime");
		processInstance.setEndDateTime(endDate);
		return processInstance;
	}

	/**
	 * Returns the raw status string, or null when the container has no such property.
	 */
	String getProcessInstanceWithStatus(IBPMContainer bpmContainer) {
		return nullSafeGetValueString("MediaManager.OTMMStatus" , bpmContainer);
	}

	String getProcessInstanceId(IBPMContainer bpmContainer) {
		return nullSafeGetValueString("ProcessInstance.Id" , bpmContainer);
	}

	/**
	 * Returns null when the container holds no object for the property; otherwise returns that
	 * object's string value.
	 */
	String nullSafeGetValueString(String property ,
			IBPMContainer bpmContainer) {
		IBPMObject bpmObject = bpmContainer.get(property);
		String value = null;
		if (bpmObject != null) {
			value = bpmObject.getValueString();
		}
		return value;
	}

	String getPMQLPropertiesForProcessDefinitionById() {
		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<ProcessClass.Name/>");
		pmqlString.append("<ProcessClass.Description/>");
		return pmqlString.toString();
	}

	String getPMQLPropertiesForProcessDefinitionByName() {
		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<ProcessClass.Description/>");
		pmqlString.append("<ProcessClass.Id/>");
		return pmqlString.toString();
	}

	String getPMQLPropertiesForProcessDefinition() {
		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<ProcessClass.Name/>");
		pmqlString.append("<ProcessClass.Description/>");
		pmqlString.append("<ProcessClass.Id/>");
		return pmqlString.toString();
	}

	/**
	 * Fills only the fields that are still empty on the given definition, keeping any values
	 * already set, and returns that same object. PMQL results use keys prefixed with
	 * "ProcessClass."; other containers use bare keys. Each key is read without a null check, so
	 * it must exist whenever its field is empty. The ById list omits Id and the ByName list omits
	 * Name, so the field the caller already knows must already be set.
	 */
	ProcessDefinition createProcessDefinition(
			IBPMContainer processClassContainer, boolean containerFromPMQL,
			ProcessDefinition processDefinition) {
		String nameKey = "ProcessClass.Name";
		String descriptionKey = "ProcessClass.Description";
		String idKey = "ProcessClass.Id";

		if (!containerFromPMQL) {
			nameKey = "Name";
			descriptionKey = "Description";
			idKey = "Id";
		}

		if (StringUtils.isEmpty(processDefinition.getName())) {
			processDefinition.setName(processClassContainer.get(nameKey)
					.getValueString());

		}
		if (StringUtils.isEmpty(processDefinition.getDescription())) {
			processDefinition.setDescription(processClassContainer.get(
					descriptionKey).getValueString());
		}

		// An id object whose class id is empty counts as missing and is replaced from the
		// container.
		if (processDefinition.getProcessDefinitionId() == null
				|| (processDefinition.getProcessDefinitionId() != null && StringUtils
						.isEmpty(processDefinition.getProcessDefinitionId()
								.getProcessClassId()))) {
			processDefinition.setProcessDefinitionId(new ProcessDefinitionId(
					processClassContainer.get(idKey).getValueString()));
		}
		return processDefinition;
	}

	/**
	 * The work-item property list read by createProcessStep(IBPMContainer); that method reads
	 * Priority and CurrentStep with null checks and every other property without one.
	 */
	String getPMQLPropertiesForProcessStep() {
		StringBuilder pmqlString = new StringBuilder();
		pmqlString
				.append("<WorkItem.Id/><WorkItem.DueTime/>");
		pmqlString
				.append("<WorkItem.LocalTitle/>");
		pmqlString
				.append("<WorkItem.ProcessInstance/><WorkItem.ReceivedTime/>");
		pmqlString
				.append("<WorkItem.SentTime/><WorkItem.Status/><WorkItem.CreationTime/>");
		pmqlString.append("<WorkItem.StepLate/>");
		pmqlString.append("<WorkItem.LastUserId/>");
		pmqlString.append("<WorkItem.UserId/>");
		pmqlString.append("<WorkItem.OriginalUserId/>");
		pmqlString.append("<WorkItem.AgentId/>");
		pmqlString.append("<WorkItem.Priority/>");
		pmqlString.append("<WorkItem.CurrentStep/>");
		return pmqlString.toString();
	}

	/**
	 * Dispatches each child object on its name. Most names must match exactly, while the
	 * _initiator.DisplayName, _currentUser and _lastUser branches match by prefix; unrecognised
	 * names are ignored. The first string value is fetched before the name is checked, so every
	 * child needs a non-empty string list, even the boolean and integer children.
	 */
	ProcessStep createProcessStep(TcpObject items) {
		ProcessStep processStep = new ProcessStep();
		for (TcpObject item : items.getObjectValues()) {
			String name = item.getName();
			String value = (String) item.getStringValues().get(0);
			if (name.equals("_instance.Id")) {
				ProcessInstanceId processInstanceId = new ProcessInstanceId(
						value);
				processStep.setProcessInstanceId(processInstanceId);
			} else if (name.equals("_workItem.Id")) {
				processStep.setId(new ProcessStepId(value));
			} else if (name.equals("_workItem.LocalTitle")) {
				processStep.setName(value);
			} else if (name.equals("_workItem.DueTime")) {
				Calendar dueDate = getCalendarValue(item, "Value");
				processStep.setDueDate(dueDate);
			} else if (name.equals("_workItem.ReceivedTime")) {
				Calendar receivedTime = getCalendarValue(item, "Value");
				processStep.setStartDate(receivedTime);
			} else if (name.equals("_workItem.SentTime")) {
				Calendar sentTime = getCalendarValue(item, "Value");
				processStep.setEndDate(sentTime);
			} else if (name.equals("_workItem.StepLate")) {
				boolean stepLate = ((Boolean) item.getBooleanValues().get(0))
						.equals(Boolean.TRUE);
				processStep.setPastDue(stepLate);
			} else if (name.equals("_workItem.Status")) {
				Integer statusInteger = (Integer) item.getIntValues().get(0);
				ProcessStepStatus status = getProcessStepStatus(statusInteger);
				processStep.setStatus(status);
			} else if (name.equals("_workItem.Priority")) {
				Integer priorityInteger = (Integer) item.getIntValues().get(0);
				processStep.setPriority(priorityInteger);
			} else if (name.startsWith("_initiator.DisplayName")) {
				processStep.setAssignedUserId(value);
			} else if (name.startsWith("_currentUser")) {
				if (processStep.getCurrentUser() == null) {
					processStep.setCurrentUser(new ProcessUser());
				}

				setUserInfo(processStep.getCurrentUser(), name, value);
			} else if (name.startsWith("_lastUser")) {
				if (processStep.getLastUser() == null) {
					processStep.setLastUser(new ProcessUser());
				}

				setUserInfo(processStep.getLastUser(), name, value);
			} else if (name.equals("_workItem.CurrentStep")) {
				processStep.setCurrentStepName(value);
			} else if (name.equals("_workItem.AgentId")) {
				processStep.setAgentId(value);
			}
		}

		return processStep;
	}

	/**
	 * Suffixes are tested in order, and DisplayName must come before Name because it also ends in
	 * "Name": "_lastUser.DisplayName" sets the display name, not the name. A name ending in none
	 * of the four suffixes is ignored.
	 */
	private void setUserInfo(ProcessUser processUser, String name, String value) {
		if (name.endsWith("DisplayName")) {
			processUser.setDisplayName(value);
		} else if (name.endsWith("Email")) {
			processUser.setEmail(value);
		} else if (name.endsWith("Name")) {
			processUser.setName(value);
		} else if (name.endsWith("Id")) {
			Integer id = null;
			try {
				id = Integer.valueOf(value);
			} catch (NumberFormatException e) {
				// a missing or non-numeric id leaves the id unset
			}
			// setId runs even when parsing failed, so a bad value replaces any earlier id with
			// null.
			processUser.setId(id);
		}
	}

	/**
	 * Every property except Priority and CurrentStep is dereferenced without a null check and must
	 * be present in the container. The start date comes from CreationTime, whereas the TcpObject
	 * version uses ReceivedTime. Each user object gets only its name.
	 */
	ProcessStep createProcessStep(IBPMContainer bpmContainer) {
		ProcessStep processStep = new ProcessStep();
		processStep
				.setAssignedUserId(bpmContainer.get("WorkItem.OriginalUserId")
						.getValueString());
		Calendar workItemDueDate = getCalendarValue(bpmContainer,
				"WorkItem.DueTime");
		processStep.setDueDate(workItemDueDate);

		String workItemIdString = bpmContainer.get("WorkItem.Id")
				.getValueString();
		ProcessStepId workItemId = new ProcessStepId(workItemIdString);
		processStep.setId(workItemId);

		processStep.setName(bpmContainer.get("WorkItem.LocalTitle")
				.getValueString());
		String processIdString = bpmContainer
				.get("WorkItem.ProcessInstance").getValueString();
		ProcessInstanceId processInstanceId = new ProcessInstanceId(
				processIdString);
		processStep.setProcessInstanceId(processInstanceId);
		Calendar startDate = getCalendarValue(bpmContainer,
				"WorkItem.CreationTime");
		processStep.setStartDate(startDate);
		Calendar endDate = getCalendarValue(bpmContainer,
				"WorkItem.SentTime");
		processStep.setEndDate(endDate);
		boolean stepLate = bpmContainer.get("WorkItem.StepLate")
				.getValueBoolean();
		processStep.setPastDue(stepLate);
		ProcessUser processUser = new ProcessUser();
		processUser.setName(bpmContainer.get("WorkItem.LastUserId")
				.getValueString());
		processStep.setLastUser(processUser);
		ProcessUser currentUser = new ProcessUser();
		currentUser.setName(bpmContainer.get("WorkItem.UserId")
				.getValueString());
		processStep.setCurrentUser(currentUser);
		int statusIndex = bpmContainer.get("WorkItem.Status").getValueInt();
		ProcessStepStatus status = getProcessStepStatus(statusIndex);
		processStep.setStatus(status);
		String agentId = bpmContainer.get("WorkItem.AgentId").getValueString();
		processStep.setAgentId(agentId);

		// When Priority is absent, setPriority is skipped and ProcessStep keeps whatever priority
		// it was constructed with.
		if (bpmContainer.get("WorkItem.Priority") != null) {
			processStep.setPriority(bpmContainer.get("WorkItem.Priority")
					.getValueInt());
		}

		processStep.setCurrentStepName(nullSafeGetValueString("WorkItem.CurrentStep" ,
				bpmContainer));
		// Guarded because reflectionToString walks every field of the step, which is wasted work
		// when debug output is off.
		if (log.isDebugEnabled()) {
			log.debug(bpmContainer.get("WorkItem.Status").getValue());

			log.debug(ToStringBuilder.reflectionToString(processStep));
		}
		return processStep;
	}

	/**
	 * Codes 0 and 1 map to ACTIVE, 2 to COMPLETED, and 3, 4 and 5 to ERROR; any other code, or a
	 * null value, returns null. The property object itself must exist.
	 */
	protected ProcessInstanceStatus getStatus(IBPMContainer bpmContainer,
			String propertyName) {

		ProcessInstanceStatus processInstanceStatus = null;

		IBPMObject bpmObject = bpmContainer.get(propertyName);

		if (bpmObject.getValue() != null) {

			int value = bpmObject.getValueInt();

			if (value == 0 || value == 1) {

				processInstanceStatus = ProcessInstanceStatus.ACTIVE;

			} else if (value == 2) {

				processInstanceStatus = ProcessInstanceStatus.COMPLETED;

			} else if (value == 3 || value == 4 || value == 5) {

				processInstanceStatus = ProcessInstanceStatus.ERROR;

			}

		}

		return processInstanceStatus;

	}

	/**
	 * Copies the array into a new mutable list, so contains checks can be made on it; a null array
	 * fails here.
	 */
	protected List<ProcessInstanceStatus> getProcessStatusCodes(
			ProcessInstanceStatus[] status) {

		List<ProcessInstanceStatus> results = new ArrayList<ProcessInstanceStatus>();

		for (ProcessInstanceStatus processInstanceStatus : status) {
			results.add(processInstanceStatus);
		}

		return results;

	}

	/**
	 * The value is cast to String before parsing. For example, "42" gives 42, while "4x" is logged
	 * and returns null; a null value returns null without a log entry.
	 */
	protected Integer getIntegerValue(IBPMContainer bpmContainer,
			String propertyName) {

		String integerString = (String) bpmContainer.get(propertyName)
				.getValue();
		Integer result = null;
		if (integerString != null) {
			try {
				result = Integer.valueOf(integerString);
			} catch (NumberFormatException e) {

				log.error("Could not parse number [" + integerString + "]", e);

			}
		}
		return result;

	}

	/**
	 * The string is parsed in GMT, and the Calendar holds the same instant in the default time
	 * zone. A parse failure is logged and returns null. A new formatter is built on each call, so
	 * no formatter is shared between calls.
	 */
	protected Calendar getCalendarValue(IBPMContainer bpmContainer,
			String propertyName) {
		String dateString = (String) bpmContainer.get(propertyName).getValue();

		Calendar cal = null;
		if (dateString != null) {
			String dateFormat = "yyyyMMddHHmmss";
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			try {
				Date d = sdf.parse(dateString);
				cal = Calendar.getInstance();
				cal.setTime(d);
			} catch (ParseException e) {
				log.error("Could not parse date [" + dateString + "]", e);

			}
		}
		return cal;
	}

	/**
	 * Parses the first string value of the given object with the same pattern, time zone and
	 * failure handling as the container overload.
	 */
	protected Calendar getCalendarValue(TcpObject bpmContainer,
			String propertyName) {
		String dateString = (String) bpmContainer.getStringValues().get(0);

		Calendar cal = null;
		if (dateString != null) {
			String dateFormat = "yyyyMMddHHmmss";
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			try {
				Date d = sdf.parse(dateString);
				cal = Calendar.getInstance();
				cal.setTime(d);
			} catch (ParseException e) {
				log.error("Could not parse date [" + dateString + "]", e);

			}
		}
		return cal;
	}

	/**
	 * Reads the owning instance id from a work-item row; the WorkItem.ProcessInstance property
	 * must exist.
	 */
	public ProcessInstanceId retrieveProcessInstanceId(
			IBPMContainer bpmContainer) {
		String ProcessInstanceIdString = bpmContainer
				.get("WorkItem.ProcessInstance").getValueString();
		return new ProcessInstanceId(ProcessInstanceIdString);
	}

	/**
	 * Uses keys prefixed with "ProcessClassGroup." for PMQL results and bare keys otherwise; both
	 * the name and the id must be present.
	 */
	public ProcessGroup createProcessGroup(IBPMContainer bmpContainer,
			boolean containerFromPMQL) {

		String idKey = "ProcessClassGroup.Id";
		String nameKey = "ProcessClassGroup.Name";
		if (!containerFromPMQL) {
			nameKey = "Name";
			idKey = "Id";
		}

		String name = bmpContainer.get(nameKey).getValueString();
		String processGroupIdString = bmpContainer.get(idKey).getValueString();
		ProcessGroupId processGroupId = new ProcessGroupId(
				processGroupIdString);
		ProcessGroup processGroup = new ProcessGroup();
		processGroup.setName(name);
		processGroup.setProcessGroupId(processGroupId);
		return processGroup;
	}

	/**
	 * Appends each id followed by the delimiter, then trims the last delimiter by its length. For
	 * example, ids A and B with "," give "A,B"; an empty list returns an empty string before any
	 * trimming.
	 */
	String constructString(List<ProcessInstanceId> processInstanceIdList,
			String delimiter) {

		if (processInstanceIdList.isEmpty()) // list is empty
			return "";

		StringBuilder sb = new StringBuilder();

		for (ProcessInstanceId processInstanceId : processInstanceIdList) {

			sb.append(processInstanceId.toString() + delimiter);

		}

		// we have an extra delimiter, so remove it
		sb.delete(sb.length() - delimiter.length(), sb.length());

		return sb.toString();

	}

	/**
	 * Requests a tree containing only each work item's Id.
	 */
	protected String getWorkItemIdProperties() {

		StringBuilder properties = new StringBuilder();

		properties.append("<WorkItem AllPrimitives=\"False\">");

		properties.append("<Id/>");

		properties.append("</WorkItem>");

		return properties.toString();

	}

	/**
	 * Requests the work item's own fields and attachment references, plus the process class's
	 * attachments with their name, content and kind.
	 */
	protected String getWorkItemProperties() {

		StringBuilder properties = new StringBuilder();

		properties.append("<WorkItem AllPrimitives=\"False\">");

		properties.append("<Id/>");
		properties.append("<DispositionReference/>");
		properties.append("<ProcessInstanceId/>");
		properties.append("<Principal/>");
		properties.append("<Status/>");
		properties.append("<Title/>");
		properties.append("<DueTime/>");
		properties.append("<ReceivedTime/>");
		properties.append("<CreationTime/>");

		properties
				.append("<ClassAttachmentReference><Defined/><Usage/><Name/></ClassAttachmentReference>");

		properties.append("<ProcessClass AllPrimitives=\"False\">");

			properties.append("<ClassAttachment>");
			properties.append("<Name/>");
			properties.append("<Content/>");
			properties.append("<ClassAttachmentKind><Type/><Kind/></ClassAttachmentKind>");
			properties.append("</ClassAttachment>");

		properties.append("</ProcessClass>");

		properties.append("</WorkItem>");

		return properties.toString();

	}

	/**
	 * Requests only the process class Id, nested under the work item.
	 */
	protected String getAllWorkItemProperties() {

		StringBuilder properties = new StringBuilder();

		properties.append("<WorkItem AllPrimitives=\"False\">");

		properties.append("<ProcessClass AllPrimitives=\"False\">");

		properties.append("<Id/>");

		properties.append("</ProcessClass>");

		properties.append("</WorkItem>");

		return properties.toString();

	}

	/**
	 * Requests the instance's Id and Status, and for its work items the user, status, step and
	 * timing fields.
	 */
	protected String getProcessInstanceProperties() {

		StringBuilder properties = new StringBuilder();

		properties.append("<ProcessInstance AllPrimitives=\"False\">");

		properties.append("<Id/>");

		properties.append("<Status/>");

		properties.append("<WorkItem AllPrimitives=\"False\">");

		properties.append("<Id/>");
		properties.append("<Principal/>");
		properties.append("<LastUser/>");
		properties.append("<Status/>");
		properties.append("<CurrentStep/>");
		properties.append("<SentTime/>");
		properties.append("<ReceivedTime/>");
		properties.append("<OpenedTime/>");

		properties.append("</WorkItem>");

		properties.append("</ProcessInstance>");

		return properties.toString();

	}

	/**
	 * Requests a tree containing only each instance's Id.
	 */
	protected String getProcessInstanceIdProperties() {

		StringBuilder properties = new StringBuilder();

		properties.append("<ProcessInstance AllPrimitives=\"False\">");

		properties.append("<Id/>");

		properties.append("</ProcessInstance>");

		return properties.toString();

	}

	/**
	 * Extends the step list with the principal and instance properties that
	 * createProcessStepWithCustomAttribute reads; each appended fragment begins with a tab
	 * character.
	 */
	String getPMQLPropertiesForProcessStepAndWorkItem() {
		
		StringBuilder pmqlString = new StringBuilder(
				getPMQLPropertiesForProcessStep());

		pmqlString
				.append("	<Principal.Id/><Principal.DisplayName/><Principal.Email/>");

		pmqlString.append("	<ProcessInstance.Id/>");

		pmqlString.append("	<ProcessInstance.ProcessClassName/>");

		return pmqlString.toString();

	}

	/**
	 * Builds the step with createProcessStep, then overwrites the instance id from
	 * ProcessInstance.Id and the assigned user from Principal.DisplayName. Both use null-safe
	 * reads, so absent properties give null values rather than failures.
	 */
	ProcessStep createProcessStepWithCustomAttribute(
			IBPMContainer bpmContainer, String customDataAttr) {

		ProcessStep processStep = createProcessStep(bpmContainer);

		ProcessInstanceId processInstanceId = new ProcessInstanceId(
				nullSafeGetValueString("ProcessInstance.Id" , bpmContainer));

		processStep.setProcessInstanceId(processInstanceId);

		processStep.setProcessName(nullSafeGetValueString("ProcessInstance.ProcessClassName" ,
				bpmContainer));

		processStep.setAssignedUserId(nullSafeGetValueString("Principal.DisplayName" ,
				bpmContainer));

		if (StringUtils.isNotEmpty(customDataAttr)) {

			// The custom attribute is read under a "fieldAlias." prefix, so "Region" reads the
			// property "fieldAlias.Region"; a null or empty name leaves the attribute unset.
			customDataAttr = "fieldAlias." + customDataAttr;
			processStep.setCustomAttribute(nullSafeGetValueString(
					customDataAttr, bpmContainer));

		}

		return processStep;

	}

}
