/*
 * Stand-in for the media-management server's details of a job: whether its output may be and has been downloaded. Not the server's own code.
 */
package com.weldero.job;

import java.io.Serializable;

public class JobDetails implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean downloadable;
	private boolean downloaded;

	public JobDetails() {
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
