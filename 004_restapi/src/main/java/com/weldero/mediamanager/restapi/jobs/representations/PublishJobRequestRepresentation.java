/*
 * Wraps a PublishJobRequest as the root element publish_job_request_resource so it can be
 * marshalled or unmarshalled, with field access binding it under publish_job_request. The
 * getObject override returns the same wrapped request.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.weldero.job.PublishJobRequest;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import io.swagger.v3.oas.annotations.Hidden;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name="publish_job_request_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class PublishJobRequestRepresentation extends BaseRepresentation {
	
	@XmlElement(name="publish_job_request")
	PublishJobRequest publishJobRequest;
	
	public PublishJobRequestRepresentation() {
		
	}

	public PublishJobRequestRepresentation(PublishJobRequest publishJobRequest) {
		super();
		this.publishJobRequest = publishJobRequest;
	}

	public PublishJobRequest getPublishJobRequest() {
		return publishJobRequest;
	}

	public void setPublishJobRequest(PublishJobRequest publishJobRequest) {
		this.publishJobRequest = publishJobRequest;
	}

	/**
	 * XmlTransient keeps this getter out of XML binding and Hidden keeps it out of the OpenAPI
	 * description, so the request appears only once, through the field.
	 */
	@Override
	@XmlTransient
	@Hidden
	public Object getObject() {
		return publishJobRequest;
	}

}
