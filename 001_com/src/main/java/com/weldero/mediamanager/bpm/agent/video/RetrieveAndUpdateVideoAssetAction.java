/*
 * Updates the first listed asset's video data from a transcode job through the transcoding web
 * service. executeWebServiceWorkItem rejects a null map and reads an optional XML VideoData from
 * the videoData variable. It then requires AssetIds and reads the base URL and job id. With a
 * non-null job id it calls retrieveAndUpdateVideoData for the first asset; otherwise it logs and
 * returns. getJobId and getAssetIdentifiers accept the same Vector-or-String shapes as in
 * RegisterDefaultProxyAction.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;
import com.eldanex.video.VideoData;
import com.eldanex.ws.video.transcode.VideoProcessingServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RetrieveAndUpdateVideoAssetAction extends BaseVideoAction {

    private static final Log log = LogFactory.getLog(RetrieveAndUpdateVideoAssetAction.class);

    public static final String ASSET_IDS = "AssetIds";
    public static final String JOB_ID = "JobId";
    public static final String BASE_URL = "BaseUrl";
    /**
     * Names the variable that holds VideoData as XML text for JAXBSerializer.
     */
    public static final String VIDEODATA = "videoData";

    @Override
    @SuppressWarnings("unchecked")
    public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
        super.initializeProperties(propertyInfoSet);
        propertyInfoSet.add(new PropertyInfo(ASSET_IDS, "The variable that will contain the assetIds just imported",
                String.class.getName(), true, null));
        propertyInfoSet.add(new PropertyInfo(JOB_ID, "The variable that will contain the Transcode JobId", String.class
                .getName(), true, null));
        propertyInfoSet.add(new PropertyInfo(BASE_URL, "The variable that will contain the Streaming Server URL",
                String.class.getName(), true, null));
        propertyInfoSet.add(new PropertyInfo(VIDEODATA, "The variable that will contain the video data", String.class
                .getName(), true, null));

    }

    @Override
    public void executeWebServiceWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap,
            ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId)
            throws BaseTeamsException {
        // An empty VideoData is sent when the videoData variable is absent.
        VideoData videoData = new VideoData();
        AssetIdentifier[] assetIds = null;
        if (processDataMap == null) {
            throw new BaseTeamsException("No process data", "The process data map is null.");
        }

        Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);
        // The value must be a String; another type throws ClassCastException here.
        String videoDataObject = (String) getProcessDataValue(VIDEODATA, processDataMap);
        if (videoDataObject != null) {
            // Deserialization runs before the AssetIds check, so malformed XML fails this step
            // even when AssetIds is missing.
            BeanXMLSerializer serializer = new JAXBSerializer();
            videoData = (VideoData) serializer.deserializeBean(videoDataObject, VideoData.class);
        }

        if (assetIdStrings == null) {
            log.info("AssetId is null");
            throw new BaseTeamsException("AssetIds is null", "The Specified assetIds on process data is null");
        }
        log.info("retrieved asset Ids from process data");
        // The resulting array needs at least one element, because index 0 is read below.
        assetIds = getAssetIdentifiers(assetIdStrings);

        String streamingUrl = (String) getProcessDataValue(BASE_URL, processDataMap);
        log.info("Streaming Url" + streamingUrl);

        String jobId = getJobId(processDataMap);

        // A null job id skips the service call without an error, even after the asset ids and
        // video data were parsed.
        if (jobId != null) {
            log.debug("Job Id is not null");
            log.debug("Job Id " + jobId);
            VideoProcessingServices services = getVideoTranscodeWebServices(processDataMap);

            try {
                // Only assetIds[0] is updated; for ["a1","a2"], a2 is not touched.
                services.retrieveAndUpdateVideoData(jobId, assetIds[0].asString(), streamingUrl, videoData,
                        eldanexUserId);
            } catch (Exception e) {
                throwBaseTeamsException(e);
            }
        } else {
            log.info("Job Id is null .. skipping");
        }

    }

    /**
     * A Vector gives its first element, a String gives itself, and any other value, including a
     * missing one, gives null. An empty Vector throws from get(0).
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

    /**
     * The Vector branch is taken only for the exact Vector class; other collections fall through
     * to the String cast. Any failure is logged and rethrown as one generic BaseTeamsException.
     */
    private AssetIdentifier[] getAssetIdentifiers(Object assetIdsString) throws BaseTeamsException {
        log.info(">>getAssetIdentifiers");
        try {
            AssetIdentifier[] assetIdentifiers = null;
            if (assetIdsString != null) {
                log.info("assetIdsString is not null");
                if (assetIdsString.getClass().isAssignableFrom(Vector.class)) {
                    log.info("Object of type vector");
                    Vector<String> assetIds = (Vector) assetIdsString;
                    assetIdentifiers = new AssetIdentifier[assetIds.size()];
                    int i = 0;
                    for (String assetId : assetIds) {
                        assetIdentifiers[i++] = new AssetIdentifier(assetId);
                    }
                } else {
                    log.info("Not vector");
                    log.info(assetIdsString.getClass());
                    assetIdentifiers = new AssetIdentifier[] { new AssetIdentifier((String) assetIdsString) };
                }
            }
            // The guard only controls logging; the array is returned either way.
            if (assetIdentifiers != null && assetIdentifiers.length > 0) {
                log.info("Number of assets " + assetIdentifiers.length);
                for (int i = 0; i < assetIdentifiers.length; i++) {
                    log.info("AssetId " + assetIdentifiers[i]);
                }
            }
            return assetIdentifiers;
        } catch (Exception e) {
            log.info(e.getMessage());
            throw new BaseTeamsException("Error in constructing the AssetIdentifiers ",
                    "Error in constructing the AssetIdentifiers ");
        }
    }

}
