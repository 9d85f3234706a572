/*
 * Groups a flat map of dotted variable names into data objects, keyed by the text before the first
 * dot, and lets callers fetch each object's variables. Both lookups are computed lazily from the
 * map given to the constructor and then cached. Later changes to that map are therefore not seen
 * by data object names or groups already computed.
 */
package com.weldero.mediamanager.bpm.common;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProcessDataMapReader {
	private Map<String, Object> processDataMap;
	private Collection<String> dataObjects;
	private Map<String, HashMap<String, Object>> dataObjectToVariables = new HashMap<String, HashMap<String, Object>>();
	
	
	public ProcessDataMapReader(Map<String, Object> processDataMap)
	{
		this.processDataMap = processDataMap;
	}
	
	public Collection<String> getDataObjects() {
		
		// The set is built only on the first call. A key without a dot makes indexOf return -1, so
		// substring throws and the whole call fails with a message naming that variable.
		if (dataObjects == null) {
			dataObjects = new HashSet<String>();
			Set<String> variables = processDataMap.keySet();
			for (String fullyQualifiedVariable : variables) {
				String dataObjectName = null;
				try
				{
					// For example, "MediaManager.status" yields the data object name
					// "MediaManager".
					dataObjectName = fullyQualifiedVariable.substring(0, fullyQualifiedVariable.indexOf("."));
				}
				catch (RuntimeException e)
				{
					throw new RuntimeException("Unable to determine Data Object Name for :"+ fullyQualifiedVariable);
				}
				dataObjects.add(dataObjectName);
			}
		}
		return dataObjects;
	}

	public HashMap<String, Object> getVariables(String dataObjectName) {
		HashMap<String, Object> variablesInDataObject = dataObjectToVariables.get(dataObjectName);
		// A name with no matching keys is still cached, as an empty map.
		if (variablesInDataObject == null) {
			variablesInDataObject = new HashMap<String, Object>();
			dataObjectToVariables.put(dataObjectName, variablesInDataObject);
			Set<String> variables = processDataMap.keySet();
			
			for (String fullyQualifiedVariable : variables) {
				// The dot is part of the prefix, so "Media" does not match "MediaManager.status".
				// Returned keys keep their full dotted name.
				if (fullyQualifiedVariable.startsWith(dataObjectName + ".")) {
					variablesInDataObject.put(fullyQualifiedVariable, processDataMap.get(fullyQualifiedVariable));
				}
			}

		}
		return variablesInDataObject;
	}
}
