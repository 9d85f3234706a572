/*
 * Concrete iterator step that adds two process data properties to those of BaseIteratorAction: the
 * list to walk and where the current value goes. It fills the two hooks the base declares.
 * getVectorToIterate reads the value configured under VariableToIterate, and saveCurrentValue
 * writes IteratorResults.getCurrentValue() to the variable configured under CurrentValue.
 */
package com.weldero.mediamanager.bpm.agent;

import com.eldanex.bpm.EldanexBpmException;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;

import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IteratorAction extends BaseIteratorAction
{

    static final Log log = LogFactory.getLog(IteratorAction.class);

    public static final String LOOP_VARIABLE = "VariableToIterate";

    public static final String CURRENT_VALUE = "CurrentValue";

    @Override
    public void initializeProperties(Set<IPropertyInfo> propertyInfoSet)
    {
        super.initializeProperties(propertyInfoSet);

        propertyInfoSet.add(new PropertyInfo(CURRENT_VALUE, "Where to write the current value.", String.class
                .getName(), true, null));
        propertyInfoSet.add(new PropertyInfo(LOOP_VARIABLE, "Variable to iterate across.", String.class
                .getName(), true, null));
    }

    @Override
    protected Object getVectorToIterate(Map<String, Object> processDataMap) throws EldanexBpmException
    {
        // get vector to iterate
        Object vectorToIterate = getProcessDataValue(LOOP_VARIABLE,
                processDataMap);
        // No type check happens here; the raw process data value, whatever its type or null, is
        // returned as is.
        return vectorToIterate;
    }

    @Override
    protected void saveCurrentValue(Map<String, Object> processDataMap, IteratorResults results)
    {
        setProcessDataValue(CURRENT_VALUE, results.getCurrentValue(), processDataMap);
    }
}
