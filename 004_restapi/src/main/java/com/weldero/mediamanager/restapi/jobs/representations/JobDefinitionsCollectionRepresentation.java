/*
 * Carries a list of job definitions for JAXB serialization, with the list field bound directly as
 * job_definitions elements. The list-taking constructor turns null into an empty list, but the
 * setter stores whatever it is given, null included.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.weldero.job.JobDefinition;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "job_definitions_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobDefinitionsCollectionRepresentation extends BaseRepresentation
{
    //
    // Private data members
    //

    /**
     * List containing Job Definitions that are found
     * */
    @XmlElement(name = "job_definitions")
    List<JobDefinition> jobDefinitions = null;

    /**
     * Default constructor.
     */
    public JobDefinitionsCollectionRepresentation()
    {
    }

    /**
     * @param jobDefinitions A list containing JobDefinitions.
     */
    public JobDefinitionsCollectionRepresentation(List<JobDefinition> jobDefinitions)
    {
        // Substituting an empty list means a caller that passes null still gets back a list from
        // the getter, so code iterating it needs no null check.
        if (jobDefinitions == null)
        {
            this.jobDefinitions = new ArrayList<JobDefinition>();
        }
        else
        {
            // The caller's list is stored as is, not copied, so later changes to that list show
            // through this object.
            this.jobDefinitions = jobDefinitions;
        }
    }

    /**
     * @return the jobDefinitions
     */
    public List<JobDefinition> getJobDefinitions()
    {
        return jobDefinitions;
    }

    /**
     * @param jobDefinitions List of Job definition
     */
    public void setJobDefinitions(List<JobDefinition> jobDefinitions)
    {
        this.jobDefinitions = jobDefinitions;
    }

}
