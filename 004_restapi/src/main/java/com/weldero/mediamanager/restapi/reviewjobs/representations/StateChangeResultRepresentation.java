/*
 * Returns the result of a single state change under the JAXB root state_change_result_resource,
 * mapping the private field to the state_change_result child by field access.
 */
package com.weldero.mediamanager.restapi.reviewjobs.representations;

import com.eldanex.reviewjob.ReviewJobStateChangeResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "state_change_result_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class StateChangeResultRepresentation extends BaseRepresentation {

    /**
     * Stays null until setStateChangeResult is called or input supplies the element; while null,
     * it is left out of the output.
     */
    @XmlElement(name = "state_change_result")
    private ReviewJobStateChangeResult stateChangeResult;

    public ReviewJobStateChangeResult getStateChangeResult() {
        return stateChangeResult;
    }

    public void setStateChangeResult(ReviewJobStateChangeResult stateChangeResult) {
        this.stateChangeResult = stateChangeResult;
    }
}
