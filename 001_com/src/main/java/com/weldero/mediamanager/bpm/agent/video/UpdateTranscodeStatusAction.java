/*
 * Records a transcode job status against an asset through the video web service.
 * executeWebServiceWorkItem reads the AssetIds entry, converts it with getAssetIdentifiers and
 * requires at least one identifier. It then reads the status string and calls updateTranscodeInfo
 * once, with the first asset id.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.webservices.client.VideoWebServicesClient;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/***********************************************************************************

	Input Parameters for this class
	
		1) AssetIds (String or Vector) - only the first asset is updated
		2) transcodeJobStatus (String)

*************************************************************************************/

public class UpdateTranscodeStatusAction extends BaseVideoAction
{
	// ---------------------------------------------------------------
	// Constants
	// ---------------------------------------------------------------
	public static final String ASSET_IDS = "AssetIds";
	public static final String TRANSCODE_JOB_STATUS = "transcodeJobStatus";
	
	
    // ---------------------------------------------------------------
    // Private members
    // ---------------------------------------------------------------
	
    private static final Log log = LogFactory.getLog(UpdateTranscodeStatusAction.class);
    
    // ---------------------------------------------------------------
    // Public methods
    // ---------------------------------------------------------------
    
	public UpdateTranscodeStatusAction() {
	}
	
	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoList) 
	{
		super.initializeProperties(propertyInfoList);
		propertyInfoList.add(new PropertyInfo(ASSET_IDS, "The variable that contains Asset Ids whose transcode status is to be updated.", String.class.getName(), true, null));
		propertyInfoList.add(new PropertyInfo(TRANSCODE_JOB_STATUS, "The variable that contains the transcode job status.", String.class.getName(), true, null));
	}	
	
	@Override
	public void executeWebServiceWorkItem(
										   ProcessStepId processNodeId,
										   Map<String, Object> processDataMap,
										   ProcessInstanceId processInstanceId,
										   BaseBPMServer bpmServer, 
										   String eldanexUserId) throws BaseTeamsException
	{
		Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);
		if (assetIdStrings == null) 
		{
			log.info("AssetId is null");
			throw new BaseTeamsException("AssetIds is null", "The Specified assetIds on process data is null");			
		}

		log.info("retrieved asset Ids from process data");
		AssetIdentifier[] assetIds = getAssetIdentifiers(assetIdStrings);
		// An empty Vector passes the null check above but gives a zero-length array, which is
		// rejected here before any service call.
		if (assetIds == null || assetIds.length == 0)
		{
			log.info("AssetIds is empty");
			throw new BaseTeamsException("AssetIds is empty", "The Specified assetIds on process data is empty");
		}

		// The status is not checked: a null value is sent to the service as it is, and a
		// non-String value fails the cast.
		String transcodeStatus = (String) getProcessDataValue(TRANSCODE_JOB_STATUS, processDataMap);
		
		// Call webservice
		VideoWebServicesClient videoWebServicesClient = getVideoAssetWebServices(processDataMap);
  		// Only RemoteException is caught; it is logged and handed to the inherited
  		// throwBaseTeamsException.
  		try
  		{
			// Index 0 cannot be out of range here, because the length check above has already
			// rejected an empty array.
			videoWebServicesClient.updateTranscodeInfo(assetIds[0].asString(), transcodeStatus, eldanexUserId);
  		} catch (RemoteException e) 
  		{
		 	log.info(e.getMessage());
		 	throwBaseTeamsException(e);
   		}
	}

	/**
	 * Same conversion as in SaveVideoMetadataAction: a Vector gives one identifier per element, in
	 * order, and any other object is cast to String and wrapped in a one-element array. Any
	 * failure is logged and rethrown as a BaseTeamsException with a fixed message.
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
				// Matches only an object whose runtime class is Vector itself or a supertype of
				// it; a Vector subclass goes to the else branch, fails the String cast and ends in
				// the catch below.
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
			
			// The count and each id are only logged; the array is returned unchanged.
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
