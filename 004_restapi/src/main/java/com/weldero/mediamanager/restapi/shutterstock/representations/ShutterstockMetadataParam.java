/*
 * A request body type that JAXB fills from a shutterstock_metadata_param document, exposing the
 * ShutterstockMetadata found under its shutterstock_metadata element. It extends BaseParameter
 * rather than BaseRepresentation. JAXB uses the no-argument constructor to create it before
 * setting the field.
 */
package com.weldero.mediamanager.restapi.shutterstock.representations;

import com.weldero.mediamanager.restapi.params.BaseParameter;
import com.weldero.mediamanager.shutterstock.ShutterstockMetadata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="shutterstock_metadata_param")
@XmlAccessorType(XmlAccessType.FIELD)

public class ShutterstockMetadataParam extends BaseParameter {
    /**
     * Stays null if the incoming document has no element with this name.
     */
    @XmlElement(name="shutterstock_metadata")
    ShutterstockMetadata shutterstockMetadata = null;

    public ShutterstockMetadataParam(){}

    public ShutterstockMetadataParam(ShutterstockMetadata shutterstockMetadata) {
        this.shutterstockMetadata = shutterstockMetadata;
    }


    public ShutterstockMetadata getShutterstockMetadata() {
        return shutterstockMetadata;
    }

    public void setShutterstockMetadata(ShutterstockMetadata asset) {
        this.shutterstockMetadata = asset;
    }
}
