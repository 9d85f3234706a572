/*
 * Carries one GroupedWorkspaceFiles object in a request body. The root element is named
 * grouped_workspace_files_resource, not a _param name, and the payload sits in the
 * grouped_workspace_files child. FIELD access binds the private field directly.
 */
package com.weldero.mediamanager.restapi.params;

import com.weldero.collaboration.GroupedWorkspaceFiles;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "grouped_workspace_files_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class GroupedWorkspaceFilesParam extends BaseParameter {
	@XmlElement(name = "grouped_workspace_files")
	private GroupedWorkspaceFiles groupedWorkspaceFiles;

	public GroupedWorkspaceFiles getGroupedWorkspaceFiles() {
		return groupedWorkspaceFiles;
	}

	public void setGroupedWorkspaceFiles(GroupedWorkspaceFiles groupedWorkspaceFiles) {
		this.groupedWorkspaceFiles = groupedWorkspaceFiles;
	}
}
