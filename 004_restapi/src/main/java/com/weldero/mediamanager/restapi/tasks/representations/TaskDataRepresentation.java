/*
 * Wraps a single task form as the task_data_resource XML element, so a REST call can return or
 * accept it, with the form under task_form.
 */
package com.weldero.mediamanager.restapi.tasks.representations;

import com.weldero.job.task.TaskForm;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "task_data_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class TaskDataRepresentation extends BaseRepresentation {
    @XmlElement(name="task_form")
    private TaskForm taskForm;

    /**
     * JAXB needs this constructor when unmarshalling; taskForm is then filled from the task_form
     * element or left null.
     */
    public TaskDataRepresentation() {
    }

    public TaskDataRepresentation(TaskForm taskForm) {
        this.taskForm = taskForm;
    }

    public TaskForm getTaskForm() {
        return taskForm;
    }

    public void setTaskForm(TaskForm taskForm) {
        this.taskForm = taskForm;
    }
}
