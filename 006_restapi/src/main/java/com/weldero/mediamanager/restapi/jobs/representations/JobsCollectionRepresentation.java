package com.weldero.mediamanager.restapi.jobs.representations;

import com.eldanex.bpm.ProcessInstance;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A class representing a collection of WorkFlow process instances.
 *
 */
@XmlRootElement(name = "jobs_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobsCollectionRepresentation extends BaseRepresentation {


    /**
     * With field access, marshalling reads this field directly. The getter's lazy empty list does
     * not apply there, so a null field stays null in the output.
     */
    @XmlElement(name = "process_instance")
    private List<ProcessInstance> processInstances = null;

    /**
     * Left null by the single-list constructor. A null summary is left out of the marshalled
     * output.
     */
    @XmlElement(name = "collection_summary")
    private RestApiCollectionSummary collectionSummary = null;


    /**
     * Default constructor so JAXB will work.
     */
    public JobsCollectionRepresentation() { }


    /**
     * Constructor which initializes this resource with the given list of process instances.
     *
     * @param processInstances A List of ProcessInstance objects.
     */
    public JobsCollectionRepresentation(List<ProcessInstance> processInstances) {
        // Stored as given, including null. The getter replaces null later.
        this.processInstances = processInstances;
    }


    /**
     * Constructor which initializes this resource with the given list of process instances and collection summary.
     *
     * @param processInstances A List of ProcessInstance objects.
     * @param collectionSummary A RestApiCollectionSummary object.
     */
    public JobsCollectionRepresentation(List<ProcessInstance> processInstances, RestApiCollectionSummary collectionSummary) {
        this.processInstances = processInstances;
        this.collectionSummary = collectionSummary;
    }


    public List<ProcessInstance> getProcessInstances() {
        // This getter never returns null. It creates the empty list on first call and stores it,
        // so calling the getter changes the object's state.
        if (processInstances == null) {
            processInstances = new ArrayList<>();
        }
        return processInstances;
    }


    public void setProcessInstances(List<ProcessInstance> processInstances) {
        this.processInstances = processInstances;
    }


    public RestApiCollectionSummary getCollectionSummary() {
        return collectionSummary;
    }


    public void setCollectionSummary(RestApiCollectionSummary collectionSummary) {
        this.collectionSummary = collectionSummary;
    }
}
