/*
 * Stand-in for the media-management server's managed directory: the working folder of a job, where an export writes what can be downloaded. Not the server's own code.
 */
package com.eldanex.manageddirectory;

import java.io.Serializable;

public class ManagedDirectory implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long jobId;
	private String fullyQualifiedPath;
	private boolean downloadable;
	private boolean downloaded;

	public ManagedDirectory() {
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public String getFullyQualifiedPath() {
		return fullyQualifiedPath;
	}

	public void setFullyQualifiedPath(String fullyQualifiedPath) {
		this.fullyQualifiedPath = fullyQualifiedPath;
	}

	public boolean isDownloadable() {
		return downloadable;
	}

	public void setDownloadable(boolean downloadable) {
		this.downloadable = downloadable;
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
}
