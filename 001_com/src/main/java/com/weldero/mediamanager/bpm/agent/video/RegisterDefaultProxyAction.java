/*
 * Registers the first proxy produced by a transcode job as the default proxy of the first listed
 * asset. executeWebServiceWorkItem requires a process-data map and an AssetIds value and converts
 * that value with getAssetIdentifiers. It then reads the streaming base URL and the job id; with a
 * null job id it logs and stops. Otherwise it fetches the job's VideoContent from the transcoding
 * service and maps the first proxy VideoData into a WSVideoData with createWSDataObject. That
 * object goes to the video asset client's registerDefaultProxy together with the keepOriginalProxy
 * flag.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.video.VideoData;
import com.eldanex.video.transcode.helper.VideoContent;
import com.eldanex.webservices.client.VideoWebServicesClient;
import com.eldanex.webservices.video.WSVideoData;
import com.eldanex.ws.video.transcode.VideoProcessingServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RegisterDefaultProxyAction extends BaseVideoAction {

	private static final Log log = LogFactory.getLog(RegisterDefaultProxyAction.class);

	public static final String ASSET_IDS = "AssetIds";
	public static final String JOB_ID = "JobId";
	public static final String BASE_URL = "BaseUrl";
	/**
	 * The stored value is read through toString and parsed as a boolean further down.
	 */
	public static final String KEEP_ORIGINAL_PROXY = "keepOriginalProxy";
	
	@SuppressWarnings("unchecked")
	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		super.initializeProperties(propertyInfoSet);
		propertyInfoSet.add(new PropertyInfo(ASSET_IDS, "The variable that will contain the assetIds just transcoded", String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(JOB_ID, "The variable that will contain the Transcode JobId", String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(BASE_URL, "The variable that will contain the Streaming Server URL", String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(KEEP_ORIGINAL_PROXY, "The variable that will contain TResource entry information for deleting old proxy", String.class.getName(), true, null));
				
	}
	
	@Override
	public void executeWebServiceWorkItem(ProcessStepId processNodeId,
			Map<String, Object> processDataMap,
			ProcessInstanceId processInstanceId, BaseBPMServer bpmServer,
			String eldanexUserId) throws BaseTeamsException {
		AssetIdentifier[] assetIds = null;
		// Unlike GetTranscodeStatusAction, a null map is rejected instead of being replaced with
		// an empty one.
		if (processDataMap == null) {
			throw new BaseTeamsException("No process data", "The process data map is null.");
		}
		
		Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);
		if (assetIdStrings == null) {
			log.info("AssetId is null");
			throw new BaseTeamsException("AssetIds is null", "The Specified assetIds on process data is null");
		}
		log.info("retrieved asset Ids from process data");
        // The result needs at least one element, since index 0 is read later.
        assetIds = getAssetIdentifiers(assetIdStrings);
        
       
		
		// The URL is both sent to the transcoding service and copied into the proxy object.
		String streamingUrl = (String) getProcessDataValue(BASE_URL, processDataMap);
		log.info("Streaming Url" + streamingUrl);
		
		String jobId = getJobId(processDataMap);
		
		if(jobId != null){
			log.debug("Job Id is not null");
			log.debug("Job Id " + jobId);
			VideoProcessingServices services = getVideoTranscodeWebServices(processDataMap);
			VideoContent videoContent = null;
			try {
			 // Only the first asset id is sent; for AssetIds ["a1","a2"], only a1's video data is
			 // retrieved and a2 is ignored.
			 videoContent = services.retrieveVideoData(jobId, assetIds[0].asString(), streamingUrl, eldanexUserId);
			}
			catch (Exception e){
				throwBaseTeamsException (e);
			}
		    List<VideoData> videoProxies = videoContent.getVideoProxyData();
		    VideoWebServicesClient videoWebServicesClient = getVideoAssetWebServices(processDataMap);
		    // The user id is set on the client before registerDefaultProxy, which also receives
		    // the same id as an argument.
		    videoWebServicesClient.setUserId(eldanexUserId);
		    //Decides whether to keep or delete the old proxy entry
		    Object keepOriginalProxyObj = getProcessDataValue(KEEP_ORIGINAL_PROXY, processDataMap);
		    // Boolean.valueOf is true only for "true" in any letter case, so "yes" or "1" give
		    // false. The variable must hold a value, because toString is called on it.
		    boolean keepOriginalProxy = Boolean.valueOf(keepOriginalProxyObj.toString());
		    try {
		    	WSVideoData defaultProxy = null;
		    	// With an empty proxy list, defaultProxy stays null and null is passed to
		    	// registerDefaultProxy.
		    	if(videoProxies.size() > 0) {
		    		defaultProxy = this.createWSDataObject(videoProxies.get(0), streamingUrl);
		    	}
		    	//true to keep old proxy
		    	videoWebServicesClient.registerDefaultProxy(assetIds[0].asString(), defaultProxy, streamingUrl, false,eldanexUserId, keepOriginalProxy);
		    }
		    catch (RemoteException e) {
		    	log.info(e.getMessage());
		    	throwBaseTeamsException (e);
		    }
			
			
			
		}
		else {
			log.info("Job Id is null .. skipping");
		}
		
	}

	/**
	 * Same resolution as in MoveVideoTranscodeResultsAction: a Vector gives its first element, a
	 * String gives itself, and anything else gives null, which skips registration.
	 */
	private String getJobId(Map<String, Object> processDataMap)
			throws EldanexBpmException {
		String jobId = null;
		Object jobIdObject = getProcessDataValue(JOB_ID, processDataMap);
		log.info(jobIdObject);
		if (jobIdObject instanceof Vector) {
		jobId = (String)((Vector)jobIdObject).get(0);
		}
		else if (jobIdObject instanceof String) {
			jobId = (String)jobIdObject;
		}
		return jobId;
	}
	
	/**
	 * Copies the proxy's media attributes one to one; the base URL comes from the parameter rather
	 * than from videoData.
	 */
	private WSVideoData createWSDataObject(VideoData videoData, String baseUrl) {
		WSVideoData wsVideoData = new WSVideoData();
		wsVideoData.setAspectRatio(videoData.getAspectRatio());
		wsVideoData.setAudioCodec(videoData.getAudioCodec());
		wsVideoData.setAudioProfileName(videoData.getAudioProfileName());
		wsVideoData.setAudioSampleRate(videoData.getAudioSampleRate());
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
		
		return wsVideoData;
	}

	/**
	 * Returns null only for null input. isAssignableFrom(Vector.class) holds when the runtime
	 * class is exactly Vector, so a subclass such as Stack, or an ArrayList, goes to the else
	 * branch and fails the String cast. Every exception, including that cast failure or a
	 * non-String element, is logged and replaced by a generic BaseTeamsException.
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
					// A single String becomes a one-element array, so "a1" yields [a1].
					assetIdentifiers = new AssetIdentifier[] { new AssetIdentifier((String) assetIdsString) };
				}
			}
			if (assetIdentifiers != null) {
				if (assetIdentifiers.length > 0) {
					log.info("Number of assets " + assetIdentifiers.length);
					for (int i = 0; i < assetIdentifiers.length; i++) {
						log.info("AssetId " + assetIdentifiers[i]);
					}
				}
			}
			return assetIdentifiers;
		} catch (Exception e) {
			log.info(e.getMessage());
			throw new BaseTeamsException("Error in constructing the AssetIdentifiers ", "Error in constructing the AssetIdentifiers ");
		}
	}


}
