/*
 * Workflow step that registers a transcoded proxy video for an asset. It reads the asset ids, a
 * transcode job id and a streaming base URL from the process data map. It then asks the transcode
 * service for the proxy's video data for the first asset, converts that data into the web-service
 * type with the base URL attached, and registers it through the video web-services client. When no
 * job id is present, the step logs and returns without calling either service.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.video.VideoData;
import com.eldanex.webservices.client.VideoWebServicesClient;
import com.eldanex.webservices.video.WSVideoData;
import com.eldanex.ws.video.transcode.VideoProcessingServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpdateVideoAssetAction extends BaseVideoAction {

    /**
     * Keys under which the asset ids, the transcode job id and the streaming base URL are looked
     * up in the process data map; initializeProperties declares the same names as properties.
     */
    public static final String ASSET_IDS = "AssetIds";
    public static final String JOB_ID = "JobId";
    public static final String BASE_URL ="BaseUrl";


    private static final Log log = LogFactory.getLog(UpdateVideoAssetAction.class);

    /**
     * Adds the three process-data variables this step reads after the superclass has added its
     * own, each declared with the String type name.
     */
    @Override
    public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
        super.initializeProperties(propertyInfoSet);
        propertyInfoSet.add(new PropertyInfo(ASSET_IDS,
                "The variable that will contain the assetIds just imported",
                String.class.getName(), true, null));
        propertyInfoSet.add(new PropertyInfo(JOB_ID,
                "The variable that will contain the Transcode JobId",
                String.class.getName(), true, null));
        propertyInfoSet.add(new PropertyInfo(BASE_URL,
                "The variable that will contain the Streaming Server URL",
                String.class.getName(), true, null));

    }

    /**
     * Checks run in a fixed order: a null map or a missing asset id value throws before anything
     * else is read, and only then are the base URL and job id fetched. The empty-list check, the
     * proxy lookup and the registration all run only when a job id is found, so an empty list with
     * no job id passes without error.
     */
    @Override
    public void executeWebServiceWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap, ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException {
        if (processDataMap == null) {
            throw new BaseTeamsException("No process data",
                    "The process data map is null.");
        }

        Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);
        if (assetIdStrings == null) {
            log.info("AssetId is null");
            throw new BaseTeamsException("AssetIds is null", "The Specified assetIds on process data is null");
        } else {
            log.info("retrieved asset Ids from process data");
        }

        // Cannot be null here, because a null value was rejected above; an empty Vector gives a
        // zero-length array.
        AssetIdentifier[] assetIds = getAssetIdentifiers(assetIdStrings);

        // Retrieve baseURL
        String streamingUrl = (String) getProcessDataValue(BASE_URL, processDataMap);

        log.info("Streaming Url" + streamingUrl);
        // Null when the job id is absent or is neither a String nor a Vector, which sends
        // execution to the skip branch below.
        String jobId = getJobId(processDataMap);

        //Now we can call the transcode web services
        if(jobId != null) {
            log.debug("Job Id is not null");
            log.debug("Job Id " + jobId);
            if (assetIds.length == 0) {
                log.info("AssetIds is empty");
                throw new BaseTeamsException("AssetIds is empty", "The Specified assetIds on process data is empty");
            }
            // Retrieve Proxy
            VideoData videoData = retrieveProxy(jobId, eldanexUserId, assetIds[0].asString(), processDataMap);

            // Now we can call back into MediaManager to let them know that the proxy has been created
            VideoWebServicesClient videoWebServicesClient = getVideoAssetWebServices(processDataMap);
            videoWebServicesClient.setUserId(eldanexUserId);

            try {
                // The streaming URL goes into the WSVideoData object and is also passed as a
                // separate argument. A RemoteException is logged and then converted through
                // throwBaseTeamsException.
                videoWebServicesClient.registerEncodedProxy(assetIds[0].asString(),createWSDataObject(videoData,streamingUrl),streamingUrl, false, eldanexUserId);
            } catch (RemoteException e) {
                log.info(e.getMessage());
                throwBaseTeamsException(e);
            }

        } else {
            log.info("Job Id is null .. skipping");
        }
    }

    /**
     * Accepts the job id either as a String or as a Vector whose first element is the id; for
     * example, the Vector ["j1","j2"] yields "j1". A missing value or any other type returns null.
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
     * Looks up the transcode service from the process data and fetches the proxy's video data by
     * job id and asset id; any exception, checked or unchecked, is handed to
     * throwBaseTeamsException.
     */
    private VideoData retrieveProxy(String jobId, String eldanexUserId, String assetId, Map<String, Object> processDataMap) throws BaseTeamsException {
        VideoProcessingServices services = getVideoTranscodeWebServices(processDataMap);
        VideoData videoData = null;

        try {
            videoData = services.retrieveProxy(jobId, assetId, eldanexUserId);
        } catch(Exception e) {
            throwBaseTeamsException(e);
        }
        return videoData;
    }

    /**
     * Copies the proxy's properties one by one into the web-service type, taking the base URL from
     * the argument rather than from the video data; properties not set here keep whatever the
     * WSVideoData constructor gives them.
     */
    private WSVideoData createWSDataObject(VideoData videoData, String baseUrl) {

        WSVideoData wsVideoData = new WSVideoData();

        wsVideoData.setAspectRatio(videoData.getAspectRatio());
        wsVideoData.setAudioCodec(videoData.getAudioCodec());
        wsVideoData.setAudioProfileName(videoData.getAudioProfileName());
        wsVideoData.setAudioSampleRate(videoData.getAudioSampleRate());
        wsVideoData.setAudioSampleSize(videoData.getAudioSampleSize());
        wsVideoData.setBaseUrl(baseUrl);
        wsVideoData.setBitRate(videoData.getBitRate());
        wsVideoData.setDigitalEssenceLocation(videoData.getDigitalEssenceLocation());
        wsVideoData.setDigitalEssenceName(videoData.getDigitalEssenceName());
        wsVideoData.setDigitalEssenceType(videoData.getDigitalEssenceType());
        wsVideoData.setFileSize(videoData.getFileSize());
        wsVideoData.setFrameHeight(videoData.getFrameHeight());
        wsVideoData.setFrameRate(videoData.getFrameRate());
        wsVideoData.setFrameWidth(videoData.getFrameWidth());
        wsVideoData.setDigitalEssenceLocation(videoData.getDigitalEssenceLocation());
        wsVideoData.setVideoCodecName(videoData.getVideoCodecName());
        wsVideoData.setMimeType(videoData.getMimeType());
        wsVideoData.setNumAudioTracks(videoData.getNumAudioTracks());

        return wsVideoData;
    }

    /**
     * A plain Vector of strings becomes one identifier per element, in order, so ["a","b"] gives
     * two identifiers; any other object is cast to String and wrapped in a one-element array, and
     * null input returns null. Any exception, such as a failed cast, is logged and replaced by a
     * BaseTeamsException with a fixed message.
     */
    private AssetIdentifier[] getAssetIdentifiers(Object assetIdsString) throws BaseTeamsException {
        log.info(">>getAssetIdentifiers");

        try {
            AssetIdentifier[] assetIdentifiers = null;
            if (assetIdsString != null) {
                log.info("assetIdsString is not null");

                if (assetIdsString.getClass().isAssignableFrom(Vector.class)) {
                    //Object is a vector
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
                    assetIdentifiers = new AssetIdentifier[]{
                            new AssetIdentifier((String) assetIdsString)};
                }
            }
            if (assetIdentifiers != null && assetIdentifiers.length > 0) {
                log.info("Number of assets " + assetIdentifiers.length);
                for (int i = 0; i < assetIdentifiers.length; i++) {
                    log.info("AssetId " + assetIdentifiers[i]);
                }
            }
            return assetIdentifiers;
        } catch (Exception e) {
            log.info(e.getMessage());
            throw new BaseTeamsException(
                    "Error in constructing the AssetIdentifiers ",
                    "Error in constructing the AssetIdentifiers ");
        }
    }
}
