/*
 * Holds transformer representations for XML output as "transformers_resource". Each one is nested
 * through the field that JAXB binds.
 */
package com.weldero.mediamanager.restapi.transformers.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "transformers_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class TransformersCollectionRepresentation extends BaseRepresentation {

    /**
     * Starts as an empty list, and the getter returns this same list, so callers can add to it
     * straight away. Each entry becomes a "transformer" element. The setter replaces the list and
     * may leave it null.
     */
    @XmlElement(name = "transformer")
    private List<TransformerRepresentation> transformerRepresentations = new ArrayList<TransformerRepresentation>();

    public TransformersCollectionRepresentation(){}

    public List<TransformerRepresentation> getTransformerRepresentations() {
        return transformerRepresentations;
    }

    public void setTransformerRepresentations(List<TransformerRepresentation> transformerRepresentations) {
        this.transformerRepresentations = transformerRepresentations;
    }
    
}
