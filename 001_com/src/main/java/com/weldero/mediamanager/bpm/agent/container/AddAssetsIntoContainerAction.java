/*
 * Workflow step that adds assets to a container through the web service. initializeProperties
 * declares two required string inputs: the asset ids and the container id.
 * executeWebServiceWorkItem reads both from the process data map, turning a Vector or a single
 * String into an id array and a single container id. It rejects the step when either is missing,
 * then hands both to addAssets. addAssets gets the service for this process data and delegates the
 * call, passing any failure to throwBaseTeamsException.
 */
package com.weldero.mediamanager.bpm.agent.container;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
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
 * Add one or multiple assets into a container.
 */
public class AddAssetsIntoContainerAction extends BaseWebServiceBPMAction {
    private final static Log log = LogFactory.getLog(AddAssetsIntoContainerAction.class);
	/**
	 * Process data key for the asset ids; the value may be one String or a Vector of Strings.
	 */
	public static final String ASSET_IDS = "AssetIds";
	/**
	 * Process data key for the target container; when a Vector is supplied only its first element
	 * is used.
	 */
	public static final String CONTAINER_ID = "ContainerId";
	
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		super.initializeProperties(propertyInfoSet);
		propertyInfoSet.add(new PropertyInfo(ASSET_IDS, "The asset ids.",
				String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(CONTAINER_ID,
				"ID of the container where assets to be stored.", String.class
						.getName(), true, null));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void executeWebServiceWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap,
			ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException {
		AssetIdentifier[] assetIdentifiers = null;
		
		Object assetIdStrings = this
				.getProcessDataValue(ASSET_IDS, processDataMap);
		
		String[] assetIds = null;
		if(assetIdStrings != null){
			// Matches when the value's class is Vector itself; any other value is treated as one
			// id and cast to String. An empty Vector yields a zero-length array, which is not null
			// and so passes the missing-data check below.
			if(assetIdStrings.getClass().isAssignableFrom(Vector.class)){
				assetIds = ((Vector<String>) assetIdStrings).toArray(new String[0]);
			}
			else {
				//single value
				assetIds = new String[]{(String) assetIdStrings};	
			}
		}

		Object obj = this.getProcessDataValue(CONTAINER_ID, processDataMap);
		String containerId = null;
		
		// Takes the first element of a multi-valued id, e.g. a Vector [c1, c2] gives c1; an empty
		// Vector fails in get(0), and a value of any other type leaves containerId null.
		if (obj instanceof Vector) {
			containerId = ((Vector<String>) obj).get(0);
		}
		else if (obj instanceof String) {
			containerId = (String) obj;
		}
		
		if (assetIds == null || containerId == null) {
			throw new BaseTeamsException(
					"message.error.missing.required.data",
					"Missing either Asset Ids or the container id.");
		}
		
		addAssets(assetIds, containerId, eldanexUserId, processDataMap);
	}
	
	/**
	 * Overrides only to call the base class setter; it adds no behaviour.
	 */
	@Override
	protected void setEldanexWebServices(EldanexWebServices eldanexServices)
	{
		super.setEldanexWebServices(eldanexServices);
	}

	private void addAssets(String[] assetIds, String containerId, String eldanexUserId, Map<String, Object> processDataMap)
			throws BaseTeamsException {
		// open web service session
        EldanexWebServices eldanexServices = this.getEldanexWebServices(processDataMap);
        log.debug("EldanexWebServices --------------> " + eldanexServices.getClass().getName() + eldanexServices);
		try {
			eldanexServices.addAssetsIntoContainer(assetIds, containerId,
					eldanexUserId);
		} catch (Exception e) {
			// Any exception from the service call, declared or not, is handed to
			// throwBaseTeamsException from the base class instead of propagating directly.
			throwBaseTeamsException(e);
		}
	}
}
