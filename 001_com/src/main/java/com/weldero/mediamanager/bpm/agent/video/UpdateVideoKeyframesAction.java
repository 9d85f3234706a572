/*
 * Workflow step that asks the transcode service for the keyframes of a video asset. It reads the
 * asset ids and a keyframe transcode job id from the process data map, and it requires both to be
 * present. It then calls the service's keyframe retrieval for the first asset using that job id. A
 * missing job id here throws an error instead of being skipped.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.video.VideoKeyframeList;
import com.eldanex.ws.video.transcode.VideoProcessingServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

    public class UpdateVideoKeyframesAction extends BaseVideoAction  {

        /**
         * Process-data keys for the asset ids and the keyframe transcode job id, also declared as
         * properties in initializeProperties.
         */
        public static final String ASSET_IDS = "AssetIds";
        public static final String KEYFRAME_TRANSCODE_ID = "keyframeTranscodeId";
        private static final Log log = LogFactory.getLog(UpdateVideoKeyframesAction.class);

        /**
         * Adds the two variables this step reads after the superclass's properties, each declared
         * with the String type name.
         */
        @Override
        public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
            super.initializeProperties(propertyInfoSet);
            propertyInfoSet.add(new PropertyInfo(ASSET_IDS,
                    "The variable that will contain the assetIds just imported",
                    String.class.getName(), true, null));
            propertyInfoSet.add(new PropertyInfo(KEYFRAME_TRANSCODE_ID,
                    "The variable that will contain the Transcode JobId",
                    String.class.getName(), true, null));
        }

        /**
         * The asset ids are parsed before anything is validated, and the checks then run in this
         * order: job id, then a null asset value, then an empty array. A request missing both
         * values therefore reports the job id error.
         */
        @Override
        public void executeWebServiceWorkItem(ProcessStepId processNodeId,
                                              Map<String, Object> processDataMap,
                                              ProcessInstanceId processInstanceId, BaseBPMServer bpmServer,
                                              String eldanexUserId) throws BaseTeamsException {

            Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);

            log.info("retrieved asset Ids from process data");

            // Returns null when the value is null; that case is only rejected later, after the job
            // id check.
            AssetIdentifier[] assetIds = getAssetIdentifiers(assetIdStrings);

            Object jobIdObject = getProcessDataValue(KEYFRAME_TRANSCODE_ID, processDataMap);
            String jobId = null;
            log.info(jobIdObject);

            // A Vector supplies its first element as the id and a String is used as it is; any
            // other type leaves jobId null and leads to the error below.
            if (jobIdObject instanceof Vector) {
                jobId = (String) ((Vector) jobIdObject).get(0);
            } else if (jobIdObject instanceof String) {
                jobId = (String) jobIdObject;
            }

            // in case jobId is null throw error
            if (jobId == null) {
                log.info("JobId is null");
                throw new BaseTeamsException("JOB ID is null ", "The Video keyframe Job Id is null");
            }

            log.info("Job Id " + jobId);

            if (assetIdStrings == null) {
                log.info("AssetId is null");
                throw new BaseTeamsException("AssetIds is null", "The Specified assetIds on process data is null");
            } else {
                log.info("retrieved asset Ids from process data");
            }


            // Catches an empty Vector, which parses to a zero-length array.
            if (assetIds == null || assetIds.length == 0) {
                log.info("AssetIds is empty");
                throw new BaseTeamsException("AssetIds is empty", "The Specified assetIds on process data is empty");
            }

            // Only the first asset is processed; further ids are ignored.
            retrieveKeyframes(jobId, assetIds[0].asString(), eldanexUserId, processDataMap);

        }

        /**
         * Looks up the transcode service from the process data and fetches the keyframe list for
         * the job and asset; any exception is handed to throwBaseTeamsException.
         */
        private VideoKeyframeList retrieveKeyframes(String jobId, String assetId, String eldanexUserId, Map<String, Object> processDataMap) throws  BaseTeamsException {

            VideoProcessingServices services = getVideoTranscodeWebServices(processDataMap);

            VideoKeyframeList videoKeyframes = null;

            try {
                videoKeyframes = services.retrieveKeyframe(jobId, assetId, eldanexUserId);

            } catch(Exception e) {
                throwBaseTeamsException(e);
            }

            return videoKeyframes;
        }

        /**
         * Same conversion as in the asset action: a plain Vector of strings becomes one identifier
         * per element, any other object is cast to String and wrapped singly, and null returns
         * null. A failure such as a bad cast is logged and rethrown as a BaseTeamsException with a
         * fixed message, so the cause's own message reaches only the log.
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
