/*
 * Looks up assets by id and records the MIME type of each asset's master content in the process
 * data. executeWebServiceWorkItem reads the AssetIds value and getAssetIdentifiers turns it into
 * identifiers. retrieveAssets fetches the assets with content info loaded, and
 * constructMimeTypesToVector collects their types, which are stored under Result.
 */
package com.weldero.mediamanager.bpm.agent.mimetype;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetArray;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.asset.services.RetrieveAssetsCriteria;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RetrieveMimeTypeAction extends BaseWebServiceBPMAction {

	
	public final static String ASSET_IDS = "AssetIds";
	private final static String RESULT = "Result";
	private static final Log log = LogFactory.getLog(RetrieveMimeTypeAction.class);


	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		super.initializeProperties(propertyInfoSet);

		propertyInfoSet.add(new PropertyInfo(ASSET_IDS, "The variable that will contain the asset ids to transform", String.class.getName(), true, null));

		propertyInfoSet.add(new PropertyInfo(RESULT, "where to store the result objects in the process data", String.class.getName(), true, null));
	}


	@Override
	public void executeWebServiceWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap, ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException {

		// A null map is swapped for an empty one so the lookups below receive a map; values
		// written into it are not visible to the caller.
		if (processDataMap == null) {
			processDataMap = new HashMap<String, Object>();
		}

		Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);

		if (assetIdStrings == null) {
			throw new BaseTeamsException("message.error.missing.required.data", "The asset ids On process data is null.");
		}

		AssetIdentifier[] assetIds = getAssetIdentifiers(assetIdStrings);
		
		AssetArray assetArray = retrieveAssets(assetIds, eldanexUserId, processDataMap);

		Vector<String> assetMimeTypeObj = constructMimeTypesToVector(assetArray);
		setProcessDataValue(RESULT, assetMimeTypeObj, processDataMap);
	}

	public AssetArray retrieveAssets(AssetIdentifier[] assetIds, String eldanexUserId, Map<String,Object> processDataMap) throws BaseTeamsException {
		
		AssetArray asset = null;
		EldanexWebServices eldanexServices = getEldanexWebServices(processDataMap);
		
		try {
			RetrieveAssetsCriteria retrieveAssetsCriteria = new RetrieveAssetsCriteria(assetIds);

			AssetDataLoadRequest dataRequest = new AssetDataLoadRequest();
			// Content info must be loaded because constructMimeTypesToVector reads
			// getAssetContentInfo() on every returned asset.
			dataRequest.setLoadAssetContentInfo(true);

			asset = eldanexServices.retrieveAssets(retrieveAssetsCriteria, dataRequest, eldanexUserId);
		}

		catch (Exception e) {

			throwBaseTeamsException(e);
		}

		return asset;
	}

	private AssetIdentifier[] getAssetIdentifiers(Object assetIdStrings) throws BaseTeamsException {
		try {
			AssetIdentifier[] assetIdentifiers = null;

			if (assetIdStrings != null) {

				// Only a value whose runtime class is Vector is treated as a list. For example,
				// Vector ["a1","a2"] gives two identifiers in the same order, while a single
				// String gives one.
				if (assetIdStrings.getClass().isAssignableFrom(Vector.class)) {

					Vector<String> assetIds = ((Vector<String>) assetIdStrings);
					assetIdentifiers = new AssetIdentifier[assetIds.size()];
					int i = 0;

					for (String assetId : assetIds) {
						assetIdentifiers[i++] = new AssetIdentifier(assetId);
					}
				}

				else {

					assetIdentifiers = new AssetIdentifier[] { new AssetIdentifier((String) assetIdStrings) };
				}
			}

			return assetIdentifiers;
		} catch (Exception e) {
			throw new BaseTeamsException("message.error.unexpected.result", "Error in constructing the AssetIdentifiers ", e);
		}

	}

	private Vector<String> constructMimeTypesToVector(AssetArray assetArray) {

		Asset[] assets = null; 
		if(assetArray!= null){
			assets = assetArray.getAssets();
		}
		// A null AssetArray or a null assets array leaves the result null, and that null is what
		// gets stored under Result; an empty assets array gives an empty Vector.
		Vector<String> assetMimeTypeObj = null;

		if (assets != null) {

			assetMimeTypeObj = new Vector<String>();

			for (Asset asset : assets) {

				// Types are added in the order the assets come back; an asset without content info
				// or master content throws NullPointerException.
				assetMimeTypeObj.add(asset.getAssetContentInfo().getMasterContent().getMimeType());
			}
		}
		return assetMimeTypeObj;
	}

}
