/*
 * Unlocks the assets listed in process data with one web service call and records whether the
 * service reported success. executeWebServiceWorkItem reads the ids as AssetIdentifier objects,
 * turns them into an array, passes it to unlockAssets and stores the returned boolean under
 * RESULT. unlockAssets is public and takes the process data map only to look up the web service.
 */
package com.weldero.mediamanager.bpm.agent.asset;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetIdentifierArray;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;
import com.weldero.mediamanager.bpm.server.context.AssetProcessContextMarshaller;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * Unlock assets from the process data  
 * 
 */
public class UnLockAssetsAction extends BaseWebServiceBPMAction {
	/**
	 * The variable that contains the asset ids to unlock
	 */
	public static final String ASSETS_TO_UNLOCK = "Assets To UnLock";
	/**
	 * The variable that will contain result of unlock operation
	 */
	public static final String RESULT = "Result";


	// Logging support
	private static final Log log = LogFactory
			.getLog(UnLockAssetsAction.class);

	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		super.initializeProperties(propertyInfoSet);

		// Unlike RESULT, which passes null, this property's last argument is built by
		// createProcessDataVariableProperty from AssetProcessContextMarshaller.ASSET_IDS.
		propertyInfoSet.add(new PropertyInfo(ASSETS_TO_UNLOCK,
				"The variable that will contain the assetIds to unlock",
				String.class.getName(), true,
				createProcessDataVariableProperty(AssetProcessContextMarshaller.ASSET_IDS)));

		propertyInfoSet
				.add(new PropertyInfo(RESULT,
						"The variable that will contain the result of unlock operation",
						String.class.getName(), true, null));
	}

	@Override
	public void executeWebServiceWorkItem(ProcessStepId processNodeId,
			Map<String, Object> processDataMap,
			ProcessInstanceId processInstanceId, BaseBPMServer bpmServer,
			String eldanexUserId) throws BaseTeamsException {
		// Checked first because every later read and write goes through this map.
		if (processDataMap == null)
			throw new BaseTeamsException("No process data",
					"The process data map is null.");

		// Ids come back already as AssetIdentifier objects, so no String or Vector conversion is
		// done here.
		List<AssetIdentifier> assetIdentifierList = getAssetIdsProcessDataValue(
				ASSETS_TO_UNLOCK, processDataMap);
		
		// The zero-length template lets toArray allocate an array of the list's size; an empty
		// list yields an empty array.
		AssetIdentifier[] assetIds = assetIdentifierList.toArray(new AssetIdentifier[0]);
		
		boolean result = unlockAssets(assetIds, eldanexUserId, processDataMap);

		// The boolean is autoboxed to Boolean when stored.
		setProcessDataValue(RESULT, result, processDataMap);
		
	}
	
	/**
	 * Calls WS operation to un-lock the specified assets
	 */
	public boolean unlockAssets(AssetIdentifier[] assetIds,
			String eldanexUserId,
			Map<String,Object> processDataMap) throws BaseTeamsException {

		// Stays false unless the service call returns; if the call throws, the exception goes to
		// throwBaseTeamsException.
		boolean result = false;

		EldanexWebServices service = getEldanexWebServices(processDataMap);

		try {
			AssetIdentifierArray assetIdArray = new AssetIdentifierArray();
			assetIdArray.setAssetIdentifiers(assetIds);

			result = service.unlockAssets(assetIdArray, eldanexUserId);
		} catch (Exception e) {
			throwBaseTeamsException(e);
		}

		return result;
	}	
}
