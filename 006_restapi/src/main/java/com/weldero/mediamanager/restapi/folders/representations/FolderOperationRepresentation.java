package com.weldero.mediamanager.restapi.folders.representations;

import com.eldanex.container.Container;
import com.eldanex.container.ListOperationResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "folder_operation_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class FolderOperationRepresentation extends FolderRepresentation{
	@XmlElement(name = "folder_operation_result")
	private ListOperationResult listOperationResult = null;

	/**
	 * JAXB needs this. The folder and the result both stay null.
	 */
	public FolderOperationRepresentation() {}
	/**
	 * @param listOperationResult A ListOperationResult instance to be assigned to this representation
	 * @param container A Container instance for FolderRepresentation
	 */
	public FolderOperationRepresentation(ListOperationResult listOperationResult, Container container)
	{
		// super(container) fills the inherited folder field. listOperationResult is stored as
		// passed, null included.
		super(container);
		this.listOperationResult = listOperationResult;
	}

	/**
	 * @return the listOperationResult
	 */
	public ListOperationResult getListOperationResult() {
		return listOperationResult;
	}

	/**
	 * @param listOperationResult the listOperationResult to set
	 */
	public void setListOperationResult(ListOperationResult listOperationResult) {
		this.listOperationResult = listOperationResult;
	}
	

}
