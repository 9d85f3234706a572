/*
 * Stages one or more assets into a managed directory through the web service.
 * executeWebServiceWorkItem reads the directory id and the asset ids from process data, converts
 * the ids with getAssetIdentifiers, wraps them in an AssetIdentifierArray and calls stageContent.
 * Nothing is written back to process data. The asset ids may be held as a single String or as a
 * Vector of Strings.
 */
package com.weldero.mediamanager.bpm.agent.asset;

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
 * Action to call StageAsset WS operation.
 * 
 *  
 */
public class StageAssetToManagedDirectoryAction	extends BaseWebServiceBPMAction
{

	/**
	 * Key for the asset ids; its value may be one String or a Vector of Strings.
	 */
	public static final String ASSET_IDS = "AssetIds";
	/**
	 * Same key text as the retrieve action's MANAGED_DIRECTORY_ID, so both steps read a variable
	 * of the same name.
	 */
	public static final String MANAGED_DIRECTORY_ID = "Managed Directory Id";

	// Logging support
	private static final Log log = LogFactory.getLog(StageAssetToManagedDirectoryAction.class);


	/**
	 * @see com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction#executeWebServiceWorkItem(com.eldanex.bpm.ProcessStepId, java.util.Map, com.eldanex.bpm.ProcessInstanceId, com.weldero.mediamanager.bpm.server.BaseBPMServer, java.lang.String)
	 */
	@Override
	public void executeWebServiceWorkItem(ProcessStepId processNodeId,
								   Map<String, Object> processDataMap,
								   ProcessInstanceId processInstanceId,
								   BaseBPMServer bpmServer,
								   String eldanexUserId) throws BaseTeamsException
	{

		EldanexWebServices service = getEldanexWebServices(processDataMap);

		String directoryId = (String) getProcessDataValue(MANAGED_DIRECTORY_ID, processDataMap);
		TeamsIdentifier managedDirectoryId = new TeamsIdentifier(directoryId);

		// Read as Object because getAssetIdentifiers accepts both a single id and a Vector.
		Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);

		// Rejected here because getAssetIdentifiers would otherwise return null for a missing
		// value.
		if (assetIdStrings == null)
			throw new BaseTeamsException("AssetIds is null", "The Specified assetIds on process data is null");

		// Converted outside the try block, so the BaseTeamsException from a failed conversion
		// propagates unchanged.
		AssetIdentifier[] assetIds = getAssetIdentifiers(assetIdStrings);

		try
		{
			AssetIdentifierArray assetIdArray = new AssetIdentifierArray();
			assetIdArray.setAssetIdentifiers(assetIds);

			// Nothing from this call is stored in process data.
			service.stageContent(assetIdArray, managedDirectoryId, eldanexUserId);

		}
		catch (Exception e)
		{
			// Any exception from building the array or from stageContent is handed to
			// throwBaseTeamsException.
			throwBaseTeamsException(e);
		}
	}

	/**
	 * @see com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction#initializeProperties(java.util.Set)
	 */
	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet)
	{
		super.initializeProperties(propertyInfoSet);

		propertyInfoSet.add(new PropertyInfo(ASSET_IDS,
				"The variable that will contain the assetIds to stage.", String.class.getName(),
				true,null));
		
		propertyInfoSet.add(new PropertyInfo(MANAGED_DIRECTORY_ID,
				"The variable that will contain the id of the Managed Directory " +
				"fro which to stage the asset.", String.class.getName(),true, null));
	}

	/**
	 * Convert assetids string to AssetIdIdentifier Array.
	 * This utility function accepts a Vector or String
	 * 
	 * @param assetIdsString
	 * @return AssetIdentifiers
	 * @throws BaseTeamsException
	 */
	private AssetIdentifier[] getAssetIdentifiers(Object assetIdsString) throws BaseTeamsException
	{
		try
		{
			AssetIdentifier[] assetIdentifiers = null;

			if (assetIdsString != null)
			{
				// True only when the runtime class is Vector or a supertype of Vector; any other
				// class, a Vector subclass included, takes the String branch.
				if ( assetIdsString.getClass().isAssignableFrom(Vector.class) )
				{
					Vector<String> assetIds = (Vector<String>) assetIdsString;

					// Array sized to the Vector and filled in its order, e.g. a Vector of 3 ids
					// gives 3 identifiers; an empty Vector gives an empty array.
					assetIdentifiers = new AssetIdentifier[assetIds.size()];
					int i=0;
					for (String assetId : assetIds)
					{
						assetIdentifiers[i++] = new AssetIdentifier(assetId);
					}
				}
				else
				{
					// A value that is not a String fails this cast and is caught below.
					assetIdentifiers = new AssetIdentifier[] {new AssetIdentifier((String) assetIdsString)};
				}

			}

			return assetIdentifiers;
		}
		catch (Exception e)
		{
			// Every failure, a bad cast or an AssetIdentifier constructor error alike, becomes one
			// BaseTeamsException with a fixed message; the caught exception is not attached.
			throw new BaseTeamsException("Error in constructing the AssetIdentifiers ", "Error in constructing the AssetIdentifiers ");
		}

	}
}
