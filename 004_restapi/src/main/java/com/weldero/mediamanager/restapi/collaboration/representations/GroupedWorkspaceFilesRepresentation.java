/*
 * Wraps one GroupedWorkspaceFiles value for JAXB under the root grouped_workspace_files_resource.
 * No constructor is declared, so the implicit no-arg one serves both JAXB and callers, who fill in
 * the value through the setter.
 */
package com.weldero.mediamanager.restapi.collaboration.representations;

import com.weldero.collaboration.GroupedWorkspaceFiles;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="grouped_workspace_files_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class GroupedWorkspaceFilesRepresentation extends BaseRepresentation {
    /**
     * JAXB binds this directly because access is FIELD; it stays null, and so is left out of the
     * output, until the setter runs.
     */
    @XmlElement(name="grouped_workspace_files")
    private GroupedWorkspaceFiles groupedWorkspaceFiles;

    public GroupedWorkspaceFiles getGroupedWorkspaceFiles() {
        return groupedWorkspaceFiles;
    }

    public void setGroupedWorkspaceFiles(GroupedWorkspaceFiles dataList) {
        groupedWorkspaceFiles = dataList;
    }
}
