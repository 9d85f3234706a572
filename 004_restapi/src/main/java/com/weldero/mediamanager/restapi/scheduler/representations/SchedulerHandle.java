/*
 * Sends the name of a schedule back to the client after a create or update call, as a JAXB
 * representation whose one field is written as schedule_name under the scheduler_handle root.
 */
package com.weldero.mediamanager.restapi.scheduler.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The handle of an export schedule that a request created or updated: the schedule's name.
 */
@XmlRootElement(name = "scheduler_handle")
@XmlAccessorType(XmlAccessType.FIELD)
public class SchedulerHandle extends BaseRepresentation
{
    @XmlElement(name = "schedule_name")
    private String scheduleName;

    /**
     * JAXB builds instances through this no-argument constructor and then fills the field
     * directly, since access is by field.
     */
    public SchedulerHandle()
    {
    }

    public String getScheduleName()
    {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName)
    {
        this.scheduleName = scheduleName;
    }
}
