/*
 * Advances one position through a collection held in process data each time the step runs.
 * executeWorkItem gets the collection from the subclass through getVectorToIterate and reads the
 * previous index from the CurrentIndex variable. It computes the next position in
 * determineIteratorResults, then writes IterationComplete, CurrentIndex and, through the
 * subclass's saveCurrentValue, the current element. A finished pass stores index -1, so the next
 * run starts again at 0. Failures are recorded in the Status variables and then thrown again.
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

public abstract class BaseIteratorAction extends BaseBPMAction
{
    final static Log log = LogFactory.getLog(BaseIteratorAction.class);

	public static final String CURRENT_INDEX = "CurrentIndex";

	public static final String ITERATION_COMPLETE = "IterationComplete";

	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		super.initializeProperties(propertyInfoSet);
		// Both properties default to null, so each must be configured per step; the index variable
		// should start as null or -1 so the first run begins at element 0.
		propertyInfoSet.add(new PropertyInfo(CURRENT_INDEX,
				"The current index.  Initially the process data variable should be null or -1.",String.class.getName(),
				true, null));

		propertyInfoSet
				.add(new PropertyInfo(ITERATION_COMPLETE,
						"Boolean variable indicating if the iteration complete.",String.class.getName(), true,
						null));

	}

	@Override
	public void executeWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap,
            ProcessInstanceId processInstanceId,  BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException {
		try
		{
			Object vectorToIterate = getVectorToIterate(processDataMap);
			log.debug("Fetching Values");
			// The completion flag is only logged; the next position is derived from the previous
			// index alone.
			Boolean isIterationComplete = (Boolean) getProcessDataValue(ITERATION_COMPLETE, processDataMap);
			// The resolved value must be a Long or null; any other type raises ClassCastException,
			// which the generic catch records and wraps.
			Long previousIndex = (Long) getProcessDataValue(CURRENT_INDEX, processDataMap);
			if (log.isDebugEnabled()) {
				StringBuilder sb = new StringBuilder();
				sb.append("Vector To Iterate ");
				sb.append(vectorToIterate);
				sb.append("  Complete ");
				sb.append(isIterationComplete);
				sb.append("  Previous Index ");
				sb.append(previousIndex);
				log.debug(sb.toString());
			}
			BaseIteratorAction.IteratorResults results = determineIteratorResults(
					vectorToIterate, previousIndex);
			if (log.isDebugEnabled()) {
				StringBuilder sb = new StringBuilder();
				sb.append("  Complete ");
				sb.append(results.getIsIterationComplete());
				sb.append("  Current Index ");
				sb.append(results.getCurrentIndex());
				sb.append("  Current Value ");
				sb.append(results.getCurrentValue());
				log.debug(sb.toString());
			}
			// Reached only when nothing above threw, so a failed run leaves the iterator variables
			// unchanged.
			saveIteratorResults(processDataMap, results);
		}
		catch (EldanexBpmException e)
		{
		    // The status "ERROR" is used only for a sub-process; for the main process "UNSUCCESS"
		    // is written instead, and then the original exception is rethrown.
		    boolean isMainProcess = isMainProcess(bpmServer,processInstanceId);
		    setProcessDatawithExceptionDetails("ERROR",e,null,isMainProcess,processDataMap);
		    throw e;
		}
		catch (Exception e)
		{
		    // Any other failure is recorded with a generic message and rethrown wrapped in
		    // BaseTeamsException, the checked type this method declares.
		    boolean isMainProcess = isMainProcess(bpmServer,processInstanceId);
            setProcessDatawithExceptionDetails("ERROR",e,"An internal error occured during execution of agent",isMainProcess,processDataMap);
			throw new BaseTeamsException("An internal error occured during execution of agent","An internal error occured during execution of agent", e);
		}

	}

	protected abstract Object getVectorToIterate(
			Map<String, Object> processDataMap) throws EldanexBpmException;

	protected abstract void saveCurrentValue(Map<String, Object> processDataMap,
			BaseIteratorAction.IteratorResults results);

	/**
	 * The flag and index are written before the subclass saves the value, and all three go through
	 * the configured variable references.
	 */
	private void saveIteratorResults(Map<String, Object> processDataMap,
			BaseIteratorAction.IteratorResults results) {
		setProcessDataValue(ITERATION_COMPLETE,
				results.getIsIterationComplete(), processDataMap);
		setProcessDataValue(CURRENT_INDEX, results.getCurrentIndex(), processDataMap);

		saveCurrentValue(processDataMap, results);
	}

	protected BaseIteratorAction.IteratorResults determineIteratorResults(
			Object vectorToIterate, Long previousIndex) {
		BaseIteratorAction.IteratorResults results = new BaseIteratorAction.IteratorResults();

		log.debug("");

		// A null previous index starts at 0; otherwise the next position is taken. For example, -1
		// gives 0 and 2 gives 3.
		Integer currentIndex = null;
		if (previousIndex == null) {
			currentIndex = Integer.valueOf(0);
		} else {
			currentIndex = Integer.valueOf(previousIndex.intValue() + 1);
		}
		results.setCurrentIndex(currentIndex);
		results.setIsIterationComplete(Boolean.valueOf(false));

		// A null collection completes at once without yielding any value.
		if (vectorToIterate == null)
			setIterationComplete(results);
		else if (Vector.class.isAssignableFrom(vectorToIterate.getClass())) {
			Vector vector = (Vector) vectorToIterate;

			// Example: with a Vector of size 3 and previous index 2, the index becomes 3, which is
			// past the end, so the iteration completes.
			if (vector.size() > currentIndex.intValue()) {
				Object value = vector.get(currentIndex.intValue());
				results.setCurrentValue(value);
			} else {
				setIterationComplete(results);
			}
		} else if (currentIndex.intValue() == 0) {

			// A value that is not a Vector counts as a one-element collection: index 0 yields the
			// value itself, and the following run completes.
			results.setCurrentValue(vectorToIterate);
		} else {
			setIterationComplete(results);
		}

		return results;
	}

	private void setIterationComplete(
			BaseIteratorAction.IteratorResults iteratorVariables) {
		// Resetting the index to -1 makes the next run start at 0, so the same step can loop over
		// the collection again.
		iteratorVariables.setCurrentIndex(Integer.valueOf(-1));
		iteratorVariables.setCurrentValue(null);
		iteratorVariables.setIsIterationComplete(Boolean.valueOf(true));
	}

	/**
	 * A non-static inner class holding the outcome of one run: the next index, the completion flag
	 * and the current element.
	 */
	public class IteratorResults {
		private Integer currentIndex;
		private Boolean isIterationComplete;
		private Object currentValue;

		public Integer getCurrentIndex() {
			return this.currentIndex;
		}

		public void setCurrentIndex(Integer currentIndex) {
			this.currentIndex = currentIndex;
		}

		public Boolean getIsIterationComplete() {
			return this.isIterationComplete;
		}

		public void setIsIterationComplete(Boolean isIterationComplete) {
			this.isIterationComplete = isIterationComplete;
		}

		public Object getCurrentValue() {
			return this.currentValue;
		}

		public void setCurrentValue(Object currentValue) {
			this.currentValue = currentValue;
		}
	}
}
