/*
 * Holds the job request that a client sends as a job_request_param input. JAXB fills the
 * jobRequest field from its job_request element.
 */
package com.weldero.mediamanager.restapi.params;

import com.weldero.mediamanager.restapi.common.JobRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root name and field access let JAXB set the private field directly, without calling the
 * setter.
 */
@XmlRootElement(name="job_request_param")
@XmlAccessorType( XmlAccessType.FIELD )
public class JobRequestParam extends BaseParameter {

	/**
	 * Stays null when the input omits job_request, so callers must check before use.
	 */
	@XmlElement(name="job_request")
	private JobRequest jobRequest;

	public JobRequest getJobRequest() {
		return jobRequest;
	}

	public void setJobRequest(JobRequest jobRequest) {
		this.jobRequest = jobRequest;
	}
}
