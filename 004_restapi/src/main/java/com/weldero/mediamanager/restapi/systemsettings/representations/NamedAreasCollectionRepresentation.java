/*
 * Returns a set of name-value pairs as an XML document rooted at named_areas. Unlike its
 * neighbours, it does not extend BaseRepresentation.
 */
package com.weldero.mediamanager.restapi.systemsettings.representations;

import com.weldero.mediamanager.restapi.common.NameValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="named_areas")
@XmlAccessorType(XmlAccessType.FIELD)
public class NamedAreasCollectionRepresentation {
    /**
     * Each array entry is written as its own repeated named_area element, and a null array writes
     * no named_area elements at all.
     */
    @XmlElement(name="named_area")
    NameValue[] nameValues;

    public NamedAreasCollectionRepresentation() {
    }

    public NamedAreasCollectionRepresentation(NameValue[] nameValues){
        this.nameValues = nameValues;
    }

    public NameValue[] getNameValues() {
        return nameValues;
    }

    public void setNameValues(NameValue[] nameValues) {
        this.nameValues = nameValues;
    }
}
