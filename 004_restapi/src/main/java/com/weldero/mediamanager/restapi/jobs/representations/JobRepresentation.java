/*
 * Wraps one job under the job_resource root. JAXB binds it through its field, so the job is
 * written as the job element.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.weldero.job.Job;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One job, with the parts that the request asked to load.
 */
@XmlRootElement(name = "job_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobRepresentation extends BaseRepresentation
{
    @XmlElement(name = "job")
    private Job job;

    /**
     * Needed by JAXB; the job stays null until it is set or unmarshalled.
     */
    public JobRepresentation()
    {
    }

    /**
     * Keeps the given job object itself. A null job gives a resource with no job element.
     */
    public JobRepresentation(Job job)
    {
        this.job = job;
    }

    public Job getJob()
    {
        return job;
    }

    public void setJob(Job job)
    {
        this.job = job;
    }
}
