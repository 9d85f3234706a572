package com.weldero.mediamanager.bpm.agent.securitypolicy;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecurityPolicy;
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
 * Assigns one or more security policies to one or more assets, optionally replacing the policies
 * they already have.
 */
public class SetSecurityPolicyAction extends BaseWebServiceBPMAction {
	
	 /**
     * Process data variable to get the security policy id.
     */
    public static final String SECURITY_POLICY_IDS = "SecurityPolicyIds";
    /**
     * Process data variable to get the Asset id.
     */
    public static final String ASSET_IDS = "AssetIds";
    /**
     * Process data variable to indicate if existing security policies on the assets should be replaced by those set.
     */
    public static final String REPLACE_POLICIES = "ReplacePolicies";

    private static final Log log = LogFactory.getLog(SetSecurityPolicyAction.class);
    
    @Override
    public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
        super.initializeProperties(propertyInfoSet);
        propertyInfoSet.add(new PropertyInfo(
                ASSET_IDS,
                "The assets to set a security policy on.",
                String.class.getName(), true,
                null));
        
        propertyInfoSet.add(new PropertyInfo(
                SECURITY_POLICY_IDS,
                "The security policy id. ",
                String.class.getName(), true,
                null));
        
        propertyInfoSet.add(new PropertyInfo(
                REPLACE_POLICIES,
                "Should the security policies replace any existing policies. ",
                Boolean.class.getName(), false,
                "True"));
        
    }

    @Override
    public void executeWebServiceWorkItem(ProcessStepId processNodeId,
            Map<String, Object> processDataMap,
            ProcessInstanceId processInstanceId, BaseBPMServer bpmServer,
            String eldanexUserId) throws BaseTeamsException {
    	
    	//create variables to hold the security policy and asset data
    	SecurityPolicy[] securityPolicy = null;
    	AssetIdentifier[] assetIdentifiers = null;
    	
    	//initialize the replace policies flag (a Boolean field or the text of the default "True")
    	Boolean replacePolicies = Boolean.valueOf(String.valueOf(getProcessDataValue(REPLACE_POLICIES, processDataMap)));
    	
    	Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);
    	String[] assetIds = null;
    	
    	if(assetIdStrings == null) {
    		log.error("No asset ids defined in AssetIds property.");
    		return;
    	} else {
	    	//work out if a single string or a vector of strings
	    	if(assetIdStrings.getClass().isAssignableFrom(Vector.class)) {
	    		// Only a plain Vector takes this branch, since isAssignableFrom is asked of the
	    		// value's own class; its elements must all be Strings.
	    		assetIds = (String[]) ((Vector) assetIdStrings).toArray(new String[0]);
	    	}else {
	    		// Any other non-null value must be a String, or the cast throws
	    		// ClassCastException.
	    		assetIds = new String[] { (String)assetIdStrings };
	    	}
    	}
	    	
        //retrive a list of security policies
        Object securityPolicyIdStrings = getProcessDataValue(SECURITY_POLICY_IDS, processDataMap);
        
        String[] securityPolicyIds = null;
        
        // Without policy ids the step logs an error and returns normally, so no assignment is
        // made.
        if(securityPolicyIdStrings == null) {
        	log.error("No security policies defined in SecurityPolicyIds property.");
        } else {
	        //work out if a single string or a vector of strings
	    	if(securityPolicyIdStrings.getClass().isAssignableFrom(Vector.class)) {
	    		// Accepts the Vector of id strings that RetrieveSecurityPolicyAction writes under
	    		// the same variable name.
	    		securityPolicyIds = (String[]) ((Vector) securityPolicyIdStrings).toArray(new String[0]);
	    	}else {
	    		securityPolicyIds = new String[] {(String)securityPolicyIdStrings};
	    	}
	        
	    	setSecurityPolicies(assetIds, securityPolicyIds, eldanexUserId, replacePolicies, processDataMap);
        }
    }
    
    /**
     * Both id arrays and the replace flag go to the service as received; failures from the call
     * are routed through throwBaseTeamsException.
     */
    void setSecurityPolicies(String[] assetIds, String[] securityPolicies, String eldanexUserId, Boolean replacePolicies, Map<String, Object> processDataMap) throws BaseTeamsException {
        EldanexWebServices service =getEldanexWebServices(processDataMap);
        log.debug("EldanexWebServices --------------> " + service.getClass().getName() + service);
        try {
        	service.assignSecurityPoliciesToAssets(assetIds, securityPolicies, eldanexUserId, replacePolicies);
        } catch (Exception e) {
            //throw a webservices excpetion
            throwBaseTeamsException(e);
        }
    }
    

    /**
     * Only calls super; declaring it here makes the protected method reachable from this package.
     */
    @Override
    protected void setEldanexWebServices(EldanexWebServices eldanexServices) {
        super.setEldanexWebServices(eldanexServices);
    }
}
