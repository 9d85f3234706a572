/*
 * Copies assets into a managed directory so that a later step can transcode them.
 * executeWebServiceWorkItem reads the directory id, the AssetIds value and the
 * isTranscodeFromProxy flag from the process data. It then calls stageProxy or stageContent on the
 * Eldanex web service once for all the identifiers together. AssetIds is converted the same way as
 * in GenerateProxyFileLocationAction: a Vector yields one identifier per element, and any other
 * value yields one identifier from its string.
 */
package com.weldero.mediamanager.bpm.agent.transcode;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetIdentifierArray;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action that will stage the assets whose id's are provided in AssetIds to the working area to generate
 * the transcodes, staging either the proxy or the original content.
 * 
 */
public class StageTranscodeContentToManagedDirectoryAction extends BaseWebServiceBPMAction {

	public static final String ASSET_IDS = "AssetIds";
	/**
	 * This key contains spaces, unlike the ManagedDirectoryId key of
	 * GenerateProxyFileLocationAction, so the two actions read different process-data entries.
	 */
	public static final String MANAGED_DIRECTORY_ID ="Managed Directory Id";
	public static final String IS_TRANSCODE_FROM_PROXY ="isTranscodeFromProxy";
	private static final Log log = LogFactory
			.getLog(StageTranscodeContentToManagedDirectoryAction.class);

	/**
	 * 
	 * @see com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction#executeWebServiceWorkItem(com.eldanex.bpm.ProcessStepId,
	 *      java.util.Map, com.eldanex.bpm.ProcessInstanceId,
	 *      com.weldero.mediamanager.bpm.server.BaseBPMServer,
	 *      java.lang.String)
	 */
	@Override
	public void executeWebServiceWorkItem(ProcessStepId processNodeId,
			Map<String, Object> processDataMap,
			ProcessInstanceId processInstanceId, BaseBPMServer bpmServer,
			String eldanexUserId) throws BaseTeamsException {
		EldanexWebServices service = getEldanexWebServices(processDataMap);

		// The value must be a String; the cast fails for other types before any web-service call
		// is made.
		String directoryId = (String) getProcessDataValue(MANAGED_DIRECTORY_ID,
				processDataMap);
		TeamsIdentifier managedDirectoryId = new TeamsIdentifier(directoryId);

		Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);

		if (assetIdStrings == null) {
			throw new BaseTeamsException("AssetIds is null",
					"The Specified assetIds on process data is null");
		}

		AssetIdentifier[] assetIds = getAssetIdentifiers(assetIdStrings);
		
		Object isTranscodeFrmProxyObj = getProcessDataValue(IS_TRANSCODE_FROM_PROXY, processDataMap);
		// Boolean.valueOf(String) is true only for "true" in any letter case, so "yes", "1" or any
		// other text stages the original content instead of the proxy.
		boolean isTranscodeFrmProxy = Boolean.valueOf(isTranscodeFrmProxyObj.toString());
		
		// Only failures from the staging calls are handed to throwBaseTeamsException; the reads
		// and conversions above run outside this try.
		try {
			AssetIdentifierArray assetIdArray = new AssetIdentifierArray();
			assetIdArray.setAssetIdentifiers(assetIds);
			
			if (isTranscodeFrmProxy){
				service.stageProxy(assetIdArray, managedDirectoryId, eldanexUserId);
			}else{
				service.stageContent(assetIdArray, managedDirectoryId, eldanexUserId);
			}

		} catch (Exception e) {
			throwBaseTeamsException(e);
		}
	}

	/**
	 * 
	 * @see com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction#initializeProperties(java.util.Set)
	 */
	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		super.initializeProperties(propertyInfoSet);
		propertyInfoSet.add(new PropertyInfo(ASSET_IDS,
				"The variable that will contain the assetIds to stage.",
				String.class.getName(), true, null));
		
		propertyInfoSet.add(new PropertyInfo(MANAGED_DIRECTORY_ID,
				"The variable that will contain the id of the Managed Directory fro which to stage the asset.",
				String.class.getName(), true, null));
		
		// Declared as a String, but the value is read through toString, so a Boolean object stored
		// under this key gives the same result.
		propertyInfoSet.add(new PropertyInfo(IS_TRANSCODE_FROM_PROXY,
				"The variable contains the value for decision making whether to transcode proxy or original asset.",
				String.class.getName(), true, null));
		
	}

	/**
	 * Null input gives null, a Vector of exactly that class gives one identifier per element, and
	 * any other value is cast to String for a single identifier. Any exception becomes a
	 * BaseTeamsException that does not carry the original as its cause.
	 */
	@SuppressWarnings("unchecked")
	private AssetIdentifier[] getAssetIdentifiers(Object assetIdsString)
			throws BaseTeamsException {

		try {

			AssetIdentifier[] assetIdentifiers = null;
			if (assetIdsString != null) {
				if (assetIdsString.getClass().isAssignableFrom(Vector.class)) {
					Vector<String> assetIds = (Vector<String>) assetIdsString;
					assetIdentifiers = new AssetIdentifier[assetIds.size()];
					int i = 0;
					for (String assetId : assetIds) {
						assetIdentifiers[i++] = new AssetIdentifier(assetId);
					}
				} else {
					assetIdentifiers = new AssetIdentifier[] { new AssetIdentifier(
							(String) assetIdsString) };
				}
			}

			return assetIdentifiers;

		} catch (Exception e) {
			throw new BaseTeamsException(
					"Error in constructing the AssetIdentifiers ",
					"Error in constructing the AssetIdentifiers ");
		}
	}

}
