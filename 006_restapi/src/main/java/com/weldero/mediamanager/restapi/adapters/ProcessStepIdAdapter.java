package com.weldero.mediamanager.restapi.adapters;

import com.eldanex.bpm.ProcessStepId;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * This adapter converts an ProcessStepId object into a String of ProcessStepId
 * when marshaling the service's output data.
 * Additionally, it converts a String of ProcessStepId into the ProcessStepId object when unmarshalling the
 * service's input.
 */
public class ProcessStepIdAdapter extends XmlAdapter<String, ProcessStepId> {

    /**
     * Conversion of ProcessStepId into String.
     * It is invoked when marshaling the service's output data.
     * @param  psid ProcessStepId of the WS API data model.
     * @return the ProcessStepId converted to a java String
     * @throws Exception when the adaptation fails
     */
    @Override
    public String marshal(ProcessStepId psid) throws Exception {

        // A null id marshals to null so the element is omitted. Without this check, psid.getId()
        // would throw a NullPointerException.
        if (psid == null) {
            return null;
        }
        return psid.getId();
    }

    /**
     * Conversion of String into ProcessStepId.
     * It is invoked when unmarshalling the service's input data.
     * @param  processStepIdString, a String representation of a ProcessStepId
     * @return ProcessStepId of the WS API data model
     * @throws Exception when the adaptation fails
     */
    @Override
    public ProcessStepId unmarshal(String processStepIdString) throws Exception {

        // Unlike marshal, this does no null check. The string, null included, goes straight to the
        // ProcessStepId constructor.
        return new ProcessStepId(processStepIdString);
    }
}
