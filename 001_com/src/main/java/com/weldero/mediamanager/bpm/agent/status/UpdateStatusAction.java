/*
 * Copies the configured Status text into a process data variable chosen by the Status Variable
 * property, whose default points at BaseProcessContextMarshaller.PROCESS_STATUS.
 * initializeProperties declares both properties and executeWorkItem performs the single
 * read-then-write.
 */
package com.weldero.mediamanager.bpm.agent.status;

import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;
import com.weldero.mediamanager.bpm.server.context.BaseProcessContextMarshaller;

import java.util.Map;
import java.util.Set;

public class UpdateStatusAction extends BaseBPMAction {

    private static final String STATUS = "Status";
    private static final String STATUS_VARIABLE = "Status Variable";



    @Override
    public void initializeProperties(Set propertyInfoSet) {
        propertyInfoSet.add(new PropertyInfo(STATUS,
                "The value you would like to change the status to.",
                String.class.getName(), true,
                null));
        // The default is built by createProcessDataVariableProperty, so unless the step overrides
        // it the status is written to the variable named by PROCESS_STATUS.
        propertyInfoSet.add(new PropertyInfo(STATUS_VARIABLE,
                "Where the status will be writen.",
                String.class.getName(), true,
                createProcessDataVariableProperty(
                        BaseProcessContextMarshaller.PROCESS_STATUS)));
    }

    @Override
    public void executeWorkItem(ProcessStepId processNodeId,
            Map<String, Object> processDataMap,
            ProcessInstanceId processInstanceId, BaseBPMServer bpmServer,
            String eldanexUserId) throws BaseTeamsException {

        // The value must be a String or null; a null value is handed on to setProcessDataValue as
        // it is.
        String status = (String)getProcessDataValue(STATUS, processDataMap);

        setProcessDataValue (STATUS_VARIABLE ,status, processDataMap);

    }

}
