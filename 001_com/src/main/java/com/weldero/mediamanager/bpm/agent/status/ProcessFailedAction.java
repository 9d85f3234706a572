/*
 * Workflow step that fails on purpose: it reads the configured Status text and throws it as the
 * message of a BaseTeamsException, so the step never completes normally.
 */
package com.weldero.mediamanager.bpm.agent.status;

import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProcessFailedAction extends BaseBPMAction {

    public static final String STATUS = "Status";
    private static final Log log = LogFactory.getLog(ProcessFailedAction.class);



    @Override
    public void initializeProperties(Set propertyInfoSet) {
        // Status is required and has no default; its value becomes the error message.
        propertyInfoSet.add(new PropertyInfo(STATUS,
                "The value you would like to change the status to.",
                String.class.getName(), true,
                null));
    }

    @Override
    public void executeWorkItem(ProcessStepId processNodeId,
            Map<String, Object> processDataMap,
            ProcessInstanceId processInstanceId, BaseBPMServer bpmServer,
            String eldanexUserId) throws BaseTeamsException {

        // A non-String value raises ClassCastException before the throw below; null is passed on
        // as the message.
        String processStatus = (String)getProcessDataValue(STATUS, processDataMap);

        throw new BaseTeamsException("message.error.missing.required.data",
                processStatus);

    }

}
