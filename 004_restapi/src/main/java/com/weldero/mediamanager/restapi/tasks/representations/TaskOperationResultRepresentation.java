/*
 * Wraps the TaskOperationResult of a task operation as an XML document rooted at
 * task_operation_result_resource, under a task_operation_result element. Only the implicit
 * no-argument constructor exists, so callers create the object empty and call
 * setTaskOperationResult before the response is written. Otherwise the root element is written
 * empty.
 */
package com.weldero.mediamanager.restapi.tasks.representations;

import com.weldero.job.task.TaskOperationResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="task_operation_result_resource")
@XmlAccessorType(XmlAccessType.FIELD)

public class TaskOperationResultRepresentation extends BaseRepresentation {
    @XmlElement(name="task_operation_result")
    private TaskOperationResult taskOperationResult;

    public TaskOperationResult getTaskOperationResult() {
        return taskOperationResult;
    }

    public void setTaskOperationResult(TaskOperationResult taskOperationResult) {
        this.taskOperationResult = taskOperationResult;
    }
}
