/*
 * Holds the ReviewJobTaskAssigneeData entries for a task-assignee request, bound under the root
 * element reviewjobtask_assignees_list_param. Java code can build it with the list in hand, while
 * JAXB uses the empty constructor and fills the field directly.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.reviewjob.ReviewJobTaskAssigneeData;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This is the class representation of the the REST API's ReviewJobTaskAssigenes data parameter
 * 
 */
@XmlRootElement(name = "reviewjobtask_assignees_list_param")
@XmlAccessorType(XmlAccessType.FIELD) 
public class ReviewJobTasksAssigneesParam extends BaseParameter
{
    @XmlElement(name = "task_assignee_data_list")
    private List<ReviewJobTaskAssigneeData> taskAssigneeDataList;


    /**
     * JAXB needs a no-argument constructor to create the object before setting the field, and the
     * list stays null until then.
     */
    public ReviewJobTasksAssigneesParam()
    {
        
    }
    
    public ReviewJobTasksAssigneesParam(List<ReviewJobTaskAssigneeData> taskAssigneeDataList)
    {
        this.taskAssigneeDataList = taskAssigneeDataList;
    }
    
    public List<ReviewJobTaskAssigneeData> getTaskAssigneeDataList()
    {
        return taskAssigneeDataList;
    }

    public void setTaskAssigneeDataList(List<ReviewJobTaskAssigneeData> taskAssigneeDataList)
    {
        this.taskAssigneeDataList = taskAssigneeDataList;
    }
    
}
