/*
 * Workflow step that removes assets from a container through the web service.
 * executeWebServiceWorkItem reads the asset ids, as a Vector or one String, into a list and reads
 * the container id as a String. It rejects the step if either value is absent.
 * removeAssetsFromContainer then converts each id into an AssetIdentifier, packs them into an
 * AssetIdentifierArray and calls the service.
 */
package com.weldero.mediamanager.bpm.agent.container;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Removes one or multiple assets from a container.
 */
public class RemoveAssetsFromContainerAction extends BaseWebServiceBPMAction {

	public static final String ASSET_IDS = "AssetIds";
	public static final String CONTAINER_ID = "ContainerId";
	private final static Log log = LogFactory
			.getLog(RemoveAssetsFromContainerAction.class);

	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		super.initializeProperties(propertyInfoSet);
		propertyInfoSet.add(new PropertyInfo(ASSET_IDS, "The asset ids.",
				String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(CONTAINER_ID,
				"The id of the container from which assets to be deleted.",
				String.class.getName(), true, null));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void executeWebServiceWorkItem(ProcessStepId processNodeId,
			Map<String, Object> processDataMap,
			ProcessInstanceId processInstanceId, BaseBPMServer bpmServer,
			String eldanexUserId) throws BaseTeamsException {

		Object assetIdStrings = this
				.getProcessDataValue(ASSET_IDS, processDataMap);
		// Cast straight to String: unlike AddAssetsIntoContainerAction, a Vector container id is
		// not unwrapped here.
		String containerIdString = (String) this.getProcessDataValue(
				CONTAINER_ID, processDataMap);

		List<String> assetIdsList = new ArrayList<String>();
		if (assetIdStrings != null) {
			// A Vector is copied whole into the list, e.g. [a1, a2] gives two entries; any other
			// value is cast to String and added as one entry.
			if (assetIdStrings.getClass().isAssignableFrom(Vector.class)){
				assetIdsList.addAll((Vector<String>) assetIdStrings);
			} else {
				assetIdsList.add((String) assetIdStrings);
			}
		}

		// Checks the raw value rather than the list, so an empty Vector passes and leads to a
		// service call with zero identifiers.
		if (assetIdStrings == null || containerIdString == null) {
			throw new BaseTeamsException(
					"message.error.missing.required.data",
					"One or more of the given parameters is/are null");
		}

		removeAssetsFromContainer(assetIdsList, containerIdString,
				eldanexUserId, processDataMap);
	}

	public void removeAssetsFromContainer(List<String> assetIds,
			String containerId, String eldanexUserId,
			Map<String, Object> processDataMap) throws BaseTeamsException {

		EldanexWebServices eldanexServices = this
				.getEldanexWebServices(processDataMap);
		AssetIdentifierArray assetIdArray = new AssetIdentifierArray();
		// The array is sized from the list and filled in iteration order, so the identifiers keep
		// the order of the input ids.
		AssetIdentifier[] ids = new AssetIdentifier[assetIds.size()];
		int i = 0;
		for (String assetId : assetIds) {
			ids[i++] = new AssetIdentifier(assetId);
		}
		assetIdArray.setAssetIdentifiers(ids);
		try {
			eldanexServices.removeAssetsFromContainer(containerId,
					assetIdArray, eldanexUserId);
		} catch (Exception e) {
			// Service failures, including undeclared ones, are converted through
			// throwBaseTeamsException.
			throwBaseTeamsException(e);
		}
	}

	@Override
	protected void setEldanexWebServices(EldanexWebServices eldanexServices) {
		super.setEldanexWebServices(eldanexServices);
	}
}
