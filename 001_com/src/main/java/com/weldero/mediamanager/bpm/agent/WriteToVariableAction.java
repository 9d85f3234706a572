package com.weldero.mediamanager.bpm.agent;

import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.Map;
import java.util.Set;

/**
 * Copies the value of the Source Variable into the Destination Variable. The object is passed
 * through as is, with no conversion to the declared String type.
 */
public class WriteToVariableAction extends BaseBPMAction
{

    public static final String SOURCE      = "Source Variable";
    public static final String DESTINATION  = "Destination Variable";

    /**
     * Copies the value from one process variable to another (possibly the same value)
     *
     * @param processNodeId         the process node id
     * @param processDataMap        the process data
     * @param processInstanceId     the process instance id
     * @param bpmServer             an implementation of the {@link BaseBPMServer}
     * @param eldanexUserId         the Eldanex user id
     * @throws com.eldanex.common.exception.BaseTeamsException
     *
     */
    @Override
    public void executeWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap, ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException
    {
        try
        {
            // Whatever getProcessDataValue returns, including null, is handed on to
            // setProcessDataValue unchanged.
            Object value   = getProcessDataValue(SOURCE, processDataMap);
            setProcessDataValue(DESTINATION, value, processDataMap);
        }
        catch(EldanexBpmException e)
        {
            // A BPM exception is recorded as "FAILED" with no custom message, then rethrown
            // unchanged. Callers therefore still see EldanexBpmException.
            boolean isMainProcess = isMainProcess(bpmServer, processInstanceId) ;
            setProcessDatawithExceptionDetails("FAILED", e,null, isMainProcess, processDataMap);
            // Rethow the exception
            throw e;
        }
        catch(Exception e)
        {
            // Any other exception is recorded as "ERROR" with a fixed message. It is then wrapped
            // in a BaseTeamsException that keeps the cause.
            boolean isMainProcess = isMainProcess(bpmServer, processInstanceId) ;
            String jsonErrorMsg1 = "An internal error occured during execution of agent";
            setProcessDatawithExceptionDetails("ERROR", e, jsonErrorMsg1, isMainProcess, processDataMap);

            throw new BaseTeamsException(jsonErrorMsg1,
                jsonErrorMsg1, e);
        }
    }

    /**
     * Registers the source and destination variable properties.
     *
     * @param propertyInfoSet
     */
    @Override
    public void initializeProperties( Set<IPropertyInfo> propertyInfoSet )
    {
        super.initializeProperties(propertyInfoSet);

        // Both Source and Destination are registered as required properties.
        propertyInfoSet.add(new PropertyInfo(SOURCE,
            "The value to write to a process data variable.",
             String.class.getName(), true, null ));

        //output variable that goes to variable
        propertyInfoSet.add(new PropertyInfo(DESTINATION,
            "The variable to write the value to.",
            String.class.getName(),
            true, null));
    }

}
