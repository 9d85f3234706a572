/*
 * Translates between the BPM server's PMQL query language and the process model types. Some
 * methods build PMQL fragments, such as property lists, where clauses and orderings, for callers
 * to send in queries. Others read the containers returned by those queries, or by other service
 * calls, into ProcessInstance, ProcessDefinition, ProcessGroup and ProcessStep objects. The
 * numeric status codes written by the where-clause builders are the same ones decoded by getStatus
 * and getProcessStepStatus, so each pair must change together. One shared instance is used, and it
 * holds no state besides the logger.
 */
package com.weldero.mediamanager.bpm.server;

import com.eldanex.bpm.ProcessDefinition;
import com.eldanex.bpm.ProcessDefinitionId;
import com.eldanex.bpm.ProcessGroup;
import com.eldanex.bpm.ProcessGroupId;
import com.eldanex.bpm.ProcessInstance;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessInstanceStatus;
import com.eldanex.bpm.ProcessStep;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.bpm.ProcessStepStatus;
import com.eldanex.bpm.ProcessUser;
import com.weldero.ecm.bpm.service.TcpObject;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class BPMProcessObjectFactory {
	private static final Log log = LogFactory.getLog(BPMProcessObjectFactory.class);
	
	/**
	 * Created eagerly when the class loads; the private constructor below keeps this the only
	 * instance handed out by getInstance.
	 */
	private static final BPMProcessObjectFactory instance = new BPMProcessObjectFactory();

	static BPMProcessObjectFactory getInstance() { return instance;	}

	private BPMProcessObjectFactory() { }

	/**
	 * Names the properties that createProcessInstance(IBPMContainer) reads back by the same keys,
	 * so an entry added there must also be added here.
	 */
	String getPMQLPrpertiesForProcessInstance() {
		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<ProcessInstance.Id/>"); 
		pmqlString.append("<ProcessInstance.ProcessClassName/>");
		pmqlString.append("<ProcessInstance.Status/>");
		pmqlString.append("<ProcessInstance.CreationTime/>");
		pmqlString.append("<ProcessInstance.ProcessClassId/>");
		pmqlString.append("<User.Name/>");
		pmqlString.append("<ProcessInstance.EndTime/>");
		return pmqlString.toString();
	}

	/**
	 * When ACTIVE is among the statuses, late steps come first, then steps ordered by due time and
	 * creation time, all descending. Otherwise only sent time, descending, is used. For example,
	 * [COMPLETED] gives an Order holding just WorkItem.SentTime, and [ACTIVE, COMPLETED] takes the
	 * ACTIVE branch.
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

	/**
	 * Decodes a raw work item status: 1, 2, 3 and 16 give ACTIVE, and every other value, including
	 * unknown ones, gives COMPLETED. These are the same codes that getPMQLProcessStepStatusWhere
	 * writes for ACTIVE.
	 */
	ProcessStepStatus getProcessStepStatus( int bpmStatusIndex) {
		if ((bpmStatusIndex == 1) 
				|| (bpmStatusIndex == 2)
				|| (bpmStatusIndex == 3)
				|| (bpmStatusIndex == 16)) {
			return ProcessStepStatus.ACTIVE;
		} else
			return ProcessStepStatus.COMPLETED;
	}
	
	/**
	 * Expands each requested status into its codes (ACTIVE to 1, 2, 3 and 16; COMPLETED to 4) and
	 * writes one equality condition per code. For example, [COMPLETED] yields a single
	 * WorkItem.Status = 4 condition, while [ACTIVE] yields four conditions inside an Or. Repeated
	 * statuses repeat their conditions, and an empty array gives an empty string.
	 */
	String getPMQLProcessStepStatusWhere(ProcessStepStatus[] statuses) {
		List<Integer> statusValues = new ArrayList<Integer>();
		for(ProcessStepStatus status : statuses) {
			if (ProcessStepStatus.ACTIVE.equals(status)) {
				statusValues.add(Integer.valueOf(1));
				statusValues.add(Integer.valueOf(2)); 				
				statusValues.add(Integer.valueOf(3)); 				
				statusValues.add(Integer.valueOf(16)); 
			} else if (ProcessStepStatus.COMPLETED.equals(status))  {
				statusValues.add(Integer.valueOf(4));
			}
		}
		StringBuilder pmqlString = new StringBuilder();
		// The Or wrapper is added only for two or more codes, and the same test at the closing tag
		// keeps the tags balanced.
		if (statusValues.size() > 1) {		
			pmqlString.append("<Or>"); 
		}
		for(Integer status : statusValues) {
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
	 * Builds the PMQL where clause matching ProcessInstance.Status against the codes
	 * of the given process instance statuses.
	 * @param status the process instance statuses to match
	 * @return the PMQL where clause
	 */
	String getPMQLProcessStatusWhere(ProcessInstanceStatus[] status) {
		StringBuilder pmqlString = new StringBuilder();
		// The codes come from getProcessStatusCodes in input order. For example, [COMPLETED,
		// ERROR] gives codes 2, 3, 4 and 5, so four conditions are wrapped in one Or, while
		// [COMPLETED] alone gives a bare condition.
		List<Integer> codes = getProcessStatusCodes(status);
		if (codes.size() > 1) {
			pmqlString.append("<Or>");
		}
		for(Integer code : codes)		{
			pmqlString.append("<ProcessInstance.Status Condition='='>");
			pmqlString.append(code.intValue());
			pmqlString.append("</ProcessInstance.Status>");
		}
		if (codes.size() > 1) {
			pmqlString.append("</Or>");
		}
		return pmqlString.toString();
	}

	/**
	 * Reads back the properties listed by getPMQLPrpertiesForProcessInstance. The instance Id is
	 * read directly, so its entry must exist. Class id, user name and class name go through
	 * nullSafeGetValueString, so missing entries become null; a missing class id still produces a
	 * ProcessDefinitionId, built from null. Both times are parsed by getCalendarValue, and the
	 * status is decoded by getStatus.
	 */
	ProcessInstance createProcessInstance(IBPMContainer bpmContainer) {
		ProcessInstance processInstance = new ProcessInstance();
		ProcessInstanceId processInstanceId = new ProcessInstanceId(bpmContainer.get("ProcessInstance.Id").getValueString());
		processInstance.setId(processInstanceId);
		String processDefinitionIdString = nullSafeGetValueString("ProcessInstance.ProcessClassId", bpmContainer);
		ProcessDefinitionId processDefinitionId = new ProcessDefinitionId(processDefinitionIdString);
		processInstance.setProcessDefinitionId(processDefinitionId);
		processInstance.setInitatorId(nullSafeGetValueString("User.Name", bpmContainer));
		processInstance.setName(nullSafeGetValueString("ProcessInstance.ProcessClassName", bpmContainer));
		Calendar createDate = getCalendarValue(bpmContainer, "ProcessInstance.CreationTime");
		processInstance.setStartDateTime(createDate);
		processInstance.setStatus(getStatus(bpmContainer, "ProcessInstance.Status"));
		Calendar endDate = getCalendarValue(bpmContainer, "ProcessInstance.EndTime");
		processInstance.setEndDateTime(endDate);
		return processInstance;
	}

	/**
	 * Returns null when the container has no MediaManager.OTMMStatus entry.
	 */
	String getProcessInstanceWithStatus(IBPMContainer bpmContainer) {
		return nullSafeGetValueString("MediaManager.OTMMStatus", bpmContainer);
	}

	/**
	 * Checks for a missing property so that an absent entry gives null instead of a dereference of
	 * a null object.
	 */
	private String nullSafeGetValueString(String property, IBPMContainer bpmContainer) {
		IBPMObject bpmObject = bpmContainer.get(property);	
		String value = null;
		if (bpmObject != null) {
			value = bpmObject.getValueString();
		}
		return value;
	}

	/**
	 * These keys match the ones createProcessDefinition reads when containerFromPMQL is true.
	 */
	String getPMQLPropertiesForProcessDefinition() {
		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<ProcessClass.Name/>"); 
		pmqlString.append("<ProcessClass.Description/>");
		pmqlString.append("<ProcessClass.Id/>");
		return pmqlString.toString();
	}
	
	ProcessDefinition createProcessDefinition(IBPMContainer bmpContainer, boolean containerFromPMQL) {	
		//This function assumes that the value is present and not null.  Should be updated to use nullSafeGetValueString.
		String nameKey = "ProcessClass.Name";
		String descriptionKey = "ProcessClass.Description";
		String idKey = "ProcessClass.Id";
		// Containers that come from other service calls use bare keys, so the prefixed PMQL names
		// are swapped for Name, Description and Id.
		if (!containerFromPMQL) {
			nameKey = "Name";
			descriptionKey = "Description";
			idKey = "Id";
		}
		String name = bmpContainer.get(nameKey).getValueString();
		String description = bmpContainer.get(descriptionKey).getValueString();
		String processDefinitionIdString = bmpContainer.get(idKey).getValueString();
		ProcessDefinitionId processDefinitionId = new ProcessDefinitionId(processDefinitionIdString);
		ProcessDefinition processDefinition = new ProcessDefinition();
		processDefinition.setName(name);
		processDefinition.setDescription(description);
		processDefinition.setProcessDefinitionId(processDefinitionId);
		return processDefinition;
	}

	/**
	 * Lists the WorkItem properties that createProcessStep(IBPMContainer) reads by the same names.
	 */
	String getPMQLPropertiesForProcessStep() {
		StringBuilder pmqlString = new StringBuilder();
		pmqlString.append("<WorkItem.Id/>"); 
		pmqlString.append("<WorkItem.Id/>"); 
		pmqlString.append("<WorkItem.DueTime/>");
		pmqlString.append("<WorkItem.UserId/>"); 
		pmqlString.append("<WorkItem.LocalTitle/>");
		pmqlString.append("<WorkItem.ProcessInstance/>");
		pmqlString.append("<WorkItem.ReceivedTime/>");
		pmqlString.append("<WorkItem.SentTime/>");		
		pmqlString.append("<WorkItem.Status/>");
		pmqlString.append("<WorkItem.CreationTime/>");
		pmqlString.append("<WorkItem.StepLate/>");
		pmqlString.append("<WorkItem.LastUserId/>");
		pmqlString.append("<WorkItem.UserId/>");
		pmqlString.append("<WorkItem.OriginalUserId/>");
		return pmqlString.toString();
	}

	/**
	 * Builds a step from a list of name/value child objects instead of named properties. Each
	 * child's Name picks which field its Value fills, unrecognised names are skipped, and a later
	 * child with the same name overwrites an earlier one. Exact names are tested first, then the
	 * prefixes _initiator.DisplayName, _currentUser and _lastUser. Each child is also passed as
	 * the container to the date and integer helpers, which read its Value.
	 */
	ProcessStep createProcessStep(TcpObject items) {
		ProcessStep processStep = new ProcessStep();
		for (TcpObject item : items.getObjectValues()) {
			String name = item.get("Name").getValueString();
			String value = item.get("Value").getValueString();
			if (name.equals("_instance.Id")) {
				ProcessInstanceId processInstanceId = new ProcessInstanceId(value);
				processStep.setProcessInstanceId(processInstanceId);
			} else if (name.equals("_workItem.Id")){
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
				// Only the exact string "true" sets the flag, so any other text, including "True",
				// gives false.
				boolean stepLate = item.get("Value").getValueString().equals("true");
				processStep.setPastDue(stepLate);
			} else if (name.equals("_workItem.Status")) {
				// The code text is parsed and then decoded by getProcessStepStatus; for example,
				// "16" gives ACTIVE and "4" gives COMPLETED.
				Integer statusInteger = getIntegerValue(item, "Value");
				ProcessStepStatus status = getProcessStepStatus(statusInteger.intValue());
				processStep.setStatus(status);
			} else if (name.startsWith("_initiator.DisplayName")){
				processStep.setAssignedUserId(value);
			} else if (name.startsWith("_currentUser")) {
				// The user is created when the first child with this prefix appears, so later
				// children such as the email fill the same object. If no such child appears, the
				// step's current user stays null.
				if (processStep.getCurrentUser() == null) {
					processStep.setCurrentUser(new ProcessUser());
				}
				setUserInfo(processStep.getCurrentUser(), name, value);
			} else if (name.startsWith("_lastUser")) {
				if (processStep.getLastUser() == null) {
					processStep.setLastUser(new ProcessUser());
				}
				setUserInfo(processStep.getLastUser(), name, value);
			}
		}
		return processStep;
	}

	/**
	 * Suffix order matters here. DisplayName is tested before Name because any key ending in
	 * DisplayName also ends in Name, so "_lastUser.DisplayName" sets the display name and
	 * "_lastUser.Name" sets the name. A non-numeric Id is logged and stored as null, and keys with
	 * none of these suffixes are ignored.
	 */
	private void setUserInfo(ProcessUser processUser, String name, String value) {
		if (name.endsWith("DisplayName")) {
			processUser.setDisplayName(value);
		} else if (name.endsWith("Email")) {
			processUser.setEmail(value);
		} else if (name.endsWith("Name")) {
			processUser.setName(value);
		} else if (name.endsWith("Id")){
			Integer id = null;
			try {
				id = Integer.valueOf(value);
			} catch (NumberFormatException e) {
				log.error("Could not parse number [" + value +"]",e);
			}
			processUser.setId(id);
		}
	}

	/**
	 * Reads the properties listed by getPMQLPropertiesForProcessStep. Entries other than the dates
	 * are read without null checks, so they must be present. The start date comes from
	 * CreationTime, whereas the pair-based overload uses ReceivedTime. The last and current users
	 * are always created, and each holds only the name taken from its user id property.
	 */
	ProcessStep createProcessStep(IBPMContainer bpmContainer) {
		ProcessStep processStep = new ProcessStep();
		processStep.setAssignedUserId(bpmContainer.get("WorkItem.OriginalUserId").getValueString());
		Calendar workItemDueDate = getCalendarValue(bpmContainer, "WorkItem.DueTime");
		processStep.setDueDate(workItemDueDate);
		String  workItemIdString = bpmContainer.get("WorkItem.Id").getValueString();
		ProcessStepId workItemId = new ProcessStepId(workItemIdString);
		processStep.setId(workItemId);
		processStep.setName(bpmContainer.get("WorkItem.LocalTitle").getValueString());
		String  processIdString = bpmContainer.get("WorkItem.ProcessInstance").getValueString();
		ProcessInstanceId processInstanceId = new ProcessInstanceId(processIdString);
		processStep.setProcessInstanceId(processInstanceId);
		Calendar startDate = getCalendarValue(bpmContainer, "WorkItem.CreationTime");
		processStep.setStartDate(startDate);
		Calendar endDate = getCalendarValue(bpmContainer, "WorkItem.SentTime");
		processStep.setEndDate(endDate);
		boolean stepLate = bpmContainer.get("WorkItem.StepLate").getValueBoolean();
		processStep.setPastDue(stepLate);		
		ProcessUser processUser = new ProcessUser();
		processUser.setName(bpmContainer.get("WorkItem.LastUserId").getValueString());
		processStep.setLastUser(processUser);

		ProcessUser currentUser = new ProcessUser();
		currentUser.setName(bpmContainer.get("WorkItem.UserId").getValueString());
		processStep.setCurrentUser(currentUser);
		int statusIndex = bpmContainer.get("WorkItem.Status").getValueInt();
		ProcessStepStatus status = getProcessStepStatus(statusIndex);
		processStep.setStatus(status);
		// The guard skips building the reflection string when debug logging is off.
		if (log.isDebugEnabled()) {
			log.debug(bpmContainer.get("WorkItem.Status").getValue());
			log.debug(ToStringBuilder.reflectionToString(processStep));
		}
		return processStep;
	}

	/**
	 * Decodes an instance status: 0 and 1 give ACTIVE, 2 gives COMPLETED, and 3, 4 and 5 give
	 * ERROR. A null value, or any other number, returns null. This is the reverse of
	 * getProcessStatusCodes.
	 */
	protected ProcessInstanceStatus getStatus(IBPMContainer bpmContainer, String propertyName) {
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
	 * @param status the process instance statuses to be filtered on
	 * @return the list of process instance status numbers as integers corresponding to the process instance status to be filtered on
	 */
	protected List<Integer> getProcessStatusCodes(ProcessInstanceStatus[] status) {
		// Joins the codes of each status in input order and keeps duplicates; for example,
		// [ACTIVE, ACTIVE] gives 0, 1, 0, 1.
		List<Integer> results = new ArrayList<Integer>();
		for( ProcessInstanceStatus processInstanceStatus : status) {
			List<Integer> codes = getProcessStatusCodes(processInstanceStatus);
			results.addAll(codes);
		} 
		return results;
	}

	/**
	 * @param status the process instance status to be filtered on
	 * @return the list of process instance status numbers as integers corresponding to the process instance status to be filtered on
	 */
	protected List<Integer> getProcessStatusCodes(ProcessInstanceStatus status) {
		// A null status, or one matching none of the three branches, gives an empty list.
		List<Integer> codes = new ArrayList<Integer>();
		if (ProcessInstanceStatus.ACTIVE.equals(status)) {
			codes.add(Integer.valueOf(0));
			codes.add(Integer.valueOf(1));
		} else if (ProcessInstanceStatus.COMPLETED.equals(status)) {
			codes.add(Integer.valueOf(2));
		} else if (ProcessInstanceStatus.ERROR.equals(status)) {
			codes.add(Integer.valueOf(3));
			codes.add(Integer.valueOf(4));
			codes.add(Integer.valueOf(5));
		}
		return codes;
	}

	/**
	 * Utility method to extract an Integer value from the BPM Container.
	 * @return The extracted value or null if not found or not a number.
	 */
	protected Integer getIntegerValue(IBPMContainer bpmContainer, String property) {
		// The stored value is expected to be a String or null, and only null or unparseable text
		// leads to a null result.
		String integerString = (String)bpmContainer.get(property).getValue();
		Integer result = null;
		if (integerString != null) {
			try {
				result = Integer.valueOf(integerString);
			} catch (NumberFormatException e) {
				log.error("Could not parse number [" + integerString +"]",e);
			}
		}
		return result;
	}

	/**
	 * Simple utility to pull a Calendar Object from the Given BPM Container.
	 * @return the parsed GMT date, or null if absent or not parseable
	 */
	protected Calendar getCalendarValue(IBPMContainer bpmContainer, String property) {
		// Dates are expected as 14-digit yyyyMMddHHmmss text in GMT. The Calendar returned uses
		// the default time zone but holds the same instant. A new formatter is made on each call
		// because SimpleDateFormat is not thread-safe and the factory instance is shared.
		String dateString = (String) bpmContainer.get(property).getValue();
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
				log.error("Could not parse date [" + dateString +"]",e);
			}
		}
		return cal;
	}

	public ProcessInstanceId retrieveProcessInstanceId(IBPMContainer bpmContainer) {
		// Reads the id of the instance that owns the work item, and assumes the entry is present.
		String  ProcessInstanceIdString = bpmContainer.get("WorkItem.ProcessInstance").getValueString();
		return new ProcessInstanceId(ProcessInstanceIdString);
	}

	public ProcessGroup createProcessGroup(IBPMContainer bmpContainer, boolean containerFromPMQL) {	
		//This function assumes that the value is present and not null.  Should be updated to use nullSafeGetValueString.
		String idKey = "ProcessClassGroup.Id";
		String nameKey = "ProcessClassGroup.Name";		
		// Uses the same key switch as createProcessDefinition, but process groups have no
		// description.
		if (!containerFromPMQL) {
			nameKey = "Name";
			idKey = "Id";
		}
		String name = bmpContainer.get(nameKey).getValueString();
		String processGroupIdString = bmpContainer.get(idKey).getValueString();
		ProcessGroupId processGroupId = new ProcessGroupId(processGroupIdString);
		ProcessGroup processGroup = new ProcessGroup();
		processGroup.setName(name);
		processGroup.setProcessGroupId(processGroupId);
		return processGroup;
	}

	/**
	 * Joins the ids with the delimiter; for example, ids A and B with "," build "A,B," and the
	 * trailing comma is then cut. The early return for an empty list keeps the delete from running
	 * on an empty builder, where its start index would be negative.
	 */
	String constructString(List<ProcessInstanceId> processInstanceIdList, String delimiter) {
		if (processInstanceIdList.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (ProcessInstanceId processInstanceId : processInstanceIdList) {
			sb.append(processInstanceId.toString() + delimiter);
		}
		//remove trailing delimiter
		sb.delete(sb.length() - delimiter.length(), sb.length());
		return sb.toString();
	}

	/**
	 * Selects just the Id of a WorkItem.
	 */
	protected String getWorkItemIdProperties() {
		StringBuilder properties = new StringBuilder();
		properties.append("<WorkItem AllPrimitives=\"False\">");
		properties.append("<Id/>");
		properties.append("</WorkItem>");
		return properties.toString();
	}

	/**
	 * Selects the work item's own fields together with its process class's attachments, each with
	 * name, content and kind.
	 */
	protected String getWorkItemProperties() {
		StringBuilder properties = new StringBuilder();
		properties.append("<WorkItem AllPrimitives=\"False\">");
		properties.append("<Id/>");
		properties.append("<DispositionReference/>");
		properties.append("<ProcessInstanceId/>");
		properties.append("<User/>");
		properties.append("<Status/>");
		properties.append("<Title/>");
		properties.append("<DueTime/>");
		properties.append("<ReceivedTime/>");
		properties.append("<CreationTime/>");
		properties.append("<ClassAttachmentReference><Defined/><Usage/><Name/></ClassAttachmentReference>");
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
	 * Selects an instance's id and status along with its work items, including their users, status
	 * and times.
	 */
	protected String getProcessInstanceProperties() {
		StringBuilder properties = new StringBuilder();
		properties.append("<ProcessInstance AllPrimitives=\"False\">");
		properties.append("<Id/>");
		properties.append("<Status/>");
		properties.append("<WorkItem AllPrimitives=\"False\">");
		properties.append("<Id/>");
		properties.append("<User/>");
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
	 * Selects just the Id of a ProcessInstance.
	 */
	protected String getProcessInstanceIdProperties() {
		StringBuilder properties = new StringBuilder();
		properties.append("<ProcessInstance AllPrimitives=\"False\">");
		properties.append("<Id/>");
		properties.append("</ProcessInstance>");
		return properties.toString();
	}
}
