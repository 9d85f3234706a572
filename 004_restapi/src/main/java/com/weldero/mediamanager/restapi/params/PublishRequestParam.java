/*
 * Carries an ExportRequest in a request body under the root element publish_request_param. The
 * field and its accessors use the publish name, but the value held is an ExportRequest, bound
 * through FIELD access to the publish_request child.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.export.ExportRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "publish_request_param" )
@XmlAccessorType(XmlAccessType.FIELD)
public class PublishRequestParam extends  BaseParameter{
	
	@XmlElement( name= "publish_request")
	private ExportRequest publishRequest;

    /**
     *
     * @return the publish request.
     */
	public ExportRequest getPublishRequest() {
		return publishRequest;
	}

    /**
     *
     * @param publishRequest the export request.
     */
	public void setPublishRequest(ExportRequest publishRequest) {
		this.publishRequest = publishRequest;
	}

}
