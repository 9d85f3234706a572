/*
 * Wraps a list of close-review results under the XML root element
 * state_change_results_representation. Because JAXB binds fields here, the field, not the accessor
 * methods, decides what is read and written.
 */
package com.weldero.mediamanager.restapi.creativereview.representations;

import com.eldanex.creativereview.CloseReviewResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "state_change_results_representation")
@XmlAccessorType(XmlAccessType.FIELD)
public class StateChangeResultCollectionRepresentation extends BaseRepresentation {
    /**
     * Bound by JAXB under its own field name; it stays null until the setter or unmarshalling
     * fills it.
     */
    private List<CloseReviewResult> closeReviewResults;

    public List<CloseReviewResult> getClostReviewResults( ){
        return closeReviewResults;
    }
    public void setCloseReviewResults( List<CloseReviewResult> closeReviewResults ){
        this.closeReviewResults = closeReviewResults;
    }
}
