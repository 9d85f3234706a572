/*
 * Scans the source value, a Vector or a single value, and records the positions of entries
 * matching any of the configured regular expressions. The matching positions are written as a
 * Vector of index strings to the destination variable. Process data failures are marked ERROR and
 * rethrown. Every other failure is marked ERROR and wrapped in BaseTeamsException.
 */
package com.weldero.mediamanager.bpm.agent;

import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CollectIndexesAction extends BaseBPMAction {

	private static final Log log = LogFactory.getLog(CollectIndexesAction.class);
	public static final String SOURCE = "Source Variable";
	public static final String DESTINATION = "Destination Variable";
	public static final String REGEX = "Regular Expressions";
	
	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		super.initializeProperties(propertyInfoSet);
		propertyInfoSet.add(new PropertyInfo(SOURCE, "The value to write to a process data variable.", String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(DESTINATION, "The variable to write the value to.", String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(REGEX, "The variable to write the value to.", String.class.getName(), true, null));
		
	}

	@Override
	public void executeWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap, ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException {
		try {
			// A scalar source is wrapped as a one-element Vector, so it yields either index 0 or
			// no index at all.
			Vector values = getSourceVector(processDataMap);
			Vector<String> regExs = this.getRegularExpressions(processDataMap);
			
			// Indexes are stored as strings. For example, values ["a.mov","b.jpg","c.mov"] with
			// pattern ".*\\.mov" give ["0","2"].
			Vector indexes = new Vector();
			for (int i = 0; i < values.size(); i++) {
				String stringValue = (String) values.get(i);
				if (meetsRegExpression(stringValue, regExs)) {
					indexes.add(String.valueOf(i));
				}
			}
			
			// An empty Vector is still written when nothing matches.
			setProcessDataValue(DESTINATION, indexes, processDataMap);
		} catch (EldanexBpmException e) {
			boolean isMainProcess = isMainProcess(bpmServer, processInstanceId);
			setProcessDatawithExceptionDetails("ERROR", e, null, isMainProcess, processDataMap);
			throw e;
		} catch (Exception e) {
			boolean isMainProcess = isMainProcess(bpmServer, processInstanceId);
			setProcessDatawithExceptionDetails("ERROR", e, "An internal error occured during execution of agent", isMainProcess, processDataMap);
			throw new BaseTeamsException("An internal error occured during execution of agent", "An internal error occured during execution of agent", e);
		}		
	}
	
	private Vector getSourceVector(Map<String, Object> processDataMap) throws EldanexBpmException {
		Object value = this.getProcessDataValue(SOURCE, processDataMap);
		Vector values = null;
		if (value instanceof Vector) {
			values = (Vector) value;
		} else {
			values = new Vector();
			values.add(value);
		}
		return values;
	}
	
	private Vector<String> getRegularExpressions(Map<String, Object> processDataMap) throws EldanexBpmException {
		Object regExpressions = this.getProcessDataValue(REGEX, processDataMap);
		Vector results = null;
		// A single pattern is wrapped the same way as a single source value.
		if (regExpressions instanceof Vector) {
			results = (Vector) regExpressions;
		} else {
			results = new Vector();
			results.add(regExpressions);
		}
		return results;
	}
	
	/**
	 * String.matches requires the whole value to match, so ".mov" alone would not match "a.mov".
	 * The first matching pattern ends the search.
	 */
	private boolean meetsRegExpression(String stringValue, Vector<String> regExs) {
		for (String regEx : regExs) {
			if (stringValue.matches(regEx)) {
				return true;
			}
		}
		return false;
	}		

}
