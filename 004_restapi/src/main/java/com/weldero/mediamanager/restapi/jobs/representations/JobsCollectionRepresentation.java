package com.weldero.mediamanager.restapi.jobs.representations;

import com.weldero.job.Job;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents a result set of Jobs
 */
@XmlRootElement(name = "jobs_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobsCollectionRepresentation extends BaseRepresentation
{

    /**
     * Summary of the full list of jobs (though it may not be returning the full set of
     * jobs due to a limit parameter)
     */
    @XmlElement(name = "collection_summary")
    private RestApiCollectionSummary collectionSummary = null;

    /**
     * No element wrapper or default is set, so a null list is simply left out of the output.
     */
    @XmlElement(name = "jobs")
    private List<Job> jobs;

    /**
     * Default constructor. JAXB will use this constructor.
     */
    public JobsCollectionRepresentation()
    {
    }

    /**
     * Constructor that populates the commonly used data members
     * 
     * @param jobs - the job results
     * @param collectionSummary - summary info about the overall job results
     */
    public JobsCollectionRepresentation(List<Job> jobs, RestApiCollectionSummary collectionSummary)
    {
        // Jobs may be only one page, a limited subset; collectionSummary describes the whole
        // result set, so its counts can exceed jobs.size().
        this.jobs = jobs;
        this.collectionSummary = collectionSummary;
    }

    /**
     * @return the collectionSummary
     */
    public RestApiCollectionSummary getCollectionSummary()
    {
        return collectionSummary;
    }

    /**
     * @param collectionSummary the collectionSummary to set
     */
    public void setCollectionSummary(RestApiCollectionSummary collectionSummary)
    {
        this.collectionSummary = collectionSummary;
    }

    /**
     * @return the jobs
     */
    public List<Job> getJobs()
    {
        return jobs;
    }

    /**
     * @param jobs the jobs to set
     */
    public void setJobs(List<Job> jobs)
    {
        this.jobs = jobs;
    }

}
