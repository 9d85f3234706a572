package com.weldero.mediamanager.bpm.agent;

import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.Map;
import java.util.Set;

/**
 * Contract for one process model step action: it declares its properties, receives the values
 * configured for its step, and runs when the step is started.
 */
public interface BPMAction
{

    /**
     * Adds the descriptions of the action's properties to the given set.  By convention the default property
     * <i>Status</i> is declared in all actions.
     *
     * @param propertyInfoSet
     *            The BPMAction objects knows enough to initialize this set.
     */
    public void initializeProperties(Set<IPropertyInfo> propertyInfoSet);

    /**
     * An action instance is configured with the property key/value pairs that were configured for this process model
     * step.  It is optional to store these in a member variable for future reference.
     *
     * @param stepProperties
     *            the configured property key/value pairs
     */
    public void setStepProperties(Map<String, String> stepProperties);

    /**
     * Resolves the value configured for the named step property against the process data variables
     * of the running instance.
     */
    public Object getProcessDataValue(String propertyName, Map<String, Object> processDataMap) throws EldanexBpmException;

    /**
     * This method is invoked when the step is started.
     *
     * @param processNodeId
     *            Is the id of the current process step in the Eldanex DAM process model.
     * @param processDataMap
     *            are the process data variables associated with the Eldanex DAM process model.
     * @param processInstanceId
     *            is the id of the running process instance.
     * @param bpmServer
     *            is the BPM server service.
     * @param eldanexUserId
     *            Is the Eldanex DAM user id in the context of this process step.
     * @throws BaseTeamsException
     *            if the work item could not be executed
     */
    public void executeWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap, ProcessInstanceId processInstanceId,
            BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException;

    /**
     * @return If <code>true</code> the action does not need to update the process context.
     */
    public boolean isSuppressContextUpdate();

}
