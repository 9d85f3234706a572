/*
 * Workflow step that reads one element of a list held in process data, at an index taken from
 * another process data variable, and writes it to a target variable. executeWorkItem reads both
 * inputs, lets determineIteratorResults pick the element, and stores the result. A missing index
 * counts as 0, and an out-of-range index yields null. On failure it records the error details in
 * process data before throwing, and wraps anything that is not an EldanexBpmException in a
 * BaseTeamsException.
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

public class IndexedGetterAction extends BaseBPMAction
{
    private static final Log log = LogFactory.getLog(IndexedGetterAction.class);

    public static final String LOOP_VARIABLE = "VariableToIterate";

    public static final String CURRENT_VALUE = "CurrentValue";

    public static final String CURRENT_INDEX = "CurrentIndex";

    @Override
    public void initializeProperties(Set<IPropertyInfo> propertyInfoSet)
    {
        super.initializeProperties(propertyInfoSet);

        propertyInfoSet.add(new PropertyInfo(LOOP_VARIABLE, "Variable to iterate across.", String.class.getName(), true, null));
        propertyInfoSet.add(new PropertyInfo(CURRENT_VALUE, "Where to write the current value.", String.class.getName(), true, null));
        // This step only reads the index variable; it never writes a new index back.
        propertyInfoSet.add(new PropertyInfo(CURRENT_INDEX, "The current index.  Initially the process data variable should be null or -1.", String.class.getName(), true, null));
    }

    @Override
    public void executeWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap, ProcessInstanceId processInstanceId,
            BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException
    {
        try
        {
            // get vector to iterate
            Object vectorToIterate = getProcessDataValue(LOOP_VARIABLE, processDataMap);
            // The cast accepts only a Long or null; an Integer stored here throws
            // ClassCastException, which the generic catch below wraps.
            Long currentIndex = (Long) getProcessDataValue(CURRENT_INDEX, processDataMap);
            Object result = determineIteratorResults(vectorToIterate, currentIndex);
            
            
            if ( log.isDebugEnabled() )
            {
            	StringBuilder sb = new StringBuilder();
            	sb.append( "Current Index = " );
            	sb.append( currentIndex );
            	sb.append( " Value = " );
            	sb.append( result );
            	log.debug( sb.toString() );
            }
            
            setProcessDataValue(CURRENT_VALUE,result, processDataMap);

        }
        catch (EldanexBpmException e)
        {
            // Both catch paths record the error in process data before throwing, passing along
            // whether this is the main process.
            boolean isMainProcess = isMainProcess(bpmServer, processInstanceId);
            setProcessDatawithExceptionDetails("ERROR", e, null, isMainProcess, processDataMap);
            throw e;
        }
        catch (Exception e)
        {
            boolean isMainProcess = isMainProcess(bpmServer, processInstanceId);
            setProcessDatawithExceptionDetails("ERROR", e, "An internal error occured during execution of agent", isMainProcess,
                    processDataMap);

            // Non-BPM failures, such as a ClassCastException on the index or a
            // NullPointerException from a null list, surface as a BaseTeamsException with the
            // original as cause.
            throw new BaseTeamsException("An internal error occured during execution of agent", "An internal error occured during execution of agent", e);
        }
    }

    /**
     * Returns the next object to iterate across.
     * 
     * @param vectorToIterate
     * @param previousIndex
     * @return
     */
    @SuppressWarnings("unchecked")
    protected Object determineIteratorResults(Object vectorToIterate, Long previousIndex)
    {
        Object result = null;
        Integer currentIndex = null;

        // A null previous index means start at 0; otherwise the Long is narrowed with intValue, so
        // null gives 0 and 2L gives 2.
        if (previousIndex == null)
            currentIndex = 0;
        else
            currentIndex = previousIndex.intValue();

        // The test holds when the value is a Vector or any Vector subclass; anything else takes the
        // single-value branch.
        if (Vector.class.isAssignableFrom(vectorToIterate.getClass()))
        {
            Vector vector = (Vector) vectorToIterate;

            // Negative or too-large indexes leave result null; for a 3-element vector, index 2
            // gives the last element while 3 or -1 give null.
            if (currentIndex >= 0 && vector.size() > currentIndex)
                result = vector.get(currentIndex);
        }
        else
        {
            // a single value counts as a one-element list
            if (currentIndex == 0)
                result = vectorToIterate;
        }

        // A null result means no element at this index, which a caller cannot tell apart from a
        // stored null element.
        return result;
    }
}
