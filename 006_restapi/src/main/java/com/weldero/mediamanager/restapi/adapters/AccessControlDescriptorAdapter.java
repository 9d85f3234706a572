package com.weldero.mediamanager.restapi.adapters;

import com.eldanex.security.AccessControlDescriptor;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * This adapter converts an AccessControlDescriptor object into the corresponding XmlAccessControlDescriptor object
 * when marshaling the service's output data.
 * Additionally, it converts an XmlAccessControlDescriptor object into the corresponding AccessControlDescriptor object
 * when unmarshalling the service's input.
 */
public class AccessControlDescriptorAdapter extends XmlAdapter<XmlAccessControlDescriptor, AccessControlDescriptor> {

    /**
     * Conversion of AccessControlDescriptor into XmlAccessControlDescriptor.
     * It is invoked when marshaling the service's output data.
     * @param  acd the original AccessControlDescriptor object of the WS API data model.
     * @return the xml-annotated, marshallable XmlAccessControlDescriptor object
     * @throws Exception when the adaptation fails
     */
    @Override
    public XmlAccessControlDescriptor marshal(AccessControlDescriptor acd) throws Exception {
        // A null descriptor must stay null so the element is left out. Without this check the copy
        // constructor would turn null into a descriptor with every known permission set to false.
        if (acd != null) {
            return new XmlAccessControlDescriptor(acd);
        } else {
            return null;
        }
    }

    /**
     * Conversion of XmlAccessControlDescriptor into AccessControlDescriptor.
     * It is invoked when unmarshalling the service's input data.
     * @param xmlACD the XmlAccessControlDescriptor object obtained from the unmarshalling
     * @return the original AccessControlDescriptor of the WS API data model
     * @throws Exception when the adaptation fails
     */
    @Override
    public AccessControlDescriptor unmarshal(XmlAccessControlDescriptor xmlACD) throws Exception {
        // Nothing is checked here because createAccessControlDescriptor accepts null. Its result
        // is never null: null input gives a new, empty AccessControlDescriptor.
        return XmlAccessControlDescriptor.createAccessControlDescriptor(xmlACD);
    }

}
