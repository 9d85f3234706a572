/*
 * Base implementation of BPMAction that maps an action's named step properties onto process data
 * variables. setStepProperties must run first: for each property name, the stored map holds a
 * reference to a process data variable. The read helpers resolve that reference through
 * ReplacementTagFactory against the process data map. The write helpers turn it into a key and
 * store into that map, wrapping values in a Vector when the reference carries an index. Subclasses
 * report failures through setProcessDatawithExceptionDetails, which fills the Status variables
 * declared by initializeProperties and uses isMainProcess to choose the status written.
 */
package com.weldero.mediamanager.bpm.agent;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.serialization.BeanXMLSerializer;
import com.eldanex.common.serialization.JAXBSerializer;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;
import com.weldero.mediamanager.bpm.server.context.AssetProcessContextMarshaller;
import com.weldero.mediamanager.bpm.server.context.BaseProcessContextMarshaller;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseBPMAction implements BPMAction
{

    /**
     * Maps property names to configured values. It is held by reference, not copied, so
     * setStepPropertyValue writes into the caller's map. It is null until setStepProperties is
     * called.
     */
    private Map<String, String> actionProperties;
    /**
     * This flag only moves one way: it starts false and only supressContextUpdate changes it, to
     * true.
     */
    private boolean suppressContextUpdate = false;
    private BeanXMLSerializer serializer;
    private static final Log log = LogFactory.getLog(BaseBPMAction.class);

    {
        // Runs for every instance, so each action has its own JAXB serializer, used by the
        // serialized getter and setter.
        serializer = new JAXBSerializer();
    }

    /**
     * These constants are keys into the step properties, not process data variable names; the step
     * property's value names the variable.
     */
    public static final String STATUS = "Status";

    public static final String STATUS_MESSAGE_ID = "Status Message Id";

    public static final String STATUS_MESSAGE = "Status Message";

    public static final String STATUS_DETAIL = "Status Detail";

    public static final String SUSPEND_ON_ERROR = "SuspendOnError";


    /**
     * Adds the descriptions of the default status properties to the given set.  By convention the default property
     * <i>Status</i> is declared in all actions.
     *
     * @param propertyInfoSet
     *            The BPMAction objects knows enough to initialize this set.
     */
    @Override
    public void initializeProperties(Set<IPropertyInfo> propertyInfoSet)
    {

        // Each Status default is the matching process context variable name wrapped in braces by
        // createProcessDataVariableProperty, so a step left unconfigured writes its status to
        // those standard variables.
        propertyInfoSet.add(new PropertyInfo(STATUS, "The variable that will contain status of agent.", String.class.getName(), true,
                createProcessDataVariableProperty(BaseProcessContextMarshaller.PROCESS_STATUS)));

        propertyInfoSet
                .add(new PropertyInfo(STATUS_MESSAGE_ID, "The variable to store message id returned by the exception.", String.class.getName(), true,
                        createProcessDataVariableProperty(BaseProcessContextMarshaller.PROCESS_STATUS_MESSAGE_ID)));

        propertyInfoSet
                .add(new PropertyInfo(STATUS_MESSAGE, "The variable to write message returned by the exception.", String.class.getName(), true,
                        createProcessDataVariableProperty(BaseProcessContextMarshaller.PROCESS_STATUS_MESSAGE)));

        propertyInfoSet.add(new PropertyInfo(STATUS_DETAIL, "The variable to store detail information about the exception.", String.class.getName(), true,
                createProcessDataVariableProperty(BaseProcessContextMarshaller.PROCESS_STATUS_DETAIL)));

        // Unlike the others, this property is declared with type Boolean and defaults to the
        // literal "True" rather than a variable reference.
        propertyInfoSet.add(new PropertyInfo(SUSPEND_ON_ERROR, "The variable will tell whether process as to be suspend on error.", Boolean.class.getName(),
                false, "True"));

    }

    /**
     * Stores the property key/value pairs that were configured for this process model step.
     *
     * @param stepProperties
     *            the configured property key/value pairs
     */
    @Override
    public void setStepProperties(Map<String, String> stepProperties)
    {
        actionProperties = stepProperties;

    }

    /**
     * Returns null both when no step properties were set and when the name is not configured; the
     * setters treat either case as nothing to write.
     */
    private String getStepPropertyValue(String name)
    {
        String value = null;
        if (actionProperties != null)
        {

            value = actionProperties.get(name);

        }
        return value;
    }

    private void setStepPropertyValue(String name, String value)
    {
        if (actionProperties != null)
        {
            actionProperties.put(name, value);
        }
    }

    /**
     * Reads the step properties map directly, so setStepProperties must have been called first; a
     * name that is not configured passes null on to ReplacementTagFactory.
     */
    public Object getProcessDataValue(String propertyName, Map<String, Object> processDataMap) throws EldanexBpmException
    {

        String propertyValue = actionProperties.get(propertyName);

        return determinePropertyValue(propertyValue, processDataMap);

    }

    /**
     * The resolved value is cast to String, so the referenced variable must hold the XML text
     * written by setSerialzedProcessDataValue; the bean is rebuilt as an instance of clz.
     */
    public <Type> Type getSeralizedProcessDataValue(String propertyName, Map<String, Object> processDataMap, Class<Type> clz) throws EldanexBpmException
    {

        String propertyValue = actionProperties.get(propertyName);

        String xml = (String) determinePropertyValue(propertyValue, processDataMap);
        return (Type) serializer.deserializeBean(xml, clz);
    }

    /**
     * Resolves the referenced variable and hands whatever it holds to
     * AssetProcessContextMarshaller, which turns it into a list of asset identifiers.
     */
    public List<AssetIdentifier> getAssetIdsProcessDataValue(String propertyName, Map<String, Object> processDataMap) throws EldanexBpmException
    {

        String propertyValue = actionProperties.get(propertyName);

        Object assetIdVector = determinePropertyValue(propertyValue, processDataMap);

        List<AssetIdentifier> assetIds = AssetProcessContextMarshaller.serializeAssetIdList(assetIdVector);

        return assetIds;
    }

    /**
     * A new ReplacementTagFactory is built on every call from the configured value and resolved
     * against the current process data, so nothing is cached between steps.
     */
    protected Object determinePropertyValue(String propertyValue, Map<String, Object> processDataMap) throws EldanexBpmException
    {

        Object result = null;

        ReplacementTagFactory replacementTagFactory = new ReplacementTagFactory(propertyValue);
        result = replacementTagFactory.getValue(processDataMap);

        return result;

    }

    /**
     * Does nothing if the property is not configured. The configured reference is parsed into data
     * object, variable and index, and the map key becomes "dataObject.variable". Without an index
     * the value replaces the entry outright; with one, the entry becomes a Vector and the value is
     * written at that position.
     */
    public void setProcessDataValue(String propertyName, Object value, Map<String, Object> processDataMap)
    {

        String processDataVariableName = getStepPropertyValue(propertyName);

        if (processDataVariableName != null)
        {

            ReplacementTagFactory replacementTagFactory = new ReplacementTagFactory(processDataVariableName);
            ReplacementTag replacementTag = replacementTagFactory.createReplacementTag(processDataVariableName);
            StringBuilder buildObjectAndVariableName = new StringBuilder();
            buildObjectAndVariableName.append(replacementTag.getDataObject());
            buildObjectAndVariableName.append(".");
            buildObjectAndVariableName.append(replacementTag.getVariable());
            processDataVariableName = buildObjectAndVariableName.toString();

            // An index containing "." is read as a process data key, and that entry's Number value
            // becomes the index (0 if it is not a Number). Any other index must be an integer
            // literal, or parseInt throws NumberFormatException.
            if (replacementTag.getIndex() != null && replacementTag.getIndex().length() > 0)
            {
                @SuppressWarnings("rawtypes")
                Object loadedValue = processDataMap.get(processDataVariableName);
                // An existing scalar, or a missing entry (null), becomes the first element of a
                // new Vector. With index 0 it is then overwritten; with a higher index it stays at
                // position 0.
                if (! (loadedValue instanceof Vector))
                {
                    Vector vector = new Vector();
                    vector.add(loadedValue);
                    loadedValue = vector;

                }
                if (loadedValue instanceof Vector)
                {
                    int index = 0;
                    if (replacementTag.getIndex().contains("."))
                    {
                        Object loadedIndex = processDataMap.get(replacementTag.getIndex());
                        if (loadedIndex instanceof Number)
                        {
                            index = ((Number) loadedIndex).intValue();
                        }
                    }
                    else
                    {
                        index = Integer.parseInt(replacementTag.getIndex());
                    }
                    @SuppressWarnings("rawtypes")
                    Vector vector = (Vector) loadedValue;
                    if (value instanceof Collection)
                    {
                        @SuppressWarnings("rawtypes")
                        Collection collectionOfValues = (Collection) value;
                        // A Collection is spread over consecutive slots starting at index. For
                        // example, index 1 and values [a, b] written into [x] give [x, a, b]. A
                        // negative index stays negative, so each element is appended instead.
                        for (Object object : collectionOfValues)
                        {
                            addValueToVector(object, index < 0 ? index : index++, vector);
                        }
                    }
                    else
                    {
                        addValueToVector(value, index, vector);
                    }
                    value = vector;
                }
            }
            processDataMap.put(processDataVariableName, value);

        }
    }

    /**
     * Performs the same indexed Vector write as setProcessDataValue, but uses the given name
     * directly as the map key, with no step property lookup; a null or empty name is ignored.
     */
    public void setProcessDataValueByName(String propertyName, Object value, Map<String, Object> processDataMap)
    {

        if (propertyName != null && propertyName.length() > 0)
        {
            @SuppressWarnings("rawtypes")
            Object loadedValue = processDataMap.get(propertyName);
            if (! (loadedValue instanceof Vector))
            {
                @SuppressWarnings("rawtypes")
                Vector vector = new Vector();
                vector.add(loadedValue);
                loadedValue = vector;

            }
            if (loadedValue instanceof Vector)
            {
                int index = 0;
                // For a name containing ".", the index comes from the entry stored under that same
                // name when it is a Number, otherwise it is 0. Example: an absent
                // "MediaManager.OTMMStatus" becomes [null], the index is 0, and storing
                // "UNSUCCESS" leaves the Vector ["UNSUCCESS"].
                if (propertyName.contains("."))
                {
                    Object loadedIndex = processDataMap.get(propertyName);
                    if (loadedIndex instanceof Number)
                    {
                        index = ((Number) loadedIndex).intValue();
                    }
                }
                else
                {
                    // A name without "." must itself parse as an integer, or NumberFormatException
                    // is thrown.
                    index = Integer.parseInt(propertyName);
                }
                @SuppressWarnings("rawtypes")
                Vector vector = (Vector) loadedValue;
                if (value instanceof Collection)
                {
                    @SuppressWarnings("rawtypes")
                    Collection collectionOfValues = (Collection) value;
                    for (Object object : collectionOfValues)
                    {
                        addValueToVector(object, index < 0 ? index : index++, vector);
                    }
                }
                else
                {
                    addValueToVector(value, index, vector);
                }
                value = vector;
            }
            processDataMap.put(propertyName, value);

        }

    }

    @SuppressWarnings ({ "unchecked", "rawtypes" })
    private void addValueToVector(Object value, int index, Vector vector)
    {
        // Pads with nulls so the value lands exactly at index. Example: with size 2 and index 4,
        // two nulls are added and the value is appended at position 4. A negative index gives a
        // negative count, so there is no padding and the value is appended at the end.
        if (index >= vector.size() || index < 0)
        {
            int numberToAdd = index - vector.size();
            while (numberToAdd-- > 0)
            {
                vector.add(null);
            }
            vector.add(value);
        }
        else
        {
            // An index inside the current size replaces that element in place.
            vector.set(index, value);

        }

    }

    public void setSerialzedProcessDataValue(String propertyName, Object value, Map<String, Object> processDataMap)
    {

        String processDataVariableName = getStepPropertyValue(propertyName);

        if (processDataVariableName != null)
        {
            // Assumes the configured value is wrapped in one character on each side, such as the
            // braces added by createProcessDataVariableProperty; "{Foo}" becomes the key "Foo".
            // The value is stored as XML text.
            processDataVariableName = processDataVariableName.substring(1, processDataVariableName.length() - 1);
            String xml = serializer.serializeBean(value);
            processDataMap.put(processDataVariableName, xml);

        }
    }

    public void setAssetIdListProcessDataValue(String propertyName, Collection<AssetIdentifier> assetIdentifiers, Map<String, Object> processDataMap)
    {

        String processDataVariableName = getStepPropertyValue(propertyName);

        if (processDataVariableName != null)
        {
            // Strips the wrapping characters the same way, then stores the identifiers as the list
            // of strings produced by AssetProcessContextMarshaller.
            processDataVariableName = processDataVariableName.substring(1, processDataVariableName.length() - 1);
            List<String> assetIdStrings = AssetProcessContextMarshaller.marshalAssetIdList(assetIdentifiers);
            processDataMap.put(processDataVariableName, assetIdStrings);
        }
    }

    /**
     * Wraps a variable name in braces, so "X" becomes "{X}", the form the read and write helpers
     * expect for a variable reference.
     */
    protected String createProcessDataVariableProperty(String processDataVariable)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(processDataVariable);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean isSuppressContextUpdate()
    {
        return suppressContextUpdate;
    }

    /**
     * Marks this action so that it does not need to update the context of the workflow step.
     */
    public void supressContextUpdate()
    {
        suppressContextUpdate = true;
    }

    /**
     * This method sets the OTMMStatus status message and message id in the process data if
     * an exception occured in the agent
     * @param status Status of the agent(UNSUCCESS or ERROR)
     * @param e Exception in the agent
     * @param message extra message
     * @param isMainProcess Boolean value indicating whether the process is the main process or a sub process.
     * @param processDataMap Process Data of the running process
     */
    protected void setProcessDatawithExceptionDetails(String status, Exception e, String message,boolean isMainProcess, Map<String, Object> processDataMap )
    {
        // The status is written both to the variable configured under STATUS and to the fixed key
        // "MediaManager.OTMMStatus".
        if(isMainProcess)
        {
            //If it is the main process the status is always "UNSUCCESS"
            setProcessDataValue(STATUS, "UNSUCCESS", processDataMap);
            setProcessDataValueByName("MediaManager.OTMMStatus", "UNSUCCESS", processDataMap);
        }
        else
        {
            //If it is a sub-process the given status is used
            setProcessDataValue(STATUS, status, processDataMap);
            setProcessDataValueByName("MediaManager.OTMMStatus", status, processDataMap);
        }
        // Checked before BaseTeamsException so that the EldanexBpmException branch wins for an
        // exception that is both.
        if(e instanceof EldanexBpmException)
        {
            EldanexBpmException ae = (EldanexBpmException) e;
            setProcessDataValue(STATUS_MESSAGE_ID, ae.getMessageId(), processDataMap);
            setProcessDataValue(STATUS_MESSAGE, ae.getMessage(), processDataMap);

        }
        else if(e instanceof BaseTeamsException)
        {
            BaseTeamsException be = (BaseTeamsException) e;
            setProcessDataValue(STATUS_MESSAGE_ID, be.getMessageId(),processDataMap);
            setProcessDataValue(STATUS_MESSAGE, be.getDebugMessage(),processDataMap);

        }
        else if(e instanceof Exception)
        {
            // For any other exception only the caller's message is recorded, which may be null,
            // and no message id is written.
            setProcessDataValue(STATUS_MESSAGE, message, processDataMap);

        }
        // The full stack trace is written whatever the exception type.
        setProcessDataValue(STATUS_DETAIL, ExceptionUtils.getFullStackTrace(e), processDataMap);

    }

    /**
     * This method determines whether the process is a Main or a Sub process
     * @param bpmServer instance of  BaseBPMServer
     * @param processInstanceId processInstanceId of the running process
     * @return true if the process has no parent instance
     */
    protected boolean isMainProcess(BaseBPMServer bpmServer, ProcessInstanceId processInstanceId)
    {
        // A failed lookup also yields null. So when the parent id cannot be fetched, the process
        // is treated as the main one and its status is forced to "UNSUCCESS".
        String parentInstanceId = getParentInstanceId(bpmServer,processInstanceId);
        if(parentInstanceId== null)
        {
            return true;
        }
        return false;
    }

    /**
     * This method returns the parent instance Id of the running process
     * @param bpmServer instance of BaseBPMServer
     * @param processInstanceId processInstanceId of the running process
     * @return parent instance Id
     */
    private String getParentInstanceId(BaseBPMServer bpmServer,
            ProcessInstanceId processInstanceId)
    {
        // Connection and BPM failures are logged here rather than propagated, and the method then
        // returns null.
        try
        {
            return bpmServer.getParentInstanceId(processInstanceId);
        }
        catch (BpmConnectionException e)
        {
            log.error("Error while getting Parent Instance Id", e);
        }
        catch (BpmException e)
        {
            log.error("Error while getting Parent Instance Id", e);
        }

        return null;
    }

}
