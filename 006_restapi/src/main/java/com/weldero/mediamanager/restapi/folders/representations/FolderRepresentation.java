package com.weldero.mediamanager.restapi.folders.representations;

import com.eldanex.container.Container;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This is the base of FolderOperationRepresentation, whose XML therefore also contains this folder
 * element.
 */
@XmlRootElement(name="folder_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class FolderRepresentation extends BaseRepresentation{
	@XmlElement(name="folder")
	Container folder = null;

	/**
	 * JAXB needs this. folder stays null until setFolder or unmarshalling sets it.
	 */
	public FolderRepresentation(){
		
	}
	/**
	 * @param container A Container to assign to this object's folder
	 */
	public FolderRepresentation(Container container){
		this.folder = container;
	}
	/**
	 * @return A Container instance folder associated to this object
	 */
	public Container getFolder(){
		return this.folder;
	}
	/**
	 * Assigns a Container to folder of this FolderRepresentation's
	 * @param container Container to assign wrapped to this FolderRepresentation's folder. 
	 */
	public void setFolder(Container container){
		this.folder = container;
	}
}
