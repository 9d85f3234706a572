/*
 * Keeps a per-thread level of detail, SLIM or FULL, behind static methods that all use one private
 * instance and its ThreadLocal. Request-handling code sets the degree on the current thread.
 * MOXyContextResolver reads it to choose between the slim and full metadata bindings. The string
 * setters check the text against the lowercase allowed values through ParamValidationUtils, and
 * any accepted value other than slim becomes FULL.
 */
package com.weldero.mediamanager.restapi.util;

import com.weldero.mediamanager.restapi.common.DataRequest;

public class LevelOfDetail {
	
	/**
	 * Created during class initialization, so the constructor runs once and fills allowedValues
	 * before any static method can read it.
	 */
	private static LevelOfDetail singleton = new LevelOfDetail();
	private ThreadLocal screen = new ThreadLocal();
	
	/**
	 * This field has no initializer of its own, so the value the constructor assigns is not
	 * overwritten.
	 */
	private static String allowedValues[];
	
	public static enum DEGREE {SLIM, FULL};
	
	private LevelOfDetail() {
		// This sets FULL only for the thread that initializes the class; any other thread reads
		// null until it calls a setter.
		screen.set(DEGREE.FULL);
		allowedValues = new String[] {DEGREE.SLIM.name().toLowerCase(), DEGREE.FULL.name().toLowerCase()};
    }
	
	private DEGREE getValue() {
        return (DEGREE)screen.get();
    }
	
	private void setValue(DEGREE levelOfDetail) {
		screen.set(levelOfDetail);
    }
	
	public static String[] getAllowedValues() {
		return allowedValues;
	}

    public static DEGREE getDegree() {
    	return singleton.getValue();
    }
    
    public static void setDegree(DEGREE degree) {
    	singleton.setValue(degree);
    }
    
    /**
     * The degree changes only when the load type asks for metadata: "full", "metadata" or
     * "inherited_metadata" in any case, or exactly "custom" with metadata, inherited metadata or a
     * non-empty field list requested. In every other case the thread keeps its current degree.
     */
    public static void setDegree(String loadType, DataRequest dataRequest, String levelOfDetail) {
    	
    	if(loadType.equalsIgnoreCase("full") || loadType.equalsIgnoreCase("metadata") || loadType.equalsIgnoreCase("inherited_metadata")
    			||
    			(loadType.equals("custom") && (dataRequest.getDataLoadRequest().isLoadMetadata() ||
    					dataRequest.getDataLoadRequest().isLoadInheritedMetadata() ||
    					(dataRequest.getDataLoadRequest().getMetadataFieldsToRetrieve() != null &&
    					dataRequest.getDataLoadRequest().getMetadataFieldsToRetrieve().length > 0)))) {
    		setDegree(levelOfDetail);
    	}
    }
    
    public static void setDegree(String levelOfDetail) {
    	String validatedLevelOfDetail = LevelOfDetail.DEGREE.FULL.name();
    	
    	validatedLevelOfDetail = ParamValidationUtils.validatedCaseInsensitiveStringParameter(
				"level_of_detail", levelOfDetail, LevelOfDetail.getAllowedValues());
    	// The comparison ignores case, so "Slim" or "SLIM" selects SLIM, and every other accepted
    	// value selects FULL.
    	if(validatedLevelOfDetail.equalsIgnoreCase(LevelOfDetail.DEGREE.SLIM.name())) {
    		singleton.setValue(LevelOfDetail.DEGREE.SLIM);
    	} else {
    		singleton.setValue(LevelOfDetail.DEGREE.FULL);
    	}
    }
}
