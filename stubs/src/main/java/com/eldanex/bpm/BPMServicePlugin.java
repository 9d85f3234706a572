/*
 * Stand-in for the media-management server's BPM plug-in contract: the calls the server makes on
 * the plug-in it loads by the class name in its settings (BPM.SERVER.BPM_SERVICE_PLUGIN), after
 * initialize(loginName). Not the server's own code.
 */
package com.eldanex.bpm;

import java.util.List;

public interface BPMServicePlugin {

	void initialize(String loginName) throws BpmAuthenticationException, BpmConnectionException;

	List<ProcessDefinition> retrieveAllProcessDefinitions() throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException;

	<ContextType extends ProcessInstanceContext> List<ProcessDefinition> retrieveProcessesDefinitions(
			Class<ContextType> contextType) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException;

	ProcessDefinition retrieveProcessesDefinitionByName(String name) throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException;

	ProcessDefinition retrieveProcessesDefinition(ProcessDefinitionId processDefinitionId) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException;

	<ContextType extends ProcessInstanceContext> ProcessInstanceId instantiateProcess(ProcessDefinitionId process,
			ContextType context) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException;

	<ContextType extends ProcessInstanceContext> ProcessInstanceId instantiateProcessByName(String processName,
			ContextType context) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException;

	void updateProcessContext(ProcessInstanceId processInstanceId, ProcessInstanceContext context)
			throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException;

	<ContextType extends ProcessInstanceContext> ProcessInstance<ContextType> retrieveProcessInstance(
			ProcessInstanceId processInstanceId) throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException;

	<ContextType extends ProcessInstanceContext> List<ProcessInstance<ContextType>> retrieveProcessInstance(
			String processClassName) throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException;

	List<ProcessInstance> retrieveProcessInstances(List<ProcessInstanceId> processInstanceIds)
			throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException;

	<Context extends ProcessInstanceContext> List<ProcessInstance<Context>> retrieveAllProcessInstances()
			throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException;

	List<ProcessInstance> retrieveProcessInstancesByStatus(ProcessInstanceStatus[] status, int page, int count)
			throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException;

	Long retrieveProcessInstancesCountByStatus(ProcessInstanceStatus[] status) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException;

	byte[] retrieveProcessInstanceGraph(ProcessInstanceId processInstanceId) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException;

	List<ProcessStep> retrieveProcessSteps(ProcessInstanceId processInstanceId) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException;

	ProcessStep retrieveProcessStep(ProcessStepId processStepId) throws EldanexBpmException, BpmConnectionException,
			BpmAuthenticationException;

	List<ProcessStep> retrieveProcessStepsByStatus(ProcessStepStatus status, int page, int count)
			throws EldanexBpmException, BpmConnectionException, BpmAuthenticationException;

	Long retrieveProcessStepsCountByStatus(ProcessStepStatus status) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException;

	ProcessNotification retrieveProcessNotification(ProcessStepId notificationId) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException;

	void processNotificationResponse(ProcessNotification notificationResponse) throws EldanexBpmException,
			BpmConnectionException, BpmAuthenticationException;
}
