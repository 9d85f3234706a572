/*
 * Workflow step that lists the asset ids held in a container and stores them in the process data.
 * executeWebServiceWorkItem reads the container id, taking the first element of a Vector or a
 * plain String, and fails when none is found. It then calls retrieveAssetsFromContainer to get the
 * service's TeamsIdentifierArray. Each identifier's asString value is collected into a Vector
 * written back under Asset_Ids.
 */
package com.weldero.mediamanager.bpm.agent.container;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsIdentifierArray;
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

public class RetrieveAssetIdsFromContainerAction extends BaseWebServiceBPMAction {
    private final static Log log = LogFactory.getLog(RetrieveAssetIdsFromContainerAction.class);
    /**
     * Both keys contain underscores and so differ from the AssetIds and ContainerId keys used by
     * the other container actions; the process data must carry the values under these exact names.
     */
    public static final String ASSET_IDS = "Asset_Ids";
    public static final String CONTAINER_ID = "Container_Id";
    
    public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
    	super.initializeProperties(propertyInfoSet);
		propertyInfoSet.add(new PropertyInfo(ASSET_IDS, "AssetIds returned", String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(CONTAINER_ID, "Container id from which child asset ids should be retrieved.", String.class.getName(), true, null));
    }

	@Override
	public void executeWebServiceWorkItem(ProcessStepId processNodeId, 
			                              Map<String, Object> processDataMap,
			                              ProcessInstanceId processInstanceId, 
			                              BaseBPMServer bpmServer, 
			                              String eldanexUserId) throws BaseTeamsException {
		AssetIdentifier[] assetIdentifiers = null;  
    	
		Object obj = this.getProcessDataValue(CONTAINER_ID, processDataMap);
    	String containerId = null;
    	if (obj instanceof Vector) {
    		containerId = ((Vector<String>) obj).get(0);    		
    	}
    	else if (obj instanceof String) {
    		containerId = (String) obj; 
    	}
    	// Reached for a missing value, a value that is neither String nor Vector, or a Vector
    	// whose first element is null; an empty Vector instead fails earlier in get(0).
    	if (containerId == null) {
    		throw new BaseTeamsException("message.error.missing.required.data", "No container id defined.");
    	}
 
    	TeamsIdentifierArray teamsIdentifierArray = retrieveAssetsFromContainer(containerId, eldanexUserId, processDataMap);
    	TeamsIdentifier[] teamsIds = teamsIdentifierArray.getTeamsIdentifiers();
    	// Results go into a Vector, the multi-value form the add and remove actions accept for
    	// their AssetIds input; for ids x and y the stored value is [x, y], and an empty container
    	// gives an empty Vector.
    	Vector<Object> teamsIdValues = new Vector<Object>();
    	for(int i = 0; i < teamsIds.length; i++) {
    		teamsIdValues.add(teamsIds[i].asString());
    	}
    	this.setProcessDataValue(ASSET_IDS, teamsIdValues, processDataMap);
	}

	@Override
	protected void setEldanexWebServices(EldanexWebServices eldanexServices)
	{
		super.setEldanexWebServices(eldanexServices);
	}
	
	private TeamsIdentifierArray retrieveAssetsFromContainer(String containerId, String eldanexUserId, Map<String, Object> processDataMap) throws BaseTeamsException {
		TeamsIdentifierArray teamsIdentifierArray = null;
		EldanexWebServices eldanexServices = this.getEldanexWebServices(processDataMap);
        log.debug("EldanexWebServices --------------> " + eldanexServices.getClass().getName() + eldanexServices);
		try {
			teamsIdentifierArray = eldanexServices.retrieveAssetIdsFromContainer(containerId, eldanexUserId);			
		} 
		catch (Exception e) {
			throwBaseTeamsException(e);
		}
		
		return teamsIdentifierArray;
	}
}
