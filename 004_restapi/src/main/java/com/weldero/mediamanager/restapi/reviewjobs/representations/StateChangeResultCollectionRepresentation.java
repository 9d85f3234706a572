/*
 * Returns the results of state changes under the JAXB root state_change_results_resource. Field
 * access binds the private list, and each result is written as a repeated state_change_results
 * element; a null or empty list produces no such elements.
 */
package com.weldero.mediamanager.restapi.reviewjobs.representations;

import com.eldanex.reviewjob.ReviewJobStateChangeResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "state_change_results_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class StateChangeResultCollectionRepresentation extends BaseRepresentation {
    @XmlElement(name = "state_change_results")
    private List<ReviewJobStateChangeResult> stateChangeResults;

    public List<ReviewJobStateChangeResult> getStateChangeResults() {
        return stateChangeResults;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setStateChangeResults(List<ReviewJobStateChangeResult> stateChangeResults) {
        this.stateChangeResults = stateChangeResults;
    }
}
