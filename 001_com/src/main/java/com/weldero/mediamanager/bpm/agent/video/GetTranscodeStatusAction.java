/*
 * Checks the video transcoding web service for one job's status and records the result in process
 * data. executeWebServiceWorkItem reads the job id from the variable named by the transcodeJobId
 * property and gets the status through getTranscodeStatus. That helper obtains the
 * VideoProcessingServices client from the inherited helper and sends any exception to
 * throwBaseTeamsException. A recognised status string is then copied into the variable named by
 * transcodeJobStatus. The two in-progress states also call supressContextUpdate.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.video.transcode.helper.TranscodeStatus;
import com.eldanex.ws.video.transcode.VideoProcessingServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GetTranscodeStatusAction extends BaseVideoAction {

    private static final Log log = LogFactory.getLog(GetTranscodeStatusAction.class);

    /**
     * Names the property whose process-data variable holds the job id; the value must be a String.
     */
    public static final String TRANSCODE_JOB_ID = "transcodeJobId";
    /**
     * Names the property whose process-data variable receives COMPLETED, STARTED, QUEUED or ERROR.
     */
    public static final String TRANSCODE_JOB_STATUS = "transcodeJobStatus";

    @Override
    public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
        super.initializeProperties(propertyInfoSet);
        propertyInfoSet.add(new PropertyInfo(TRANSCODE_JOB_ID, "The variable that will contain a video transcode job id",
                String.class.getName(), true, null));
        propertyInfoSet.add(new PropertyInfo(TRANSCODE_JOB_STATUS, "Where to store the transcode status results in the process data. ", String.class.getName(), true, null));

    }

    /**
     * This function calls the external video transcoding web services and from
     * a JobId stores the transcode status in the process data
     * 
     */
    @Override
    public void executeWebServiceWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap,
            ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException
            {
        
        log.info("GetTranscodeStatus");

        // A null map is swapped for an empty one so the lookups and writes below get a map object.
        if (processDataMap == null) {
            processDataMap = new HashMap<String, Object>();
        }

        // The cast expects a String; any other stored type throws ClassCastException before the
        // null check.
        String transcodeJobIdString = (String) getProcessDataValue(TRANSCODE_JOB_ID, processDataMap);

        // A missing job id stops the step here, before the web service is contacted.
        if (transcodeJobIdString == null) {
            throw new BaseTeamsException("transcodeJobId is null.",
                    " The Specified transcode job id on process data is null");
        }

        log.info("TranscodeJobId is " + transcodeJobIdString);
        TranscodeStatus transcodeStatus = getTranscodeStatus(transcodeJobIdString, eldanexUserId, processDataMap);

        log.info("Transcode Status " + transcodeStatus.getStatus());
        String status = transcodeStatus.getStatus();
        log.debug("Transcode Status is " + status);
        // Matching is exact and case-sensitive. Any other value, for example "Completed" or
        // "CANCELLED", matches no branch and leaves the status variable as it was.
        if (status.equals("COMPLETED")) {
            log.debug("Transcode Complete");
            setProcessDataValue(TRANSCODE_JOB_STATUS, "COMPLETED", processDataMap);
        } else if (status.equals("STARTED")) {
            log.debug("Transcode Started");
            setProcessDataValue(TRANSCODE_JOB_STATUS, "STARTED", processDataMap);
            // Only STARTED and QUEUED call supressContextUpdate; COMPLETED and ERROR write the
            // status without it.
            supressContextUpdate();
        } else if (status.equals("QUEUED")) {
            log.debug("Transcode Queued");
            setProcessDataValue(TRANSCODE_JOB_STATUS, "QUEUED", processDataMap);
            supressContextUpdate();
        } else if (status.equals("ERROR")) {
            log.debug("An error occured during Transcode");
            setProcessDataValue(TRANSCODE_JOB_STATUS, "ERROR", processDataMap);

        }

    }

    /**
     * Looks up the transcoding client from process data and asks it for the job's status on behalf
     * of the given user.
     */
    private TranscodeStatus getTranscodeStatus(String transcodeJobId, String eldanexUserId,
            Map<String, Object> processDataMap) throws BaseTeamsException {

        VideoProcessingServices service = getVideoTranscodeWebServices(processDataMap);
        log.debug("VideoTranscodeWebServices --------------> "+service.getClass().getName()+service);
        TranscodeStatus transcodeStatus = null;
        try {
            transcodeStatus = service.getTranscodeStatus(transcodeJobId, eldanexUserId);
        } catch (Exception e) {
            // Every exception from the service call, checked or not, is routed through the
            // inherited conversion helper.
            throwBaseTeamsException(e);
        }
        return transcodeStatus;
    }

}
