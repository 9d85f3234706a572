/*
 * Wraps one task so that JAXB writes it as the task element under the task_resource root, reading
 * and writing the field directly rather than through the getter and setter.
 */
package com.weldero.mediamanager.restapi.tasks.representations;

import com.weldero.job.task.Task;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One task of a job.
 */
@XmlRootElement(name = "task_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class TaskRepresentation extends BaseRepresentation {
    @XmlElement(name = "task")
    private Task task;

    /**
     * Kept for JAXB, which needs a no-argument constructor.
     */
    public TaskRepresentation() {
    }

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }
}
