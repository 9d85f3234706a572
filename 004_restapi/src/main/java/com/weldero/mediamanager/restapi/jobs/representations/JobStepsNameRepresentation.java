/*
 * Carries a list of job step names under the root element job_step_names_resource, and field
 * access writes each name as a job_step_names element.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="job_step_names_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobStepsNameRepresentation extends BaseRepresentation {

	@XmlElement(name="job_step_names")
	List<String> jobStepNames = null;

	public JobStepsNameRepresentation() {

	}
	
	/**
	 * A null argument is replaced by an empty list, so this constructor never leaves the field
	 * null. The no-argument constructor and the setter can still leave it null.
	 */
	public JobStepsNameRepresentation(List<String> jobStepNames) {
		super();
		if(jobStepNames==null) {
			this.jobStepNames=new ArrayList<String>();
		}else {
			this.jobStepNames = jobStepNames;
		}
	}

	public List<String> getJobStepNames() {
		return jobStepNames;
	}

	public void setJobStepNames(List<String> jobStepNames) {
		this.jobStepNames = jobStepNames;
	}
	
	
	

}
