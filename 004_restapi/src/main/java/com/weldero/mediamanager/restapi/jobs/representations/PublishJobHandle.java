/*
 * Holds a PublishJobResponse under the root element publish_job_handle.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.eldanex.publish.PublishJobResponse;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="publish_job_handle")
public class PublishJobHandle extends BaseRepresentation {

	private PublishJobResponse publishResponse;

	/**
	 * The element name is declared on the getter rather than the field, so binding goes through
	 * this getter and its setter as a pair.
	 */
	@XmlElement(name="publish_response")
	public PublishJobResponse getPublishResponse() {
		return publishResponse;
	}

	public void setPublishResponse(PublishJobResponse publishResponse) {
		this.publishResponse = publishResponse;
	}

}
