package com.weldero.mediamanager.restapi.jobs.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The handle of a job that a request created: the id under which the job can be read later.
 */
@XmlRootElement(name = "job_handle")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobHandle extends BaseRepresentation
{
    @XmlElement(name = "job_id")
    private String jobId;

    public JobHandle()
    {
    }

    public String getJobId()
    {
        return jobId;
    }

    public void setJobId(String jobId)
    {
        this.jobId = jobId;
    }
}
