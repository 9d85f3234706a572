/*
 * Stand-in for the media-management server's request to bring files of an outside workspace in as assets: the tool, the workspace, the files, the folder and the asset template. Not the server's own code.
 */
package com.weldero.collaboration;

import com.eldanex.asset.Asset;
import com.eldanex.entity.TeamsIdentifier;
import java.io.Serializable;

public class RetrieveExternalAssetsRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long toolId;
	private String workspaceId;
	private TeamsIdentifier folderId;
	private Asset asset;
	private GroupedWorkspaceFiles groupedWorkspaceFiles;
	private Long jobId;
	private Long taskId;

	public RetrieveExternalAssetsRequest() {
	}

	public Long getToolId() {
		return toolId;
	}

	public void setToolId(Long toolId) {
		this.toolId = toolId;
	}

	public String getWorkspaceId() {
		return workspaceId;
	}

	public void setWorkspaceId(String workspaceId) {
		this.workspaceId = workspaceId;
	}

	public TeamsIdentifier getFolderId() {
		return folderId;
	}

	public void setFolderId(TeamsIdentifier folderId) {
		this.folderId = folderId;
	}

	public Asset getAsset() {
		return asset;
	}

	public void setAsset(Asset asset) {
		this.asset = asset;
	}

	public GroupedWorkspaceFiles getGroupedWorkspaceFiles() {
		return groupedWorkspaceFiles;
	}

	public void setGroupedWorkspaceFiles(GroupedWorkspaceFiles groupedWorkspaceFiles) {
		this.groupedWorkspaceFiles = groupedWorkspaceFiles;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}
}
