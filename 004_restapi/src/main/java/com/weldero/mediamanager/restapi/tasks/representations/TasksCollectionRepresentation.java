/*
 * Returns a list of tasks together with a collection summary as the tasks_resource XML element.
 * JAXB field access writes one tasks element for each task and puts the summary under
 * collection_summary. Both fields are stored by reference and may be null, because neither the
 * constructor nor the setters check their input.
 */
package com.weldero.mediamanager.restapi.tasks.representations;

import com.weldero.job.task.Task;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "tasks_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class TasksCollectionRepresentation extends BaseRepresentation {
    @XmlElement(name="tasks")
    List<Task> tasks = null;

    @XmlElement(name="collection_summary")
    RestApiCollectionSummary collectionSummary = null;

    /**
     * No-argument constructor for JAXB; both fields stay null, and a null field is left out of the
     * XML.
     */
    public TasksCollectionRepresentation() {
    }

    /**
     * The list is kept as passed, so anything the caller later adds to or removes from it also
     * appears in the output.
     */
    public TasksCollectionRepresentation(List<Task> tasks, RestApiCollectionSummary collectionSummary) {
        this.tasks = tasks;
        this.collectionSummary = collectionSummary;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    public RestApiCollectionSummary getCollectionSummary() {
        return collectionSummary;
    }

    public void setCollectionSummary(RestApiCollectionSummary collectionSummary) {
        this.collectionSummary = collectionSummary;
    }

}
