package com.weldero.mediamanager.restapi.folders.representations;

import com.eldanex.container.ContainerPropertyTemplate;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With FIELD access JAXB fills folderPropertyTemplate directly when unmarshalling, so
 * setFolderPropertyTemplate is not called during that step.
 */
@XmlRootElement(name="folder_property_template_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class FolderPropertyTemplateRepresentation extends BaseRepresentation {
	@XmlElement(name="folder_property_template")
	ContainerPropertyTemplate folderPropertyTemplate= null;
	
	/**
	 * JAXB needs this. The template stays null until it is set.
	 */
	public FolderPropertyTemplateRepresentation(){
		
	}
	/**
	 * @param folderPropertyTemplate A ContainerPropertyTemplate instance to assign to this representation
	 */
	public FolderPropertyTemplateRepresentation(ContainerPropertyTemplate folderPropertyTemplate){
		this.folderPropertyTemplate = folderPropertyTemplate;
	}
	/**
	 * @return A ContainerPropertyTemplate holding the folders information available in this representation
	 */
	public ContainerPropertyTemplate getFolderPropertyTemplate(){
		return this.folderPropertyTemplate;
	}

	/**
	 * @param folderPropertyTemplate A ContainerPropertyTemplate instance to assign to this object 
	 */
	public void setFolderPropertyTemplate(ContainerPropertyTemplate folderPropertyTemplate){
		this.folderPropertyTemplate = folderPropertyTemplate;
	}
}
