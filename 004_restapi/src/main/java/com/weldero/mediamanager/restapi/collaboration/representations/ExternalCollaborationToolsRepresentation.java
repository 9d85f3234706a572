/*
 * Holds the list of ExternalCollaborationTool values that JAXB writes under the root
 * external_collaboration_tools_resource. The constructors, getter and setter all assign or return
 * the same private field, which JAXB reads directly because access is FIELD.
 */
package com.weldero.mediamanager.restapi.collaboration.representations;

import com.weldero.collaboration.ExternalCollaborationTool;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="external_collaboration_tools_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ExternalCollaborationToolsRepresentation extends BaseRepresentation {
	/**
	 * JAXB uses this no-arg form to unmarshal, and the list starts null.
	 */
	public ExternalCollaborationToolsRepresentation() {	
	}
	public ExternalCollaborationToolsRepresentation(List<ExternalCollaborationTool> tools) {	
		externalCollaborationTools_ = tools;
	}
	public List<ExternalCollaborationTool> getExternalCollaborationTools() {
		return externalCollaborationTools_;
	}

	public void setExternalCollaborationTools(List<ExternalCollaborationTool> externalCollaborationTools) {
		externalCollaborationTools_ = externalCollaborationTools;
	}
	
	/**
	 * Each entry becomes its own external_collaboration_tools element, and a null list yields no
	 * such elements.
	 */
	@XmlElement(name="external_collaboration_tools")
	private List<ExternalCollaborationTool> externalCollaborationTools_;

}
