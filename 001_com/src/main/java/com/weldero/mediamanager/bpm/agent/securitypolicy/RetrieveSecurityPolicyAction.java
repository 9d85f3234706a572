/*
 * Reads asset ids from the process data, asks the web service for the security policies attached
 * to those assets, and writes the policy id strings into another process data variable.
 * executeWebServiceWorkItem turns the AssetIds value into a String array, calls
 * retrieveSecurityPoliciesByAssetIds, then maps the returned policies to ids with
 * getSecurityPolicyIDs. The output is a Vector of id strings, the same shape that
 * SetSecurityPolicyAction accepts for its SecurityPolicyIds input.
 */
package com.weldero.mediamanager.bpm.agent.securitypolicy;

import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecurityPolicyArray;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction;
import com.weldero.mediamanager.bpm.agent.ImportJobAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RetrieveSecurityPolicyAction extends BaseWebServiceBPMAction {
	
	 /**
     * Process data variable to store the security policy ids.
     */
    public static final String SECURITY_POLICY_IDS = "SecurityPolicyIds";
    /**
     * Process data variable to get the Asset ids.
     */
    public static final String ASSET_IDS = "AssetIds";

    private static final Log log = LogFactory.getLog(ImportJobAction.class);
    
    @Override
    public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
        super.initializeProperties(propertyInfoSet);
        // AssetIds and SecurityPolicyIds are both required and have no default, and they are added
        // after the properties the base class registers.
        propertyInfoSet.add(new PropertyInfo(
                ASSET_IDS,
                "The process data variable that stores the assets ids for which to retrieve the security policies.",
                String.class.getName(), true,
                null));
        
        propertyInfoSet.add(new PropertyInfo(
                SECURITY_POLICY_IDS,
                "The process data  variable in which to store the security policy ids. ",
                String.class.getName(), true,
                null));
        
    }

    @Override
    public void executeWebServiceWorkItem(ProcessStepId processNodeId,
            Map<String, Object> processDataMap,
            ProcessInstanceId processInstanceId, BaseBPMServer bpmServer,
            String eldanexUserId) throws BaseTeamsException {
        
        String[] assetIds = null;
        
        // Initialize input parameters
        Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);
        
        // A missing AssetIds value stops the step with an exception rather than producing an empty
        // id list.
        if (assetIdStrings != null) {
	        //convert the object array to a string array
        	if(assetIdStrings.getClass().isAssignableFrom(Vector.class)) {
        		// Every element must be a String, otherwise toArray raises ArrayStoreException.
        		assetIds = (String[]) ((Vector) assetIdStrings).toArray(new String[0]);
        	}else {
        		assetIds = new String[] {(String) assetIdStrings};
        	}
	        
	        //retrieve the security policies
	        SecurityPolicyArray securityPolicyArray = retrieveSecurityPoliciesByAssetIds(assetIds, eldanexUserId, processDataMap);
	
	        // A null result from the lookup is turned into an exception, so the output variable is
	        // never set to null here.
	        if(securityPolicyArray != null) {
		        //retrieve an array of security policy
		        SecurityPolicy[] securityPolicies = securityPolicyArray.getSecurityPolicies();
		        
		        //extract ID list and add to the process variable
		        Vector<Object> securityPolicyIds = getSecurityPolicyIDs(securityPolicies);
		        
		        setProcessDataValue(SECURITY_POLICY_IDS, securityPolicyIds, processDataMap);
	        } else {
	        	throw new BaseTeamsException("message.error.missing.required.data",
	                    "Unable to retrieve security policies.");
	        }
        } else {
        	throw new BaseTeamsException("message.error.missing.required.data",
                    "No asset ids defined on process data.");
        }
        
        
    }
    
    /**
     * Retrieve a list of security policies for the specified asset.
     * 
     * @param assetIds The asset ids
     * @param eldanexUserId The eldanex user
     * @param processDataMap The process data
     * @throws BaseTeamsException
     */
    public SecurityPolicyArray retrieveSecurityPoliciesByAssetIds(String[] assetIds, String eldanexUserId, Map<String, Object> processDataMap) throws BaseTeamsException {
    	SecurityPolicyArray securityPolicyArray = null;
        // The service is obtained through the process data map on each call, not held by this
        // action.
        EldanexWebServices service =getEldanexWebServices(processDataMap);
        log.debug("EldanexWebServices --------------> " + service.getClass().getName() + service);
    	
        try {
        	// Any exception from the service call is handed to throwBaseTeamsException; if that
        	// call returns instead of throwing, null is returned and the caller reports the
        	// failure.
        	securityPolicyArray = service.retrieveSecurityPoliciesByAssetIds(assetIds, eldanexUserId);
        } catch (Exception e) {
            //throw a webservices excpetion
            throwBaseTeamsException(e);
        }
        
        return securityPolicyArray;
    }

    @Override
    protected void setEldanexWebServices(EldanexWebServices eldanexServices) {
        super.setEldanexWebServices(eldanexServices);
    }


    /**
     * Builds the id list in array order, so an empty array gives an empty Vector; the array and
     * each policy's id must be non-null or the loop fails with NullPointerException.
     */
    private Vector<Object> getSecurityPolicyIDs( SecurityPolicy[] securityPolicyArray) {
    	Vector<Object> securityPolicyIDList = new Vector<Object>();
    	
    	//loop over the array and create a list of id strings
    	for (SecurityPolicy policy : securityPolicyArray) {
    		securityPolicyIDList.add(policy.getId().asString());
		}
		
    	return securityPolicyIDList;
    }

}
