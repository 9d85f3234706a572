package com.weldero.mediamanager.restapi.params;

import com.weldero.job.Job;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The job data a client updates on a job, e.g. its job details' downloaded flag; sent as the
 * request body.
 */
@XmlRootElement(name="job_data_param")
@XmlAccessorType( XmlAccessType.FIELD )
public class JobDataParam extends RestApiMessage {

	@XmlElement(name="job")
	private Job job;

	public Job getJob() {
		return job;
	}

	public void setJob(Job job) {
		this.job = job;
	}
}
