/*
 * Pairs a list of WorkspaceFileData entries with a RestApiCollectionSummary so both travel in one
 * JAXB document rooted at workspace_files_resource. The two fields are independent: the
 * two-argument constructor sets both at once, while the setters let a caller fill them separately
 * after using the no-arg constructor that JAXB relies on.
 */
package com.weldero.mediamanager.restapi.collaboration.representations;

import com.weldero.collaboration.WorkspaceFileData;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="workspace_files_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkspaceFileCollectionRepresentation extends BaseRepresentation {
    /**
     * Each entry becomes its own workspace_file_data_list element, and the list is held by
     * reference, not copied.
     */
    @XmlElement(name="workspace_file_data_list")
    private List<WorkspaceFileData> workspaceFileDataList;
    /**
     * This is written as a single collection_summary element and is left out of the output while
     * null.
     */
    @XmlElement(name="collection_summary")
    private RestApiCollectionSummary collectionSummary = null;

    public WorkspaceFileCollectionRepresentation() {    
    }
    /**
     * Both arguments are stored as given with no null check, so either element can be absent from
     * the output.
     */
    public WorkspaceFileCollectionRepresentation(final List<WorkspaceFileData> wsfDataList, final RestApiCollectionSummary summary) {
        workspaceFileDataList = wsfDataList;
        collectionSummary = summary;
    }
    public List<WorkspaceFileData> getWorkspaceFileDataList() {
        return workspaceFileDataList;
    }
    public void setWorkspaceFileDataList(final List<WorkspaceFileData> wsfDataList) {
        workspaceFileDataList = wsfDataList;
    }
    

	public com.weldero.mediamanager.restapi.common.RestApiCollectionSummary getCollectionSummary() {
		return collectionSummary;
	}
	/**
	 * The parameter is the same RestApiCollectionSummary type as the field, written out by its
	 * full name.
	 */
	public void setCollectionSummary(
			com.weldero.mediamanager.restapi.common.RestApiCollectionSummary collectionSummary) {
		this.collectionSummary = collectionSummary;
	}
}
