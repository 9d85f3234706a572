/*
 * Carries one image prediction response under predict_image_resource for serialization, stored as
 * predict_image_response. The response is set through the constructor or the setter; the
 * no-argument constructor, which JAXB needs to create the object when reading input, leaves it
 * null until a value is supplied.
 */
package com.weldero.mediamanager.restapi.generativeai.representations;

import com.weldero.mediaanalysis.generativeai.PredictImageResponse;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "predict_image_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class PredictImageResponseRepresentation extends BaseRepresentation {

    @XmlElement(name = "predict_image_response")
    PredictImageResponse predictImageResponse;

    public PredictImageResponseRepresentation() {
    }

    public PredictImageResponseRepresentation(PredictImageResponse predictImageResponse) {
        this.predictImageResponse = predictImageResponse;
    }

    public PredictImageResponse getPredictImageResponse() {
        return predictImageResponse;
    }

    public void setPredictImageResponse(PredictImageResponse predictImageResponse) {
        this.predictImageResponse = predictImageResponse;
    }
}
