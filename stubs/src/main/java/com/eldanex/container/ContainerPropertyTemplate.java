/*
 * Stand-in for the media-management server's property templates of a folder: the template that
 * new assets in it get by default, and exceptions to it by content type. Not the server's own code.
 */
package com.eldanex.container;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.List;

public class ContainerPropertyTemplate implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier defaultPropertyTemplateId;
	private List<PropertyTemplateExcept> contentTypePropertyTemplateList;

	public ContainerPropertyTemplate() {
	}

	public TeamsIdentifier getDefaultPropertyTemplateId() {
		return defaultPropertyTemplateId;
	}

	public void setDefaultPropertyTemplateId(TeamsIdentifier defaultPropertyTemplateId) {
		this.defaultPropertyTemplateId = defaultPropertyTemplateId;
	}

	public List<PropertyTemplateExcept> getContentTypePropertyTemplateList() {
		return contentTypePropertyTemplateList;
	}

	public void setContentTypePropertyTemplateList(List<PropertyTemplateExcept> contentTypePropertyTemplateList) {
		this.contentTypePropertyTemplateList = contentTypePropertyTemplateList;
	}
}
