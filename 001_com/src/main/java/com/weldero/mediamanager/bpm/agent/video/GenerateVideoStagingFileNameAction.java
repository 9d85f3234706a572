/*
 * Supplies the staging directory path for the inherited master-file location logic by reading it
 * from the transformer arguments held in process data. initializeProperties adds one required
 * string property, on top of the parent's, that names the process-data variable to read.
 * getStagingDirectoryPath takes element 1 of the Vector stored there and returns it as the
 * location.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.eldanex.common.exception.BaseTeamsException;
import com.weldero.ecm.bpm.agent.PropertyInfo;

import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenerateVideoStagingFileNameAction extends GenerateMasterFileLocationAction {
	
    public static final String TRANFORMER_ARGUMENTS = "TransformerArguments";
    private static final Log log = LogFactory.getLog(GenerateVideoStagingFileNameAction.class);
    
    @Override
    @SuppressWarnings("unchecked")
    public void initializeProperties(Set propertyInfoSet) {
       super.initializeProperties(propertyInfoSet);	
       // Registered after the parent's properties, so the set holds both the inherited entries and
       // this one.
       propertyInfoSet.add(new PropertyInfo( TRANFORMER_ARGUMENTS,  "The variable that will contain the transformer arguments.", String.class.getName(), true, null));



    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected String getStagingDirectoryPath(Map<String, Object> processDataMap, String eldanexUserId)  throws BaseTeamsException {
    	Object transformerArguments = getProcessDataValue(TRANFORMER_ARGUMENTS, processDataMap);
    	String location = null;
    	// Only a Vector is accepted; a null or String value also fails instanceof and gets the
    	// configuration exception. The Vector needs at least two elements, because a one-element
    	// Vector makes get(1) throw ArrayIndexOutOfBoundsException.
    	if (transformerArguments instanceof Vector) {
			Vector<String> argumentVector = (Vector<String>)transformerArguments;
			location = argumentVector.get(1);
    	}
    	else {
    		throw new BaseTeamsException("INVALID_TRANFORMATION_CONFIGURATION", "Invalid configuration, the agents expects the transformer to contain an argument with the index of 1 that conatins the path of the content.");  
    	}
		return location;
       
    }
}
