/*
 * Wraps a JobUserCollection as the root element job_users_resource and marshals it through the
 * field under the job_users element.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.weldero.job.JobUserCollection;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="job_users_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobUserCollectionRepresentation extends BaseRepresentation {

	@XmlElement(name="job_users")
	private JobUserCollection jobUserCollection;

	/**
	 * JAXB uses this constructor when unmarshalling, and the field stays null until the collection
	 * element is read or the setter is called.
	 */
	public JobUserCollectionRepresentation() {

	}

	/**
	 * The collection is stored as given, with no null check and no copy.
	 */
	public JobUserCollectionRepresentation(JobUserCollection jobUserCollection) {
		super();
		this.jobUserCollection = jobUserCollection;
	}

	public JobUserCollection getJobUserCollection() {
		return jobUserCollection;
	}

	public void setJobUserCollection(JobUserCollection jobUserCollection) {
		this.jobUserCollection = jobUserCollection;
	}
	
}
