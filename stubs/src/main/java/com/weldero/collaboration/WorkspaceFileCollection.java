/*
 * Stand-in for a page of the files of an outside collaboration workspace. Not the server's own code.
 */
package com.weldero.collaboration;

import com.eldanex.common.CollectionSummary;
import java.io.Serializable;
import java.util.List;

public class WorkspaceFileCollection implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<WorkspaceFileData> workspaceFileDataList;
	private CollectionSummary collectionSummary;

	public WorkspaceFileCollection() {
	}

	public List<WorkspaceFileData> getWorkspaceFileDataList() {
		return workspaceFileDataList;
	}

	public void setWorkspaceFileDataList(List<WorkspaceFileData> workspaceFileDataList) {
		this.workspaceFileDataList = workspaceFileDataList;
	}

	public CollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(CollectionSummary collectionSummary) {
		this.collectionSummary = collectionSummary;
	}
}
