/*
 * Wraps one Spin360ContentInfo as the JAXB root element spin_360_content_representation, where it
 * is nested under a spin_360_content_info element.
 */
package com.weldero.mediamanager.restapi.assets.representations;

import com.eldanex.asset.Spin360ContentInfo;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "spin_360_content_representation")
@XmlAccessorType(XmlAccessType.FIELD)
public class Spin360ContentRepresentation extends BaseRepresentation{
    /**
     * Bound directly under field access and left out of the output while null. With only the
     * implicit constructor, it is set through setSpin360ContentInfo.
     */
    @XmlElement(name = "spin_360_content_info")
    private Spin360ContentInfo spin360ContentInfo;

    public Spin360ContentInfo getSpin360ContentInfo() {
        return spin360ContentInfo;
    }

    public void setSpin360ContentInfo(Spin360ContentInfo spin360ContentInfo) {
        this.spin360ContentInfo = spin360ContentInfo;
    }
}
