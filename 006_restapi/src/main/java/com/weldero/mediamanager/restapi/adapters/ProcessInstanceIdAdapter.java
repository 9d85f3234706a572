package com.weldero.mediamanager.restapi.adapters;

import com.eldanex.bpm.ProcessInstanceId;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * This adapter converts an ProcessInstanceId object into a String of ProcessInstanceId
 * when marshaling the service's output data.
 * Additionally, it converts a String of ProcessInstanceId into the ProcessInstanceId object when unmarshalling the
 * service's input.
 */
public class ProcessInstanceIdAdapter extends XmlAdapter<String, ProcessInstanceId> {

    /**
     * Conversion of ProcessInstanceId into String.
     * It is invoked when marshaling the service's output data.
     * @param  pid ProcessInstanceId of the WS API data model.
     * @return the ProcessInstanceId converted to a java String
     * @throws Exception when the adaptation fails
     */
    @Override
    public String marshal(ProcessInstanceId pid) throws Exception {

        // A null id marshals to null so the element is omitted. Without this check, pid.getId()
        // would throw a NullPointerException.
        if (pid == null) {
            return null;
        }
        return pid.getId();
    }

    /**
     * Conversion of String into ProcessInstanceId.
     * It is invoked when unmarshalling the service's input data.
     * @param processInstanceIdString, a String representation of a ProcessInstanceId
     * @return ProcessInstanceId of the WS API data model
     * @throws Exception when the adaptation fails
     */
    @Override
    public ProcessInstanceId unmarshal(String processInstanceIdString) throws Exception {

        // Unlike marshal, this does no null check. Whatever string arrives, null included, goes
        // straight to the ProcessInstanceId constructor.
        return new ProcessInstanceId(processInstanceIdString);
    }
}
