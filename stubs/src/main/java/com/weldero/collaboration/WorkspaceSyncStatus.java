/*
 * Stand-in for the state of the last sync between an outside collaboration workspace and the media server in one direction. Not the server's own code.
 */
package com.weldero.collaboration;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class WorkspaceSyncStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	private String workspaceId;
	private SyncType syncType;
	private String status;
	private Long jobId;
	private int fileCount;
	private List<String> assetIds;
	private Date lastSyncDate;

	public WorkspaceSyncStatus() {
	}

	public String getWorkspaceId() {
		return workspaceId;
	}

	public void setWorkspaceId(String workspaceId) {
		this.workspaceId = workspaceId;
	}

	public SyncType getSyncType() {
		return syncType;
	}

	public void setSyncType(SyncType syncType) {
		this.syncType = syncType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public int getFileCount() {
		return fileCount;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	public List<String> getAssetIds() {
		return assetIds;
	}

	public void setAssetIds(List<String> assetIds) {
		this.assetIds = assetIds;
	}

	public Date getLastSyncDate() {
		return lastSyncDate;
	}

	public void setLastSyncDate(Date lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}
}
