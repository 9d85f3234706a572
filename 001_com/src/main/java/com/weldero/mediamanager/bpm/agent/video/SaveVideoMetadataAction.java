/*
 * Saves video technical metadata from a workflow step onto one or more assets through the video
 * web service. executeWebServiceWorkItem reads the base streaming URL, an XML form of VideoData
 * and the asset ids from the process data map, and turns the ids into AssetIdentifier objects with
 * getAssetIdentifiers. For each asset it builds a WSVideoData with createWSDataObject and sends it
 * with saveVideoMetadata, then sends the timecode with saveVideoTimecode when both timecodes are
 * present. The same VideoData is applied to every asset in the list.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;
import com.eldanex.video.VideoData;
import com.eldanex.webservices.client.VideoWebServicesClient;
import com.eldanex.webservices.video.WSVideoData;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/***********************************************************************************

	Additional Input Parameters for this class
	
	1) videoData (VideoData in String format) 

*************************************************************************************/

public class SaveVideoMetadataAction extends BaseVideoAction
{
	// ---------------------------------------------------------------
	// Constants
	// ---------------------------------------------------------------
	public static final String ASSET_IDS = "AssetIds";
	/**
	 * Key of the process data entry that holds VideoData serialized as XML; JAXBSerializer turns
	 * it back into an object.
	 */
	public static final String VIDEODATA = "videoData";
	public static final String BASE_URL = "BaseUrl";
	
    // ---------------------------------------------------------------
    // Private members
    // ---------------------------------------------------------------
	
    private static final Log log = LogFactory.getLog(SaveVideoMetadataAction.class);
    
    // ---------------------------------------------------------------
    // Public methods
    // ---------------------------------------------------------------
    
    
	public SaveVideoMetadataAction() {
	}
	
	/**
	 * Adds this action's three inputs after the superclass's own, each declared as a String-typed
	 * property with the same flag.
	 */
	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoList) 
	{
		super.initializeProperties(propertyInfoList);
		propertyInfoList.add(new PropertyInfo(ASSET_IDS, "The variable that will contain the assetIds just imported", String.class.getName(), true, null));
		propertyInfoList.add(new PropertyInfo(BASE_URL, "The variable that will contain the BaseStreaming server url", String.class.getName(), true, null));
		propertyInfoList.add(new PropertyInfo(VIDEODATA, "The variable that will contain the video data", String.class.getName(), true, null));
	}	
	
	@Override
	public void executeWebServiceWorkItem(
										   ProcessStepId processNodeId,
										   Map<String, Object> processDataMap,
										   ProcessInstanceId processInstanceId,
										   BaseBPMServer bpmServer, 
										   String eldanexUserId) throws BaseTeamsException
	{
		VideoData videoData = null;
		
		// A null map stops the step at once with a BaseTeamsException, before any value is read.
		if (processDataMap == null)
		{
			processDataMap = new HashMap<String, Object>();
			throw new BaseTeamsException("No process data", "The process data map is null.");
		}
		
		// The base URL is not checked; a null value is passed on and set on each WSVideoData as it
		// is.
		String baseUrl = (String) getProcessDataValue(BASE_URL, processDataMap);
		String videoDataObject = (String) getProcessDataValue(VIDEODATA, processDataMap);

		// When the XML entry is absent, videoData stays null and the error is raised only inside
		// the asset loop below.
		if (videoDataObject != null)
		{
			BeanXMLSerializer serializer = new JAXBSerializer();
			videoData = (VideoData) serializer.deserializeBean(videoDataObject, VideoData.class);
		}
		
		// The asset id entry may hold a single String or a Vector of Strings; getAssetIdentifiers
		// handles both shapes.
		Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);
		if (assetIdStrings == null) 
		{
			log.info("AssetId is null");
			throw new BaseTeamsException("AssetIds is null", "The Specified assetIds on process data is null");			
		}
		
		log.info("retrieved asset Ids from process data");
		AssetIdentifier[] assetIds = getAssetIdentifiers(assetIdStrings);
		
		// With an empty Vector this loop never runs, so the step ends without any service call and
		// without reaching the videoData check. Each asset gets a fresh WSVideoData and a fresh
		// client, both built from the same videoData.
		for (AssetIdentifier assetIdentifier:assetIds)
		{
	  		if (videoData == null)
	  		{
	  			log.info("videoData is null");
	  			throw new BaseTeamsException("videoData is null", "The Specified videoData on process data is null");
	  		}
	  		
	  		// Convert the video data to a WSVideoData object
	  		WSVideoData wsVideoData = createWSDataObject(videoData, baseUrl);
	  		
	  		// Get the video asset web services for the asset 
	  		VideoWebServicesClient videoWebServicesClient = getVideoAssetWebServices(processDataMap);
	  		
	  		// Set the user
	  		videoWebServicesClient.setUserId(eldanexUserId);

	  		// Only RemoteException is caught here; it is logged and handed to the inherited
	  		// throwBaseTeamsException. For each asset the metadata call comes first, so the
	  		// timecode call runs only after the metadata call has returned.
	  		try {
	  			videoWebServicesClient.saveVideoMetadata(assetIdentifier.asString(), wsVideoData, eldanexUserId);
	  			
	  			// Timecode is only saved when both start and end SMPTE values are present
	  			if (videoData.getStartSmpte() != null && videoData.getEndSmpte() != null)
	  			{
	  				videoWebServicesClient.saveVideoTimecode(assetIdentifier.asString(), videoData.getStartSmpte(), videoData.getEndSmpte(), videoData.getFrameRate(), eldanexUserId);
	  			}else
	  			{
	  			    log.warn("Skipping saveVideoTimecode() as Start,EndSmpte time are coming null, might be issue with video setup...");
	  			}
			 } catch (RemoteException e) {
			 	log.info(e.getMessage());
			 	throwBaseTeamsException(e);
			 }
	  		
		}
	}

	/**
	 * Copies VideoData into the web service form. Fields read behind a null check (aspect ratio,
	 * codecs, audio profile, essence location, name and type, video codec name) are set only when
	 * non-null, so a missing value leaves WSVideoData unchanged for that field. Sample rate, bit
	 * rate, file size, frame height, width and rate are copied without a check, and baseUrl comes
	 * from the caller, not from videoData.
	 */
	private WSVideoData createWSDataObject(VideoData videoData, String baseUrl)
	{
		WSVideoData wsVideoData = new WSVideoData();
		
		log.info("Setting WSVideoData object");
		
		if (videoData.getAspectRatio() != null)
		{
		  log.debug("Setting aspect ratio " + videoData.getAspectRatio());
		  wsVideoData.setAspectRatio(videoData.getAspectRatio());
		}

		if (videoData.getAudioCodec() != null)
		{
		  log.debug("Setting audio codec " + videoData.getAudioCodec());
		  wsVideoData.setAudioCodec(videoData.getAudioCodec());
		}
		
		if (videoData.getAudioProfileName() != null)
		{
		  log.debug("Setting audio profile " + videoData.getAudioProfileName());
		  wsVideoData.setAudioProfileName(videoData.getAudioProfileName());
		}
		
		log.debug("Setting audio sample rate " + videoData.getAudioSampleRate());
		wsVideoData.setAudioSampleRate(videoData.getAudioSampleRate());

		log.debug("Setting base url " + baseUrl);
		wsVideoData.setBaseUrl(baseUrl);
		
		log.debug("Setting bit rate " + videoData.getBitRate());
		wsVideoData.setBitRate(videoData.getBitRate());
		
		if (videoData.getDigitalEssenceLocation() != null)
		{
		  log.debug("Setting digital essence location " + videoData.getDigitalEssenceLocation());
		  wsVideoData.setDigitalEssenceLocation(videoData.getDigitalEssenceLocation());
		}
		
		if (videoData.getDigitalEssenceName() != null)
		{
		  log.debug("Setting digital essence name " + videoData.getDigitalEssenceName());
		  wsVideoData.setDigitalEssenceName(videoData.getDigitalEssenceName());
		}

		if (videoData.getDigitalEssenceType() != null)
		{
		  log.debug("Setting digital essence type " + videoData.getDigitalEssenceType());
		  wsVideoData.setDigitalEssenceType(videoData.getDigitalEssenceType());
		}
		
		log.debug("File Size " + videoData.getFileSize());
		wsVideoData.setFileSize(videoData.getFileSize());   
		
		log.debug("Frame Height " + videoData.getFrameHeight());
		wsVideoData.setFrameHeight(videoData.getFrameHeight());
		
		log.debug("Frame Rate " + videoData.getFrameRate());
		wsVideoData.setFrameRate(videoData.getFrameRate());
		
		log.debug("Frame Width " + videoData.getFrameWidth());
		wsVideoData.setFrameWidth(videoData.getFrameWidth());
		
		if (videoData.getVideoCodecName() != null)
		{
		  log.debug("Video Codec Name " + videoData.getVideoCodecName());
		  wsVideoData.setVideoCodecName(videoData.getVideoCodecName());
		}
		
		return wsVideoData;
	}

	/**
	 * Converts the AssetIds entry to an array. A Vector becomes one identifier per element, in the
	 * same order, so ["a","b"] gives two identifiers; any other object is cast to String and
	 * wrapped in a one-element array. An empty Vector yields an empty array and a null argument
	 * yields null. Any exception is logged and replaced by a BaseTeamsException with a fixed
	 * message, so the original cause is not kept.
	 */
	@SuppressWarnings("unchecked")
	private AssetIdentifier[] getAssetIdentifiers(Object assetIdsString) throws BaseTeamsException 
	{
		log.info(">>getAssetIdentifiers");
		
		try {
			
			AssetIdentifier[] assetIdentifiers = null;
			
			// Get the list of assetIds
			if (assetIdsString != null)
			{
				log.info("assetIdsString is not null");
				// isAssignableFrom on the object's own class matches only when its runtime class
				// is Vector itself or a supertype of it, so a Vector subclass falls to the else
				// branch and fails the String cast.
				if (assetIdsString.getClass().isAssignableFrom(Vector.class))
				{
					log.info("Object of type vector");
					Vector<String> assetIds = (Vector<String>) assetIdsString;
					assetIdentifiers = new AssetIdentifier[assetIds.size()];
					int i=0;
					for(String assetId : assetIds) 
					{
						assetIdentifiers[i++] = new AssetIdentifier(assetId);
					}
				}else
				{
					log.info("Not vector");
					log.info(assetIdsString.getClass());
					assetIdentifiers = new AssetIdentifier[] { new AssetIdentifier((String) assetIdsString) };
				}
			}
			
			// Logging only: the count and each id are written at info level, and the array is
			// returned unchanged.
			if(assetIdentifiers != null && assetIdentifiers.length > 0) 
			{
				log.info("Number of assets " + assetIdentifiers.length);
				for (int i=0; i < assetIdentifiers.length; i++) 
				{
					log.info("AssetId " + assetIdentifiers[i]);
				}
			}

			return assetIdentifiers;
		}
		catch (Exception e) {
			log.info(e.getMessage());
			throw new BaseTeamsException("Error in constructing the AssetIdentifiers ", "Error in constructing the AssetIdentifiers ");
		}
	}
}
