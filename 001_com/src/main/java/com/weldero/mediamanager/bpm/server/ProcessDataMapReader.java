package com.weldero.mediamanager.bpm.server;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Utility class to extract data from an OpenText BPM data map. The data map may contain fields loosly organized
 * into data objects by a fully qualified naming convention for fields, for example "MediaManager.VariableName" 
 * 
 *
 */
class ProcessDataMapReader {
	
	/** Stores the fully qualified variables held in the data map */
	private Map<String,Object> processDataMap;
	
	/**
	 * Computed on the first getDataObjects call and cached. Later changes to the data map are not
	 * reflected.
	 */
	private Collection<String> dataObjects;
	
	/** Maintain a list of processes data objects to variable (attribute) lists*/
	private Map<String, HashMap<String, Object>> dataObjectToVariables = new HashMap<String, HashMap<String, Object>>();
	
	/**
	 * Construct with data map
	 * @param processDataMap
	 */
	public ProcessDataMapReader(Map<String, Object> processDataMap)
	{
		this.processDataMap = processDataMap;
	}
	
	/**
	 * Return a list of data objects contained in the dataMap, these are assumed to be loosly organized on fully qualified variable names
	 * @return
	 */
	public Collection<String> getDataObjects()
	{
		if(dataObjects == null)
		{
			dataObjects = new HashSet<String>();
			Set<String> variables = processDataMap.keySet();
			for(String fullyQualifiedName : variables)
			{
				String dataObjectName = null;
				try{
					// The name is the text before the first dot, e.g. "MediaManager.VariableName"
					// gives "MediaManager". A key with no dot makes indexOf return -1, and the
					// substring failure is rethrown with the key in the message.
					dataObjectName = fullyQualifiedName.substring(0, fullyQualifiedName.indexOf("."));
				}catch(RuntimeException re)
				{
					throw new RuntimeException("Unable to determine Data Object Name for :"+fullyQualifiedName);
				}
				dataObjects.add(dataObjectName);
			}
		}
		return dataObjects;
	}
	
	/**
	 * Return the map of variables associate to dataObjectName
	 * @param dataObjectName
	 * @return
	 */
	public HashMap<String, Object> getVariables(String dataObjectName)
	{
		HashMap<String, Object> variablesInDataObject = dataObjectToVariables.get(dataObjectName);
		if(variablesInDataObject == null)
		{
			variablesInDataObject = new HashMap<String, Object>();
			// The map is cached before it is filled and returned as is, so a caller's changes show
			// up in later calls.
			dataObjectToVariables.put(dataObjectName, variablesInDataObject);
			Set<String> variables = processDataMap.keySet();
			for(String fullyQualifiedVariable : variables)
			{
				if(fullyQualifiedVariable.startsWith(dataObjectName + "."))
				{
					// Keys keep their full "Object.Variable" form and are not shortened.
					variablesInDataObject.put(fullyQualifiedVariable, processDataMap.get(fullyQualifiedVariable));
				}
			}
		}
		return variablesInDataObject;
	}
}
