/*
 * Moves the transcoded outputs of one job into a managed directory through the video transcoding
 * web service. Two required string properties name the process-data variables that hold the job id
 * and the target directory id. executeWebServiceWorkItem resolves the job id with getJobId. When
 * the result is null, the step logs and returns without reading the directory id or calling the
 * service. Service exceptions go through throwBaseTeamsException.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.ws.video.transcode.VideoProcessingServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MoveVideoTranscodeResultsAction extends BaseVideoAction {

    private static final Log log = LogFactory.getLog(MoveVideoTranscodeResultsAction.class);

    public static final String JOB_ID = "JobId";
    /**
     * The property name contains spaces, so the process-data lookup uses this exact text.
     */
    public static final String MANAGED_DIRECTORY_ID = "Managed Directory Id";

    @SuppressWarnings("unchecked")
    @Override
    public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
        super.initializeProperties(propertyInfoSet);
        propertyInfoSet.add(new PropertyInfo(JOB_ID, "The variable that will contain the Transcode JobId", String.class
                .getName(), true, null));
        propertyInfoSet.add(new PropertyInfo(MANAGED_DIRECTORY_ID,
                "The variable that will contain the Managed Directory Id to move the results to.", String.class.getName(),
                true, null));

    }

    /**
     * This function calls the external video transcoding web services and from
     * a JobId move all of the transcoded assets that are associated to the
     * master
     * 
     */
    @Override
    public void executeWebServiceWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap,
            ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId)  throws BaseTeamsException {

        String jobId = getJobId(processDataMap);
        // A null job id is treated as nothing to do rather than as an error.
        if (jobId != null) {
            log.debug("Job Id " + jobId);
            String managedDirectoryIdString = (String) getProcessDataValue(MANAGED_DIRECTORY_ID, processDataMap);
            // The directory id is cast to String and wrapped in a TeamsIdentifier before the
            // service client is obtained.
            TeamsIdentifier managedDirectoryId = new TeamsIdentifier(managedDirectoryIdString);
            VideoProcessingServices services = this.getVideoTranscodeWebServices(processDataMap);
            try {
            // The move runs under the caller's user id.
            services.moveTranscodeResults(jobId, managedDirectoryId, eldanexUserId);
            }
            catch (Exception e){
                throwBaseTeamsException (e);
            }
        } else {
            log.info("Job Id is null .. skipping");
        }

    }

    /**
     * Accepts a Vector, whose first element is used, or a plain String. Any other type, including
     * a missing value, yields null, which makes the caller skip the move. For an empty Vector,
     * get(0) throws ArrayIndexOutOfBoundsException.
     */
    private String getJobId(Map<String, Object> processDataMap) throws EldanexBpmException {
        String jobId = null;
        Object jobIdObject = getProcessDataValue(JOB_ID, processDataMap);
        log.info(jobIdObject);
        if (jobIdObject instanceof Vector) {
            jobId = (String) ((Vector) jobIdObject).get(0);
        } else if (jobIdObject instanceof String) {
            jobId = (String) jobIdObject;
        }

        return jobId;
    }

}
