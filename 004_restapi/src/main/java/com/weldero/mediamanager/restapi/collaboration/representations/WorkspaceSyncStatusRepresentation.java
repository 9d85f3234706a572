/*
 * Wraps one WorkspaceSyncStatus value for JAXB under the root workspace_sync_status_resource, with
 * the status as the workspace_sync_status child element. Both constructors and the setter write
 * the same private field, which JAXB binds directly.
 */
package com.weldero.mediamanager.restapi.collaboration.representations;

import com.weldero.collaboration.WorkspaceSyncStatus;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="workspace_sync_status_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkspaceSyncStatusRepresentation extends BaseRepresentation {
	/**
	 * JAXB uses this to build an instance before filling the field from XML.
	 */
	public WorkspaceSyncStatusRepresentation() {	

	}	
	public WorkspaceSyncStatusRepresentation(WorkspaceSyncStatus workspaceSyncStatus) {
		workspaceSyncStatus_ = workspaceSyncStatus;
	}
	public WorkspaceSyncStatus getWorkspaceSyncStatus() {
		return workspaceSyncStatus_;
	}
	public void setWorkspaceSyncStatus(WorkspaceSyncStatus workspaceSyncStatus) {
		workspaceSyncStatus_ = workspaceSyncStatus;
	}
	/**
	 * This element is left out of the marshalled XML while the field is null.
	 */
	@XmlElement(name="workspace_sync_status")
	private WorkspaceSyncStatus workspaceSyncStatus_;

}
