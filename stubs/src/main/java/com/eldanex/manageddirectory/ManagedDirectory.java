/*
 * Stand-in for the media-management server's managed directory: the working folder of a job, where an export writes what can be downloaded. Not the server's own code.
 */
package com.eldanex.manageddirectory;

import java.io.Serializable;

@javax.xml.bind.annotation.XmlType
public class ManagedDirectory implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long jobId;
	private String fullyQualifiedPath;
	private boolean downloadable;
	private boolean downloaded;
	private String directoryName;
	private String namedLocation;
	private String pathRelativeToNamedLocation;
	private boolean contentCleanup;
	private com.eldanex.bpm.ProcessInstanceId processInstanceId;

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

	public String getDirectoryName() {
		return directoryName;
	}

	public void setDirectoryName(String directoryName) {
		this.directoryName = directoryName;
	}

	public String getNamedLocation() {
		return namedLocation;
	}

	public void setNamedLocation(String namedLocation) {
		this.namedLocation = namedLocation;
	}

	public String getPathRelativeToNamedLocation() {
		return pathRelativeToNamedLocation;
	}

	public void setPathRelativeToNamedLocation(String pathRelativeToNamedLocation) {
		this.pathRelativeToNamedLocation = pathRelativeToNamedLocation;
	}

	public boolean isContentCleanup() {
		return contentCleanup;
	}

	public void setContentCleanup(boolean contentCleanup) {
		this.contentCleanup = contentCleanup;
	}

	public com.eldanex.bpm.ProcessInstanceId getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(com.eldanex.bpm.ProcessInstanceId processInstanceId) {
		this.processInstanceId = processInstanceId;
	}
}
