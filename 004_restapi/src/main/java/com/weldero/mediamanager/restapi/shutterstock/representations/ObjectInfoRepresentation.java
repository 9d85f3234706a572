/*
 * Wraps one ObjectInfo so it can be returned as an XML document rooted at object_info_resource,
 * with the value under an object_info element. JAXB uses the no-argument constructor to create the
 * object when reading, and the other constructor and the setter just store the given reference.
 */
package com.weldero.mediamanager.restapi.shutterstock.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.shutterstock.ObjectInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="object_info_resource")
@XmlAccessorType(XmlAccessType.FIELD)

public class ObjectInfoRepresentation extends BaseRepresentation {
    @XmlElement(name="object_info")
    ObjectInfo objectInfo = null;

    public ObjectInfoRepresentation(){}

    public ObjectInfoRepresentation(ObjectInfo objectInfo) {
        this.objectInfo = objectInfo;
    }

    public ObjectInfo getObjectInfo() {
        return objectInfo;
    }

    public void setObjectInfo(ObjectInfo objectInfo) {
        this.objectInfo = objectInfo;
    }
}
