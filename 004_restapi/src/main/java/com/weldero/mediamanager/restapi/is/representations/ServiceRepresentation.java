/*
 * Wraps one ServiceWrapper under service_resource for serialization, exposing it through a getter
 * and setter.
 */
package com.weldero.mediamanager.restapi.is.representations;

import com.weldero.is.ServiceWrapper;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "service_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceRepresentation extends BaseRepresentation {

    /**
     * With field access, the XML element name comes from the annotation, service_wrapper, not from
     * the field name serviceWapper.
     */
    @XmlElement(name = "service_wrapper")
    ServiceWrapper serviceWapper = null;

    public ServiceRepresentation() {
    }

    public ServiceRepresentation(ServiceWrapper serviceWapper) {
        this.serviceWapper = serviceWapper;
    }

    public ServiceWrapper getServiceWrapper() {
        return serviceWapper;
    }

    public void setServiceWrapper(ServiceWrapper serviceWapper) {
        this.serviceWapper = serviceWapper;
    }

}
