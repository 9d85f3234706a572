/*
 * Stand-in for the files of an outside collaboration workspace, grouped by their approval there (approved, rejected, pending); also sent back to pick the files to bring in. Not the server's own code.
 */
package com.weldero.collaboration;

import java.io.Serializable;
import java.util.List;

public class GroupedWorkspaceFiles implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<WorkspaceFileData> approvedFiles;
	private List<WorkspaceFileData> rejectedFiles;
	private List<WorkspaceFileData> pendingFiles;

	public GroupedWorkspaceFiles() {
	}

	public List<WorkspaceFileData> getApprovedFiles() {
		return approvedFiles;
	}

	public void setApprovedFiles(List<WorkspaceFileData> approvedFiles) {
		this.approvedFiles = approvedFiles;
	}

	public List<WorkspaceFileData> getRejectedFiles() {
		return rejectedFiles;
	}

	public void setRejectedFiles(List<WorkspaceFileData> rejectedFiles) {
		this.rejectedFiles = rejectedFiles;
	}

	public List<WorkspaceFileData> getPendingFiles() {
		return pendingFiles;
	}

	public void setPendingFiles(List<WorkspaceFileData> pendingFiles) {
		this.pendingFiles = pendingFiles;
	}
}
