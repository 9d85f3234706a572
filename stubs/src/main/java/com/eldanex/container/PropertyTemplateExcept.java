/*
 * Stand-in for the media-management server's exception to a folder's default property template:
 * the template that assets of one content type get in that folder. Not the server's own code.
 */
package com.eldanex.container;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class PropertyTemplateExcept implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier containerId;
	private String contentType;
	private TeamsIdentifier propertyTemplateId;

	public PropertyTemplateExcept() {
	}

	public TeamsIdentifier getContainerId() {
		return containerId;
	}

	public void setContainerId(TeamsIdentifier containerId) {
		this.containerId = containerId;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public TeamsIdentifier getPropertyTemplateId() {
		return propertyTemplateId;
	}

	public void setPropertyTemplateId(TeamsIdentifier propertyTemplateId) {
		this.propertyTemplateId = propertyTemplateId;
	}
}
