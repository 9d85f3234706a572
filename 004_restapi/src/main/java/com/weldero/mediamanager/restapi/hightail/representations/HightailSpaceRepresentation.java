/*
 * Wraps one Hightail space under hightail_space_resource; the field is serialized directly and
 * named hightail_space in both the XML element and the OpenAPI schema. The no-argument
 * constructor, which JAXB needs for unmarshalling, leaves the space null until the setter or the
 * other constructor supplies one.
 */
package com.weldero.mediamanager.restapi.hightail.representations;

import com.eldanex.hightail.HightailSpace;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "hightail_space_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class HightailSpaceRepresentation extends BaseRepresentation {
    @XmlElement(name = "hightail_space")
    @Schema(name = "hightail_space")
    HightailSpace hightailSpace = null;

    public HightailSpaceRepresentation() {
    }

    public HightailSpaceRepresentation(HightailSpace hightailSpace) {
        this.hightailSpace = hightailSpace;
    }

    public HightailSpace getHightailSpace() {
        return hightailSpace;
    }

    public void setHightailSpace(HightailSpace hightailSpace) {
        this.hightailSpace = hightailSpace;
    }
}
